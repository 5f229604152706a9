// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit.inventory;

public class EntityEquipment {

    private ItemStack itemInHand;

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack itemInHand) {
        this.itemInHand = itemInHand;
    }
}
