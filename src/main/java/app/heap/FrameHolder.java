/*
 * Singleton holder for the nested Frame marker interface; getFrame returns null.
 */
package app.heap;

public final class FrameHolder {
  public static final FrameHolder INSTANCE = new FrameHolder();

  private FrameHolder() {}

  public final Frame getFrame() {
    return null;
  }

  public interface Frame {
  }
}
