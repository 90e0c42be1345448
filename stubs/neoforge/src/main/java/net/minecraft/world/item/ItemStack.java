/*
 * Stand-in for Minecraft 1.21's item stack: one item, named by its id.
 */
package net.minecraft.world.item;

public class ItemStack {
    private final String item;

    public ItemStack(String item) {
        this.item = item;
    }

    public ItemStack copy() {
        return new ItemStack(item);
    }

    @Override
    public String toString() {
        return item;
    }
}
