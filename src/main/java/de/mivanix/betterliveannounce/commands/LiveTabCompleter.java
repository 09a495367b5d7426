package de.mivanix.betterliveannounce.commands;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the first argument of /live to "promote", the only sub-command LiveCommand has.
 */
public class LiveTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1 && "promote".startsWith(args[0].toLowerCase()))
            return List.of("promote");
        return List.of();
    }
}
