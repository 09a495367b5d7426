/*
 * Shows each player a 54-slot settings menu and reacts to clicks in it. open() fills every slot
 * with a gray glass pane, then puts items for username, auto-send, doing text, the three platforms
 * and close into fixed slots. Their labels come from the config with built-in defaults. onClick
 * knows the menu only by its configured title and cancels every click in it. It then acts on the
 * slot: the auto-send toggle and platform choices change the PlayerSettings object and reopen the
 * menu to redraw it. Username and doing close the menu and hand the player to ChatInputManager
 * with "USER" or "DOING".
 */
package de.mivanix.betterliveannounce.gui;

import de.mivanix.betterliveannounce.BetterLiveAnnounce;
import de.mivanix.betterliveannounce.manager.LiveManager;
import de.mivanix.betterliveannounce.util.ChatUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LiveGUI implements Listener {
    private final BetterLiveAnnounce plugin;

    public LiveGUI(BetterLiveAnnounce plugin) {
        this.plugin = plugin;
        // Registering in the constructor means creating the menu object is all that is needed for
        // onClick to receive events.
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void open(Player player) {
        String guiTitle = plugin.getConfig().getString("gui.title", "Live Settings");
        // The inventory has no holder, so its title is the only thing onClick can use to recognise
        // the menu.
        Inventory inv = Bukkit.createInventory(null, 54, guiTitle);
        LiveManager.PlayerSettings settings = plugin.getLiveManager().getSettings(player.getUniqueId());
        ItemStack glass = createItem(Material.GRAY_STAINED_GLASS_PANE, " ");
        // Filling every slot first leaves glass in all slots that get no real item. onClick
        // ignores clicks on glass.
        for (int i = 0; i < 54; i++)
            inv.setItem(i, glass);

        String usernameItem = plugin.getConfig().getString("gui.items.username", "&#1E3A6E&lUsername");
        String usernameNone = plugin.getConfig().getString("gui.lore.username-none", "None");
        String clickToChange = plugin.getConfig().getString("gui.lore.click-to-change", "&8\u00bb &7Click to change");
        // Slot 11 is the second row, third column (11 / 9 = 1, 11 % 9 = 2). Slots 13 and 15 sit in
        // the same row at the centre and seventh column.
        inv.setItem(11,
                createItem(Material.PAPER, ChatUtil.format(usernameItem),
                        ChatUtil.format("&7Current: &f" + (settings.user.isEmpty() ? usernameNone : settings.user)),
                        ChatUtil.format("&7URL: &f" + settings.getUrl()), "", ChatUtil.format(clickToChange)));

        String autoSendItem = plugin.getConfig().getString("gui.items.auto-send", "&#1E3A6E&lAuto Send");
        String statusEnabled = plugin.getConfig().getString("gui.lore.status-enabled", "&aEnabled");
        String statusDisabled = plugin.getConfig().getString("gui.lore.status-disabled", "&cDisabled");
        String clickToToggle = plugin.getConfig().getString("gui.lore.click-to-toggle", "&8\u00bb &7Click to toggle");
        // The dye's colour shows the current setting: lime when auto-send is on, gray when it is
        // off.
        inv.setItem(13,
                createItem(settings.autoSend ? Material.LIME_DYE : Material.GRAY_DYE,
                        ChatUtil.format(autoSendItem),
                        ChatUtil.format("&7Status: " + (settings.autoSend ? statusEnabled : statusDisabled)), "",
                        ChatUtil.format(clickToToggle)));

        String doingItem = plugin.getConfig().getString("gui.items.doing", "&#1E3A6E&lDoing");
        inv.setItem(15,
                createItem(Material.NAME_TAG, ChatUtil.format(doingItem),
                        ChatUtil.format("&7Current: &f" + settings.doing), "", ChatUtil.format(clickToChange)));

        String twitchItem = plugin.getConfig().getString("gui.items.twitch", "&d&lTWITCH");
        String statusSelected = plugin.getConfig().getString("gui.lore.status-selected", "&aSelected");
        String statusNotSelected = plugin.getConfig().getString("gui.lore.status-not-selected", "&cNot Selected");
        String clickToSelect = plugin.getConfig().getString("gui.lore.click-to-select", "&8\u00bb &7Click to select");
        // Slots 30, 31 and 32 are the three centre columns of the fourth row. The selected
        // platform is the one whose lore says it is selected.
        inv.setItem(30, createItem(Material.PURPLE_WOOL, ChatUtil.format(twitchItem),
                ChatUtil.format(
                        "&7Status: " + (settings.platform == LiveManager.Platform.TWITCH ? statusSelected : statusNotSelected)),
                "", ChatUtil.format(clickToSelect)));

        String tiktokItem = plugin.getConfig().getString("gui.items.tiktok", "&f&lTIKTOK");
        inv.setItem(31, createItem(Material.BLACK_WOOL, ChatUtil.format(tiktokItem),
                ChatUtil.format(
                        "&7Status: " + (settings.platform == LiveManager.Platform.TIKTOK ? statusSelected : statusNotSelected)),
                "", ChatUtil.format(clickToSelect)));

        String youtubeItem = plugin.getConfig().getString("gui.items.youtube", "&c&lYOUTUBE");
        inv.setItem(32, createItem(Material.RED_WOOL, ChatUtil.format(youtubeItem),
                ChatUtil.format("&7Status: "
                        + (settings.platform == LiveManager.Platform.YOUTUBE ? statusSelected : statusNotSelected)),
                "", ChatUtil.format(clickToSelect)));

        String closeItem = plugin.getConfig().getString("gui.items.close", "&cClose");
        // Slot 49 is the centre of the bottom row (49 / 9 = 5, 49 % 9 = 4).
        inv.setItem(49, createItem(Material.BARRIER, ChatUtil.format(closeItem)));
        player.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        String guiTitle = plugin.getConfig().getString("gui.title", "Live Settings");
        // Clicks in inventory views with any other title are left alone.
        if (!event.getView().getTitle().equals(guiTitle))
            return;
        // Cancelling comes before every other check, so no item can be taken or moved while the
        // menu is open. This includes glass and the player's own inventory below it.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player))
            return;
        Player player = (Player) event.getWhoClicked();
        ItemStack current = event.getCurrentItem();
        // getCurrentItem is null for clicks outside the window. Empty and glass slots do nothing.
        if (current == null || current.getType() == Material.AIR || current.getType() == Material.GRAY_STAINED_GLASS_PANE)
            return;

        LiveManager.PlayerSettings settings = plugin.getLiveManager().getSettings(player.getUniqueId());
        // Raw slots number the menu 0 to 53 and the player's own inventory from 54 upward, so a
        // click down there matches no case.
        switch (event.getRawSlot()) {
            case 11:
                // The menu closes before the prompt so the player can type the answer in chat.
                player.closeInventory();
                String enterUsername = plugin.getConfig().getString("messages.enter-username",
                        "Please enter your &fUsername &7in chat. Type '&ccancel&7' to abort.");
                player.sendMessage(ChatUtil.getPrefix() + ChatUtil.format(enterUsername));
                plugin.getChatInputManager().awaitInput(player, "USER");
                break;
            case 13:
                // The field is changed directly on the settings object, and reopening redraws the
                // dye and status from the new value.
                settings.autoSend = !settings.autoSend;
                open(player);
                break;
            case 15:
                player.closeInventory();
                String enterDoing = plugin.getConfig().getString("messages.enter-doing",
                        "Please enter your '&fDoing&7' text in chat. Type '&ccancel&7' to abort.");
                player.sendMessage(ChatUtil.getPrefix() + ChatUtil.format(enterDoing));
                plugin.getChatInputManager().awaitInput(player, "DOING");
                break;
            case 30:
                settings.platform = LiveManager.Platform.TWITCH;
                open(player);
                break;
            case 31:
                settings.platform = LiveManager.Platform.TIKTOK;
                open(player);
                break;
            case 32:
                settings.platform = LiveManager.Platform.YOUTUBE;
                open(player);
                break;
            case 49:
                player.closeInventory();
                break;
        }
    }

    /**
     * Builds an item with a display name and lore lines in the given order. An empty string gives
     * a blank spacer line. If the item has no meta, it is returned plain, without name or lore.
     */
    private ItemStack createItem(Material m, String name, String... lore) {
        ItemStack item = new ItemStack(m);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            List<String> l = new ArrayList<>();
            for (String s : lore)
                l.add(s);
            meta.setLore(l);
            item.setItemMeta(meta);
        }
        return item;
    }
}
