/*
 * Checks startup. Constructing the mod before the client has booted fails, and booting registers
 * one client config whose TOML is written with defaults. The test then opens the config screen
 * over the pause menu and checks that Done returns there. This class boots its own client inside
 * the test, after the failing constructor call.
 */
package com.welroza.tabsorganizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroza.tabsorganizer.client.screen.TabsOrganizerConfigScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModStartTest {
    @TempDir
    static Path dir;

    @Test
    void startFindsItsContainerAndRegistersClientConfigWrittenWithDefaults() throws Exception {
        // Before the loader has listed the mod's container, the mod cannot start.
        assertThrows(IllegalStateException.class, CreativeTabsOrganizer::new);

        Game game = new Game(dir);
        // Exactly one config is registered, and it is of the CLIENT type.
        assertEquals(List.of(ModConfig.Type.CLIENT), game.client.container.getConfigs().stream().map(ModConfig::getType).toList());
        String toml = Files.readString(dir.resolve("config/tabs_organizer-client.toml"));
        // Both sections and all four default values must appear in the TOML as it is written at
        // boot.
        for (String line : List.of("[creative_tabs]", "tab_order = []", "unspecified_mode = \"APPEND_ALPHABETICALLY\"",
                "[menu]", "show_pause_menu_button = true", "show_organizer_config_button = true")) {
            assertTrue(toml.contains(line), toml);
        }

        // The mod list's Config button: the config screen opens over the current screen; Done returns.
        game.run("pause", "config");
        assertInstanceOf(TabsOrganizerConfigScreen.class, game.screen());
        game.run(Game.DONE);
        assertInstanceOf(PauseScreen.class, game.screen());
    }
}
