/*
 * Singleton that holds the call float's state and one FloatCallWindow for each activity it was
 * attached to. attachToActivity creates or refreshes an activity's window inside a full-screen
 * container on its decor view. release tears every window down and clears the flags, channel id
 * and surface view. onCallEvent draws call frames only while the float is visible and the frame id
 * matches the stored channel.
 */
package app.call;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

import app.context.AppContext;
import app.floatwindow.FloatCallWindow;
import app.videocall.BitmapItem;
import app.video.VideoManager;

import booter.SplashUI;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import cn.teldatix.avsdk.video.display.LMVGLSurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 通话浮窗管理，单例
 */
public class FloatCallManager {

    /**
     * attachToActivity sets floatShown and floatVisible true, and release sets them false.
     * floatShown gates reattaching on resume, and floatVisible gates frame delivery in
     * onCallEvent.
     */
    private boolean
        floatShown = false,
        interrupted = false,
        requestingCall = false;

    /**
     * Window of the activity most recently attached; it receives the frames in onCallEvent.
     */
    private FloatCallWindow currentHolder;
    /**
     * Keyed by activity, so entries must leave through removeHolder or release when an activity is
     * destroyed.
     */
    private Map<Activity, FloatCallWindow> holders;
    private boolean floatVisible = false;

    private LMVGLSurfaceView surfaceView;
    private Point position; // 浮窗位置
    private long callChannelId;

    private FloatCallManager() {
        holders = new HashMap<>();
    }

    /**
     * The holder class creates the instance on the first getInstance call, with thread safety from
     * class initialization.
     */
    private static class SingletonHolder {
        private static FloatCallManager INSTANCE = new FloatCallManager();
    }

    public static FloatCallManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setFloatVisible(boolean floatVisible) {
        this.floatVisible = floatVisible;
    }

    /**
     * 是否为启动界面SplashUI
     */
    public boolean isSplashActivity(final Activity the) {
        if (the instanceof SplashUI) {
            return true;
        }
        return false;
    }

    public void destroy() {
        release(true);
    }

    private FrameLayout getOrCreateContentLayout(Activity activity, FrameLayout decorView) {
        // Reusing the container tagged float_call_contentview_id keeps repeated calls from
        // stacking containers.
        FrameLayout contentLayout = decorView.findViewById(R.id.float_call_contentview_id);
        if (contentLayout != null) return contentLayout ;
        contentLayout = new FrameLayout(AppContext.getAppContext());
        contentLayout.setClipChildren(false);
        contentLayout.setFocusable(true);
        contentLayout.setFocusableInTouchMode(true);
        contentLayout.requestFocus();
        contentLayout.setId(R.id.float_call_contentview_id);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        try {
            // The new container gets a bottom margin of the navigation bar height only when the
            // screen has bar space and the bar is visible; an exception leaves the margin at 0.
            if (WindowUtils.hasNavigationBarSpace() && WindowUtils.isNavigationBarVisible(activity)) {
                params.bottomMargin = WindowUtils.getNavigationBarHeight();
            }
        } catch (Exception e) {}
        contentLayout.setLayoutParams(params);
        decorView.addView(contentLayout);
        return contentLayout;
    }


    public void onCallEvent(BitmapItem info) {
        // Frames are dropped unless the float is visible, the id is positive and equals the
        // channel id, and a bitmap exists. Channel 0, as after release, drops every frame.
        if (!isFloatVisible()) return;

        // 判断是不是这个通道的画面
        if (info.getId() <= 0 || info.getId() != getCallChannelId()) return;
        if (info.getBitmap() == null) return;

        if (getCurrentHolder() != null) {
            getCurrentHolder().setBackgroundBitmap(info.getBitmap());
        }
    }

    public void release(boolean resetFloatPoint) {
        // Flags and channel are cleared before windows go, so frames arriving meanwhile are
        // ignored. With resetFloatPoint the saved position becomes null, so animateFromFloat falls
        // back to its default corner.
        setInterrupted(false);
        setFloatVisible(false);
        setFloatShown(false);
        setCallChannelId(0);
        surfaceView = null;
        if (resetFloatPoint) FloatCallManager.getInstance().setFloatPosition(null); // 恢复默认浮窗位置
        if (holders == null) return;

        Set<Activity> tmp = holders.keySet();

        // Iterates over a copy of the keys because entries are removed inside the loop.
        for (Activity a : new ArrayList<>(tmp)) {
            FloatCallWindow w = holders.get(a);
            if (w == null) continue;

            if (w.getRootLayout() != null) {
                w.getRootLayout().setVisibility(View.GONE);
                getOrCreateContentLayout(AppContext.getTopActivity(), (FrameLayout) a.getWindow().getDecorView()).removeView(w.getRootLayout());
            }

            a.getWindow().getDecorView().requestLayout();
            w.destroy();
            holders.remove(a);
        }
    }

    public LMVGLSurfaceView getSurfaceView() {
        // Created once from the application context and reused until release clears it.
        if (surfaceView != null) {
            return surfaceView;
        }
        surfaceView = new LMVGLSurfaceView(AppContext.getAppContext());
        return surfaceView;
    }


    public void removeHolder(Activity activity) {
        FloatCallWindow holder = holders.get(activity);
        if (holder != null) {
            holder.destroy();
        }

        holders.remove(activity);
    }

    public void setScreenPoint(int x, int y) {
        // Reuses the existing Point, so a caller holding getPosition sees the update.
        if (position == null) {
            position = new Point(x, y);
        } else {
            position.set(x, y);
        }
    }

    // 将浮窗显示到具体的界面
    public void attachToActivity(Activity activity) {
        // A new activity gets a fresh window added at index 0, below the container's other
        // children. A known activity's window becomes current and is refreshed and laid out again
        // instead.
        if (activity == null) return;

        setFloatVisible(true);
        setFloatShown(true);
        FloatCallWindow holder = holders.get(activity);

        if (holder == null) {
            currentHolder = new FloatCallWindow();
            holders.put(activity, currentHolder);
            holder = currentHolder;
            holder.create(activity);

            FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
            if (holder.getLayoutParams() != null && holder.getRootLayout() != null) {
                getOrCreateContentLayout(activity, decorView).addView(holder.getRootLayout(), 0, holder.getLayoutParams());
            }
        } else {
            currentHolder = holder;
            holder.refresh();
            holder.updateLayout(true);
        }
    }

    public void hangUpCall() {
        // Always sets requestingCall. It posts message 40120361 when the UI state is not 3, and
        // otherwise resumes display for the session id.
        AtomicLong callSessionID = VideoCallManager.INSTANCE.getSsrc();
        int uiState = CallManager.getInstance().getUiState();

        setRequestingCall(true);

        if (uiState != 3) {
            MessageProxy.sendEmptyMessage(40120361);
        } else {
            VideoManager.getInstance().resumeDisplay(callSessionID.get());
        }
    }

    public FloatCallWindow getCurrentHolder() {
        return currentHolder;
    }

    public void showOnActivityIfNeeded(Activity activity) {
        attachToActivity(activity);
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public void setFloatPosition(Point point) {
        position = point;
    }

    public Point getPosition() {
        return position;
    }

    public void setFloatShown(boolean floatShown) {
        this.floatShown = floatShown;
    }

    public boolean isFloatShown() {
        return floatShown;
    }

    public boolean isFloatVisible() {
        return floatVisible;
    }

    public void setRequestingCall(boolean requestingCall) {
        this.requestingCall = requestingCall;
    }

    public boolean isRequestingCall() {
        return requestingCall;
    }

    public void setCallChannelId(long callChannelId) {
        this.callChannelId = callChannelId;
    }

    public long getCallChannelId() {
        return callChannelId;
    }


}
