/*
 * Binds the item_message_emoji layout, whose root is a RelativeLayout holding one ImageView with
 * id emoji. The inflate overloads create that layout and pass its root to bind. bind returns a
 * holder with both views, or throws NullPointerException when the image is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemMessageEmojiBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView emoji;

    private ItemMessageEmojiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView emoji) {
        this.rootView = rootView;
        this.emoji = emoji;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here the parent only supplies layout params, and the view is added by hand below; with
        // attachToParent false the caller must add getRoot() to a container itself.
        View root = inflater.inflate(R.layout.item_message_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageEmojiBinding bind(@NonNull View rootView) {
        // The first child that cannot be found leaves the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.emoji;
            ImageView emoji = ViewBindings.findChildViewById(rootView, id);
            if (emoji == null) {
                break missingId;
            }

            // The cast assumes the root is a RelativeLayout, so binding any other root throws
            // ClassCastException even when an emoji child exists.
            return new ItemMessageEmojiBinding((RelativeLayout) rootView, emoji);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
