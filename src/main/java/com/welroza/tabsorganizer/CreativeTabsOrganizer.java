/*
 * Mod entry point run when the loader constructs the mod. It looks up its own container, registers
 * a config-screen factory on the client only, and registers ClientConfig.SPEC as a client config
 * so its values are loaded from and saved to a file.
 */
package com.welroza.tabsorganizer;

import com.mojang.logging.LogUtils;
import com.welroza.tabsorganizer.client.config.ClientConfig;
import com.welroza.tabsorganizer.client.screen.TabsOrganizerConfigScreen;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(CreativeTabsOrganizer.MOD_ID)
public class CreativeTabsOrganizer {
    public static final String MOD_ID = "tabs_organizer";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CreativeTabsOrganizer() {
        LOGGER.info("Initializing {}", MOD_ID);
        // A missing container throws IllegalStateException, which stops construction before either
        // registration happens.
        ModContainer modContainer = ModList.get()
                .getModContainerById(MOD_ID)
                .orElseThrow(() -> new IllegalStateException("Missing mod container for " + MOD_ID));
        // The factory ignores its first argument and hands the parent screen on, which the config
        // screen reopens when closed.
        if (FMLEnvironment.dist == Dist.CLIENT) modContainer.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class, () -> new ConfigScreenHandler.ConfigScreenFactory((client, parent) -> new TabsOrganizerConfigScreen(parent)));
        modContainer.addConfig(new ModConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, modContainer));
    }
}
