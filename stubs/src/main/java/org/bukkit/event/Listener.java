// Stand-in for the Bukkit API (stubs/), not the real thing: only the members that are called.
package org.bukkit.event;

public interface Listener {
}
