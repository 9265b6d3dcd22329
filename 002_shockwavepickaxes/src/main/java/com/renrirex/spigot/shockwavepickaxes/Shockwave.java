/*
 * Clears a cube of blocks next to a broken block and gives the drops to one player. The cube's
 * corner is the broken block shifted by the same offset on x, y and z, and the cube spans range
 * blocks along each axis. The plugin calls run() directly, so the work happens on the caller's
 * thread, not on a new thread.
 */
package com.renrirex.spigot.shockwavepickaxes;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayers;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Shockwave extends Thread {

    private Player player;
    private Block currentBlock;
    private int locationAdded;
    private int range;

    Shockwave(Player player, Block currentBlock, int locationAdded, int range) {
        this.player = player;
        this.currentBlock = currentBlock;
        this.locationAdded = locationAdded;
        this.range = range;
    }

    @Override
    public void run() {
        // With add -1 and range 3, the corner is one block lower on every axis, so offsets 0 to 2
        // cover the 3x3x3 cube centred on the broken block; a range of 0 or less clears nothing.
        Location location = this.currentBlock.getLocation().add(locationAdded, locationAdded, locationAdded);
        for (int x = 0; x < range; x++) {
            for (int y = 0; y < range; y++) {
                for (int z = 0; z < range; z++) {
                    Location blockLoc = new Location(location.getWorld(), (location.getX() + x), (location.getY() + y), (location.getZ() + z));
                    Block block = blockLoc.getBlock();
                    // Spawners and bedrock are never cleared, and neither are blocks that lie
                    // outside the player's own faction territory.
                    if ((block.getType() != Material.MOB_SPAWNER) && (block.getType() != Material.BEDROCK) && isInTerritory(block)) {
                        for (ItemStack drop : block.getDrops()) {
                            player.getInventory().addItem(drop);
                        }
                        block.setType(Material.AIR);
                    }
                }
            }
        }
        this.stop();
    }

    private boolean isInTerritory(Block block) {
        return Board.getInstance().getFactionAt(new FLocation(block.getLocation())).getTag().equalsIgnoreCase(FPlayers.getInstance().getByPlayer(player).getFaction().getTag());
    }
}
