/*
 * Shows every discovered creative tab as icons in a grid of fixed-size pages, and lets the user
 * reorder them, hide or show them and save the result. TabDiscoveryService supplies the tab list
 * in discovered order. TabOrganizerService turns that into the working order using the current
 * TabOrganizerData. Moves made with the arrows, right-click, scroll or drag all edit the working
 * list and then copy its ids back into the data as a custom order. TabOrganizerLayout does all
 * positioning and hit-testing from the scroll offset. A copy of the data taken at load or save is
 * compared with the working data to drive the save button and the unsaved-changes label.
 */
package com.welroza.tabsorganizer.client.screen;

import com.welroza.tabsorganizer.client.config.ClientConfig;
import com.welroza.tabsorganizer.client.config.OrderMode;
import com.welroza.tabsorganizer.client.config.TabOrganizerData;
import com.welroza.tabsorganizer.client.config.TabOrganizerStorage;
import com.welroza.tabsorganizer.client.model.TabEntry;
import com.welroza.tabsorganizer.client.service.TabDiscoveryService;
import com.welroza.tabsorganizer.client.service.TabOrganizerService;

import static com.welroza.tabsorganizer.client.screen.TabsOrganizerLayout.CELL_H;
import static com.welroza.tabsorganizer.client.screen.TabsOrganizerLayout.CELL_W;
import static com.welroza.tabsorganizer.client.screen.TabsOrganizerLayout.ICON_X_OFFSET;
import static com.welroza.tabsorganizer.client.screen.TabsOrganizerLayout.ICON_Y_OFFSET;
import static com.welroza.tabsorganizer.client.screen.TabsOrganizerLayout.PAGE_FRAME_PAD;
import static com.welroza.tabsorganizer.client.screen.TabsOrganizerLayout.PAGE_SIZE;
import static com.welroza.tabsorganizer.client.screen.TabsOrganizerLayout.RIGHT_BUTTON_HEIGHT;
import static com.welroza.tabsorganizer.client.screen.TabsOrganizerLayout.RIGHT_BUTTON_WIDTH;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TabsOrganizerScreen extends Screen {
    private static final Component TITLE = Component.m_237115_("screen.taborganizer.title");
    private static final Component MODE_LABEL = Component.m_237115_("screen.taborganizer.mode");
    private static final Component MOVE_LABEL = Component.m_237115_("screen.taborganizer.move_selected");
    private static final Component MODE_CUSTOM = Component.m_237115_("screen.taborganizer.mode.custom");
    private static final Component MODE_AZ = Component.m_237115_("screen.taborganizer.mode.az");
    private static final Component MODE_ZA = Component.m_237115_("screen.taborganizer.mode.za");
    private static final Component SELECTED_LABEL = Component.m_237115_("screen.taborganizer.selected");
    private static final Component PAGE_LABEL = Component.m_237115_("screen.taborganizer.page");
    private static final Component HELP_LABEL = Component.m_237115_("screen.taborganizer.help");
    private static final Component HELP_CONTROLS_1 = Component.m_237115_("screen.taborganizer.help.controls_1");
    private static final Component HELP_CONTROLS_2 = Component.m_237115_("screen.taborganizer.help.controls_2");
    private static final Component UNSAVED_LABEL = Component.m_237115_("screen.taborganizer.unsaved");
    private static final Component SAVED_LABEL = Component.m_237115_("screen.taborganizer.no_unsaved_changes");

    private final Screen parent;
    /**
     * Tabs in the order TabDiscoveryService returned them; resets, the page-modified check and the
     * reset-all check all compare against this order.
     */
    private final List<TabEntry> baseTabs = new ArrayList<>();
    /**
     * Working display order: baseTabs reordered by TabOrganizerService.applyOrderMode and then
     * edited by moves; grid indices and page numbers refer to positions in this list.
     */
    private final List<TabEntry> tabs = new ArrayList<>();

    private TabOrganizerData data;
    /**
     * Snapshot taken at first load and after each save; hasUnsavedChanges compares the working
     * data against it.
     */
    private TabOrganizerData originalData;
    /**
     * The selection is kept by tab id rather than by index, so it follows the tab through reorders
     * and rebuilds.
     */
    @Nullable
    private String selectedTabId;

    private TabsOrganizerLayout layout;
    /**
     * Vertical scroll of the page canvas in pixels, kept between 0 and layout.maxScrollY by
     * clampScroll.
     */
    private int scrollOffsetY = 0;

    private Button modeButton;
    private Button moveLeftButton;
    private Button moveRightButton;
    private Button resetAllButton;
    private Button resetPageButton;
    private Button saveButton;
    private Button cancelButton;
    private Button helpButton;
    private Button hideSelectedButton;
    private Button configButton;

    private boolean dragging = false;
    /**
     * Position in tabs that the dragged entry currently occupies, or -1 when no drag is active; it
     * moves with the entry during live reordering.
     */
    private int dragCurrentIndex = -1;
    private int dragInsertionIndex = -1;
    private double dragMouseX;
    private double dragMouseY;

    public TabsOrganizerScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // The layout is rebuilt on every pass, so all coordinates below follow the current screen
        // size.
        this.layout = TabsOrganizerLayout.create(this.f_96543_, this.f_96544_);

        TabOrganizerData stored = TabOrganizerStorage.load();
        // init runs again on a resize and on coming back from the config screen; the working data
        // is loaded only the first time, so unsaved edits carry over.
        if (this.data == null) {
            this.data = stored;
            // Fills any null mode or list before copying, so the baseline and the working data
            // start out equal and the mode switches never see a null.
            normalizeData();
            this.originalData = this.data.copy();
        } else {
            // The config screen saves the vanilla-tabs toggle straight to storage.
            this.data.setIncludeVanillaTabs(stored.isIncludeVanillaTabs());
        }

        this.baseTabs.clear();
        // The discovered list is refreshed on every pass, because the vanilla-tabs setting read
        // just above decides which tabs it includes.
        this.baseTabs.addAll(TabDiscoveryService.getTabsRaw(this.data.isIncludeVanillaTabs()));

        rebuildTabs();

        // On first open, the first tab is selected; on later passes the previous selection is
        // kept.
        if (this.selectedTabId == null && !this.tabs.isEmpty()) {
            this.selectedTabId = this.tabs.get(0).id();
        }

        int rightX = layout.rightX;
        this.modeButton = this.m_142416_(Button.m_253074_(getModeButtonText(), b -> cycleMode())
                .m_252987_(rightX, 40, RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT)
                .m_253136_());

        int arrowButtonWidth = 38;
        int arrowGap = 5;
        // The two arrow buttons sit side by side, each 38 wide with a 5-pixel gap, so the right
        // arrow starts at arrowsX + 43.
        int arrowsX = layout.arrowsX(arrowButtonWidth, arrowGap);

        this.moveLeftButton = this.m_142416_(Button.m_253074_(Component.m_237113_("◀"), b -> moveSelectedByAmount(-1))
                .m_252987_(arrowsX, layout.arrowsY(), arrowButtonWidth, RIGHT_BUTTON_HEIGHT)
                .m_253136_());
        this.moveRightButton = this.m_142416_(Button.m_253074_(Component.m_237113_("▶"), b -> moveSelectedByAmount(1))
                .m_252987_(arrowsX + arrowButtonWidth + arrowGap, layout.arrowsY(), arrowButtonWidth, RIGHT_BUTTON_HEIGHT)
                .m_253136_());

        this.resetAllButton = this.m_142416_(Button.m_253074_(Component.m_237115_("screen.taborganizer.default_order"), b -> resetAllToMinecraftOrder())
                .m_252987_(rightX, layout.resetAllY(), RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT)
                .m_253136_());

        this.resetPageButton = this.m_142416_(Button.m_253074_(Component.m_237115_("screen.taborganizer.reset_page"), b -> resetSelectedPageToMinecraftOrder())
                .m_252987_(rightX, layout.resetPageY(), RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT)
                .m_253136_());

        this.saveButton = this.m_142416_(Button.m_253074_(getSaveButtonText(), b -> saveChanges())
                .m_252987_(rightX, layout.saveY(), RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT)
                .m_253136_());

        this.cancelButton = this.m_142416_(Button.m_253074_(Component.m_237115_("screen.taborganizer.cancel"), b -> m_7379_())
                .m_252987_(rightX, layout.cancelY(), RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT)
                .m_253136_());

        this.hideSelectedButton = this.m_142416_(Button.m_253074_(getHideSelectedText(), b -> toggleSelectedHidden())
                .m_252987_(rightX, layout.hideSelectedY(), RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT)
                .m_253136_());

        int helpButtonX = 20;
        int helpButtonY = layout.helpY() - 8;
        this.helpButton = this.m_142416_(Button.m_253074_(Component.m_237113_("?"), b -> {
                })
                .m_252987_(helpButtonX, helpButtonY, 20, 20)
                .m_253136_());

        if (ClientConfig.SHOW_ORGANIZER_CONFIG_BUTTON.get()) {
            // The settings button appears only when the client config allows it, and it opens the
            // config screen with this screen as its parent.
            this.configButton = this.m_142416_(Button.m_253074_(Component.m_237113_("⚙"), b -> {
                        if (this.f_96541_ != null) {
                            this.f_96541_.m_91152_(new TabsOrganizerConfigScreen(this));
                        }
                    })
                    .m_252987_(this.f_96543_ - 26, 6, 20, 20)
                    .m_253136_());
        }

        // These calls run after every button exists, because updateButtons uses the button fields
        // without null checks, except for saveButton.
        clampScroll();
        ensureSelectedVisible();
        updateButtons();
    }

    /**
     * Replaces null fields with CUSTOM mode or empty lists, because the mode switches in
     * getModeButtonText and cycleMode would throw on a null enum, and later code adds to the lists
     * directly.
     */
    private void normalizeData() {
        if (this.data.getOrderMode() == null) {
            this.data.setOrderMode(OrderMode.CUSTOM);
        }

        if (this.data.getHiddenTabs() == null) {
            this.data.setHiddenTabs(new ArrayList<>());
        }

        if (this.data.getCustomOrder() == null) {
            this.data.setCustomOrder(new ArrayList<>());
        }
    }

    /**
     * Always starts again from baseTabs, so the result depends only on the discovered tabs and the
     * current data, never on earlier edits to tabs.
     */
    private void rebuildTabs() {
        this.tabs.clear();
        this.tabs.addAll(this.baseTabs);
        TabOrganizerService.applyOrderMode(this.tabs, this.data);
    }

    /**
     * Compares the selected page slot by slot against baseTabs at the same positions. With a page
     * size of 10 and the selection at index 13, positions 10 to 19 are checked, and a single
     * differing id, or a position past the end of baseTabs, counts as modified.
     */
    private boolean isSelectedPageModified() {
        if (this.tabs.isEmpty()) {
            return false;
        }

        int page = getSelectedPage();
        int start = page * PAGE_SIZE;
        int end = Math.min(this.tabs.size(), start + PAGE_SIZE);

        for (int i = start; i < end; i++) {
            TabEntry current = this.tabs.get(i);

            if (i >= this.baseTabs.size()) {
                return true;
            }

            TabEntry original = this.baseTabs.get(i);

            if (!current.id().equals(original.id())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Rebuilds the working order and then selects the preferred id if it still exists. Otherwise
     * it selects the first tab, or nothing when the list is empty, and finally refreshes scroll
     * and button state.
     */
    private void rebuildTabsKeepingSelection(@Nullable String preferredSelection) {
        rebuildTabs();

        if (preferredSelection != null && containsTabId(preferredSelection)) {
            this.selectedTabId = preferredSelection;
        } else if (!this.tabs.isEmpty()) {
            this.selectedTabId = this.tabs.get(0).id();
        } else {
            this.selectedTabId = null;
        }

        clampScroll();
        ensureSelectedVisible();
        updateButtons();
    }

    /**
     * Takes the selected tab out of the working list, records its id as hidden without duplicates
     * and, in custom mode, rewrites the custom order without it. The selection passes to the tab
     * that moved into the same index, or to the new last tab if the removed tab was last.
     */
    private void hideSelected() {
        int index = getSelectedIndex();

        if (index < 0) {
            return;
        }

        TabEntry selected = this.tabs.remove(index);

        if (this.data.getHiddenTabs() == null) {
            this.data.setHiddenTabs(new ArrayList<>());
        }

        if (!this.data.getHiddenTabs().contains(selected.id())) {
            this.data.getHiddenTabs().add(selected.id());
        }

        if (this.data.getOrderMode() == OrderMode.CUSTOM) {
            this.data.setCustomOrder(new ArrayList<>(TabOrganizerService.extractIds(this.tabs)));
        }

        if (!this.tabs.isEmpty()) {
            this.selectedTabId = this.tabs.get(Math.min(index, this.tabs.size() - 1)).id();
        } else {
            this.selectedTabId = null;
        }

        clampScroll();
        ensureSelectedVisible();
        updateButtons();
    }

    private boolean containsTabId(String id) {
        for (TabEntry tab : this.tabs) {
            if (tab.id().equals(id)) {
                return true;
            }
        }

        return false;
    }

    private Component getHideSelectedText() {
        TabEntry selected = getSelectedTab();
        boolean hidden = selected != null
                && this.data.getHiddenTabs() != null
                && this.data.getHiddenTabs().contains(selected.id());

        return hidden
                ? Component.m_237115_("screen.taborganizer.show_selected")
                : Component.m_237115_("screen.taborganizer.hide_selected");
    }

    /**
     * Rounds up and never returns less than 1, so an empty list still shows one page. With a page
     * size of 10, 23 tabs give (23 + 9) / 10 = 3 pages.
     */
    private int getPageCount() {
        return Math.max(1, (this.tabs.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private int getSelectedIndex() {
        if (this.selectedTabId == null) {
            return -1;
        }

        for (int i = 0; i < this.tabs.size(); i++) {
            if (this.tabs.get(i).id().equals(this.selectedTabId)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Integer division maps a list index to its page; when nothing is selected, page 0 is used.
     */
    private int getSelectedPage() {
        int index = getSelectedIndex();
        return index < 0 ? 0 : index / PAGE_SIZE;
    }

    /**
     * Scrolls just enough to bring the whole selected page inside the canvas. If canvasTop is 30
     * and the page starts at y 10, the offset drops by 20; if the page bottom passes the canvas
     * bottom by 15, the offset rises by 15.
     */
    private void ensureSelectedVisible() {
        int page = getSelectedPage();
        int pageY = layout.pageY(page, this.scrollOffsetY);
        int pageBottom = pageY + layout.pageBlockHeight();

        if (pageY < layout.canvasTop) {
            this.scrollOffsetY -= (layout.canvasTop - pageY);
        } else if (pageBottom > layout.canvasTop + layout.canvasHeight) {
            this.scrollOffsetY += (pageBottom - (layout.canvasTop + layout.canvasHeight));
        }

        clampScroll();
    }

    /**
     * Keeps the offset between 0 and the maximum for the current page count; the upper limit is
     * applied second, so it has the last word.
     */
    private void clampScroll() {
        int maxScroll = layout.maxScrollY(getPageCount());

        if (this.scrollOffsetY < 0) {
            this.scrollOffsetY = 0;
        }

        if (this.scrollOffsetY > maxScroll) {
            this.scrollOffsetY = maxScroll;
        }
    }

    @Nullable
    private TabEntry getSelectedTab() {
        int index = getSelectedIndex();
        return index >= 0 ? this.tabs.get(index) : null;
    }

    private Component getModeButtonText() {
        return switch (this.data.getOrderMode()) {
            case CUSTOM -> MODE_CUSTOM;
            case ALPHABETICAL_ASC -> MODE_AZ;
            case ALPHABETICAL_DESC -> MODE_ZA;
        };
    }

    /**
     * Cycles CUSTOM, then A to Z, then Z to A, and back to CUSTOM.
     */
    private void cycleMode() {
        OrderMode current = this.data.getOrderMode();
        OrderMode next = switch (current) {
            case CUSTOM -> OrderMode.ALPHABETICAL_ASC;
            case ALPHABETICAL_ASC -> OrderMode.ALPHABETICAL_DESC;
            case ALPHABETICAL_DESC -> OrderMode.CUSTOM;
        };

        String currentSelection = this.selectedTabId;
        this.data.setOrderMode(next);

        // When returning to CUSTOM with no saved custom order, the order on screen just before the
        // switch becomes the custom order, so the grid does not jump.
        if (next == OrderMode.CUSTOM && (this.data.getCustomOrder() == null || this.data.getCustomOrder().isEmpty())) {
            this.data.setCustomOrder(new ArrayList<>(TabOrganizerService.extractIds(this.tabs)));
        }

        rebuildTabsKeepingSelection(currentSelection);
        this.modeButton.m_93666_(getModeButtonText());
    }

    /**
     * Manual moves work only in custom mode. The target is clamped to the list bounds, so a move
     * of -10 from index 3 lands at 0, and a move that clamps back to the same index does nothing.
     */
    private void moveSelectedByAmount(int delta) {
        if (this.data.getOrderMode() != OrderMode.CUSTOM) {
            return;
        }

        int index = getSelectedIndex();

        if (index < 0) {
            return;
        }

        int target = Math.max(0, Math.min(this.tabs.size() - 1, index + delta));

        if (target == index) {
            return;
        }

        TabEntry moved = this.tabs.remove(index);
        this.tabs.add(target, moved);
        this.selectedTabId = moved.id();
        syncCurrentOrderToWorkingData();
        ensureSelectedVisible();
        updateButtons();
    }

    /**
     * Moves by one full page, using the same clamping as single steps.
     */
    private void moveSelectedByPage(int direction) {
        moveSelectedByAmount(direction * PAGE_SIZE);
    }

    /**
     * Forces CUSTOM mode and stores the full current order. Because of this, a page reset made in
     * an alphabetical mode also switches the screen to custom.
     */
    private void syncCurrentOrderToWorkingData() {
        this.data.setOrderMode(OrderMode.CUSTOM);
        this.data.setCustomOrder(new ArrayList<>(TabOrganizerService.extractIds(this.tabs)));
        this.modeButton.m_93666_(getModeButtonText());
    }

    /**
     * The discovered order becomes the custom order; the rebuild then shows it and keeps the
     * current selection.
     */
    private void resetAllToMinecraftOrder() {
        this.data.setOrderMode(OrderMode.CUSTOM);
        this.data.setCustomOrder(new ArrayList<>(TabOrganizerService.extractIds(this.baseTabs)));
        this.modeButton.m_93666_(getModeButtonText());

        rebuildTabsKeepingSelection(this.selectedTabId);
    }

    /**
     * Sorts only the selected page's slice by each tab's position in baseTabs and writes it back
     * in place, so tabs on other pages keep their positions.
     */
    private void resetSelectedPageToMinecraftOrder() {
        if (this.tabs.isEmpty()) {
            return;
        }

        int page = getSelectedPage();
        int start = page * PAGE_SIZE;
        int end = Math.min(this.tabs.size(), start + PAGE_SIZE);

        List<TabEntry> pageTabs = new ArrayList<>(this.tabs.subList(start, end));
        // Ids missing from baseTabs get Integer.MAX_VALUE and so sort to the end of the page;
        // List.sort is stable, so several such ids keep their relative order.
        pageTabs.sort((a, b) -> Integer.compare(indexInBase(a.id()), indexInBase(b.id())));

        for (int i = 0; i < pageTabs.size(); i++) {
            this.tabs.set(start + i, pageTabs.get(i));
        }

        syncCurrentOrderToWorkingData();
        updateButtons();
    }

    private int indexInBase(String id) {
        for (int i = 0; i < this.baseTabs.size(); i++) {
            if (this.baseTabs.get(i).id().equals(id)) {
                return i;
            }
        }

        return Integer.MAX_VALUE;
    }

    private boolean isTabsInBaseOrder() {
        List<String> currentIds = TabOrganizerService.extractIds(this.tabs);
        List<String> baseIds = TabOrganizerService.extractIds(this.baseTabs);

        return currentIds.equals(baseIds);
    }

    /**
     * Recomputes each button's f_93623_ flag and its label from the current mode, selection and
     * order. Every handler that changes state calls it, so the buttons never lag behind.
     */
    private void updateButtons() {
        boolean custom = this.data != null && this.data.getOrderMode() == OrderMode.CUSTOM;
        int index = getSelectedIndex();

        this.moveLeftButton.f_93623_ = custom && index > 0;
        this.moveRightButton.f_93623_ = custom && index >= 0 && index < this.tabs.size() - 1;
        this.hideSelectedButton.f_93623_ = index >= 0;
        this.hideSelectedButton.m_93666_(getHideSelectedText());

        // Reset-all is offered when the order differs from the discovered one, or whenever the
        // mode is alphabetical, since resetting also switches back to custom.
        this.resetAllButton.f_93623_ = !isTabsInBaseOrder() || this.data.getOrderMode() != OrderMode.CUSTOM;

        this.resetPageButton.f_93623_ = isSelectedPageModified();

        if (this.saveButton != null) {
            this.saveButton.f_93623_ = hasUnsavedChanges();
            this.saveButton.m_93666_(getSaveButtonText());
        }
    }

    private boolean isOverButton(Button button, double mouseX, double mouseY) {
        return mouseX >= button.m_252754_()
                && mouseX < button.m_252754_() + button.m_5711_()
                && mouseY >= button.m_252907_()
                && mouseY < button.m_252907_() + button.m_93694_();
    }

    private GridSlot getSlotAt(double mouseX, double mouseY) {
        return layout.slotAt(mouseX, mouseY, this.tabs.size(), this.scrollOffsetY);
    }

    /**
     * Returns the list position at which a dropped tab would be inserted. It finds the page under
     * the cursor; over a cell, the left half gives that cell's index and the right half gives the
     * index after it. On an empty part of the page, above the grid gives the page start, and
     * anywhere else gives the page end. If no page is under the cursor, it returns -1.
     */
    private int getInsertionIndex(double mouseX, double mouseY) {
        int pageCount = getPageCount();

        for (int pageNumber = 0; pageNumber < pageCount; pageNumber++) {
            if (!layout.isInsidePage(mouseX, mouseY, pageNumber, this.scrollOffsetY)) {
                continue;
            }

            int pageStart = pageNumber * PAGE_SIZE;
            int pageEnd = Math.min(this.tabs.size(), pageStart + PAGE_SIZE);

            // A page with no tabs yields its start index, which can lie past the end of the list;
            // applyLiveDragInsertion clamps it.
            if (pageStart >= pageEnd) {
                return pageStart;
            }

            GridSlot slot = getSlotAt(mouseX, mouseY);

            if (slot != null && slot.pageNumber() == pageNumber) {
                // The right half of a cell inserts after that tab.
                boolean insertAfter = mouseX >= slot.x() + CELL_W / 2.0;
                return insertAfter ? slot.globalIndex() + 1 : slot.globalIndex();
            }

            int pageGridTop = layout.pageGridTop(pageNumber, this.scrollOffsetY);

            if (mouseY < pageGridTop) {
                return pageStart;
            }

            return pageEnd;
        }

        return -1;
    }

    /**
     * Moves the dragged entry at once, so the grid updates while the mouse moves. For the list a b
     * c d e f, dragging c (index 2) to insertion 5 gives 4 after the adjustment; removing c and
     * adding it at 4 yields a b d e c f, placing c just before f.
     */
    private void applyLiveDragInsertion(int insertionIndex) {
        if (this.dragCurrentIndex < 0 || this.dragCurrentIndex >= this.tabs.size()) {
            return;
        }

        int normalized = insertionIndex;

        // Removing the dragged entry first shifts later positions one step left
        if (normalized > this.dragCurrentIndex) {
            normalized--;
        }

        // Clamps the target into the list after the shift, since the page-start and page-end
        // results can fall outside it.
        if (normalized < 0) {
            normalized = 0;
        }

        if (normalized >= this.tabs.size()) {
            normalized = this.tabs.size() - 1;
        }

        if (normalized == this.dragCurrentIndex) {
            return;
        }

        TabEntry moved = this.tabs.remove(this.dragCurrentIndex);
        this.tabs.add(normalized, moved);

        this.dragCurrentIndex = normalized;
        this.selectedTabId = moved.id();
        syncCurrentOrderToWorkingData();
        updateButtons();
    }

    /**
     * Button 1 over an arrow moves the selection by a whole page. This is checked before the
     * superclass call, which would otherwise handle the press on the arrow button itself.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 1) {
            if (isOverButton(this.moveLeftButton, mouseX, mouseY)) {
                moveSelectedByPage(-1);
                return true;
            }

            if (isOverButton(this.moveRightButton, mouseX, mouseY)) {
                moveSelectedByPage(1);
                return true;
            }
        }

        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }

        // Button 0 on a grid cell selects that tab; in custom mode it also starts a drag at the
        // cell's index. In other modes only the selection changes.
        if (button == 0 && layout.isInsideCanvas(mouseX, mouseY)) {
            GridSlot slot = getSlotAt(mouseX, mouseY);

            if (slot == null) {
                return false;
            }

            TabEntry clicked = this.tabs.get(slot.globalIndex());
            this.selectedTabId = clicked.id();

            if (this.data.getOrderMode() == OrderMode.CUSTOM) {
                this.dragging = true;
                this.dragCurrentIndex = slot.globalIndex();
                this.dragInsertionIndex = slot.globalIndex();
                this.dragMouseX = mouseX;
                this.dragMouseY = mouseY;
            }

            updateButtons();
            return true;
        }

        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // While dragging, each mouse update scrolls near the canvas edges first, then computes the
        // insertion point against the new offset and applies it straight away.
        if (this.dragging && button == 0) {
            this.dragMouseX = mouseX;
            this.dragMouseY = mouseY;
            autoScrollWhileDragging(mouseY);

            int insertionIndex = getInsertionIndex(mouseX, mouseY);

            if (insertionIndex >= 0) {
                this.dragInsertionIndex = insertionIndex;
                applyLiveDragInsertion(insertionIndex);
            }
            return true;
        }

        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Adds or removes the selected id in the hidden list. The tab stays in the grid, where the
     * renderer darkens it, and only the data and the buttons change.
     */
    private void toggleSelectedHidden() {
        TabEntry selected = getSelectedTab();
        if (selected == null) {
            return;
        }

        if (this.data.getHiddenTabs() == null) {
            this.data.setHiddenTabs(new ArrayList<>());
        }

        if (this.data.getHiddenTabs().contains(selected.id())) {
            this.data.getHiddenTabs().remove(selected.id());
        } else {
            this.data.getHiddenTabs().add(selected.id());
        }

        updateButtons();
    }

    /**
     * Within 18 pixels of the canvas top or bottom, each drag update scrolls 10 pixels toward that
     * edge.
     */
    private void autoScrollWhileDragging(double mouseY) {
        int threshold = 18;

        if (mouseY < layout.canvasTop + threshold) {
            this.scrollOffsetY -= 10;
            clampScroll();
        } else if (mouseY > layout.canvasTop + layout.canvasHeight - threshold) {
            this.scrollOffsetY += 10;
            clampScroll();
        }
    }

    /**
     * Ending a drag only clears the drag state, because the order was already written to the data
     * on each move.
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (this.dragging && button == 0) {
            this.dragging = false;
            this.dragCurrentIndex = -1;
            this.dragInsertionIndex = -1;
            updateButtons();
            return true;
        }

        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollY) {
        // In this branch the scroll wheel moves the selected tab instead of scrolling. A scrollY
        // of 1.0 moves it left one slot, and -2.5 moves it right ceil(2.5) = 3 slots. Outside
        // custom mode the event is consumed and nothing changes.
        if (m_96637_()) {
            if (this.data.getOrderMode() != OrderMode.CUSTOM) {
                return true;
            }

            int steps = Math.max(1, (int) Math.ceil(Math.abs(scrollY)));
            int direction = scrollY > 0 ? -1 : 1;

            moveSelectedByAmount(direction * steps);
            return true;
        }

        // Otherwise, over the canvas or during a drag, each unit of scrollY shifts the view 20
        // pixels; positive values scroll toward the top.
        if (layout.isInsideCanvas(mouseX, mouseY) || this.dragging) {
            this.scrollOffsetY -= (int) (scrollY * 20);
            clampScroll();
            return true;
        }

        return super.m_6050_(mouseX, mouseY, scrollY);
    }

    /**
     * In custom mode the stored order is refreshed from the grid before writing. The new copy
     * becomes the baseline, so the save button and the state label switch to the saved state.
     */
    private void saveChanges() {
        if (this.data.getOrderMode() == OrderMode.CUSTOM) {
            this.data.setCustomOrder(new ArrayList<>(TabOrganizerService.extractIds(this.tabs)));
        }

        TabOrganizerStorage.save(this.data);
        this.originalData = this.data.copy();

        updateButtons();
    }

    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.parent);
        }
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFF);

        renderAllPages(graphics, mouseX, mouseY);

        graphics.m_280430_(this.f_96547_, MODE_LABEL, layout.centeredInRightPanel(this.f_96547_, MODE_LABEL), layout.modeLabelY(), 0xA0A0A0);
        graphics.m_280430_(this.f_96547_, MOVE_LABEL, layout.centeredInRightPanel(this.f_96547_, MOVE_LABEL), layout.moveLabelY(), 0xA0A0A0);

        // The label and its colour both follow the same unsaved-changes check: amber text when
        // there are changes, grey when there are none.
        Component stateLabel = hasUnsavedChanges() ? UNSAVED_LABEL : SAVED_LABEL;
        int stateColor = hasUnsavedChanges() ? 0xE0C060 : 0x808080;

        int stateX = layout.centeredInRightPanel(this.f_96547_, stateLabel);
        int stateY = layout.saveY() - 12;

        graphics.m_280430_(this.f_96547_, stateLabel, stateX, stateY, stateColor);

        renderBottomInfo(graphics, mouseX, mouseY);

        if (this.dragging) {
            renderDraggedItem(graphics);
        }
    }

    /**
     * Places the help text right of the help button, 4 pixels past its edge. It also centers a
     * block holding the selected tab's label, icon, name and page readout (page number counted
     * from 1, over the page count), stacked 12, 28 and 40 pixels below a base 35 pixels above the
     * help line. The controls tooltip is drawn while the cursor is over the help button.
     */
    private void renderBottomInfo(GuiGraphics graphics, int mouseX, int mouseY) {
        int helpX = this.helpButton.m_252754_() + this.helpButton.m_5711_() + 4;
        int helpY = layout.helpY();
        graphics.m_280430_(this.f_96547_, HELP_LABEL, helpX, helpY, 0x808080);

        TabEntry selected = getSelectedTab();

        if (selected != null) {
            String pageText = (getSelectedPage() + 1) + " / " + getPageCount();

            int blockCenterX = this.f_96543_ / 2;
            int labelWidth = this.f_96547_.m_92852_(SELECTED_LABEL);
            int nameWidth = this.f_96547_.m_92895_(selected.displayName());
            int pageLabelWidth = this.f_96547_.m_92852_(PAGE_LABEL);
            int pageValueWidth = this.f_96547_.m_92895_(pageText);
            int pageGap = 6;

            int selectedLabelX = blockCenterX - labelWidth / 2;
            int iconX = blockCenterX - 8;
            int nameX = blockCenterX - nameWidth / 2;

            int pageBlockWidth = pageLabelWidth + pageGap + pageValueWidth;
            int pageBlockX = blockCenterX - pageBlockWidth / 2;

            int baseY = layout.helpY() - 35;

            graphics.m_280430_(this.f_96547_, SELECTED_LABEL, selectedLabelX, baseY, 0xA0A0A0);
            graphics.m_280480_(selected.icon(), iconX, baseY + 12);
            graphics.m_280488_(this.f_96547_, selected.displayName(), nameX, baseY + 28, 0xFFFFFF);

            int pageY = baseY + 40;

            graphics.m_280430_(this.f_96547_, PAGE_LABEL, pageBlockX, pageY, 0xA0A0A0);
            graphics.m_280488_(this.f_96547_, pageText, pageBlockX + pageLabelWidth + pageGap, pageY, 0xFFFFFF);
        }

        if (isOverButton(this.helpButton, mouseX, mouseY)) {
            graphics.m_280666_(this.f_96547_, List.of(HELP_CONTROLS_1, HELP_CONTROLS_2), mouseX, mouseY);
        }
    }

    /**
     * Skips any page that lies wholly above or below the canvas. For each visible page it draws
     * the frame, the title and one cell per tab, and each cell is drawn 2 pixels smaller than the
     * grid step, which leaves a gap between neighbours.
     */
    private void renderAllPages(GuiGraphics graphics, int mouseX, int mouseY) {
        int pageCount = getPageCount();

        for (int pageNumber = 0; pageNumber < pageCount; pageNumber++) {
            int pageX = layout.pageX(pageNumber);
            int pageY = layout.pageY(pageNumber, this.scrollOffsetY);
            int pageBottom = pageY + layout.pageBlockHeight();

            if (pageBottom < layout.canvasTop || pageY > layout.canvasTop + layout.canvasHeight) {
                continue;
            }

            renderPageFrame(graphics, pageNumber, pageY);

            String pageTitle = PAGE_LABEL.getString() + " " + (pageNumber + 1);
            graphics.m_280488_(this.f_96547_, pageTitle, pageX, pageY, 0xA0A0A0);

            int start = pageNumber * PAGE_SIZE;
            int end = Math.min(this.tabs.size(), start + PAGE_SIZE);

            for (int globalIndex = start; globalIndex < end; globalIndex++) {
                TabEntry tab = this.tabs.get(globalIndex);

                int pageIndex = globalIndex - start;
                int x = layout.cellX(pageNumber, pageIndex);
                int y = layout.cellY(pageNumber, pageIndex, this.scrollOffsetY);

                boolean hovered = mouseX >= x
                        && mouseX < x + CELL_W
                        && mouseY >= y
                        && mouseY < y + CELL_H;

                boolean selected = tab.id().equals(this.selectedTabId);
                boolean draggingThis = this.dragging && globalIndex == this.dragCurrentIndex;
                boolean hidden = this.data.getHiddenTabs() != null && this.data.getHiddenTabs().contains(tab.id());

                // The selected tab's highlight takes precedence over hover, and hover over the
                // plain cell background.
                int bgColor = selected
                        ? 0xAA555500
                        : hovered ? 0x55333333 : 0x221A1A1A;

                graphics.m_280509_(x, y, x + CELL_W - 2, y + CELL_H - 2, bgColor);

                // The dragged tab's cell shows only its background, since its icon follows the
                // cursor instead.
                if (!draggingThis) {
                    // Hidden tabs get a dark fill under the icon and a darker inset fill, 3 pixels
                    // in from each edge, drawn over it.
                    if (hidden) {
                        graphics.m_280509_(
                                x,
                                y,
                                x + CELL_W - 2,
                                y + CELL_H - 2,
                                0x66000000
                        );
                    }

                    graphics.m_280480_(tab.icon(), x + ICON_X_OFFSET, y + ICON_Y_OFFSET);

                    if (hidden) {
                        graphics.m_280509_(
                                x + 3,
                                y + 3,
                                x + CELL_W - 5,
                                y + CELL_H - 5,
                                0x88000000
                        );
                    }
                }
            }
        }
    }

    /**
     * Draws a faint background and four 1-pixel border lines around the page block, expanded by
     * PAGE_FRAME_PAD on every side.
     */
    private void renderPageFrame(GuiGraphics graphics, int pageNumber, int pageY) {
        int frameLeft = layout.pageX(pageNumber) - PAGE_FRAME_PAD;
        int frameTop = pageY - PAGE_FRAME_PAD;
        int frameRight = layout.pageX(pageNumber) + layout.pageBlockWidth() + PAGE_FRAME_PAD;
        int frameBottom = pageY + layout.pageBlockHeight() + PAGE_FRAME_PAD;

        int border = 0x55FFFFFF;
        int background = 0x11000000;

        graphics.m_280509_(frameLeft, frameTop, frameRight, frameBottom, background);
        graphics.m_280509_(frameLeft, frameTop, frameRight, frameTop + 1, border);
        graphics.m_280509_(frameLeft, frameBottom - 1, frameRight, frameBottom, border);
        graphics.m_280509_(frameLeft, frameTop, frameLeft + 1, frameBottom, border);
        graphics.m_280509_(frameRight - 1, frameTop, frameRight, frameBottom, border);
    }

    /**
     * Draws the dragged tab's icon 8 pixels up and left of the last recorded mouse position, and
     * does nothing if the drag index is out of range.
     */
    private void renderDraggedItem(GuiGraphics graphics) {
        if (this.dragCurrentIndex < 0 || this.dragCurrentIndex >= this.tabs.size()) {
            return;
        }

        TabEntry dragged = this.tabs.get(this.dragCurrentIndex);
        int drawX = (int) this.dragMouseX - 8;
        int drawY = (int) this.dragMouseY - 8;

        graphics.m_280480_(dragged.icon(), drawX, drawY);
    }

    /**
     * Compares the order mode first, then the custom order and finally the hidden list, all with
     * List.equals, so position matters: hiding A and then B does not equal hiding B and then A.
     */
    private boolean hasUnsavedChanges() {
        if (this.data == null || this.originalData == null) {
            return false;
        }

        if (this.data.getOrderMode() != this.originalData.getOrderMode()) {
            return true;
        }

        List<String> currentOrder = this.data.getCustomOrder();
        List<String> originalOrder = this.originalData.getCustomOrder();

        if (currentOrder == null && originalOrder == null) {
            return false;
        }

        if (currentOrder == null || originalOrder == null) {
            return true;
        }

        if (!currentOrder.equals(originalOrder)) {
            return true;
        }

        List<String> currentHidden = this.data.getHiddenTabs();
        List<String> originalHidden = this.originalData.getHiddenTabs();

        if (currentHidden == null && originalHidden == null) {
            return false;
        }

        if (currentHidden == null || originalHidden == null) {
            return true;
        }

        return !currentHidden.equals(originalHidden);
    }

    private Component getSaveButtonText() {
        return hasUnsavedChanges()
                ? Component.m_237115_("screen.taborganizer.save")
                : Component.m_237115_("screen.taborganizer.saved");
    }
}
