/*
 * Builds per-operation transaction keys by joining one shared prefix, an operation tag and an id,
 * so each battle box or room gets its own key string.
 */
package app.room.keys;

import org.jetbrains.annotations.NotNull;

public final class TransactionKeys {
    @NotNull
    public static final TransactionKeys INSTANCE = new TransactionKeys();
    @NotNull
    private static final String KEY_PREFIX = "transaction_key_";

    private TransactionKeys() {
    }

    @NotNull
    public static final String openBattleBoxKey(Long boxId) {
        // String concatenation turns a null boxId into the text "null", so a missing id still
        // yields a key.
        return KEY_PREFIX + "getkey_open_family_battle_box_" + boxId;
    }

    @NotNull
    public static final String battleMemberRankKey(int roomId) {
        return KEY_PREFIX + "getkey_query_family_battle_member_rank_" + roomId;
    }

}
