// Stand-in for a Spigot server, which no registry serves here: it loads one plug-in and takes
// players' actions, one a line, from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: its players, the commands that plugin.yml declares, listeners and the main loop's
 * tasks. dispatch takes one console line:
 * <ul>
 * <li>{@code join NAME}: NAME joins;</li>
 * <li>{@code NAME: TEXT}: what NAME types into the chat box, a command when it starts with /;</li>
 * <li>{@code NAME click SLOT}: NAME clicks that raw slot of the open inventory;</li>
 * <li>{@code NAME tab /COMMAND ARGS}: prints the completions of what NAME has typed;</li>
 * <li>{@code /COMMAND ARGS}: a command from the server console.</li>
 * </ul>
 */
public class Server {
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = message -> System.out.println("[Console] " + ChatColor.stripColor(message));

    public Server() {
        Bukkit.setServer(this);
    }

    /**
     * Reads plugin.yml through the loader, declares its commands, creates the main class with the
     * data folder plugins/NAME/ and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader, File pluginsFolder) throws ReflectiveOperationException, IOException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null)
                throw new IllegalArgumentException("The plug-in has no plugin.yml");
            description = new Yaml().load(in);
        }
        Map<String, Object> declared = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        for (String name : declared.keySet())
            commands.put(name.toLowerCase(), new Command());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
        System.out.println("Enabled " + description.get("name") + " " + description.get("version"));
        return plugin;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Carries out one console line, then runs the tasks it scheduled.
     */
    public void dispatch(String line) {
        String[] words = line.trim().split(" ", 3);
        if (line.startsWith("/")) {
            command(console, line.substring(1));
        } else if (words[0].equals("join")) {
            players.put(words[1], new Player(words[1]));
            System.out.println(words[1] + " joined the game");
        } else if (words[0].endsWith(":")) {
            Player player = player(words[0].substring(0, words[0].length() - 1));
            String text = line.substring(line.indexOf(':') + 1).trim();
            if (text.startsWith("/"))
                command(player, text.substring(1));
            else
                chat(player, text);
        } else if (words.length == 3 && words[1].equals("click")) {
            click(player(words[0]), Integer.parseInt(words[2]));
        } else if (words.length == 3 && words[1].equals("tab") && words[2].startsWith("/")) {
            String[] typed = words[2].substring(1).split(" ", -1);
            Command command = commands.get(typed[0].toLowerCase());
            List<String> completions = command == null ? List.of()
                    : command.tabComplete(player(words[0]), typed[0], Arrays.copyOfRange(typed, 1, typed.length));
            System.out.println("[" + words[0] + "] completions: " + completions);
        } else {
            System.out.println("Unknown line: " + line);
        }
        scheduler.runPending();
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null)
            throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private void command(CommandSender sender, String text) {
        String[] words = text.trim().split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null)
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        else
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled())
            for (Player online : players.values())
                online.sendMessage("<" + player.getName() + "> " + message);
    }

    private void click(Player player, int rawSlot) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            System.out.println(player.getName() + " has no inventory open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(view, player, rawSlot, view.getTopInventory().getItem(rawSlot));
        pluginManager.callEvent(event);
        // Not cancelled, the player takes the item out of the slot.
        if (!event.isCancelled() && event.getCurrentItem() != null)
            view.getTopInventory().setItem(rawSlot, null);
    }

    /**
     * Loads the plug-in jars named in the arguments, then carries out standard input line by line.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String jar : args)
            server.loadPlugin(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader()),
                    new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            try {
                if (!line.isBlank())
                    server.dispatch(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }
}
