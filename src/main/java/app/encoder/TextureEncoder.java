/*
 * Renders a GL texture into a VideoEncoder's input surface and passes each encoded buffer to a
 * FrameCallback, tagged with a track id. startEncoder creates the encoder and an EGL window
 * surface on its input, then builds a TransformMatrix for rotation and cropping. drawFrame makes
 * that surface current, draws, drains pending output and swaps with the given presentation time.
 * changeBitrate can rebuild the encoder at another size from the stored config and the weakly held
 * EglCore. After releaseEncoder, most methods log and return.
 */
package app.encoder;

import android.opengl.GLES20;
import android.view.Surface;

import app.video.common.VideoLog;
import gles.EglCore;
import gles.GlDrawer;
import gles.GlTexture;
import gles.TransformMatrix;
import gles.WindowSurface;
import glstate.GlStateManager;

import java.lang.ref.WeakReference;

public class TextureEncoder implements VideoEncoder.EncodedListener {
  private GlDrawer drawer;
  private WindowSurface windowSurface;
  WeakReference<TextureEncoder.FrameCallback> callback;
  private TransformMatrix transform = null;
  private VideoEncoder videoEncoder = null;
  private EncoderConfig config = null;
  /**
   * Passed to every onFrameEncoded so the receiver can tell this encoder's output apart.
   */
  private int trackId = 0;
  WeakReference<EglCore> eglCore = null;
  /**
   * Bitrate, width and height of the running encoder; drawFrame uses the size for its viewport,
   * and changeBitrate compares against the bitrate.
   */
  private int bitrate = 0;
  private int width = 0;
  private int height = 0;

  /**
   * Rotation 90 becomes a 270 transform and 270 becomes 90; both swap the output size. When
   * cropToFit is false, the capture is cropped to the output aspect ratio. Example: a 1280x720
   * capture into a 640x640 output has ratio 1.78 > 1, so cropWidth is 720 and the scale is
   * (0.21875, 0, 0.5625, 1).
   */
  private void updateTransform(EncoderConfig encoderConfig) {
    if (encoderConfig == null) {
      return;
    } else {
      this.transform = new TransformMatrix();
      TransformMatrix.Size2 outputSize;
      switch (encoderConfig.rotation) {
      case 90:
        this.transform.setRotation(270);
        outputSize = new TransformMatrix.Size2(encoderConfig.height, encoderConfig.width);
        break;
      case 180:
        this.transform.setRotation(180);
        outputSize = new TransformMatrix.Size2(encoderConfig.width, encoderConfig.height);
        break;
      case 270:
        this.transform.setRotation(90);
        outputSize = new TransformMatrix.Size2(encoderConfig.height, encoderConfig.width);
        break;
      default:
        this.transform.setRotation(0);
        outputSize = new TransformMatrix.Size2(encoderConfig.width, encoderConfig.height);
      }

      float cropWidth;
      float cropHeight;
      if (!encoderConfig.cropToFit) {
        // crop the capture to the output aspect ratio, centered
        cropWidth = (float) encoderConfig.captureWidth;
        cropHeight = (float) encoderConfig.captureHeight;
        if (cropWidth / cropHeight > (float) outputSize.getWidth() / (float) outputSize.getHeight()) {
          cropWidth = (float) outputSize.getWidth() * cropHeight / (float) outputSize.getHeight();
        } else {
          cropHeight = cropWidth * (float) outputSize.getHeight() / (float) outputSize.getWidth();
        }

        if ((float) encoderConfig.captureWidth != cropWidth || (float) encoderConfig.captureHeight != cropHeight) {
          this.transform.setTexCoordScale(new TransformMatrix.TexCoordScale(((float) encoderConfig.captureWidth - cropWidth) / 2.0F / (float) encoderConfig.captureWidth, ((float) encoderConfig.captureHeight - cropHeight) / 2.0F / (float) encoderConfig.captureHeight, cropWidth / (float) encoderConfig.captureWidth, cropHeight / (float) encoderConfig.captureHeight));
        }
      }

      this.transform.setFrameInterval(encoderConfig.frameInterval);
      // The drawer exists on the path from startEncoder, because prepareEncoder creates it before
      // updateTransform runs.
      if (this.drawer != null) {
        this.drawer.setTransform(this.transform);
      }
      return;
    }
  }

  /**
   * A null input surface counts as failure. The new window surface is made current before the
   * drawer is built, so the drawer's GL objects belong to that surface's context. The
   * IllegalStateException path also releases the window surface; the generic path releases only
   * the encoder.
   */
  private boolean prepareEncoder(EncoderConfig encoderConfig, EglCore core) {
    try {
      this.videoEncoder = new VideoEncoder();
      this.videoEncoder.configureEncoder(encoderConfig.width, encoderConfig.height, encoderConfig.bitRate, encoderConfig.frameRate);
      this.videoEncoder.setListener(this);
      Surface inputSurface = this.videoEncoder.getInputSurface();
      if (inputSurface == null) {
        this.videoEncoder.release();
        this.videoEncoder = null;
        return false;
      } else {
        this.windowSurface = new WindowSurface(core, inputSurface, true);
        this.windowSurface.makeCurrent();
        this.drawer = new GlDrawer(new GlTexture(encoderConfig.textureTarget));
        this.bitrate = encoderConfig.bitRate;
        this.width = encoderConfig.width;
        this.height = encoderConfig.height;
        return true;
      }
    } catch (IllegalStateException e) {
      if (this.videoEncoder != null) {
        this.videoEncoder.release();
        this.videoEncoder = null;
      }

      if (this.windowSurface != null) {
        this.windowSurface.release();
      }
      this.windowSurface = null;
      this.drawer = null;
      VideoLog.logError("TextureEncoder init error:" + e.getMessage());
      e.printStackTrace();
      return false;
    } catch (Exception e) {
      VideoLog.logError("TextureEncoder init ioe:" + e.getMessage());
      if (this.videoEncoder != null) {
        this.videoEncoder.release();
        this.videoEncoder = null;
      }

      e.printStackTrace();
      return false;
    }
  }

  @Override
  public void onEncoded(byte[] data, int size, long timestamp) {
    TextureEncoder.FrameCallback frameCallback = this.callback != null ? this.callback.get() : null;
    if (frameCallback != null) {
      frameCallback.onFrameEncoded(this.trackId, data, size, timestamp);
    }

  }

  /**
   * Thresholds compare against the stored start config, so moving back above 800 restores the
   * original size. Example: at 1280x720 with bitrate 1000, a change to 700 gives 640x480; since
   * 1.33 < 1.78, the height becomes 640/1280*720 = 360, which is even, so the result is 640x360.
   */
  public void changeBitrate(int newBitrate) {
    if (this.videoEncoder == null) {
      VideoLog.logError("TextureEncoder changeBitrate error");
    } else {
      // low bitrates on frames larger than 640x480 restart the encoder at 640x480
      if (newBitrate <= 800 && this.config.width * this.config.height > 307200 && this.bitrate > 800) {
        // The old encoder is released before the new one is prepared. If preparing fails,
        // videoEncoder stays null and later calls only log.
        this.releaseEncoder();
        EncoderConfig lowConfig = new EncoderConfig(this.config);
        lowConfig.bitRate = newBitrate;
        if (this.config.height > this.config.width) {
          lowConfig.width = 480;
          lowConfig.height = 640;
        } else {
          lowConfig.width = 640;
          lowConfig.height = 480;
        }

        if ((float) lowConfig.width / (float) lowConfig.height > (float) this.config.width / (float) this.config.height) {
          lowConfig.width = (int) ((float) lowConfig.height / (float) this.config.height * (float) this.config.width);
          if (lowConfig.width % 2 != 0) {
            --lowConfig.width;
          }
        } else if ((float) lowConfig.width / (float) lowConfig.height < (float) this.config.width / (float) this.config.height) {
          lowConfig.height = (int) ((float) lowConfig.width / (float) this.config.width * (float) this.config.height);
          if (lowConfig.height % 2 != 0) {
            --lowConfig.height;
          }
        }

        if (this.prepareEncoder(lowConfig, this.eglCore.get())) {
          this.updateTransform(lowConfig);
        }

        VideoLog.logInfo("changeBitrate reset encoder,config.mWidth=" + lowConfig.width + " config.mHeight=" + lowConfig.height + " bitrate=" + newBitrate);
      } else if (newBitrate > 800 && this.bitrate <= 800) {
        this.releaseEncoder();
        EncoderConfig newConfig = new EncoderConfig(this.config);
        newConfig.bitRate = newBitrate;
        if (this.prepareEncoder(newConfig, this.eglCore.get())) {
          this.updateTransform(newConfig);
        }

        VideoLog.logInfo("changeBitrate reset encoder,config.mWidth=" + newConfig.width + " config.mHeight=" + newConfig.height + " bitrate=" + newBitrate);
      } else {
        // No restart is needed, so the running encoder takes the new bitrate in place.
        this.videoEncoder.setBitrate(newBitrate);
        this.bitrate = newBitrate;
      }

    }
  }

  public void drainEncoder(boolean endOfStream) {
    if (this.videoEncoder == null) {
      VideoLog.logError("TextureEncoder drainEncoder error");
    } else {
      this.videoEncoder.drainEncoder(endOfStream, false);
    }
  }

  public void drawFrame(int textureId, float[] matrix, long timestamp) {
    if (this.videoEncoder == null || this.windowSurface == null || this.drawer == null) {
      VideoLog.logError("TextureEncoder drawTexture2Encoder error:mVideoEncoder=" + this.videoEncoder + " mInputWindowSurface=" + this.windowSurface + " " + this.drawer);
      return;
    }

    this.makeCurrent();
    GLES20.glViewport(0, 0, this.width, this.height);
    GlStateManager.getInstance().getState().reset();
    if (matrix == null) {
      this.drawer.drawTexture(textureId);
    } else {
      this.drawer.drawTexture(textureId, matrix);
    }

    // Pending output is drained before the new frame is submitted with its presentation time.
    this.videoEncoder.drainEncoder(false, true);
    this.windowSurface.setPresentationTime(timestamp);
    this.windowSurface.swapBuffers();
  }

  public boolean startEncoder(EncoderConfig encoderConfig, EglCore core) {
    boolean prepared = this.prepareEncoder(encoderConfig, core);
    if (prepared) {
      this.updateTransform(encoderConfig);
    }

    // The config and core are stored even when preparing fails. The config is kept by reference,
    // so setRotation changes the caller's EncoderConfig object.
    this.config = encoderConfig;
    this.eglCore = new WeakReference<>(core);
    return prepared;
  }

  public void releaseEncoder() {
    if (this.windowSurface != null) {
      this.windowSurface.release();
      this.windowSurface = null;
    }

    if (this.drawer != null) {
      this.drawer.release(true);
      this.drawer = null;
    }

    if (this.videoEncoder != null) {
      this.videoEncoder.release();
      this.videoEncoder = null;
    }

  }

  /**
   * Only requests a key frame; no output is drained here.
   */
  public void flushEncoder() {
    if (this.videoEncoder != null) {
      this.videoEncoder.requestKeyFrame();
    }

  }

  public void setRotation(int orientation) {
    if (this.config == null) {
      return;
    } else {
      switch (orientation) {
      case 1:
        this.config.rotation = 90;
        break;
      case 2:
        this.config.rotation = 180;
        break;
      case 3:
        this.config.rotation = 270;
        break;
      default:
        this.config.rotation = 0;
      }

      // Forcing cropToFit to true removes the center crop that updateTransform applied.
      this.config.cropToFit = true;
      this.updateTransform(this.config);
    }
  }

  public void setCallback(TextureEncoder.FrameCallback frameCallback, int trackId) {
    this.callback = new WeakReference<>(frameCallback);
    this.trackId = trackId;
  }

  public void makeCurrent() {
    if (this.windowSurface == null) {
      VideoLog.logError("TextureEncoder surfaceMakeCurrent error");
    } else {
      this.windowSurface.makeCurrent();
    }
  }

  public void swapBuffers(long presentationTime) {
    if (this.windowSurface == null) {
      VideoLog.logError("TextureEncoder swapBuffers error");
    } else {
      this.windowSurface.setPresentationTime(presentationTime);
      this.windowSurface.swapBuffers();
    }
  }

  public interface FrameCallback {
    void onFrameEncoded(int trackId, byte[] data, int size, long timestamp);
  }
}
