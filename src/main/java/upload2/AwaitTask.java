/*
 * Runnable that blocks its thread until the latch reaches zero, then calls onSuccess; if the
 * thread is interrupted while waiting, onInterrupted runs instead.
 */
package upload2;

import java.util.concurrent.CountDownLatch;

public class AwaitTask implements Runnable {

    private CountDownLatch latch;
    private AwaitCallback callback;

    public AwaitTask(CountDownLatch latch, AwaitCallback callback) {
        this.latch = latch;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            latch.await();
            callback.onSuccess();
        } catch (InterruptedException e) {
            callback.onInterrupted();
        }
    }
}
