// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/**
 * Keeps no amount or item meta, only an id and enchantments.
 */
public class ItemStack {

    private final int type;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    public ItemStack(int type) {
        this.type = type;
    }

    public Material getType() {
        return Material.getMaterial(type);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }
}
