// The start: runs both plugins once on the stand-in server.
package com.renrirex.spigot.example;

import com.massivecraft.factions.*;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class Example {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        PluginManager plugins = server.getPluginManager();
        plugins.enablePlugin(plugins.loadPlugin(new File("001_genbucket/target/genbucket-1.0.jar")));
        plugins.enablePlugin(plugins.loadPlugin(new File("002_shockwavepickaxes/target/shockwavepickaxes-1.0.jar")));
        Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
        Player player = server.join("Steve");
        World world = player.getLocation().getWorld();
        economy.depositPlayer(player, 1000);
        Faction faction = new Faction("Builders");
        FPlayers.getInstance().getByPlayer(player).setFaction(faction);
        Board.getInstance().setFactionAt(faction, new FLocation(player.getLocation()));

        server.dispatchCommand(player, "genbucket");
        plugins.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), 1));
        Block wall = world.getBlockAt(2, 6, 2);
        wall.setType(Material.STONE);
        plugins.callEvent(new PlayerBucketEmptyEvent(player, wall, BlockFace.EAST, new ItemStack(Material.BUCKET, 1)));
        for (int tick = 0; tick < 200; tick++) {
            server.tick();
        }
        System.out.print("Column from y 6 down:");
        for (int y = 6; y >= 0; y--) {
            System.out.print(" " + world.getBlockAt(3, y, 2).getType());
        }
        System.out.println("; balance: " + economy.getBalance(player));

        stoneCube(world, true);
        player.setItemInHand(null);
        server.dispatchCommand(server.getConsoleSender(), "shockwave give Steve 1");
        plugins.callEvent(new BlockBreakEvent(world.getBlockAt(8, 3, 8), player));
        System.out.print("Stone left in the 5x5x5 cube: " + stoneCube(world, false) + "; inventory:");
        for (ItemStack item : player.getInventory().getContents()) {
            System.out.print(item == null ? "" : " " + item.getType() + " x" + item.getAmount());
        }
        System.out.println();
        plugins.disablePlugins();
    }

    private static int stoneCube(World world, boolean fill) {
        int stone = 0;
        for (int x = 6; x <= 10; x++) {
            for (int y = 1; y <= 5; y++) {
                for (int z = 6; z <= 10; z++) {
                    Block block = world.getBlockAt(x, y, z);
                    if (fill) {
                        block.setType(Material.STONE);
                    }
                    stone += block.getType() == Material.STONE ? 1 : 0;
                }
            }
        }
        return stone;
    }
}
