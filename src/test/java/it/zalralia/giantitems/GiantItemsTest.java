/*
 * Drives the GiantItems plug-in through the stub server. start builds a server over a temporary
 * plugins folder, places a player with the given permissions and enables the plug-in, and run
 * sends /gi lines as that player, whose received messages collect in told. Tests then check four
 * things: the replies, the world's entities (found by a custom name equal to the saved id), the
 * cancel flag of damage events, and config.yml reread from disk. The helpers use the fields start
 * sets, so start runs first; calling it again restarts over the same folder.
 */
package it.zalralia.giantitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffectType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GiantItemsTest {

    /**
     * These are the permissions the three sub-commands check; starting with none of them makes
     * every command answer with the permission error.
     */
    private static final String[] ALL = {"giantitems.spawn", "giantitems.remove", "giantitems.list"};

    /**
     * Each test gets a fresh empty folder, so no config.yml carries over between tests; a second
     * start within one test reuses it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Messages to the test player, in order, kept across every start in one test.
     */
    private final List<String> told = new ArrayList<>();
    private Server server;
    private Player player;
    private GiantItems plugin;

    /** A new server on the test's plugins folder with the plug-in enabled, and a player at 0, 80, 0. */
    private void start(String... permissions) throws Exception {
        // Server's constructor makes it Bukkit's server, and its world starts empty, so after a
        // restart only the giants the plug-in rebuilds from config.yml exist.
        server = new Server(folder.getRoot(), "world");
        player = new Player(permissions) {
            @Override
            public void sendMessage(String message) {
                told.add(message);
            }
        };
        // Spawns are placed from here: listed expects 2, 70, -4, which is x+2, y-10, z-4 from 0,
        // 80, 0.
        player.teleport(new Location(server.getWorld("world"), 0, 80, 0));
        plugin = (GiantItems) server.loadPlugin();
    }

    private void run(String... lines) {
        for (String line : lines) {
            server.dispatchCommand(player, line);
        }
    }

    /** config.yml as it is on disk. */
    private FileConfiguration saved() {
        FileConfiguration config = new FileConfiguration();
        // Read from disk rather than from plugin.getConfig(), so checks see only what was saved; a
        // missing file gives an empty configuration.
        config.load(new File(folder.getRoot(), "GiantItems/config.yml"));
        return config;
    }

    private List<String> savedIds() {
        // Keys come back in file order, which the tests take as spawn order; with no Giants
        // section getConfigurationSection gives null and this throws, so call it only after a
        // spawn.
        return new ArrayList<>(saved().getConfigurationSection("Giants").getKeys(false));
    }

    private <T extends Entity> T named(Class<T> type, String name) {
        for (Entity entity : server.getWorld("world").getEntities()) {
            // The name must match exactly, so a giant named with the id plus a leading digit is
            // not found.
            if (type.isInstance(entity) && name.equals(entity.getCustomName())) {
                return type.cast(entity);
            }
        }
        return null;
    }

    private boolean hitCancelled(Entity damager, Entity target) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, target);
        // Goes to every listener the plug-in registered; the result is whether any of them
        // cancelled it.
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    /** Whether /gi list showed this giant, spawned from the player's place. */
    private boolean listed(String id, String item, boolean enchanted) {
        // indexOfSubList needs all seven lines together and in this order; coordinates print as
        // doubles such as 2.0.
        return Collections.indexOfSubList(told, List.of("§aID: §e" + id, "§6§m|§r §6World: §eworld",
                "§6§m|§r §6X: §e2.0", "§6§m|§r §6Y: §e70.0", "§6§m|§r §6Z: §e-4.0", "§6§m|§r §6Item: §e" + item,
                "§6§m|§r §6Enchanted: §e" + enchanted)) >= 0;
    }

    @Test
    public void enableRespawnsSavedGiants() throws Exception {
        start(ALL);
        run("gi spawn 1", "gi spawn 276");
        String id = savedIds().get(1);
        // The first giant's world is not loaded: it stays saved, and the next one still loads.
        FileConfiguration config = saved();
        // The next server has no world named nether, so this entry cannot be placed.
        config.set("Giants." + savedIds().get(0) + ".Location.World", "nether");
        config.save(new File(folder.getRoot(), "GiantItems/config.yml"));
        start(ALL);
        // A reload finds the giant still in the world.
        server.loadPlugin();
        // One giant plus its stand: the nether giant is not spawned, and the second load adds no
        // duplicates.
        assertEquals(2, server.getWorld("world").getEntities().size());
        Giant giant = named(Giant.class, id);
        assertSame(giant, named(ArmorStand.class, id).getPassenger());
        assertEquals(Material.DIAMOND_SWORD, giant.getEquipment().getItemInHand().getType());
        run("gi list");
        assertTrue(listed(id, "DIAMOND_SWORD", false));
    }

    @Test
    public void helpShowsVersionUnderBothNames() throws Exception {
        start();
        run("gi", "giantitems");
        String version = "§6Version: §e" + plugin.getDescription().getVersion();
        // Help under either command name shows plugin.yml's version exactly once.
        assertEquals(List.of(version, version), told.stream().filter(line -> line.startsWith("§6Version")).toList());
    }

    @Test
    public void spawnPutsEnchantedGiantOnStandAndSavesIt() throws Exception {
        start(ALL);
        run("gi spawn 276 true");
        assertEquals(List.of("§a[OK] §eGiant spawned!"), told);
        String id = savedIds().get(0);
        Giant giant = named(Giant.class, id);
        assertEquals(Material.DIAMOND_SWORD, giant.getEquipment().getItemInHand().getType());
        // An enchanted giant holds the item with Thorns at level 10.
        assertEquals(10, giant.getEquipment().getItemInHand().getEnchantmentLevel(Enchantment.THORNS));
        assertTrue(giant.hasPotionEffect(PotionEffectType.INVISIBILITY));
        ArmorStand stand = named(ArmorStand.class, id);
        assertSame(giant, stand.getPassenger());
        assertFalse(stand.isVisible() || stand.hasGravity());
        Location at = giant.getLocation();
        assertEquals(List.of(2.0, 70.0, -4.0), List.of(at.getX(), at.getY(), at.getZ()));
        // A taken id is drawn again.
        for (int i = 1; i < 200; i++) {
            run("gi spawn 1");
        }
        // 200 distinct keys: a repeated id would rewrite an entry and leave fewer.
        assertEquals(200, savedIds().size());
        String entry = "Giants." + id + ".";
        FileConfiguration saved = saved();
        // The entry keeps the world name, the coordinates, the numeric item id and the enchanted
        // flag.
        assertEquals(List.of("world", 2.0, 70.0, -4.0, 276, true), List.of(saved.getString(entry + "Location.World"),
                saved.getDouble(entry + "Location.X"), saved.getDouble(entry + "Location.Y"),
                saved.getDouble(entry + "Location.Z"), saved.getInt(entry + "Item"), saved.getBoolean(entry + "Enchanted")));
    }

    @Test
    public void listShowsEachGiant() throws Exception {
        start(ALL);
        run("gi spawn 276 true", "gi spawn 1", "gi list");
        assertTrue(listed(savedIds().get(0), "DIAMOND_SWORD", true));
        assertTrue(listed(savedIds().get(1), "STONE", false));
    }

    @Test
    public void removeTakesOutOneGiant() throws Exception {
        start(ALL);
        run("gi spawn 276 true", "gi spawn 1");
        List<String> ids = savedIds();
        run("gi remove " + ids.get(0));
        assertTrue(told.contains("§a[OK] §eGiant removed!"));
        assertNull(named(Giant.class, ids.get(0)));
        assertNull(named(ArmorStand.class, ids.get(0)));
        assertEquals(ids.subList(1, 2), savedIds());
        run("gi list");
        assertFalse(listed(ids.get(0), "DIAMOND_SWORD", true));
        assertTrue(listed(ids.get(1), "STONE", false));
        assertSame(named(Giant.class, ids.get(1)), named(ArmorStand.class, ids.get(1)).getPassenger());
    }

    @Test
    public void onlyPlayerHitsOnSavedGiantsAreCancelled() throws Exception {
        start(ALL);
        run("gi spawn 1");
        String id = savedIds().get(0);
        Giant other = server.getWorld("world").spawn(player.getLocation(), Giant.class);
        // This giant was not spawned by the plug-in; for id 42 its name would be 142, close to a
        // saved id but not equal.
        other.setCustomName("1" + id);
        assertTrue(hitCancelled(player, named(Giant.class, id)));
        assertFalse(hitCancelled(player, other));
        // A non-player hitting a saved giant is not cancelled either.
        assertFalse(hitCancelled(other, named(Giant.class, id)));
    }

    @Test
    public void storageAnswersOtherPlugins() throws Exception {
        start(ALL);
        run("gi spawn 1");
        // Storage takes the id as an int, while the file keeps it as a key string.
        int id = Integer.parseInt(savedIds().get(0));
        assertTrue(plugin.getStorage().isAdded(id));
        run("gi remove " + id);
        assertFalse(plugin.getStorage().isAdded(id));
        run("gi spawn 276");
        plugin.getStorage().resetDatabase();
        // resetDatabase removes the whole Giants section from the saved file.
        assertFalse(saved().isSet("Giants"));
    }

    @Test
    public void commandsNeedTheirPermission() throws Exception {
        start();
        run("gi spawn 1", "gi remove 1", "gi list");
        // One refusal per command and no other reply.
        assertEquals(Collections.nCopies(3, "§c[ERROR] §7You don't have permission to use this command!"), told);
        assertTrue(server.getWorld("world").getEntities().isEmpty());
    }

    @Test
    public void wrongArgumentsGetUsage() throws Exception {
        start(ALL);
        run("gi spawn", "gi spawn 1 true x", "gi spawn 5000", "gi remove 5", "gi list extra");
        // Five lines give seven replies: a bare spawn and a list with an extra word each give a
        // two-line usage, and the others give one line each.
        assertEquals(List.of("§c[!] §6Command:", "§c[!] §6Spawn: §e/gi spawn <id(int)> <enchanted(true/false)>",
                "§4[!] §cToo many arguments!", "§4[!] §cNo item found with id 5000...", "§4[!] §cNo giant found with id 5...",
                "§c[!] §6Command:", "§c[!] §6List: §e/gi list"), told);
        assertTrue(server.getWorld("world").getEntities().isEmpty());
        assertFalse(saved().isSet("Giants"));
    }
}
