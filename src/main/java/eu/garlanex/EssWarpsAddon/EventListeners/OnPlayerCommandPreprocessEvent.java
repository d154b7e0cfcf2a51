package eu.garlanex.EssWarpsAddon.EventListeners;

import eu.garlanex.EssWarpsAddon.Main;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class OnPlayerCommandPreprocessEvent {

    public static void Event(PlayerCommandPreprocessEvent e){
        Player p = e.getPlayer();
        String uuid = p.getUniqueId().toString();
        String cmd = e.getMessage();
        // Lowercased so the command matches in any case; the warp name is taken as typed, since
        // warpLocations keys are case-sensitive.
        cmd = cmd.toLowerCase();
        if (cmd.contains("/warp ") && p.hasPermission("essentials.warp")){
            String[] args = e.getMessage().split(" ");
            if (args.length < 2) {
                return;
            }
            Location loc = Main.warpLocations.get(args[1]);
            // Players without a visited list are left to the normal command.
            if(loc != null && Main.warpsVisited.get(uuid) != null && canUseWarp(p, args[1])){
                List<String> visitedWarps = Main.warpsVisited.get(uuid);
                // First use of this warp: teleport directly instead of running the command
                if(!visitedWarps.contains(args[1])){
                    // Cancelling stops the normal warp command from also running; repeat uses of
                    // this warp go through it.
                    e.setCancelled(true);
                    p.teleport(loc);
                    visitedWarps.add(args[1]);
                    Main.warpsVisited.put(uuid, visitedWarps);
                }
            }
        }
    }

    private static boolean canUseWarp(Player p, String warp){
        return p.hasPermission("essentials.warps." + warp) || p.hasPermission("essentials.warps.*");
    }
}
