// Stand-in for the Bukkit API (stubs/), not the real thing: only the members that are called.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
	Server getServer();

	PluginDescriptionFile getDescription();
}
