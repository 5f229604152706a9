// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Values by dot path ("Giants.123.Item"); a nested section is a ConfigurationSection, its keys strings. */
public class ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /** The keys of this section alone; only getKeys(false) is used. */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    public Object get(String path) {
        String[] keys = path.split("\\.", 2);
        Object value = values.get(keys[0]);
        if (keys.length == 1) {
            return value;
        }
        return value instanceof ConfigurationSection ? ((ConfigurationSection) value).get(keys[1]) : null;
    }

    /** Makes the sections on the way; null removes the key. */
    public void set(String path, Object value) {
        String[] keys = path.split("\\.", 2);
        if (keys.length == 1 && value == null) {
            values.remove(path);
        } else if (keys.length == 1) {
            values.put(path, value);
        } else {
            ConfigurationSection child = getConfigurationSection(keys[0]);
            if (child == null && value != null) {
                child = new ConfigurationSection();
                values.put(keys[0], child);
            }
            if (child != null) {
                child.set(keys[1], value);
            }
        }
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String path) {
        return (int) getDouble(path);
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** Adds YAML's nested maps as sections. */
    protected void putAll(Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                ConfigurationSection child = new ConfigurationSection();
                child.putAll((Map<?, ?>) value);
                value = child;
            }
            values.put(String.valueOf(entry.getKey()), value);
        }
    }

    /** This section as nested maps, for YAML. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value));
        return map;
    }
}
