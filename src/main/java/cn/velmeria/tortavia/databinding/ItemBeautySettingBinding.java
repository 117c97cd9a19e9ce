/*
 * Binds item_beauty_setting, a ConstraintLayout with an image, a label and a background view.
 * inflate creates the tree, and bind resolves the three children by id, returning a binding only
 * when all three exist. The fields are final and set once, so one binding stays tied to one
 * inflated tree.
 */
package cn.velmeria.tortavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.tortavia.R;

public final class ItemBeautySettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView beautyIv;

    @NonNull
    public final TextView beautyTv;

    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View itemSelectBgView;

    private ItemBeautySettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView beautyIv, @NonNull TextView beautyTv,
            @NonNull View itemSelectBgView) {
        this.rootView = rootView;
        this.beautyIv = beautyIv;
        this.beautyTv = beautyTv;
        this.itemSelectBgView = itemSelectBgView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBeautySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The tree is inflated detached and added to parent only when attachToParent is true; parent
     * must then be non-null. Otherwise parent is used just to build layout params.
     */
    @NonNull
    public static ItemBeautySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_beauty_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks beauty_iv, then beauty_tv, then item_select_bg_view. If beauty_tv is absent, the
     * exception names beauty_tv and item_select_bg_view is never looked up. The root must be a
     * ConstraintLayout for the final cast to succeed.
     */
    @NonNull
    public static ItemBeautySettingBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id, used for the error message.
        int id;
        missingId: {
            id = R.id.beauty_iv;
            AppCompatImageView beautyIv = ViewBindings.findChildViewById(rootView, id);
            if (beautyIv == null) {
                break missingId;
            }

            id = R.id.beauty_tv;
            TextView beautyTv = ViewBindings.findChildViewById(rootView, id);
            if (beautyTv == null) {
                break missingId;
            }

            id = R.id.item_select_bg_view;
            View itemSelectBgView = ViewBindings.findChildViewById(rootView, id);
            if (itemSelectBgView == null) {
                break missingId;
            }

            // Reached only when all three lookups returned non-null.
            return new ItemBeautySettingBinding((ConstraintLayout) rootView, beautyIv, beautyTv,
                    itemSelectBgView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
