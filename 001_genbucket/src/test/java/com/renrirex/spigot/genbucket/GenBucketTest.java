/*
 * Drives the gen bucket plugin through the in-memory server. Before each test the old config is
 * deleted, the plugin is loaded from the compiled classes and enabled, and one player gets a
 * faction, a claim on the chunk it stands in and 1000 money. Each test then sends commands, menu
 * clicks and bucket or block-place events and advances server ticks. It reads the outcome from
 * world blocks, the economy balance and the messages the player collected. Waits are multiples of
 * the generating-speed read from the config.
 */
package com.renrirex.spigot.genbucket;

import static org.junit.Assert.*;

import com.massivecraft.factions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.inventory.*;
import org.junit.*;

public class GenBucketTest {

    private static final File CONFIG = new File("target/GenBucket/config.yml");

    private Server server;
    private World world;
    private Player player;
    /**
     * Value of generating-speed from the config; waiting one tick less than it is asserted to
     * leave the block below the clicked height unset.
     */
    private long speed;

    @Before
    public void start() throws Exception {
        // Removed first so that enabling writes the default config again, which the first test
        // reads back.
        CONFIG.delete();
        server = new Server();
        // Set before loading so that calls through the Bukkit class while the plugin enables reach
        // this server.
        Bukkit.setServer(server);
        server.getPluginManager().enablePlugin(server.getPluginManager().loadPlugin(new File("target/classes")));
        player = server.join("Steve");
        world = player.getLocation().getWorld();
        // The new faction claims the chunk the player stands in; the tests treat blocks near the
        // origin as inside that land and blocks around 100, 100 as outside.
        Faction faction = new Faction("Builders");
        FPlayers.getInstance().getByPlayer(player).setFaction(faction);
        Board.getInstance().setFactionAt(faction, new FLocation(player.getLocation()));
        // Main.econ is the economy the plugin picked up on enabling; every test starts the player
        // at 1000.
        Main.econ.depositPlayer(player, 1000);
        speed = Main.getInstance().getConfig().getLong("generating-speed");
    }

    @Test
    public void enablingWritesTheConfigAndTakesVaultsEconomy() throws Exception {
        assertTrue(new String(Files.readAllBytes(CONFIG.toPath())).contains("generating-speed: 10"));
        assertSame(server.getServicesManager().getRegistration(Economy.class).getProvider(), Main.econ);
    }

    @Test
    public void genbucketOpensTheMenuForPlayersOnly() {
        server.dispatchCommand(player, "genbucket");
        Inventory menu = player.getOpenInventory();
        assertEquals("§8Gen Buckets", menu.getTitle());
        // Slot 1 is the cobblestone bucket at 100, the price the wall test later sees withdrawn.
        assertEquals("§7Cobblestone Gen Bucket §a$100", menu.getItem(1).getItemMeta().getDisplayName());
        // The console gets only the refusal message.
        server.dispatchCommand(server.getConsoleSender(), "genbucket");
        assertEquals(Arrays.asList("§cOnly players can use this command."), server.getConsoleSender().getMessages());
    }

    @Test
    public void aClickInTheMenuGivesTheClickedBucketOnly() {
        server.dispatchCommand(player, "genbucket");
        Inventory menu = player.getOpenInventory();
        // A menu click is cancelled and puts an item similar to the clicked one into the player's
        // first slot.
        assertTrue(call(new InventoryClickEvent(player, menu, 2)).isCancelled());
        assertTrue(menu.getItem(2).isSimilar(player.getInventory().getItem(0)));
        // A second menu click must not add to slot 0, and a click in the player's own inventory is
        // left uncancelled; slot 0 still holds one bucket.
        call(new InventoryClickEvent(player, menu, 4));
        assertFalse(call(new InventoryClickEvent(player, player.getInventory(), 0)).isCancelled());
        assertEquals(1, player.getInventory().getItem(0).getAmount());
    }

    @Test
    public void cobblestoneAndObsidianBucketsBuildAWallDownToTheGround() {
        // The clicked block sits at y 5; EAST puts the cobblestone wall at x 3 and WEST the
        // obsidian wall at x 1, each reaching down to y 1.
        Block wall = stone(2, 5, 2);
        assertTrue(emptyBucket(Main.getInstance().getCobbleStone(), wall, BlockFace.EAST).isCancelled());
        emptyBucket(Main.getInstance().getObsidian(), wall, BlockFace.WEST);
        // Both prices are taken before any tick: 1000 - 100 - 250 = 650.
        assertEquals(1000 - 100 - 250, Main.econ.getBalance(player), 0);
        tick(speed - 1);
        assertEquals(Material.AIR, type(3, 4, 2));
        // Ten steps' worth of ticks covers the five blocks of each wall.
        tick(speed * 10);
        for (int y = 1; y <= 5; y++) {
            assertEquals(Material.COBBLESTONE, type(3, y, 2));
            assertEquals(Material.OBSIDIAN, type(1, y, 2));
        }
    }

    @Test
    public void bucketsOutsideTheLandOrWithoutMoneyOrRemovedStopWithAMessage() {
        // A start at y 2 is asserted to cost nothing and send no message: 1000 - 950 leaves
        // exactly the 50 checked below.
        emptyBucket(Main.getInstance().getCobbleStone(), stone(2, 2, 2), BlockFace.EAST);
        // Outside the claim: first message, nothing charged and nothing built at 101, 5, 100.
        emptyBucket(Main.getInstance().getCobbleStone(), stone(100, 5, 100), BlockFace.EAST);
        // Leaves 50, under the 100 price, so the next use builds nothing and sends the second
        // message.
        Main.econ.withdrawPlayer(player, 950);
        emptyBucket(Main.getInstance().getCobbleStone(), stone(2, 5, 2), BlockFace.EAST);
        assertEquals(Material.AIR, type(3, 5, 2));
        assertEquals(50, Main.econ.getBalance(player), 0);
        Main.econ.depositPlayer(player, 50);
        // Paid this time, but its first block at (3, 5, 2) is cleared before any tick, so the run
        // stops with the third message and (3, 4, 2) stays air.
        emptyBucket(Main.getInstance().getCobbleStone(), stone(2, 5, 2), BlockFace.EAST);
        world.getBlockAt(3, 5, 2).setType(Material.AIR);
        tick(speed * 10);
        assertEquals(Material.AIR, type(3, 4, 2));
        assertEquals(Material.AIR, type(101, 5, 100));
        assertEquals(Arrays.asList("§cYou can only use gen buckets in your own faction's land.", "§cYou need §e$100.0 §cfor this gen bucket.",
                "§cThe gen bucket was cancelled."), player.getMessages());
    }

    @Test
    public void theSandBucketRaisesAColumnAndComesBackToTheHand() {
        stone(0, 5, 0);
        ItemStack sand = Main.getInstance().getSand();
        // Sand placed at (0, 1, 0) under the stone at y 5 is allowed and costs 50.
        assertFalse(placeSand(sand, 0, 1).isCancelled());
        assertEquals(1000 - 50, Main.econ.getBalance(player), 0);
        // The hand gets a new stack similar to the sand bucket, so the bucket is kept after use.
        assertNotSame(sand, player.getItemInHand());
        assertTrue(sand.isSimilar(player.getItemInHand()));
        // A second column started at y 251 stops at 255; y 256 stays air.
        stone(5, 250, 5);
        placeSand(sand, 5, 251);
        tick(speed * 10);
        assertEquals(Material.SAND, type(5, 255, 5));
        assertEquals(Material.AIR, type(5, 256, 5));
        // The first column fills y 1 to 4 and stops under the stone at y 5.
        for (int y = 1; y <= 5; y++) {
            assertEquals(y < 5 ? Material.SAND : Material.STONE, type(0, y, 0));
        }
    }

    @Test
    public void theSandBucketOverAirOutsideTheLandOrWithoutMoneyIsCancelled() {
        ItemStack sand = Main.getInstance().getSand();
        // At y 3 nothing was set below, and the place is cancelled without a message.
        assertTrue(placeSand(sand, 0, 3).isCancelled());
        assertTrue(placeSand(sand, 100, 1).isCancelled());
        // Leaves 10, under the 50 price: cancelled, not charged, second message.
        Main.econ.withdrawPlayer(player, 990);
        assertTrue(placeSand(sand, 0, 1).isCancelled());
        assertEquals(10, Main.econ.getBalance(player), 0);
        assertEquals(Arrays.asList("§cYou can only use gen buckets in your own faction's land.", "§cYou need §e$50.0 §cfor this gen bucket."), player.getMessages());
    }

    private Material type(int x, int y, int z) {
        return world.getBlockAt(x, y, z).getType();
    }

    private Block stone(int x, int y, int z) {
        Block block = world.getBlockAt(x, y, z);
        block.setType(Material.STONE);
        return block;
    }

    /**
     * The event's own item is a plain empty bucket; the gen bucket is put in the hand beforehand.
     */
    private Event emptyBucket(ItemStack bucket, Block clicked, BlockFace face) {
        player.setItemInHand(bucket);
        return call(new PlayerBucketEmptyEvent(player, clicked, face, new ItemStack(Material.BUCKET, 1)));
    }

    /**
     * Sets the block to sand first, as a placed block would be, then fires the event; z always
     * equals x here.
     */
    private Event placeSand(ItemStack sand, int x, int y) {
        Block placed = world.getBlockAt(x, y, x);
        placed.setType(Material.SAND);
        player.setItemInHand(sand);
        return call(new BlockPlaceEvent(placed, sand, player));
    }

    /**
     * Returns the event so callers can check whether a handler cancelled it.
     */
    private Event call(Event event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    /**
     * One server.tick per tick, so scheduled generating steps run in order.
     */
    private void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            server.tick();
        }
    }
}
