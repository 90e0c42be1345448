/*
 * Checks how the saved tabs JSON shapes the creative menu. Each test writes the file directly,
 * then reads the result through TabOrganizerStorage or the creative tab registry. reset deletes
 * the file and clears the storage cache before each test, and again inside the loop, so every
 * write is read fresh rather than served from an earlier load.
 */
package com.welroza.tabsorganizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.welroza.tabsorganizer.client.config.OrderMode;
import com.welroza.tabsorganizer.client.config.TabOrganizerData;
import com.welroza.tabsorganizer.client.config.TabOrganizerStorage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SavedOrderTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void boot() throws Exception {
        game = new Game(dir);
    }

    @BeforeEach
    void reset() throws Exception {
        game.reset();
    }

    /** The creative menu's order for the given modded order: vanilla tabs stay at 0 and 7. */
    private static List<String> withVanilla(String... modded) {
        // Inserting at 0 and then at 7 puts combat after six modded tabs, matching registration.
        List<String> ids = new ArrayList<>(Arrays.asList(modded));
        ids.add(0, "minecraft:building_blocks");
        ids.add(7, "minecraft:combat");
        return ids;
    }

    @Test
    void missingEmptyPartialOrBrokenFileLoadsDefaults() throws Exception {
        List<String> registered = withVanilla(Game.moddedIds().toArray(String[]::new));
        // null stands for no file at all. The others are an empty file, an empty object, cut-off
        // JSON and an array in place of an object.
        for (String content : new String[]{null, "", "{}", "{\"orderMode\": ", "[1, 2]"}) {
            // Reset on each pass clears the cache, otherwise load() could return the previous
            // pass's data.
            game.reset();
            if (content != null) {
                game.write(content);
            }
            TabOrganizerData data = TabOrganizerStorage.load();
            assertEquals(OrderMode.CUSTOM, data.getOrderMode(), content);
            assertEquals(List.of(), data.getCustomOrder(), content);
            assertEquals(registered, Game.creative(), content);
            // Loading a missing file does not create it.
            if (content == null) {
                assertFalse(Files.exists(game.tabsFile()));
            }
        }
    }

    @Test
    void customRankPutsUnlistedTabsAfterListedOnesByIdAndDropsHiddenOnes() throws Exception {
        // The unknown id is ignored. A vanilla tab in hiddenTabs is dropped too, even with vanilla
        // tabs not included.
        game.write("{\"orderMode\": \"CUSTOM\", \"customOrder\": [\"mod12:tab\", \"unknown:tab\", \"mod05:tab\"],"
                + " \"hiddenTabs\": [\"mod02:tab\", \"minecraft:building_blocks\"]}");
        // mod12 and mod05 lead as listed, then the unlisted tabs follow by id, before the two
        // hidden ones are removed.
        List<String> expected = withVanilla("mod12:tab", "mod05:tab", "mod01:tab", "mod02:tab", "mod03:tab", "mod04:tab",
                "mod06:tab", "mod07:tab", "mod08:tab", "mod09:tab", "mod10:tab", "mod11:tab");
        expected.removeAll(List.of("mod02:tab", "minecraft:building_blocks"));
        assertEquals(expected, Game.creative());
    }

    @Test
    void withVanillaIncludedAllTabsSortTogether() throws Exception {
        // With vanilla included, combat sorts right after mod03. building_blocks leads the
        // unlisted tabs because it is first in registry order.
        game.write("{\"orderMode\": \"CUSTOM\", \"includeVanillaTabs\": true, \"customOrder\": [\"mod03:tab\", \"minecraft:combat\"]}");
        List<String> expected = new ArrayList<>(List.of("mod03:tab", "minecraft:combat", "minecraft:building_blocks"));
        Game.moddedIds().stream().filter(id -> !id.equals("mod03:tab")).forEach(expected::add);
        assertEquals(expected, Game.creative());

        game.reset();
        // Sorted descending by name, every "Tab ..." name comes before "Combat", which comes
        // before "Building Blocks".
        game.write("{\"orderMode\": \"ALPHABETICAL_DESC\", \"includeVanillaTabs\": true}");
        List<String> descending = new ArrayList<>(Game.moddedIds().stream().sorted(Comparator.comparing(Game::name).reversed()).toList());
        descending.addAll(List.of("minecraft:combat", "minecraft:building_blocks"));
        assertEquals(descending, Game.creative());
    }

    @Test
    void sortedModesOrderModdedTabsByName() throws Exception {
        // In a sorted mode the custom order is ignored, and vanilla tabs keep their registry
        // places.
        game.write("{\"orderMode\": \"ALPHABETICAL_DESC\", \"customOrder\": [\"mod05:tab\"]}");
        List<String> byNameDescending = Game.moddedIds().stream().sorted(Comparator.comparing(Game::name).reversed()).toList();
        assertEquals(withVanilla(byNameDescending.toArray(String[]::new)), Game.creative());
    }
}
