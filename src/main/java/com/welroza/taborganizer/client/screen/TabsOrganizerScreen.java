/*
 * Implements the screen where the user reorders tab entries. The entries are laid out in pages of
 * PAGE_SIZE cells on a canvas that scrolls vertically. baseTabs holds the discovery order, tabs
 * holds the order on screen, data is the working settings and originalData is the snapshot of what
 * was last loaded or saved. Each edit (arrow buttons, right-click page jumps, Ctrl+wheel, drag,
 * page or full reset) changes tabs directly and then copies its ids into data as a custom order.
 * Unsaved changes are found by comparing data with originalData. Save writes data through
 * TabOrganizerStorage and returns to the parent screen; Cancel returns to it without writing.
 */
package com.welroza.taborganizer.client.screen;

import com.welroza.taborganizer.client.config.TabOrganizerStorage;
import com.welroza.taborganizer.client.model.TabEntry;
import com.welroza.taborganizer.client.service.TabDiscoveryService;
import com.welroza.taborganizer.client.service.TabOrganizerService;
import com.welroza.tabsorganizer.client.config.OrderMode;
import com.welroza.tabsorganizer.client.config.TabOrganizerData;

import static com.welroza.taborganizer.client.screen.TabsOrganizerLayout.CELL_H;
import static com.welroza.taborganizer.client.screen.TabsOrganizerLayout.CELL_W;
import static com.welroza.taborganizer.client.screen.TabsOrganizerLayout.ICON_X_OFFSET;
import static com.welroza.taborganizer.client.screen.TabsOrganizerLayout.ICON_Y_OFFSET;
import static com.welroza.taborganizer.client.screen.TabsOrganizerLayout.PAGE_FRAME_PAD;
import static com.welroza.taborganizer.client.screen.TabsOrganizerLayout.PAGE_SIZE;
import static com.welroza.taborganizer.client.screen.TabsOrganizerLayout.RIGHT_BUTTON_HEIGHT;
import static com.welroza.taborganizer.client.screen.TabsOrganizerLayout.RIGHT_BUTTON_WIDTH;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TabsOrganizerScreen extends Screen {

	private static final Component TITLE = Component.translatable("screen.taborganizer.title");
	private static final Component MODE_LABEL = Component.translatable("screen.taborganizer.mode");
	private static final Component MOVE_LABEL = Component.translatable("screen.taborganizer.move_selected");
	private static final Component MODE_CUSTOM = Component.translatable("screen.taborganizer.mode.custom");
	private static final Component MODE_AZ = Component.translatable("screen.taborganizer.mode.az");
	private static final Component MODE_ZA = Component.translatable("screen.taborganizer.mode.za");
	private static final Component SELECTED_LABEL = Component.translatable("screen.taborganizer.selected");
	private static final Component PAGE_LABEL = Component.translatable("screen.taborganizer.page");
	private static final Component HELP_LABEL = Component.translatable("screen.taborganizer.help");
	private static final Component HELP_CONTROLS_1 = Component.translatable("screen.taborganizer.help.controls_1");
	private static final Component HELP_CONTROLS_2 = Component.translatable("screen.taborganizer.help.controls_2");
	private static final Component UNSAVED_LABEL = Component.translatable("screen.taborganizer.unsaved");
	private static final Component SAVED_LABEL = Component.translatable("screen.taborganizer.no_unsaved_changes");

	private final Screen parent;
	/**
	 * The discovery order from TabDiscoveryService. Both reset actions restore this order, and the
	 * reset-all button uses it to tell whether anything differs.
	 */
	private final List<TabEntry> baseTabs = new ArrayList<>();
	/**
	 * The order shown on the canvas. Every index used for selection, paging and dragging points
	 * into this list.
	 */
	private final List<TabEntry> tabs = new ArrayList<>();

	private TabOrganizerData data;
	/**
	 * A snapshot of data taken at load and after each save. hasUnsavedChanges compares the working
	 * data against it.
	 */
	private TabOrganizerData originalData;
	@Nullable
	private String selectedTabId;

	private TabsOrganizerLayout layout;
	/**
	 * The vertical scroll in pixels. clampScroll keeps it between 0 and layout.maxScrollY for the
	 * current page count.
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

	// Drag state
	private boolean dragging = false;
	/**
	 * The index in tabs of the entry being dragged. It follows the entry as live insertion moves
	 * it, and is -1 when no drag is active.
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
	protected void init() {
		super.init();

		// The layout is rebuilt on every init so cell and button positions follow the current
		// window size.
		this.layout = TabsOrganizerLayout.create(this.width, this.height);

		// init runs again when the window is resized; the working data is loaded only the first
		// time, so unsaved edits carry over.
		if (this.data == null) {
			this.data = TabOrganizerStorage.load();
			normalizeData();
			this.originalData = this.data.copy();
		}
		this.baseTabs.clear();
		// The discovery list is fetched again on every init, so it is refreshed after a resize
		// while the working order in data is kept.
		this.baseTabs.addAll(TabDiscoveryService.getModdedTabsOnlyRaw());

		rebuildTabs();

		// A selection kept from an earlier init is not re-checked here. If its id is no longer in
		// tabs, getSelectedIndex returns -1 and the arrows stay disabled until a new click.
		if (selectedTabId == null && !tabs.isEmpty()) {
			selectedTabId = tabs.getFirst().id();
		}

		final int buttonX = layout.rightX;

		modeButton = addRenderableWidget(Button.builder(
						getModeButtonText(),
						b -> cycleMode()
				)
				.bounds(buttonX, 40, RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT)
				.build());

		// The two arrow buttons are 38 px wide with a 5 px gap. layout.arrowsX receives both
		// values so it can place the pair.
		int arrowButtonWidth = 38;
		int arrowGap = 5;

		int arrowsX = layout.arrowsX(arrowButtonWidth, arrowGap);

		moveLeftButton = addRenderableWidget(Button.builder(
						Component.literal("◀"),
						b -> moveSelectedByAmount(-1)
				)
				.bounds(arrowsX, layout.arrowsY(), arrowButtonWidth, RIGHT_BUTTON_HEIGHT)
				.build());

		moveRightButton = addRenderableWidget(Button.builder(
						Component.literal("▶"),
						b -> moveSelectedByAmount(1)
				)
				.bounds(arrowsX + arrowButtonWidth + arrowGap, layout.arrowsY(), arrowButtonWidth, RIGHT_BUTTON_HEIGHT)
				.build());

		resetAllButton = addRenderableWidget(Button.builder(
						Component.translatable("screen.taborganizer.default_order"),
						b -> resetAllToMinecraftOrder()
				)
				.bounds(buttonX, layout.resetAllY(), RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT)
				.build());

		resetPageButton = addRenderableWidget(Button.builder(
						Component.translatable("screen.taborganizer.reset_page"),
						b -> resetSelectedPageToMinecraftOrder()
				)
				.bounds(buttonX, layout.resetPageY(), RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT)
				.build());

		saveButton = addRenderableWidget(Button.builder(
						getSaveButtonText(),
						b -> saveAndClose()
				)
				.bounds(buttonX, layout.saveY(), RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT)
				.build());

		cancelButton = addRenderableWidget(Button.builder(
						Component.translatable("screen.taborganizer.cancel"),
						b -> onClose()
				)
				.bounds(buttonX, layout.cancelY(), RIGHT_BUTTON_WIDTH, RIGHT_BUTTON_HEIGHT)
				.build());

		int helpButtonX = 20;
		int helpButtonY = layout.helpY() - 8;

		// Clicking this button does nothing. Its help text appears as a tooltip, which
		// renderBottomInfo draws while the pointer is over the button.
		helpButton = addRenderableWidget(Button.builder(
						Component.literal("?"),
						b ->
				{
				}
				)
				.bounds(helpButtonX, helpButtonY, 20, 20)
				.build());

		// Scroll is clamped before the selection is scrolled into view, because a resize can leave
		// the old offset past the new maximum.
		clampScroll();
		ensureSelectedVisible();
		updateButtons();
	}

	/**
	 * Fills a missing order mode with CUSTOM and a missing custom order with an empty list. Later
	 * code calls data.getOrderMode() in switches and compares with it, so neither may be null.
	 */
	private void normalizeData() {
		if (data.getOrderMode() == null) {
			data.setOrderMode(OrderMode.CUSTOM);
		}

		if (data.getCustomOrder() == null) {
			data.setCustomOrder(new ArrayList<>());
		}
	}

	private void rebuildTabs() {
		tabs.clear();
		tabs.addAll(baseTabs);
		// applyOrderMode rearranges the fresh copy of baseTabs according to data, so baseTabs
		// itself stays in discovery order.
		TabOrganizerService.applyOrderMode(tabs, data);
	}

	/**
	 * Keeps the preferred selection only if that id still exists after the rebuild. Otherwise it
	 * falls back to the first tab, or to null when there are no tabs.
	 */
	private void rebuildTabsKeepingSelection(@Nullable String preferredSelection) {
		rebuildTabs();

		if (preferredSelection != null && containsTabId(preferredSelection)) {
			selectedTabId = preferredSelection;
		} else if (!tabs.isEmpty()) {
			selectedTabId = tabs.getFirst().id();
		} else {
			selectedTabId = null;
		}

		clampScroll();
		ensureSelectedVisible();
		updateButtons();
	}

	private boolean containsTabId(String id) {
		for (TabEntry tab : tabs) {
			if (tab.id().equals(id)) {
				return true;
			}
		}
		return false;
	}

	private int getPageCount() {
		// Rounds up and never returns less than 1, so an empty list still shows one empty page.
		// For example, if PAGE_SIZE were 10, 23 tabs would give (23 + 9) / 10 = 3 pages.
		return Math.max(1, (tabs.size() + PAGE_SIZE - 1) / PAGE_SIZE);
	}

	/**
	 * Searches by id on every call rather than caching an index, because moves, drags and rebuilds
	 * keep shifting positions in tabs.
	 */
	private int getSelectedIndex() {
		if (selectedTabId == null) {
			return -1;
		}

		for (int i = 0; i < tabs.size(); i++) {
			if (tabs.get(i).id().equals(selectedTabId)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns page 0 when nothing is selected, so the scroll and page-label code always gets a
	 * valid page.
	 */
	private int getSelectedPage() {
		int index = getSelectedIndex();
		if (index < 0) {
			return 0;
		}

		return index / PAGE_SIZE;
	}

	/**
	 * Scrolls just enough to bring the selected tab's whole page block inside the canvas. It
	 * scrolls up when the top is above canvasTop and down when the bottom is below the canvas,
	 * then clamps the result.
	 */
	private void ensureSelectedVisible() {
		int page = getSelectedPage();
		int pageY = layout.pageY(page, scrollOffsetY);
		int pageBottom = pageY + layout.pageBlockHeight();

		if (pageY < layout.canvasTop) {
			scrollOffsetY -= (layout.canvasTop - pageY);
		} else if (pageBottom > layout.canvasTop + layout.canvasHeight) {
			scrollOffsetY += (pageBottom - (layout.canvasTop + layout.canvasHeight));
		}

		clampScroll();
	}

	private void clampScroll() {
		int maxScroll = layout.maxScrollY(getPageCount());

		if (scrollOffsetY < 0) {
			scrollOffsetY = 0;
		}

		if (scrollOffsetY > maxScroll) {
			scrollOffsetY = maxScroll;
		}
	}

	@Nullable
	private TabEntry getSelectedTab() {
		int index = getSelectedIndex();
		return index >= 0 ? tabs.get(index) : null;
	}

	private Component getModeButtonText() {
		return switch (data.getOrderMode()) {
			case CUSTOM -> MODE_CUSTOM;
			case ALPHABETICAL_ASC -> MODE_AZ;
			case ALPHABETICAL_DESC -> MODE_ZA;
		};
	}

	/**
	 * Cycles CUSTOM to A-Z to Z-A and back to CUSTOM. The current selection is saved first so the
	 * same tab stays selected after the list is re-sorted.
	 */
	private void cycleMode() {
		OrderMode current = data.getOrderMode();

		OrderMode next = switch (current) {
			case CUSTOM -> OrderMode.ALPHABETICAL_ASC;
			case ALPHABETICAL_ASC -> OrderMode.ALPHABETICAL_DESC;
			case ALPHABETICAL_DESC -> OrderMode.CUSTOM;
		};

		String currentSelection = selectedTabId;
		data.setOrderMode(next);

		// On entering CUSTOM with no saved custom order, the order is seeded from tabs. tabs still
		// holds the Z-A order at this point, because the rebuild happens on the next line.
		if (next == OrderMode.CUSTOM && (data.getCustomOrder() == null || data.getCustomOrder().isEmpty())) {
			data.setCustomOrder(new ArrayList<>(TabOrganizerService.extractIds(tabs)));
		}

		rebuildTabsKeepingSelection(currentSelection);
		modeButton.setMessage(getModeButtonText());
	}

	/**
	 * Does nothing unless the mode is CUSTOM. The target is clamped to the list bounds. For
	 * example, with 5 tabs, moving index 3 by +10 gives min(4, 13) = 4. A move that clamps back to
	 * the same index changes nothing.
	 */
	private void moveSelectedByAmount(int delta) {
		if (data.getOrderMode() != OrderMode.CUSTOM) {
			return;
		}

		int index = getSelectedIndex();
		if (index < 0) {
			return;
		}

		int target = Math.max(0, Math.min(tabs.size() - 1, index + delta));
		if (target == index) {
			return;
		}

		TabEntry moved = tabs.remove(index);
		tabs.add(target, moved);
		selectedTabId = moved.id();

		syncCurrentOrderToWorkingData();
		ensureSelectedVisible();
		updateButtons();
	}

	/**
	 * A right-click on an arrow moves the tab a whole page. It uses the same clamping, so near the
	 * ends it stops at the first or last slot.
	 */
	private void moveSelectedByPage(int direction) {
		moveSelectedByAmount(direction * PAGE_SIZE);
	}

	/**
	 * Any manual change switches the mode to CUSTOM and stores the displayed order as the custom
	 * order. The mode button label is refreshed because the mode may have just changed.
	 */
	private void syncCurrentOrderToWorkingData() {
		data.setOrderMode(OrderMode.CUSTOM);
		data.setCustomOrder(new ArrayList<>(TabOrganizerService.extractIds(tabs)));
		modeButton.setMessage(getModeButtonText());
	}

	private void resetAllToMinecraftOrder() {
		// Reset all pages to Minecraft's default order and switch mode to Custom.
		data.setOrderMode(OrderMode.CUSTOM);
		// The custom order becomes the discovery order of baseTabs. The rebuild then applies it
		// and keeps the current selection if that tab still exists.
		data.setCustomOrder(new ArrayList<>(TabOrganizerService.extractIds(baseTabs)));
		modeButton.setMessage(getModeButtonText());

		rebuildTabsKeepingSelection(selectedTabId);
	}

	/**
	 * This reset works in any mode, so using it while sorted A-Z switches to CUSTOM. The new
	 * custom order keeps the sorted order on other pages and the discovery order on this page
	 * only.
	 */
	private void resetSelectedPageToMinecraftOrder() {
		if (tabs.isEmpty()) {
			return;
		}

		int page = getSelectedPage();
		int start = page * PAGE_SIZE;
		int end = Math.min(tabs.size(), start + PAGE_SIZE);

		// The page slice is copied because sorting a subList view directly would reorder tabs
		// while it is being read.
		List<TabEntry> pageTabs = new ArrayList<>(tabs.subList(start, end));

		// The comparison is by position in baseTabs. Ids missing from baseTabs get
		// Integer.MAX_VALUE and sort to the end, and List.sort is stable, so those entries keep
		// their relative order.
		pageTabs.sort((a, b) -> Integer.compare(indexInBase(a.id()), indexInBase(b.id())));

		for (int i = 0; i < pageTabs.size(); i++) {
			tabs.set(start + i, pageTabs.get(i));
		}

		syncCurrentOrderToWorkingData();
		updateButtons();
	}

	private int indexInBase(String id) {
		for (int i = 0; i < baseTabs.size(); i++) {
			if (baseTabs.get(i).id().equals(id)) {
				return i;
			}
		}

		return Integer.MAX_VALUE;
	}

	private boolean isTabsInBaseOrder() {
		List<String> currentIds = TabOrganizerService.extractIds(tabs);
		List<String> baseIds = TabOrganizerService.extractIds(baseTabs);
		return currentIds.equals(baseIds);
	}

	private void updateButtons() {
		// Moving and dragging need CUSTOM mode. Left is enabled only when the selection is not
		// first, and right only when it is not last.
		boolean custom = data != null && data.getOrderMode() == OrderMode.CUSTOM;

		int index = getSelectedIndex();

		moveLeftButton.active = custom && index > 0;
		moveRightButton.active = custom && index >= 0 && index < tabs.size() - 1;

		// Reset-all stays enabled in a sorted mode even when the order matches, because pressing
		// it still switches the mode to CUSTOM.
		resetAllButton.active = !isTabsInBaseOrder() || data.getOrderMode() != OrderMode.CUSTOM;
		resetPageButton.active = !tabs.isEmpty();

		if (saveButton != null) {
			saveButton.active = hasUnsavedChanges();
			saveButton.setMessage(getSaveButtonText());
		}
	}

	/**
	 * A plain bounds test that ignores whether the button is active. A right-click on a disabled
	 * arrow still calls moveSelectedByPage, which then does nothing outside CUSTOM mode.
	 */
	private boolean isOverButton(Button button, double mouseX, double mouseY) {
		return mouseX >= button.getX()
				&& mouseX < button.getX() + button.getWidth()
				&& mouseY >= button.getY()
				&& mouseY < button.getY() + button.getHeight();
	}

	private GridSlot getSlotAt(double mouseX, double mouseY) {
		return layout.slotAt(mouseX, mouseY, tabs.size(), scrollOffsetY);
	}

	/**
	 * Returns a gap index from 0 to tabs.size(), meaning "insert before this position", or -1 when
	 * the pointer is over no page. On -1 the drag keeps the last arrangement.
	 */
	private int getInsertionIndex(double mouseX, double mouseY) {
		int pageCount = getPageCount();

		for (int pageNumber = 0; pageNumber < pageCount; pageNumber++) {
			if (!layout.isInsidePage(mouseX, mouseY, pageNumber, scrollOffsetY)) {
				continue;
			}

			int pageStart = pageNumber * PAGE_SIZE;
			int pageEnd = Math.min(tabs.size(), pageStart + PAGE_SIZE);

			// An empty page, such as the single page shown when there are no tabs, accepts a drop
			// only at its start.
			if (pageStart >= pageEnd) {
				return pageStart;
			}

			GridSlot slot = getSlotAt(mouseX, mouseY);
			if (slot != null && slot.pageNumber() == pageNumber) {
				// Past the horizontal middle of the cell inserts after it
				boolean insertAfter = mouseX >= slot.x() + CELL_W / 2.0;
				return insertAfter ? slot.globalIndex() + 1 : slot.globalIndex();
			}

			int pageGridTop = layout.pageGridTop(pageNumber, scrollOffsetY);
			// Above the page's grid, for example on its title, the drop goes to the start of the
			// page. Anywhere else outside the cells, such as after the last cell, it goes to the
			// end of the page.
			if (mouseY < pageGridTop) {
				return pageStart;
			}

			return pageEnd;
		}

		return -1;
	}

	/**
	 * Converts the gap index into a list index for the list after removal. Gaps after the dragged
	 * entry shift down by one once it is removed. For example, dragging index 2 to gap 5 gives 4,
	 * so it lands just after the entry that was at index 4. Gaps 2 and 3 both resolve to 2, so
	 * nothing changes.
	 */
	private void applyLiveDragInsertion(int insertionIndex) {
		if (dragCurrentIndex < 0 || dragCurrentIndex >= tabs.size()) {
			return;
		}

		int normalized = insertionIndex;

		if (normalized > dragCurrentIndex) {
			normalized--;
		}

		if (normalized < 0) {
			normalized = 0;
		}

		if (normalized >= tabs.size()) {
			normalized = tabs.size() - 1;
		}

		if (normalized == dragCurrentIndex) {
			return;
		}

		TabEntry moved = tabs.remove(dragCurrentIndex);
		tabs.add(normalized, moved);

		dragCurrentIndex = normalized;
		selectedTabId = moved.id();

		syncCurrentOrderToWorkingData();
		updateButtons();
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Right-clicks over the arrows are checked before super.mouseClicked so they give the page
		// jump.
		if (button == 1) {
			if (isOverButton(moveLeftButton, mouseX, mouseY)) {
				moveSelectedByPage(-1);
				return true;
			}

			if (isOverButton(moveRightButton, mouseX, mouseY)) {
				moveSelectedByPage(1);
				return true;
			}
		}

		if (super.mouseClicked(mouseX, mouseY, button)) {
			return true;
		}

		if (button == 0 && layout.isInsideCanvas(mouseX, mouseY)) {
			GridSlot slot = getSlotAt(mouseX, mouseY);
			// A click on an empty part of the canvas returns false and leaves the selection
			// unchanged.
			if (slot == null) {
				return false;
			}

			TabEntry clicked = tabs.get(slot.globalIndex());
			selectedTabId = clicked.id();

			// In sorted modes a click only selects the tab. A drag starts only in CUSTOM mode.
			if (data.getOrderMode() == OrderMode.CUSTOM) {
				dragging = true;
				dragCurrentIndex = slot.globalIndex();
				dragInsertionIndex = slot.globalIndex();
				dragMouseX = mouseX;
				dragMouseY = mouseY;
			}

			updateButtons();
			return true;
		}

		return false;
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (dragging && button == 0) {
			dragMouseX = mouseX;
			dragMouseY = mouseY;

			autoScrollWhileDragging(mouseY);

			// The order is changed live on every drag event, so tabs already shows the final order
			// when the mouse is released.
			int insertionIndex = getInsertionIndex(mouseX, mouseY);
			if (insertionIndex >= 0) {
				dragInsertionIndex = insertionIndex;
				applyLiveDragInsertion(insertionIndex);
			}

			return true;
		}

		return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	/**
	 * Within 18 px of the canvas top or bottom, each drag event scrolls 10 px toward that edge.
	 * Clamping stops it at the scroll limits.
	 */
	private void autoScrollWhileDragging(double mouseY) {
		int threshold = 18;

		if (mouseY < layout.canvasTop + threshold) {
			scrollOffsetY -= 10;
			clampScroll();
		} else if (mouseY > layout.canvasTop + layout.canvasHeight - threshold) {
			scrollOffsetY += 10;
			clampScroll();
		}
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		// The reorder was already applied during the drag, so releasing the button only clears the
		// drag state and refreshes the buttons.
		if (dragging && button == 0) {
			dragging = false;
			dragCurrentIndex = -1;
			dragInsertionIndex = -1;
			updateButtons();
			return true;
		}

		return super.mouseReleased(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		// Ctrl plus the wheel moves the selected tab. The event is consumed even in sorted modes,
		// so it never scrolls the canvas there.
		if (hasControlDown()) {
			if (data.getOrderMode() != OrderMode.CUSTOM) {
				return true;
			}

			// Fractional wheel amounts round up and at least one step is taken. Wheel-up
			// (positive) moves toward the start. For example, a scrollY of 2.5 moves the tab 3
			// slots left.
			int steps = Math.max(1, (int) Math.ceil(Math.abs(scrollY)));
			int direction = scrollY > 0 ? -1 : 1;
			moveSelectedByAmount(direction * steps);

			return true;
		}

		// A plain wheel scrolls 20 px per unit. While dragging it scrolls even with the pointer
		// outside the canvas.
		if (layout.isInsideCanvas(mouseX, mouseY) || dragging) {
			scrollOffsetY -= (int) (scrollY * 20);
			clampScroll();
			return true;
		}

		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}

	private void saveAndClose() {
		// In CUSTOM mode the displayed order is written once more before saving. In sorted modes
		// the stored custom order is left as it was.
		if (data.getOrderMode() == OrderMode.CUSTOM) {
			data.setCustomOrder(new ArrayList<>(TabOrganizerService.extractIds(tabs)));
		}

		TabOrganizerStorage.save(data);
		// The snapshot is refreshed after saving, so hasUnsavedChanges reports false until the
		// next edit.
		this.originalData = data.copy();
		updateButtons();

		if (minecraft != null) {
			minecraft.setScreen(parent);
		}
	}

	/**
	 * Leaves without saving. The working data lives only in this screen instance, so unsaved edits
	 * are dropped.
	 */
	@Override
	public void onClose() {
		if (minecraft != null) {
			minecraft.setScreen(parent);
		}
	}

	@Override
	public void render(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.render(graphics, mouseX, mouseY, partialTick);

		graphics.drawCenteredString(font, title, width / 2, 15, 0xFFFFFF);

		renderAllPages(graphics, mouseX, mouseY);

		graphics.drawString(font, MODE_LABEL, layout.centeredInRightPanel(font, MODE_LABEL), layout.modeLabelY(), 0xA0A0A0);
		graphics.drawString(font, MOVE_LABEL, layout.centeredInRightPanel(font, MOVE_LABEL), layout.moveLabelY(), 0xA0A0A0);

		// The status line above the save button shows whether data differs from the last loaded or
		// saved state, and its colour matches that state.
		var stateLabel = hasUnsavedChanges() ? UNSAVED_LABEL : SAVED_LABEL;
		int stateColor = hasUnsavedChanges() ? 0xE0C060 : 0x808080;

		int stateX = layout.centeredInRightPanel(font, stateLabel);
		int stateY = layout.saveY() - 12;

		graphics.drawString(font, stateLabel, stateX, stateY, stateColor);

		renderBottomInfo(graphics, mouseX, mouseY);

		// The dragged icon is drawn last so it appears above the cells and labels.
		if (dragging) {
			renderDraggedItem(graphics);
		}
	}

	/**
	 * Centers the selected tab's label, icon, name and page line around width / 2, starting 35 px
	 * above the help row. The 16 px item icon is centered by offsetting it 8 px left.
	 */
	private void renderBottomInfo(GuiGraphics graphics, int mouseX, int mouseY) {
		int helpX = helpButton.getX() + helpButton.getWidth() + 4;
		int helpY = layout.helpY();
		graphics.drawString(font, HELP_LABEL, helpX, helpY, 0x808080);

		TabEntry selected = getSelectedTab();
		if (selected != null) {
			String pageText = (getSelectedPage() + 1) + " / " + getPageCount();

			int blockCenterX = width / 2;

			int labelWidth = font.width(SELECTED_LABEL);
			int nameWidth = font.width(selected.displayName());
			int pageLabelWidth = font.width(PAGE_LABEL);
			int pageValueWidth = font.width(pageText);
			int pageGap = 6;

			int selectedLabelX = blockCenterX - labelWidth / 2;
			int iconX = blockCenterX - 8;
			int nameX = blockCenterX - nameWidth / 2;

			int pageBlockWidth = pageLabelWidth + pageGap + pageValueWidth;
			int pageBlockX = blockCenterX - pageBlockWidth / 2;

			int baseY = layout.helpY() - 35;

			graphics.drawString(font, SELECTED_LABEL, selectedLabelX, baseY, 0xA0A0A0);
			graphics.renderItem(selected.icon(), iconX, baseY + 12);
			graphics.drawString(font, selected.displayName(), nameX, baseY + 28, 0xFFFFFF);

			int pageY = baseY + 40;

			graphics.drawString(font, PAGE_LABEL, pageBlockX, pageY, 0xA0A0A0);
			graphics.drawString(font, pageText, pageBlockX + pageLabelWidth + pageGap, pageY, 0xFFFFFF);
		}

		if (isOverButton(helpButton, mouseX, mouseY)) {
			graphics.renderComponentTooltip(font, List.of(HELP_CONTROLS_1, HELP_CONTROLS_2), mouseX, mouseY);
		}
	}

	/**
	 * Pages lying fully above or below the canvas are skipped. A page that only partly overlaps
	 * the canvas is still drawn.
	 */
	private void renderAllPages(GuiGraphics graphics, int mouseX, int mouseY) {
		int pageCount = getPageCount();

		for (int pageNumber = 0; pageNumber < pageCount; pageNumber++) {
			int pageX = layout.pageX(pageNumber);
			int pageY = layout.pageY(pageNumber, scrollOffsetY);
			int pageBottom = pageY + layout.pageBlockHeight();

			if (pageBottom < layout.canvasTop || pageY > layout.canvasTop + layout.canvasHeight) {
				continue;
			}

			renderPageFrame(graphics, pageNumber, pageY);

			String pageTitle = PAGE_LABEL.getString() + " " + (pageNumber + 1);
			graphics.drawString(font, pageTitle, pageX, pageY, 0xA0A0A0);

			int start = pageNumber * PAGE_SIZE;
			int end = Math.min(tabs.size(), start + PAGE_SIZE);

			for (int globalIndex = start; globalIndex < end; globalIndex++) {
				TabEntry tab = tabs.get(globalIndex);

				int pageIndex = globalIndex - start;
				int x = layout.cellX(pageNumber, pageIndex);
				int y = layout.cellY(pageNumber, pageIndex, scrollOffsetY);

				boolean hovered = mouseX >= x && mouseX < x + CELL_W
						&& mouseY >= y && mouseY < y + CELL_H;

				boolean selected = tab.id().equals(selectedTabId);

				boolean draggingThis = dragging && globalIndex == dragCurrentIndex;

				// Selection takes priority over hover when choosing the cell background.
				int bgColor = selected
						? 0xAA555500
						: hovered
						? 0x55333333
						: 0x221A1A1A;

				graphics.fill(x, y, x + CELL_W - 2, y + CELL_H - 2, bgColor);

				// The dragged cell shows a dark placeholder instead of its icon, because the icon
				// is drawn at the pointer by renderDraggedItem.
				if (!draggingThis) {
					graphics.renderItem(tab.icon(), x + ICON_X_OFFSET, y + ICON_Y_OFFSET);
				} else {
					graphics.fill(x + 2, y + 2, x + CELL_W - 4, y + CELL_H - 4, 0x55222222);
				}
			}
		}
	}

	private void renderPageFrame(GuiGraphics graphics, int pageNumber, int pageY) {
		int frameLeft = layout.pageX(pageNumber) - PAGE_FRAME_PAD;
		int frameTop = pageY - PAGE_FRAME_PAD;
		int frameRight = layout.pageX(pageNumber) + layout.pageBlockWidth() + PAGE_FRAME_PAD;
		int frameBottom = pageY + layout.pageBlockHeight() + PAGE_FRAME_PAD;

		int border = 0x55FFFFFF;
		int background = 0x11000000;

		// The translucent background is filled first, then four 1 px border strips are drawn along
		// its edges.
		graphics.fill(frameLeft, frameTop, frameRight, frameBottom, background);

		graphics.fill(frameLeft, frameTop, frameRight, frameTop + 1, border);
		graphics.fill(frameLeft, frameBottom - 1, frameRight, frameBottom, border);
		graphics.fill(frameLeft, frameTop, frameLeft + 1, frameBottom, border);
		graphics.fill(frameRight - 1, frameTop, frameRight, frameBottom, border);
	}

	private void renderDraggedItem(GuiGraphics graphics) {
		if (dragCurrentIndex < 0 || dragCurrentIndex >= tabs.size()) {
			return;
		}

		TabEntry dragged = tabs.get(dragCurrentIndex);

		// The 8 px offset centers the 16 px item icon on the pointer.
		int drawX = (int) dragMouseX - 8;
		int drawY = (int) dragMouseY - 8;

		graphics.renderItem(dragged.icon(), drawX, drawY);
	}

	/**
	 * Compares the mode and then the custom order lists by content. Moving a tab away and back
	 * therefore counts as no change.
	 */
	private boolean hasUnsavedChanges() {
		if (data == null || originalData == null) {
			return false;
		}

		if (data.getOrderMode() != originalData.getOrderMode()) {
			return true;
		}

		List<String> currentOrder = data.getCustomOrder();
		List<String> originalOrder = originalData.getCustomOrder();

		if (currentOrder == null && originalOrder == null) {
			return false;
		}

		if (currentOrder == null || originalOrder == null) {
			return true;
		}

		return !currentOrder.equals(originalOrder);
	}

	/**
	 * The label is recomputed on each call. updateButtons sets it after every edit so it follows
	 * hasUnsavedChanges.
	 */
	private Component getSaveButtonText() {
		return hasUnsavedChanges()
				? Component.translatable("screen.taborganizer.save")
				: Component.translatable("screen.taborganizer.saved");
	}
}
