/*
 * Wraps the views of the item_daodao_top_all_room_msg layout so callers reach the avatar and the
 * two text views through fields instead of repeated lookups. Both inflate methods build the view
 * tree and pass its root to bind. bind looks up each child by ID and throws at the first one it
 * cannot find. Otherwise it hands every reference to the private constructor, which sets the final
 * fields once.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemDaodaoTopAllRoomMsgBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the same object as rootView because bind takes it from the root itself, not from an ID
     * lookup, so the layout's root must be a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout daodaoBestAllRoomMsgLayout;

    @NonNull
    public final CircleWebImageProxyView imageAvatar;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvUserName;

    private ItemDaodaoTopAllRoomMsgBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout daodaoBestAllRoomMsgLayout, @NonNull CircleWebImageProxyView imageAvatar,
            @NonNull TextView tvContent, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.daodaoBestAllRoomMsgLayout = daodaoBestAllRoomMsgLayout;
        this.imageAvatar = imageAvatar;
        this.tvContent = tvContent;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the inflater has no parent layout params to apply to the new
     * root.
     */
    @NonNull
    public static ItemDaodaoTopAllRoomMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDaodaoTopAllRoomMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflation and attachment apart: a non-null parent still supplies
        // layout params, and the view is added by hand below.
        View root = inflater.inflate(R.layout.item_daodao_top_all_room_msg, parent, false);
        // With attachToParent true and a null parent, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDaodaoTopAllRoomMsgBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException instead of the missing-ID error.
        RelativeLayout daodaoBestAllRoomMsgLayout = (RelativeLayout) rootView;

        int id;
        // Each step stores its ID in id before searching, so a break leaves id holding the first
        // absent view, checked in the order imageAvatar, tvContent, tvUserName.
        missingId: {
            id = R.id.imageAvatar;
            CircleWebImageProxyView imageAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imageAvatar == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            return new ItemDaodaoTopAllRoomMsgBinding((RelativeLayout) rootView, daodaoBestAllRoomMsgLayout,
                    imageAvatar, tvContent, tvUserName);
        }
        // Reached only through a break. It turns the stored int into the ID's resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
