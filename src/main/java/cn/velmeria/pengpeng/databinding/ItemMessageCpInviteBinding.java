/*
 * Holds direct references to the views of the item_message_cp_invite layout: a LinearLayout root
 * with three TextViews and a plain View. Either inflate overload creates the layout and hands its
 * root to bind. bind looks up message_layout_text, tv_use, tv_view and view_line in that order and
 * builds the holder only when all four are found, so callers read the public final fields instead
 * of searching the tree again.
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

public final class ItemMessageCpInviteBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it is given to LinearLayout, so a root of any other
     * class fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView messageLayoutText;

    @NonNull
    public final TextView tvUse;

    @NonNull
    public final TextView tvView;

    @NonNull
    public final View viewLine;

    private ItemMessageCpInviteBinding(@NonNull LinearLayout rootView,
            @NonNull TextView messageLayoutText, @NonNull TextView tvUse, @NonNull TextView tvView,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.messageLayoutText = messageLayoutText;
        this.tvUse = tvUse;
        this.tvView = tvView;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageCpInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageCpInviteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view to it; attaching, when requested, happens in the next step.
        View root = inflater.inflate(R.layout.item_message_cp_invite, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageCpInviteBinding bind(@NonNull View rootView) {
        // The first child that cannot be found leaves the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.message_layout_text;
            TextView messageLayoutText = ViewBindings.findChildViewById(rootView, id);
            if (messageLayoutText == null) {
                break missingId;
            }

            id = R.id.tv_use;
            TextView tvUse = ViewBindings.findChildViewById(rootView, id);
            if (tvUse == null) {
                break missingId;
            }

            id = R.id.tv_view;
            TextView tvView = ViewBindings.findChildViewById(rootView, id);
            if (tvView == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            return new ItemMessageCpInviteBinding((LinearLayout) rootView, messageLayoutText, tvUse,
                    tvView, viewLine);
        }
        // Reached only through a break, so id still holds the failed lookup; for example, a layout
        // without tv_view leaves the block with id = R.id.tv_view, and the message names that
        // entry in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
