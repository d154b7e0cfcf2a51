package eu.garlanex.EssWarpsAddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

// drives the stand-in server as a user's input lines do
class EssWarpsAddonTest {

	static final String ANN = UUID.nameUUIDFromBytes("OfflinePlayer:ann".getBytes(StandardCharsets.UTF_8)).toString();
	/**
	 * Every plug-in message begins with this prefix and its formatting codes, shown right after
	 * the sender tag.
	 */
	static final String P = "§6[EssWarpsAddon] §r";

	/**
	 * JUnit gives each test a fresh folder, and the plug-in's data folder is created at
	 * plugins/EssWarpsAddon inside it.
	 */
	@TempDir
	File dir;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	ConsoleServer server;

	// (re)starts the server on the same folder, with Main's static maps as empty as in a new JVM
	@BeforeEach
	void start() throws Exception {
		// The maps are static, so without clearing they would carry warps and visits from the
		// previous test or server into this one.
		Main.warpLocations.clear();
		Main.warpsVisited.clear();
		server = new ConsoleServer(dir, new PrintStream(out, true, "UTF-8"));
	}

	// what the server prints for these lines
	String run(String... lines) throws Exception {
		// Dropping earlier output means only what these lines print is returned.
		out.reset();
		for (String line : lines)
			server.line(line);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	File data(String name) {
		return new File(dir, "plugins/EssWarpsAddon/" + name);
	}

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void startRegistersCommandsAndListenerAndLoadsFiles() throws Exception {
		// Writing here relies on the start() before each test having already created the data
		// folder.
		Files.write(data("Warps.dat").toPath(), "home;world,1.5,64.0,-3.0,90.0,10.0\nmine;world_nether,7.0,12.0,8.0,0.0,0.0\n".getBytes());
		Files.write(data("Users.dat").toPath(), (ANN + ";home\n").getBytes());
		// Restarting makes the plug-in load the two files just written.
		start();
		String console = run("EssentialsWarpsAddon", "EssWarpsAddon", "warpFirstList", "warpFirsts", "setwarpfirst", "delwarpfirst", "warpfirst");
		assertFalse(console.contains("Unknown command."), console);
		String said = run("join ann", "op ann", "ann: /warpfirsts", "ann: /warp home", "ann: /warp mine");
		// Map order is not fixed, so either order of the two loaded warps is accepted.
		assertTrue(said.matches("(?s).*Warps: §r(home, mine|mine, home)\n.*"), said);
		// The loaded visit list already holds home, so /warp home falls through as an unknown
		// command. mine was never visited, so the first /warp mine teleports to its stored
		// location in world_nether.
		assertTrue(said.endsWith("[ann] Unknown command.\nann teleported to world_nether 7.0 12.0 8.0 0.0 0.0\n"), said);
	}

	@Test
	void setWarpFirstSetsWarpAtPlayerOnce() throws Exception {
		// The first set stores world_the_end 1 2 3 with yaw 4 and pitch 5. The second set, made
		// after moving, must not overwrite it, and a name containing ';' is refused.
		String said = run("join ann", "op ann", "tp ann world_the_end 1 2 3 4 5", "ann: /setwarpfirst spot", "tp ann world 9 9 9", "ann: /setwarpfirst spot", "ann: /setwarpfirst a;b");
		assertTrue(said.contains("[ann] " + P + "§eWarp set!\n") && said.endsWith("[ann] " + P + "§cWarp already exists!\n[ann] " + P + "§cWarp names cannot contain ';', ':' or '#'!\n"), said);
		// The stored warp is still the first position, which shows the duplicate set changed
		// nothing.
		assertEquals("world_the_end,1.0,2.0,3.0,4.0,5.0", Functions.loc2str(Main.warpLocations.get("spot")));
		// Neither the duplicate nor the refused name added an entry.
		assertEquals(1, Main.warpLocations.size());
	}

	@Test
	void delWarpFirstRemovesWarp() throws Exception {
		// The second delete finds nothing, which shows the first one removed the entry.
		String said = run("join ann", "op ann", "ann: /setwarpfirst spot", "ann: /delwarpfirst spot", "ann: /delwarpfirst spot");
		assertTrue(said.endsWith("[ann] " + P + "§eWarp deleted!\n[ann] " + P + "§cWarp not found!\n"), said);
		assertFalse(Main.warpLocations.containsKey("spot"));
	}

	@Test
	void warpFirstTeleportsToWarp() throws Exception {
		String said = run("join ann", "op ann", "tp ann world_nether 1 2 3 4 5", "ann: /setwarpfirst spot", "tp ann world 0 0 0", "ann: /warpfirst spot", "ann: /warpfirst nowhere");
		// ann is moved to world 0 0 0 before /warpfirst, so a teleport to world_nether 1.0 2.0 3.0
		// 4.0 5.0 can only come from the stored warp.
		assertTrue(said.endsWith("ann teleported to world_nether 1.0 2.0 3.0 4.0 5.0\n[ann] " + P + "§cWarp not found!\n"), said);
	}

	@Test
	void warpFirstsListsWarps() throws Exception {
		assertTrue(run("join ann", "op ann", "ann: /warpfirsts").endsWith("[ann] " + P + "§cNo Warps found!\n"));
		// Both command names must list the two warps, in the order a, b.
		String said = run("ann: /setwarpfirst a", "ann: /setwarpfirst b", "ann: /warpFirsts", "ann: /warpFirstList");
		assertTrue(said.endsWith("[ann] " + P + "§eWarps: §ra, b\n[ann] " + P + "§eWarps: §ra, b\n"), said);
	}

	@Test
	void essWarpsAddonShowsVersion() throws Exception {
		// ann is not op here, so the info command needs no permission, and the console gets the
		// same reply.
		String said = run("join ann", "ann: /EssWarpsAddon", "EssentialsWarpsAddon");
		assertTrue(said.contains("[ann] " + P + "§eEssWarpsAddon v1.0\n") && said.contains("[console] " + P + "§eEssWarpsAddon v1.0\n"), said);
	}

	@Test
	void joinKeepsVisitedList() throws Exception {
		run("join ann");
		// A first join gives ann an empty visit list.
		assertEquals(Collections.emptyList(), Main.warpsVisited.get(ANN));
		run("op ann", "ann: /setwarpfirst home", "ann: /warp home", "join ann");
		// A second join after visiting home keeps her list instead of resetting it.
		assertEquals(Arrays.asList("home"), Main.warpsVisited.get(ANN));
	}

	@Test
	void warpShortcutsFirstUseOnly() throws Exception {
		String said = run("join ann", "op ann", "join bob", "ann: /setwarpfirst Home", "tp ann world 5 5 5", "ann: /warp Home", "ann: /warp Home", "bob: /warp Home");
		// ann sets Home at the join spot, world 0 64 0, moves away, and her first /warp Home
		// teleports her back there. Her second use, and bob's first use as a non-op, reach the
		// server as unknown commands.
		assertTrue(said.endsWith("ann teleported to world 0.0 64.0 0.0 0.0 0.0\n[ann] Unknown command.\n[bob] Unknown command.\n"), said);
	}

	@Test
	void saveCycleWritesFilesThatLoadAgain() throws Exception {
		run("join ann", "op ann", "tp ann world_nether 1.5 70 -3.25 90 -10", "ann: /setwarpfirst home", "ann: /warp home");
		// The save task runs every 20 ticks. After 19 ticks the files exist but are still empty,
		// and the 20th tick writes them.
		server.tick(19);
		assertEquals("", read("Warps.dat"));
		server.tick(1);
		// Each warp is one line: its name, ';', then loc2str's text.
		assertEquals("home;world_nether,1.5,70.0,-3.25,90.0,-10.0\n", read("Warps.dat"));
		assertEquals(ANN + ";home\n", read("Users.dat"));
		// stop runs onDisable before the restart, and the restart reloads both files.
		run("stop");
		start();
		assertEquals("world_nether,1.5,70.0,-3.25,90.0,-10.0", Functions.loc2str(Main.warpLocations.get("home")));
		assertEquals(Arrays.asList("home"), Main.warpsVisited.get(ANN));
	}

	@Test
	void warpCommandsRefuseMissingArgumentPermissionAndConsole() throws Exception {
		// ann is op but gives no warp names, bob is not op, and the last four lines come from the
		// console.
		String said = run("join ann", "op ann", "join bob", "ann: /setwarpfirst", "ann: /delwarpfirst", "ann: /warpfirst",
				"bob: /setwarpfirst a", "bob: /delwarpfirst a", "bob: /warpfirst a", "bob: /warpfirsts",
				"setwarpfirst a", "delwarpfirst a", "warpfirst a", "warpfirsts");
		String console = "[console] You cannot set Warps via Console!\n";
		String denied = "[bob] " + P + "§cNo Permission!\n";
		// The exact match means a missing name prints only that command's usage line. Every warp
		// command, including the list one, refuses bob and refuses the console, and nothing else
		// is printed.
		assertEquals("[ann] " + P + "§e/setWarpFirst <WarpName>\n[ann] " + P + "§e/delWarpFirst <WarpName>\n[ann] " + P + "§e/WarpFirst <WarpName>\n"
				+ denied + denied + denied + denied + console + console + console + console, said);
	}
}
