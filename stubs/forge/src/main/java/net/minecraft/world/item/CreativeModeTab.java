/*
 * Stand-in for Minecraft 1.20.1's creative inventory tab: a display name and an icon.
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

    public Component m_40786_() {
        return displayName;
    }

    public ItemStack m_40787_() {
        return icon;
    }
}
