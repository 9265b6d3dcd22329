// Stand-in for Bukkit's Material: the types the plugins use.
package org.bukkit;

public enum Material {
    AIR, STONE, BEDROCK, COBBLESTONE, OBSIDIAN, SAND, MOB_SPAWNER, BUCKET, LAVA_BUCKET, DIAMOND_PICKAXE, DIAMOND_SPADE
}
