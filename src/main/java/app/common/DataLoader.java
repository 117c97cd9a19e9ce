/*
 * Base class for loaders that guard each load with a TransactionManager transaction under a
 * subclass-supplied key, so one key never has two loads in flight. loadData applies a reload
 * throttle, opens the transaction and then calls onStartLoad. The subclass must later call
 * finishLoad, which ends the transaction and reports through onDataResult. reset clears all state
 * so the next load runs at once.
 */
package app.common;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;

import app.log.Log2;

public abstract class DataLoader {
    private boolean dirty;
    private boolean loading;
    private long lastLoadTime = 0;
    private boolean requesting = false;

    protected abstract void onDataResult(boolean result, boolean done);

    public abstract void onReset();

    protected abstract void onStartLoad(boolean isReload);

    public abstract String getTransactionKey();

    public abstract int getLoaderId();

    public static void log(String str) {
        Log2.info("DataLoader", str, false);
    }

    public final boolean loadData(boolean isReload, boolean fCBefore) {
        // A reload within getTimeoutMillis of the last load is refused unless fCBefore is set;
        // with the 120000 default, a reload 60000 ms after the last one returns false. Non-reload
        // calls skip this check.
        if (isReload && !fCBefore && System.currentTimeMillis() - this.lastLoadTime < getTimeoutMillis()) {
            log("1-loadData: loaderId = " + getLoaderId() + ", isReload = true, return false");
            return false;
        }
        // The time and the dirty flag are recorded before the transaction check, so a call refused
        // as repeated still updates them.
        this.lastLoadTime = System.currentTimeMillis();
        this.dirty = isReload;
        // A transaction already open under the same key makes isRepeated true, and the call
        // returns false without onStartLoad; the key stays busy until finishLoad ends it or the
        // 15000 ms timeout runs onTimeout.
        if (TransactionManager.newTransaction(getTransactionKey(), null, 15000L, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionCompleted(Object transKey, Object transParam) {
                DataLoader.log("onTransactionCompleted: key = " + transKey);
                DataLoader.this.requesting = false;
            }

            @Override
            public void onTransactionCreated(Object transKey, boolean isRepeated) {
                DataLoader.log("onTransactionCreated: key = " + transKey + ", isRepeated = " + isRepeated);
                DataLoader.this.requesting = true;
            }

            @Override
            public void onTransactionTimeout(Object transKey) {
                DataLoader.log("onTransactionTimeout: key = " + transKey);
                DataLoader.this.requesting = false;
                DataLoader.this.onTimeout();
            }
        }).isRepeated()) {
            log("loadData: loaderId = " + getLoaderId() + ", isReload = " + isReload + ", return false");
            return false;
        }
        log("onLoadData: loaderId = " + getLoaderId() + ", isReload = " + isReload);
        onStartLoad(isReload);
        return true;
    }

    protected void onTimeout() {
    }

    public final void finishLoad(boolean succeed, boolean fCPreload) {
        // Loading stays true after a preload or a failure, and becomes false only for a finished
        // successful load.
        this.loading = fCPreload || !succeed;
        TransactionManager.endTransaction(getTransactionKey(), null);
        onDataResult(succeed, fCPreload);
    }

    public void reset() {
        onReset();
        this.loading = false;
        this.requesting = false;
        this.dirty = true;
        this.lastLoadTime = 0L;
    }

    public int getTimeoutMillis() {
        return 120000;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public boolean isRequesting() {
        return this.requesting;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    /**
     * Marks whether more data can still be loaded, as finishLoad does after each result.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * The kind of records this loader keeps; 0 unless a subclass overrides it.
     */
    public int getCacheType() {
        return 0;
    }
}
