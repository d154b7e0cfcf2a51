/*
 * Sends a player, who holds either list permission, the names of every warp in the shared
 * Main.warpLocations map, joined by ", ". Players without permission get an error message, and the
 * console gets a refusal.
 */
package eu.garlanex.EssWarpsAddon.Commands;

import eu.garlanex.EssWarpsAddon.Functions;
import eu.garlanex.EssWarpsAddon.Main;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Cmd_warpFirsts implements CommandExecutor {

	private Plugin plugin;

	// plugin from Main
	public Cmd_warpFirsts(Plugin plugin) {
		this.plugin = plugin;

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// processing commands from Players:
		if (sender instanceof Player) {
			// data
			Player p = (Player) sender;
			// permission:
			if (p.hasPermission("essWarpsAddon.list") || p.hasPermission("essentialsWarpsAddon.list")) {
				// creating liste:
				String warps = "";
				// HashMap iteration order is unspecified, so the names come out in no fixed order.
				for (Map.Entry<String, Location> entry : Main.warpLocations.entrySet()) {
					String name = entry.getKey();
					Location loc = entry.getValue();
					Functions.loc2str(loc);
					// Each name gets ", " appended. For example, "spawn, shop, " is later cut by
					// two characters to "spawn, shop".
					warps += name + ", ";
				}
				// Message:
				if (warps.length() > 0) {
					// remove last ', ':
					warps = warps.substring(0, warps.length() - 2);
					// send message:
					p.sendMessage("§6[" + Main.prefix + "] §r" + "§eWarps: §r" + warps);
					return true;
				} else {
					// An empty map leaves warps as "", which lands here.
					p.sendMessage("§6[" + Main.prefix + "] §r" + "§cNo Warps found!");
					return true;
				}
			} else {
				// Error message:
				p.sendMessage("§6[" + Main.prefix + "] §r" + "§cNo Permission!");

				return true;
			}
		}
		// error message, if commands are called from console:
		if (sender instanceof ConsoleCommandSender) {
			sender.sendMessage("You cannot set Warps via Console!");
			return true;
		}
		// Only senders that are neither a player nor the console reach this line. Returning false
		// lets Bukkit show the command's usage.
		return false;
	}

}
