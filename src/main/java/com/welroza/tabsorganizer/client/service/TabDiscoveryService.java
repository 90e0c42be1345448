/*
 * Collects the creative tabs for the organizer as TabEntry records, in the order
 * CreativeModeTabRegistry returns them while the bypass flag is set, so the registry mixin leaves
 * that list unchanged. Vanilla tabs can be left out, and each kept tab gets a running
 * originalIndex.
 */
package com.welroza.tabsorganizer.client.service;

import com.welroza.tabsorganizer.client.model.TabEntry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.common.CreativeModeTabRegistry;

public final class TabDiscoveryService {
    private TabDiscoveryService() {
    }

    public static List<TabEntry> getTabsRaw(boolean includeVanilla) {
        List<TabEntry> result = new ArrayList<>();

        // Set before reading and cleared in finally, so an exception still turns the flag off.
        TabOrganizerBypass.setEnabled(true);
        try {
            // Counts only kept tabs: with vanilla excluded, the first modded tab gets 0.
            int originalIndex = 0;
            for (CreativeModeTab tab : CreativeModeTabRegistry.getSortedCreativeModeTabs()) {
                ResourceLocation id = BuiltInRegistries.f_279662_.m_7981_(tab);
                if (id == null) {
                    continue;
                }

                if (!includeVanilla && "minecraft".equals(id.m_135827_())) {
                    continue;
                }

                result.add(new TabEntry(
                        id.toString(),
                        tab.m_40786_().getString(),
                        tab.m_40787_().m_41777_(),
                        originalIndex++
                ));
            }
        } finally {
            TabOrganizerBypass.setEnabled(false);
        }

        return result;
    }
}
