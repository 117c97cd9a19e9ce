/*
 * Runs a dedicated Looper thread that owns one EGL core, a main TextureEncoder and optional
 * per-layer encoders, and forwards their encoded output to a DataCallback. Public methods called
 * from other threads post numbered messages to EncoderHandler, which calls the matching handle
 * method on the encoder thread, so encoder setup, drawing and release all happen there.
 * startRecording must come first: it starts the thread, blocks until run() has created the handler
 * and set ready, then queues the config. Frames draw whatever texture id the last setTextureId
 * message stored. stopRecording queues a stop and then a looper quit, so encoders and EGL are
 * released before the thread ends.
 */
package app.encoder;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.video.common.VideoLog;
import gles.EglCore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EncoderManager implements Runnable, TextureEncoder.FrameCallback {
  private int textureId;
  private EncoderConfig config;
  private TextureEncoder textureEncoder;
  private EglCore eglCore;
  /**
   * Written by the encoder thread in run() and read by caller threads outside the lock, so it is
   * volatile.
   */
  private volatile EncoderHandler handler;
  /**
   * Stays null until at least one layer encoder starts successfully.
   */
  private ArrayList<TextureEncoder> extraEncoders = null;
  /**
   * Guards running and ready, and the handoff of the handler from the encoder thread to
   * startRecording.
   */
  private Object lock = new Object();
  private boolean running;
  private boolean ready;
  private boolean supplementaryEnabled = false;
  private SupplementaryFrameDrawer supplementaryDrawer = null;
  private SupplementaryTask supplementaryTask = null;
  /**
   * Wall-clock millis of the last real or supplementary frame; 0 means no frame has been seen yet,
   * which keeps SupplementaryTask idle.
   */
  private long lastSupplementMillis = 0L;
  /**
   * Presentation timestamp of the last real frame, advanced by timeOffset after each supplementary
   * frame.
   */
  private long lastFrameTimestamp = 0L;
  private boolean recording = false;
  /**
   * Gap between the first two frames of a recording, measured once; frames stamped 1,000,000,000
   * and 1,033,333,333 give 33,333,333.
   */
  private long timeOffset = 0L;
  private long lastTimestamp = 0L;
  /**
   * Reused on caller threads; frameAvailable posts a clone so the encoder thread never reads a
   * buffer that is being overwritten.
   */
  float[] transformMatrix = new float[16];
  /**
   * Caller-side copy used only to skip posting an unchanged rotation.
   */
  private int rotation = 0;
  private long spareTimestamp = 0L;
  private WeakReference<EncoderManager.RecordingListener> listener = null;
  private WeakReference<EncoderManager.DataCallback> dataCallback = null;

  /**
   * Runs on the encoder thread. If the main encoder fails to start, onPrepareFailed fires and
   * textureEncoder stays null, so later frame messages only log. On success, one extra encoder is
   * built per layer from that layer's x, y, bitRate and trackId plus the shared capture settings.
   * A layer whose encoder fails to start is skipped without notice.
   */
  private void prepareEncoder(EncoderConfig encoderConfig) {
    this.eglCore = new EglCore(encoderConfig.eglContext, 1);
    this.textureEncoder = new TextureEncoder();
    if (!this.textureEncoder.startEncoder(encoderConfig, this.eglCore)) {
      if (this.listener != null && this.listener.get() != null) {
        this.listener.get().onPrepareFailed();
      }

      this.textureEncoder = null;
      VideoLog.logError("prepareEncoder init error");
    } else {
      // the main encoder reports its output under track id 6
      this.textureEncoder.setCallback(this, 6);
      ArrayList<EncoderConfig.Layer> layers = encoderConfig.getLayers();
      TextureEncoder layerEncoder;
      if (layers != null && layers.size() > 0) {
        for (int i = 0; i < layers.size(); ++i) {
          EncoderConfig layerConfig = new EncoderConfig(encoderConfig.captureWidth, encoderConfig.captureHeight, encoderConfig.rotation, encoderConfig.frameInterval, layers.get(i).x, layers.get(i).y, layers.get(i).bitRate, encoderConfig.frameRate, encoderConfig.textureTarget, encoderConfig.eglContext, encoderConfig.cropToFit);
          layerEncoder = new TextureEncoder();
          if (layerEncoder.startEncoder(layerConfig, this.eglCore)) {
            layerEncoder.setCallback(this, layers.get(i).trackId);
            if (this.extraEncoders == null) {
              this.extraEncoders = new ArrayList<>();
            }

            this.extraEncoders.add(layerEncoder);
          }
        }
      }

      if (this.supplementaryEnabled) {
        this.supplementaryDrawer = new SupplementaryFrameDrawer();
        this.supplementaryDrawer.setSize(encoderConfig.captureWidth, encoderConfig.captureHeight);
        this.supplementaryTask = new EncoderManager.SupplementaryTask();
        // Starts the supplementary check cycle; each run of the task reposts itself every 150 ms.
        this.handler.postDelayed(this.supplementaryTask, 150L);
      }

      if (this.listener != null && this.listener.get() != null) {
        this.listener.get().onPrepared();
      }

    }
  }

  /**
   * Each encoder is drained with the end-of-stream flag before it is released, main encoder first,
   * then the layers in list order.
   */
  private void releaseEncoders() {
    TextureEncoder encoder;
    if (this.textureEncoder != null) {
      encoder = this.textureEncoder;
      encoder.drainEncoder(true);
      encoder.releaseEncoder();
      this.textureEncoder = null;
    }

    if (this.extraEncoders != null) {
      for (int i = 0; i < this.extraEncoders.size(); ++i) {
        encoder = this.extraEncoders.get(i);
        encoder.drainEncoder(true);
        encoder.releaseEncoder();
      }

      this.extraEncoders.clear();
      this.extraEncoders = null;
    }

  }

  /**
   * Only the main encoder changes bitrate; layer encoders keep the bitrate their layer was
   * configured with.
   */
  private void handleSetBitrate(int bitRate) {
    if (this.textureEncoder != null) {
      this.config.bitRate = bitRate;
      this.textureEncoder.changeBitrate(bitRate);
    }

  }

  /**
   * onFrame fires even when no encoder exists. A null matrix (from signalFrame) draws
   * untransformed and does not refresh the supplementary source.
   */
  private void handleFrameAvailable(float[] matrix, long timestamp) {
    if (this.listener != null && this.listener.get() != null) {
      this.listener.get().onFrame();
    }

    if (this.textureEncoder == null) {
      VideoLog.logError("handleFrameAvailable mTextureEncoder error");
    } else {
      if (this.supplementaryEnabled && matrix != null && this.supplementaryDrawer != null) {
        this.supplementaryDrawer.setSource(this.textureId, matrix);
        this.lastSupplementMillis = System.currentTimeMillis();
        this.lastFrameTimestamp = timestamp;
      }

      // Each encoder's draw is wrapped separately, so a failing surface does not stop the
      // remaining encoders from receiving the frame.
      try {
        this.textureEncoder.drawFrame(this.textureId, matrix, timestamp);
      } catch (RuntimeException e) {
        VideoLog.logError("surfaceMakeCurrent mTextureEncoder RuntimeException:" + e.getMessage());
      }

      if (this.extraEncoders != null && this.extraEncoders.size() != 0) {
        for (int i = 0; i < this.extraEncoders.size(); ++i) {
          TextureEncoder extraEncoder = this.extraEncoders.get(i);
          if (extraEncoder != null) {
            try {
              extraEncoder.drawFrame(this.textureId, matrix, timestamp);
            } catch (RuntimeException e) {
              VideoLog.logError("surfaceMakeCurrent RuntimeException:" + e.getMessage());
            }
          }
        }

      }
    }
  }

  private void handleStartRecording(EncoderConfig encoderConfig) {
    VideoLog.logDebug("handleStartRecording " + encoderConfig);
    if (encoderConfig != null) {
      this.config = encoderConfig;
      this.prepareEncoder(encoderConfig);
    }
  }

  /**
   * Clearing supplementaryEnabled first makes any already-posted SupplementaryTask exit without
   * reposting. The drawer and encoders are released before the EGL core they were created under.
   */
  private void handleStopRecording() {
    VideoLog.logDebug("handleStopRecording");
    this.supplementaryEnabled = false;
    this.supplementaryTask = null;
    this.lastSupplementMillis = 0L;
    this.lastFrameTimestamp = 0L;
    if (this.supplementaryDrawer != null) {
      this.supplementaryDrawer.release();
      this.supplementaryDrawer = null;
    }

    this.releaseEncoders();
    if (this.eglCore != null) {
      this.eglCore.release();
      this.eglCore = null;
    }

    if (this.listener != null && this.listener.get() != null) {
      this.listener.get().onStopped();
    }

  }

  /**
   * Re-draws the stored frame into every encoder, stamped one inter-frame gap (timeOffset) after
   * the previous real or re-drawn frame, and asks each encoder for a key frame.
   */
  private void runSupplementaryFrame() {
    try {
      this.textureEncoder.makeCurrent();
      this.supplementaryDrawer.draw();
      this.textureEncoder.drainEncoder(false);
      this.textureEncoder.swapBuffers(this.lastFrameTimestamp + this.timeOffset);
      this.textureEncoder.flushEncoder();
      if (this.extraEncoders != null) {
        for (int i = 0; i < this.extraEncoders.size(); ++i) {
          TextureEncoder extraEncoder = this.extraEncoders.get(i);
          if (extraEncoder != null) {
            extraEncoder.makeCurrent();
            this.supplementaryDrawer.draw();
            extraEncoder.drainEncoder(false);
            extraEncoder.swapBuffers(this.lastFrameTimestamp + this.timeOffset);
            extraEncoder.flushEncoder();
          }
        }
      }
    } catch (Exception e) {
      VideoLog.logWarning("SupplementaryFrameRunnable error" + e.getMessage());
    }

  }

  private void notifyFrame() {
    if (this.listener != null && this.listener.get() != null) {
      this.listener.get().onFrame();
    }

  }

  /**
   * Returns without doing anything if a thread is already running.
   */
  public void startRecording(EncoderConfig encoderConfig, EncoderManager.DataCallback callback, boolean supplementary) {
    synchronized (this.lock) {
      if (this.running) {
        VideoLog.logWarning("Encoder thread already running");
        return;
      }

      this.running = true;
      this.lastTimestamp = 0L;
      this.timeOffset = 0L;
      Thread encoderThread = new Thread(this, "TextureEncoderManager");
      encoderThread.start();

      // Looping on ready covers spurious wakeups; an interrupt is ignored and the wait continues.
      while (!this.ready) {
        try {
          this.lock.wait();
        } catch (InterruptedException e) {
        }
      }
    }

    // These are set after the handshake, but before message 0 is sent, so prepareEncoder on the
    // encoder thread sees the supplementary flag.
    this.dataCallback = new WeakReference<>(callback);
    this.recording = true;
    this.supplementaryEnabled = supplementary;
    this.handler.sendMessage(this.handler.obtainMessage(0, encoderConfig));
  }

  public boolean isRunning() {
    synchronized (this.lock) {
      return this.running;
    }
  }

  public void setTextureId(int textureId) {
    synchronized (this.lock) {
      if (!this.ready) {
        return;
      }
    }

    // Message 3 carries the id in arg1; it is dropped if the thread is not ready yet.
    this.handler.sendMessage(this.handler.obtainMessage(3, textureId, 0, (Object) null));
  }

  /**
   * Unlike the other setters, this posts a Runnable to the encoder thread instead of a coded
   * message.
   */
  public void setRotation(final int rotation) {
    // The cached value is updated before the handler check, so a change made while no thread runs
    // is not posted, and a later call with the same value is skipped as well.
    if (this.rotation != rotation) {
      this.rotation = rotation;
      EncoderHandler encoderHandler = this.handler;
      if (encoderHandler == null) {
        return;
      }

      encoderHandler.post(new Runnable() {
        @Override
        public void run() {
          if (EncoderManager.this.textureEncoder != null) {
            // TextureEncoder.setRotation maps 1, 2 and 3 to 90, 180 and 270 degrees.
            EncoderManager.this.textureEncoder.setRotation(rotation);
          }

          if (EncoderManager.this.extraEncoders != null && EncoderManager.this.extraEncoders.size() != 0) {
            for (int i = 0; i < EncoderManager.this.extraEncoders.size(); ++i) {
              TextureEncoder extraEncoder = EncoderManager.this.extraEncoders.get(i);
              if (extraEncoder != null) {
                extraEncoder.setRotation(rotation);
              }
            }

          }
        }
      });
    }
  }

  public void stopRecording() {
    if (this.isRunning()) {
      // Stop (1) is queued before quit (5), so the handler runs handleStopRecording before the
      // looper ends.
      this.handler.sendMessage(this.handler.obtainMessage(1));
      this.handler.sendMessage(this.handler.obtainMessage(5));
      // Clearing these makes onFrameEncoded drop any output that arrives afterwards, including
      // buffers drained by the queued stop.
      this.recording = false;
      this.dataCallback = null;
    }
  }

  @Override
  public void onFrameEncoded(int trackId, byte[] data, int size, long timestamp) {
    // trackId is 6 for the main encoder or the layer's own trackId.
    if (this.recording && this.dataCallback != null && this.dataCallback.get() != null) {
      this.dataCallback.get().onData(trackId, data, size, timestamp);
    }

  }

  /**
   * Posts a frame with a null matrix. Unlike frameAvailable, it does not update lastTimestamp or
   * timeOffset, so supplementary timing is unaffected.
   */
  public void signalFrame(long timestamp) {
    synchronized (this.lock) {
      if (!this.ready) {
        VideoLog.logError("Texture encoder not ready.");
        return;
      }
    }

    if (timestamp == 0L) {
      timestamp = System.nanoTime();
    }

    // the 64-bit timestamp travels split across arg1 (high) and arg2 (low)
    this.handler.sendMessage(this.handler.obtainMessage(2, (int) (timestamp >> 32), (int) timestamp, (Object) null));
  }

  public void frameAvailable(SurfaceTexture texture) {
    synchronized (this.lock) {
      if (!this.ready) {
        return;
      }
    }

    texture.getTransformMatrix(this.transformMatrix);
    long timestamp = texture.getTimestamp();
    if (timestamp == 0L) {
      timestamp = System.nanoTime();
    }

    // timeOffset is set only once, from the first pair of frames. It stays fixed until the next
    // startRecording resets it.
    if (this.lastTimestamp != 0L && this.timeOffset == 0L) {
      this.timeOffset = timestamp - this.lastTimestamp;
    }

    this.lastTimestamp = timestamp;
    this.handler.sendMessage(this.handler.obtainMessage(2, (int) (timestamp >> 32), (int) timestamp, this.transformMatrix.clone()));
  }

  @Override
  public void run() {
    // The Looper must exist before the Handler is created, so the handler binds to this thread's
    // queue.
    Looper.prepare();
    synchronized (this.lock) {
      this.handler = new EncoderManager.EncoderHandler(this);
      this.ready = true;
      this.lock.notify();
    }

    Looper.loop();
    VideoLog.logDebug("Encoder thread exiting");
    // Reached after message 5 quits the looper. Resetting these flags lets startRecording start a
    // new thread.
    synchronized (this.lock) {
      this.running = false;
      this.ready = false;
      this.handler = null;
    }
  }

  /**
   * Updates the frame timing like frameAvailable but posts message 8, which only fires onFrame;
   * nothing is encoded.
   */
  public void notifySurfaceFrame(SurfaceTexture texture) {
    synchronized (this.lock) {
      if (!this.ready) {
        return;
      }
    }

    texture.getTransformMatrix(this.transformMatrix);
    long timestamp = texture.getTimestamp();
    if (timestamp == 0L) {
      timestamp = System.nanoTime();
    }

    if (this.lastTimestamp != 0L && this.timeOffset == 0L) {
      this.timeOffset = timestamp - this.lastTimestamp;
    }

    this.lastTimestamp = timestamp;
    this.handler.sendMessage(this.handler.obtainMessage(8));
  }

  private void handleSpare(int value) {
  }

  private void handleSetTextureId(int textureId) {
    this.textureId = textureId;
  }

  public void setListener(EncoderManager.RecordingListener recordingListener) {
    this.listener = new WeakReference<>(recordingListener);
  }

  /**
   * Holds the manager weakly, so a queued message arriving after the manager is collected is
   * logged and dropped.
   */
  private static class EncoderHandler extends Handler {
    private WeakReference<EncoderManager> manager;

    public EncoderHandler(EncoderManager encoderManager) {
      this.manager = new WeakReference<>(encoderManager);
    }

    @Override
    public void handleMessage(Message msg) {
      int what = msg.what;
      Object obj = msg.obj;
      EncoderManager encoderManager = this.manager.get();
      if (encoderManager == null) {
        VideoLog.logDebug("EncoderHandler.handleMessage: encoder is null");
      } else {
        switch (what) {
        case 0:
          encoderManager.handleStartRecording((EncoderConfig) obj);
          break;
        case 1:
          encoderManager.handleStopRecording();
          break;
        case 2:
          // The low word is masked so its sign is not extended. For timestamp 0x180000000, arg1 is
          // 1 and arg2 is -2147483648; unmasked, the OR would set all 32 high bits.
          long timestamp = (long) msg.arg1 << 32 | (long) msg.arg2 & 4294967295L;
          encoderManager.handleFrameAvailable((float[]) obj, timestamp);
          break;
        case 3:
          encoderManager.handleSetTextureId(msg.arg1);
          break;
        // Codes with no case here, such as 4, throw on the encoder thread. The position of default
        // among the cases does not affect which codes reach it.
        default:
          VideoLog.logInfo("Unhandled msg what=" + what);
          throw new RuntimeException("Unhandled msg what=" + what);
        case 5:
          Looper.myLooper().quit();
          break;
        case 6:
          encoderManager.handleSetBitrate(msg.arg1);
          break;
        case 7:
          encoderManager.handleSpare(msg.arg1);
          break;
        case 8:
          encoderManager.notifyFrame();
        }

      }
    }
  }

  /**
   * Every method is invoked on the encoder thread.
   */
  public interface RecordingListener {
    void onPrepared();

    void onPrepareFailed();

    void onStopped();

    void onFrame();
  }

  public interface DataCallback {
    void onData(int trackId, byte[] data, int size, long timestamp);
  }

  // re-encodes the last frame when no new frame arrived for over 150 ms
  private class SupplementaryTask implements Runnable {
    private SupplementaryTask() {
    }

    @Override
    public void run() {
      // Stops the cycle when supplementary mode is off or the main encoder is gone, since neither
      // branch reposts.
      if (EncoderManager.this.supplementaryEnabled) {
        if (EncoderManager.this.textureEncoder == null) {
          return;
        } else {
          long now = System.currentTimeMillis();
          // With a last frame at 1000 ms, the check at 1150 ms is skipped because 150 is not
          // greater than 150; a check at 1300 ms redraws the frame and sets lastSupplementMillis
          // to 1300.
          if (EncoderManager.this.lastSupplementMillis != 0L && now - EncoderManager.this.lastSupplementMillis > 150L && EncoderManager.this.supplementaryDrawer != null) {
            EncoderManager.this.runSupplementaryFrame();
            // Advancing here means consecutive supplementary frames get timestamps one timeOffset
            // apart, each later than the one before.
            EncoderManager.this.lastFrameTimestamp += EncoderManager.this.timeOffset;
            EncoderManager.this.lastSupplementMillis = now;
          }

          EncoderManager.this.handler.postDelayed(this, 150L);
        }
      }
    }
  }
}
