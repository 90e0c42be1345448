/*
 * Stand-in for Minecraft 1.21's creative inventory tab: a display name and an icon.
 */
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;
    private final ItemStack icon;

    public CreativeModeTab(Component displayName, ItemStack icon) {
        this.displayName = displayName;
        this.icon = icon;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public ItemStack getIconItem() {
        return icon;
    }
}
