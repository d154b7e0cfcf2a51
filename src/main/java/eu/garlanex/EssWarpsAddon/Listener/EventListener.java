/*
 * Forwards player-join and command-preprocess events to static handlers. Creating this object is
 * enough to start receiving both events, because its constructor registers it with the plugin
 * manager.
 */
package eu.garlanex.EssWarpsAddon.Listener;

import eu.garlanex.EssWarpsAddon.EventListeners.OnPlayerCommandPreprocessEvent;
import eu.garlanex.EssWarpsAddon.EventListeners.OnPlayerJoinEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class EventListener implements Listener {

    // registers itself, since Main keeps no reference to it
    public EventListener(Plugin plugin) {
        // The @EventHandler methods of this object become the registered handlers. Creating a
        // second instance would register them again, and each event would then reach the handlers
        // twice.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e){
        OnPlayerJoinEvent.Event(e);
    }

    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e){
        OnPlayerCommandPreprocessEvent.Event(e);
    }

}
