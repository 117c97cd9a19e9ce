/*
 * Wraps the item_friend_search_select_header layout, a ConstraintLayout root with two required
 * child views, avatar and ivClose. inflate builds the tree and passes it to bind, and bind fails
 * on the first missing id, so both fields are always set on an instance.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemFriendSearchSelectHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleWebImageProxyView avatar;

    @NonNull
    public final ImageView ivClose;

    /**
     * Private, so instances come only from bind after both lookups succeed.
     */
    private ItemFriendSearchSelectHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleWebImageProxyView avatar, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFriendSearchSelectHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for LayoutParams during inflation. addView runs only when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static ItemFriendSearchSelectHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_friend_search_select_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFriendSearchSelectHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The avatar is checked before ivClose, so if both are missing the exception names
            // R.id.avatar.
            id = R.id.avatar;
            CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a ConstraintLayout.
            return new ItemFriendSearchSelectHeaderBinding((ConstraintLayout) rootView, avatar, ivClose);
        }
        // Reached only through a break, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
