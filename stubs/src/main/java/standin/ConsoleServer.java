// Stand-in console server (stubs/), not a real Bukkit server: it loads the plug-in that plugin.yml
// names, plays players from input lines, runs the scheduler at 20 ticks a second and prints what
// players and the console are told.
package standin;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler {
	private final PrintStream out;
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final List<Object[]> handlers = new ArrayList<>(); // listener, method
	private final List<Task> tasks = new ArrayList<>();
	private final JavaPlugin plugin;
	private long tick;

	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			out.println("[console] " + message);
		}

		// Always false here, whereas Bukkit's console is an operator and normally passes
		// permission checks.
		public boolean hasPermission(String name) {
			return false;
		}
	};

	@SuppressWarnings("unchecked")
	public ConsoleServer(File folder, PrintStream out) throws Exception {
		this.out = out;
		for (String name : new String[] { "world", "world_nether", "world_the_end" })
			worlds.put(name, () -> name);
		Bukkit.setServer(this);
		Map<String, Object> yml = new Yaml().load(ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		for (String name : ((Map<String, Object>) yml.get("commands")).keySet())
			commands.put(name.toLowerCase(), new PluginCommand());
		String name = (String) yml.get("name");
		new File(folder, "plugins").mkdirs(); // a real server's plug-in folder, where the jar lies
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), new File(folder, "plugins/" + name), commands);
		plugin.onEnable();
	}

	// handles one input line; false once the server has stopped
	public boolean line(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		} else if (words[0].equals("join")) {
			Player player = new StandInPlayer(words[1], new Location(worlds.get("world"), 0, 64, 0, 0, 0));
			players.put(words[1], player);
			callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("op")) {
			ops.add(words[1]);
		} else if (words[0].equals("tp")) {
			float yaw = words.length > 6 ? Float.parseFloat(words[6]) : 0;
			float pitch = words.length > 7 ? Float.parseFloat(words[7]) : 0;
			players.get(words[1]).teleport(new Location(worlds.get(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), yaw, pitch));
		} else if (words[0].endsWith(":")) {
			Player player = players.get(words[0].substring(0, words[0].length() - 1));
			String text = line.substring(line.indexOf(':') + 1).trim();
			if (player == null)
				out.println(words[0] + " has not joined.");
			else if (text.startsWith("/")) {
				PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
				callEvent(event);
				if (!event.isCancelled())
					dispatch(player, text.substring(1));
			}
		} else
			dispatch(console, line.trim());
		return true;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			tick++;
			for (Task task : new ArrayList<>(tasks))
				if (tick >= task.next) {
					task.next += task.period;
					task.run.run();
				}
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command.");
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private void callEvent(Object event) throws Exception {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event))
				method.invoke(handler[0], event);
		}
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found here, while Bukkit also registers non-public @EventHandler
		// methods declared in the listener's own class.
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(new Object[] { listener, method });
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable run, long delay, long period) {
		Task task = new Task();
		task.run = run;
		task.next = tick + delay;
		task.period = period;
		tasks.add(task);
		return tasks.size();
	}

	private static class Task {
		Runnable run;
		long next, period;
	}

	private class StandInPlayer implements Player {
		private final String name;
		private Location location;

		StandInPlayer(String name, Location location) {
			this.name = name;
			this.location = location;
		}

		// the UUID an offline-mode server derives from the name
		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		public Location getLocation() {
			return location;
		}

		public boolean teleport(Location to) {
			location = to;
			out.println(name + " teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ() + " " + to.getYaw() + " " + to.getPitch());
			return true;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String name) {
			// Here an op passes every permission check and anyone else fails all of them, whereas
			// in Bukkit a non-op still holds permissions whose default is true.
			return ops.contains(this.name);
		}
	}

	// reads lines from standard input and handles them on this thread between ticks
	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File("."), System.out);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in, "UTF-8");
			while (in.hasNextLine())
				lines.add(in.nextLine());
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			for (String line = lines.poll(); line != null; line = lines.poll())
				if (!server.line(line))
					System.exit(0);
			server.tick(1);
			Thread.sleep(50);
		}
	}
}
