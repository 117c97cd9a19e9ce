package app.frame;

import beauty.BeautyCallback;

/**
 * Settings handed with a capture request: the callback that starts the beauty effect.
 */
public class FrameListener {

    public BeautyCallback beautyCallback;
}
