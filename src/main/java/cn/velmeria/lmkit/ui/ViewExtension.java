package cn.velmeria.lmkit.ui;

import android.view.View;
import android.widget.ImageView;

/**
 * Resource setters that accept a view that may be missing (null), doing nothing then.
 */
public final class ViewExtension {

    private ViewExtension() {
    }

    public static void setBackgroundResource(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }
}
