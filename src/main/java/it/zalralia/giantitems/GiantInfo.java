/*
 * Read-only record of one saved giant: world name, coordinates, numeric id and enchanted flag.
 * GiantItems builds it from the config, and /gi list prints it.
 */
package it.zalralia.giantitems;

public class GiantInfo {
    
    private String world;
    private double X;
    private double Y;
    private double Z;
    /**
     * Same number as the config key under Giants and the giant's custom name.
     */
    private int id;
    private boolean enchanted;
    
    public GiantInfo(String world, double X, double Y, double Z, int id, boolean enchanted) {
        this.world = world;
        this.X = X;
        this.Y = Y;
        this.Z = Z;
        this.id = id;
        this.enchanted = enchanted;
    }
    
    public String getWorld() {
        return world;
    }
    
    public double getX() {
        return X;
    }
    
    public double getY() {
        return Y;
    }
    
    public double getZ() {
        return Z;
    }
    
    public int getId() {
        return id;
    }
    
    public boolean isEnchanted() {
        return enchanted;
    }
    
}
