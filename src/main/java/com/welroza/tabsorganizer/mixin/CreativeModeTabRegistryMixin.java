/*
 * Replaces the list returned by Forge's CreativeModeTabRegistry.getSortedCreativeModeTabs with one
 * filtered and reordered by the stored organizer settings, unless the bypass flag is set on the
 * calling thread.
 */
package com.welroza.tabsorganizer.mixin;

import com.welroza.tabsorganizer.client.config.TabOrganizerData;
import com.welroza.tabsorganizer.client.config.TabOrganizerStorage;
import com.welroza.tabsorganizer.client.service.TabOrganizerBypass;
import com.welroza.tabsorganizer.client.service.TabOrganizerService;

import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.common.CreativeModeTabRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CreativeModeTabRegistry.class)
public abstract class CreativeModeTabRegistryMixin {

    @Inject(method = "getSortedCreativeModeTabs", at = @At("RETURN"), cancellable = true, remap = false)
    private static void taborderer$reorderTabs(CallbackInfoReturnable<List<CreativeModeTab>> cir) {
        // TabDiscoveryService sets this flag so the organizer sees the registry's own order.
        if (TabOrganizerBypass.isEnabled()) {
            return;
        }

        List<CreativeModeTab> original = cir.getReturnValue();
        // Settings are loaded on each call, so a change applies the next time the list is
        // requested.
        TabOrganizerData data = TabOrganizerStorage.load();

        List<CreativeModeTab> reordered = TabOrganizerService.reorderTabs(original, data);
        cir.setReturnValue(reordered);
    }
}
