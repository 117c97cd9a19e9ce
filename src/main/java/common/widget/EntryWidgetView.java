/*
 * A draggable floating entry widget that inflates two alternative layouts, a normal one with text
 * and a close button and a circular one with a rotating image, and shows one of them according to
 * circleMode. Touch events on the shown layout move it with v.layout, clamp it to the screen and
 * snap it to the nearer horizontal edge on release. Every position change is written to the shared
 * EntryWidgetHelper margins so initLocation can restore it later, and a global layout listener
 * re-applies the last rectangle after each layout pass. The postApplyOffset methods shift the
 * widget vertically and later undo that shift.
 */
package common.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import app.build.ScreenUtil;
import app.log.Log2;
import app.message.data.AltData;
import app.widget.DensityUtils;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public class EntryWidgetView extends LinearLayout {
    private View normalLay;
    private WebImageProxyView normalImg;
    private ImageView closeView;
    private TextView textLabel;
    private View circleLay;
    private WebImageProxyView circleImg;
    private ImageView circleAltImg;
    private ObjectAnimator rotateAnimator;
    private boolean circleMode;
    private int downX;
    private int downY;
    /**
     * The four last* edges hold the widget's current rectangle in parent coordinates; -1 in all of
     * them means no position is held, and relayoutLay and the offset methods then leave the layout
     * alone.
     */
    private int lastLeft = -1;
    private int lastTop = -1;
    private int lastRight = -1;
    private int lastBottom = -1;
    private boolean isMoved = false;
    /**
     * Distance the widget was last pushed up by applyOffsetDel, so applyOffsetAdd can move it back
     * down by the same amount; a finished drag resets it to 0.
     */
    private int offsetY;
    /**
     * Raw pixel distance a finger may travel from the down point and still count as a tap rather
     * than a drag.
     */
    private int touchSlop = 5;
    /**
     * Alignment rules re-added to the layout params by resetLayoutState, bottom-right unless the
     * setInitial*Verb setters change them.
     */
    private int verticalVerb = RelativeLayout.ALIGN_PARENT_BOTTOM;
    private int horizontalVerb = RelativeLayout.ALIGN_PARENT_RIGHT;
    private float downRawX;
    private float downRawY;

    public EntryWidgetView(Context context) {
        super(context);
        initViews();
    }

    public EntryWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.lay_entry_widget, this);
        normalLay = findViewById(R.id.entry_widget_lay);
        normalImg = findViewById(R.id.entry_widget_lay_img2);
        closeView = findViewById(R.id.entry_widget_lay_close);
        textLabel = findViewById(R.id.entry_widget_lay_text);

        circleLay = findViewById(R.id.entry_widget_circle_lay);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleLay.getLayoutParams();
        // Region code 8 gets 12dp side padding and a 104dp bottom margin on the circular layout;
        // any other region clears both.
        if (MasterManager.getMaster().getRegRegion() == 8){
            circleLay.setPadding(DensityUtils.dipToPx(12f),0,DensityUtils.dipToPx(12f),0);
            layoutParams.bottomMargin = DensityUtils.dipToPx(104f);
        }else{
            circleLay.setPadding(0,0,0,0);
            layoutParams.bottomMargin = DensityUtils.dipToPx(0f);
        }
        circleLay.setLayoutParams(layoutParams);
        circleImg = findViewById(R.id.entry_widget_circle_lay_img2);
        circleAltImg = findViewById(R.id.entry_widget_circle_alt_img2);

        bindListeners();
    }

    /**
     * Returns true for every event so the whole gesture stays with this view, and taps are only
     * delivered through performClick on ACTION_UP.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Coordinates relative to the view are used for the move offset, while raw screen
            // coordinates decide the tap-versus-drag threshold.
            int x = (int) event.getX();
            int y = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Stops a scrolling parent from taking over the gesture while the widget is
                    // being dragged; ACTION_UP releases this again.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    float curX = event.getRawX();
                    float curY = event.getRawY();
                    float mDisX = Math.abs(curX - downRawX);
                    float mDisY = Math.abs(curY - downRawY);
                    if (mDisX > touchSlop || mDisY > touchSlop) {
                        isMoved = true;
                    }
                    Log2.debug("EntryWidgetView onTouchEvent mDisX:" + mDisX + ",mDisY:" + mDisY + ",mSlop:" + touchSlop + ",isMoved:" + isMoved);

                    // The offset from the down point inside the view is added to the current
                    // edges, so the touched point stays under the finger.
                    int offsetX = x - downX;
                    int offsetY = y - downY;
                    lastLeft = v.getLeft() + offsetX;
                    lastTop = v.getTop() + offsetY;
                    lastRight = v.getRight() + offsetX;
                    lastBottom = v.getBottom() + offsetY;
                    // Horizontal limit is the root view's right edge, vertical limit is this
                    // container's bottom.
                    int maxRight = v.getRootView().getRight();
                    int maxBottom = EntryWidgetView.this.getBottom();
                    int width = v.getWidth();
                    int height = v.getHeight();

                    if (lastLeft <= 0) {
                        lastLeft = 0;
                        lastRight = width;
                    }

                    if (lastTop <= 0) {
                        lastTop = 0;
                        lastBottom = height;
                    }

                    // Example: width 100, maxRight 1080, proposed left 1000 gives right 1100,
                    // which is clamped to right 1080 and left 980, keeping the width unchanged.
                    if (lastRight >= maxRight) {
                        lastRight = maxRight;
                        lastLeft = lastRight - width;
                    }

                    if (lastBottom >= maxBottom) {
                        lastBottom = maxBottom;
                        lastTop = lastBottom - height;
                    }

                    v.layout(lastLeft, lastTop, lastRight, lastBottom);
                    Log2.debug("EntryWidgetView onTouchEvent l:" + lastLeft + ",r:" + lastRight + ",t:" + lastTop + ",b:" + lastBottom);
                    // Saved on every move event, so the stored margins follow the finger even if
                    // the gesture is cut short.
                    saveLocation();
                    break;

                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    isMoved = false;
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    break;

                case MotionEvent.ACTION_UP:
                    // A tap still snaps the widget to the nearer edge, without animation, using
                    // its current edges as the starting rectangle.
                    if (!isMoved) {
                        v.performClick();

                        lastLeft = v.getLeft();
                        lastTop = v.getTop();
                        lastBottom = v.getBottom();
                        lastRight = v.getRight();
                        moveToSide(v, false);
                    } else {
                        // Clearing the field here means a later applyOffsetAdd will not push a
                        // widget the user has just placed back down.
                        EntryWidgetView.this.offsetY = 0;
                        animateToSide(v);
                    }
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return true;
        }
    };

    private void animateToSide(View target) {
        moveToSide(target, true);
    }

    /**
     * Chooses the side by comparing the view's horizontal centre with half the screen width.
     * Example: screen 1080, split 540, width 120 and lastLeft 400 give a centre of 460, so the
     * view snaps to left 0 and right 120. Top and bottom are kept.
     */
    private void moveToSide(View v, boolean isSmooth) {
        int width = v.getWidth();
        int parentWidth = ScreenUtil.getScreenWidth();
        int splitVal = parentWidth / 2;
        int location = lastLeft + width / 2;
        Log2.debug("EntryWidgetView leave2Outside location:" + location + ",splitVal:" + splitVal);

        if (location >= splitVal) {
            lastRight = parentWidth;
            lastLeft = parentWidth - width;
        } else {
            lastLeft = 0;
            lastRight = width;
        }
        saveLocation();
        v.layout(lastLeft, lastTop, lastRight, lastBottom);
        if (isSmooth) {
            // The spring settles at translation 0 but starts with a velocity of 4000 px/s, so the
            // view overshoots to the right and springs back onto the rectangle just laid out.
            SpringAnimation springAnimation = new SpringAnimation(v, DynamicAnimation.TRANSLATION_X, 0);
            SpringForce springForce = springAnimation.getSpring();
            springForce.setStiffness(1500f);
            springForce.setDampingRatio(0.75F);
            springAnimation.setStartVelocity(4000);
            springAnimation.start();
        }
    }

    /**
     * Only adjusts the vertical edges and saves them; it does not lay the view out. The bottom
     * check is skipped while this container's bottom is still 0, which is the case before it has
     * been laid out.
     */
    private void clampToBounds(View v) {
        int v_height = v.getHeight();

        int max_bottom = EntryWidgetView.this.getBottom();
        Log2.debug("EntryWidgetView max_bottom:" + max_bottom  + ",mLastBottom:" + lastBottom + ",mLastTop:" + lastTop + ",v_height:" + v_height);
        if (lastTop <= 0) {
            lastTop = 0;
            lastBottom = v_height;
        }
        if (lastBottom >= max_bottom && max_bottom > 0) {
            lastBottom = max_bottom;
            lastTop = lastBottom - v_height;
        }
        Log2.debug("EntryWidgetView processOverUi l:" + lastLeft + ",r:" + lastRight + ",t:" + lastTop + ",b:" + lastBottom);
        saveLocation();
    }

    /**
     * Runs when the widget becomes GONE. It drops the shared saved position, re-applies the
     * alignment rules so the parent places the layout at its default corner, and sets every edge
     * to -1 so relayoutLay stops overriding that placement.
     */
    private void resetLayoutState() {
        EntryWidgetHelper.setMargins(null);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getEntryWidgetLay().getLayoutParams();
        layoutParams.addRule(horizontalVerb);
        layoutParams.addRule(verticalVerb);
        getEntryWidgetLay().setLayoutParams(layoutParams);
        getEntryWidgetLay().setOnTouchListener(touchListener);
        lastLeft = -1;
        lastRight = -1;
        lastTop = -1;
        lastBottom = -1;
        offsetY = 0;
    }

    private void restoreLayout(View view) {
        clampToBounds(view);
        view.layout(lastLeft, lastTop, lastRight, lastBottom);
    }

    /**
     * The 70dp shift is applied only to the layout call, after clampToBounds has already saved the
     * unshifted edges, so the stored position does not include it.
     */
    private void restoreLayoutShifted(View view) {
        clampToBounds(view);
        view.layout(lastLeft, lastTop + ViewHelper.dp2px(70.0F), lastRight, lastBottom + ViewHelper.dp2px(70.0F));
    }

    private void saveLocation() {
        // Creates the shared bounds holder on first use, because resetLayoutState sets it back to
        // null.
        if (EntryWidgetHelper.getMargins() == null) {
            EntryWidgetHelper.setMargins(new EntryWidgetHelper.Bounds());
        }
        EntryWidgetHelper.getMargins().setBounds(lastLeft, lastRight, lastTop, lastBottom);
    }

    /**
     * Called after each global layout pass. Without it, the parent's alignment rules would put the
     * dragged layout back at its default corner whenever anything relayouts.
     */
    private void relayoutLay() {
        if (lastLeft != -1 && lastTop != -1 && lastRight != -1 && lastBottom != -1) {
            getEntryWidgetLay().layout(lastLeft, lastTop, lastRight, lastBottom);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // Registers the listener on this container but attaches touch handling only to whichever
        // layout getEntryWidgetLay returns at call time, which is why setCircleMode calls this
        // again.
        getViewTreeObserver().addOnGlobalLayoutListener(this::relayoutLay);
        getEntryWidgetLay().setOnTouchListener(touchListener);
    }

    /**
     * Loads the shared stored position into the four edges in the same argument order saveLocation
     * passes them, then clamps and lays out the view. With isOffset the work is posted so it runs
     * after the view has been measured, so that clampToBounds sees a real height. It does nothing
     * when no position is stored or when view is null.
     */
    public void initLocation(View view, boolean isOffset) {
        if (EntryWidgetHelper.getMargins() == null || view == null) {
            return;
        }
        int startX = EntryWidgetHelper.getMargins().getStartX();
        int startY = EntryWidgetHelper.getMargins().getStartY();
        int endX = EntryWidgetHelper.getMargins().getEndX();
        int endY = EntryWidgetHelper.getMargins().getEndY();
        lastLeft = startX;
        lastRight = startY;
        lastTop = endX;
        lastBottom = endY;
        Log2.debug("EntryWidgetView initLocation l:" + lastLeft + ",r:" + lastRight + ",t:" + lastTop + ",b:" + lastBottom);
        if (isOffset) {
            view.post(() -> {
                restoreLayout(view);
            });
        } else {
            clampToBounds(view);
            view.layout(lastLeft, lastTop, lastRight, lastBottom);
        }
    }

    /**
     * Same as initLocation, except that the posted branch draws the view 70dp lower than the
     * stored position.
     */
    public void initLocationShifted(View view, boolean isOffset) {
        if (EntryWidgetHelper.getMargins() == null || view == null) {
            return;
        }
        int startX = EntryWidgetHelper.getMargins().getStartX();
        int startY = EntryWidgetHelper.getMargins().getStartY();
        int endX = EntryWidgetHelper.getMargins().getEndX();
        int endY = EntryWidgetHelper.getMargins().getEndY();
        lastLeft = startX;
        lastRight = startY;
        lastTop = endX;
        lastBottom = endY;
        Log2.debug("EntryWidgetView initLocation l:" + lastLeft + ",r:" + lastRight + ",t:" + lastTop + ",b:" + lastBottom);
        if (isOffset) {
            view.post(() -> {
                restoreLayoutShifted(view);
            });
        } else {
            clampToBounds(view);
            view.layout(lastLeft, lastTop, lastRight, lastBottom);
        }
    }

    /**
     * The alt badge is shown only when the entry's id belongs to the current master account; a
     * null entry hides it.
     */
    public void updateAltVisibility(AltData.AltEntry altEntry) {
        if (altEntry != null && MasterManager.isMaster(altEntry.id)) {
            circleAltImg.setVisibility(View.VISIBLE);
        } else {
            circleAltImg.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the animator once and reuses it; each full turn takes 8 seconds at constant speed and
     * repeats forever. The isRunning check keeps a repeated call from restarting the turn at 0
     * degrees.
     */
    public void startRotate() {
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(circleImg, "rotation", 0, 360);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
            rotateAnimator.setDuration(8000);
        }
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    public void stopRotate() {
        if (rotateAnimator != null) {
            // Cancelling leaves the image at whatever angle it had reached.
            rotateAnimator.cancel();
        }
    }

    /**
     * Posted so the change runs after pending layout work, when the layout's height is known.
     */
    public void postApplyOffsetAdd(int val) {
        post(() -> applyOffsetAdd(val));
    }

    public void postApplyOffsetDel(int val, int bottom) {
        post(() -> applyOffsetDel(val, bottom));
    }

    /**
     * The val argument is only logged: the widget moves down by the offsetY saved by the last
     * applyOffsetDel, then is clamped and laid out. When offsetY is 0 the view is only clamped.
     */
    private void applyOffsetAdd(int val) {
        Log2.debug("EntryWidget addNum val :" + val);
        Log2.debug("EntryWidget addNum mLastTop: " + lastTop + ", mLastBottom: " + lastBottom + ",height:" + getEntryWidgetLay().getHeight());
        if (lastTop != -1 && lastBottom != -1) {
            Log2.debug("EntryWidget delNum mOffsetY :" + offsetY);
            if (offsetY > 0) {
                lastBottom += offsetY;
                lastTop = lastBottom - getEntryWidgetLay().getHeight();
                offsetY = 0;
            }
            clampToBounds(getEntryWidgetLay());
            getEntryWidgetLay().layout(lastLeft, lastTop, lastRight, lastBottom);
        }
    }

    /**
     * Moves the widget up by val but never above the bottom limit. Example: lastBottom 1500, val
     * 300 and bottom 1300 give 1200, which is raised to 1300, so offsetY becomes 200. A widget
     * whose bottom is already above the limit is left where it is, with offsetY 0.
     */
    private void applyOffsetDel(int val, int bottom) {
        Log2.debug("EntryWidget delNum val :" + val);
        Log2.debug("EntryWidget delNum mLastTop: " + lastTop + ", mLastBottom: " + lastBottom);
        if (lastTop != -1 && lastBottom != -1) {
            offsetY = 0;
            if (lastBottom < bottom) {
                return;
            }
            int oldBottom = lastBottom;
            lastTop -= val;
            lastBottom -= val;
            if (lastBottom < bottom) {
                lastBottom = bottom;
                lastTop = lastBottom - getEntryWidgetLay().getHeight();
            }
            offsetY = oldBottom - lastBottom;
            clampToBounds(getEntryWidgetLay());
            getEntryWidgetLay().layout(lastLeft, lastTop, lastRight, lastBottom);
        }
    }

    public boolean isAltVisible() {
        return circleAltImg.getVisibility() == View.VISIBLE;
    }

    public void setInitialVerticalVerb(int rule) {
        this.verticalVerb = rule;
    }

    public void setInitialHorizontalVerb(int rule) {
        this.horizontalVerb = rule;
    }

    /**
     * Both getters follow circleMode, so every touch, positioning and offset method acts on the
     * layout currently shown; switch the mode before restoring a position.
     */
    public WebImageProxyView getEntryWidgetImg() {
        if (circleMode) {
            return circleImg;
        } else {
            return normalImg;
        }
    }

    public View getEntryWidgetLay() {
        if (circleMode) {
            return circleLay;
        } else {
            return normalLay;
        }
    }

    public ImageView getEntryWidgetClose() {
        return closeView;
    }

    /**
     * Entering circle mode starts the rotation, but leaving it does not stop it.
     */
    public void setCircleMode(boolean circleMode) {
        this.circleMode = circleMode;
        if (circleMode) {
            normalLay.setVisibility(GONE);
            circleLay.setVisibility(VISIBLE);
            startRotate();
        } else {
            circleLay.setVisibility(GONE);
            normalLay.setVisibility(VISIBLE);
        }

        bindListeners();
    }

    public boolean isCircleMode() {
        return circleMode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the rotation that onDetachedFromWindow cancelled, but only if the circular
        // layout is the one shown.
        if (circleMode && getVisibility() == View.VISIBLE) {
            startRotate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRotate();
        super.onDetachedFromWindow();
    }

    /**
     * A null or empty text keeps the previous label. Longer text is cut to four characters plus an
     * ellipsis, so "ABCDEFG" becomes "ABCD...".
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String desc;
        if (text.length() > 4) {
            desc = text.substring(0, 4) + "...";
        } else {
            desc = text;
        }
        textLabel.setText(desc);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE clears the saved position and stops the rotation; INVISIBLE keeps both.
        if (visibility == View.GONE) {
            stopRotate();
            resetLayoutState();
        } else if (visibility == View.VISIBLE) {
            if (isCircleMode()) {
                startRotate();
            }
        }
    }
}
