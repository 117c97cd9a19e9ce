/*
 * Runs a looper thread that owns an offscreen EGL context and relays work to an EncoderCallback on
 * that thread. startThread spawns the thread and blocks until run has built the handler. It then
 * queues MSG_INIT_EGL, which creates the context and a surface, makes them current and reports
 * onEncoderReady. encodeFrame and postTask queue later work onto the same looper, so each callback
 * runs there with that context current. stop queues MSG_TERMINATE, which releases EGL and quits
 * the looper; run then clears ready, running and handler, so the same object can be started again.
 */
package beauty.effect;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.video.common.VideoLog;

import gles.EglCore;

import java.lang.ref.WeakReference;

public class EncoderThread implements Runnable {
    private final Object lock = new Object();       // guards ready/running
    private boolean ready;                          // set once the thread's looper and handler exist
    private boolean running;                        // set when the thread is started, cleared when it exits
    /**
     * Weak, so once the callback is collected every notification is skipped. releaseEgl sets it to
     * null and initEgl restores it from initialCallbackRef.
     */
    private WeakReference<EncoderCallback> callbackRef;
    private final WeakReference<EncoderCallback> initialCallbackRef;
    private EncoderHandler handler;

    private EglCore eglCore = null;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public EncoderThread(EncoderCallback callback) {
        callbackRef = new WeakReference<>(callback);
        initialCallbackRef = callbackRef;
    }

    /**
     * Notifies the callback, then releases the EGL surface and the EglCore.
     */
    private void releaseEgl() {
        // onEncoderReleased fires before the surface and context are destroyed.
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onEncoderReleased();
        }
        if (eglCore != null) {
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                eglCore.releaseSurface(eglSurface);
            }
            eglCore.release();
            eglCore = null;
        }
        // With the surface reset, eglCore null and the callback dropped, a repeated release does
        // nothing.
        eglSurface = EGL14.EGL_NO_SURFACE;
        callbackRef = null;
    }

    private void initEgl() {
        // Restores the callback cleared by an earlier releaseEgl, so a restarted thread reports to
        // the original callback again.
        callbackRef = initialCallbackRef;
        eglCore = new EglCore(null, 1);
        // The context needs a current surface, so a 1x1 offscreen one is created; this class never
        // draws to it.
        eglSurface = eglCore.createOffscreenSurface(1, 1);
        eglCore.makeCurrent(eglSurface);

        if (callbackRef != null && callbackRef.get() != null) {
            VideoLog.logInfo("mk initEgl suc");
            callbackRef.get().onEncoderReady();
        } else {
            VideoLog.logInfo("mk initEgl err");
        }
    }

    private void notifyFrame(int textureId) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onFrameEncoded(textureId);
        }
    }

    public void postTask(Runnable task) {
        if (!isRunning()) {
            return;
        }

        // Read once into a local because run sets handler to null on exit. The null check also
        // covers the gap between startThread setting running and run creating the handler.
        EncoderHandler h = handler;
        if (h != null) {
            h.post(task);
        }
    }

    public void encodeFrame(int textureId) {
        EncoderHandler h;
        synchronized (lock) {
            // ready is checked rather than running, so frames sent before the handler exists or
            // after the looper quits are dropped.
            if (!ready) {
                return;
            }
            h = handler;
        }

        // The texture id travels in arg1 and reaches onFrameEncoded on the looper thread.
        h.sendMessage(h.obtainMessage(
                EncoderHandler.MSG_FRAME, textureId, 0, null));
    }

    public boolean startThread() {
        synchronized (lock) {
            if (running) {
                VideoLog.logWarning("mk Encoder thread already running");
                return false;
            }
            running = true;
            // The new thread's run blocks on lock until the wait below releases it; it then sets
            // ready and calls notify.
            new Thread(this, "LMGLThread").start();
            while (!ready) {
                try {
                    // An interrupt does not end the wait; the loop keeps waiting until ready is
                    // true.
                    lock.wait();
                } catch (InterruptedException ie) {
                    // ignore
                }
            }
        }
        // Sent outside lock; handler is set because ready is true. EGL setup is asynchronous, so
        // this returns before onEncoderReady is called.
        handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_INIT_EGL));
        return true;
    }

    public boolean isRunning() {
        synchronized (lock) {
            return running;
        }
    }

    public void stop() {
        if (!isRunning())
            return;
        // Termination is asynchronous: running stays true until the looper exits in run.
        handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_TERMINATE));
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (lock) {
            handler = new EncoderHandler(this);
            ready = true;
            lock.notify();
        }
        // Processes messages here until MSG_TERMINATE quits the looper.
        Looper.loop();

        VideoLog.logDebug("Encoder thread exiting");
        synchronized (lock) {
            // Reset under lock so isRunning, encodeFrame and postTask see the thread as gone and
            // startThread can launch a new one.
            running = false;
            ready = false;
            handler = null;
        }
    }

    private static class EncoderHandler extends Handler {
        public static final int MSG_INIT_EGL = 1;
        public static final int MSG_FRAME = 2;
        public static final int MSG_TERMINATE = 3;

        /**
         * Weak, so queued messages do not keep the EncoderThread alive; messages that arrive after
         * it is collected are logged and dropped.
         */
        private WeakReference<EncoderThread> encoderRef;

        public EncoderHandler(EncoderThread encoder) {
            encoderRef = new WeakReference<>(encoder);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            EncoderThread encoderThread = encoderRef.get();
            if (encoderThread == null) {
                VideoLog.logDebug("EncoderHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_FRAME:
                    encoderThread.notifyFrame(msg.arg1);
                    break;
                case MSG_INIT_EGL:
                    encoderThread.initEgl();
                    break;
                case MSG_TERMINATE:
                    encoderThread.releaseEgl();
                    Looper.myLooper().quit();
                    break;
                default:
                    // Any what other than the three constants throws on the looper thread.
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }

    public interface EncoderCallback {
        void onEncoderReady();

        void onEncoderReleased();

        void onFrameEncoded(int textureId);
    }
}
