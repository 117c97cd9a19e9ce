/*
 * Builds the fixed keys the match transactions are ended under, each being the shared prefix plus
 * a suffix, such as transaction_key_start_constellation_match.
 */
package matchtransaction;

import org.jetbrains.annotations.NotNull;

public final class TransactionKeys {

    @NotNull
    public static final TransactionKeys INSTANCE = new TransactionKeys();

    @NotNull
    private static final String keyPrefix = "transaction_key_";

    //启动匹配事务
    public static final @NotNull
    String getStartMatchKey() {
        return keyPrefix + "start_constellation_match";
    }

    // 加入匹配事务
    public static final @NotNull
    String getJoinMatchKey() {
        return keyPrefix + "join_constellation_match";
    }


    /**
     * Private, so INSTANCE is the only object; the key getters are static anyway.
     */
    private TransactionKeys() {
    }
}
