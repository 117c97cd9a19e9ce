/*
 * Exposes a fixed list of five item ids as one shared array.
 */
package app.gift;

public final class PresetItemIds {

    public static final int[] ITEM_IDS = new int[]{1001, 1002, 1003, 1004, 1005};
}
