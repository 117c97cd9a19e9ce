/*
 * Holds typed references to the root and fourteen child views of the item_pending_msgs layout,
 * found once so callers need not repeat id lookups. Both inflate overloads create the layout and
 * hand its root to bind. bind finds each child by id in a fixed order and passes them all to the
 * private constructor. Lookup stops at the first absent view and throws a NullPointerException
 * carrying that view's resource name; a root that is not a RelativeLayout fails its cast instead.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.svga.BaseSVGAImageView;
import common.widget.RedDotCountView;

import image.view.WebImageProxyView;

public final class ItemPendingMsgsBinding implements ViewBinding {
    /**
     * The root that bind received, cast to RelativeLayout; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView altMe;

    @NonNull
    public final BaseSVGAImageView inRoomTag;

    @NonNull
    public final ImageView ivOnline;

    @NonNull
    public final TextView markFamily;

    @NonNull
    public final TextView pendingEventDate;

    @NonNull
    public final TextView pendingEventDetail;

    @NonNull
    public final WebImageProxyView pendingEventIcon;

    @NonNull
    public final RedDotCountView pendingEventRedDot;

    @NonNull
    public final ImageView pendingEventState;

    @NonNull
    public final TextView pendingEventTitle;

    /**
     * Typed as a plain View, so callers get no widget-specific methods on it.
     */
    @NonNull
    public final View pendingGroupMsgNotifyRedDot;

    @NonNull
    public final ImageView pendingGroupMsgNotifySingle;

    /**
     * Found by id among the root's children, so it is a separate object from rootView even though
     * both are RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout pendingRoot;

    @NonNull
    public final TextView tvFromModuleTag;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
     */
    private ItemPendingMsgsBinding(@NonNull RelativeLayout rootView, @NonNull TextView altMe,
            @NonNull BaseSVGAImageView inRoomTag, @NonNull ImageView ivOnline,
            @NonNull TextView markFamily, @NonNull TextView pendingEventDate,
            @NonNull TextView pendingEventDetail, @NonNull WebImageProxyView pendingEventIcon,
            @NonNull RedDotCountView pendingEventRedDot, @NonNull ImageView pendingEventState,
            @NonNull TextView pendingEventTitle, @NonNull View pendingGroupMsgNotifyRedDot,
            @NonNull ImageView pendingGroupMsgNotifySingle, @NonNull RelativeLayout pendingRoot,
            @NonNull TextView tvFromModuleTag) {
        this.rootView = rootView;
        this.altMe = altMe;
        this.inRoomTag = inRoomTag;
        this.ivOnline = ivOnline;
        this.markFamily = markFamily;
        this.pendingEventDate = pendingEventDate;
        this.pendingEventDetail = pendingEventDetail;
        this.pendingEventIcon = pendingEventIcon;
        this.pendingEventRedDot = pendingEventRedDot;
        this.pendingEventState = pendingEventState;
        this.pendingEventTitle = pendingEventTitle;
        this.pendingGroupMsgNotifyRedDot = pendingGroupMsgNotifyRedDot;
        this.pendingGroupMsgNotifySingle = pendingGroupMsgNotifySingle;
        this.pendingRoot = pendingRoot;
        this.tvFromModuleTag = tvFromModuleTag;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_ attributes have no parent to build LayoutParams from;
     * use the three-argument form when those sizes matter.
     */
    @NonNull
    public static ItemPendingMsgsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPendingMsgsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still lets the parent supply LayoutParams.
        // When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_pending_msgs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPendingMsgsBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        // Every failed lookup breaks out of this block with id still holding that view's id; only
        // a complete set of views reaches the return.
        missingId: {
            id = R.id.alt_me;
            // Lookups run in a fixed order, so when several views are absent only the first is
            // reported, with alt_me checked before in_room_tag and so on.
            TextView altMe = ViewBindings.findChildViewById(rootView, id);
            if (altMe == null) {
                break missingId;
            }

            id = R.id.in_room_tag;
            BaseSVGAImageView inRoomTag = ViewBindings.findChildViewById(rootView, id);
            if (inRoomTag == null) {
                break missingId;
            }

            id = R.id.iv_online;
            ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
            if (ivOnline == null) {
                break missingId;
            }

            id = R.id.mark_family;
            TextView markFamily = ViewBindings.findChildViewById(rootView, id);
            if (markFamily == null) {
                break missingId;
            }

            id = R.id.pending_event_date;
            TextView pendingEventDate = ViewBindings.findChildViewById(rootView, id);
            if (pendingEventDate == null) {
                break missingId;
            }

            id = R.id.pending_event_detail;
            TextView pendingEventDetail = ViewBindings.findChildViewById(rootView, id);
            if (pendingEventDetail == null) {
                break missingId;
            }

            id = R.id.pending_event_icon;
            WebImageProxyView pendingEventIcon = ViewBindings.findChildViewById(rootView, id);
            if (pendingEventIcon == null) {
                break missingId;
            }

            id = R.id.pending_event_red_dot;
            RedDotCountView pendingEventRedDot = ViewBindings.findChildViewById(rootView, id);
            if (pendingEventRedDot == null) {
                break missingId;
            }

            id = R.id.pending_event_state;
            ImageView pendingEventState = ViewBindings.findChildViewById(rootView, id);
            if (pendingEventState == null) {
                break missingId;
            }

            id = R.id.pending_event_title;
            TextView pendingEventTitle = ViewBindings.findChildViewById(rootView, id);
            if (pendingEventTitle == null) {
                break missingId;
            }

            id = R.id.pending_group_msg_notify_red_dot;
            View pendingGroupMsgNotifyRedDot = ViewBindings.findChildViewById(rootView, id);
            if (pendingGroupMsgNotifyRedDot == null) {
                break missingId;
            }

            id = R.id.pending_group_msg_notify_single;
            ImageView pendingGroupMsgNotifySingle = ViewBindings.findChildViewById(rootView, id);
            if (pendingGroupMsgNotifySingle == null) {
                break missingId;
            }

            id = R.id.pending_root;
            RelativeLayout pendingRoot = ViewBindings.findChildViewById(rootView, id);
            if (pendingRoot == null) {
                break missingId;
            }

            id = R.id.tvFromModuleTag;
            TextView tvFromModuleTag = ViewBindings.findChildViewById(rootView, id);
            if (tvFromModuleTag == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // RelativeLayout.
            return new ItemPendingMsgsBinding((RelativeLayout) rootView, altMe, inRoomTag, ivOnline,
                    markFamily, pendingEventDate, pendingEventDetail, pendingEventIcon,
                    pendingEventRedDot, pendingEventState, pendingEventTitle,
                    pendingGroupMsgNotifyRedDot, pendingGroupMsgNotifySingle, pendingRoot,
                    tvFromModuleTag);
        }
        // getResourceName gives the full name in package:type/entry form, so an absent title view
        // is reported as package:id/pending_event_title.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers need no throws clause and a layout without these ids
        // fails as soon as it is bound.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
