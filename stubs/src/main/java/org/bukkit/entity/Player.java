// Stand-in for the Bukkit API's player: it prints what the player receives and keeps it.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * An online player. Each line they receive is printed with their name, colour codes stripped,
 * and kept in getReceived.
 */
public class Player implements CommandSender {
    private final String name;
    private final UUID uuid;
    private final List<String> received = new ArrayList<>();
    private InventoryView openInventory;

    public Player(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public List<String> getReceived() {
        return received;
    }

    @Override
    public void sendMessage(String message) {
        String line = ChatColor.stripColor(message);
        received.add(line);
        System.out.println("[" + name + "] " + line);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    /**
     * Opens the inventory and prints its title and each filled slot with material, name and lore.
     */
    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        System.out.println("[" + name + "] opens \"" + ChatColor.stripColor(openInventory.getTitle()) + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null)
                System.out.println("  " + slot + " " + item.getType() + " \"" + ChatColor.stripColor(item.getItemMeta().getDisplayName())
                        + "\" " + ChatColor.stripColor(String.join(" | ", item.getItemMeta().getLore())));
        }
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory != null)
            System.out.println("[" + name + "] closes \"" + ChatColor.stripColor(openInventory.getTitle()) + "\"");
        openInventory = null;
    }

    /**
     * The open view, or null when no inventory is open.
     */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    /**
     * Sends chat components; the click action and hover text of a component are shown after its
     * text.
     */
    public class Spigot {
        public void sendMessage(BaseComponent component) {
            String line = component.toPlainText();
            if (component.getClickEvent() != null)
                line += " [click: " + component.getClickEvent().getAction() + " " + component.getClickEvent().getValue() + "]";
            if (component.getHoverEvent() != null)
                for (Content content : component.getHoverEvent().getContents())
                    line += " [hover: " + ((Text) content).getValue() + "]";
            Player.this.sendMessage(line);
        }
    }
}
