/*
 * Wraps one inflated item_best_friend_space_select layout and keeps typed references to its select
 * icon, content text, duration text and web image, so callers avoid repeated ID lookups. Both
 * inflate overloads end in bind, and callers can also pass an existing view to bind directly. bind
 * resolves all four children before the private constructor runs, so a built instance never holds
 * a missing child. getRoot hands the top view to whatever list or container shows it.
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

import com.ruffian.library.widget.RTextView;

import image.view.WebImageProxyView;

public final class ItemBestFriendSpaceSelectBinding implements ViewBinding {

    /**
     * Exposed only through getRoot; bind casts the view it receives to ConstraintLayout, so the
     * layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 选择图标
     */
    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView tvContent;

    /**
     * 时长
     */
    @NonNull
    public final RTextView tvDuration;

    @NonNull
    public final WebImageProxyView webImage;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private ItemBestFriendSpaceSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSelect,
            @NonNull TextView tvContent, @NonNull RTextView tvDuration, @NonNull WebImageProxyView webImage) {
        this.rootView = rootView;
        this.ivSelect = ivSelect;
        this.tvContent = tvContent;
        this.tvDuration = tvDuration;
        this.webImage = webImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBestFriendSpaceSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes get no layout params from a container;
        // use the three-argument form when the view will sit inside a ViewGroup.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBestFriendSpaceSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent but false lets the inflater build layout params from the parent, while
        // attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.item_best_friend_space_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBestFriendSpaceSelectBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // A break skips the return and falls through to the throw with id still holding the ID not
        // found; if tvDuration is absent, id is R.id.tvDuration when the message is built.
        missingId: {
            id = R.id.ivSelect;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            RTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.webImage;
            WebImageProxyView webImage = ViewBindings.findChildViewById(rootView, id);
            if (webImage == null) {
                break missingId;
            }

            return new ItemBestFriendSpaceSelectBinding((ConstraintLayout) rootView, ivSelect, tvContent, tvDuration,
                    webImage);
        }
        // getResourceName gives the full package:type/entry name, so the message ends in something
        // like ":id/tvDuration".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
