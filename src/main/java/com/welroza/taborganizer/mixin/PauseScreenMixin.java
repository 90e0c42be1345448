/*
 * Adds a button to the pause menu that opens TabsOrganizerScreen, passing the pause screen to it.
 * The button is added at the end of init, so it appears each time the screen lays out its widgets.
 */
package com.welroza.taborganizer.mixin;

import com.welroza.taborganizer.client.screen.TabsOrganizerScreen;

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
        Component text = Component.translatable("screen.taborganizer.pause_button");
        // The width follows the translated label plus 20 pixels of padding, so a longer
        // translation gives a wider button; the height stays at 20.
        int textWidth = this.font.width(text);
        int padding = 20;
        int buttonWidth = textWidth + padding;

        int offsetX = 112;
        // The position is taken from the screen centre and a quarter of the height, so it shifts
        // with the window size; for a 480 by 240 screen it lands at x 352, y 135.
        int x = this.width / 2 + offsetX;

        int offsetY = 75;
        int y = this.height / 4 + offsetY;

        this.addRenderableWidget(Button.builder(text, b -> {
                    // The screen is only switched when a client instance is present.
                    if (this.minecraft != null) {
                        this.minecraft.setScreen(new TabsOrganizerScreen(this));
                    }
                })
                .bounds(x, y, buttonWidth, 20)
                .build());
    }
}
