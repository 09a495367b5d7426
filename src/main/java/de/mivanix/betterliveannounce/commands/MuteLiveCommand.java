/*
 * Toggles, for the player who runs it, whether they receive the announcements that "/live promote"
 * broadcasts. It flips the mute flag held in LiveManager and confirms the new state with a
 * configurable message. Senders that are not players get no reply.
 */
package de.mivanix.betterliveannounce.commands;

import de.mivanix.betterliveannounce.BetterLiveAnnounce;
import de.mivanix.betterliveannounce.util.ChatUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MuteLiveCommand implements CommandExecutor {
    private final BetterLiveAnnounce plugin;

    public MuteLiveCommand(BetterLiveAnnounce plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) return true;
        Player player = (Player) sender;
        boolean isMuted = plugin.getLiveManager().isMuted(player.getUniqueId());
        plugin.getLiveManager().setMuted(player.getUniqueId(), !isMuted);
        // isMuted holds the state before the flip, so a false value means the player has just been
        // muted.
        if (!isMuted) {
            String message = plugin.getConfig().getString("messages.muted-live", "&7You will &cno longer &7see live promotions.");
            player.sendMessage(ChatUtil.getPrefix() + ChatUtil.format(message));
        } else {
            String message = plugin.getConfig().getString("messages.unmuted-live", "&7You will &anow &7see live promotions again.");
            player.sendMessage(ChatUtil.getPrefix() + ChatUtil.format(message));
        }
        return true;
    }
}
