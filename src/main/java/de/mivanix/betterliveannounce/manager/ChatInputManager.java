/*
 * Captures a player's next chat message as a value for their live settings. awaitInput records
 * which field, USER or DOING, the player should fill. onChat then consumes that pending entry,
 * hides the message from chat, and does one of three things: it drops the message on "cancel",
 * rejects text the word filter flags, or stores it in the player's LiveManager settings. Every
 * outcome except cancel reopens the live GUI on the main thread.
 */
package de.mivanix.betterliveannounce.manager;

import de.mivanix.betterliveannounce.BetterLiveAnnounce;
import de.mivanix.betterliveannounce.util.ChatUtil;
import de.mivanix.betterliveannounce.util.WordFilter;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatInputManager implements Listener {
    private final BetterLiveAnnounce plugin;
    /**
     * Maps a player UUID to the pending input type. It is concurrent because the async chat event
     * reads it off the main thread.
     */
    private final Map<UUID, String> awaitingInput = new ConcurrentHashMap<>();

    public ChatInputManager(BetterLiveAnnounce plugin) {
        this.plugin = plugin;
        // Registration happens in the constructor, so creating the object is enough for onChat to
        // start receiving chat events.
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void awaitInput(Player player, String type) {
        // A second call before the player chats replaces the earlier type.
        awaitingInput.put(player.getUniqueId(), type);
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (!awaitingInput.containsKey(player.getUniqueId())) return;

        // Cancelling keeps the typed value out of public chat.
        event.setCancelled(true);
        String message = event.getMessage();
        // The entry is removed before any check, so only one message is taken even when it is
        // cancelled or rejected.
        String type = awaitingInput.remove(player.getUniqueId());

        if (message.equalsIgnoreCase("cancel")) {
            player.sendMessage(ChatUtil.getPrefix() + ChatUtil.format("&7Input &ccancelled&7."));
            return;
        }

        if (WordFilter.containsBadWords(message)) {
            player.sendMessage(ChatUtil.getPrefix() + ChatUtil.format("&7Your message contains &cforbidden words&7."));
            // Opening the GUI is scheduled onto the main thread because this handler can run
            // asynchronously.
            Bukkit.getScheduler().runTask(plugin, () -> plugin.getLiveGUI().open(player));
            return;
        }

        LiveManager.PlayerSettings settings = plugin.getLiveManager().getSettings(player.getUniqueId());
        // Any type other than USER or DOING leaves the settings unchanged. getSettings still
        // creates an entry, and the GUI is still reopened.
        if (type.equals("USER")) {
            settings.user = message;
            player.sendMessage(ChatUtil.getPrefix() + ChatUtil.format("&7Username set to: &f" + message));
        } else if (type.equals("DOING")) {
            settings.doing = message;
            player.sendMessage(ChatUtil.getPrefix() + ChatUtil.format("&7Doing text set to: &f" + message));
        }

        // Return to GUI
        Bukkit.getScheduler().runTask(plugin, () -> plugin.getLiveGUI().open(player));
    }
}
