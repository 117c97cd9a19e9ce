/*
 * Builds and runs a small draggable floating video window for a call. create inflates the content
 * into a FrameLayout root, attaches the shared surface view from FloatCallManager, and sets
 * margins from a saved point or a default corner. Touches go to gestureHelper: drag shifts and
 * clamps the margins, and release may snap the window to the nearest side edge before saving the
 * margins back to FloatCallManager. A click animates the window and then asks CallManager to
 * restore the activity. destroy drops both views, after which updateLayout and refresh do nothing
 * until create runs again.
 */
package app.floatwindow;

import app.call.FloatWindowAnimator;
import app.call.WindowUtils;
import app.call.FloatCallManager;
import app.call.DragTouchHandler;
import app.call.VideoCallManager;
import app.call.CallManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import cn.velmeria.lmkit.ui.CheckDoubleClick;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;
import cn.teldatix.avsdk.video.display.LMVGLSurfaceView;

import app.video.VideoManager;

import app.videocall.FloatCallViewLayoutParams;

import app.display2.DisplayUtils;

import app.context.AppContext;

public class FloatCallWindow {

    /**
     * Pixel sizes converted from dp when the class loads. EDGE_MARGIN is the gap kept from each
     * screen edge, and the WITH_MARGIN sums are subtracted from the screen size to get the largest
     * allowed margin.
     */
    public static final int FLOAT_WIDTH = ViewHelper.dp2px(70.0F);
    public static final int FLOAT_HEIGHT = ViewHelper.dp2px(125.0F);
    public static final int EDGE_MARGIN = ViewHelper.dp2px(4.0F);
    public static final int WIDTH_WITH_MARGIN = FLOAT_WIDTH + EDGE_MARGIN;
    public static final int HEIGHT_WITH_MARGIN = FLOAT_HEIGHT + EDGE_MARGIN;
    private FrameLayout rootLayout;
    private View contentView;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Holds the default gravity and corner set by initPosition; it is used only when
     * FloatCallManager has no saved point.
     */
    private FloatCallViewLayoutParams dockPosition;

    public DragTouchHandler gestureHelper = new DragTouchHandler(new DragTouchHandler.DragListener() {
        @Override
        public void onPress(int rawX, int rawY) {
        }

        @Override
        public void onDrag(int rawX, int rawY, int dx, int dy) {
            // Drag deltas add to the margins, and updateLayout(false) clamps them, so dragging
            // past an edge stops at the limit instead of leaving the screen.
            layoutParams.leftMargin = layoutParams.leftMargin + dx;
            layoutParams.topMargin = layoutParams.topMargin + dy;
            updateLayout(false);
        }

        @Override
        public void onRelease(int rawX, int rawY) {
            // Snap only when the window is off both default x spots and has moved more than 4 px
            // from the saved or default point. The final margins, snapped or not, are always
            // stored as the new point.
            if (isAtDockedPosition(layoutParams.leftMargin, layoutParams.topMargin)) {
                snapToEdge();
            }
            FloatCallManager.getInstance().setScreenPoint(layoutParams.leftMargin, layoutParams.topMargin);
        }
    });

    /**
     * Bound to the looper of the thread that constructs this object, so posted callbacks run on
     * that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());

    private void attachVideoView(LMVGLSurfaceView surfaceView, ViewGroup container, boolean mediaOverlay) {
        // A view that has a parent cannot be added elsewhere, so the old parent is emptied first;
        // this removes every child it holds, not just the surface.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeAllViews();
        }
        if (mediaOverlay) {
            // Media-overlay z-order draws this surface above other surfaces in the window, so the
            // small video is not covered.
            surfaceView.setZOrderMediaOverlay(true);
        }
        container.removeAllViews();
        container.addView(surfaceView);
    }

    public void updateLayout(boolean fromScreenPoint) {
        if (rootLayout == null || contentView == null || layoutParams == null) {
            return;
        }
        // true reloads the margins from the saved point; false keeps margins already set by a drag
        // or snap. In both cases the size is forced to the fixed float size before clamping.
        if (fromScreenPoint) {
            Point point = FloatCallManager.getInstance().getPosition();
            if (point != null) {
                layoutParams.leftMargin = point.x;
                layoutParams.topMargin = point.y;
            }
        }
        layoutParams.width = FLOAT_WIDTH;
        layoutParams.height = FLOAT_HEIGHT;
        clampToScreen(layoutParams);
        rootLayout.setLayoutParams(layoutParams);
    }

    private void refreshVideoView() {
        if (contentView == null) {
            return;
        }
        RelativeLayout videoContainer = contentView.findViewById(R.id.rl_video_root);
        LMVGLSurfaceView surfaceView = FloatCallManager.getInstance().getSurfaceView();
        saveRecordPosition();
        attachVideoView(surfaceView, videoContainer, true);
        // Works as a one-shot flag: the first refresh sets it and runs restoreVideo, and later
        // refreshes only reattach the surface until something clears the flag.
        if (!FloatCallManager.getInstance().isInterrupted()) {
            FloatCallManager.getInstance().setInterrupted(true);
            restoreVideo();
        }
    }

    private void saveRecordPosition() {
        // Display is resumed only for a positive channel id; zero means none has been recorded by
        // restoreVideo yet.
        if (FloatCallManager.getInstance().getCallChannelId() > 0) {
            VideoManager.getInstance().resumeDisplay(FloatCallManager.getInstance().getCallChannelId());
        }
    }

    // 浮窗已离开默认位置且相对保存位置有明显移动时返回 true
    private boolean isAtDockedPosition(int leftMargin, int topMargin) {
        // Exact match with the two side x positions. Example: with a 1080 px screen, FLOAT_WIDTH
        // 210 and EDGE_MARGIN 12, the spots are 12 and 1080 - 222 = 858.
        boolean notAtDefault = (leftMargin != EDGE_MARGIN && leftMargin != DisplayUtils.getScreenWidth(AppContext.getAppContext()) - WIDTH_WITH_MARGIN);
        Point savedPos = FloatCallManager.getInstance().getPosition();
        boolean positionChanged;
        if (savedPos != null) {
            positionChanged = Math.abs(savedPos.x - leftMargin) > 4 || Math.abs(savedPos.y - topMargin) > 4;
        } else {
            // With no saved point, compare against the right-side default corner at navigation bar
            // height, the same corner initPosition picks when the layout is not RTL.
            int defaultX = DisplayUtils.getScreenWidth(AppContext.getAppContext()) - WIDTH_WITH_MARGIN;
            int defaultY = WindowUtils.getNavigationBarHeight();
            positionChanged = Math.abs(defaultX - leftMargin) > 4 || Math.abs(defaultY - topMargin) > 4;
        }
        return notAtDefault && positionChanged;
    }

    private void handleFloatClick(FrameLayout flRoot, CardView cardView, View v) {
        // Fast repeat clicks are dropped, so the animation and the activity restore do not start
        // twice.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        // Padding and corner radius are cleared before animating, so the card fills the root as it
        // expands.
        flRoot.setPadding(0, 0, 0, 0);
        cardView.setRadius(0.0f);
        FloatWindowAnimator.animateToFloat(rootLayout, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                CallManager.getInstance().restoreActivity();
            }
        });
    }

    /**
     * Per standard Android dispatch, returning true here stops the root's own click handling, so
     * the helper decides whether a tap reaches handleFloatClick. After destroy the event is
     * reported as unhandled.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        if (getRootLayout() != null) {
            return gestureHelper.onTouch(v, event);
        }
        return false;
    }

    private static void switchVideoMode() {
        LMVGLSurfaceView surfaceView = FloatCallManager.getInstance().getSurfaceView();
        // UI state 3 takes the display-reset path and resumes capture; every other state resets
        // capture on the surface.
        if (CallManager.getInstance().getUiState() != 3) {
            VideoCallManager.INSTANCE.resetCapture(surfaceView);
        } else {
            VideoCallManager.INSTANCE.resetDisplay(surfaceView);
            VideoManager.getInstance().resumeCapture();
        }
    }

    private void applyPosition(FrameLayout.LayoutParams params) {
        params.gravity = dockPosition.gravity;
        // A saved point takes priority over the dock defaults.
        Point point = FloatCallManager.getInstance().getPosition();
        if (point != null) {
            params.leftMargin = point.x;
            params.topMargin = point.y;
        } else {
            params.leftMargin = dockPosition.posX;
            params.topMargin = dockPosition.posY;
        }
    }

    public void initPosition(FloatCallViewLayoutParams params) {
        // Default corner is the left edge in RTL and the right edge otherwise, with its top at the
        // navigation bar height.
        if (RtlUtils.isRTL()) {
            params.posX = EDGE_MARGIN;
        } else {
            params.posX = DisplayUtils.getScreenWidth(AppContext.getAppContext()) - WIDTH_WITH_MARGIN;
        }
        params.posY = WindowUtils.getNavigationBarHeight();
    }

    private void restoreVideo() {
        // switchVideoMode runs 100 ms later on the handler thread. The channel id is stored only
        // when positive, so saveRecordPosition can resume that display on later refreshes.
        postDelayed(FloatCallWindow::switchVideoMode, 100L);
        long callChannelId = VideoCallManager.INSTANCE.getSsrc().get();
        if (callChannelId > 0) {
            FloatCallManager.getInstance().setCallChannelId(callChannelId);
        }
    }

    private void snapToEdge() {
        // Threshold is the left margin at which the window would be centred. Example: screen 1080
        // and width 210 give 435. A margin of 500 snaps right to 858, and 300 snaps left to 12.
        int midLine = WindowUtils.getScreenWidth() / 2 - FloatCallWindow.FLOAT_WIDTH / 2;
        int targetLeft;
        if (layoutParams.leftMargin > midLine) {
            targetLeft = WindowUtils.getScreenWidth() - WIDTH_WITH_MARGIN;
        } else {
            targetLeft = EDGE_MARGIN;
        }
        layoutParams.leftMargin = targetLeft;
        updateLayout(false);
        // The margins are already final, so the spring animates only TRANSLATION_X toward 0,
        // starting at 4000 px/s, which produces a short bounce at the edge.
        SpringAnimation spring = new SpringAnimation(rootLayout, DynamicAnimation.TRANSLATION_X, 0f);
        spring.getSpring().setStiffness(1500.0f);
        spring.getSpring().setDampingRatio(0.75f);
        spring.setStartVelocity(4000);
        spring.start();
    }

    /**
     * Bottom and right limits are checked after top and left, so on a screen too small for the
     * window plus both margins, the lower limit wins.
     */
    private void clampToScreen(FrameLayout.LayoutParams params) {
        if (params.topMargin < EDGE_MARGIN) {
            params.topMargin = EDGE_MARGIN;
        }
        if (params.topMargin > WindowUtils.getScreenHeight() - HEIGHT_WITH_MARGIN) {
            params.topMargin = WindowUtils.getScreenHeight() - HEIGHT_WITH_MARGIN;
        }
        if (params.leftMargin < EDGE_MARGIN) {
            params.leftMargin = EDGE_MARGIN;
        }
        if (params.leftMargin > WindowUtils.getScreenWidth() - WIDTH_WITH_MARGIN) {
            params.leftMargin = WindowUtils.getScreenWidth() - WIDTH_WITH_MARGIN;
        }
    }

    private void recycleBackground(RelativeLayout layout) {
        if (layout == null) {
            return;
        }
        // Only a Bitmap tag is recycled; setBackgroundBitmap stores the bitmap there.
        if (layout.getTag() != null && layout.getTag() instanceof Bitmap) {
            ((Bitmap) layout.getTag()).recycle();
        }
    }

    public void create(Context context) {
        rootLayout = new FrameLayout(context);
        // 创建浮窗视图
        contentView = LayoutInflater.from(context).inflate(R.layout.view_float_call, rootLayout, false);
        rootLayout.addView(contentView);
        FrameLayout flRoot = contentView.findViewById(R.id.fl_root);
        CardView cardView = contentView.findViewById(R.id.cardView);
        refreshVideoView();
        // The click and touch listeners are both on the root; see handleTouch for how the two
        // interact.
        rootLayout.setOnClickListener(v -> handleFloatClick(flRoot, cardView, v));
        rootLayout.setOnTouchListener((v, event) -> handleTouch(v, event));
        dockPosition = new FloatCallViewLayoutParams();
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dockPosition.gravity = Gravity.TOP | Gravity.LEFT;
        // initPosition must fill dockPosition before applyPosition reads it. Margins set here are
        // neither clamped nor applied to the root; updateLayout does that.
        initPosition(dockPosition);
        applyPosition(layoutParams);
    }

    public void destroy() {
        // contentView must still be set, because findViewById is called on it without a check.
        recycleBackground(contentView.findViewById(R.id.rl_video_root));
        contentView = null;
        rootLayout = null;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        if (contentView == null) {
            return;
        }
        RelativeLayout videoRoot = contentView.findViewById(R.id.rl_video_root);
        if (videoRoot == null || bitmap == null) {
            return;
        }
        // The previous bitmap is recycled before the new one goes into the tag, so only the
        // current background is left for destroy to recycle.
        recycleBackground(videoRoot);
        videoRoot.setTag(bitmap);
        videoRoot.setBackground(new BitmapDrawable(AppContext.getAppContext().getResources(), bitmap));
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    public void refresh() {
        refreshVideoView();
    }

    public void postDelayed(Runnable callback, long delay) {
        handler.postDelayed(callback, delay);
    }
}
