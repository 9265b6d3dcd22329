/*
 * Handles the gen bucket menu and the block generation. The genbucket command opens a hopper menu
 * holding the three gen items, and clicks in that menu give the player a copy. The bucket and sand
 * listeners call generate or generateScaffold, which check territory and balance, charge the price
 * and start a repeating task. Each tick of that task fills one more block of a column, downward
 * for buckets and upward for sand. A column stops at a solid block, or when the first block is
 * removed or changed, which also tells the player.
 */
package com.renrirex.spigot.genbucket.genbuckets;

import com.renrirex.spigot.genbucket.Main;
import com.renrirex.spigot.genbucket.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class GenBucket implements Listener, CommandExecutor {
    
    /**
     * Generates the blocks
     * @param event The PlayerBucketEmptyEvent
     * @param material The Material to place
     * @param mainPath The Path to obtain values from the configuration
     */
    static void generate(PlayerBucketEmptyEvent event, Material material, String mainPath) {
        Player player = event.getPlayer();
        double price = Main.getInstance().getConfig().getDouble(mainPath+".price");
        // Cancelling before any check means the lava is never poured, even when the gen is refused
        // for territory or money.
        event.setCancelled(true);
        if (!Utils.isInTerritory(player, event.getBlockClicked())) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                Main.getInstance().getConfig().getString("messages.not-in-territory")));
            return;
        }
        // The price read here as a double is the same one shown in the item name as an int, and
        // %money% in the message is replaced with it.
        if (Main.econ.getBalance(player) < price) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                Main.getInstance().getConfig().getString("messages.genbucket-no-money")
                            .replaceAll("%money%", String.valueOf(price))));
            return;
            
        }
        Block placedBlock = event.getBlockClicked().getRelative(event.getBlockFace());
        // Below Y 3 the method returns silently and charges nothing.
        if (placedBlock.getLocation().getY() < 3) {
            return;
        }
        // Money is taken only after every check has passed, so a refused gen costs nothing.
        Main.econ.withdrawPlayer(player, price);
        placedBlock.setType(material);
        int x = placedBlock.getX(), y = placedBlock.getY(), z = placedBlock.getZ();
        // The timer waits generating-speed ticks before the first run and then runs every
        // generating-speed ticks, and u counts the runs so each run reaches one block lower.
        new BukkitRunnable() {
            int u;
            Block generatingBlock;
            Block startingBlock;

            public void run() {
                u++;
                startingBlock = event.getBlockClicked().getRelative(event.getBlockFace());
                generatingBlock = startingBlock.getWorld().getBlockAt(x, y - u, z);
                Block generatingBlockBelow = startingBlock.getWorld().getBlockAt(x, y - u - 1, z);
                // If the next target is already solid, the column ends without placing anything.
                if (generatingBlock.getType() != Material.AIR) {
                    this.cancel();
                    return;
                }
                // Cancelling here stops later runs but still lets this run place its block. For
                // example, with the first block at y 70 and solid ground at 65, runs fill 69, 68,
                // 67 and then 66, and the fourth run stops the task because 65 is not air.
                if (generatingBlockBelow.getType() != Material.AIR)
                    this.cancel();
                // The first block is re-read on each run, so breaking or replacing it stops the
                // column part way and sends the cancelled message.
                if (startingBlock.getType() != material) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            Main.getInstance().getConfig().getString("messages.genbucket-cancelled")));
                    this.cancel();
                    return;
                }
                generatingBlock.setType(material);
            }
        }.runTaskTimer(Main.getInstance(), Main.getInstance().getConfig().getLong("generating-speed"), Main.getInstance().getConfig().getLong("generating-speed"));
    }

    /**
     * Generates the sand column above the placed sand gen bucket
     * @param event The BlockPlaceEvent
     * @param material The Material to place
     */
    static void generateScaffold(BlockPlaceEvent event, Material material) {
        // Unlike generate, this method cancels the event only when it refuses, so an accepted sand
        // block stays where the player placed it.
        Player player = event.getPlayer();
        double price = Main.getInstance().getConfig().getDouble("sand.price");
        if (!Utils.isInTerritory(player, event.getBlockPlaced())) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    Main.getInstance().getConfig().getString("messages.not-in-territory")));
            event.setCancelled(true);
            return;
        }
        if (Main.econ.getBalance(player) < price) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    Main.getInstance().getConfig().getString("messages.genbucket-no-money").replaceAll("%money%", String.valueOf(price))));
            event.setCancelled(true);
            return;
        }
        // Needs a non-air block under the placed sand, otherwise the placement is cancelled before
        // any charge.
        if (event.getBlockPlaced().getRelative(BlockFace.DOWN).getType() == Material.AIR) {
            event.setCancelled(true);
            return;
        }
        Main.econ.withdrawPlayer(player, price);
        Block placedBlock = event.getBlockPlaced();
        placedBlock.setType(material);
        // The item in hand is replaced with a fresh sand gen item from the config.
        player.setItemInHand(Main.getInstance().getSand());
        int x = placedBlock.getX(), y = placedBlock.getY(), z = placedBlock.getZ();
        new BukkitRunnable() {
            int u;
            Block generatingBlock;
            Block startingBlock;

            public void run() {
                u++;
                startingBlock = event.getBlockPlaced();
                generatingBlock = startingBlock.getWorld().getBlockAt(x, y + u, z);
                Block generatingBlockAbove = startingBlock.getWorld().getBlockAt(x, y + u + 1, z);
                // Ends the column when the target is not air or lies above Y 255. With the block
                // at y 250, the sixth run targets 256 and stops.
                if (generatingBlock.getType() != Material.AIR || y + u > 255) {
                    this.cancel();
                    return;
                }
                // As with buckets, cancelling here still lets this run place its block, so the
                // column reaches up to the block just under an obstruction.
                if (generatingBlockAbove.getType() != Material.AIR)
                    this.cancel();
                if (startingBlock.getType() != material) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            Main.getInstance().getConfig().getString("messages.genbucket-cancelled")));
                    this.cancel();
                    return;
                }
                generatingBlock.setType(material);
            }
        }.runTaskTimer(Main.getInstance(), Main.getInstance().getConfig().getLong("generating-speed"), Main.getInstance().getConfig().getLong("generating-speed"));
    }

    /**
     * Opens the gen bucket menu
     * @param sender The command sender
     * @param command The command
     * @param label The command label
     * @param args The args
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false for a non-player makes Bukkit show the command's usage as well as the
        // message.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    Main.getInstance().getConfig().getString("messages.not-player")));
            return false;
        }
        Player player = (Player) sender;
        if (command.getName().equalsIgnoreCase("genbucket")) {
            // Any arguments do nothing and still return true.
            if (args.length == 0) {
                Inventory inventory = Bukkit.createInventory(null, InventoryType.HOPPER, ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("gui.name")));
                // The hopper slots are 0 to 4, so the three items sit in the middle three slots.
                inventory.setItem(1, Main.getInstance().getCobbleStone());
                inventory.setItem(2, Main.getInstance().getObsidian());
                inventory.setItem(3, Main.getInstance().getSand());
                player.openInventory(inventory);
            }
        }
        return true;
    }

    /**
     * Gives the player the clicked gen buckets
     * @param event The event
     */
    @SuppressWarnings("deprecation")
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getWhoClicked() instanceof Player) {
            Player player = (Player) event.getWhoClicked();
            if (event.getClickedInventory() == null) {
                return;
            }
            Inventory inventory = event.getClickedInventory();
            if (event.getCurrentItem() == null) {
                return;
            }
            ItemStack click = event.getCurrentItem();
            if (inventory.getTitle() == null) {
                return;
            }
            // Only the inventory actually clicked is checked, so clicks in the player's own
            // inventory below the menu are neither cancelled nor handled.
            if (!inventory.getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("gui.name")))) {
                return;
            }
            // Cancelling keeps the menu's items in place, and the player gets a new copy instead
            // of taking the displayed one.
            event.setCancelled(true);
            if (!click.hasItemMeta() || !click.getItemMeta().hasDisplayName()) {
               return;
            }
            // isSimilar ignores stack size, so the clicked item matches whenever its type and meta
            // equal the freshly built gen item.
            if (click.isSimilar(Main.getInstance().getCobbleStone())) {
                player.getInventory().addItem(Main.getInstance().getCobbleStone());
                player.playSound(player.getLocation(), Sound.ANVIL_LAND, 2, 2);
            }

            if (click.isSimilar(Main.getInstance().getObsidian())) {
                player.getInventory().addItem(Main.getInstance().getObsidian());
                player.playSound(player.getLocation(), Sound.ANVIL_LAND, 2, 2);
            }

            if (click.isSimilar(Main.getInstance().getSand())) {
                player.getInventory().addItem(Main.getInstance().getSand());
                player.playSound(player.getLocation(), Sound.ANVIL_LAND, 2, 2);
            }
        }
    }
}
