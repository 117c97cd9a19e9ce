/*
 * Wraps the item_my_ornament_texture layout, exposing its ConstraintLayout root and five child
 * views as public final fields: a WebImageProxyView, an ImageView and three TextViews. Both
 * inflate overloads end in bind, which can also be used on a view inflated by other code. bind
 * either returns a binding with every field set or throws when a child id is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemMyOrnamentTextureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebImageProxyView avatarTexture;

    @NonNull
    public final ImageView ivOrder;

    @NonNull
    public final TextView tvDays;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvState;

    private ItemMyOrnamentTextureBinding(@NonNull ConstraintLayout rootView,
            @NonNull WebImageProxyView avatarTexture, @NonNull ImageView ivOrder, @NonNull TextView tvDays,
            @NonNull TextView tvName, @NonNull TextView tvState) {
        this.rootView = rootView;
        this.avatarTexture = avatarTexture;
        this.ivOrder = ivOrder;
        this.tvDays = tvDays;
        this.tvName = tvName;
        this.tvState = tvState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMyOrnamentTextureBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no parent-generated layout params, and passing false
        // keeps it unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMyOrnamentTextureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_my_ornament_texture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMyOrnamentTextureBinding bind(@NonNull View rootView) {
        // Lookups run in field order: avatar_texture, iv_order, tv_days, tv_name, tv_state. The
        // first one that returns null stops the rest, and its id is left in this variable.
        int id;
        missingId: {
            id = R.id.avatar_texture;
            WebImageProxyView avatarTexture = ViewBindings.findChildViewById(rootView, id);
            if (avatarTexture == null) {
                break missingId;
            }

            id = R.id.iv_order;
            ImageView ivOrder = ViewBindings.findChildViewById(rootView, id);
            if (ivOrder == null) {
                break missingId;
            }

            id = R.id.tv_days;
            TextView tvDays = ViewBindings.findChildViewById(rootView, id);
            if (tvDays == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; a different root type makes
            // this throw ClassCastException rather than the missing-view error below.
            return new ItemMyOrnamentTextureBinding((ConstraintLayout) rootView, avatarTexture, ivOrder, tvDays,
                    tvName, tvState);
        }
        // Reached only through a break. For example, if tv_days is absent while avatar_texture and
        // iv_order were found, id holds tv_days and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
