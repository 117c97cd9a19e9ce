/*
 * Moves video frames from producers to a FrameListener on a dedicated urgent-display-priority
 * thread and recycles them afterward. A producer takes a buffer from obtainFrame, fills it and
 * passes it to queueFrame. run polls the pending list every 10 ms, delivers the oldest frame, then
 * puts it on the free list for reuse. Each list is guarded by its own monitor, and the listener is
 * held weakly, so a collected owner ends the loop.
 */
package beauty.effect;

import android.os.SystemClock;

import app.video.common.VideoLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FramePump extends Thread {

    public interface FrameListener {
        void onFrameReady(VideoFrame frame);
    }

    private final WeakReference<FrameListener> owner;
    private volatile boolean running = false;

    protected ArrayList<VideoFrame> pendingFrames;
    protected ArrayList<VideoFrame> freeFrames;

    public FramePump(FrameListener listener) {
        super();
        owner = new WeakReference<FrameListener>(listener);
        pendingFrames = new ArrayList<VideoFrame>();
        freeFrames = new ArrayList<VideoFrame>();
    }

    public void queueFrame(VideoFrame frame) {
        synchronized (pendingFrames) {
            pendingFrames.add(frame);
        }
    }

    public VideoFrame obtainFrame(int width, int height) {
        try {
            // Size of a 4:2:0 YUV frame: 640x480 gives 307200 + 153600 = 460800 bytes.
            int needed = width * height * 3 / 2;
            VideoFrame freeFrame = null;
            synchronized (freeFrames) {
                if (freeFrames.size() > 0) {
                    freeFrame = freeFrames.get(0);
                    freeFrames.remove(0);
                }
            }
            // A pooled frame is reused only if its width and height cover the request, and its
            // data array is not resized. Otherwise a fresh frame is built and the pooled one is
            // not returned to the list.
            if (freeFrame == null || freeFrame.width < width || freeFrame.height < height) {
                freeFrame = new VideoFrame();
                freeFrame.data = new byte[needed];
            }
            return freeFrame;
        } catch (Exception e) {
            VideoLog.logError("get frame fail, " + e.toString());
            return null;
        }
    }

    public void startDispatching() {
        if (!running) {
            running = true;
            // Thread.start may be called only once per object, so after stopDispatching a new
            // FramePump is needed.
            this.start();
        }
    }

    public void stopDispatching() {
        if (running) {
            running = false;
            try {
                // Waits until run notices that running is false, which takes at most one 10 ms
                // sleep or one listener call.
                this.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        VideoLog.logDebug("Capture preview thread priority: " + android.os.Process.getThreadPriority(android.os.Process.myTid()));
        while (running) {
            if (pendingFrames == null) break;
            VideoFrame frame = null;
            synchronized (pendingFrames) {
                if (pendingFrames.size() > 0) {
                    frame = pendingFrames.get(0);
                    pendingFrames.remove(0);
                }
            }

            if (frame != null) {
                FrameListener listener = owner.get();
                if (listener == null) {
                    break;
                }
                // The listener runs on this thread, and the frame goes back to the pool as soon as
                // it returns, so a listener that keeps the frame will see it reused.
                listener.onFrameReady(frame);
                synchronized (freeFrames) {
                    freeFrames.add(frame);
                }
            } else {
                SystemClock.sleep(10);
            }
        }

        // Also cleared when the loop breaks because the listener was collected.
        running = false;
    }
}
