package com.renrirex.spigot.genbucket.genbuckets;

import com.renrirex.spigot.genbucket.Main;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Watches block placement and hands off to GenBucket.generateScaffold with sand when the block in
 * the player's hand has the configured sand gen display name, compared without regard to case.
 */
public class Sand implements Listener {

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        if (event.getItemInHand() == null)
            return;
        // The name is taken from the player's hand, not from the event's item.
        ItemStack bucket = event.getPlayer().getItemInHand();
            if (bucket.hasItemMeta() && bucket.getItemMeta().hasDisplayName()) {
                if (bucket.getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getSand().getItemMeta().getDisplayName())) {
                    GenBucket.generateScaffold(event, Material.SAND);
                }
            }else {
                return;
            }
    }
}
