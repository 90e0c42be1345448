/*
 * Checks hiding a tab and including vanilla tabs, following each from the organizer's buttons
 * through the saved JSON to the creative menu's order. The creative order is captured once at
 * boot, before anything is saved, and each test compares against that baseline.
 */
package com.welroza.tabsorganizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HiddenAndVanillaTabsTest {
    @TempDir
    static Path dir;
    static Game game;
    static List<String> registered;

    @BeforeAll
    static void boot() throws Exception {
        game = new Game(dir);
        registered = Game.creative();
    }

    @BeforeEach
    void reset() throws Exception {
        game.reset();
    }

    @Test
    void hiddenSelectedTabIsDimmedAndLeftOutOfTheCreativeMenuOnceSaved() {
        game.run("pause", Game.PAUSE_BUTTON);
        // Vanilla tabs are left out of the list by default, so cell 3 holds mod04.
        game.run(Game.clickCell(3));
        String hidden = game.run(Game.HIDE, "render");
        assertTrue(hidden.contains("button \"Show selected\""), hidden);
        int x = Game.LAYOUT.cellX(0, 3);
        int y = Game.LAYOUT.cellY(0, 3, 0);
        // The dimming overlay is inset from the cell: from 3,3 to 23,29 relative to its corner.
        assertTrue(hidden.contains(String.format("fill %d,%d to %d,%d color 88000000", x + 3, y + 3, x + 23, y + 29)), hidden);

        // Hiding reaches the creative menu only after Save, and hiddenTabs then lists just mod04.
        game.run(Game.SAVE);
        assertEquals(List.of("mod04:tab"), game.saved().getHiddenTabs());
        List<String> withoutIt = new ArrayList<>(registered);
        withoutIt.remove("mod04:tab");
        assertEquals(withoutIt, Game.creative());

        // Hide on an already hidden tab shows it again, and the button label returns to "Hide
        // selected".
        assertTrue(game.run(Game.HIDE, "render").contains("button \"Hide selected\""));
        game.run(Game.SAVE);
        assertEquals(List.of(), game.saved().getHiddenTabs());
        assertEquals(registered, Game.creative());
    }

    @Test
    void withVanillaTabsIncludedTheyAreListedAndPlacedWithTheOthers() {
        game.run("config", Game.TOGGLE_VANILLA, Game.OPEN_ORGANIZER);
        // With vanilla included, the organizer lists all fourteen tabs in the creative menu's
        // registry order.
        assertEquals(registered, Game.shownTabs(game.run("render")));

        // The first tab (vanilla) moves a page right twice, to the very end.
        game.run(Game.clickCell(0));
        // The trailing 1 makes each click a right click, which moves a page. With fourteen tabs,
        // the first move takes slot 0 to 10 and the second is capped at the last slot, 13.
        game.run("click 405 85 1", "click 405 85 1", Game.SAVE);
        List<String> expected = new ArrayList<>(registered.subList(1, registered.size()));
        expected.add(registered.get(0));
        assertEquals(expected, game.saved().getCustomOrder());
        assertEquals(expected, Game.creative());
    }
}
