package cn.velmeria.common.support.transmgr;

/**
 * One request waiting for its answer. Transactions are equal when their keys are equal, so a
 * second request with the same key can be told apart as a repeat and ended together with the
 * first.
 */
public class ClientTransaction {

    /** Told when the transaction is created, answered (completed) or timed out. */
    public interface TransactionListener {
        void onTransactionCreated(Object key, boolean repeated);

        void onTransactionCompleted(Object key, Object extraData);

        void onTransactionTimeout(Object key);
    }

    /** A {@link TransactionListener} whose callbacks do nothing; override only the ones needed. */
    public static abstract class SimpleTransactionListener implements TransactionListener {
        @Override
        public void onTransactionCreated(Object key, boolean repeated) {
        }

        @Override
        public void onTransactionCompleted(Object key, Object extraData) {
        }

        @Override
        public void onTransactionTimeout(Object key) {
        }
    }

    private final Object repeatedKey;
    private volatile TransactionListener callback;
    private volatile int sequence = -1;
    private volatile boolean repeated;
    private long ts;
    private Object extraData;

    public ClientTransaction(Object repeatedKey, TransactionListener callback) {
        this.repeatedKey = repeatedKey;
        this.callback = callback;
    }

    public Object getRepeatedKey() {
        return repeatedKey;
    }

    public TransactionListener getCallback() {
        return callback;
    }

    public void setCallback(TransactionListener callback) {
        this.callback = callback;
    }

    /** The session pool sequence, -1 while the transaction holds no pool slot. */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /** True when this repeats a transaction with the same key that is still waiting. */
    public boolean isRepeated() {
        return repeated;
    }

    public void setRepeated() {
        this.repeated = true;
    }

    /** Creation time (ms). */
    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClientTransaction)) {
            return false;
        }
        Object other = ((ClientTransaction) o).repeatedKey;
        return repeatedKey == null ? other == null : repeatedKey.equals(other);
    }

    @Override
    public int hashCode() {
        return repeatedKey == null ? 0 : repeatedKey.hashCode();
    }

    @Override
    public String toString() {
        return "ClientTransaction{key=" + repeatedKey + ", seq=" + sequence + ", repeated=" + repeated + '}';
    }
}
