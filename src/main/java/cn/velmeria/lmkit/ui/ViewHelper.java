package cn.velmeria.lmkit.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;

/**
 * 【View 辅助类】 unit conversion, screen metrics, view lookup and snapshots.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    private static DisplayMetrics metrics(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        Context app = AppContext.getAppContext();
        return app != null ? app.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /** dp to px with the application's density, rounded to the nearest pixel. */
    public static int dp2px(float dp) {
        return Math.round(dp2pxf(dp));
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp2pxf(context, dp));
    }

    public static float dp2pxf(float dp) {
        return dp2pxf(null, dp);
    }

    public static float dp2pxf(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    public static float px2dp(Context context, float px) {
        return px / metrics(context).density;
    }

    public static int getDefaultDisplayWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDefaulDisplayHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** Height of the status bar, from the system dimen; 0 where the system has none. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of the soft keyboard now shown: the part of the screen below the window's visible
     * frame. 0 when the context is no activity or no keyboard is up.
     */
    public static int getKeyBoardHeight(Context context) {
        Activity activity = findActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int screenHeight = decor.getRootView().getHeight();
        if (screenHeight <= 0) {
            screenHeight = getDefaulDisplayHeight(context);
        }
        return Math.max(0, screenHeight - visible.bottom);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Id of the drawable with that name in the app's package; 0 if there is none. */
    public static int getDrawableIdWithName(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static Drawable getDrawable(int resId) {
        Context context = AppContext.getAppContext();
        return ResourcesCompat.getDrawable(context.getResources(), resId, context.getTheme());
    }

    public static ColorStateList getColorStateList(Resources resources, int resId) {
        return ResourcesCompat.getColorStateList(resources, resId, null);
    }

    public static View findView(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }

    /**
     * Shows the text in the view, cut with "…" at the end so that it fits widthDp (dp) in the
     * view's own text paint.
     */
    public static void setEllipsize(TextView textView, CharSequence text, float widthDp) {
        if (textView == null) {
            return;
        }
        if (text == null) {
            textView.setText(null);
            return;
        }
        float avail = dp2pxf(textView.getContext(), widthDp);
        textView.setText(TextUtils.ellipsize(text, textView.getPaint(), avail, TextUtils.TruncateAt.END));
    }

    /** Width in px of the string drawn at that text size (px). */
    public static int getStringWidth(String text, int textSizePx) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        return (int) Math.ceil(paint.measureText(text));
    }

    /** Top-left corner of the view on the screen. */
    public static Point getLocationOnScreen(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new Point(loc[0], loc[1]);
    }

    /** The view's area on the screen. */
    public static RectF getViewBounds(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new RectF(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    public static RectF calcViewScreenLocation(View view) {
        return getViewBounds(view);
    }

    public static void disableOverScrollMode(View view) {
        if (view != null) {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /** VISIBLE when visible, else GONE, for each view given. */
    public static void setVisibility(boolean visible, View... views) {
        for (View view : views) {
            setViewVisibility(view, visible);
        }
    }

    public static void setViewShow(boolean show, View... views) {
        setVisibility(show, views);
    }

    public static void setViewVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Inflates the stub if it still stands in its parent; returns the inflated view or null. */
    public static View inflateViewStubIfNeed(ViewStub stub) {
        if (stub != null && stub.getParent() != null) {
            return stub.inflate();
        }
        return null;
    }

    /** Measures the child as it would lay out in the parent, with no size limit imposed. */
    public static void measureView(ViewGroup parent, View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int widthSpec = ViewGroup.getChildMeasureSpec(unspecified,
                parent.getPaddingLeft() + parent.getPaddingRight(), lp.width);
        int heightSpec = ViewGroup.getChildMeasureSpec(unspecified,
                parent.getPaddingTop() + parent.getPaddingBottom(), lp.height);
        child.measure(widthSpec, heightSpec);
    }

    public static void removeViewFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** Sets the listener on every view under root that has no children of its own. */
    public static void setOnClickListenerForLeafChildren(ViewGroup root, View.OnClickListener listener) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
                setOnClickListenerForLeafChildren((ViewGroup) child, listener);
            } else {
                child.setOnClickListener(listener);
            }
        }
    }

    /** Widens the touch area of the text view by the size of its compound drawables. */
    public static void expandTextViewTouchDelegateWithCompoundDrawable(TextView textView) {
        if (textView == null) {
            return;
        }
        Drawable[] ds = textView.getCompoundDrawables();
        int left = ds[0] != null ? ds[0].getBounds().width() : 0;
        int top = ds[1] != null ? ds[1].getBounds().height() : 0;
        int right = ds[2] != null ? ds[2].getBounds().width() : 0;
        int bottom = ds[3] != null ? ds[3].getBounds().height() : 0;
        expandViewTouchDelegateComposite(textView, top, bottom, left, right);
    }

    /**
     * Widens the view's touch area by the given px on each side. The parent's touch delegate is
     * replaced, so only this view gets the wider area.
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom,
                                               final int left, final int right) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(() -> parent.setTouchDelegate(new TouchDelegate(expandedBounds(view, top, bottom, left, right), view)));
    }

    /**
     * Like {@link #expandViewTouchDelegate}, but keeps the delegates the parent already has for
     * its other children, so several children of one parent can each be widened.
     */
    public static void expandViewTouchDelegateComposite(final View view, final int top, final int bottom,
                                                        final int left, final int right) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(() -> {
            TouchDelegateComposite composite;
            TouchDelegate current = parent.getTouchDelegate();
            if (current instanceof TouchDelegateComposite) {
                composite = (TouchDelegateComposite) current;
            } else {
                composite = new TouchDelegateComposite(parent);
                if (current != null) {
                    composite.add(current);
                }
                parent.setTouchDelegate(composite);
            }
            composite.add(new TouchDelegate(expandedBounds(view, top, bottom, left, right), view));
        });
    }

    private static Rect expandedBounds(View view, int top, int bottom, int left, int right) {
        Rect bounds = new Rect();
        view.getHitRect(bounds);
        bounds.top -= top;
        bounds.bottom += bottom;
        bounds.left -= left;
        bounds.right += right;
        return bounds;
    }

    /** Several touch delegates of one parent: the first that takes the event handles it. */
    private static final class TouchDelegateComposite extends TouchDelegate {
        private final List<TouchDelegate> delegates = new ArrayList<>();

        TouchDelegateComposite(View view) {
            super(new Rect(), view);
        }

        void add(TouchDelegate delegate) {
            delegates.add(delegate);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean handled = false;
            float x = event.getX();
            float y = event.getY();
            for (TouchDelegate delegate : delegates) {
                event.setLocation(x, y);
                handled |= delegate.onTouchEvent(event);
            }
            return handled;
        }
    }

    /** Draws the view as it is now into a new bitmap of its size; null if it has no size. */
    public static Bitmap createBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap snapshotFromView(View view) {
        return createBitmapFromView(view);
    }

    /** The activity's whole window as a bitmap. */
    public static Bitmap createActivitySnapshot(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return createBitmapFromView(activity.getWindow().getDecorView());
    }
}
