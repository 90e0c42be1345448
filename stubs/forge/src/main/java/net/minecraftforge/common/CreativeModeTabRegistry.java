/*
 * Stand-in for Forge's creative tab ordering: the registered tabs in registration order.
 */
package net.minecraftforge.common;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;

public final class CreativeModeTabRegistry {
    private CreativeModeTabRegistry() {
    }

    public static List<CreativeModeTab> getSortedCreativeModeTabs() {
        return BuiltInRegistries.f_279662_.values();
    }
}
