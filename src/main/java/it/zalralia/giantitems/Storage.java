/*
 * Keeps each giant in the plugin config under Giants.<id>, with Location.World, X, Y, Z, a numeric
 * Item id and an Enchanted flag, and finds its entities by the custom name equal to that id. Every
 * write sets the values, saves the file and reloads it, so later reads see what was written.
 * loadGiant and removeGiant need the saved world to be loaded, since getGiantWorld returns null
 * when no loaded world has the saved name.
 */
package it.zalralia.giantitems;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Giant;

public class Storage {
    
    GiantItems plugin;
    
    public Storage(GiantItems plugin) {
        this.plugin = plugin;
    }
    
    public boolean isAdded(int code) {
        // True once addGiant has written any value under this id, which is what keeps spawnItem
        // from reusing it.
        return plugin.getConfig().isSet("Giants." + code);
    }
    
    public void addGiant(Location loc, int code, Material item, boolean enchanted) {
        plugin.getConfig().set("Giants." + code + ".Location.World", loc.getWorld().getName());
        plugin.getConfig().set("Giants." + code + ".Location.X", loc.getX());
        plugin.getConfig().set("Giants." + code + ".Location.Y", loc.getY());
        plugin.getConfig().set("Giants." + code + ".Location.Z", loc.getZ());
        plugin.getConfig().set("Giants." + code + ".Item", item.getId());
        plugin.getConfig().set("Giants." + code + ".Enchanted", enchanted);
        // Saved and then reloaded, so the file and the in-memory config agree before the next
        // read.
        plugin.saveConfig();
        plugin.reloadConfig();
    }
    
    public void loadGiant(int code) {
        //LOAD ITEM
        // One still in the world, after a reload or restart, is not spawned again.
        for(Entity entity : getGiantWorld(code).getEntities()) {
            if (entity instanceof Giant && String.valueOf(code).equalsIgnoreCase(entity.getCustomName())) {
                return;
            }
        }
        plugin.loadItem(new Location(getGiantWorld(code), getGiantX(code), getGiantY(code), getGiantZ(code)), getGiantItem(code), getGiantItemEnchanted(code), code);
    }
    
    public void removeGiant(int code) {
        // REMOVE GIANT
        for(Entity entity : plugin.getServer().getWorld(getGiantWorld(code).getName()).getEntities()) {
            if (entity instanceof Giant) {
                // Exact, case-insensitive name match.
                if(String.valueOf(code).equalsIgnoreCase(entity.getCustomName())) {
                    ((Giant)entity).getEquipment().setItemInHand(null);
                    ((Giant)entity).setHealth(0);
                }
            } 
            if (entity instanceof ArmorStand) {
                if(String.valueOf(code).equalsIgnoreCase(entity.getCustomName())) {
                    entity.remove();
                }
            }
        }
        // Remove the saved entry
        plugin.getConfig().set("Giants." + code, null);
        plugin.saveConfig();
        plugin.reloadConfig();
    }
    
    public void resetDatabase() {
        // Deletes every saved giant at once; spawned entities and the lists in GiantItems are left
        // as they are.
        plugin.getConfig().set("Giants", null);
        plugin.saveConfig();
        plugin.reloadConfig();
    }
    
    public double getGiantX(int code) {
        // Missing keys read as 0.0, here and in the other two coordinate getters.
        return plugin.getConfig().getDouble("Giants." + code + ".Location.X");
    }
    
    public double getGiantY(int code) {
        return plugin.getConfig().getDouble("Giants." + code + ".Location.Y");
    }
    
    public double getGiantZ(int code) {
        return plugin.getConfig().getDouble("Giants." + code + ".Location.Z");
    }
    
    public World getGiantWorld(int code) {
        return Bukkit.getWorld(plugin.getConfig().getString("Giants." + code + ".Location.World"));
    }
    
    public int getGiantItem(int code) {
        return plugin.getConfig().getInt("Giants." + code + ".Item");
    }
    
    public boolean getGiantItemEnchanted(int code) {
        return plugin.getConfig().getBoolean("Giants." + code + ".Enchanted");
    }
}
