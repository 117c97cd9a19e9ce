/*
 * Runs a list of upload tasks on a small thread pool and turns their per-item events into
 * batch-level callbacks. Each task counts down a shared latch on success, and an AwaitTask
 * watching it reports overall success when it reaches zero. Per-item progress is replaced by one
 * combined percentage over all tasks, and the cancelled flag makes the first failure the only one
 * reported.
 */
package upload2;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BatchUploader<T> {
    private int count = 0;
    private int poolSize = 2;
    private int lastProgress;
    private boolean cancelled;

    private CountDownLatch latch;
    private ExecutorService executor;
    private BatchCallback listener;

    public BatchUploader() {
        init();
    }

    /**
     * Byte-weighted percentage over all tasks: tasks at 300/1000 and 200/1000 give 500/2000, so
     * 25. Returns 0 while every total is still 0.
     */
    private int computeProgress(List<UploadTask> tasks) {
        long totalCurrentSize = 0, totalSize = 0;
        int progress = 0;
        for (int i = 0; i < tasks.size(); i++) {
            totalCurrentSize += tasks.get(i).getCurrentSize();
            totalSize += tasks.get(i).getTotalSize();
        }
        if (totalSize != 0) {
            progress = (int) (((double) totalCurrentSize / totalSize) * 100);
        }
        return progress;
    }

    public void init() {

    }

    /**
     * setListener must be called first, because every callback below uses listener without a null
     * check.
     */
    public void upload(List<UploadTask> tasks) {
        count = tasks.size();
        // One count per task; an empty list starts the latch at zero, so the await task reports
        // success at once.
        latch = new CountDownLatch(count);
        // One thread is taken by the blocking AwaitTask, leaving poolSize threads for the uploads.
        executor = Executors.newFixedThreadPool(poolSize + 1);
        executor.submit(new AwaitTask(latch, new AwaitCallback() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onInterrupted() {
                if (!cancelled) {
                    cancelled = true;
                    listener.onFailure();
                }
            }
        }));
        for (int i = 0; i < count; ++i) {
            UploadTask task = tasks.get(i);
            task.setLatch(latch);
            task.setListener(new UploadListener<T>() {
                @Override
                public void onProgress(String itemId, int progress) {
                    int currentProgress = computeProgress(tasks);
                    // Only changes in the whole-batch percentage are forwarded, with an empty item
                    // id.
                    if (lastProgress != currentProgress) {
                        lastProgress = currentProgress;
                        listener.onItemProgress("", lastProgress);
                    }
                }

                @Override
                public void onError(String itemId) {
                    // cancelled is shared with the interrupt path and never reset, so this
                    // instance reports onFailure at most once.
                    if (!cancelled) {
                        cancelled = true;
                        listener.onFailure();
                    }
                }

                @Override
                public void onResult(String itemId, T data) {
                    listener.onItemResult(itemId, data);
                }
            });
            executor.submit(task.getTask());
        }
        // Stops new submissions, while the queued uploads and the await task still run.
        executor.shutdown();
    }

    public void setListener(BatchCallback listener) {
        this.listener = listener;
    }
}
