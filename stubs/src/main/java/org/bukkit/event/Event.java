// Stand-in for the Bukkit API's event; every event of the stand-in can be cancelled.
package org.bukkit.event;

/**
 * Something that happened on the server. A cancelled event does not take effect.
 */
public class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
