/*
 * Watches bucket emptying and hands off to GenBucket.generate with cobblestone and the cobblestone
 * config section when the held item's display name matches the configured cobblestone gen bucket
 * name, ignoring case.
 */
package com.renrirex.spigot.genbucket.genbuckets;

import com.renrirex.spigot.genbucket.Main;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.inventory.ItemStack;

public class CobbleStone implements Listener{

    @EventHandler
    public void onPlayerBucketEmpty(PlayerBucketEmptyEvent event) {
        if (event.getItemStack() == null) {
            return;
        }else {
            ItemStack bucket = event.getPlayer().getItemInHand();
            // Items without meta or a display name are never gen buckets, so plain lava buckets
            // empty normally.
            if (bucket.hasItemMeta() && bucket.getItemMeta().hasDisplayName()) {
                if (bucket.getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getCobbleStone().getItemMeta().getDisplayName())) {
                    GenBucket.generate(event, Material.COBBLESTONE, "cobblestone");
                }
            }else {
                return;
            }
        }
    }
}
