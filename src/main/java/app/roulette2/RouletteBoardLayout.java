/*
 * Holds the fixed pixel geometry of a roulette betting board: a 906×1812 bounds box and, from
 * buildCells(), one RouletteRaiseDeskItem per bet area. Each item pairs a label, a SeldeZaGameItem
 * bet target, a rectangle, one of two resource ids and sometimes a corner kind. The number grid
 * fills x 327–903 in three columns, with the zero cells above it, TYPE_ROW cells to its left,
 * TYPE_COLUMN cells below, and size, parity and colour cells in the leftmost strip. The getters
 * only return constants.
 */
package app.roulette2;

import android.graphics.Rect;

import cn.velmeria.pengpeng.R;

import org.jetbrains.annotations.NotNull;

import american.roulette.SeldeZaGameItem;

public final class RouletteBoardLayout {

    @NotNull
    public static final RouletteBoardLayout INSTANCE = new RouletteBoardLayout();

    /**
     * Cells span x 3–903 and y 3–1808, so this box leaves 3 pixels of margin left, top and right
     * and 4 pixels below the column cells (1808 to 1812).
     */
    @NotNull
    private static final Rect BOUNDS = new Rect(0, 0, 906, 1812);

    /**
     * Resource id given to every cell in the number grid, including both zero cells and the
     * TYPE_COLUMN cells beneath it.
     */
    private static final int ITEM_WIDTH = R.layout.item_roulette_raise_desk_width;

    /**
     * Resource id given to the tall cells left of the grid: the three TYPE_ROW cells and the six
     * outer-strip cells.
     */
    private static final int ITEM_HEIGHT = R.layout.item_roulette_raise_desk_height;

    /**
     * Returned unchanged by getScale(); nothing in this class applies it to the rectangles.
     */
    private static final float SCALE = 70.0F;

    /**
     * Kinds go in the optional fifth constructor argument; buildCells() gives KIND_ONE to
     * KIND_FOUR only to corner cells of the grid and outer strip, and never passes KIND_ZERO.
     */
    private static final int KIND_ZERO = 0;
    private static final int KIND_ONE = 1;
    private static final int KIND_TWO = 2;
    private static final int KIND_THREE = 3;
    private static final int KIND_FOUR = 4;

    /**
     * Private, so INSTANCE is the only instance; every accessor is static.
     */
    private RouletteBoardLayout() {}

    /**
     * Returns the shared Rect itself, so changing it changes the bounds every later caller sees.
     */
    @NotNull
    public static final Rect getBounds() {
        return BOUNDS;
    }

    /**
     * Builds a new array of 50 cells on each call: 38 number cells, three TYPE_ROW, three
     * TYPE_COLUMN and six outer-strip cells. Number rows are about 129 pixels tall from y 132, so
     * number n (1–36) sits in row (n−1)/3 and column (n−1)%3; for 14 that is row 4, column 1,
     * giving Rect(518, 648, 711, 777). Each TYPE_ROW cell spans four number rows; row 1 covers y
     * 132–648, the band of numbers 1 to 12.
     */
    @NotNull
    public static final RouletteRaiseDeskItem[] buildCells() {
        // The top band y 3–132 splits into two 288-pixel cells, number 0 and the cell labelled 00,
        // which uses value 37. The outer strip x 3–165 holds six 258-pixel cells, two number rows
        // each, ordered top to bottom as size 1, parity 2, colour 2, colour 1, parity 1, size 2.
        // Corner kinds: 0 gets KIND_ONE and 00 KIND_TWO at the top of the grid, column 1
        // KIND_THREE and column 3 KIND_FOUR at its bottom, and the strip's top and bottom cells
        // KIND_ONE and KIND_THREE.
        return new RouletteRaiseDeskItem[] {
                new RouletteRaiseDeskItem("数字0", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 0), new Rect(327, 3, 615, 132), ITEM_WIDTH, KIND_ONE),
                new RouletteRaiseDeskItem("数字00", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 37), new Rect(615, 3, 903, 132), ITEM_WIDTH, KIND_TWO),
                new RouletteRaiseDeskItem("数字1", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 1), new Rect(327, 132, 518, 261), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字2", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 2), new Rect(518, 132, 711, 261), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字3", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 3), new Rect(711, 132, 903, 261), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字4", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 4), new Rect(327, 261, 518, 390), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字5", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 5), new Rect(518, 261, 711, 390), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字6", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 6), new Rect(711, 261, 903, 390), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字7", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 7), new Rect(327, 390, 518, 518), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字8", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 8), new Rect(518, 390, 711, 518), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字9", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 9), new Rect(711, 390, 903, 518), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字10", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 10), new Rect(327, 518, 518, 648), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字11", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 11), new Rect(518, 518, 711, 648), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字12", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 12), new Rect(711, 518, 903, 648), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字13", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 13), new Rect(327, 648, 518, 777), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字14", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 14), new Rect(518, 648, 711, 777), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字15", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 15), new Rect(711, 648, 903, 777), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字16", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 16), new Rect(327, 777, 518, 906), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字17", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 17), new Rect(518, 777, 711, 906), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字18", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 18), new Rect(711, 777, 903, 906), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字19", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 19), new Rect(327, 906, 518, 1034), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字20", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 20), new Rect(518, 906, 711, 1034), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字21", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 21), new Rect(711, 906, 903, 1034), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字22", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 22), new Rect(327, 1034, 518, 1164), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字23", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 23), new Rect(518, 1034, 711, 1164), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字24", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 24), new Rect(711, 1034, 903, 1164), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字25", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 25), new Rect(327, 1164, 518, 1293), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字26", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 26), new Rect(518, 1164, 711, 1293), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字27", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 27), new Rect(711, 1164, 903, 1293), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字28", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 28), new Rect(327, 1293, 518, 1422), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字29", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 29), new Rect(518, 1293, 711, 1422), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字30", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 30), new Rect(711, 1293, 903, 1422), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字31", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 31), new Rect(327, 1422, 518, 1551), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字32", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 32), new Rect(518, 1422, 711, 1551), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字33", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 33), new Rect(711, 1422, 903, 1551), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字34", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 34), new Rect(327, 1551, 518, 1680), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字35", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 35), new Rect(518, 1551, 711, 1680), ITEM_WIDTH),
                new RouletteRaiseDeskItem("数字36", new SeldeZaGameItem(SeldeZaGameItem.TYPE_NUMBER, 36), new Rect(711, 1551, 903, 1680), ITEM_WIDTH),
                new RouletteRaiseDeskItem("行1(小中大：小)", new SeldeZaGameItem(SeldeZaGameItem.TYPE_ROW, 1), new Rect(165, 132, 327, 648), ITEM_HEIGHT),
                new RouletteRaiseDeskItem("行2(小中大：中)", new SeldeZaGameItem(SeldeZaGameItem.TYPE_ROW, 2), new Rect(165, 648, 327, 1164), ITEM_HEIGHT),
                new RouletteRaiseDeskItem("行3(小中大：大)", new SeldeZaGameItem(SeldeZaGameItem.TYPE_ROW, 3), new Rect(165, 1164, 327, 1680), ITEM_HEIGHT),
                new RouletteRaiseDeskItem("列1", new SeldeZaGameItem(SeldeZaGameItem.TYPE_COLUMN, 1), new Rect(327, 1680, 518, 1808), ITEM_WIDTH, KIND_THREE),
                new RouletteRaiseDeskItem("列2", new SeldeZaGameItem(SeldeZaGameItem.TYPE_COLUMN, 2), new Rect(518, 1680, 711, 1808), ITEM_WIDTH),
                new RouletteRaiseDeskItem("列3", new SeldeZaGameItem(SeldeZaGameItem.TYPE_COLUMN, 3), new Rect(711, 1680, 903, 1808), ITEM_WIDTH, KIND_FOUR),
                new RouletteRaiseDeskItem("小", new SeldeZaGameItem(SeldeZaGameItem.TYPE_SIZE, 1), new Rect(3, 132, 165, 390), ITEM_HEIGHT, KIND_ONE),
                new RouletteRaiseDeskItem("大", new SeldeZaGameItem(SeldeZaGameItem.TYPE_SIZE, 2), new Rect(3, 1422, 165, 1680), ITEM_HEIGHT, KIND_THREE),
                new RouletteRaiseDeskItem("偶", new SeldeZaGameItem(SeldeZaGameItem.TYPE_PARITY, 2), new Rect(3, 390, 165, 648), ITEM_HEIGHT),
                new RouletteRaiseDeskItem("奇", new SeldeZaGameItem(SeldeZaGameItem.TYPE_PARITY, 1), new Rect(3, 1164, 165, 1422), ITEM_HEIGHT),
                new RouletteRaiseDeskItem("红", new SeldeZaGameItem(SeldeZaGameItem.TYPE_COLOR, 2), new Rect(3, 648, 165, 906), ITEM_HEIGHT),
                new RouletteRaiseDeskItem("黑", new SeldeZaGameItem(SeldeZaGameItem.TYPE_COLOR, 1), new Rect(3, 906, 165, 1164), ITEM_HEIGHT)
        };
    }

    public static final float getScale() {
        return SCALE;
    }

    /**
     * The kind getters return the constants unchanged, so callers can compare a cell's kind with
     * these values.
     */
    public static final int getKindZero() {
        return KIND_ZERO;
    }

    public static final int getKindOne() {
        return KIND_ONE;
    }

    public static final int getKindTwo() {
        return KIND_TWO;
    }

    public static final int getKindThree() {
        return KIND_THREE;
    }

    public static final int getKindFour() {
        return KIND_FOUR;
    }
}
