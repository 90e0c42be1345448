/*
 * Exercises the organizer screen. It selects and moves tabs by button, right click, Ctrl + wheel
 * and drag, cycles the order modes, resets a page and restores the default order. It also checks
 * how Save, Cancel and Escape treat these edits. Every test starts with the organizer open over
 * the pause menu, so button and cell clicks address it directly. The moved helpers compute
 * expected orders with the same remove-then-insert step, and results are checked in the render
 * output, the saved JSON and the creative menu.
 */
package com.welroza.tabsorganizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroza.tabsorganizer.client.config.OrderMode;
import com.welroza.tabsorganizer.client.screen.TabsOrganizerScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.screens.PauseScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OrganizerScreenTest {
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
        // After reset no screen is open, so "pause" opens the pause menu first and the pause
        // button then opens the organizer over it.
        game.run("pause", Game.PAUSE_BUTTON);
    }

    /**
     * Because the remove comes first, later ids shift left and "to" is the final index: moving 2
     * to 3 in a,b,c,d,e gives a,b,d,c,e.
     */
    private static List<String> moved(List<String> order, int from, int to) {
        List<String> ids = new ArrayList<>(order);
        ids.add(to, ids.remove(from));
        return ids;
    }

    private static List<String> moved(int from, int to) {
        return moved(Game.moddedIds(), from, to);
    }

    @Test
    void pauseButtonOpensOrganizerListingModdedTabsInPagesOfTen() {
        // Escape leaves the organizer for the pause menu, where the button is checked.
        game.run("esc");
        String pause = game.run("render");
        assertTrue(pause.contains("button \"Tabs Organizer\" at 352,142 size 104x20 active"), pause);

        game.run(Game.PAUSE_BUTTON);
        assertInstanceOf(TabsOrganizerScreen.class, game.screen());
        // Rendering with the pointer at 25,250 produces the hint tooltip. Twelve tabs in pages of
        // ten make two pages, hence "Page 2" and "1 / 2". "Tab E" is mod01's name, because the
        // first tab is selected.
        String shown = game.run("render 25 250");
        assertEquals(Game.moddedIds(), Game.shownTabs(shown));
        assertTrue(shown.contains("text \"Page 2\""), shown);
        assertTrue(shown.contains("text \"1 / 2\""), shown);
        assertTrue(shown.contains("text \"Tab E\""), shown);
        assertTrue(shown.contains("text \"No unsaved changes\""), shown);
        assertTrue(shown.contains("tooltip at 25,250: Click a tab"), shown);
        assertTrue(shown.contains("button \"⚙\" at 454,6 size 20x20 active"), shown);
        // At 200,30 no tooltip is printed.
        assertFalse(game.run("render 200 30").contains("tooltip"));
    }

    @Test
    void selectMoveRightAndSaveWritesOrderAndStays() {
        // Cell 2 holds mod03, and RIGHT moves it one slot, to 3.
        game.run(Game.clickCell(2));
        game.run(Game.RIGHT);
        assertTrue(game.run("render").contains("text \"Unsaved changes\""));
        // A window resize lays the screen out again and keeps the edit.
        assertTrue(game.run("resize 480 270", "render").contains("text \"Unsaved changes\""));
        // Save keeps the organizer open, and the mark changes to "No unsaved changes".
        game.run(Game.SAVE);

        assertInstanceOf(TabsOrganizerScreen.class, game.screen());
        assertTrue(game.run("render").contains("text \"No unsaved changes\""));
        assertEquals(OrderMode.CUSTOM, game.saved().getOrderMode());
        assertEquals(moved(2, 3), game.saved().getCustomOrder());
        List<String> creative = new ArrayList<>(moved(2, 3));
        creative.add(0, "minecraft:building_blocks");
        // Vanilla tabs keep their registry places 0 and 7, and the modded tabs fill the rest in
        // the saved order.
        creative.add(7, "minecraft:combat");
        assertEquals(creative, Game.creative());
    }

    @Test
    void cancelAndEscapeReturnWithoutWriting() {
        game.run(Game.clickCell(0));
        game.run(Game.RIGHT, Game.CANCEL);
        assertInstanceOf(PauseScreen.class, game.screen());
        game.run(Game.PAUSE_BUTTON);
        game.run(Game.clickCell(0));
        game.run(Game.RIGHT, "esc");
        assertInstanceOf(PauseScreen.class, game.screen());
        // Neither Cancel nor Escape writes the tabs file.
        assertFalse(Files.exists(game.tabsFile()));
    }

    @Test
    void rightClickMovesByPageAndCtrlWheelByStep() {
        game.run(Game.clickCell(1));
        // A right-click RIGHT moves mod02 a page, from 1 to 11, the last slot. A Ctrl + wheel step
        // of 1 then moves it back one slot, to 10.
        game.run("click 405 85 1", "release 405 85 1", "ctrl on", "scroll 100 100 1", "ctrl off", Game.SAVE);
        List<String> first = moved(1, 10);
        assertEquals(first, game.saved().getCustomOrder());

        // A page move stops at the first slot; a fractional wheel step still moves, rounded up.
        game.run(Game.clickCell(4));
        game.run("click 360 85 1", "ctrl on", "scroll 100 100 -2.5", Game.SAVE);
        // The right-click LEFT would take cell 4 to -6, so it stops at 0. The -2.5 wheel step then
        // moves that tab right by 3.
        assertEquals(moved(moved(first, 4, 0), 0, 3), game.saved().getCustomOrder());
    }

    @Test
    void dragAndDropMovesLiveAndAutoScrolls() {
        int cellX = Game.LAYOUT.cellX(0, 8);
        int cellY = Game.LAYOUT.cellY(0, 8, 0);
        // Only the press is sent, so the drag holds the tab over cell 8 without dropping it.
        String during = game.run(Game.clickCell(0)[0], "drag " + (cellX + 20) + " " + (cellY + 5), "render");
        // The dragged tab already holds slot 8: the tabs it passed moved left.
        assertTrue(during.contains(String.format("item mod09:tab at %d,%d", Game.LAYOUT.cellX(0, 7) + 6, Game.LAYOUT.cellY(0, 7, 0) + 9)), during);

        // Near the canvas's lower edge a drag step scrolls the pages (by the 1 pixel there is to
        // scroll); the empty end of page 2 takes the tab last.
        String end = game.run("drag " + (cellX + 20) + " " + (Game.LAYOUT.canvasTop + Game.LAYOUT.canvasHeight - 5), "release 0 0", "render");
        // "Page 1" moved up from 55 to 54, the one pixel the canvas can scroll.
        assertTrue(end.contains("text \"Page 1\" at 20,54"), end);
        // Dropped past the last tab, mod01 takes the final slot, 11.
        assertEquals(moved(0, 11), Game.shownTabs(end));
        game.run(Game.SAVE);
        assertEquals(moved(0, 11), game.saved().getCustomOrder());
    }

    @Test
    void wheelScrollsCanvasOnlyOverIt() {
        // The wheel over 400,100 is outside the canvas and leaves the label at 55; over 100,100 it
        // scrolls to 54.
        assertTrue(game.run("scroll 400 100 -1", "render").contains("text \"Page 1\" at 20,55"));
        assertTrue(game.run("scroll 100 100 -1", "render").contains("text \"Page 1\" at 20,54"));
    }

    @Test
    void modeCyclesThroughNameOrdersAndSeedsEmptyCustomOrder() {
        // The first MODE press switches to ascending display-name order.
        List<String> az = Game.moddedIds().stream().sorted(Comparator.comparing(Game::name)).toList();
        assertEquals(az, Game.shownTabs(game.run(Game.MODE, "render")));
        // In a sorted mode Ctrl + wheel neither moves the tab nor scrolls.
        String still = game.run("ctrl on", "scroll 100 100 -1", "ctrl off", "render");
        assertEquals(az, Game.shownTabs(still));
        assertTrue(still.contains("text \"Page 1\" at 20,55"), still);

        List<String> za = new ArrayList<>(az);
        Collections.reverse(za);
        // The second press switches to descending name order.
        assertEquals(za, Game.shownTabs(game.run(Game.MODE, "render")));
        // The third press returns to custom mode. The custom order was empty, so it is filled from
        // the descending order on screen.
        game.run(Game.MODE, Game.SAVE);
        assertEquals(OrderMode.CUSTOM, game.saved().getOrderMode());
        assertEquals(za, game.saved().getCustomOrder());
    }

    @Test
    void resetPageAndDefaultOrderRestoreDiscoveredOrder() {
        // mod01 moves right twice, to slot 2. Next, mod10 at cell 9 moves a page right, capped at
        // 11, so mod11 slides into slot 9.
        game.run(Game.clickCell(0));
        game.run(Game.RIGHT, Game.RIGHT);
        game.run(Game.clickCell(9));
        game.run("click 405 85 1");
        game.run(Game.clickCell(0));
        // RESET_PAGE sorts page 1 (slots 0 to 9) back into discovered order, giving mod01..mod09
        // and mod11, and leaves page 2 as mod12, mod10.
        game.run(Game.RESET_PAGE, Game.SAVE);
        // Page 1 is sorted back; page 2 keeps the tab moved onto it.
        assertEquals(moved(9, 11), game.saved().getCustomOrder());

        // MODE switches to name order, and DEFAULT_ORDER puts back discovered order, which is
        // saved as a custom order.
        game.run(Game.MODE, Game.DEFAULT_ORDER, Game.SAVE);
        assertEquals(OrderMode.CUSTOM, game.saved().getOrderMode());
        assertEquals(Game.moddedIds(), game.saved().getCustomOrder());
    }
}
