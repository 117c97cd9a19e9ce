/*
 * Binds the ui_profile_ban layout: inflate builds the tree and passes it to bind. bind finds the
 * icon and text views among the LinearLayout root's descendants and stores them as typed final
 * fields, or throws with the resource name of the first one that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * ui_profile_ban 布局的绑定类
 */
public final class UiProfileBanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView forbiddenIcon;

    @NonNull
    public final TextView tvForbid;

    private UiProfileBanBinding(@NonNull LinearLayout rootView, @NonNull ImageView forbiddenIcon,
            @NonNull TextView tvForbid) {
        this.rootView = rootView;
        this.forbiddenIcon = forbiddenIcon;
        this.tvForbid = tvForbid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiProfileBanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiProfileBanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is used only to build the root's layout params; attaching is done by addView
        // below, so bind gets this layout's root rather than the parent. When attachToParent is
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.ui_profile_ban, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiProfileBanBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each lookup so a break leaves it naming the absent view. forbidden_icon
        // is checked before tv_forbid, so when both are missing the message names forbidden_icon.
        missingId: {
            id = R.id.forbidden_icon;
            ImageView forbiddenIcon = ViewBindings.findChildViewById(rootView, id);
            if (forbiddenIcon == null) {
                break missingId;
            }

            id = R.id.tv_forbid;
            TextView tvForbid = ViewBindings.findChildViewById(rootView, id);
            if (tvForbid == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check, so a root of another type throws
            // ClassCastException here.
            return new UiProfileBanBinding((LinearLayout) rootView, forbiddenIcon, tvForbid);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
