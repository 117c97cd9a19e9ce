/*
 * Binds the item_official_chat_message_feedback_left layout: a LinearLayout root holding a
 * CircleWebImageProxyView, a MessageFeedbackLeftLayout, a ConstraintLayout and a TextView. inflate
 * produces the tree and forwards it to bind, which also accepts roots inflated elsewhere. bind
 * resolves the four ids in order and yields a binding only if all are present. Otherwise it throws
 * a NullPointerException naming the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import message.widget.MessageFeedbackLeftLayout;

public final class ItemOfficialChatMessageFeedbackLeftBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleWebImageProxyView avatar;

    @NonNull
    public final MessageFeedbackLeftLayout feedbackLayout;

    /**
     * Unlike getRoot, which returns the outer LinearLayout, this is an inner ConstraintLayout
     * located by message_layout_container.
     */
    @NonNull
    public final ConstraintLayout messageLayoutContainer;

    @NonNull
    public final TextView textDate;

    private ItemOfficialChatMessageFeedbackLeftBinding(@NonNull LinearLayout rootView,
            @NonNull CircleWebImageProxyView avatar, @NonNull MessageFeedbackLeftLayout feedbackLayout,
            @NonNull ConstraintLayout messageLayoutContainer, @NonNull TextView textDate) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.feedbackLayout = feedbackLayout;
        this.messageLayoutContainer = messageLayoutContainer;
        this.textDate = textDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOfficialChatMessageFeedbackLeftBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the caller gets an unattached root without parent-generated
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOfficialChatMessageFeedbackLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is declined here, so the returned view is the layout's own root; addView
        // below attaches it when attachToParent is true.
        View root = inflater.inflate(R.layout.item_official_chat_message_feedback_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOfficialChatMessageFeedbackLeftBinding bind(@NonNull View rootView) {
        // Reassigned before each of the four lookups, so a break leaves it pointing at the one
        // that failed.
        int id;
        missingId: {
            id = R.id.avatar;
            CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.feedback_layout;
            MessageFeedbackLeftLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
            if (feedbackLayout == null) {
                break missingId;
            }

            id = R.id.message_layout_container;
            ConstraintLayout messageLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (messageLayoutContainer == null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; another type throws
            // ClassCastException instead of the missing-view error.
            return new ItemOfficialChatMessageFeedbackLeftBinding((LinearLayout) rootView, avatar, feedbackLayout,
                    messageLayoutContainer, textDate);
        }
        // For example, if avatar is found but feedback_layout is not, the second check breaks out
        // and the message ends with id/feedback_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
