/*
 * Unit-tests the rules under the screens without booting a client. TabOrganizerService's move and
 * custom ordering are run on plain TabEntry lists. TabsOrganizerLayout's mapping from a pointer
 * position to a grid slot is tested for the 480 by 270 window the screen tests use.
 */
package com.welroza.tabsorganizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welroza.tabsorganizer.client.model.TabEntry;
import com.welroza.tabsorganizer.client.screen.GridSlot;
import com.welroza.tabsorganizer.client.screen.TabsOrganizerLayout;
import com.welroza.tabsorganizer.client.service.TabOrganizerService;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class RulesTest {
    /**
     * Each id serves as both of the first two arguments and names the ItemStack; the last argument
     * is the list size, numbering the entries 0, 1, 2 in call order.
     */
    private static List<TabEntry> entries(String... ids) {
        List<TabEntry> tabs = new ArrayList<>();
        for (String id : ids) {
            tabs.add(new TabEntry(id, id, new ItemStack(id), tabs.size()));
        }
        return tabs;
    }

    @Test
    void moveIgnoresTargetsOutsideTheList() {
        List<TabEntry> tabs = entries("a", "b", "c");
        // A move whose target falls outside the list does nothing: 0-1 is -1, 2+1 is 3, and index
        // 3 is itself out of range.
        TabOrganizerService.move(tabs, 0, -1);
        TabOrganizerService.move(tabs, 2, 1);
        TabOrganizerService.move(tabs, 3, -1);
        assertEquals(List.of("a", "b", "c"), TabOrganizerService.extractIds(tabs));
        // From index 2, an offset of -2 lands on 0, so c moves to the front.
        TabOrganizerService.move(tabs, 2, -2);
        assertEquals(List.of("c", "a", "b"), TabOrganizerService.extractIds(tabs));
    }

    @Test
    void customOrderSinksUnlistedTabsInDiscoveredOrder() {
        List<TabEntry> tabs = entries("a", "b", "c", "d");
        // The unknown "x" is skipped, listed d and b come first, and the unlisted a and c follow
        // in discovered order.
        TabOrganizerService.applyCustomOrder(tabs, List.of("d", "x", "b"));
        assertEquals(List.of("d", "b", "a", "c"), TabOrganizerService.extractIds(tabs));
    }

    @Test
    void slotHitTestingUsesHalfOpenCellsAndSkipsEmptyOnes() {
        TabsOrganizerLayout layout = TabsOrganizerLayout.create(480, 270);
        int x = layout.cellX(0, 1);
        int y = layout.cellY(0, 1, 0);
        // A cell's top-left pixel belongs to it. One CELL_W to the right hits index 2, and one
        // CELL_H down hits index 6, so rows hold five cells.
        assertEquals(new GridSlot(1, 1, 0, x, y), layout.slotAt(x, y, 12, 0));
        assertEquals(2, layout.slotAt(x + TabsOrganizerLayout.CELL_W, y, 12, 0).globalIndex());
        assertEquals(6, layout.slotAt(x, y + TabsOrganizerLayout.CELL_H, 12, 0).globalIndex());
        // 23 tabs make three pages, the last holding three.
        assertEquals(new GridSlot(22, 2, 2, layout.cellX(2, 2), layout.cellY(2, 2, 0)),
                layout.slotAt(layout.cellX(2, 2), layout.cellY(2, 2, 0), 23, 0));
        // With 23 tabs, slot 23 on the third page holds no tab, so no slot is returned.
        assertNull(layout.slotAt(layout.cellX(2, 3), layout.cellY(2, 3, 0), 23, 0));
        // One pixel above cell 1 lies outside every cell.
        assertNull(layout.slotAt(x, y - 1, 1, 0));
        // A scrolled canvas moves the cells up.
        assertEquals(6, layout.slotAt(x, y + TabsOrganizerLayout.CELL_H - 10, 12, 10).globalIndex());
    }
}
