/*
 * Runs video compression jobs one at a time in the background. enqueue checks the paths, puts a
 * task into a bounded queue, and starts a worker only if none is running. The worker takes tasks
 * through nextTask until it returns null. nextTask also clears the compressing flag under the same
 * lock, so a task queued at that moment is either picked up or starts a new worker. Results reach
 * the task's optional callback from inside processQueue.
 */
package compress;

import android.text.TextUtils;

import app.context.FileUtils;
import app.log.Log2;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;


public class VideoCompressor {

    /**
     * Holds at most 99 pending tasks; enqueue blocks in put while the queue is full.
     */
    private BlockingQueue<CompressTask> queue = new LinkedBlockingQueue<>(99);
    /**
     * True while a worker is draining the queue; it is changed only inside blocks synchronized on
     * this instance.
     */
    private volatile boolean compressing = false;

    //任务执行实体
    private void processQueue() {
        CompressTask task = nextTask();
        while (task != null) {
            long startTime = System.currentTimeMillis();
            Log2.debug("VideoCompress","video file compress start");
            int result = media.compress.VideoCompressor.compressWithSize(task.srcPath, task.dstPath, 540, 960, 1200, 25);
            long finishTime = System.currentTimeMillis();
            Log2.debug("VideoCompress","video file compress end time: " + (finishTime - startTime));
            // Result 5 counts as success: the source is copied unchanged, so dstPath exists in
            // both success cases.
            if (result == 0) {
                Log2.debug("VideoCompress","video file compress success");
                if (task.callback != null) task.callback.onSuccess(result);
            } else if (result == 5) {
                Log2.debug("VideoCompress","video file no need compress");
                FileUtils.copyFile(task.srcPath, task.dstPath);
                if (task.callback != null) task.callback.onSuccess(result);
            } else {
                Log2.error("VideoCompress","video file compress error result: " + result);
                // Any other result deletes the partial output before reporting failure.
                FileUtils.deleteFile(task.dstPath);
                if (task.callback != null) task.callback.onFailure(result);
            }
            //获取下一个任务
            task = nextTask();
        }
    }

    private synchronized CompressTask nextTask() {
        CompressTask task = queue.poll();
        if (task == null) compressing = false;
        return task;
    }

    //添加视频压缩任务
    public void enqueue(String srcPath, String dstPath, CompressCallback callback) {
        CompressTask compressTask = new CompressTask(srcPath, dstPath, callback);
        // Invalid input fails with -1 on the caller's thread and never reaches the queue.
        if (!FileUtils.exists(srcPath)) {
            Log2.error("VideoCompress","src video file not exists");
            if (callback != null) callback.onFailure(-1);
            return;
        }
        if (TextUtils.isEmpty(dstPath)) {
            Log2.error("VideoCompress","dstPath is null");
            if (callback != null) callback.onFailure(-1);
            return;
        }
        try {
            queue.put(compressTask);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            if (callback != null) callback.onFailure(-1);
            return;
        }
        synchronized (this) {
            if (compressing) return;
            compressing = true;
        }
        startWorker();
    }

    private void startWorker() {
        Dispatcher.runOnNewThread(this::processQueue);
    }

    private VideoCompressor() {
    }

    private static class InstanceHolder {
        private final static VideoCompressor INSTANCE = new VideoCompressor();
    }

    public static VideoCompressor getInstance() {
        return VideoCompressor.InstanceHolder.INSTANCE;
    }

}
