// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

/**
 * A class here; Bukkit's Plugin is an interface.
 */
public class Plugin {

    public void onEnable() {
    }

    public void onDisable() {
    }
}
