// Bukkit stand-in.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private long wait, period;
	private boolean cancelled;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		wait = delay;
		this.period = period;
		plugin.getServer().schedule(this);
	}

	public void cancel() { cancelled = true; }

	public boolean tick() {
		// A delay of 0 never runs here; Bukkit runs it on the next tick.
		if (--wait == 0) {
			run();
			wait = period;
		}
		return cancelled;
	}
}
