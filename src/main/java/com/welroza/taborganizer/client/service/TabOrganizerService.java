/*
 * Orders creative tabs from the saved TabOrganizerData settings. applyOrderMode, applyCustomOrder
 * and move change the TabEntry list the organizer edits in place, while reorderModdedTabsOnly
 * applies the same mode to the game's live tab list. Vanilla tabs keep their slots and the
 * remaining slots are refilled with the sorted modded tabs. A tab counts as vanilla only when its
 * registry key has the "minecraft" namespace.
 */
package com.welroza.taborganizer.client.service;

import com.welroza.taborganizer.client.model.TabEntry;
import com.welroza.tabsorganizer.client.config.TabOrganizerData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;

public final class TabOrganizerService {
    private TabOrganizerService() {}

    /**
     * A tab with no registry key returns false here, so it is treated as modded.
     */
    public static boolean isVanillaTab(CreativeModeTab tab) {
        ResourceLocation key = BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab);
        return key != null && "minecraft".equals(key.getNamespace());
    }

    public static String getTabId(CreativeModeTab tab) {
        ResourceLocation key = BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab);
        // Unregistered tabs still get a string key, built from the identity hash, so they can be
        // ranked and tie-broken like the rest.
        return key == null ? "unknown:" + System.identityHashCode(tab) : key.toString();
    }

    public static List<String> extractIds(List<TabEntry> tabs) {
        List<String> ids = new ArrayList<>(tabs.size());
        for (TabEntry tab : tabs) {
            ids.add(tab.id());
        }
        return ids;
    }

    /**
     * Any mode without a case, such as one other than the three named, leaves the list in its
     * current order.
     */
    public static void applyOrderMode(List<TabEntry> tabs, TabOrganizerData data) {
        switch (data.getOrderMode()) {
            case ALPHABETICAL_ASC -> tabs.sort(Comparator.comparing(TabEntry::displayName, String.CASE_INSENSITIVE_ORDER));
            case ALPHABETICAL_DESC ->
                    tabs.sort(Comparator.comparing(TabEntry::displayName, String.CASE_INSENSITIVE_ORDER).reversed());
            case CUSTOM -> applyCustomOrder(tabs, data.getCustomOrder());
            default -> {
            }
        }
    }

    /**
     * If an id appears twice in customOrder, its later position wins because put overwrites. Tabs
     * not in the list rank at Integer.MAX_VALUE and follow the listed ones in originalIndex order.
     * For example, order [b:x, a:y] with tabs a:y(0), c:z(1), b:x(2) gives b:x, a:y, c:z.
     */
    public static void applyCustomOrder(List<TabEntry> tabs, List<String> customOrder) {
        Map<String, Integer> rank = new HashMap<>();
        for (int i = 0; i < customOrder.size(); i++) {
            rank.put(customOrder.get(i), i);
        }

        tabs.sort(Comparator
                .comparingInt((TabEntry tab) -> rank.getOrDefault(tab.id(), Integer.MAX_VALUE))
                .thenComparingInt(TabEntry::originalIndex));
    }

    /**
     * A move that starts or lands outside the list does nothing. Otherwise the entry is removed
     * and reinserted; for example, index 1 with delta +1 on four entries places it at index 2,
     * after its old neighbour.
     */
    public static void move(List<TabEntry> tabs, int index, int delta) {
        int newIndex = index + delta;
        if (index < 0 || index >= tabs.size() || newIndex < 0 || newIndex >= tabs.size()) {
            return;
        }

        TabEntry current = tabs.remove(index);
        tabs.add(newIndex, current);
    }

    public static List<CreativeModeTab> reorderModdedTabsOnly(List<CreativeModeTab> original, TabOrganizerData data) {
        // A null or empty list is returned as is, with no copy made.
        if (original == null || original.isEmpty()) {
            return original;
        }

        List<CreativeModeTab> modded = new ArrayList<>();
        for (CreativeModeTab tab : original) {
            if (!isVanillaTab(tab)) {
                modded.add(tab);
            }
        }

        // Like applyOrderMode, the sorted modes compare display names, so the game shows the order
        // the organizer lists.
        switch (data.getOrderMode()) {
            case ALPHABETICAL_ASC -> modded.sort(
                    Comparator.comparing((CreativeModeTab tab) -> tab.getDisplayName().getString(), String.CASE_INSENSITIVE_ORDER));
            case ALPHABETICAL_DESC -> modded.sort(
                    Comparator.comparing((CreativeModeTab tab) -> tab.getDisplayName().getString(), String.CASE_INSENSITIVE_ORDER).reversed());
            case CUSTOM -> {
                Map<String, Integer> rank = new HashMap<>();
                for (int i = 0; i < data.getCustomOrder().size(); i++) {
                    rank.put(data.getCustomOrder().get(i), i);
                }
                // Ties, including all tabs missing from the custom order, are broken by id
                // ignoring case, because live tabs carry no original index here.
                modded.sort(Comparator
                        .comparingInt((CreativeModeTab tab) -> rank.getOrDefault(getTabId(tab), Integer.MAX_VALUE))
                        .thenComparing(TabOrganizerService::getTabId, String.CASE_INSENSITIVE_ORDER));
            }
            default -> {
            }
        }

        // Walks the original list again and puts the next sorted modded tab into each non-vanilla
        // slot. For example, [V1, M1, V2, M2] with modded sorted to [M2, M1] becomes [V1, M2, V2,
        // M1].
        List<CreativeModeTab> result = new ArrayList<>(original.size());
        int moddedIndex = 0;
        for (CreativeModeTab tab : original) {
            if (isVanillaTab(tab)) {
                result.add(tab);
            } else {
                result.add(modded.get(moddedIndex++));
            }
        }

        return result;
    }
}
