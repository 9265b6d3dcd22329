// Stand-in for Factions' FPlayers.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class FPlayers {

    private static final FPlayers INSTANCE = new FPlayers();

    private final Map<Player, FPlayer> players = new HashMap<>();

    public static FPlayers getInstance() {
        return INSTANCE;
    }

    public FPlayer getByPlayer(Player player) {
        return players.computeIfAbsent(player, key -> new FPlayer());
    }
}
