// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit.entity;

public class ArmorStand extends Entity {

    private boolean gravity = true;
    private boolean visible = true;

    public boolean hasGravity() {
        return gravity;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
