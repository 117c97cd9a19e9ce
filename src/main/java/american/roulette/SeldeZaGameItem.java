package american.roulette;

import com.google.gson.annotations.SerializedName;

/**
 * One betting area of the roulette table: its kind (_numType) and which one of that kind (_num),
 * the two values a raise request sends. Kinds count from 0, as the raise desk's payout table
 * (SeldeZaRaiseDeskUseCase.getWinMultiplier) reads them. Numbers run 0 to 36, with 37 for "00";
 * the other kinds count from 1.
 */
public class SeldeZaGameItem {

    public static final int TYPE_NUMBER = 0;
    /** The dozens: 1 to 12, 13 to 24, 25 to 36. */
    public static final int TYPE_ROW = 1;
    public static final int TYPE_COLUMN = 2;
    /** 1 small (1 to 18), 2 big (19 to 36). */
    public static final int TYPE_SIZE = 3;
    /** 1 odd, 2 even. */
    public static final int TYPE_PARITY = 4;
    /** 1 black, 2 red. */
    public static final int TYPE_COLOR = 5;

    @SerializedName("_numType")
    private final int itemType;
    @SerializedName("_num")
    private final int itemIndex;

    public SeldeZaGameItem(int itemType, int itemIndex) {
        this.itemType = itemType;
        this.itemIndex = itemIndex;
    }

    public int getItemType() {
        return itemType;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    /**
     * Same area: same kind and same index, whatever the subclass carries besides.
     */
    public boolean isSameItem(SeldeZaGameItem other) {
        return other != null && other.itemType == itemType && other.itemIndex == itemIndex;
    }
}
