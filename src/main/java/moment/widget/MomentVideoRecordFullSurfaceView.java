/*
 * A GL surface that measures itself from the video's aspect ratio, stretching one side so the
 * video fills the screen without distortion. setVideoSize stores the size and asks for a new
 * layout.
 */
package moment.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;

/***
 * 按视频宽高比测量，使其全屏同时不失真
 */
public class MomentVideoRecordFullSurfaceView extends GLSurfaceView{

    private int videoWidth;
    private int videoHeight;

    public MomentVideoRecordFullSurfaceView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = widthMeasureSpec;
        int heightSpec = heightMeasureSpec;
        // It starts from the last measured size; for a 1080x1920 surface and a 1080x1080 video, 1
        // is not above 1.78, so the width becomes 1920/1 = 1920, overflowing horizontally.
        if(videoWidth != 0 || videoHeight != 0){
            widthSpec = getMeasuredWidth();
            heightSpec = getMeasuredHeight();
            float sw = widthSpec;
            float sh = heightSpec;
            float vw = videoWidth;
            float vh = videoHeight;

            if(vh * 1f / vw > sh / sw){
                heightSpec = (int)(sw * (vh * 1f/ vw));
            }else{
                widthSpec = (int)(sh / (vh * 1f / vw));
            }
        }else{
            widthSpec = getDefaultSize(0, widthMeasureSpec);
            heightSpec = getDefaultSize(0, heightMeasureSpec);
        }
        setMeasuredDimension(widthSpec, heightSpec);
    }
}
