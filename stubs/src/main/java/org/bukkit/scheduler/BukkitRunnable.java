// Stand-in for Bukkit's BukkitRunnable: run by the server's ticks until cancelled.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Returns no task, and cancel before scheduling never throws, unlike Bukkit.
 */
public abstract class BukkitRunnable implements Runnable {

    private boolean cancelled;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        long[] wait = {delay};
        Bukkit.getServer().schedule(() -> {
            if (!cancelled && --wait[0] <= 0) {
                wait[0] = period;
                run();
            }
            return !cancelled;
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
