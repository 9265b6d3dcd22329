// Stand-in for a Factions faction; Wilderness has unclaimed land and factionless players.
package com.massivecraft.factions;

public class Faction {

    static final Faction WILDERNESS = new Faction("Wilderness");

    private final String tag;

    public Faction(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
