// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * The console: plugins/ in the working directory, a world "world" and one player at 0, 80, 0 with
 * the permissions given as arguments. Reads "/command ..." and "hit <giant name>" lines.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), "world");
        Player player = new Player(args);
        player.teleport(new Location(server.getWorld("world"), 0, 80, 0));
        server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.startsWith("/")) {
                server.dispatchCommand(player, line.substring(1));
            }
            for (Entity entity : server.getWorld("world").getEntities()) {
                if (entity instanceof Giant && line.equals("hit " + entity.getCustomName())) {
                    EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, entity);
                    server.getPluginManager().callEvent(event);
                    System.out.println("Hit on giant " + entity.getCustomName() + " cancelled: " + event.isCancelled());
                }
            }
        }
    }
}
