// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/** Worlds, a plugins folder and one plug-in; it becomes Bukkit's server. */
public class Server {

    private final File pluginsFolder;
    private final Map<String, World> worlds = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    public Server(File pluginsFolder, String... worldNames) {
        this.pluginsFolder = pluginsFolder;
        for (String name : worldNames) {
            worlds.put(name, new World(name));
        }
        // Each Server replaces Bukkit's server, so a test can build a second one; Bukkit's own
        // setServer throws once a server is set.
        Bukkit.setServer(this);
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** Loads the main class that plugin.yml names and enables it. */
    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    /** The first word of the line is matched to plugin.yml's commands and aliases. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            List<?> aliases = (List<?>) entry.getValue().getOrDefault("aliases", List.of());
            if (entry.getKey().equalsIgnoreCase(words[0]) || aliases.contains(words[0].toLowerCase())) {
                // No permission named in plugin.yml is tested before onCommand, unlike Bukkit's
                // PluginCommand.
                return plugin.onCommand(sender, new Command(entry.getKey()), words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        sender.sendMessage("Unknown command.");
        return false;
    }
}
