/*
 * Computes screen positions for the organizer. Tabs fill pages of 5 by 2 cells, pages flow left to
 * right across a canvas and wrap into rows, and a right-hand column holds controls at fixed
 * heights. create derives all sizes once from the screen size. Every vertical query subtracts the
 * scroll offset passed in, so scrolling moves pages without rebuilding the layout.
 */
package com.welroza.tabsorganizer.client.screen;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/**
 * Pure layout/math helper for the Tabs Organizer screen.
 */
public final class TabsOrganizerLayout {
    public static final int GRID_COLS = 5;
    public static final int GRID_ROWS = 2;
    public static final int PAGE_SIZE = GRID_COLS * GRID_ROWS;

    public static final int CELL_W = 28;
    public static final int CELL_H = 34;
    public static final int ICON_X_OFFSET = 6;
    public static final int ICON_Y_OFFSET = 9;
    public static final int RIGHT_PANEL_WIDTH = 145;
    public static final int RIGHT_PANEL_MARGIN = 20;
    public static final int CONTENT_LEFT = 20;
    public static final int RIGHT_BUTTON_WIDTH = 125;
    public static final int RIGHT_BUTTON_HEIGHT = 20;
    public static final int PAGE_HEADER_HEIGHT = 14;
    public static final int PAGE_GAP_X = 18;
    public static final int PAGE_GAP_Y = 26;
    public static final int PAGE_FRAME_PAD = 4;
    public static final int CANVAS_TOP = 55;
    public static final int CANVAS_BOTTOM_MARGIN = 26;

    /**
     * Set once by create; width and height are the screen dimensions passed in.
     */
    public final int width;
    public final int height;
    public final int gridWidth;
    public final int gridHeight;
    public final int canvasLeft;
    public final int canvasTop;
    public final int canvasWidth;
    public final int canvasHeight;
    public final int rightX;

    private TabsOrganizerLayout(
            int width,
            int height,
            int gridWidth,
            int gridHeight,
            int canvasLeft,
            int canvasTop,
            int canvasWidth,
            int canvasHeight,
            int rightX
    ) {
        this.width = width;
        this.height = height;
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;
        this.canvasLeft = canvasLeft;
        this.canvasTop = canvasTop;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.rightX = rightX;
    }

    public static TabsOrganizerLayout create(int screenWidth, int screenHeight) {
        int gridWidth = GRID_COLS * CELL_W;
        int gridHeight = GRID_ROWS * CELL_H;

        // The panel takes the rightmost 145 pixels, and a 20-pixel margin separates it from the
        // canvas. For an 854 by 240 screen, rightX is 709, canvasWidth is 689 - 20 = 669 and
        // canvasHeight is 240 - 55 - 26 = 159.
        int rightX = screenWidth - RIGHT_PANEL_WIDTH;
        int contentRight = screenWidth - RIGHT_PANEL_WIDTH - RIGHT_PANEL_MARGIN;
        int canvasLeft = CONTENT_LEFT;
        int canvasTop = CANVAS_TOP;
        int canvasWidth = contentRight - canvasLeft;
        int canvasHeight = screenHeight - CANVAS_TOP - CANVAS_BOTTOM_MARGIN;

        return new TabsOrganizerLayout(
                screenWidth,
                screenHeight,
                gridWidth,
                gridHeight,
                canvasLeft,
                canvasTop,
                canvasWidth,
                canvasHeight,
                rightX
        );
    }

    public int pageBlockWidth() {
        return gridWidth;
    }

    public int pageBlockHeight() {
        return PAGE_HEADER_HEIGHT + gridHeight;
    }

    /**
     * n pages need n widths and n - 1 gaps, so n(w + gap) must fit within canvasWidth + gap: (669
     * + 18) / (140 + 18) gives 4. There is at least one page per row even when the canvas is
     * narrower than a page.
     */
    public int pagesPerRow() {
        return Math.max(1, (canvasWidth + PAGE_GAP_X) / (pageBlockWidth() + PAGE_GAP_X));
    }

    /**
     * Page 5 with 4 pages per row sits in column 1, at x 20 + 158 = 178.
     */
    public int pageX(int pageNumber) {
        int column = pageNumber % pagesPerRow();
        return canvasLeft + column * (pageBlockWidth() + PAGE_GAP_X);
    }

    /**
     * Page 5 lies in row 1, so its top is 55 + (82 + 26) - scroll = 163 - scroll; pageBlockHeight
     * is the 14-pixel header plus 68 of grid.
     */
    public int pageY(int pageNumber, int scrollOffsetY) {
        int row = pageNumber / pagesPerRow();
        return canvasTop + row * (pageBlockHeight() + PAGE_GAP_Y) - scrollOffsetY;
    }

    public int pageGridTop(int pageNumber, int scrollOffsetY) {
        return pageY(pageNumber, scrollOffsetY) + PAGE_HEADER_HEIGHT;
    }

    public int pageRight(int pageNumber) {
        return pageX(pageNumber) + pageBlockWidth();
    }

    public int pageBottom(int pageNumber, int scrollOffsetY) {
        return pageY(pageNumber, scrollOffsetY) + pageBlockHeight();
    }

    public int cellX(int pageNumber, int pageIndex) {
        int col = pageIndex % GRID_COLS;
        return pageX(pageNumber) + col * CELL_W;
    }

    public int cellY(int pageNumber, int pageIndex, int scrollOffsetY) {
        int row = pageIndex / GRID_COLS;
        return pageGridTop(pageNumber, scrollOffsetY) + row * CELL_H;
    }

    /**
     * Rows use ceiling division with a minimum of one, so zero pages still count as one row. 5
     * pages at 4 per row give 2 rows and 2 * 82 + 26 = 190, so maxScrollY returns 190 - 159 = 31.
     */
    public int totalContentHeight(int pageCount) {
        int rows = Math.max(1, (pageCount + pagesPerRow() - 1) / pagesPerRow());
        return rows * pageBlockHeight() + Math.max(0, rows - 1) * PAGE_GAP_Y;
    }

    public int maxScrollY(int pageCount) {
        return Math.max(0, totalContentHeight(pageCount) - canvasHeight);
    }

    /**
     * Lower edges are inclusive and upper edges exclusive, as in every hit test here.
     */
    public boolean isInsideCanvas(double mouseX, double mouseY) {
        return mouseX >= canvasLeft
                && mouseX < canvasLeft + canvasWidth
                && mouseY >= canvasTop
                && mouseY < canvasTop + canvasHeight;
    }

    /**
     * The box grows by PAGE_FRAME_PAD on every side and spans both header and grid: 148 by 90.
     */
    public boolean isInsidePage(double mouseX, double mouseY, int pageNumber, int scrollOffsetY) {
        int x = pageX(pageNumber) - PAGE_FRAME_PAD;
        int y = pageY(pageNumber, scrollOffsetY) - PAGE_FRAME_PAD;
        int w = pageBlockWidth() + PAGE_FRAME_PAD * 2;
        int h = pageBlockHeight() + PAGE_FRAME_PAD * 2;
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    /**
     * Centers text within the 125-wide button column that starts at rightX, not the 145-wide
     * panel; text wider than 125 starts left of rightX.
     */
    public int centeredInRightPanel(Font font, Component text) {
        return rightX + (RIGHT_BUTTON_WIDTH - font.m_92852_(text)) / 2;
    }

    /**
     * Centers two arrow buttons and the gap between them in the button column: widths of 20 and a
     * gap of 5 total 45, giving rightX + 40.
     */
    public int arrowsX(int arrowButtonWidth, int arrowGap) {
        int arrowsTotalWidth = arrowButtonWidth * 2 + arrowGap;
        return rightX + (RIGHT_BUTTON_WIDTH - arrowsTotalWidth) / 2;
    }

    /**
     * Control rows up to resetPageY sit at fixed distances from the top; saveY, cancelY and helpY
     * are measured from the bottom.
     */
    public int modeLabelY() {
        return 28;
    }

    public int moveLabelY() {
        return 68;
    }

    public int arrowsY() {
        return 80;
    }

    public int hideSelectedY() {
        return 105;
    }

    public int resetAllY() {
        return 130;
    }

    public int resetPageY() {
        return 155;
    }

    public int saveY() {
        return height - 55;
    }

    public int cancelY() {
        return height - 30;
    }

    public int helpY() {
        return height - 18;
    }

    /**
     * Page count is the ceiling of totalTabs / 10, at least one, and only occupied cells are
     * tested. 23 tabs give 3 pages, the last holding indices 20 to 22, and 0 tabs match nothing.
     * Canvas bounds are not checked, so a cell scrolled past the canvas still matches; null means
     * no cell was hit.
     */
    public GridSlot slotAt(double mouseX, double mouseY, int totalTabs, int scrollOffsetY) {
        int pageCount = Math.max(1, (totalTabs + PAGE_SIZE - 1) / PAGE_SIZE);
        for (int pageNumber = 0; pageNumber < pageCount; pageNumber++) {
            int pageStart = pageNumber * PAGE_SIZE;
            int pageEnd = Math.min(totalTabs, pageStart + PAGE_SIZE);

            for (int globalIndex = pageStart; globalIndex < pageEnd; globalIndex++) {
                int pageIndex = globalIndex - pageStart;
                int x = cellX(pageNumber, pageIndex);
                int y = cellY(pageNumber, pageIndex, scrollOffsetY);

                if (mouseX >= x && mouseX < x + CELL_W && mouseY >= y && mouseY < y + CELL_H) {
                    return new GridSlot(globalIndex, pageIndex, pageNumber, x, y);
                }
            }
        }
        return null;
    }
}
