/*
 * Adds diamond pickaxe and shovel tools that are built from config, and a block-break listener
 * that turns them into area miners. The /shockwave command gives a player one of seven tools,
 * chosen by ID. Each tool is rebuilt from the pickaxes.N or shovels.N config section every time it
 * is needed. When a block is broken, the listener compares the held item with each rebuilt tool by
 * material and display name. On a match, it cancels the break outside the player's faction
 * territory, or else runs a Shockwave with that tool's add and range values.
 */
package com.renrirex.spigot.shockwavepickaxes;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ShockwavePickaxes extends JavaPlugin implements Listener {

    /*
    Listeners / Plugin Loading
     */
    public void onEnable() {
        loadConfig();
        getCommand("shockwave").setExecutor(this);
        getServer().getPluginManager().registerEvents(this, this);
    }

    /*
    Config Messages
     */
    private String NOT_IN_TERRITORY = ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.not-in-territory"));
    /**
     * These messages are read and colour-translated once, while the plugin instance is being
     * built, which happens before onEnable runs loadConfig. Later changes to these config keys do
     * not reach these fields.
     */
    private String NO_PERMISSION = ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.no-permission"));
    private String INVALID_SYNTAX = ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.invalid-syntax"));
    private String NOT_ONLINE = ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.not-online"));

    /*
    Util Methods
     */
    private ItemStack getLevelOne() {
        // Each getter builds a fresh one-item stack from its config section on every call. Both
        // the command and the break listener use the getters, so a tool given out earlier is still
        // recognised only while its material and display name match the current config.
        return createItem(Material.DIAMOND_PICKAXE, getConfig().getString("pickaxes.1.name"), getConfig().getStringList("pickaxes.1.lore"), getConfig().getInt("pickaxes.1.efficiency-level"), getConfig().getInt("pickaxes.1.unbreaking-level"));
    }

    private ItemStack getLevelTwo() {
        return createItem(Material.DIAMOND_PICKAXE, getConfig().getString("pickaxes.2.name"), getConfig().getStringList("pickaxes.2.lore"), getConfig().getInt("pickaxes.2.efficiency-level"), getConfig().getInt("pickaxes.2.unbreaking-level"));
    }

    private ItemStack getLevelThree() {
        return createItem(Material.DIAMOND_PICKAXE, getConfig().getString("pickaxes.3.name"), getConfig().getStringList("pickaxes.3.lore"), getConfig().getInt("pickaxes.3.efficiency-level"), getConfig().getInt("pickaxes.3.unbreaking-level"));
    }

    private ItemStack getLevelFour() {
        return createItem(Material.DIAMOND_PICKAXE, getConfig().getString("pickaxes.4.name"), getConfig().getStringList("pickaxes.4.lore"), getConfig().getInt("pickaxes.4.efficiency-level"), getConfig().getInt("pickaxes.4.unbreaking-level"));
    }

    private ItemStack getLevelFive() {
        return createItem(Material.DIAMOND_PICKAXE, getConfig().getString("pickaxes.5.name"), getConfig().getStringList("pickaxes.5.lore"), getConfig().getInt("pickaxes.5.efficiency-level"), getConfig().getInt("pickaxes.5.unbreaking-level"));
    }

    /**
     * The shovel variants read the shovels.1 and shovels.2 sections and use the diamond spade
     * material.
     */
    private ItemStack getLevelOneShovel() {
        return createItem(Material.DIAMOND_SPADE, getConfig().getString("shovels.1.name"), getConfig().getStringList("shovels.1.lore"), getConfig().getInt("shovels.1.efficiency-level"), getConfig().getInt("shovels.1.unbreaking-level"));
    }

    private ItemStack getLevelTwoShovel() {
        return createItem(Material.DIAMOND_SPADE, getConfig().getString("shovels.2.name"), getConfig().getStringList("shovels.2.lore"), getConfig().getInt("shovels.2.efficiency-level"), getConfig().getInt("shovels.2.unbreaking-level"));
    }

    public void onDisable() {

    }

    /*
    Load our Config
     */
    private void loadConfig() {
        // copyDefaults merges the plugin's bundled default values into the loaded config, and
        // saveConfig writes the result to disk, so missing keys are filled in.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    /*
    Listener for block breaks with a shockwave tool
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        if (event.getBlock() == null) {
            return;
        }
        Block block = event.getBlock();
        if (player.getItemInHand() == null) {
            return;
        }
        ItemStack hand = player.getItemInHand();
        // Only named items can match a shockwave tool, because isSimilar compares display names;
        // unnamed items end the handler before any config lookup.
        if (!hand.hasItemMeta() || !hand.getItemMeta().hasDisplayName()) {
            return;
        }
        if (hand.getType() != Material.DIAMOND_PICKAXE && hand.getType() != Material.DIAMOND_SPADE) {
            return;
        }
        // The break is cancelled only when both hold: the block is outside the player's faction
        // territory, and the held item matches one of the seven tools. A named diamond pickaxe
        // that matches no tool falls through to the else branch, where no check fires, and it
        // breaks the block normally.
        if (!isInTerritory(player, event.getBlock()) && Stream.of(getLevelOne(), getLevelTwo(), getLevelThree(), getLevelFour(), getLevelFive(), getLevelOneShovel(), getLevelTwoShovel()).anyMatch(tool -> isSimilar(hand, tool))) {
            player.sendMessage(NOT_IN_TERRITORY);
            event.setCancelled(true);
        } else {
            // The checks are independent ifs rather than else-ifs. If two config entries share a
            // material and a display name, a single break runs the shockwave for each of them in
            // turn.
            if (isSimilar(hand, getLevelOne())) {
                new Shockwave(player, block, getConfig().getInt("pickaxes.1.add"), getConfig().getInt("pickaxes.1.range")).run();
            }
            if (isSimilar(hand, getLevelTwo())) {
                new Shockwave(player, block, getConfig().getInt("pickaxes.2.add"), getConfig().getInt("pickaxes.2.range")).run();
            }
            if (isSimilar(hand, getLevelThree())) {
                new Shockwave(player, block, getConfig().getInt("pickaxes.3.add"), getConfig().getInt("pickaxes.3.range")).run();
            }
            if (isSimilar(hand, getLevelFour())) {
                new Shockwave(player, block, getConfig().getInt("pickaxes.4.add"), getConfig().getInt("pickaxes.4.range")).run();
            }
            if (isSimilar(hand, getLevelFive())) {
                new Shockwave(player, block, getConfig().getInt("pickaxes.5.add"), getConfig().getInt("pickaxes.5.range")).run();
            }
            if (isSimilar(hand, getLevelOneShovel())) {
                new Shockwave(player, block, getConfig().getInt("shovels.1.add"), getConfig().getInt("shovels.1.range")).run();
            }
            if (isSimilar(hand, getLevelTwoShovel())) {
                new Shockwave(player, block, getConfig().getInt("shovels.2.add"), getConfig().getInt("shovels.2.range")).run();
            }
        }
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("shockwave")) {
            // Returning false makes Bukkit also show the command's usage text after the message.
            if (!sender.hasPermission("shockwave.give")) {
                sender.sendMessage(NO_PERMISSION);
                return false;
            } else {
                // One or two arguments get the invalid-syntax message. Any count above three falls
                // through every check and returns true without sending a reply.
                if (args.length == 0) {
                    sender.sendMessage("/shockwavepickaxe give [Player] [ID]");
                }
                if (args.length == 1) {
                    sender.sendMessage(INVALID_SYNTAX);
                }
                if (args.length == 2) {
                    sender.sendMessage(INVALID_SYNTAX);
                }
                // Only the form give, player name, ID is handled. For example, "give <name> 6"
                // hands the named online player the level-one shovel.
                if (args.length == 3) {
                    if (args[0].equalsIgnoreCase("give")) {
                        Player target = Bukkit.getPlayer(args[1]);
                        if (target == null) {
                            sender.sendMessage(NOT_ONLINE);
                            return false;
                        }
                        // IDs 1 to 5 give pickaxes and IDs 6 and 7 give shovels; any other ID
                        // gives nothing and sends no message.
                        if (args[2].equalsIgnoreCase("1")) {
                            target.getInventory().addItem(getLevelOne());
                        }
                        if (args[2].equalsIgnoreCase("2")) {
                            target.getInventory().addItem(getLevelTwo());
                        }
                        if (args[2].equalsIgnoreCase("3")) {
                            target.getInventory().addItem(getLevelThree());
                        }
                        if (args[2].equalsIgnoreCase("4")) {
                            target.getInventory().addItem(getLevelFour());
                        }
                        if (args[2].equalsIgnoreCase("5")) {
                            target.getInventory().addItem(getLevelFive());
                        }
                        if (args[2].equalsIgnoreCase("6")) {
                            target.getInventory().addItem(getLevelOneShovel());
                        }
                        if (args[2].equalsIgnoreCase("7")) {
                            target.getInventory().addItem(getLevelTwoShovel());
                        }
                    }
                }
            }
        }
        return true;
    }

    /*
    Method for us creating the items
     */
    private ItemStack createItem(Material material, String displayName, List<String> lore, Integer efficiencyLevel, Integer unbreakingLevel) {
        ItemStack itemStack = new ItemStack(material, 1);
        // Unsafe enchantments accept levels above the vanilla maximum, so the efficiency and
        // unbreaking values from config are applied as they are.
        itemStack.addUnsafeEnchantment(Enchantment.DIG_SPEED, efficiencyLevel);
        itemStack.addUnsafeEnchantment(Enchantment.DURABILITY, unbreakingLevel);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));
        // Each lore line is colour-translated on its own; an empty lore list produces an item with
        // empty lore.
        List<String> loreArray = new ArrayList<>();
        for (String loreBit : lore) {
            loreArray.add(ChatColor.translateAlternateColorCodes('&', loreBit));
        }
        itemMeta.setLore(loreArray);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    /**
     * Compares the tag of the faction that owns the block's location with the tag of the player's
     * faction, ignoring case.
     */
    private boolean isInTerritory(Player player, Block block) {
        return (Board.getInstance().getFactionAt(new FLocation(block.getLocation())).getTag().equalsIgnoreCase(FPlayers.getInstance().getByPlayer(player).getFaction().getTag()));
    }

    /**
     * Only the material and the exact display name (colour codes included) are compared. Lore and
     * enchantments are ignored, so any diamond pickaxe renamed to the same coloured name counts as
     * the tool.
     */
    private boolean isSimilar(final ItemStack item1, final ItemStack item2) {
        if (item1.getType() != item2.getType()) {
            return false;
        } else {
            final ItemMeta item1Meta = item1.getItemMeta();
            final ItemMeta item2Meta = item2.getItemMeta();
            return (item1Meta.getDisplayName().equals(item2Meta.getDisplayName()));
        }
    }

}
