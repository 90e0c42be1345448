/*
 * Boots the mod once in a temporary game directory and checks start-up. Exactly one client config
 * must be registered, and its TOML file must be written with the creative_tabs defaults that also
 * read back through the spec. Opening the organizer from the mod list's Config button and then
 * cancelling must land on the pause menu again.
 */
package com.welroza.taborganizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroza.taborganizer.client.config.ClientConfig;
import com.welroza.taborganizer.client.screen.TabsOrganizerScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.PauseScreen;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModStartTest {
    @TempDir
    static Path dir;

    @Test
    void startRegistersClientConfigWrittenWithDefaults() throws Exception {
        Game game = new Game(dir);
        // The list must equal just [CLIENT], so any extra registered config, of whatever type,
        // fails here.
        assertEquals(List.of(ModConfig.Type.CLIENT), game.client.container.getConfigs().stream().map(ModConfig::getType).toList());
        String toml = Files.readString(dir.resolve("config/tabs_organizer-client.toml"));
        assertTrue(toml.contains("[creative_tabs]"), toml);
        assertTrue(toml.contains("tab_order = []"), toml);
        assertTrue(toml.contains("unspecified_mode = \"APPEND_ALPHABETICALLY\""), toml);
        // Reading through the spec as well as the file text checks that the loaded value, not only
        // the written file, holds the default.
        assertEquals(ClientConfig.UnspecifiedMode.APPEND_ALPHABETICALLY, ClientConfig.UNSPECIFIED_MODE.get());

        // The mod list's Config button: the organizer opens over the current screen and returns to it.
        game.run("pause", "config");
        assertInstanceOf(TabsOrganizerScreen.class, game.screen());
        game.run(Game.CANCEL);
        assertInstanceOf(PauseScreen.class, game.screen());
    }
}
