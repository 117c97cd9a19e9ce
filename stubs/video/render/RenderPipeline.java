// Stand-in for the beauty SDK's render pipeline singleton (video.render.RenderPipeline). It works
// out the viewport that fits the frame into the view, letterboxed or cropped, and keeps it; no
// GL call is made.
package video.render;

public class RenderPipeline {

    private static final RenderPipeline INSTANCE = new RenderPipeline();

    /** x, y, width, height of the last viewport. */
    private final int[] viewport = new int[4];

    public static RenderPipeline getInstance() {
        return INSTANCE;
    }

    public void updateViewport(int viewWidth, int viewHeight, int frameWidth, int frameHeight, boolean fitInside) {
        if (viewWidth <= 0 || viewHeight <= 0 || frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        float scaleX = (float) viewWidth / frameWidth;
        float scaleY = (float) viewHeight / frameHeight;
        // Inside: the whole frame shows with bars; otherwise the frame fills the view and is cropped.
        float scale = fitInside ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        int width = Math.round(frameWidth * scale);
        int height = Math.round(frameHeight * scale);
        viewport[0] = (viewWidth - width) / 2;
        viewport[1] = (viewHeight - height) / 2;
        viewport[2] = width;
        viewport[3] = height;
    }
}
