/*
 * Binds the item_message_family_war_invitation_room layout: a LinearLayout root with an inner
 * LinearLayout ll_content and four TextViews, text_date, tv_content, tv_open_family_war_join_room
 * and tv_title. Either inflate overload inflates the layout, attaches it when asked, and calls
 * bind. bind checks the children in that order and builds the holder once all five are present.
 * Otherwise it throws NullPointerException naming the first id it could not resolve.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemMessageObvaNorInvitationRoomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final TextView tvContent;

    /**
     * Held as tvOpenObvaNorJoinRoom, while bind finds it through the id
     * tv_open_family_war_join_room; unlike the matching view in the box item, it is a plain
     * TextView.
     */
    @NonNull
    public final TextView tvOpenObvaNorJoinRoom;

    @NonNull
    public final TextView tvTitle;

    private ItemMessageObvaNorInvitationRoomBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llContent, @NonNull TextView textDate, @NonNull TextView tvContent,
            @NonNull TextView tvOpenObvaNorJoinRoom, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.textDate = textDate;
        this.tvContent = tvContent;
        this.tvOpenObvaNorJoinRoom = tvOpenObvaNorJoinRoom;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageObvaNorInvitationRoomBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageObvaNorInvitationRoomBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation, so passing true with a null parent
        // fails at addView with NullPointerException, not in the inflater.
        View root = inflater.inflate(R.layout.item_message_family_war_invitation_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageObvaNorInvitationRoomBinding bind(@NonNull View rootView) {
        // The first child that cannot be found leaves the block with its id for the error message.
        int id;
        missingId: {
            // The box item binds the same ids ll_content, text_date, tv_content and tv_title, so
            // each of the two layouts must declare them for its own bind to succeed.
            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_open_family_war_join_room;
            TextView tvOpenObvaNorJoinRoom = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenObvaNorJoinRoom == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast requires the root of this layout
            // to be a LinearLayout.
            return new ItemMessageObvaNorInvitationRoomBinding((LinearLayout) rootView, llContent,
                    textDate, tvContent, tvOpenObvaNorJoinRoom, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
