// Stand-in for the Bukkit 1.8 API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

	boolean isCurrentlyRunning(int taskId);

	boolean isQueued(int taskId);

	void cancelTask(int taskId);
}
