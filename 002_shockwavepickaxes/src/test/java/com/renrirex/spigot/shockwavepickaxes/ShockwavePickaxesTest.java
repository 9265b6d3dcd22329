/*
 * Drives the shockwave tool plugin through the in-memory server. Before each test the old config
 * is deleted, the plugin is loaded from the compiled classes and enabled, and one player joins a
 * faction that claims the chunk it stands in. Tools are handed out with the give command from the
 * console, then BlockBreakEvents are fired at 3x3x3 stone cubes inside and outside that claim.
 * Outcomes are read from block types, the player's inventory and the messages each sender
 * collected.
 */
package com.renrirex.spigot.shockwavepickaxes;

import static org.junit.Assert.*;

import com.massivecraft.factions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.*;

public class ShockwavePickaxesTest {

    private static final File CONFIG = new File("target/ShockwavePickaxes/config.yml");

    private Server server;
    private World world;
    private Player player;
    /**
     * Collects the replies to the console's give commands.
     */
    private CommandSender console;

    @Before
    public void start() throws Exception {
        // Removed so that enabling writes the default config again for the first test.
        CONFIG.delete();
        server = new Server();
        Bukkit.setServer(server);
        server.getPluginManager().enablePlugin(server.getPluginManager().loadPlugin(new File("target/classes")));
        console = server.getConsoleSender();
        player = server.join("Alex");
        world = player.getLocation().getWorld();
        // The faction claims the player's chunk; in these tests cubes centred at x 8 and x 15 with
        // z 8 count as inside, and the cube at 100, 100 as outside.
        Faction faction = new Faction("Miners");
        FPlayers.getInstance().getByPlayer(player).setFaction(faction);
        Board.getInstance().setFactionAt(faction, new FLocation(player.getLocation()));
    }

    @Test
    public void enablingWritesTheConfig() throws Exception {
        assertTrue(new String(Files.readAllBytes(CONFIG.toPath())).contains("not-online: '&cThat player is not online.'"));
    }

    @Test
    public void giveHandsOutTheFivePickaxesAndTwoShovels() {
        // IDs 1 to 7 fill the inventory in order, so slot 2 holds ID 3 and slot 6 holds ID 7; the
        // lowercase name still finds the player.
        for (int id = 1; id <= 7; id++) {
            server.dispatchCommand(console, "shockwave give alex " + id);
        }
        ItemStack[] items = player.getInventory().getContents();
        assertEquals("§bShockwave Pickaxe §7(Level 3)", items[2].getItemMeta().getDisplayName());
        assertEquals(Arrays.asList("§7Breaks a 7x7x7 cube."), items[2].getItemMeta().getLore());
        assertEquals(7, items[2].getEnchantmentLevel(Enchantment.DIG_SPEED));
        assertEquals(5, items[2].getEnchantmentLevel(Enchantment.DURABILITY));
        assertEquals(Material.DIAMOND_SPADE, items[6].getType());
        assertEquals("§bShockwave Shovel §7(Level 2)", items[6].getItemMeta().getDisplayName());
    }

    @Test
    public void giveAnswersMissingPermissionSyntaxAndOfflinePlayers() {
        // Each console line draws exactly one reply, in this order: the bare command gets a help
        // line, the two short give lines the usage, and the unknown name the offline message.
        for (String line : new String[]{"shockwave", "shockwave give", "shockwave give Alex", "shockwave give Nobody 1"}) {
            server.dispatchCommand(console, line);
        }
        // The player is not op, so the stub's hasPermission gives false and the give is refused.
        server.dispatchCommand(player, "shockwave give Alex 1");
        assertEquals(Arrays.asList("§cYou do not have permission to do that."), player.getMessages());
        assertEquals(Arrays.asList("/shockwavepickaxe give [Player] [ID]", "§cUsage: /shockwave give <player> <id>", "§cUsage: /shockwave give <player> <id>",
                "§cThat player is not online."), console.getMessages());
        assertNull(player.getInventory().getItem(0));
    }

    @Test
    public void aPickaxeBreaksItsCubeInTheLandIntoTheInventory() {
        // Stone at x 14-16, y 1-3, z 7-9.
        stoneCube(15, 8);
        world.getBlockAt(14, 2, 7).setType(Material.MOB_SPAWNER);
        server.dispatchCommand(console, "shockwave give Alex 1");
        // ID 1 breaks at (15, 1, 8), and the event is not cancelled.
        assertFalse(breakBlock(15, 1, 8).isCancelled());
        for (int y = 0; y <= 2; y++) {
            for (int z = 7; z <= 9; z++) {
                // x 16 is in the next 16-block chunk (16 >> 4 = 1 against 15 >> 4 = 0) and keeps
                // its stone, while x 15 is cleared at y 1-2; bedrock at y 0 stays.
                assertEquals(y == 0 ? Material.BEDROCK : Material.STONE, type(16, y, z));
                assertEquals(y == 0 ? Material.BEDROCK : Material.AIR, type(15, y, z));
            }
        }
        // The spawner and the stone at y 3 are left in place.
        assertEquals(Material.MOB_SPAWNER, type(14, 2, 7));
        assertEquals(Material.STONE, type(15, 3, 8));
        assertEquals(Material.STONE, player.getInventory().getItem(1).getType());
        // Slot 0 holds the tool and the stone is asserted in slot 1: 11 = the 12 stone at x 14-15,
        // y 1-2, z 7-9, less the spawner.
        assertEquals(11, player.getInventory().getItem(1).getAmount());
    }

    @Test
    public void aNamedToolOutsideTheLandIsStoppedAndAPlainOneLeftToTheServer() {
        stoneCube(100, 100);
        // ID 6 is one of the two shovels; breaking outside the claim is cancelled with a message,
        // and the neighbour keeps its stone.
        server.dispatchCommand(console, "shockwave give Alex 6");
        assertTrue(breakBlock(100, 1, 100).isCancelled());
        assertEquals(Material.STONE, type(101, 1, 100));
        // A plain diamond pickaxe given the same meta: its break is not cancelled and no second
        // message is sent.
        ItemStack renamed = new ItemStack(Material.DIAMOND_PICKAXE, 1);
        renamed.setItemMeta(player.getItemInHand().getItemMeta());
        player.setItemInHand(renamed);
        assertFalse(breakBlock(100, 2, 100).isCancelled());
        assertEquals(Arrays.asList("§cYou can only use shockwave tools in your own faction's land."), player.getMessages());
        // Inside the claim, a pickaxe without meta is not cancelled and leaves its neighbour at
        // (9, 1, 8) as stone.
        stoneCube(8, 8);
        player.setItemInHand(new ItemStack(Material.DIAMOND_PICKAXE, 1));
        assertFalse(breakBlock(8, 1, 8).isCancelled());
        assertEquals(Material.STONE, type(9, 1, 8));
    }

    private Material type(int x, int y, int z) {
        return world.getBlockAt(x, y, z).getType();
    }

    /**
     * Fills a 3x3 square around the middle on each of y 1 to 3.
     */
    private void stoneCube(int middleX, int middleZ) {
        for (int x = middleX - 1; x <= middleX + 1; x++) {
            for (int y = 1; y <= 3; y++) {
                for (int z = middleZ - 1; z <= middleZ + 1; z++) {
                    world.getBlockAt(x, y, z).setType(Material.STONE);
                }
            }
        }
    }

    /**
     * Fires the event through the plugin manager and returns it so its cancel state can be read.
     */
    private BlockBreakEvent breakBlock(int x, int y, int z) {
        BlockBreakEvent event = new BlockBreakEvent(world.getBlockAt(x, y, z), player);
        server.getPluginManager().callEvent(event);
        return event;
    }
}
