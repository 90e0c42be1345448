/*
 * Builds the mod's client config spec once in a static block, with two keys under a creative_tabs
 * section: an ordered list of tab id strings and the mode for tabs that list omits. SPEC is what
 * gets registered with the loader; the two value handles read the current settings.
 */
package com.welroza.taborganizer.client.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ClientConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> TAB_ORDER;
    public static final ModConfigSpec.EnumValue<UnspecifiedMode> UNSPECIFIED_MODE;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.push("creative_tabs");

        // The list may be empty and defaults to empty; each element must be a non-blank string, so
        // blank or non-string entries fail validation.
        TAB_ORDER = b
                .translation("creativetabsorder.config.tab_order")
                .comment("Ordered list of creative tab ids")
                .defineListAllowEmpty(
                        "tab_order",
                        List.of(),
                        () -> "",
                        o -> o instanceof String s && !s.isBlank()
                );

        // Unlisted tabs default to being appended alphabetically.
        UNSPECIFIED_MODE = b
                .translation("creativetabsorder.config.unspecified_mode")
                .comment("How tabs not listed in tab_order are placed")
                .defineEnum("unspecified_mode", UnspecifiedMode.APPEND_ALPHABETICALLY);

        // Closing the section before build keeps both keys under creative_tabs; build must come
        // last, since it fixes the spec.
        b.pop();

        SPEC = b.build();
    }

    public enum UnspecifiedMode {
        APPEND_ALPHABETICALLY,
        APPEND_ORIGINAL_ORDER
    }

    private ClientConfig() {
    }
}
