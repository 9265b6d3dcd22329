// Stand-in for Bukkit's JavaPlugin: reads plugin.yml and config.yml beside its class as it is created.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads plugin.yml, both config.yml files and the command names as it is built, wrapping any
 * failure in IllegalStateException, unlike Bukkit, which loads config lazily; saveConfig throws
 * UncheckedIOException where Bukkit logs the error.
 */
public abstract class JavaPlugin extends Plugin implements CommandExecutor {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final File configFile;
    private final FileConfiguration config;

    protected JavaPlugin() {
        URL source = getClass().getProtectionDomain().getCodeSource().getLocation();
        try (URLClassLoader files = new URLClassLoader(new URL[]{source}, null)) {
            Map<String, Object> description = new Yaml().load(files.getResourceAsStream("plugin.yml"));
            configFile = new File(new File(new File(source.toURI()).getParentFile(), (String) description.get("name")), "config.yml");
            config = new FileConfiguration(configFile.exists() ? new Yaml().load(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8)) : null,
                    new Yaml().load(files.getResourceAsStream("config.yml")));
            for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
                commands.put((String) name, new PluginCommand((String) name));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
