/*
 * Order modes: a custom order, or alphabetical ascending or descending.
 */
package com.welroza.taborganizer.client.config;

public enum OrderMode {
    CUSTOM,
    ALPHABETICAL_ASC,
    ALPHABETICAL_DESC
}
