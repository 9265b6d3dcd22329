// Stand-in for Factions' Board: which faction claims each chunk.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;

public class Board {

    private static final Board INSTANCE = new Board();

    private final Map<FLocation, Faction> claims = new HashMap<>();

    public static Board getInstance() {
        return INSTANCE;
    }

    public Faction getFactionAt(FLocation location) {
        return claims.getOrDefault(location, Faction.WILDERNESS);
    }

    public void setFactionAt(Faction faction, FLocation location) {
        claims.put(location, faction);
    }
}
