package eu.garlanex.EssWarpsAddon;

import eu.garlanex.EssWarpsAddon.Commands.Cmd_EssWarpsAddon;
import eu.garlanex.EssWarpsAddon.Commands.Cmd_delwarpfirst;
import eu.garlanex.EssWarpsAddon.Commands.Cmd_setwarpfirst;
import eu.garlanex.EssWarpsAddon.Commands.Cmd_warpFirsts;
import eu.garlanex.EssWarpsAddon.Commands.Cmd_warpfirst;
import eu.garlanex.EssWarpsAddon.Listener.EventListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Shared state for the command classes: warp names map to locations, and player keys map to the
 * warp names they visited. Lookups are case-sensitive, so "Spawn" and "spawn" are different warps.
 */
public class Main extends JavaPlugin {

	// Config:
	public static Boolean Debug = false;				// display debug-infos in console
	/**
	 * Converted to server ticks at 20 per second, so the default of 10 means a save every 200
	 * ticks.
	 */
	public static Integer SpeicherCycle = 10;			// interval in seconds at which data is saved to files

	// General:
	public static String prefix = "EssWarpsAddon";		// prefix displayed when system messages are printed

	// Data:
	public static HashMap<String, List<String>> warpsVisited = new HashMap<String, List<String>>();
	public static HashMap<String, Location> warpLocations = new HashMap<String, Location>();
	private boolean loaded = false;	// set once both files are loaded, so a failed start saves nothing

	@Override
	public void onEnable() {
		super.onEnable();
		
		// startup messages:
		System.out.println("[" + prefix + "] ##############################");
		System.out.println("[" + prefix + "]  <> Activating Plugin <>");
		System.out.println("[" + prefix + "] ------------------------------");
		System.out.println("[" + prefix + "] Plugin by > Sample/Player0000 > plugin-author.example");
		System.out.println("[" + prefix + "] Licensed under > CreativeCommons-4.0 (CC BY-NC-ND 4.0)");
		System.out.println("[" + prefix + "] ------------------------------");
		
		// register Events & Commands:
		System.out.println("[" + prefix + "] Registering Events und Commands ..");
		new EventListener(this);												// Events
		// Each command name must be declared in plugin.yml, because getCommand returns null for
		// undeclared names and setExecutor would then throw.
		this.getCommand("EssentialsWarpsAddon").setExecutor(new Cmd_EssWarpsAddon(this));	// Commands
		this.getCommand("EssWarpsAddon").setExecutor(new Cmd_EssWarpsAddon(this));	// Commands
		this.getCommand("warpFirstList").setExecutor(new Cmd_warpFirsts(this));
		this.getCommand("warpFirsts").setExecutor(new Cmd_warpFirsts(this));
		this.getCommand("setwarpfirst").setExecutor(new Cmd_setwarpfirst(this));
		this.getCommand("delwarpfirst").setExecutor(new Cmd_delwarpfirst(this));
		this.getCommand("warpfirst").setExecutor(new Cmd_warpfirst(this));

		System.out.println("[" + prefix + "] - Finished!");
		
		// load files:
		System.out.println("[" + prefix + "] Loading Files..");
		// Loading must finish before the first save runs, because every save overwrites both files
		// with whatever is in the maps.
		LoadWarps();
		LoadUserdata();
		loaded = true;
		System.out.println("[" + prefix + "] - Finished!");
		// The first save runs after 20 ticks (one second), then repeats every SpeicherCycle * 20
		// ticks. The task runs on the main thread, as command handlers do, so the maps are never
		// read and written at the same time.
		SaveCycle();
		System.out.println("[" + prefix + "] ##############################");
	}

	public void onDisable() {
		// final save, so changes since the last cycle are kept:
		if (loaded) {
			SaveWarps();
			SaveUserdata();
		}
		System.out.println("[" + prefix + "] - Plugin deactivated!");
	}

	// save values cyclic to 'Warps.dat' and 'Users.dat' files
	public void SaveCycle() {
		// cyclic save:
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				// update files:
				SaveWarps();
				SaveUserdata();
			}
		}, 20L, SpeicherCycle * 20);
	}

	// LOAD files:

	// Warps:
	public void LoadWarps() {
		System.out.println("[" + prefix + "] Loading File 'Warps.dat' ..");
		// load file:
		String tmp = loadFromFile("Warps.dat");
		if (Debug)
			System.out.println("[" + prefix + "] " + tmp);
		// check load-status:
		if (tmp == "-")
			System.out.println("[" + prefix + "] No 'Warps.dat'-File found! A new one was created!");
		else {
			// get number of datasets (separated by '#'):
			if (tmp.contains("#")) {
				// split drops the trailing empty piece, so "a;x#b;y#" gives 2 datasets, one per
				// non-empty line.
				String[] data = tmp.split("#");
				System.out.println("[" + prefix + "] '" + data.length + "' Datasets found!");
				// process datasets:
				for (String dat : data) {
					// Each line must be "name;location"; setwarpfirst refuses names containing ';'
					// or '#', which would be split apart here. When a name repeats, the later line wins.
					if (dat != null) {
						if (Debug)
							System.out.println("[" + prefix + "] Loading '" + dat + "' ..");
						// 0 = Name, 1 = LocStr:
						String[] warpData = dat.split(";");
						// 1 = Loc:
						Location loc = Functions.str2loc(warpData[1]);
						// save data:
						warpLocations.put(warpData[0], loc);
						if (Debug)
							System.out.println("[" + prefix + "] Finished!");
					}
				}
			} else
				System.out.println("[" + prefix + "] '0' Datasets found!");
		}
	}

	// Userdata:
	public void LoadUserdata() {
		System.out.println("[" + prefix + "] Loading File 'Users.dat' ..");
		// load file:
		String tmp = loadFromFile("Users.dat");
		if (Debug)
			System.out.println("[" + prefix + "] " + tmp);
		// check load-status:
		if (tmp == "-")
			System.out.println("[" + prefix + "] No 'Users.dat'-File found! A new one was created!");
		else {
			// get number of datasets (separated by '#'):
			if (tmp.contains("#")) {
				String[] data = tmp.split("#");
				System.out.println("[" + prefix + "] '" + data.length + "' Datasets found!");
				// process datasets:
				for (String dat : data) {
					if (dat != null) {
						if (Debug)
							System.out.println("[" + prefix + "] Loading '" + dat + "' ..");
						// 0 = UUID, 1 = WarpsVisited:
						String[] userData = dat.split(";");
						// 1 = Warps separated by ':':
						String[] warpsVisitedData = userData[1].split(":");
						// Copied into an ArrayList because Arrays.asList is fixed-size, and
						// visited lists must be able to grow.
						List<String> listWarpsVisited = new ArrayList<String>(Arrays.asList(warpsVisitedData));
						// save data:
						warpsVisited.put(userData[0], listWarpsVisited);
						System.out.println("[" + prefix + "] Finished!");
					}
				}
			} else
				System.out.println("[" + prefix + "] '0' Datasets found!");
		}
	}

	// Warps:
	public void SaveWarps() {
		// Rebuilds the whole file on every save, one "name;location" line per warp, in HashMap
		// order. An empty map writes an empty file.
		String data = "";

		for (Map.Entry<String, Location> entry : warpLocations.entrySet()) {
			String name = entry.getKey();
			Location loc = entry.getValue();
			String locName = Functions.loc2str(loc);

			data += name + ";" + locName + "\n"; // Name, Loc
		}

		saveToFile(data, "Warps.dat");
	}

	// Userdata:
	public void SaveUserdata() {
		String data = "";

		for (Map.Entry<String, List<String>> entry : warpsVisited.entrySet()) {
			String uuid = entry.getKey();
			List<String> warps = entry.getValue();

			// Users with no visited warps are left out, since a line like "uuid;" has no second
			// field and could not be loaded back.
			if (warps.size() > 0) {
				// player
				data += uuid + ";";

				// warps
				for (int g = 0; g < warps.size(); g++) {
					// Each name is followed by ':', and the last one is trimmed below, so "u;a:b:"
					// becomes "u;a:b".
					data += warps.get(g) + ":";
				}

				// remove last ':':
				data = data.substring(0, data.length() - 1);
				// new Line:
				data += "\n";
			}
		}

		saveToFile(data, "Users.dat");
	}

	// Files:

	// save file to disc:
	public void saveToFile(String message, String file) {
		// The file is truncated and rewritten, not appended to. On an IOException the trace is
		// printed and the maps stay unchanged, so the next cycle tries again.
		try {
			// check if path exists:
			File dataFolder = getDataFolder();
			if (!dataFolder.exists())
				dataFolder.mkdir();
			// get/create file:
			File saveTo = new File(getDataFolder(), file);
			if (!saveTo.exists())
				saveTo.createNewFile();
			// write file:
			FileWriter fw = new FileWriter(saveTo, false);
			PrintWriter pw = new PrintWriter(fw);
			// add string;
			pw.print(message);
			// close etc.
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// load file from disc:
	public String loadFromFile(String file) {
		// Returns "-" when the file had to be created or could not be read. Otherwise it returns
		// every non-empty line followed by '#', for example "a;x#b;y#". An empty file gives "",
		// which contains no '#' and so counts as zero datasets.
		try {
			// check if path exists:
			File dataFolder = getDataFolder();
			if (!dataFolder.exists()) {
				dataFolder.mkdir();
			}
			// get/create file:
			File loadFrom = new File(getDataFolder(), file);
			if (!loadFrom.exists()) {
				loadFrom.createNewFile();
				return "-";
			}

			// open file:
			String temp = "";
			Scanner scanner = new Scanner(loadFrom);
			while (scanner.hasNextLine()) {
				String tmp = scanner.nextLine();
				if (!tmp.equals(""))
					temp += tmp + "#";
			}
			scanner.close();
			return temp;
		} catch (IOException e) {
			e.printStackTrace();
			return "-";
		}
	}
	
}
