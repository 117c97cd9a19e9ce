/*
 * One upload job: given a listener and a latch, run through getTask, sized for progress.
 */
package upload2;

import java.util.concurrent.CountDownLatch;

public interface UploadTask {

    void setListener(UploadListener listener);

    void setLatch(CountDownLatch latch);

    long getTotalSize();

    Runnable getTask();

    long getCurrentSize();
}
