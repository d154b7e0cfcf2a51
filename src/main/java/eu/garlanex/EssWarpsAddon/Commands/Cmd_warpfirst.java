package eu.garlanex.EssWarpsAddon.Commands;

import eu.garlanex.EssWarpsAddon.Main;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Teleports the player to a stored warp. Only the addon's own permission nodes are accepted here.
 */
public class Cmd_warpfirst implements CommandExecutor {

	private Plugin plugin;

	// plugin from Main
	public Cmd_warpfirst(Plugin plugin) {
		this.plugin = plugin;

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// processing commands from Players:
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission("essWarpsAddon.warp") || p.hasPermission("essentialsWarpsAddon.warp")) {
				// Only args[0] is used, and the lookup is exact and case-sensitive.
				if(args.length > 0){
					//Daten:
					String warpName = args[0];
					//werte holen:
					Location loc = Main.warpLocations.get(warpName);
					//check if warp exists:
					if(loc != null){
						//tp to loc:
						p.teleport(loc);
					}else{
						//Error message:							
						p.sendMessage("§6[" + Main.prefix + "] §r" + "§cWarp not found!");
					}
				}else{
					//Error message:							
					p.sendMessage("§6[" + Main.prefix + "] §r" + "§e/WarpFirst <WarpName>");
				}
				
				
			} else {
				// Error message:
				p.sendMessage("§6[" + Main.prefix + "] §r" + "§cNo Permission!");
			}
			// return true:
			return true;
		}
		// error message, if commands are called from console:
		if (sender instanceof ConsoleCommandSender) {
			sender.sendMessage("You cannot set Warps via Console!");
			return true;
		}
		// Returning false for other senders makes Bukkit show the usage text from plugin.yml.
		return false;
	}

}
