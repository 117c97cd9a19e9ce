/*
 * Holds direct references to eight views found under a LinearLayout root built from the layout
 * item_message_family_war_open_right. inflate creates that hierarchy and hands it to bind. bind
 * looks up each child by ID in a fixed order and throws on the first one that is absent. Unlike
 * the data binding classes, it keeps no state beyond these views and never updates them itself.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageRightObvaNorOpenView;

public final class ItemMessageObvaNorOpenRightBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy, returned by getRoot; bind casts it to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MessageRightObvaNorOpenView itemInviteView;

    @NonNull
    public final CircleWebImageProxyView leftIconAvatar;

    @NonNull
    public final ImageView leftLayoutSuperAccountIcon;

    @NonNull
    public final WebImageProxyView nobleIcon;

    @NonNull
    public final Space nobleIconSpace;

    @NonNull
    public final ConstraintLayout relativeLayoutAvatar;

    @NonNull
    public final Space saSpace;

    @NonNull
    public final TextView textDate;

    /**
     * Private, so instances come only from bind once every view has been found.
     */
    private ItemMessageObvaNorOpenRightBinding(@NonNull LinearLayout rootView,
            @NonNull MessageRightObvaNorOpenView itemInviteView,
            @NonNull CircleWebImageProxyView leftIconAvatar,
            @NonNull ImageView leftLayoutSuperAccountIcon, @NonNull WebImageProxyView nobleIcon,
            @NonNull Space nobleIconSpace, @NonNull ConstraintLayout relativeLayoutAvatar,
            @NonNull Space saSpace, @NonNull TextView textDate) {
        this.rootView = rootView;
        this.itemInviteView = itemInviteView;
        this.leftIconAvatar = leftIconAvatar;
        this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
        this.nobleIcon = nobleIcon;
        this.nobleIconSpace = nobleIconSpace;
        this.relativeLayoutAvatar = relativeLayoutAvatar;
        this.saSpace = saSpace;
        this.textDate = textDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageObvaNorOpenRightBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and not attached, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageObvaNorOpenRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so a given parent only supplies layout params. The
        // root is added separately below, which requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_message_family_war_open_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageObvaNorOpenRightBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so breaking out of the labeled block
        // leaves the ID of the first missing view for the error message.
        missingId: {
            id = R.id.item_invite_view;
            // ViewBindings.findChildViewById searches below rootView, and the result is cast to
            // the declared view type.
            MessageRightObvaNorOpenView itemInviteView = ViewBindings.findChildViewById(rootView, id);
            if (itemInviteView == null) {
                break missingId;
            }
            id = R.id.left_icon_avatar;
            CircleWebImageProxyView leftIconAvatar = ViewBindings.findChildViewById(rootView, id);
            if (leftIconAvatar == null) {
                break missingId;
            }
            id = R.id.left_layout_super_account_icon;
            ImageView leftLayoutSuperAccountIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftLayoutSuperAccountIcon == null) {
                break missingId;
            }
            id = R.id.nobleIcon;
            WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
            if (nobleIcon == null) {
                break missingId;
            }
            id = R.id.nobleIconSpace;
            Space nobleIconSpace = ViewBindings.findChildViewById(rootView, id);
            if (nobleIconSpace == null) {
                break missingId;
            }
            id = R.id.relativeLayout_avatar;
            ConstraintLayout relativeLayoutAvatar = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutAvatar == null) {
                break missingId;
            }
            id = R.id.saSpace;
            Space saSpace = ViewBindings.findChildViewById(rootView, id);
            if (saSpace == null) {
                break missingId;
            }
            id = R.id.text_date;
            TextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }
            // Reached only when all eight lookups succeed. The cast requires the root itself to be
            // a LinearLayout, or a ClassCastException is thrown.
            return new ItemMessageObvaNorOpenRightBinding((LinearLayout) rootView, itemInviteView,
                    leftIconAvatar, leftLayoutSuperAccountIcon, nobleIcon, nobleIconSpace,
                    relativeLayoutAvatar, saSpace, textDate);
        }
        // Turns the numeric ID into its resource name; if text_date were absent, for example, the
        // message would end with the resource name for text_date.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
