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
 * Creates a warp at the player's current location. It never overwrites an existing warp, so moving
 * a warp means deleting it first.
 */
public class Cmd_setwarpfirst implements CommandExecutor {

	private Plugin plugin;

	// plugin from Main
	public Cmd_setwarpfirst(Plugin plugin) {
		this.plugin = plugin;

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// processing commands from Players:
		if (sender instanceof Player) {
			Player p = (Player) sender;
			// Any one of the three permission nodes is enough.
			if (p.hasPermission("essentials.setwarp") || p.hasPermission("essWarpsAddon.setwarp") || p.hasPermission("essentialsWarpsAddon.setwarp")) {
				// Only args[0] is used. Names are case-sensitive, so differently cased names
				// become separate warps.
				if(args.length > 0){
					//Daten:
					String warpName = args[0];
					// ';', ':' and '#' separate the fields of Warps.dat and Users.dat:
					if(warpName.matches(".*[;:#].*")){
						p.sendMessage("§6[" + Main.prefix + "] §r" + "§cWarp names cannot contain ';', ':' or '#'!");
						return true;
					}
					//werte holen:
					Location locWarp = Main.warpLocations.get(warpName);
					//check if warp exists:
					if(locWarp == null){
						// location:
						Location loc = p.getLocation();
						//add warp:
						Main.warpLocations.put(warpName, loc);
						//message:
						p.sendMessage("§6[" + Main.prefix + "] §r" + "§eWarp set!");
					}else{
						//Error message:							
						p.sendMessage("§6[" + Main.prefix + "] §r" + "§cWarp already exists!");
					}
				}else{
					//Error message:							
					p.sendMessage("§6[" + Main.prefix + "] §r" + "§e/setWarpFirst <WarpName>");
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
