/*
 * Wraps the ui_send_distribute_gift_set layout, whose root is a LinearLayout holding one
 * RtlViewPager with the ID gift_viewpager. Either inflate overload builds the tree from the layout
 * resource and hands it to bind. bind looks up the pager and throws at once if it is absent.
 * Callers that inflated the layout themselves can call bind directly.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

public final class UiSendDistributeGiftSetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RtlViewPager giftViewpager;

    private UiSendDistributeGiftSetBinding(@NonNull LinearLayout rootView,
                                           @NonNull RtlViewPager giftViewpager) {
        this.rootView = rootView;
        this.giftViewpager = giftViewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiSendDistributeGiftSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiSendDistributeGiftSetBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // parent while leaving the root detached. When attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.ui_send_distribute_gift_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiSendDistributeGiftSetBinding bind(@NonNull View rootView) {
        // On the first missing view, break out; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.gift_viewpager;
            RtlViewPager giftViewpager = ViewBindings.findChildViewById(rootView, id);
            if (giftViewpager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new UiSendDistributeGiftSetBinding((LinearLayout) rootView, giftViewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
