/*
 * Singleton that hands overlay, text, label and frame updates to the main thread. Each update
 * method returns at once while enabled is false. Otherwise it posts a lambda to the main handler
 * of EventsLooperManager, which calls the matching apply method with the same arguments, so the
 * apply methods run on that handler's thread rather than the caller's. It also serves as the
 * capture size listener through onSizeChanged.
 */
package render.overlay;

import android.annotation.SuppressLint;
import android.opengl.GLSurfaceView;

import beauty.effect.VideoCapture;

import app.beauty.BeautyEffect;
import app.video.common.EventsLooperManager;

public class OverlayRenderer implements VideoCapture.SizeListener
{
  public interface FrameListener{

  }
    private final FrameListener listener = new FrameListener()
    {

    };
    @SuppressLint("StaticFieldLeak")
    private static final OverlayRenderer instance = new OverlayRenderer();
    private boolean enabled = false;

    private OverlayRenderer()
    {
    }

    public static OverlayRenderer getInstance()
    {
        return instance;
    }

    public void updateOverlay(BeautyEffect texture, float fade)
    {
        if (!enabled)
        {
            return;
        }
        // The lambda captures these arguments, so the posted call gets the same references later;
        // a texture changed in between is seen in its changed state.
        EventsLooperManager.getInstance()
                           .getMainHandler()
                           .post(() -> applyOverlay(texture, fade));
    }

    public void updateText(String text, float normal)
    {
        if (!enabled)
        {
            return;
        }
        EventsLooperManager.getInstance()
                           .getMainHandler()
                           .post(() -> applyText(text, normal));
    }

    public void updateLabel(String text)
    {
        if (!enabled)
        {
            return;
        }
        EventsLooperManager.getInstance()
                           .getMainHandler()
                           .post(() -> applyLabel(text));
    }

    public void updateFrame(BeautyEffect texture, float dim)
    {
        if (!enabled)
        {
            return;
        }
        EventsLooperManager.getInstance()
                           .getMainHandler()
                           .post(() -> applyFrame(texture, dim));
    }

    private void applyOverlay(BeautyEffect texture, float fadeValue)
    {
    }

    private void applyText(String text, float normal)
    {
    }

    private void applyFrame(BeautyEffect texture, float dim)
    {
    }

    private void applyLabel(String text)
    {
    }

    @Override
    public void onSizeChanged(GLSurfaceView surface, int viewW, int viewH)
    {
    }
}
