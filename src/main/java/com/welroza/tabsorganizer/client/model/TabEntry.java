/*
 * Carries a tab's id, display name, icon stack and original index.
 */
package com.welroza.tabsorganizer.client.model;

import net.minecraft.world.item.ItemStack;

public record TabEntry(String id, String displayName, ItemStack icon, int originalIndex) {}
