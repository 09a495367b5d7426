// Stand-in for the Bukkit API's command sender.
package org.bukkit.command;

/**
 * Whoever sends a command: a player or the server console.
 */
public interface CommandSender {
    void sendMessage(String message);
}
