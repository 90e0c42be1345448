/*
 * Orders creative tabs by the stored organizer settings, both for the organizer's TabEntry list
 * and for the live CreativeModeTab list returned by the registry. reorderTabs drops hidden ids,
 * then sorts by display name ascending or descending, or by a custom id rank. When vanilla tabs
 * are excluded, only modded tabs are sorted and then put back into the modded slots, so vanilla
 * tabs stay where they were. Ids missing from the custom order sort after listed ones.
 */
package com.welroza.tabsorganizer.client.service;

import com.welroza.tabsorganizer.client.config.TabOrganizerData;
import com.welroza.tabsorganizer.client.model.TabEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;

public final class TabOrganizerService {
    private TabOrganizerService() {
    }

    public static boolean isVanillaTab(CreativeModeTab tab) {
        ResourceLocation key = BuiltInRegistries.f_279662_.m_7981_(tab);
        return key != null && "minecraft".equals(key.m_135827_());
    }

    public static String getTabId(CreativeModeTab tab) {
        ResourceLocation key = BuiltInRegistries.f_279662_.m_7981_(tab);
        // Tabs with no registry key get a placeholder built from the identity hash, so they can
        // still be compared and ranked; such ids sort last in custom order unless listed.
        return key == null ? "unknown:" + System.identityHashCode(tab) : key.toString();
    }

    public static List<String> extractIds(List<TabEntry> tabs) {
        List<String> ids = new ArrayList<>(tabs.size());
        for (TabEntry tab : tabs) {
            ids.add(tab.id());
        }
        return ids;
    }

    public static void applyOrderMode(List<TabEntry> tabs, TabOrganizerData data) {
        switch (data.getOrderMode()) {
            case ALPHABETICAL_ASC -> tabs.sort(Comparator.comparing(TabEntry::displayName, String.CASE_INSENSITIVE_ORDER));
            case ALPHABETICAL_DESC -> tabs.sort(Comparator.comparing(TabEntry::displayName, String.CASE_INSENSITIVE_ORDER).reversed());
            case CUSTOM -> applyCustomOrder(tabs, data.getCustomOrder());
            // Other modes leave the list in its present order.
            default -> {
            }
        }
    }

    /**
     * A later duplicate in customOrder overwrites the earlier rank, e.g. ["a","b","a"] ranks a at
     * 2. Ids not listed get Integer.MAX_VALUE and go last, kept in originalIndex order among
     * themselves.
     */
    public static void applyCustomOrder(List<TabEntry> tabs, List<String> customOrder) {
        Map<String, Integer> rank = new HashMap<>();
        for (int i = 0; i < customOrder.size(); i++) {
            rank.put(customOrder.get(i), i);
        }

        tabs.sort(Comparator.<TabEntry>comparingInt(tab -> rank.getOrDefault(tab.id(), Integer.MAX_VALUE))
                .thenComparingInt(TabEntry::originalIndex));
    }

    /**
     * Moves one entry by delta places; an out-of-range index or target does nothing. Example: size
     * 5, index 2, delta -1 removes the entry at 2 and inserts it at 1.
     */
    public static void move(List<TabEntry> tabs, int index, int delta) {
        int newIndex = index + delta;
        if (index < 0 || index >= tabs.size() || newIndex < 0 || newIndex >= tabs.size()) {
            return;
        }

        TabEntry current = tabs.remove(index);
        tabs.add(newIndex, current);
    }

    public static List<CreativeModeTab> reorderTabs(List<CreativeModeTab> original, TabOrganizerData data) {
        // Null or empty input is returned as is, not copied.
        if (original == null || original.isEmpty()) {
            return original;
        }

        // Missing data is treated as a fresh TabOrganizerData, and a null hidden set as nothing
        // hidden; copying the set gives hashed lookups.
        TabOrganizerData resolved = data == null ? new TabOrganizerData() : data;
        Set<String> hiddenTabs = resolved.getHiddenTabs() == null ? Set.of() : new HashSet<>(resolved.getHiddenTabs());
        List<CreativeModeTab> visibleOriginal = new ArrayList<>(original.size());
        for (CreativeModeTab tab : original) {
            // Hidden ids are removed before sorting in both modes, so they never take a slot.
            if (hiddenTabs.contains(getTabId(tab))) {
                continue;
            }
            visibleOriginal.add(tab);
        }

        // With vanilla included, all visible tabs sort together, by display name as the organizer
        // lists them, and custom-order ties fall back to id rather than original position.
        if (resolved.isIncludeVanillaTabs()) {
            List<CreativeModeTab> result = new ArrayList<>(visibleOriginal);
            switch (resolved.getOrderMode()) {
                case ALPHABETICAL_ASC -> result.sort(Comparator.comparing((CreativeModeTab tab) -> tab.m_40786_().getString(), String.CASE_INSENSITIVE_ORDER));
                case ALPHABETICAL_DESC -> result.sort(Comparator.comparing((CreativeModeTab tab) -> tab.m_40786_().getString(), String.CASE_INSENSITIVE_ORDER).reversed());
                case CUSTOM -> {
                    Map<String, Integer> rank = new HashMap<>();
                    for (int i = 0; i < resolved.getCustomOrder().size(); i++) {
                        rank.put(resolved.getCustomOrder().get(i), i);
                    }
                    result.sort(Comparator.<CreativeModeTab>comparingInt(tab -> rank.getOrDefault(getTabId(tab), Integer.MAX_VALUE))
                            .thenComparing(TabOrganizerService::getTabId, String.CASE_INSENSITIVE_ORDER));
                }
                default -> {
                }
            }
            return result;
        }

        // With vanilla excluded, only modded tabs are sorted, using the same comparators as above.
        List<CreativeModeTab> modded = new ArrayList<>();
        for (CreativeModeTab tab : visibleOriginal) {
            if (!isVanillaTab(tab)) {
                modded.add(tab);
            }
        }

        switch (resolved.getOrderMode()) {
            case ALPHABETICAL_ASC -> modded.sort(Comparator.comparing((CreativeModeTab tab) -> tab.m_40786_().getString(), String.CASE_INSENSITIVE_ORDER));
            case ALPHABETICAL_DESC -> modded.sort(Comparator.comparing((CreativeModeTab tab) -> tab.m_40786_().getString(), String.CASE_INSENSITIVE_ORDER).reversed());
            case CUSTOM -> {
                Map<String, Integer> rank = new HashMap<>();
                for (int i = 0; i < resolved.getCustomOrder().size(); i++) {
                    rank.put(resolved.getCustomOrder().get(i), i);
                }
                modded.sort(Comparator.<CreativeModeTab>comparingInt(tab -> rank.getOrDefault(getTabId(tab), Integer.MAX_VALUE))
                        .thenComparing(TabOrganizerService::getTabId, String.CASE_INSENSITIVE_ORDER));
            }
            default -> {
            }
        }

        // Refills each visible slot: vanilla tabs stay put, and modded slots take the sorted
        // modded tabs in turn. Example: [V1, M1, V2, M2] with modded sorted [M2, M1] gives [V1,
        // M2, V2, M1].
        List<CreativeModeTab> result = new ArrayList<>(visibleOriginal.size());
        int moddedIndex = 0;
        for (CreativeModeTab tab : visibleOriginal) {
            if (isVanillaTab(tab)) {
                result.add(tab);
            } else {
                // modded holds exactly the non-vanilla visible tabs, so moddedIndex never runs
                // past its end.
                result.add(modded.get(moddedIndex++));
            }
        }

        return result;
    }
}
