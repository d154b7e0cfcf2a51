/*
 * Gives each joining player an empty visited-warps list under their UUID string, which the command
 * listener needs before it teleports.
 */
package eu.garlanex.EssWarpsAddon.EventListeners;

import eu.garlanex.EssWarpsAddon.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;

public class OnPlayerJoinEvent {

    public static void Event(PlayerJoinEvent e){

        Player p = e.getPlayer();
        String uuid = p.getUniqueId().toString();

        // Existing lists are kept, so recorded warps survive rejoins.
        if(Main.warpsVisited.get(uuid) == null){
            List<String> list = new ArrayList<String>();
            Main.warpsVisited.put(uuid, list);
        }

    }

}
