// Stand-in for the Bukkit API (stubs/), not the real thing: only the members that are called.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	World getWorld(String name);

	BukkitScheduler getScheduler();

	PluginManager getPluginManager();
}
