/*
 * Sets up the plugin when the server enables it. It writes the default config, gives the plugin
 * instance to the two static chat utilities, and creates one LiveManager, one ChatInputManager and
 * one LiveGUI. It then binds the commands and the ban listener. The getters return these single
 * instances, so the commands and the GUI all read and change the same per-player state.
 */
package de.mivanix.betterliveannounce;

import de.mivanix.betterliveannounce.commands.LiveCommand;
import de.mivanix.betterliveannounce.commands.LiveTabCompleter;
import de.mivanix.betterliveannounce.commands.MuteLiveCommand;
import de.mivanix.betterliveannounce.gui.LiveGUI;
import de.mivanix.betterliveannounce.listener.BanListener;
import de.mivanix.betterliveannounce.manager.ChatInputManager;
import de.mivanix.betterliveannounce.manager.LiveManager;
import de.mivanix.betterliveannounce.util.ChatUtil;
import de.mivanix.betterliveannounce.util.WordFilter;

import org.bukkit.plugin.java.JavaPlugin;

public final class BetterLiveAnnounce extends JavaPlugin {

    private LiveManager liveManager;
    private ChatInputManager chatInputManager;
    private LiveGUI liveGUI;

    @Override
    public void onEnable() {
        // Runs first so the config file exists before any command or menu reads values from it.
        saveDefaultConfig();
        // The static utilities get the plugin before the managers and GUI are built, so anything
        // that formats text or filters words can already reach the plugin.
        ChatUtil.setPlugin(this);
        WordFilter.setPlugin(this);
        liveManager = new LiveManager(this);
        chatInputManager = new ChatInputManager(this);
        // LiveGUI registers itself for inventory clicks in its constructor, which is why only
        // BanListener is registered below.
        liveGUI = new LiveGUI(this);

        // The executor handles both "/live" and "/live promote"; tab completion for the same
        // command is kept in a separate object.
        getCommand("live").setExecutor(new LiveCommand(this));
        getCommand("live").setTabCompleter(new LiveTabCompleter());
        getCommand("mutelive").setExecutor(new MuteLiveCommand(this));

        getServer().getPluginManager().registerEvents(new BanListener(), this);
    }

    @Override
    public void onDisable() {
    }

    public LiveManager getLiveManager() {
        return liveManager;
    }

    public ChatInputManager getChatInputManager() {
        return chatInputManager;
    }

    public LiveGUI getLiveGUI() {
        return liveGUI;
    }
}
