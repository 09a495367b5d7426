// Stand-in for the Bukkit API's inventory: numbered slots that hold items.
package org.bukkit.inventory;

/**
 * A chest-like inventory with a title and a fixed number of slots.
 */
public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /**
     * The item in the slot, or null when the slot is empty or outside this inventory.
     */
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : null;
    }
}
