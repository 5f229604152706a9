// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {

    private final Set<String> permissions;

    public Player(String... permissions) {
        this.permissions = Set.of(permissions);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }
}
