/*
 * Binds item_message_emoji_gridview, a LinearLayout root wrapping a single WrapHeightGridView with
 * id gridview_message_emoji. The static inflate methods create that layout and route its root
 * through bind. bind either returns the holder or throws NullPointerException naming the missing
 * id.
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

import common.widget.WrapHeightGridView;

public final class ItemMessageEmojiGridviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WrapHeightGridView gridviewMessageEmoji;

    private ItemMessageEmojiGridviewBinding(@NonNull LinearLayout rootView,
            @NonNull WrapHeightGridView gridviewMessageEmoji) {
        this.rootView = rootView;
        this.gridviewMessageEmoji = gridviewMessageEmoji;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageEmojiGridviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, the one argument combination of
        // the three-argument overload that cannot call addView on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageEmojiGridviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_message_emoji_gridview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageEmojiGridviewBinding bind(@NonNull View rootView) {
        // The first child that cannot be found leaves the block with its id for the error message.
        int id;
        // Only one lookup remains, so the block can end without returning only when
        // gridview_message_emoji is missing; that id then becomes the error message.
        missingId: {
            id = R.id.gridview_message_emoji;
            WrapHeightGridView gridviewMessageEmoji = ViewBindings.findChildViewById(rootView, id);
            if (gridviewMessageEmoji == null) {
                break missingId;
            }

            return new ItemMessageEmojiGridviewBinding((LinearLayout) rootView,
                    gridviewMessageEmoji);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
