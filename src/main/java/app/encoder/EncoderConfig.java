/*
 * Holds the settings one video encoder is built from: capture size, output size, bit rate, frame
 * rate and interval, rotation, texture target, the shared EGL context and an optional list of
 * extra layers. Encoding code reads and writes these public fields directly after construction, so
 * one instance can be shared and changed by several holders.
 */
package app.encoder;

import android.opengl.EGLContext;

import java.util.ArrayList;

import gles.GlTexture;

public class EncoderConfig {
  public int captureWidth;
  public int captureHeight;
  public int width;
  public int height;
  public int bitRate;
  public int frameRate;
  public int frameInterval;
  public EGLContext eglContext;
  /**
   * Stays null until the first addLayer call, so getLayers returns null, not an empty list, when
   * no layer was added.
   */
  private ArrayList<Layer> layers = null;
  public GlTexture.TextureTarget textureTarget;
  public int rotation;
  public boolean cropToFit;

  public EncoderConfig(int captureWidth, int captureHeight, int rotation, int frameInterval, int width, int height,
      int bitRate, int frameRate, GlTexture.TextureTarget textureTarget, EGLContext eglContext, boolean cropToFit) {
    this.captureWidth = captureWidth;
    this.captureHeight = captureHeight;
    this.rotation = rotation;
    this.width = width;
    this.height = height;
    this.bitRate = bitRate;
    this.frameRate = frameRate;
    this.eglContext = eglContext;
    this.frameInterval = frameInterval;
    this.textureTarget = textureTarget;
    this.cropToFit = cropToFit;
  }

  public void addLayer(int x, int y, int bitRate, int trackId) {
    if (this.layers == null) {
      this.layers = new ArrayList<>();
    }

    this.layers.add(new Layer(x, y, bitRate, trackId));
  }

  /**
   * Copies every scalar field and the EGL context reference but not the layer list, so the copy's
   * getLayers returns null.
   */
  public EncoderConfig(EncoderConfig other) {
    this.captureWidth = other.captureWidth;
    this.captureHeight = other.captureHeight;
    this.rotation = other.rotation;
    this.width = other.width;
    this.height = other.height;
    this.bitRate = other.bitRate;
    this.frameRate = other.frameRate;
    this.eglContext = other.eglContext;
    this.frameInterval = other.frameInterval;
    this.textureTarget = other.textureTarget;
    this.cropToFit = other.cropToFit;
  }

  public ArrayList<Layer> getLayers() {
    return this.layers;
  }

  @Override
  public String toString() {
    return "EncoderConfig: captureWidth=" + this.captureWidth + " captureHeight=" + this.captureHeight + " mWidth=" + this.width + " mHeight=" + this.height + " mBitRate=" + this.bitRate;
  }

  /**
   * One extra output: EncoderManager uses x and y as the width and height of a separate encoder,
   * and trackId tags that encoder's data.
   */
  public class Layer {
    public int x;
    public int y;
    public int trackId;
    public int bitRate;

    public Layer(int x, int y, int bitRate, int trackId) {
      this.x = x;
      this.y = y;
      this.trackId = trackId;
      this.bitRate = bitRate;
    }
  }
}
