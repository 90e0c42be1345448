/*
 * Collects every non-vanilla creative tab in the order the registry gives before any reordering,
 * and turns each into a TabEntry with its id, display name, a copy of its icon and its position.
 * The per-thread bypass flag from TabOrganizerBypass is on during the registry call, so the
 * reorder hook in CreativeModeTabRegistryMixin returns the list unchanged.
 */
package com.welroza.taborganizer.client.service;

import com.welroza.taborganizer.client.model.TabEntry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.common.CreativeModeTabRegistry;

public final class TabDiscoveryService {
    private TabDiscoveryService() {}

    @SuppressWarnings("DataFlowIssue")
    public static List<TabEntry> getModdedTabsOnlyRaw() {
        List<TabEntry> result = new ArrayList<>();

        // Set before the call; without it the hook would hand back the saved order, and
        // originalIndex would record that order instead of the registry's own.
        TabOrganizerBypass.setEnabled(true);
        try {
            // Counts only kept tabs, so the first modded tab gets 0 even when vanilla tabs come
            // before it.
            int originalIndex = 0;
            for (CreativeModeTab tab : CreativeModeTabRegistry.getSortedCreativeModeTabs()) {
                ResourceLocation id = BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab);
                if (id == null || "minecraft".equals(id.getNamespace())) {
                    continue;
                }

                result.add(new TabEntry(
                        id.toString(),
                        tab.getDisplayName().getString(),
                        tab.getIconItem().copy(),
                        originalIndex++
                ));
            }
        } finally {
            // Cleared in finally so a throw while reading a name or icon does not leave reordering
            // off for later calls on this thread.
            TabOrganizerBypass.setEnabled(false);
        }

        return result;
    }
}
