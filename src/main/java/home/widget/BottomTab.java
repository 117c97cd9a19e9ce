/*
 * A bottom navigation tab view that shows an icon, a label and a badge, and can switch to a
 * connecting state with a rotating scan image. BottomTabBuilder creates the tab, applies the icon,
 * label, model, click listener and refresh icon, and then binds a BottomTabAnimator controller
 * built from the builder's lottie listener. Refresh calls are forwarded to that controller. The
 * tab keeps its normal icon and label so it can restore them after the refresh icon has replaced
 * them. A press plays a short scale-down-and-back animation on the lottie view.
 */
package home.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import app.mvp.BottomTabAnimator;
import app.mvp.TabAnimRes;
import app.mvp.ViewCallback;

import cn.velmeria.pengpeng.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.transitionseverywhere.utils.FloatProperty;

import common.widget.RedCompoundView;

import app.log.Log2;

public class BottomTab extends RelativeLayout {
    public Space spaceView;
    public ImageView iconView;
    public TextView textView;
    public RedCompoundView badgeView;
    public RelativeLayout tabBarView;
    public RelativeLayout connectView;
    public ImageView connectScanView;
    private ObjectAnimator pressAnimator;
    private View.OnClickListener tabClickListener;
    /**
     * iconRes and textRes keep the normal icon and label, so resetIconAndText can restore them
     * after showRefreshIcon has swapped them out.
     */
    private int iconRes;
    private int textRes;
    private int tabModel;
    /**
     * Set only by bindBuilder or bindRoomBuilder; each call replaces the previous controller.
     */
    private ViewCallback tabController;

    /**
     * While this is true, resetIconAndText leaves the current icon and label unchanged.
     */
    private boolean iconLocked;

    public BottomTab(Context context) {
        this(context, null);
    }

    public BottomTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain into this one, so every BottomTab inflates the default
     * bottom_tab layout.
     */
    public BottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(R.layout.bottom_tab);
    }

    public CCLottieAnimationView lottieView;

    /**
     * The layout is inflated attached to this tab, so its views become children of the tab. Any
     * layout passed in must contain the badge id, because the badge is configured right away: 8
     * text size, no padding and a minimum width of 12.
     */
    public void initViews(int layout) {
        LayoutInflater.from(getContext()).inflate(layout, this);

        spaceView = findViewById(R.id.framework_home_space);
        iconView = findViewById(R.id.framework_tabbar_icon);
        textView = findViewById(R.id.framework_tabbar_text);
        badgeView = findViewById(R.id.framework_tabbar_badge);
        badgeView.setTextSize(8);
        badgeView.setPad(0);
        badgeView.setMinW(12);
        tabBarView = findViewById(R.id.framework_tabbar);
        connectView = findViewById(R.id.framework_tabbar_connect);
        connectScanView = findViewById(R.id.framework_tabbar_connect_scan);
        lottieView = findViewById(R.id.tabBarLottieView);
    }

    private static final String TAG = "BottomTab";
    /**
     * A controller must already be bound through bindBuilder or bindRoomBuilder, because it is
     * called here without a null check. The press animation then plays on the lottie view as well.
     */
    public void startRefresh() {
        tabController.startRefresh();
        animatePress(lottieView);
    }
    /**
     * Does nothing if no controller has been bound yet.
     */
    public void stopRefresh() {
        if (null != tabController){
            tabController.stopRefresh();
        }
    }

    private boolean showRefresh = false;

    // 支持默认状态下，显示刷新icon
    public void setIsShowRefresh(boolean isShowRefresh) {
        // The value is forwarded to the controller. If no controller is bound yet, it is dropped
        // rather than stored.
        if (null != tabController){
            tabController.setShowRefresh(isShowRefresh);
        }
    }

    public void setShowRefresh(boolean showRefresh) {
        this.showRefresh = showRefresh;
    }

    public void setIconAndText(int iconRes, int textRes) {
        this.iconRes = iconRes;
        this.textRes = textRes;
        iconView.setImageResource(iconRes);
        textView.setText(textRes);
    }

    public void setTabModel(int tabModel) {
        this.tabModel = tabModel;
    }

    public int getTabModel() {
        return tabModel;
    }

    /**
     * Swaps the normal tab bar for the connecting view. The rotation is loaded fresh each time
     * true is passed, and it is cleared on false so the scan image stops. The linear interpolator
     * keeps the speed even, so the repeats join without slowing down.
     */
    public void setConnecting(boolean isConnecting) {
        if (isConnecting) {
            connectView.setVisibility(VISIBLE);
            tabBarView.setVisibility(GONE);
            // 设置不停旋转的动画
            Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_connecting);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            connectScanView.startAnimation(rotateAnimation);
        } else {
            tabBarView.setVisibility(VISIBLE);
            connectView.setVisibility(GONE);
            connectScanView.clearAnimation();
        }
    }

    /**
     * clearAnimation stops any running view animation on the icon before the normal icon and label
     * are restored.
     */
    public void resetIconAndText() {
        if (iconLocked){
            return;
        }
        iconView.clearAnimation();
        iconView.setImageResource(iconRes);
        textView.setText(textRes);
    }

    /**
     * refreshIconRes comes from the builder through setRefreshResIconId; the label is always the
     * shared refresh string.
     */
    public void showRefreshIcon() {
        iconView.setImageResource(refreshIconRes);
        textView.setText(R.string.vst_string_bottom_tab_refresh);
    }

    /**
     * A positive count shows the number. Zero or a negative count shows a plain red dot and does
     * not hide the badge; visibility is controlled separately through setBadgeVisibility.
     */
    public void setCountOrDots(int count) {
        if (count > 0) {
            badgeView.setCount(count);
        } else {
            badgeView.showRedDot();
        }
    }

    public void setBadgeVisibility(int visibility){
        badgeView.setVisibility(visibility);
    }

    public void playPressAnimation() {
        animatePress(lottieView);
    }

    /**
     * Scales the view on both axes from 1 to 0.8 over 200 ms. One REVERSE repeat then brings it
     * back to 1, so a full press takes 400 ms. A new animator is created on every call. An
     * exception thrown by start is logged and recorded in Crashlytics instead of being thrown to
     * the caller.
     */
    private void animatePress(View stretchingView) {
        pressAnimator = ObjectAnimator.ofFloat(
                stretchingView,
                new FloatProperty<View>() {

                    @Override
                    @SuppressLint("Override")
                    public void setValue(View object, float value) {
                        object.setScaleX(value);
                        object.setScaleY(value);
                    }

                },
                1,
                0.8f

        ).setDuration(200);
        pressAnimator.setRepeatCount(1);
        pressAnimator.setRepeatMode(ValueAnimator.REVERSE);
        try {
            pressAnimator.start();
        } catch (Exception e) {
            Log2.logException(e, TAG, true);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Both factories build the same BottomTabAnimator over the icon, text and lottie views with
     * the builder's listener. They are protected, so a subclass may override them.
     */
    protected ViewCallback createController(BottomTabBuilder builder) {
        return new BottomTabAnimator(iconView, textView, lottieView,builder.controllerListener);
    }

    protected ViewCallback createRoomController(BottomTabRoom.RoomBottomTabBuilder builder) {
        return new BottomTabAnimator(iconView, textView, lottieView,builder.controllerListener);
    }

    /**
     * The listener is kept in a field, and the view's own click listener only forwards to it.
     * Passing null therefore leaves the tab clickable, but a click does nothing.
     */
    public void setOnTabClickListener(View.OnClickListener listener) {
        tabClickListener = listener;
        setOnClickListener(view -> dispatchTabClick(view));
    }

    private void dispatchTabClick(View view) {
        if (tabClickListener != null) {
            tabClickListener.onClick(view);
        }
    }

    private int refreshIconRes;

    /**
     * Collects settings and applies them only in build(). Any setting that was never set stays 0
     * or null.
     */
    public static class BottomTabBuilder {
        private TabAnimRes.LottieAnimRes controllerListener;
        private Context context;
        private int iconRes;
        private int textRes;
        private int refreshIconRes;
        private int tabModel;
        private View.OnClickListener clickListener;

        public BottomTabBuilder(Context context) {
            this.context = context;
        }

        /**
         * The constructor has already inflated the views, so the icon and text can be applied at
         * once. bindBuilder runs last and creates the controller over those prepared views.
         */
        public BottomTab build() {
            BottomTab bottomTab = new BottomTab(context);
            bottomTab.setIconAndText(iconRes, textRes);
            bottomTab.setTabModel(tabModel);
            bottomTab.setOnTabClickListener(clickListener);
            bottomTab.setRefreshResIconId(refreshIconRes);
            bottomTab.bindBuilder(this);
            return bottomTab;
        }

        public BottomTabBuilder setIconAndText(int iconRes, int textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
            return this;
        }

        public BottomTabBuilder setControllerListener(TabAnimRes.LottieAnimRes controllerListener) {
            this.controllerListener = controllerListener;
            return this;
        }

        public BottomTabBuilder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public BottomTabBuilder setRefreshIconRes(int refreshIconRes) {
            this.refreshIconRes = refreshIconRes;
            return this;
        }

        public BottomTabBuilder setTabModel2(int tabModel) {
            this.tabModel = tabModel;
            return this;
        }
    }

    /**
     * Replaces any controller with one built from a room builder; only the most recent bind takes
     * effect.
     */
    public void bindRoomBuilder(BottomTabRoom.RoomBottomTabBuilder builder) {
        tabController = createRoomController(builder);
    }

    public void bindBuilder(BottomTabBuilder builder) {
        tabController = createController(builder);
    }

    /**
     * Only stores the id; it is shown when showRefreshIcon is called.
     */
    public void setRefreshResIconId(int refreshIconId) {
        refreshIconRes = refreshIconId;
    }
}
