/*
 * Empty Bukkit listener that declares no event handlers and so reacts to nothing.
 */
package de.mivanix.betterliveannounce.listener;

import org.bukkit.event.Listener;

public class BanListener implements Listener {
}
