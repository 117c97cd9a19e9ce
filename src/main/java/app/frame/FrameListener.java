package app.frame;

import beauty.BeautyCallback;

/**
 * Settings handed with a capture request: the callback that starts the beauty effect and the
 * beauty features to enable.
 */
public class FrameListener {

    public BeautyCallback beautyCallback;

    /**
     * Beauty features for this capture, one bit each as BeautyEffectManager reads them; all on.
     */
    public short effectFlags = 8191;
}
