/*
 * Mod entry point, built once by the loader with its container: it logs startup, registers a
 * config screen factory that opens TabsOrganizerScreen over the parent screen on the client
 * distribution only, and registers the ClientConfig spec as a CLIENT config on every side. The id
 * helper builds resource locations in this mod's namespace.
 */
package com.welroza.taborganizer;

import com.welroza.taborganizer.client.config.ClientConfig;
import com.welroza.taborganizer.client.screen.TabsOrganizerScreen;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(CreativeTabOrganizer.MOD_ID)
public class CreativeTabOrganizer {
    public static final String MOD_ID = "tabs_organizer";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    public CreativeTabOrganizer(ModContainer modContainer) {
        LOGGER.info("Initializing {}", MOD_ID);

        // The screen factory is registered only on the client distribution, so a dedicated server
        // never registers the screen lambda; the config registration below runs on both.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modContainer.registerExtensionPoint(
                    IConfigScreenFactory.class,
                    (mod, parent) -> new TabsOrganizerScreen(parent)
            );
        }

        modContainer.registerConfig(
                ModConfig.Type.CLIENT,
                ClientConfig.SPEC
        );
    }
}
