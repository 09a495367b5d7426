// Stand-in for the Bukkit API's item types: only those that the plug-in uses.
package org.bukkit;

/**
 * Item types.
 */
public enum Material {
    AIR, PAPER, NAME_TAG, BARRIER, LIME_DYE, GRAY_DYE, PURPLE_WOOL, BLACK_WOOL, RED_WOOL, GRAY_STAINED_GLASS_PANE
}
