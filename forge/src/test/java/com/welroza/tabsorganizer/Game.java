package com.welroza.tabsorganizer;

import com.google.gson.Gson;
import com.welroza.tabsorganizer.client.config.ClientConfig;
import com.welroza.tabsorganizer.client.config.TabOrganizerData;
import com.welroza.tabsorganizer.client.config.TabOrganizerStorage;
import com.welroza.tabsorganizer.client.screen.TabsOrganizerLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.common.CreativeModeTabRegistry;

import standin.forge.StandInClient;

/**
 * Boots the stand-in client once per test class (each runs in its own JVM) with two vanilla tabs
 * among twelve modded ones; each tab's icon is named by its id.
 */
final class Game {
    static final TabsOrganizerLayout LAYOUT = TabsOrganizerLayout.create(480, 270);
    static final String PAUSE_BUTTON = "click 360 150";
    static final String MODE = "click 340 45";
    static final String LEFT = "click 360 85";
    static final String RIGHT = "click 405 85";
    static final String HIDE = "click 340 110";
    static final String DEFAULT_ORDER = "click 340 135";
    static final String RESET_PAGE = "click 340 160";
    static final String GEAR = "click 460 10";
    static final String SAVE = "click 340 220";
    static final String CANCEL = "click 340 245";
    static final String TOGGLE_PAUSE_BUTTON = "click 150 75";
    static final String TOGGLE_GEAR = "click 150 105";
    static final String TOGGLE_VANILLA = "click 150 135";
    static final String OPEN_ORGANIZER = "click 150 175";
    static final String DONE = "click 150 215";

    final Path dir;
    final StandInClient client;

    Game(Path dir) throws ReflectiveOperationException {
        this.dir = dir;
        List<String> args = new ArrayList<>(List.of("--gameDir", dir.toString(), "--mod", CreativeTabsOrganizer.class.getName()));
        args.add("minecraft:building_blocks=Building Blocks");
        for (int i = 1; i <= 12; i++) {
            args.add(modded(i) + "=" + name(modded(i)));
            if (i == 6) {
                args.add("minecraft:combat=Combat");
            }
        }
        client = new StandInClient(args.toArray(String[]::new));
    }

    static String modded(int i) {
        return String.format("mod%02d:tab", i);
    }

    /** Display names in neither id order nor its reverse: mod01 is "Tab E", mod02 "Tab J", ... */
    static String name(String id) {
        return "Tab " + (char) ('A' - 1 + Integer.parseInt(id.substring(3, 5)) * 5 % 13);
    }

    /** Discovered (registry) order of the modded tabs: mod01..mod12. */
    static List<String> moddedIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            ids.add(modded(i));
        }
        return ids;
    }

    /** Clears the saved file and the storage's cache, as between two game sessions. */
    void reset() throws IOException, ReflectiveOperationException {
        Files.deleteIfExists(tabsFile());
        var cached = TabOrganizerStorage.class.getDeclaredField("cached");
        cached.setAccessible(true);
        cached.set(null, null);
        ClientConfig.SHOW_PAUSE_MENU_BUTTON.set(true);
        ClientConfig.SHOW_ORGANIZER_CONFIG_BUTTON.set(true);
        client.minecraft.m_91152_(null);
        run("release 0 0", "ctrl off");
    }

    /** Runs client commands and returns what they printed. */
    String run(String... commands) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String command : commands) {
                client.execute(command);
            }
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Left press and release on the tab cell at a global index, with the canvas unscrolled. */
    static String[] clickCell(int index) {
        int x = LAYOUT.cellX(index / 10, index % 10) + 5;
        int y = LAYOUT.cellY(index / 10, index % 10, 0) + 5;
        return new String[]{"click " + x + " " + y, "release " + x + " " + y};
    }

    Screen screen() {
        return client.minecraft.screen;
    }

    Path tabsFile() {
        return dir.resolve("config/tabs_organizer-tabs.json");
    }

    TabOrganizerData saved() {
        try {
            return new Gson().fromJson(Files.readString(tabsFile()), TabOrganizerData.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void write(String json) throws IOException {
        Files.createDirectories(tabsFile().getParent());
        Files.writeString(tabsFile(), json);
    }

    /** The ids the creative menu shows, in its order. */
    static List<String> creative() {
        return CreativeModeTabRegistry.getSortedCreativeModeTabs().stream()
                .map(tab -> BuiltInRegistries.f_279662_.m_7981_(tab).toString()).toList();
    }

    /** The listed tabs in drawing order, less the selected tab's info icon. */
    static List<String> shownTabs(String render) {
        return render.lines().filter(l -> l.startsWith("item ") && !l.contains(" at 232,")).map(l -> l.split(" ")[1]).toList();
    }
}
