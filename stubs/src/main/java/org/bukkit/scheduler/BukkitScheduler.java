// Stand-in for the Bukkit API's scheduler: tasks run on the server's main loop.
package org.bukkit.scheduler;

import java.util.ArrayDeque;
import java.util.Queue;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Queues tasks that the server runs once the current action is done.
 */
public class BukkitScheduler {
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public void runTask(JavaPlugin plugin, Runnable task) {
        tasks.add(task);
    }

    public void runPending() {
        for (Runnable task; (task = tasks.poll()) != null;)
            task.run();
    }
}
