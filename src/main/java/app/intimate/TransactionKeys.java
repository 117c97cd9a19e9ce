/*
 * Builds string keys for transaction lookups by appending a user id to a fixed prefix, so each
 * operation and user pair gets its own key. buyBestFriendSeatKey takes no id. All methods are
 * static, and the INSTANCE singleton with its private constructor holds no state.
 */
package app.intimate;

import org.jetbrains.annotations.NotNull;

public final class TransactionKeys {

    @NotNull
    public static final TransactionKeys INSTANCE = new TransactionKeys();

    private TransactionKeys() {
    }

    @NotNull
    public static final String applyBestFriendKey(int userId) {
        // For example, applyBestFriendKey(42) yields "transaction_key_get_apply_best_friend_42",
        // and a negative id such as -5 keeps its sign.
        return "transaction_key_get_apply_best_friend_" + userId;
    }

    @NotNull
    public static final String bestFriendKey(int userId) {
        return "transaction_key_get_best_friend_" + userId;
    }

    @NotNull
    public static final String buyBestFriendSeatKey() {
        // Takes no user id, so every caller gets the same key.
        return "transaction_key_get_buy_best_friend_seat";
    }

    @NotNull
    public static final String cpInfoKey(int userId) {
        return "transaction_key_get_cp_info_" + userId;
    }

    @NotNull
    public static final String limitRelationKey(int userId) {
        return "transaction_key_get_limit_relation_" + userId;
    }

    @NotNull
    public static final String removeBestFriendKey(int userId) {
        return "transaction_key_get_remove_best_friend_" + userId;
    }

    @NotNull
    public static final String resumeBestFriendKey(int userId) {
        return "transaction_key_get_resume_best_friend_" + userId;
    }
}
