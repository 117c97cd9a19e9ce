/*
 * Binds item_beauty_tab, a ConstraintLayout holding a text view and a plain view. inflate builds
 * the tree and passes its root to bind, which resolves both children by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package cn.velmeria.tortavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.tortavia.R;

public final class ItemBeautyTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView beautyTabTv;

    @NonNull
    public final View bottomTabView;

    private ItemBeautyTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView beautyTabTv,
            @NonNull View bottomTabView) {
        this.rootView = rootView;
        this.beautyTabTv = beautyTabTv;
        this.bottomTabView = bottomTabView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and attachToParent false, so the root comes back detached.
     */
    @NonNull
    public static ItemBeautyTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly; parent only supplies layout params. addView runs
     * afterward only when attachToParent is true, and parent must then be non-null.
     */
    @NonNull
    public static ItemBeautyTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_beauty_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBeautyTabBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id, used for the error message.
        int id;
        // On a break the return below is skipped and id still holds the missing view's id, for
        // example R.id.bottom_tab_view when only beauty_tab_tv was found.
        missingId: {
            id = R.id.beauty_tab_tv;
            TextView beautyTabTv = ViewBindings.findChildViewById(rootView, id);
            if (beautyTabTv == null) {
                break missingId;
            }

            id = R.id.bottom_tab_view;
            View bottomTabView = ViewBindings.findChildViewById(rootView, id);
            if (bottomTabView == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout.
            return new ItemBeautyTabBinding((ConstraintLayout) rootView, beautyTabTv,
                    bottomTabView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
