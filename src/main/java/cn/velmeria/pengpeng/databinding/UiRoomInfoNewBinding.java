/*
 * Wraps the views of the ui_room_info_new layout, whose root is a RelativeLayout holding two
 * Buttons, two TextViews, a FrameLayout, a RecyclerView and a nested RelativeLayout. Inflation
 * builds the tree, then bind resolves the seven children by id before it constructs the binding.
 * Callers get either fully populated non-null fields or an exception that names the first missing
 * view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiRoomInfoNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout chatRoomInfoBottomLayout;

    @NonNull
    public final Button chatRoomInfoFavoriteRoom;

    @NonNull
    public final Button chatRoomInfoInviteBtn;

    @NonNull
    public final TextView chatRoomWarning;

    @NonNull
    public final FrameLayout header;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView roomInfoTitle;

    private UiRoomInfoNewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout chatRoomInfoBottomLayout,
            @NonNull Button chatRoomInfoFavoriteRoom, @NonNull Button chatRoomInfoInviteBtn,
            @NonNull TextView chatRoomWarning, @NonNull FrameLayout header, @NonNull RecyclerView list,
            @NonNull TextView roomInfoTitle) {
        this.rootView = rootView;
        this.chatRoomInfoBottomLayout = chatRoomInfoBottomLayout;
        this.chatRoomInfoFavoriteRoom = chatRoomInfoFavoriteRoom;
        this.chatRoomInfoInviteBtn = chatRoomInfoInviteBtn;
        this.chatRoomWarning = chatRoomWarning;
        this.header = header;
        this.list = list;
        this.roomInfoTitle = roomInfoTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; the caller is responsible for placing getRoot()
     * in a hierarchy.
     */
    @NonNull
    public static UiRoomInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRoomInfoNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true. Otherwise the inflater would
        // return parent, and bind's RelativeLayout cast and its lookups would run against the
        // wrong root.
        View root = inflater.inflate(R.layout.ui_room_info_new, parent, false);
        // A true attachToParent with a null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRoomInfoNewBinding bind(@NonNull View rootView) {
        int id;
        // Seven lookups in a fixed order; the first null breaks out with id still set to that
        // view's id.
        missingId: {
            id = R.id.chat_room_info_bottom_layout;
            RelativeLayout chatRoomInfoBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomInfoBottomLayout == null) {
                break missingId;
            }

            id = R.id.chat_room_info_favorite_room;
            Button chatRoomInfoFavoriteRoom = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomInfoFavoriteRoom == null) {
                break missingId;
            }

            id = R.id.chat_room_info_invite_btn;
            Button chatRoomInfoInviteBtn = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomInfoInviteBtn == null) {
                break missingId;
            }

            id = R.id.chat_room_warning;
            TextView chatRoomWarning = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomWarning == null) {
                break missingId;
            }

            id = R.id.header;
            FrameLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.room_info_title;
            TextView roomInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (roomInfoTitle == null) {
                break missingId;
            }

            // The cast assumes the root is a RelativeLayout; any other root type throws
            // ClassCastException instead of the missing-view error.
            return new UiRoomInfoNewBinding((RelativeLayout) rootView, chatRoomInfoBottomLayout,
                    chatRoomInfoFavoriteRoom, chatRoomInfoInviteBtn, chatRoomWarning, header, list, roomInfoTitle);
        }
        // Example: if the RecyclerView with id list is absent, the five lookups before it succeed,
        // id stays R.id.list, and the message is the fixed prefix followed by that id's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
