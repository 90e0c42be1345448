/*
 * Hooks the return of NeoForge's getSortedCreativeModeTabs so callers get the modded tabs in the
 * saved order. Each call loads the settings through TabOrganizerStorage.load and passes them with
 * the registry's list to reorderModdedTabsOnly. While TabOrganizerBypass is set on the current
 * thread, as TabDiscoveryService does, the registry's list passes through untouched.
 */
package com.welroza.taborganizer.mixin;

import com.welroza.taborganizer.client.config.TabOrganizerStorage;
import com.welroza.taborganizer.client.service.TabOrganizerBypass;
import com.welroza.taborganizer.client.service.TabOrganizerService;
import com.welroza.tabsorganizer.client.config.TabOrganizerData;

import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.common.CreativeModeTabRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CreativeModeTabRegistry.class)
public abstract class CreativeModeTabRegistryMixin {

    @SuppressWarnings("unchecked")
    @Inject(method = "getSortedCreativeModeTabs", at = @At("RETURN"), cancellable = true, remap = false)
    private static void taborderer$reorderTabs(CallbackInfoReturnable<List<CreativeModeTab>> cir) {
        if (TabOrganizerBypass.isEnabled()) {
            return;
        }

        List<CreativeModeTab> original = cir.getReturnValue();
        // Loaded on every call, so a saved change shows the next time the tabs are fetched.
        TabOrganizerData data = TabOrganizerStorage.load();
        List<CreativeModeTab> reordered = TabOrganizerService.reorderModdedTabsOnly(original, data);
        cir.setReturnValue(reordered);
    }
}
