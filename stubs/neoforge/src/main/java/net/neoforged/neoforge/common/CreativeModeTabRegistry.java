/*
 * Stand-in for NeoForge's creative tab ordering: the registered tabs in registration order.
 */
package net.neoforged.neoforge.common;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;

public final class CreativeModeTabRegistry {
    private CreativeModeTabRegistry() {
    }

    public static List<CreativeModeTab> getSortedCreativeModeTabs() {
        return BuiltInRegistries.CREATIVE_MODE_TAB.values();
    }
}
