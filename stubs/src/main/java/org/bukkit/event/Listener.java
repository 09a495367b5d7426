// Stand-in for the Bukkit API's listener marker.
package org.bukkit.event;

/**
 * A class whose @EventHandler methods the server calls for the events it fires.
 */
public interface Listener {
}
