// Stand-in for Bukkit's services manager, serving Vault's Economy.
package org.bukkit.plugin;

import net.milkbowl.vault.economy.Economy;

public class ServicesManager {

    private final Economy economy = new Economy();

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        // Only Economy resolves here; Bukkit looks up registered providers.
        return service == Economy.class ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
    }
}
