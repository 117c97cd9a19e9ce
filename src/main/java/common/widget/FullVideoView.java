/*
 * VideoView whose measure enlarges one side so the video's aspect ratio covers the space it was
 * given.
 */
package common.widget;

import android.content.Context;
import android.widget.VideoView;

public class FullVideoView extends VideoView {
    private int videoHeight;
    private int videoWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // With a video size set, the previous measured size and the ratio decide which side grows.
        // For example, a measured 1000x500 and a video of 1080x1920 give a proportion of about
        // 1.78, above 0.5, so height becomes 1777 and the video overflows vertically.
        if (videoWidth != 0 || videoHeight != 0) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            float proportion = videoHeight  * 1.0f / videoWidth;
            if (proportion > height * 1.0f / width) {
                height = (int) (width * proportion);
            } else {
                width = (int) (height / proportion);
            }
        }
        setMeasuredDimension(width, height);
    }

    public FullVideoView(Context context) {
        super(context);
    }
}
