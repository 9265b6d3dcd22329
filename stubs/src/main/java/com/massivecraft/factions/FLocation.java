// Stand-in for Factions' FLocation: a world's chunk.
package com.massivecraft.factions;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;

public class FLocation {

    private final List<Object> chunk;

    public FLocation(Location location) {
        chunk = Arrays.asList(location.getWorld().getName(), (int) Math.floor(location.getX()) >> 4, (int) Math.floor(location.getZ()) >> 4);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FLocation && chunk.equals(((FLocation) other).chunk);
    }

    @Override
    public int hashCode() {
        return chunk.hashCode();
    }
}
