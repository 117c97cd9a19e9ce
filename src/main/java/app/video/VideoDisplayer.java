/*
 * Shows one remote video stream, keyed by its ssrc, on a GL surface view. startDisplay allocates a
 * decode buffer, binds the surface and starts a DisplayThread. On each pass that thread polls the
 * network state about once a second, asks the listener for stream info, then pulls a frame through
 * VideoPortJni. It either converts the frame to I420 for putYuvData or feeds encoded data to a
 * hardware VideoDecoder that draws into the renderer's surface texture. Size changes, network
 * state and snapshots reach the listener through handler posts, surfaceLock guards swaps of
 * surfaceView, and stop joins the thread before the view is blanked and cleared.
 */
package app.video;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;

import app.video.common.ScreenUtils;
import app.video.common.VideoLog;

import app.encoder.VideoDecoder;

import beauty.effect.CaptureBase;
import beauty.effect.VideoFrame;

import cn.teldatix.avsdk.video.display.LMVGLSurfaceView;

import com.velmeria.video.VideoPortJni;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import video.render.VideoRenderer;

/**
 * 视频流本地显示类
 */
public class VideoDisplayer extends CaptureBase implements VideoRenderer.PixelsListener, VideoRenderer.SurfaceListener {
    /**
     * startDisplay sets this only after the buffer and the thread are set up, and stop clears it;
     * refreshFrame and changeSurface do nothing while it is false.
     */
    private boolean started = false;       // 是否启动，用于检查打开显示函数被多次调用
    /**
     * The display thread reuses this buffer for encoded data on the hardware path and for I420
     * data on the software path, so it is only valid between startDisplay and stop.
     */
    private VideoFrame decodeFrame = null; // 一个解码用临时缓存
    private long ssrc;                     // 流的ssrc号

    private VideoManager.VideoEventListener listener;        // 显示通知回调，包括分辨率变化和截图完成
    private Handler handler;               // 用于线程间的消息投递

    private LMVGLSurfaceView surfaceView = null;
    private  Object surfaceLock = new Object();

    /**
     * Volatile so that the loop in run sees the false written by stopDisplayThread from another
     * thread.
     */
    private volatile boolean displayRunning = false;// 解码线程是否运行标志，控制线程个启停
    private DisplayThread displayThread = null;
    private int videoWidth = 0;            // 视频宽度
    private int videoHeight = 0;           // 视频高度
    /**
     * While false, the next frame triggers notifySizeChanged even if its size equals videoWidth
     * and videoHeight; run clears it so each new thread reports its first size.
     */
    private boolean sizeKnown = false;     // 是否已经获取分辨率，只有解码线程判断分辨率变化后再调用

    private boolean useHardwareDecoder = false;
    private VideoDecoder hardwareDecoder = null;
    /**
     * Set by changeSurface and cleared by decodeHardware, which then binds the decoder output to
     * the new view's surface texture.
     */
    private boolean surfaceChanged = false;

    private boolean paused = false;        //播放器预览下是否停止视频刷新
    /**
     * Set by onSurfaceReady and used by decodeHardware in the same way as surfaceChanged.
     */
    private boolean resetDecoder = false;  //surface就绪后重新设置解码器输出

    public VideoDisplayer(long ssrc, VideoManager.VideoEventListener listener, Handler handler) {
        this.ssrc = ssrc;
        this.listener = listener;
        this.handler = handler;
    }

    /**
     * The Runnable reads videoWidth and videoHeight when it runs rather than when it is posted, so
     * two quick changes can both report the later size.
     */
    private void notifySizeChanged() {
        if (listener != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    VideoLog.logInfo("Video stream(ssrc=" + ssrc + ") size reset to:  width = " + videoWidth + ", height = " + videoHeight);
                    listener.onRemoteFrameSize(surfaceView, ssrc, videoWidth, videoHeight);
                }
            });
        }
    }

    /**
     * The bitmap is built on the handler thread; a null pixels array is reported to the listener
     * as a failed snapshot with a null bitmap.
     */
    private void notifyBitmap(int[] pixels, int width, int height) {
        if (listener != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        if (pixels == null) {
                            listener.onSnapshot(ssrc, null);
                        } else {
                            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            bmp.setPixels(pixels, 0, width, 0, 0, width, height);
                            listener.onSnapshot(ssrc, bmp);
                        }
                    }
                }
            });
        }
    }

    private void notifyNetState(final int state) {
        if (listener != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRemoteStatus(ssrc, state);
                }
            });
        }
    }

    /**
     * A second call while a thread exists does nothing; displayRunning is set before start so the
     * new loop does not exit at once.
     */
    private void startDisplayThread() {
        if (displayThread == null) {
            displayRunning = true;
            displayThread = new DisplayThread();
            displayThread.start();
        }
    }

    /**
     * Blocks the caller until the current pass ends and run has released the hardware decoder; an
     * interrupt is only printed, and the reference is cleared anyway.
     */
    private void stopDisplayThread() {
        if (displayThread != null) {
            displayRunning = false;
            try {
                displayThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            displayThread = null;
            VideoLog.logDebug("Display thread stopped!");
        }
    }

    public VideoRenderer getRenderer() {
        if (surfaceView == null)
            return null;
        return surfaceView.getRenderer();
    }

    /**
     * Asks for a snapshot, which the display thread handles on its next pass: the software path
     * converts the last I420 frame, and the hardware path has the renderer read pixels back into
     * onPixelsRead.
     */
    public void refreshFrame() {
        if (!started || displayThread == null)
            return;
        displayThread.requestRefresh();
    }

    public boolean changeSurface(LMVGLSurfaceView surface) {
        if (!started || surface == null) {
            VideoLog.logWarning("Reset video display video view failed, invalid parameters or state!");
            return false;
        }

        // The new renderer is configured under the lock before surfaceChanged is set, so the
        // display thread never rebinds the decoder to a half-configured view.
        synchronized (surfaceLock) {
            surfaceView = surface;
            surfaceView.getRenderer().setUseExternalTexture(useHardwareDecoder);
            if (useHardwareDecoder)
                surfaceView.getRenderer().setSurfaceListener(this);
            surfaceChanged = true;
        }
        VideoLog.logInfo("mStreamSsrc " + ssrc + " change to renderer " + surfaceView.getRenderer());
        return true;
    }

    /**
     * Returns 0 on success, 9 for a null surface, 2 if already started and 6 if the buffer cannot
     * be allocated. The renderer is set up from useHardwareDecoder here, so setUseHardwareDecoder
     * should be called first.
     */
    public int startDisplay(LMVGLSurfaceView surface) {
        if (surface == null) {
            return 9;
        }

        if (started)
            return 2;

        try {
            decodeFrame = new VideoFrame();
            decodeFrame.data = new byte[3110400];
        } catch (Error e) {
            VideoLog.logError("Decoding buffers malloc failed!");
            return 6;
        }

        synchronized (surfaceLock) {
            surfaceView = surface;
            surfaceView.getRenderer().setUseExternalTexture(useHardwareDecoder);
            if (useHardwareDecoder)
                surfaceView.getRenderer().setSurfaceListener(this);
        }

        // The thread starts only after surfaceView is assigned, so its first pass already sees the
        // surface.
        startDisplayThread();

        started = true;
        return 0;
    }

    public void stop() {
        if (!started)
            return;

        // Stopping the thread first means no decode pass can write to the view while it is blanked
        // and cleared below.
        stopDisplayThread();

        synchronized (surfaceLock) {
            try {
                VideoFrame frame = new VideoFrame();
                // 640*480*3/2 = 460800 bytes: a 307200-byte plane of 0 followed by two 76800-byte
                // planes of 0x80, which the log below calls a black fill.
                frame.data = new byte[640*480*3/2];
                Arrays.fill(frame.data, 0, 640*480, (byte)0);
                Arrays.fill(frame.data, 640*480, 640*480*5/4, (byte)0x80);
                Arrays.fill(frame.data, 640*480*5/4, 640*480*3/2, (byte)0x80);
                // 480 × 640 gives the same 307200 samples as the first plane, so the size matches
                // the buffer.
                frame.width = 480;
                frame.height = 640;
                frame.format = 2001;
                if (surfaceView != null) {
                    surfaceView.getRenderer().putYuvData(frame);
                    surfaceView.requestRender();
                }
            } catch (Exception e) {/*ignore*/}
        }

        VideoLog.logDebug("VideoDisplay fill videoview with black color at the end!");
        synchronized (surfaceLock) {
            surfaceView = null;
        }

        decodeFrame = null;
        started = false;
        if (hardwareDecoder != null) {
            hardwareDecoder.release();
            hardwareDecoder = null;
        }
        VideoLog.logDebug("LMVideoDisplayer stopped!");
    }

    public void setUseHardwareDecoder(boolean enable) {
        VideoLog.logInfo("useHardwareDecoder:" + enable);
        useHardwareDecoder = enable;
    }

    /**
     * Runs the decode loop and also receives the hardware decoder's output callbacks through
     * OutputListener.
     */
    private class DisplayThread extends Thread implements VideoDecoder.OutputListener {
        long lastTime = 0;
        long nextNetStateCheck = System.currentTimeMillis();

        private Lock frameLock = new ReentrantLock();
        private boolean refreshRequested = false;
        /**
         * One-element arrays act as out-parameters for the native frame calls.
         */
        int[] encodedWidth = new int[1];
        int[] encodedHeight = new int[1];

        /**
         * decodeSoftware takes I420Size[0] as the frame width and I420Height[0] as its height.
         */
        int[] I420Width = new int[1];
        int[] I420Size = new int[1];
        int[] I420Height = new int[1];

        @Override
        public void onFrameReady(ScreenUtils.Size2 size, ScreenUtils.RectFloat rect) {
            if (!sizeKnown || size.getWidth() != videoWidth || size.getHeight() != videoHeight) {
                videoWidth = size.getWidth();
                videoHeight = size.getHeight();
                sizeKnown = true;
                notifySizeChanged();
            }
            if (surfaceView != null)
                surfaceView.getRenderer().setSources(size, rect);
        }

        /**
         * The lock keeps this write from interleaving with the test-and-clear done on the display
         * thread.
         */
        void requestRefresh() {
            frameLock.lock();
            refreshRequested= true;
            frameLock.unlock();
        }

        private void decodeHardware(boolean videoOn, long videoSeq) {
            // Each call makes one attempt; when no frame is ready it sleeps 10 ms so the loop does
            // not spin.
            if (VideoPortJni.GetEncodedFrameFromStream(ssrc, decodeFrame.data, encodedWidth, encodedHeight, videoOn, videoSeq)) {
                synchronized (surfaceLock) {
                    if (surfaceView == null) {
                        SystemClock.sleep(10);
                        return;
                    }
                }

                boolean decoderChange = false;
                // With no surface texture yet, releaseDecoder drops the decoder and reports a 1x1
                // size; a later pass recreates the decoder once the texture exists.
                if (surfaceView.getRenderer().getSurfaceTexture() == null) {
                    // 通知surface还没创建
                    VideoLog.logInfo("Surface not prepared");
                    releaseDecoder();
                    return;
                }

                if (hardwareDecoder == null) {
                    hardwareDecoder = new VideoDecoder();
                    hardwareDecoder.setListener(this);
                    decoderChange = true;
                    VideoLog.logInfo("Use Hardware Decoder");
                }

                // The output is rebound when the decoder is new, the view was swapped or the
                // surface came back; on failure the decoder is released so the next pass starts
                // fresh.
                if (surfaceChanged || decoderChange || resetDecoder) {
                    resetDecoder = false;
                    surfaceChanged = false;

                    if (!hardwareDecoder.setOutputSurface(surfaceView.getRenderer().getSurfaceTexture())) {
                        VideoLog.logInfo("decoder change Surface fail");
                        releaseDecoder();
                        return;
                    }
                }

                // A return of -3 drops the decoder without any size notice; the next pass that
                // gets a frame creates a new one.
                if (-3 == hardwareDecoder.decode2(decodeFrame.data, encodedWidth[0])) {
                    VideoLog.logInfo("deocder config Surface fail");
                    hardwareDecoder.release();
                    hardwareDecoder = null;
                    SystemClock.sleep(10);
                    return;
                }

                // Draining delivers decoded frames and so calls onFrameReady; refreshTexture
                // exceptions are ignored so one bad frame does not end the loop.
                hardwareDecoder.drainOutput();
                synchronized (surfaceLock) {
                    if (surfaceView != null) {
                        try {
                            surfaceView.getRenderer().refreshTexture();
                        } catch (Exception e) {
                        }
                    }
                }

                // The lock is released before any snapshot work so requestRefresh never waits on
                // it; this check only happens on passes that got a frame.
                frameLock.lock();
                if (refreshRequested) {
                    refreshRequested = false;
                    frameLock.unlock();

                    if (videoWidth > 0 && videoHeight > 0) {
                        surfaceView.getRenderer().setPixelsListener(VideoDisplayer.this);
                    } else {
                        notifyBitmap(null, 0, 0);
                    }
                } else {
                    frameLock.unlock();
                }
            } else {
                SystemClock.sleep(10);
            }
        }
 
        /**
         * The snapshot is taken before a new frame is fetched, so it captures the frame shown on
         * the previous pass; for 640x360 it allocates 230400 ints.
         */
        private void decodeSoftware(boolean videoOn, long videoSeq) {
            int pixel[] = null;
            frameLock.lock();
            if (refreshRequested) {
                refreshRequested = false;
                frameLock.unlock();

                if (videoWidth > 0 && videoHeight > 0) {
                    try {
                        pixel = new int[videoWidth * videoHeight];
                    } catch (Error e) {
                        VideoLog.logError("ArgbImageBuffer malloc failed!");
                        notifyBitmap(null, 0, 0);
                        return;
                    }
                    VideoPortJni.I420ToARGB(decodeFrame.data, videoWidth, videoHeight, pixel);
                    notifyBitmap(pixel, videoWidth, videoHeight);
                } else {
                    notifyBitmap(null, 0, 0);
                }
            } else {
                frameLock.unlock();
            }

            if (VideoPortJni.GetI420FrameFromStream(ssrc, decodeFrame.data, I420Width, I420Size,
                    I420Height, videoOn, videoSeq)) {
                // 第一次或者视频宽高变化回调通知
                if (!sizeKnown || I420Size[0] != videoWidth || I420Height[0] != videoHeight) {
                    videoWidth = I420Size[0];
                    videoHeight = I420Height[0];
                    sizeKnown = true;
                    notifySizeChanged();
                }

                // 显示
                synchronized (surfaceLock) {
                    // While paused, frames are still pulled and their size tracked, but nothing is
                    // handed to the renderer.
                    if (!paused && surfaceView != null) {
                        decodeFrame.height = videoHeight;
                        decodeFrame.width = videoWidth;
                        decodeFrame.format = 2001;
                        if (surfaceView.getRenderer().putYuvData(decodeFrame)) {
                            surfaceView.requestRender();
                        }
                    }
                }
            } else {
                SystemClock.sleep(10);
            }
        }

        /**
         * Reporting 1x1 with sizeKnown true means the next real frame differs in size and triggers
         * a fresh notification.
         */
        private void releaseDecoder() {
            if (hardwareDecoder != null) {
                hardwareDecoder.release();
                hardwareDecoder = null;
            }

            videoWidth = 1;
            videoHeight = 1;
            sizeKnown = true;
            notifySizeChanged();
            SystemClock.sleep(10);
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
            VideoLog.logDebug("Display thread priority: " + Process.getThreadPriority(Process.myTid()));

            // Reset so the first frame this thread decodes always reports its size.
            videoWidth = 0;
            videoHeight = 0;
            sizeKnown = false;

            while (displayRunning) {
                lastTime = System.currentTimeMillis();
                // 测量网络状态
                if (lastTime > nextNetStateCheck) {
                    int netState = VideoPortJni.GetNetState(ssrc);
                    notifyNetState(netState);
                    nextNetStateCheck += 1000;
                }

                // 获取视频状态
                boolean videoOn = false;
                long videoSeq = 0;
                // The stream counts as on only when the listener reports it connected; the ssrc
                // from StreamInfo is then passed on as videoSeq.
                if (listener != null) {
                    VideoManager.StreamInfo state = listener.getStreamInfo(ssrc);
                    if (state != null && state.connected) {
                        videoOn = state.connected;
                        videoSeq = state.ssrc;
                    }
                }

                // The flag is read on every pass, so changing it while running switches the decode
                // path without reconfiguring the renderer.
                if (useHardwareDecoder)
                    decodeHardware(videoOn, videoSeq);
                else
                    decodeSoftware(videoOn, videoSeq);
            }

            // The decoder is released on the thread that used it, before stopDisplayThread's join
            // returns.
            if (hardwareDecoder != null) {
                hardwareDecoder.release();
                hardwareDecoder = null;
            }
        }
    }


    @Override
    public void onSurfaceReady() {
        // The renderer calls this when its surface is ready; the next hardware pass rebinds the
        // decoder output.
        resetDecoder = true;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPixelsRead(final ByteBuffer src, final int width, final int height) {
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }

                if (src == null) {
                    listener.onSnapshot(ssrc, null);
                } else {
                    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bmp.copyPixelsFromBuffer(src);

                    Matrix matrix = new Matrix();
                    matrix.postScale(1, 1);
                    matrix.postRotate(180);

                    Bitmap scaleBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    listener.onSnapshot(ssrc, scaleBmp);
                    bmp.recycle();
                    scaleBmp.recycle();
                }
            }
        });
    }

    public long getSsrc() {
        return ssrc;
    }

    /**
     * Only the software path checks this flag; hardware decoding keeps drawing while paused.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
