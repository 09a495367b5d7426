// Stand-in for the Bukkit API's tab completer.
package org.bukkit.command;

import java.util.List;

/**
 * Completes the last argument of a command being typed.
 */
public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
