/*
 * Sets up the plugin on enable by storing the shared instance, writing default config values to
 * disk, looking up a Vault economy provider, and registering the listeners and the genbucket
 * command executor. It also builds the three gen items from the config, and the listeners and the
 * menu compare against these items to recognise and hand them out.
 */
package com.renrirex.spigot.genbucket;

import com.renrirex.spigot.genbucket.genbuckets.CobbleStone;
import com.renrirex.spigot.genbucket.genbuckets.GenBucket;
import com.renrirex.spigot.genbucket.genbuckets.Obsidian;
import com.renrirex.spigot.genbucket.genbuckets.Sand;
import com.renrirex.spigot.genbucket.utils.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

    /**
     * Set first in onEnable and cleared on disable, so static callers such as the listeners reach
     * the running plugin through getInstance while it is enabled.
     */
    private static Main instance;
    /**
     * Stays null when Vault is not loaded or no Economy service is registered, because
     * setupEconomy then returns before assigning it.
     */
    public static Economy econ = null;

    @Override
    public void onEnable() {
        instance = this;
        loadConfig();
        setupEconomy();
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new Obsidian(), this);
        pm.registerEvents(new GenBucket(), this);
        pm.registerEvents(new CobbleStone(), this);
        pm.registerEvents(new Sand(), this);
        getCommand("genbucket").setExecutor(new GenBucket());
    }

    @Override
    public void onDisable() {
        instance = null;
    }

    private void loadConfig() {
        // Copying defaults and then saving writes any keys that the bundled defaults have but the
        // file lacks, so the later getString and getInt lookups find values.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    private void setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return;
        }
        econ = rsp.getProvider();
    }

    public ItemStack getCobbleStone() {
        // The display name is built by putting the price, read as an int, in place of %price%, and
        // the listeners match a held bucket against exactly this name.
        return Utils.createItem(Material.LAVA_BUCKET, 1, getConfig().getString("cobblestone.name").replace("%price%", String.valueOf(getConfig().getInt("cobblestone.price"))), getConfig().getStringList("cobblestone.lore"));
    }

    public ItemStack getObsidian() {
        return Utils.createItem(Material.LAVA_BUCKET, 1, getConfig().getString("obsidian.name").replace("%price%", String.valueOf(getConfig().getInt("obsidian.price"))), getConfig().getStringList("obsidian.lore"));
    }

    public ItemStack getSand() {
        // Unlike the two bucket items this is a sand block, so it is placed through
        // BlockPlaceEvent rather than emptied as a bucket.
        return Utils.createItem(Material.SAND, 1, getConfig().getString("sand.name").replace("%price%", String.valueOf(getConfig().getInt("sand.price"))), getConfig().getStringList("sand.lore"));
    }

    public static Main getInstance() {
        return instance;
    }
}
