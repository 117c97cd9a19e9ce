/*
 * Tracks requests keyed by an object, flags near-duplicates and times out the rest. newTransaction
 * queues each request in activeTransactions; one equal to a recent request is queued but flagged
 * repeated, while a new one takes a slot in the session pool and schedules a timeout on the wheel
 * timer. endTransaction completes every queued match, frees its slot and calls
 * onTransactionCompleted; the timeout instead frees the slot and calls onTransactionTimeout for
 * the transaction and its sequence-less duplicates. Clearing each callback after use keeps the two
 * paths from notifying twice. init must run first, and the timer advances on its own thread or
 * through doLoop.
 */
package cn.velmeria.common.support.transmgr;

import app.log.Log2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TransactionManager implements Runnable {

    private final static String TAG = TransactionManager.class.getSimpleName();

    /**
     * Read once by init, so later changes have no effect; SessionPoolCapacity has no default and
     * stays 0 unless set.
     */
    public static class Config {

        public Config() {

        }

        public int SessionPoolCapacity;

        /**
         * When true, init starts a thread that drives the timer through run; otherwise the timer
         * only advances through doLoop.
         */
        public boolean UserLocalThread = true;

        public int TicksPerWheel = 4;

        public long TickDurationMs = 1_000;

        public long DelayMs = 9_000;

        public long DefaultRepeatedCheckMs = 1_000;

        public long DefaultTimeoutMs = 15_000;
    }

    private static HashedWheelTimer timer;

    private static SessionPool<ClientTransaction> sessionPool;

    private static ConcurrentLinkedQueue<ClientTransaction> activeTransactions;

    /**
     * Checked and set inside synchronized init, so a second call only logs and keeps the first
     * configuration.
     */
    private static Boolean initialized = Boolean.FALSE;

    private static long defaultRepeatedCheckMs;

    private static long defaultTimeoutMs;

    // 释放该序号在会话池中占用的位置
    private static void end(int seq) {

        if (sessionPool == null) {
            return;
        }

        // A slot can be reused by a newer transaction, so the entry there is removed only when its
        // sequence matches seq; a missing or different entry is only logged.
        int idx = sessionPool.seq2idx(seq);
        ClientTransaction transaction = sessionPool.valueAtIdx(idx);
        if (transaction == null) {
            Log2.debug(TAG, String.format(Locale.ENGLISH, "transaction [id : %d] not exists (timeout?).", idx));
        } else if (transaction.getSequence() == seq) {
            // removeByIdx returns false when the timeout task or another caller removed the entry
            // first.
            if (!sessionPool.removeByIdx(idx, transaction)) {
                Log2.debug(TAG, String.format(Locale.ENGLISH, "transaction seq [%d] removed by somebody else (timertask?)", seq));
            }
        } else {
            Log2.debug(TAG, String.format(Locale.ENGLISH, "invalid transaction [idx : %d, seq (from peer) : %d, transactionSeq (live transaction): %d], seq not match. (might be evicted by timertask)", idx, seq, transaction.getSequence()));
        }
    }

    /**
     * Collects every queued transaction equal to a probe built from repeatedKey, including
     * repeated duplicates, and completes each one; returns them, or an empty list when none match.
     * Relies on init having created the queue.
     */
    public static List<ClientTransaction> endTransaction(Object repeatedKey, Object extraData) {
        ClientTransaction key = new ClientTransaction(repeatedKey, null);
        List<ClientTransaction> found = new ArrayList<>();
        for (ClientTransaction transaction : activeTransactions) {
            if (transaction.equals(key)) {
                found.add(transaction);
            }
        }
        if (found.size() > 0) {
            Iterator<ClientTransaction> iterator = found.iterator();
            while (iterator.hasNext()) {
                ClientTransaction transaction = iterator.next();
                activeTransactions.remove(transaction);
                // Only entries holding a non-negative sequence own a pool slot to free.
                if (transaction.getSequence() >= 0) {
                    end(transaction.getSequence());
                }

                ClientTransaction.TransactionListener listener = transaction.getCallback();
                if (listener != null) {
                    listener.onTransactionCompleted(transaction.getRepeatedKey(), extraData);
                    // Cleared so a timeout that fires later for the same entry finds no callback
                    // and does not notify again.
                    transaction.setCallback(null);
                }
            }
        }
        Log2.debug(TAG, String.format(Locale.ENGLISH, "Transaction(%s) is ended(%d).", repeatedKey, activeTransactions.size()));
        return found;
    }

    /**
     * Must run before newTransaction, which throws otherwise.
     */
    public static synchronized void init(Config config) {
        if (!initialized) {
            defaultRepeatedCheckMs = config.DefaultRepeatedCheckMs;
            defaultTimeoutMs = config.DefaultTimeoutMs;
            sessionPool = new SessionPool<>(config.SessionPoolCapacity);
            activeTransactions = new ConcurrentLinkedQueue<>();
            timer = new HashedWheelTimer(config.TicksPerWheel, config.TickDurationMs, config.DelayMs);
            if (config.UserLocalThread) {
                Thread workThread = new Thread(new TransactionManager());
                workThread.start();
            }
            initialized = Boolean.TRUE;
        } else {
            Log2.debug(TAG, "TransactionManager already inited.");
        }
    }

    /**
     * Starts the manager with a 10,000-slot pool and the other defaults, which includes the local
     * timer thread.
     */
    public static void main(String[] args) {
        Config config = new Config();
        config.SessionPoolCapacity = 10_000;
        init(config);
    }

    public static ClientTransaction newTransaction(Object transactionKey, Object extraData, long timeoutMs, ClientTransaction.TransactionListener callback) {
        return newTransaction(transactionKey, extraData, timeoutMs, defaultRepeatedCheckMs, callback);
    }

    /**
     * @param key             用于唯一标识transactions的key
     * @param timeoutMs       本地超时时间
     * @param callback        事务的回调通知
     * @param repeatedCheckMs 每次操作间需要间隔的毫秒数
     * @return ClientTransaction
     */
    public static ClientTransaction newTransaction(Object key, Object extraData, long timeoutMs, long repeatedCheckMs, ClientTransaction.TransactionListener callback) {
        if (!initialized) {
            throw new RuntimeException("Uninitialized Transaction Manager.");
        }
        ClientTransaction transaction = new ClientTransaction(key, callback);
        long ts = System.currentTimeMillis();
        transaction.setTs(ts);
        transaction.setExtraData(extraData);

        // 判断一下，如短期内有重复的相同请求，则直接不处理
        for (ClientTransaction t : activeTransactions) {
            // With the default 1000 ms, a second request for the same key 400 ms after the first
            // is queued and flagged repeated, gets no pool slot or timer, and its listener hears
            // onTransactionCreated with true; at 1200 ms it would be handled as new.
            if (t.equals(transaction) && (ts - t.getTs() < repeatedCheckMs)) {
                Log2.debug(TAG, String.format("Transaction(%s) is repeated.", key));
                activeTransactions.add(transaction);
                transaction.setRepeated();
                if (callback != null) {
                    callback.onTransactionCreated(key, true);
                }
                return transaction;
            }
        }

        activeTransactions.add(transaction);
        Log2.debug(TAG, String.format(Locale.ENGLISH, "Transaction(%s) is created(%d).", key, activeTransactions.size()));
        if (callback != null) {
            callback.onTransactionCreated(key, false);
        }

        // begin returns -1 when the pool has no room; otherwise the sequence ties the transaction
        // to its slot and its timeout.
        int seq = begin(transaction);
        if (seq != -1) {
            transaction.setSequence(seq);
            Timeout timeoutEvent = new Timeout(seq, ts, idx -> {
                int sessionId = sessionPool.seq2idx(idx);
                // Only a successful removal goes on, so a transaction already ended through
                // endTransaction gets no timeout callback.
                if (sessionPool.removeByIdx(sessionId, transaction)) {
                    List<ClientTransaction> found = new ArrayList<>();
                    for (ClientTransaction t : activeTransactions) {
                        // Duplicates of the same key that hold no sequence of their own time out
                        // together with this one.
                        if (t == transaction || (t.equals(transaction) && t.getSequence() < 0)) {
                            found.add(t);
                        }
                    }
                    if (found.size() > 0) {
                        for (ClientTransaction tt : found) {
                            activeTransactions.remove(tt);
                            if(tt.getCallback()!=null){
                                tt.getCallback().onTransactionTimeout(tt.getRepeatedKey());
                                tt.setCallback(null);
                            }
                        }
                    }
                }
            });
            // A non-positive timeout falls back to the configured default: with 0 and the default
            // 15000, the deadline is ts + 15000.
            if (timeoutMs <= 0) {
                timeoutMs = defaultTimeoutMs;
            }
            timeoutEvent.setDeadline(ts + timeoutMs);
            timer.newTimeOut(timeoutEvent);
        } else {
            // The transaction stays queued and flagged repeated, but no timeout is scheduled for
            // it; its listener was already told it was created as new.
            Log2.error(TAG, "Transaction pool full (temporarily)");
            transaction.setRepeated();
        }
        return transaction;
    }

    private static int begin(ClientTransaction clientTransaction) {
        return sessionPool.add(clientTransaction);
    }

    /**
     * Advances the timer one step at the given time, for setups that started no local thread.
     */
    public static void doLoop(long nowInMs) {
        timer.loopSingle(nowInMs);
    }

    @Override
    public void run() {
        // Runs on the thread init starts, handing the timer loop the current time.
        timer.loop(System.currentTimeMillis());
    }
}
