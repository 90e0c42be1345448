/*
 * Ordering choices stored in TabOrganizerData, where CUSTOM is the default.
 */
package com.welroza.tabsorganizer.client.config;

public enum OrderMode {
    CUSTOM, ALPHABETICAL_ASC, ALPHABETICAL_DESC
}
