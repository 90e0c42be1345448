/*
 * Computes the pixel geometry of the tabs organizer screen: a scrollable canvas on the left
 * showing tabs in pages of 5 by 2 cells, the pages wrapping into rows, and a fixed-width control
 * panel on the right. create derives the canvas bounds from the screen size once; instance methods
 * turn a page number, an in-page index and a vertical scroll offset into screen coordinates, and
 * slotAt does the reverse for hit-testing. Every page y position subtracts the same scroll offset,
 * so all pages scroll together while x positions stay fixed.
 */
package com.welroza.taborganizer.client.screen;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public final class TabsOrganizerLayout {
    public static final int GRID_COLS = 5;
    public static final int GRID_ROWS = 2;
    /**
     * Ten tabs per page; a global tab index maps to page index / 10 and slot index % 10.
     */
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

    /**
     * Example with a 480 by 270 screen: rightX is 335, contentRight 315, canvasWidth 295,
     * canvasHeight 270 - 55 - 26 = 189, and each grid is 140 by 68.
     */
    public static TabsOrganizerLayout create(int screenWidth, int screenHeight) {
        int gridWidth = GRID_COLS * CELL_W;
        int gridHeight = GRID_ROWS * CELL_H;
        int rightX = screenWidth - RIGHT_PANEL_WIDTH;
        int contentRight = rightX - RIGHT_PANEL_MARGIN;
        int canvasLeft = CONTENT_LEFT;
        int canvasTop = CANVAS_TOP;
        int canvasWidth = contentRight - canvasLeft;
        int canvasHeight = screenHeight - canvasTop - CANVAS_BOTTOM_MARGIN;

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

    /**
     * Header plus grid, 14 + 68 = 82 pixels; the grid starts below the header.
     */
    public int pageBlockHeight() {
        return PAGE_HEADER_HEIGHT + gridHeight;
    }

    /**
     * One gap is added to the canvas width because the last page in a row needs no trailing gap: a
     * canvas of 298 gives 316 / 158 = 2 pages, one of 295 gives 1. At least one page per row, even
     * on a very narrow canvas.
     */
    public int pagesPerRow() {
        int fullPageWidth = pageBlockWidth() + PAGE_GAP_X;
        return Math.max(1, (canvasWidth + PAGE_GAP_X) / fullPageWidth);
    }

    /**
     * Pages fill rows left to right, so with 2 per row page 3 lands in column 1.
     */
    public int pageX(int pageNumber) {
        int column = pageNumber % pagesPerRow();
        return canvasLeft + column * (pageBlockWidth() + PAGE_GAP_X);
    }

    /**
     * Rows are 82 + 26 = 108 pixels apart; subtracting the scroll offset moves content up as the
     * offset grows.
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

    /**
     * In-page indices fill the 5 columns row by row: index 7 is column 2, row 1.
     */
    public int cellX(int pageNumber, int pageIndex) {
        int col = pageIndex % GRID_COLS;
        return pageX(pageNumber) + col * CELL_W;
    }

    public int cellY(int pageNumber, int pageIndex, int scrollOffsetY) {
        int row = pageIndex / GRID_COLS;
        return pageGridTop(pageNumber, scrollOffsetY) + row * CELL_H;
    }

    /**
     * Rows are the ceiling of pages over pages per row, at least one; gaps sit only between rows.
     * Three pages at 2 per row: 2 * 82 + 26 = 190.
     */
    public int totalContentHeight(int pageCount) {
        int rows = Math.max(1, (pageCount + pagesPerRow() - 1) / pagesPerRow());
        return rows * pageBlockHeight() + Math.max(0, rows - 1) * PAGE_GAP_Y;
    }

    /**
     * Zero when content fits; 190 of content in a 189 canvas allows 1 pixel of scroll.
     */
    public int maxScrollY(int pageCount) {
        return Math.max(0, totalContentHeight(pageCount) - canvasHeight);
    }

    /**
     * Half-open bounds: the right and bottom edges count as outside.
     */
    public boolean isInsideCanvas(double mouseX, double mouseY) {
        return mouseX >= canvasLeft
                && mouseX < canvasLeft + canvasWidth
                && mouseY >= canvasTop
                && mouseY < canvasTop + canvasHeight;
    }

    /**
     * The hit box covers header and grid, widened by PAGE_FRAME_PAD (4 pixels) on every side.
     */
    public boolean isInsidePage(double mouseX, double mouseY, int pageNumber, int scrollOffsetY) {
        int x = pageX(pageNumber) - PAGE_FRAME_PAD;
        int y = pageY(pageNumber, scrollOffsetY) - PAGE_FRAME_PAD;
        int w = pageBlockWidth() + PAGE_FRAME_PAD * 2;
        int h = pageBlockHeight() + PAGE_FRAME_PAD * 2;
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    /**
     * Centers text over the button width starting at rightX; integer division rounds down, and
     * text wider than 125 starts left of rightX.
     */
    public int centeredInRightPanel(Font font, Component text) {
        return rightX + (RIGHT_BUTTON_WIDTH - font.width(text)) / 2;
    }

    /**
     * Centers two arrow buttons and the gap between them within the button width.
     */
    public int arrowsX(int arrowButtonWidth, int arrowGap) {
        int arrowsTotalWidth = arrowButtonWidth * 2 + arrowGap;
        return rightX + (RIGHT_BUTTON_WIDTH - arrowsTotalWidth) / 2;
    }

    /**
     * Panel rows from modeLabelY use fixed offsets from the top: arrows at 80, reset all at 105,
     * reset page at 130; the bottom three follow the screen height.
     */
    public int modeLabelY() {
        return 28;
    }

    public int moveLabelY() {
        return 68;
    }

    public int arrowsY() {
        return modeLabelY() + 52;
    }

    public int resetAllY() {
        return arrowsY() + 25;
    }

    public int resetPageY() {
        return resetAllY() + 25;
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
     * Scans every existing tab's cell in order and returns the first whose rectangle holds the
     * cursor. It tests only cell rectangles, not the canvas bounds, and empty cells on the last
     * page never match.
     */
    public GridSlot slotAt(double mouseX, double mouseY, int totalTabs, int scrollOffsetY) {
        // Ceiling division with at least one page, so zero tabs still gives one page, whose inner
        // loop runs zero times.
        int pageCount = Math.max(1, (totalTabs + PAGE_SIZE - 1) / PAGE_SIZE);

        for (int pageNumber = 0; pageNumber < pageCount; pageNumber++) {
            int pageStart = pageNumber * PAGE_SIZE;
            // Clamped to totalTabs so a partial last page stops early: with 23 tabs, page 2 covers
            // indices 20 to 22.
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

        // No cell under the cursor
        return null;
    }
}
