/*
 * Handles "/live" for players. Any call other than the single argument "promote" opens the
 * settings menu. "/live promote" first requires a stored username and an expired cooldown. It then
 * records the promotion and builds a six-line chat announcement: blank, header, status, doing, a
 * clickable link and blank. That announcement goes to every online player who has not muted
 * promotions. Placeholder text comes from the config, with the built-in defaults used when a key
 * is missing.
 */
package de.mivanix.betterliveannounce.commands;

import de.mivanix.betterliveannounce.BetterLiveAnnounce;
import de.mivanix.betterliveannounce.manager.LiveManager;
import de.mivanix.betterliveannounce.util.ChatUtil;

import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LiveCommand implements CommandExecutor {
    private final BetterLiveAnnounce plugin;

    public LiveCommand(BetterLiveAnnounce plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders that are not players, such as the console, get no reply. Returning true stops
        // Bukkit from printing the usage text.
        if (!(sender instanceof Player))
            return true;
        Player player = (Player) sender;

        // The match ignores case, so "PROMOTE" also works. "promote" followed by more words falls
        // through and opens the menu instead.
        if (args.length == 1 && args[0].equalsIgnoreCase("promote")) {
            handlePromote(player);
            return true;
        }

        plugin.getLiveGUI().open(player);
        return true;
    }

    private void handlePromote(Player player) {
        LiveManager.PlayerSettings settings = plugin.getLiveManager().getSettings(player.getUniqueId());

        // A username that is null or empty blocks the promotion before the cooldown is checked or
        // changed.
        if (settings.user == null || settings.user.isEmpty()) {
            String message = plugin.getConfig().getString("messages.no-username-set",
                    "&cPlease set your username in /live before promoting.");
            player.sendMessage(ChatUtil.getPrefix() + ChatUtil.format(message));
            return;
        }

        // The cooldown is checked before setPromoted, so a refused attempt does not restart the
        // timer.
        if (!plugin.getLiveManager().canPromote(player.getUniqueId())) {
            long remaining = plugin.getLiveManager().getRemainingCooldown(player.getUniqueId());
            // For example, 125000 ms left gives 2 minutes and 125 % 60 = 5 seconds, shown as "2m
            // 5s". Leftover milliseconds are dropped.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(remaining);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(remaining) % 60;
            String message = plugin.getConfig().getString("messages.cooldown-wait",
                    "&7You must wait &c{minutes}m {seconds}s &7before promoting again.");
            message = message.replace("{minutes}", String.valueOf(minutes)).replace("{seconds}", String.valueOf(seconds));
            player.sendMessage(ChatUtil.getPrefix() + ChatUtil.format(message));
            return;
        }

        // The promotion is recorded before the message is built or sent, so the cooldown starts
        // even if every online player has muted promotions.
        plugin.getLiveManager().setPromoted(player.getUniqueId());
        String platformName = settings.platform.getName();
        String url = settings.getUrl();
        String doing = settings.doing;

        // One empty component is sent before and after the block as spacer lines.
        TextComponent emptyLine = new TextComponent("");

        String header = plugin.getConfig().getString("promotion.header",
                "  &8&m      &r &#1E3A6E&l\u029f\u026a\u1d20\u1d07 \u1d18\u0280\u1d0f\u1d0d\u1d0f\u1d1b\u026a\u1d0f\u0274 &8&m      ");
        TextComponent headerComp = new TextComponent(ChatUtil.format(header));

        String status = plugin.getConfig().getString("promotion.status",
                "  &7&f{player} &7is now &aLIVE &7on &f{platform}&7!");
        status = status.replace("{player}", player.getName()).replace("{platform}", platformName);
        TextComponent statusComp = new TextComponent(ChatUtil.format(status));

        String doingMsg = plugin.getConfig().getString("promotion.doing", "  &7\u00bb Doing: &f{doing}");
        doingMsg = doingMsg.replace("{doing}", doing);
        TextComponent doingComp = new TextComponent(ChatUtil.format(doingMsg));

        String linkMsg = plugin.getConfig().getString("promotion.link", "  &7\u00bb Link: &b&n{url}");
        linkMsg = linkMsg.replace("{url}", url);
        TextComponent linkComp = new TextComponent(ChatUtil.format(linkMsg));
        // Only the link line reacts to clicks. It opens the stream URL and shows the hover text
        // naming the promoting player.
        linkComp.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, url));

        String hoverMsg = plugin.getConfig().getString("messages.click-to-join",
                "&7Click to join &f{player}&7's stream!");
        hoverMsg = hoverMsg.replace("{player}", player.getName());
        linkComp.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(ChatUtil.format(hoverMsg))));

        // The components are built once and reused for every recipient. Muted players are skipped,
        // and so is the promoter if they are muted.
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (plugin.getLiveManager().isMuted(p.getUniqueId()))
                continue;

            p.spigot().sendMessage(emptyLine);
            p.spigot().sendMessage(headerComp);
            p.spigot().sendMessage(statusComp);
            p.spigot().sendMessage(doingComp);
            p.spigot().sendMessage(linkComp);
            p.spigot().sendMessage(emptyLine);
        }
    }
}
