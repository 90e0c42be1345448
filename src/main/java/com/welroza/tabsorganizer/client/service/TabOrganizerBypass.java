/*
 * Holds a per-thread flag, false until set, that CreativeModeTabRegistryMixin checks to return the
 * registry list without reordering.
 */
package com.welroza.tabsorganizer.client.service;

public final class TabOrganizerBypass {
    private static final ThreadLocal<Boolean> BYPASS = ThreadLocal.withInitial(() -> false);

    private TabOrganizerBypass() {
    }

    public static boolean isEnabled() {
        return BYPASS.get();
    }

    public static void setEnabled(boolean enabled) {
        BYPASS.set(enabled);
    }
}
