/*
 * Settings screen with three toggle buttons, a button that opens TabsOrganizerScreen and a done
 * button. The pause-menu and organizer-config toggles flip ClientConfig booleans and save the
 * spec, while the vanilla-tabs toggle goes through TabOrganizerStorage. Each toggle first updates
 * its stored value and then relabels its own button from that value, which is why the buttons are
 * kept in fields. Closing returns to the parent screen given at construction.
 */
package com.welroza.tabsorganizer.client.screen;

import com.welroza.tabsorganizer.client.config.ClientConfig;
import com.welroza.tabsorganizer.client.config.TabOrganizerData;
import com.welroza.tabsorganizer.client.config.TabOrganizerStorage;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public class TabsOrganizerConfigScreen extends Screen {
    private static final Component TITLE = Component.m_237115_("screen.taborganizer.config.title");

    private final Screen parent;
    private Button togglePauseMenuButton;
    private Button toggleVanillaTabsButton;
    private Button toggleOrganizerConfigButton;

    public TabsOrganizerConfigScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int buttonWidth = 200;
        int buttonHeight = 20;
        // Left edge that centers a 200-wide button: for an f_96543_ of 400, 200 - 100 gives 100.
        int centerX = this.f_96543_ / 2 - buttonWidth / 2;

        // Offsets from half of f_96544_ are -65, -35 and -5 for the toggles, which spaces the
        // 20-high buttons 30 apart, then +35 and +75 for the open and done buttons.
        this.togglePauseMenuButton = this.m_142416_(
                Button.m_253074_(getTogglePauseMenuButtonText(), b -> this.togglePauseMenuButton())
                        .m_252987_(centerX, this.f_96544_ / 2 - 65, buttonWidth, buttonHeight)
                        .m_253136_()
        );

        this.toggleOrganizerConfigButton = this.m_142416_(
                Button.m_253074_(getToggleOrganizerConfigButtonText(), b -> this.toggleOrganizerConfigButton())
                        .m_252987_(centerX, this.f_96544_ / 2 - 35, buttonWidth, buttonHeight)
                        .m_253136_()
        );

        this.toggleVanillaTabsButton = this.m_142416_(
                Button.m_253074_(getToggleVanillaTabsButtonText(), b -> this.toggleVanillaTabs())
                        .m_252987_(centerX, this.f_96544_ / 2 - 5, buttonWidth, buttonHeight)
                        .m_253136_()
        );

        // Passes this screen to TabsOrganizerScreen, and does nothing while f_96541_ is null.
        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.taborganizer.config.open_organizer"), b -> {
            if (this.f_96541_ != null) this.f_96541_.m_91152_(new TabsOrganizerScreen(this));
        }).m_252987_(centerX, this.f_96544_ / 2 + 35, buttonWidth, buttonHeight).m_253136_());

        // Done calls m_7379_, which switches back to parent.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(centerX, this.f_96544_ / 2 + 75, buttonWidth, buttonHeight).m_253136_());
    }

    private void togglePauseMenuButton() {
        // Setting the value before SPEC.save() persists the new value, and the label is rebuilt
        // afterwards so it reads the value just set.
        boolean next = !ClientConfig.SHOW_PAUSE_MENU_BUTTON.get();
        ClientConfig.SHOW_PAUSE_MENU_BUTTON.set(next);
        ClientConfig.SPEC.save();
        this.togglePauseMenuButton.m_93666_(getTogglePauseMenuButtonText());
    }

    private Component getTogglePauseMenuButtonText() {
        return Component.m_237115_(ClientConfig.SHOW_PAUSE_MENU_BUTTON.get()
                ? "screen.taborganizer.config.pause_menu_button.enabled"
                : "screen.taborganizer.config.pause_menu_button.disabled");
    }

    private void toggleOrganizerConfigButton() {
        boolean next = !ClientConfig.SHOW_ORGANIZER_CONFIG_BUTTON.get();
        ClientConfig.SHOW_ORGANIZER_CONFIG_BUTTON.set(next);
        ClientConfig.SPEC.save();
        this.toggleOrganizerConfigButton.m_93666_(getToggleOrganizerConfigButtonText());
    }

    private Component getToggleOrganizerConfigButtonText() {
        return Component.m_237115_(ClientConfig.SHOW_ORGANIZER_CONFIG_BUTTON.get()
                ? "screen.taborganizer.config.organizer_config_button.enabled"
                : "screen.taborganizer.config.organizer_config_button.disabled");
    }

    private void toggleVanillaTabs() {
        // load returns a copy, so the flip reaches the cache and the file only through save; the
        // label call then loads again and sees the saved value.
        TabOrganizerData data = TabOrganizerStorage.load();
        data.setIncludeVanillaTabs(!data.isIncludeVanillaTabs());
        TabOrganizerStorage.save(data);
        this.toggleVanillaTabsButton.m_93666_(getToggleVanillaTabsButtonText());
    }

    private Component getToggleVanillaTabsButtonText() {
        TabOrganizerData data = TabOrganizerStorage.load();
        return Component.m_237115_(data.isIncludeVanillaTabs()
                ? "screen.taborganizer.config.vanilla_tabs.enabled"
                : "screen.taborganizer.config.vanilla_tabs.disabled");
    }

    @Override
    public void m_7379_() {
        // Returns to the screen passed to the constructor; nothing happens while f_96541_ is null.
        if (this.f_96541_ != null) this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before super so the widgets draw over it, and the title is drawn last,
        // centered at y 20.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
    }
}
