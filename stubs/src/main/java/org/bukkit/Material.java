// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), DIAMOND_SWORD(276);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
