// Stand-in for Bukkit's PlayerBucketEmptyEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerBucketEmptyEvent extends Event {

    private final Player player;
    private final Block blockClicked;
    private final BlockFace blockFace;
    private final ItemStack itemStack;

    public PlayerBucketEmptyEvent(Player player, Block blockClicked, BlockFace blockFace, ItemStack itemStack) {
        this.player = player;
        this.blockClicked = blockClicked;
        this.blockFace = blockFace;
        this.itemStack = itemStack;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlockClicked() {
        return blockClicked;
    }

    public BlockFace getBlockFace() {
        return blockFace;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
