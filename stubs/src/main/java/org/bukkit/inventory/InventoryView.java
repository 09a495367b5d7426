// Stand-in for the Bukkit API's inventory view: what a player sees while an inventory is open.
package org.bukkit.inventory;

/**
 * A player's open view of an inventory.
 */
public class InventoryView {
    private final Inventory topInventory;

    public InventoryView(Inventory topInventory) {
        this.topInventory = topInventory;
    }

    public Inventory getTopInventory() {
        return topInventory;
    }

    public String getTitle() {
        return topInventory.getTitle();
    }
}
