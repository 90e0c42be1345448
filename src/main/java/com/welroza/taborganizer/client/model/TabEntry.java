/*
 * Immutable record bundling a tab's id, display name, icon stack and original index.
 */
package com.welroza.taborganizer.client.model;

import net.minecraft.world.item.ItemStack;

public record TabEntry(
        String id,
        String displayName,
        ItemStack icon,
        int originalIndex
) {
}
