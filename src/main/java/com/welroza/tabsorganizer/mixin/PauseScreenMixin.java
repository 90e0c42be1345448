/*
 * Adds a button to the pause menu, when the config option allows it, that opens
 * TabsOrganizerScreen with the pause screen as its parent.
 */
package com.welroza.tabsorganizer.mixin;

import com.welroza.tabsorganizer.client.config.ClientConfig;
import com.welroza.tabsorganizer.client.screen.TabsOrganizerScreen;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PauseScreen.class)
public abstract class PauseScreenMixin extends Screen {

    protected PauseScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void taborderer$addOrganizerButton(CallbackInfo ci) {
        // Check if pause menu button is enabled in config
        if (!ClientConfig.SHOW_PAUSE_MENU_BUTTON.get()) {
            return;
        }

        Component text = Component.m_237115_("screen.taborganizer.pause_button");
        
        int textWidth = this.f_96547_.m_92852_(text);
        int padding = 20;
        // The width fits the translated label plus 20 pixels of padding, and the height is fixed
        // at 20.
        int buttonWidth = textWidth + padding;
        int offsetX = 112;
        // Placed right of centre and below the top quarter: with fields of 480 and 270, the button
        // sits at x 352 and y 142, since 270 / 4 truncates to 67.
        int x = this.f_96543_ / 2 + offsetX;
        int offsetY = 75;
        int y = this.f_96544_ / 4 + offsetY;

        this.m_142416_(Button.m_253074_(text, b -> {
            // The click does nothing if this field is null.
            if (this.f_96541_ != null) {
                this.f_96541_.m_91152_(new TabsOrganizerScreen(this));
            }
        }).m_252987_(x, y, buttonWidth, 20).m_253136_());
    }
}
