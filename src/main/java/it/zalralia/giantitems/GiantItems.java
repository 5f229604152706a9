/*
 * Plugin entry point that keeps giants holding an item at fixed spots in the world. On enable it
 * registers itself as an event listener and writes the default config. Then, for every id saved
 * under Giants whose world is loaded, it asks Storage to respawn the entities and mirrors the
 * record into giants and giantIds. The /gi command spawns a new giant near the player, removes one
 * by id, or prints the in-memory list. Each giant is named with its id and rides a gravity-free
 * armor stand, and onHit uses giantIds to cancel players' damage to them.
 */
package it.zalralia.giantitems;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class GiantItems extends JavaPlugin implements Listener {
    
    /**
     * giants and giantIds are kept in step: every add or rebuild touches both, and giantIds is what
     * remove and onHit look ids up in.
     */
    List<GiantInfo> giants = new ArrayList<>();
    List<Integer> giantIds = new ArrayList<>();
    /**
     * Built during field initialization, before onEnable runs; every load and error report in this
     * class goes to the server console through it.
     */
    ConsoleCommandSender console = getServer().getConsoleSender();
    PluginDescriptionFile pluginInformation = this.getDescription();
    private Storage storage;
    
    @Override
    public void onEnable() {
        console.sendMessage("§a[OK] §6GiantItems: §eLoading plugin...");
        // Created before the loading loop below, which reads every saved value through
        // getStorage().
        this.storage = new Storage(this);
        getServer().getPluginManager().registerEvents(this, this);
        try {
            console.sendMessage("§a[OK] §6GiantItems: §eLoading storage...");
            // copyDefaults(true) fills keys missing from the saved config with the bundled
            // defaults, and saveConfig writes the result to disk.
            getConfig().options().copyDefaults(true);
            saveConfig();
            console.sendMessage("§a[OK] §6GiantItems: §eLoaded storage!");
        } catch(NullPointerException e) {
            console.sendMessage("§c[ERROR] §6GiantItems: §eCould not load the storage!");
            e.printStackTrace();
        }
        try {
            console.sendMessage("§a[OK] §6GiantItems: §eLoading giants...");
            // Counts only giants actually loaded, so ids skipped for a missing world are left out
            // of the reported total.
            int ng = 0;
            // getConfigurationSection returns null when there is no Giants section; the resulting
            // NullPointerException is caught below, leaving both lists empty.
            for(String id : getConfig().getConfigurationSection("Giants").getKeys(false)) {
                // Keys are the numeric ids written by addGiant; a non-numeric key throws
                // NumberFormatException, which the catch below does not handle.
                int code = Integer.parseInt(id);
                // A giant whose saved world isn't loaded stays saved and is skipped.
                if (getStorage().getGiantWorld(code) == null) {
                    continue;
                }
                // Spawns the giant and its armor stand unless a giant with this name is already in
                // the world; the id is tracked either way.
                getStorage().loadGiant(code);
                giantIds.add(code);
                // Values are read back from the config, so the list shows the saved position
                // rather than where the entity is now.
                giants.add(new GiantInfo(getStorage().getGiantWorld(code).getName(), getStorage().getGiantX(code), getStorage().getGiantY(code), getStorage().getGiantZ(code), code, getStorage().getGiantItemEnchanted(code)));
                ng++;
            }
            console.sendMessage("§a[OK] §6GiantItems: §eLoaded " + ng + " giants!");
        } catch(NullPointerException e) {
            console.sendMessage("§c[ERROR] §6GiantItems: §eCould not load giants!");
            e.printStackTrace();
        }
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
            if (sender instanceof Player) {
             Player player = (Player)sender;
             // /gi commands
             if (cmd.getName().equalsIgnoreCase("gi") || cmd.getName().equalsIgnoreCase("giantitems")) {
               if (args.length == 0) {
                     player.sendMessage("\n\n");
                     player.sendMessage("§6GiantItems §7- §eBy ExampleDev");
                     player.sendMessage("§6Last Release: §e10/06/2019");
                     player.sendMessage("§6Version: §e" + pluginInformation.getVersion());
                     player.sendMessage("");
                     player.sendMessage("§6Commands:");
                     player.sendMessage("§6Spawn: §e/gi spawn <id(int)> <enchanted(true/false)>");
                     player.sendMessage("§6Remove: §e/gi remove <giant_code>");
                     player.sendMessage("§6List: §e/gi list");
                     player.sendMessage("\n\n");
               } else if (args.length >= 1) {
                 switch (args[0]) {
                   case "spawn":
                     if (player.hasPermission("giantitems.spawn")) {
                       // A non-numeric id gets the usage, as a missing one does.
                       switch (args.length > 1 && !args[1].matches("\\d{1,9}") ? 1 : args.length) {
                         // The nine-digit limit keeps parseInt below inside int range. For
                         // example, /gi spawn 5 and /gi spawn 5 true land here, /gi spawn x
                         // becomes case 1, and /gi spawn 5 true x reaches default.
                         case 2:
                         case 3:
                             int item = Integer.parseInt(args[1]);
                             // getMaterial returns null for an id with no material; this break
                             // only leaves the inner switch.
                             if (Material.getMaterial(item) == null) {
                               player.sendMessage("§4[!] §cNo item found with id " + item + "...");
                               break;
                             }
                             // A missing third argument means false, and parseBoolean gives true
                             // only for "true" in any letter case.
                             boolean enchanted = args.length > 2 && Boolean.parseBoolean(args[2]);
                             // The giant is placed at an offset from the player: from (100, 64,
                             // 200) it goes to (102, 54, 196).
                             spawnItem(player.getLocation().add(2, -10, -4), item, enchanted);
                             player.sendMessage("§a[OK] §eGiant spawned!");
                           break;
                         case 0:
                         case 1:
                           player.sendMessage("§c[!] §6Command:");
                           player.sendMessage("§c[!] §6Spawn: §e/gi spawn <id(int)> <enchanted(true/false)>");
                           break;
                         default:
                           player.sendMessage("§4[!] §cToo many arguments!");
                           break;
                       }
                       // Leaves the outer switch; without it control would fall through into the
                       // remove case.
                       break;
                     } else {
                       player.sendMessage("§c[ERROR] §7You don't have permission to use this command!");
                       return true;
                     }
                   case "remove":
                     if (player.hasPermission("giantitems.remove")) {
                       switch (args.length > 1 && !args[1].matches("\\d{1,9}") ? 1 : args.length) {
                         case 2:
                             int id = Integer.parseInt(args[1]);
                             // Only ids in the in-memory list can be removed, so a giant skipped
                             // for a missing world cannot be removed here.
                             if(giantIds.contains(id)) {
                               getStorage().removeGiant(id);
                               // Once the saved entry is gone, both lists are rebuilt from the
                               // config so they stay in step; the rebuild spawns nothing.
                               giants.clear();
                               giantIds.clear();
                               for(String codeS : getConfig().getConfigurationSection("Giants").getKeys(false)) {
                                 int code = Integer.parseInt(codeS);
                                 // Skipped as in onEnable.
                                 if (getStorage().getGiantWorld(code) == null) {
                                   continue;
                                 }
                                 giants.add(new GiantInfo(getStorage().getGiantWorld(code).getName(), getStorage().getGiantX(code), getStorage().getGiantY(code), getStorage().getGiantZ(code), code, getStorage().getGiantItemEnchanted(code)));
                                 giantIds.add(code);
                               }
                               player.sendMessage("§a[OK] §eGiant removed!");
                               break;
                             } else {
                               player.sendMessage("§4[!] §cNo giant found with id " + id + "...");
                               break;
                             }
                         case 0:
                         case 1:
                           player.sendMessage("§c[!] §6Command:");
                           player.sendMessage("§c[!] §6Remove: §e/gi remove <giant_code>");
                           break;
                         default:
                           player.sendMessage("§4[!] §cToo many arguments!");
                           break;
                       }
                       break;
                     } else {
                       player.sendMessage("§c[ERROR] §7You don't have permission to use this command!");
                       return true;
                     }
                   case "list":
                     if(player.hasPermission("giantitems.list")) {
                       // Only /gi list with no extra argument prints the giants; any further
                       // argument shows the usage.
                       switch(args.length) {
                         //Command
                         case 1:
                           player.sendMessage("\n§c[] §6Giants:\n");
                           for(GiantInfo gi : giants) {
                             player.sendMessage("§aID: §e" + gi.getId());
                             player.sendMessage("§6§m|§r §6World: §e" + gi.getWorld());
                             player.sendMessage("§6§m|§r §6X: §e" + gi.getX());
                             player.sendMessage("§6§m|§r §6Y: §e" + gi.getY());
                             player.sendMessage("§6§m|§r §6Z: §e" + gi.getZ());
                             // The item is read from the config by id, and an id without a
                             // material prints as null.
                             player.sendMessage("§6§m|§r §6Item: §e" + Material.getMaterial(getStorage().getGiantItem(gi.getId())));
                             player.sendMessage("§6§m|§r §6Enchanted: §e" + gi.isEnchanted());
                             player.sendMessage("§6§m┗-----------------------------\n");
                           }
                           break;
                         //Help
                         default:
                           player.sendMessage("§c[!] §6Command:");
                           player.sendMessage("§c[!] §6List: §e/gi list");
                           break;
                       }
                       break;
                     } else {                      
                       player.sendMessage("§c[ERROR] §7You don't have permission to use this command!");
                       return true;
                     }
                  }
               }
            }
          }
        return true;
    }
    
    public Storage getStorage() {
        return storage;
    }
    
    /**
     * Creates a new giant: picks a free id, records it in both lists, spawns the entities at loc,
     * then saves the record through Storage.
     */
    public void spawnItem(Location loc, int item, boolean enchant) {
        // Ids range from 0 to 999, so at most 1000 giants can be saved at once.
        int id = new Random().nextInt(1000);
        // A saved id is drawn again, so that no saved giant is overwritten.
        while (getStorage().isAdded(id)) {
            id = new Random().nextInt(1000);
        }
        // The lists are updated before the entities spawn and before the record is saved, so an
        // exception caught from the save below still leaves the giant tracked.
        giants.add(new GiantInfo(loc.getWorld().getName(), loc.getX(), loc.getY(),loc.getZ(), id, enchant));
        giantIds.add(id);
        Giant giant = loc.getWorld().spawn(loc, Giant.class);
        ItemStack itemS = new ItemStack(item);
        if (enchant) {
            itemS.addUnsafeEnchantment(Enchantment.THORNS, 10);
        }
        giant.getEquipment().setItemInHand(itemS);
        // With a duration of Integer.MAX_VALUE ticks, the invisibility effectively never wears
        // off.
        giant.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 999));
        // The id as custom name is how onHit, loadGiant and removeGiant recognise this giant
        // later.
        giant.setCustomName(String.valueOf(id));
        giant.setCustomNameVisible(false);
        // The stand gets the same name so removeGiant can find and remove it together with the
        // giant.
        ArmorStand holder = loc.getWorld().spawn(loc, ArmorStand.class);
        holder.setGravity(false);
        holder.setVisible(false);
        holder.setCustomName(String.valueOf(id));
        holder.setCustomNameVisible(false);
        // The giant rides the stand, and with gravity off the stand does not fall from loc.
        holder.setPassenger(giant);
        try {
            // If getMaterial returns null, item.getId() inside addGiant throws and the error is
            // only reported; the entities and list entries remain.
            getStorage().addGiant(loc, id, Material.getMaterial(item), enchant);
        } catch(NullPointerException e) {
            console.sendMessage("§c[ERROR] §6GiantItems: §eError while spawn the giant!");
            e.printStackTrace();
        }
    }
    
    /**
     * Respawns a saved giant with the same entity setup as spawnItem, but keeps its existing id
     * and touches neither the lists nor the config; Storage.loadGiant calls it.
     */
    public void loadItem(Location loc, int item, boolean enchant, int id) {
        Giant giant = loc.getWorld().spawn(loc, Giant.class);
        ItemStack itemS = new ItemStack(item);
        if (enchant) {
            itemS.addUnsafeEnchantment(Enchantment.THORNS, 10);
        }
        giant.getEquipment().setItemInHand(itemS);
        giant.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 999));
        giant.setCustomName(String.valueOf(id));
        giant.setCustomNameVisible(false);
        ArmorStand holder = loc.getWorld().spawn(loc, ArmorStand.class);
        holder.setGravity(false);
        holder.setVisible(false);
        holder.setCustomName(String.valueOf(id));
        holder.setCustomNameVisible(false);
        holder.setPassenger(giant);
    }
    
    @EventHandler
    public void onHit(EntityDamageByEntityEvent e) {
      if (e.getDamager() != null && e.getDamager() instanceof Player && e.getEntity() != null && e.getEntity() instanceof Giant) {
        String name = e.getEntity().getCustomName();
        // Only damage from players is cancelled. The whole name must be a saved id.
        for(Integer gid : giantIds) {
          // For example, a giant named 42 is protected while 42 is in giantIds, but one named 042
          // is not.
          if(name != null && name.equals(String.valueOf(gid))) {
            e.setCancelled(true);
          }
        }
      }
    }
    
}
