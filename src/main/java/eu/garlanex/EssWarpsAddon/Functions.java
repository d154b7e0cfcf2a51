/*
 * Converts a Location to and from the comma-separated text of world name, x, y, z, yaw and pitch
 * that the warp .dat files store.
 */
package eu.garlanex.EssWarpsAddon;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Functions {

	// location to "world,x,y,z,yaw,pitch" (no ';', '#' or ':', which the .dat files use as separators)
	public static String loc2str(Location loc) {
		// A location in world_nether at 1.5, 70, -3.25 with yaw 90 and pitch -10 gives
		// "world_nether,1.5,70.0,-3.25,90.0,-10.0", because doubles and floats print with a
		// decimal point.
		return loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ() + "," + loc.getYaw() + "," + loc.getPitch();
	}

	// "world,x,y,z,yaw,pitch" to location:
	public static Location str2loc(String str) {
		String[] data = str.split(",");
		// Fields are read by position, so fewer than six throw ArrayIndexOutOfBoundsException and
		// a non-number throws NumberFormatException. The world is looked up by name on the running
		// server when this is called.
		return new Location(Bukkit.getWorld(data[0]), Double.parseDouble(data[1]), Double.parseDouble(data[2]), Double.parseDouble(data[3]), Float.parseFloat(data[4]), Float.parseFloat(data[5]));
	}

}
