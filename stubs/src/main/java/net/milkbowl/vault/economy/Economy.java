// Stand-in for Vault's Economy, kept in memory: balances start at 0.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Economy {

    private final Map<Player, Double> balances = new HashMap<>();

    public double getBalance(Player player) {
        return balances.getOrDefault(player, 0.0);
    }

    /**
     * Void here; Vault's withdrawPlayer returns an EconomyResponse.
     */
    public void withdrawPlayer(Player player, double amount) {
        depositPlayer(player, -amount);
    }

    public void depositPlayer(Player player, double amount) {
        balances.put(player, getBalance(player) + amount);
    }
}
