/*
 * Reads and writes TabOrganizerData as pretty-printed JSON in config/tabs_organizer-tabs.json and
 * keeps one normalized instance in a static cache. load reads the file only while the cache is
 * empty and answers from memory after that; save updates the cache before writing. Callers always
 * receive copies and the cache only holds copies, so edits to returned data count only once they
 * are passed to save.
 */
package com.welroza.tabsorganizer.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.welroza.tabsorganizer.CreativeTabsOrganizer;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;

public final class TabOrganizerStorage {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static TabOrganizerData cached;

    private TabOrganizerStorage() {}

    public static Path getFile() {
        return Minecraft.m_91087_().f_91069_.toPath().resolve("config").resolve("tabs_organizer-tabs.json");
    }

    public static TabOrganizerData load() {
        // After the first load the file is not read again, so edits made to it outside save are
        // not seen.
        if (cached != null) return cached.copy();
        Path file = getFile();
        if (!Files.exists(file)) {
            // Defaults are cached but not written; the file first appears on save.
            cached = defaultData();
            CreativeTabsOrganizer.LOGGER.info("Using default in-memory tab organizer config; file does not exist yet: {}", file);
            return cached.copy();
        }

        try (Reader reader = Files.newBufferedReader(file)) {
            cached = GSON.fromJson(reader, TabOrganizerData.class);
        } catch (IOException | JsonParseException e) {
            CreativeTabsOrganizer.LOGGER.error("Failed to load tab organizer config from {}", file, e);
            cached = defaultData();
        }

        // Gson can return null, as it does for an empty file, so defaults stand in.
        if (cached == null) {
            CreativeTabsOrganizer.LOGGER.warn("Tab organizer config was empty or null, using defaults");
            cached = defaultData();
        }
        normalize(cached);
        return cached.copy();
    }

    public static void save(TabOrganizerData data) {
        if (data == null) {
            CreativeTabsOrganizer.LOGGER.warn("Attempted to save null TabOrganizerData, using defaults instead");
            data = defaultData();
        }
        // normalize mutates the caller's object. The cache then gets its own copy, updated before
        // the write, so load reflects this save even if writing fails.
        normalize(data);
        TabOrganizerData toSave = data.copy();
        cached = toSave.copy();

        Path file = getFile();

        try {
            // Creates the config directory on first save; I/O errors are logged, not thrown.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(toSave, writer);
            }
        } catch (IOException e) {
            CreativeTabsOrganizer.LOGGER.error("Failed to save tab organizer config to {}", file, e);
        }
    }

    private static void normalize(TabOrganizerData data) {
        if (data.getOrderMode() == null) {
            CreativeTabsOrganizer.LOGGER.warn("Tab organizer config missing order mode, defaulting to CUSTOM");
            data.setOrderMode(OrderMode.CUSTOM);
        }
        if (data.getCustomOrder() == null) {
            CreativeTabsOrganizer.LOGGER.warn("Tab organizer config missing custom order list, creating empty list");
            data.setCustomOrder(new ArrayList<>());
        }
    }

    private static TabOrganizerData defaultData() {
        TabOrganizerData data = new TabOrganizerData();
        normalize(data);
        return data;
    }
}
