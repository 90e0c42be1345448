/*
 * Builds one Forge config spec and publishes its four values as static handles: tab order and
 * unspecified-tab mode under the creative_tabs section, and two button-visibility booleans under
 * menu. Reading SPEC runs the static initializer, so every handle exists by the time the spec is
 * registered.
 */
package com.welroza.tabsorganizer.client.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ClientConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> TAB_ORDER;
    public static final ForgeConfigSpec.BooleanValue SHOW_ORGANIZER_CONFIG_BUTTON;
    public static final ForgeConfigSpec.EnumValue<UnspecifiedMode> UNSPECIFIED_MODE;
    public static final ForgeConfigSpec.BooleanValue SHOW_PAUSE_MENU_BUTTON;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Each push is matched by a pop so the next section's keys are not nested inside this one.
        b.push("creative_tabs");
        TAB_ORDER = b
                .translation("tabs_organizer.config.tab_order")
                .comment("Ordered list of creative tab ids")
                .defineListAllowEmpty("tab_order", List.of(), obj -> obj instanceof String s && !s.isBlank());
        UNSPECIFIED_MODE = b
                .translation("tabs_organizer.config.unspecified_mode")
                .comment("How tabs not listed in tab_order are placed")
                .defineEnum("unspecified_mode", UnspecifiedMode.APPEND_ALPHABETICALLY);
        b.pop();

        b.push("menu");
        SHOW_PAUSE_MENU_BUTTON = b
                .translation("tabs_organizer.config.show_pause_menu_button")
                .comment("Show the Tab Organizer button in the pause menu")
                .define("show_pause_menu_button", true);
        SHOW_ORGANIZER_CONFIG_BUTTON = b
                .translation("tabs_organizer.config.show_organizer_config_button")
                .comment("Show the config button in the Tabs Organizer screen")
                .define("show_organizer_config_button", true);
        b.pop();

        // build runs after every define, so the spec contains all four values.
        SPEC = b.build();
    }

    private ClientConfig() {
    }

    public enum UnspecifiedMode {
        APPEND_ALPHABETICALLY,
        APPEND_ORIGINAL_ORDER
    }
}
