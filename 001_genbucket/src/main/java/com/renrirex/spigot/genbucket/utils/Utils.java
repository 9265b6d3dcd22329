/*
 * Builds named, lored items with '&' colour codes and tells whether a block stands in land claimed
 * by the player's own faction.
 */
package com.renrirex.spigot.genbucket.utils;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {

    public static ItemStack createItem(Material material, int amount, String name, List<String> lore) {
        ItemStack itemStack = new ItemStack(material, amount);
        ItemMeta itemMeta = itemStack.getItemMeta();
        // '&' codes become colour codes in the name and each lore line, so "&aGen" shows green
        // "Gen".
        itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        List<String> loreArray = new ArrayList<>();
        for (String loreBit : lore) {
            loreArray.add(ChatColor.translateAlternateColorCodes('&', loreBit));
        }
        itemMeta.setLore(loreArray);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    public static boolean isInTerritory(Player player, Block block) {
        // Matching is by tag text, ignoring case, so factions whose tags differ only in case count
        // as the same.
        return Board.getInstance().getFactionAt(new FLocation(block.getLocation())).getTag().equalsIgnoreCase(FPlayers.getInstance().getByPlayer(player).getFaction().getTag());
    }
}
