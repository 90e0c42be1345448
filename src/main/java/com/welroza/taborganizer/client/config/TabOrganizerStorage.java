/*
 * Loads and saves tab organizer data as pretty-printed JSON named after the mod id in the game
 * directory's config folder, keeping one cached instance in memory. The first load reads the file
 * and fills the cache; later loads hand out copy() of the cache without touching the disk, and
 * save replaces the cache before writing. A missing, unreadable, unparsable or empty file falls
 * back to defaults, and normalize fills a null order mode with CUSTOM and a null custom order with
 * an empty list.
 */
package com.welroza.taborganizer.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.welroza.taborganizer.CreativeTabOrganizer;
import com.welroza.tabsorganizer.client.config.OrderMode;
import com.welroza.tabsorganizer.client.config.TabOrganizerData;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;

public final class TabOrganizerStorage {
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    /**
     * Null until the first load or save; once set, load never reads the file again.
     */
    private static TabOrganizerData cached;

    private TabOrganizerStorage() {
    }

    public static Path getFile() {
        return Minecraft.getInstance().gameDirectory.toPath()
                .resolve("config")
                .resolve(CreativeTabOrganizer.MOD_ID + "-tabs.json");
    }

    public static TabOrganizerData load() {
        if (cached != null) return cached.copy();

        Path file = getFile();

        // A missing file is not created here; defaults are only cached, and the file first appears
        // when save runs.
        if (!Files.exists(file)) {
            cached = defaultData();
            CreativeTabOrganizer.LOGGER.info("Using default in-memory tab organizer config; file does not exist yet: {}", file);
            return cached.copy();
        }

        try (Reader reader = Files.newBufferedReader(file)) {
            // Gson returns null for empty input, which the null check below catches.
            cached = GSON.fromJson(reader, TabOrganizerData.class);
        } catch (IOException | JsonParseException e) {
            CreativeTabOrganizer.LOGGER.error("Failed to load tab organizer config from {}", file, e);
            cached = defaultData();
        }

        // Reached both for an empty file and for a JSON null literal.
        if (cached == null) {
            CreativeTabOrganizer.LOGGER.warn("Tab organizer config was empty or null, using defaults");
            cached = defaultData();
        }

        normalize(cached);
        return cached.copy();
    }

    public static void save(TabOrganizerData data) {
        if (data == null) {
            CreativeTabOrganizer.LOGGER.warn("Attempted to save null TabOrganizerData, using defaults instead");
            data = defaultData();
        }

        // normalize mutates the caller's object before it is copied, so the caller sees the
        // filled-in defaults too.
        normalize(data);
        TabOrganizerData toSave = data.copy();
        // The cache is updated before the write, so if writing fails, later loads in this session
        // still return the new data.
        cached = toSave.copy();
        Path file = getFile();

        try {
            // Creates the config folder if absent; an existing folder is not an error.
            Files.createDirectories(file.getParent());

            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(toSave, writer);
            }
        } catch (IOException e) {
            CreativeTabOrganizer.LOGGER.error("Failed to save tab organizer config to {}", file, e);
        }
    }

    /**
     * Repairs fields JSON may leave null: a missing order mode becomes CUSTOM and a missing list
     * becomes a new empty list.
     */
    private static void normalize(TabOrganizerData data) {
        if (data.getOrderMode() == null) {
            CreativeTabOrganizer.LOGGER.warn("Tab organizer config missing order mode, defaulting to CUSTOM");
            data.setOrderMode(OrderMode.CUSTOM);
        }

        if (data.getCustomOrder() == null) {
            CreativeTabOrganizer.LOGGER.warn("Tab organizer config missing custom order list, creating empty list");
            data.setCustomOrder(new ArrayList<>());
        }
    }

    /**
     * Defaults come from the no-argument constructor, then normalize fills any field it leaves
     * null.
     */
    private static TabOrganizerData defaultData() {
        TabOrganizerData data = new TabOrganizerData();
        normalize(data);
        return data;
    }
}
