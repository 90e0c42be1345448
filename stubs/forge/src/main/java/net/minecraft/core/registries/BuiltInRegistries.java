/*
 * Stand-in for Minecraft 1.20.1's built-in registries: only the creative tab registry.
 */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.CreativeModeTab;

public final class BuiltInRegistries {
    public static final Registry<CreativeModeTab> f_279662_ = new Registry<>();

    private BuiltInRegistries() {
    }
}
