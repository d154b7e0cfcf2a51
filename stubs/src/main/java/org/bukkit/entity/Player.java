// Stand-in for the Bukkit API (stubs/), not the real thing: only the members that are called.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	UUID getUniqueId();

	Location getLocation();

	boolean teleport(Location location);
}
