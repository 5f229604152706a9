// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit.potion;

/** Only the type is kept: nothing reads the duration or amplifier. */
public class PotionEffect {

    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
