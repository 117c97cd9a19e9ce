/*
 * Subclass of the SDK's GL surface view with the two standard constructors, so it can be built in
 * code or from XML. Its onDetachedFromWindow override only calls the parent.
 */
package chatroom.video.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.teldatix.avsdk.video.display.LMVGLSurfaceView;

public class LMVGLSurfaceView2 extends LMVGLSurfaceView {
    public LMVGLSurfaceView2(Context context) {
        super(context);
    }

    public LMVGLSurfaceView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
