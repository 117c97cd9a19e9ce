/*
 * Tracks in-flight attachment uploads in a static map keyed by a caller-chosen int id, and starts
 * audio, room and video uploads. Each start path builds a task, registers it under the id before
 * starting it so getTask can find it while it runs, and installs a callback that drops the id
 * again when the task hands over its raw result through onMessage or reports an error. On error
 * the message's state is set to 3 and, where a listener was given, the error is passed on. Access
 * to the map is serialized by locking on the map itself, since SparseArray has no synchronization
 * of its own.
 */
package app.upload;

import android.util.SparseArray;

import transfer.TransferListener;
import transfer.TransferListenerAdapter;

import app.message.data.Message2;
import app.message.data.VideoAttachmentMessage;
import app.message2.AudioUploadTask;

import app.log.Log2;

import cn.velmeria.common.torvedor.thread.Dispatcher;

public class AttachmentUploadManager {
    /**
     * Keyed by the caller's id; a second put under the same id replaces the earlier task, and a
     * later removeTask from the older task's callback would then drop the newer one.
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

    private static void startMp3Upload(Message2 msg, int id, TransferListener listener) {
        AudioUploadTask uploadTask = new AudioUploadTask(msg);
        AttachmentUploadManager.putTask(id, uploadTask);
        uploadTask.setCallback(new TransferListenerAdapter() {
            @Override
            public void onMessage(String result) {
                AttachmentUploadManager.removeTask(id);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onError() {
                Log2.error("devtag", "DAttachmentUploadManager startUploadMp3 onError");
                AttachmentUploadManager.removeTask(id);
                msg.setState(3);
                listener.onError();
            }
        });
        uploadTask.start();
    }

    public static void removeTask(int id) {
        synchronized (tasks) {
            tasks.remove(id);
        }
    }

    /**
     * Returns false without registering anything when createRoomUploadTask yields no task, which
     * happens for every roomType except 2.
     */
    public static boolean startUpload(int id, Message2 msg, int roomType) {
        AttachmentUploadTask uploadTask = createRoomUploadTask(id, msg, roomType);
        if (uploadTask != null) {
            putTask(id, uploadTask);
            uploadTask.setCallback(new TransferListenerAdapter() {
                @Override
                public void onProgress(long currentSize, long totalSize) {

                }

                @Override
                public void onError() {
                    Log2.error("devtag", "DAttachmentUploadManager startUpload onError");
                    AttachmentUploadManager.removeTask(id);
                    msg.setState(3);
                }

                @Override
                public void onMessage(String result) {
                    AttachmentUploadManager.removeTask(id);
                }
            });

            uploadTask.start();
            return true;
        }
        return false;
    }

    public static boolean postMp3Upload(int id, Message2 msg, TransferListener listener) {
        // Schedules the start on the UI thread and returns true at once, before the task exists,
        // so getTask may still return null right after this call.
        Dispatcher.runOnUiThread(() -> startMp3Upload(msg, id, listener));

        return true;
    }

    public static boolean startVideoUpload(int id, Message2 msg, TransferListener listener) {
        VideoUploadTask uploadTask = new VideoUploadTask(msg.findData(VideoAttachmentMessage.class));
        putTask(id, uploadTask);
        uploadTask.setCallback(new TransferListenerAdapter() {
            @Override
            public void onError() {
                Log2.error("devtag", "DAttachmentUploadManager startUploadVideo onError");
                AttachmentUploadManager.removeTask(id);
                msg.setState(3);
                listener.onError();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                listener.onSuccess();
            }

            @Override
            public void onMessage(String result) {
                AttachmentUploadManager.removeTask(id);
            }
        });
        uploadTask.start();
        return true;
    }

    private static AttachmentUploadTask createRoomUploadTask(int id, Message2 msg, int roomType) {
        switch (roomType) {
            case 2:
                return new RoomUploadTask(id, msg);
            default:
                return null;
        }
    }
}
