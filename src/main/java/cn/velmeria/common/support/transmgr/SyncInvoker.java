/*
 * Lets one thread block until another delivers a value through the callback from getCallback. The
 * callback stores the value, then sets gotResult under syncRoot and notifies; waitFor returns
 * whether a value arrived in time.
 */
package cn.velmeria.common.support.transmgr;

public class SyncInvoker<T> {

    public SyncInvoker(){
        this.callback=(data)->{
            this.result=data;
            synchronized (syncRoot) {
                gotResult = true;
                syncRoot.notify();
            }
        };
    }
    public final Object syncRoot = new Object();
    private boolean gotResult = false;
    private T result;
    private Action<T> callback;

    public boolean waitFor(long timeoutMs) {
        try {
            synchronized (syncRoot) {
                long startMs = System.currentTimeMillis();
                while (!gotResult) {
                    // Remaining time is recomputed after each wake-up: with 1000 ms, a wake at 300
                    // ms leaves 700. A timeoutMs of 0 makes Object.wait block until notified.
                    syncRoot.wait(timeoutMs);
                    long nowMs = System.currentTimeMillis();
                    timeoutMs -= (nowMs - startMs);
                    startMs = nowMs;
                    if (timeoutMs <= 0) {
                        break;
                    }
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag and falls through to report whatever state was reached.
            Thread.currentThread().interrupt();
        }
        return gotResult;
    }

    public Action<T> getCallback(){
        return callback;
    }

    public T getResult(){
        return result;
    }
}
