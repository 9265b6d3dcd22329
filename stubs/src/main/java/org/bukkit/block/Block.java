// Stand-in for Bukkit's Block: a position; the types set are kept here (BEDROCK at y 0, else AIR).
package org.bukkit.block;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {

    private static final Map<List<Object>, Material> TYPES = new HashMap<>();

    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return TYPES.getOrDefault(Arrays.asList(world, x, y, z), y == 0 ? Material.BEDROCK : Material.AIR);
    }

    public void setType(Material type) {
        TYPES.put(Arrays.asList(world, x, y, z), type);
    }

    public Block getRelative(BlockFace face) {
        return new Block(world, x + face.x, y + face.y, z + face.z);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public World getWorld() {
        return world;
    }

    public Collection<ItemStack> getDrops() {
        // Every non-air block drops one of itself here; in Bukkit, drops follow the block's loot,
        // so stone gives cobblestone and bedrock gives nothing.
        return getType() == Material.AIR ? Collections.emptyList() : Collections.singletonList(new ItemStack(getType(), 1));
    }
}
