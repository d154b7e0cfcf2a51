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
 * Removes a warp from the in-memory map. Warps.dat reflects the change only after the next save
 * cycle, or when the plug-in is disabled.
 */
public class Cmd_delwarpfirst implements CommandExecutor {

	private Plugin plugin;

	// plugin from Main
	public Cmd_delwarpfirst(Plugin plugin) {
		this.plugin = plugin;

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// processing commands from Players:
		if (sender instanceof Player) {
			Player p = (Player) sender;
			// Any one of the three permission nodes is enough.
			if (p.hasPermission("essentials.delwarp") || p.hasPermission("essWarpsAddon.delwarp") || p.hasPermission("essentialsWarpsAddon.delwarp")) {
				// Only args[0] is used, and extra arguments are ignored. The name must match the
				// stored warp exactly, including case.
				if(args.length > 0){
					//Daten:
					String warpName = args[0];
					//werte holen:
					Location loc = Main.warpLocations.get(warpName);
					//check if warp exists:
					if(loc != null){
						//delete:
						Main.warpLocations.remove(warpName);
						//message:
						p.sendMessage("§6[" + Main.prefix + "] §r" + "§eWarp deleted!");
					}else{
						//Error message:							
						p.sendMessage("§6[" + Main.prefix + "] §r" + "§cWarp not found!");
					}
				}else{
					//Error message:							
					p.sendMessage("§6[" + Main.prefix + "] §r" + "§e/delWarpFirst <WarpName>");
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
		// Returning false for other senders, such as command blocks, makes Bukkit show the usage
		// text from plugin.yml.
		return false;
	}

}
