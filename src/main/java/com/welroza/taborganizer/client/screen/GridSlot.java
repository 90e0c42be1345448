/*
 * Immutable record of a grid cell hit by slotAt: overall and in-page tab index, page number,
 * top-left corner.
 */
package com.welroza.taborganizer.client.screen;

public record GridSlot(
        int globalIndex,
        int pageIndex,
        int pageNumber,
        int x,
        int y
) {
}
