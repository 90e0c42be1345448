/*
 * Holds a per-thread flag, false by default, that makes the tab reorder hook return the registry's
 * list unchanged while it is set.
 */
package com.welroza.taborganizer.client.service;

public final class TabOrganizerBypass {
    private static final ThreadLocal<Boolean> BYPASS = ThreadLocal.withInitial(() -> false);

    private TabOrganizerBypass() {}

    public static boolean isEnabled() {
        return BYPASS.get();
    }

    public static void setEnabled(boolean enabled) {
        BYPASS.set(enabled);
    }
}
