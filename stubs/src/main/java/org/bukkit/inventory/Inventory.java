// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

    private final String title;
    private final ItemStack[] contents;

    public Inventory(String title, int size) {
        this.title = title;
        contents = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    public ItemStack[] getContents() {
        return contents;
    }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            ItemStack similar = Arrays.stream(contents).filter(stack -> stack != null && stack.isSimilar(item)).findFirst().orElse(null);
            int empty = Arrays.asList(contents).indexOf(null);
            if (similar != null) {
                // Merges without a stack cap and drops items when full; Bukkit caps stacks and
                // returns leftovers.
                similar.amount += item.amount;
            } else if (empty >= 0) {
                contents[empty] = item;
            }
        }
    }
}
