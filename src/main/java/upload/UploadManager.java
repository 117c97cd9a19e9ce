/*
 * Keeps running attachment uploads in a static table keyed by id. startUpload builds a
 * MessageUploadTask for types 3 and 4, registers it, and attaches a listener that removes the
 * entry on error or on onMessage, marking the message with state 3 on error. It then starts the
 * task. Any other type creates nothing and returns false.
 */
package upload;

import android.util.SparseArray;

import app.listener3.DataListener;
import app.log.Log2;
import app.message.data.Message2;
import app.upload.AttachmentUploadTask;

import transfer.TransferListenerAdapter;

/**
 * 上传附件管理器
 */
public class UploadManager {
    /**
     * SparseArray has no locking of its own, so every access is made inside a block synchronized
     * on the array.
     */
    private static final SparseArray<AttachmentUploadTask> tasks = new SparseArray<>();

    public static void putTask(int id, AttachmentUploadTask task) {
        synchronized (tasks) {
            tasks.put(id, task);
        }
    }

    public static AttachmentUploadTask getTask(int id) {
        synchronized (tasks) {
            return tasks.get(id);
        }
    }

    public static void removeTask(int id) {
        synchronized (tasks) {
            tasks.remove(id);
        }
    }


    /**
     * 开始上传
     */
    public static boolean startUpload(final int id, final Message2 message, int type, final DataListener<Message2> callback) {
        final AttachmentUploadTask task = createTask(id, message, type, callback);
        if (task != null) {
            // The task is registered before its callback is set and before it starts, so an early
            // error or onMessage can remove its entry.
            putTask(id, task);
            task.setCallback(new TransferListenerAdapter() {

                @Override
                public void onError() {
                    Log2.error("debugtag", "DAttachmentUploadManager startUpload onError");
                    removeTask(id);
                    message.setState(3);
                }

                @Override
                public void onMessage(String localUrl) {
                    removeTask(id);
                }

                @Override
                public void onProgress(long current, long total) {
                }

            });
            task.start();
            return true;
        }
        return false;
    }

    private static AttachmentUploadTask createTask(int id, Message2 message, int type, final DataListener<Message2> callback) {
        if (type == 3 || type == 4) {
            return new MessageUploadTask(id, message, callback);
        }
        return null;
    }
}
