/*
 * Drives the config screen through a shared client and checks three things after each sequence of
 * click commands: the printed render output, the files written and which screen is open. The
 * client boots once for the class in a temporary game directory and is reused by every test. The
 * per-test reset keeps one test's toggles and saved tabs out of the next.
 */
package com.welroza.tabsorganizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroza.tabsorganizer.client.screen.TabsOrganizerConfigScreen;
import com.welroza.tabsorganizer.client.screen.TabsOrganizerScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.PauseScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void boot() throws Exception {
        game = new Game(dir);
    }

    @BeforeEach
    void reset() throws Exception {
        // Deletes the tabs file, clears the storage cache, turns both menu toggles back on, closes
        // any screen and releases the mouse and Ctrl, so each test starts from defaults.
        game.reset();
    }

    @Test
    void togglesFlipTheirLabelsAndSaveAtOnce() throws Exception {
        // The defaults are pause button on, gear on and vanilla tabs off; the next batch flips
        // each of them once.
        String before = game.run("config", "render");
        for (String label : new String[]{"Pause menu button: On", "Settings button in organizer: On", "Include vanilla tabs: Off"}) {
            assertTrue(before.contains(label), before);
        }
        String after = game.run(Game.TOGGLE_PAUSE_BUTTON, Game.TOGGLE_GEAR, Game.TOGGLE_VANILLA, "render");
        for (String label : new String[]{"Pause menu button: Off", "Settings button in organizer: Off", "Include vanilla tabs: On"}) {
            assertTrue(after.contains(label), after);
        }
        // The two menu toggles reach the client TOML at once, without pressing Done, while the
        // vanilla option is written to the tabs JSON that saved() reads.
        String toml = Files.readString(dir.resolve("config/tabs_organizer-client.toml"));
        assertTrue(toml.contains("show_pause_menu_button = false"), toml);
        assertTrue(toml.contains("show_organizer_config_button = false"), toml);
        assertTrue(game.saved().isIncludeVanillaTabs());
    }

    @Test
    void pauseMenuButtonShowsOnlyWhileEnabled() {
        // From the pause menu, the pause button is turned off and Done returns to the pause
        // screen, which then draws no organizer button.
        game.run("pause", "config", Game.TOGGLE_PAUSE_BUTTON, Game.DONE);
        assertInstanceOf(PauseScreen.class, game.screen());
        assertFalse(game.run("render").contains("Tabs Organizer"));

        game.run("config", Game.TOGGLE_PAUSE_BUTTON, Game.DONE);
        // Turning it back on restores the button at the spot PAUSE_BUTTON clicks inside.
        assertTrue(game.run("render").contains("button \"Tabs Organizer\" at 352,142"));
        game.run(Game.PAUSE_BUTTON);
        assertInstanceOf(TabsOrganizerScreen.class, game.screen());
        game.run(Game.CANCEL);
        assertInstanceOf(PauseScreen.class, game.screen());
    }

    @Test
    void openOrganizerAndGearButtonMoveBetweenTheScreens() {
        // No cell is clicked, yet mod01 ends up after mod02, so the organizer opens with its first
        // tab selected.
        game.run("config", Game.OPEN_ORGANIZER, Game.RIGHT);
        assertInstanceOf(TabsOrganizerScreen.class, game.screen());
        game.run(Game.GEAR);
        assertInstanceOf(TabsOrganizerConfigScreen.class, game.screen());
        // Coming back keeps the unsaved move and takes the vanilla toggle made meanwhile.
        String back = game.run(Game.TOGGLE_VANILLA, Game.DONE, "render");
        assertInstanceOf(TabsOrganizerScreen.class, game.screen());
        assertTrue(back.contains("text \"Unsaved changes\""), back);
        assertEquals(List.of("mod02:tab", "mod01:tab"), Game.shownTabs(back).subList(0, 2));
        // Combat appears only because the vanilla toggle was flipped on the config screen in
        // between.
        assertTrue(Game.shownTabs(back).contains("minecraft:combat"), back);
        // The organizer was opened from the config screen, so Cancel returns there rather than to
        // the pause menu.
        game.run(Game.CANCEL);
        assertInstanceOf(TabsOrganizerConfigScreen.class, game.screen());

        // With its toggle off the organizer has no gear button.
        game.run(Game.TOGGLE_GEAR, Game.OPEN_ORGANIZER);
        // "⚙" is the gear button's label.
        assertFalse(game.run("render").contains("⚙"));
        // The click lands where the gear would be, hits nothing, and the organizer stays open.
        game.run(Game.GEAR);
        assertInstanceOf(TabsOrganizerScreen.class, game.screen());
    }
}
