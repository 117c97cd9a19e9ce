/*
 * Wraps the lottery animation layout. Its root FrameLayout is also exposed as container, so bind
 * does no child lookup and cannot fail on a missing id. inflate builds layout_lottery_animation,
 * optionally attaches it, and passes it to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutLotteryAnimationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    private LayoutLotteryAnimationBinding(@NonNull FrameLayout rootView,
                                          @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLotteryAnimationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLotteryAnimationBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_lottery_animation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLotteryAnimationBinding bind(@NonNull View rootView) {
        // A null root fails right here with a NullPointerException whose message is rootView,
        // before the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same view fills both fields, so container and getRoot return one object, and views
        // added to container go directly under the root. A root that is not a FrameLayout throws
        // ClassCastException.
        return new LayoutLotteryAnimationBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
