/*
 * Cell hit by TabsOrganizerLayout.slotAt: its indices plus the cell's top-left corner.
 */
package com.welroza.tabsorganizer.client.screen;

public record GridSlot(int globalIndex, int pageIndex, int pageNumber, int x, int y) {
}
