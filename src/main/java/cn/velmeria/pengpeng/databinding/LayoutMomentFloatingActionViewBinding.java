/*
 * Binds the floating center button: a FrameLayout button, an icon and a mask view, inflated
 * straight into a given parent. inflate adds layout_moment_floating_action_view to parent and
 * calls bind on parent. The root stored and returned by getRoot is therefore that parent, not a
 * new view. bind resolves the three children in a fixed order and throws on the first missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * 中间悬浮按钮
 */
public final class LayoutMomentFloatingActionViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Found by id anywhere under the root, like the other two fields, so the binding does not
     * depend on how the three views are nested.
     */
    @NonNull
    public final FrameLayout btnCenterView;

    @NonNull
    public final AppCompatImageView ivCenterViewIcon;

    @NonNull
    public final View layerMask;

    private LayoutMomentFloatingActionViewBinding(@NonNull View rootView,
                                                  @NonNull FrameLayout btnCenterView,
                                                  @NonNull AppCompatImageView ivCenterViewIcon,
                                                  @NonNull View layerMask) {
        this.rootView = rootView;
        this.btnCenterView = btnCenterView;
        this.ivCenterViewIcon = ivCenterViewIcon;
        this.layerMask = layerMask;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMomentFloatingActionViewBinding inflate(@NonNull LayoutInflater inflater,
                                                                @NonNull ViewGroup parent) {
        // parent is required because the layout is added into it. A null parent fails here with a
        // message naming parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_moment_floating_action_view, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutMomentFloatingActionViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is btnCenterView, ivCenterViewIcon, then layerMask. For example, if only
        // layerMask is absent, id ends at layerMask's id and the message names it after the first
        // two were found.
        missingId:
        {
            id = R.id.btnCenterView;
            FrameLayout btnCenterView = ViewBindings.findChildViewById(rootView, id);
            if (btnCenterView == null) {
                break missingId;
            }

            id = R.id.ivCenterViewIcon;
            AppCompatImageView ivCenterViewIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCenterViewIcon == null) {
                break missingId;
            }

            id = R.id.layerMask;
            View layerMask = ViewBindings.findChildViewById(rootView, id);
            if (layerMask == null) {
                break missingId;
            }

            return new LayoutMomentFloatingActionViewBinding(rootView, btnCenterView, ivCenterViewIcon, layerMask);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
