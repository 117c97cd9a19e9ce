/*
 * Holds typed references to the views of the item_daodao_top_gift layout: its RelativeLayout root,
 * a flower image, three text views and two circular avatars. Callers either inflate a new tree or
 * wrap an existing one with bind. Either way, bind does the lookups in a fixed order, throws at
 * the first absent ID, and passes each view to the private constructor. Every field is final and
 * is set only there.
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
import image.view.WebImageProxyView;

public final class ItemDaodaoTopGiftBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Refers to the same RelativeLayout as rootView, because bind supplies the root for both.
     */
    @NonNull
    public final RelativeLayout daodaoBestGiftLayout;

    @NonNull
    public final WebImageProxyView daodaoBestGiftNotifyFlower;

    @NonNull
    public final TextView daodaoBestGiftNotifySend;

    @NonNull
    public final TextView daodaoBestGiftNotifySender;

    @NonNull
    public final TextView daodaoBestGiftNotifySuffix;

    /**
     * Both avatars have the same type and are told apart only by ID: this one comes from
     * daodao_best_gift_receiver_avatar, the sender's from daodao_best_gift_sender_avatar.
     */
    @NonNull
    public final CircleWebImageProxyView daodaoBestGiftReceiverAvatar;

    @NonNull
    public final CircleWebImageProxyView daodaoBestGiftSenderAvatar;

    private ItemDaodaoTopGiftBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout daodaoBestGiftLayout,
            @NonNull WebImageProxyView daodaoBestGiftNotifyFlower,
            @NonNull TextView daodaoBestGiftNotifySend, @NonNull TextView daodaoBestGiftNotifySender,
            @NonNull TextView daodaoBestGiftNotifySuffix,
            @NonNull CircleWebImageProxyView daodaoBestGiftReceiverAvatar,
            @NonNull CircleWebImageProxyView daodaoBestGiftSenderAvatar) {
        this.rootView = rootView;
        this.daodaoBestGiftLayout = daodaoBestGiftLayout;
        this.daodaoBestGiftNotifyFlower = daodaoBestGiftNotifyFlower;
        this.daodaoBestGiftNotifySend = daodaoBestGiftNotifySend;
        this.daodaoBestGiftNotifySender = daodaoBestGiftNotifySender;
        this.daodaoBestGiftNotifySuffix = daodaoBestGiftNotifySuffix;
        this.daodaoBestGiftReceiverAvatar = daodaoBestGiftReceiverAvatar;
        this.daodaoBestGiftSenderAvatar = daodaoBestGiftSenderAvatar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent, so nothing is attached and no parent
     * layout params are applied.
     */
    @NonNull
    public static ItemDaodaoTopGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDaodaoTopGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater read layout params from it without
        // attaching. The addView below does the attaching, so bind always gets the new layout's
        // own root and not the parent.
        View root = inflater.inflate(R.layout.item_daodao_top_gift, parent, false);
        // attachToParent true with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDaodaoTopGiftBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a wrong root type fails as ClassCastException
        // ahead of any missing-ID check.
        RelativeLayout daodaoBestGiftLayout = (RelativeLayout) rootView;

        int id;
        // Each step sets id before it searches, so a break leaves id on the first absent view. The
        // order is flower, send, sender, suffix, receiver avatar, sender avatar. For example, if
        // only the suffix text is missing, id ends on daodao_best_gift_notify_suffix.
        missingId: {
            id = R.id.daodao_best_gift_notify_flower;
            WebImageProxyView daodaoBestGiftNotifyFlower = ViewBindings.findChildViewById(rootView, id);
            if (daodaoBestGiftNotifyFlower == null) {
                break missingId;
            }

            id = R.id.daodao_best_gift_notify_send;
            TextView daodaoBestGiftNotifySend = ViewBindings.findChildViewById(rootView, id);
            if (daodaoBestGiftNotifySend == null) {
                break missingId;
            }

            id = R.id.daodao_best_gift_notify_sender;
            TextView daodaoBestGiftNotifySender = ViewBindings.findChildViewById(rootView, id);
            if (daodaoBestGiftNotifySender == null) {
                break missingId;
            }

            id = R.id.daodao_best_gift_notify_suffix;
            TextView daodaoBestGiftNotifySuffix = ViewBindings.findChildViewById(rootView, id);
            if (daodaoBestGiftNotifySuffix == null) {
                break missingId;
            }

            id = R.id.daodao_best_gift_receiver_avatar;
            CircleWebImageProxyView daodaoBestGiftReceiverAvatar = ViewBindings.findChildViewById(rootView, id);
            if (daodaoBestGiftReceiverAvatar == null) {
                break missingId;
            }

            id = R.id.daodao_best_gift_sender_avatar;
            CircleWebImageProxyView daodaoBestGiftSenderAvatar = ViewBindings.findChildViewById(rootView, id);
            if (daodaoBestGiftSenderAvatar == null) {
                break missingId;
            }

            // rootView and daodaoBestGiftLayout receive the same object here; the root is cast
            // once more for the constructor.
            return new ItemDaodaoTopGiftBinding((RelativeLayout) rootView, daodaoBestGiftLayout,
                    daodaoBestGiftNotifyFlower, daodaoBestGiftNotifySend, daodaoBestGiftNotifySender,
                    daodaoBestGiftNotifySuffix, daodaoBestGiftReceiverAvatar, daodaoBestGiftSenderAvatar);
        }
        // Reached only through a break. getResourceName maps the stored int back to the ID's full
        // resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
