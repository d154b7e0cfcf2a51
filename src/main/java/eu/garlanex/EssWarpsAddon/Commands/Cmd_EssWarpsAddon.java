/*
 * Replies to the plug-in's info command by sending the sender the plug-in's name and version, read
 * from its description at each call, then one usage line for each warp command. Every line starts
 * with the same colour-coded prefix, and a player gets the same reply as the console.
 */
package eu.garlanex.EssWarpsAddon.Commands;

import eu.garlanex.EssWarpsAddon.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Cmd_EssWarpsAddon implements CommandExecutor {

	private Plugin plugin;

	// plugin from Main
	public Cmd_EssWarpsAddon(Plugin plugin) {
		this.plugin = plugin;

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// plugin-info and usage, for players and console alike:
		sender.sendMessage("§6[" + Main.prefix + "] §r" + "§e" + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
		sender.sendMessage("§6[" + Main.prefix + "] §r" + "§e/warpFirsts");
		sender.sendMessage("§6[" + Main.prefix + "] §r" + "§e/setWarpFirst <WarpName>");
		sender.sendMessage("§6[" + Main.prefix + "] §r" + "§e/delWarpFirst <WarpName>");
		sender.sendMessage("§6[" + Main.prefix + "] §r" + "§e/WarpFirst <WarpName>");
		// Returns true whatever the label or arguments are, so Bukkit never adds its own usage
		// message, and extra words still get the same reply.
		return true;
	}

}
