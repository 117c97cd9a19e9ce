/*
 * Gives typed access to the views of the item_daodao_top_spread layout: its RelativeLayout root, a
 * flower image, three text views and one sender avatar, with no receiver avatar. inflate builds
 * the tree and calls bind, which can also wrap a tree built elsewhere. bind resolves every child
 * by ID in a fixed order and throws at the first one absent. The references are final and are set
 * once by the private constructor.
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

public final class ItemDaodaoTopSpreadBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the same view as rootView. bind takes it from the root itself rather than from an ID
     * lookup.
     */
    @NonNull
    public final RelativeLayout daodaoBestSpreadGiftLayout;

    @NonNull
    public final WebImageProxyView daodaoBestSpreadGiftNotifyFlower;

    @NonNull
    public final TextView daodaoBestSpreadGiftNotifySend;

    @NonNull
    public final TextView daodaoBestSpreadGiftNotifySender;

    @NonNull
    public final TextView daodaoBestSpreadGiftNotifySuffix;

    /**
     * The only avatar in this layout; bind looks it up under
     * daodao_best_spread_gift_sender_avatar.
     */
    @NonNull
    public final CircleWebImageProxyView daodaoBestSpreadGiftSenderAvatar;

    private ItemDaodaoTopSpreadBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout daodaoBestSpreadGiftLayout,
            @NonNull WebImageProxyView daodaoBestSpreadGiftNotifyFlower,
            @NonNull TextView daodaoBestSpreadGiftNotifySend, @NonNull TextView daodaoBestSpreadGiftNotifySender,
            @NonNull TextView daodaoBestSpreadGiftNotifySuffix,
            @NonNull CircleWebImageProxyView daodaoBestSpreadGiftSenderAvatar) {
        this.rootView = rootView;
        this.daodaoBestSpreadGiftLayout = daodaoBestSpreadGiftLayout;
        this.daodaoBestSpreadGiftNotifyFlower = daodaoBestSpreadGiftNotifyFlower;
        this.daodaoBestSpreadGiftNotifySend = daodaoBestSpreadGiftNotifySend;
        this.daodaoBestSpreadGiftNotifySender = daodaoBestSpreadGiftNotifySender;
        this.daodaoBestSpreadGiftNotifySuffix = daodaoBestSpreadGiftNotifySuffix;
        this.daodaoBestSpreadGiftSenderAvatar = daodaoBestSpreadGiftSenderAvatar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and false, so the result is detached and has no parent layout
     * params.
     */
    @NonNull
    public static ItemDaodaoTopSpreadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDaodaoTopSpreadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params; attachment is left to the check below,
        // so bind always receives the new root.
        View root = inflater.inflate(R.layout.item_daodao_top_spread, parent, false);
        // A true flag with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDaodaoTopSpreadBinding bind(@NonNull View rootView) {
        // A root that is not a RelativeLayout fails here with ClassCastException, before any child
        // lookup.
        RelativeLayout daodaoBestSpreadGiftLayout = (RelativeLayout) rootView;

        int id;
        // id is updated before each search, so a break leaves it on the first missing view. The
        // order is flower, send, sender, suffix, sender avatar. For example, a tree lacking only
        // the avatar breaks with id set to daodao_best_spread_gift_sender_avatar.
        missingId: {
            id = R.id.daodao_best_spread_gift_notify_flower;
            WebImageProxyView daodaoBestSpreadGiftNotifyFlower = ViewBindings.findChildViewById(rootView, id);
            if (daodaoBestSpreadGiftNotifyFlower == null) {
                break missingId;
            }

            id = R.id.daodao_best_spread_gift_notify_send;
            TextView daodaoBestSpreadGiftNotifySend = ViewBindings.findChildViewById(rootView, id);
            if (daodaoBestSpreadGiftNotifySend == null) {
                break missingId;
            }

            id = R.id.daodao_best_spread_gift_notify_sender;
            TextView daodaoBestSpreadGiftNotifySender = ViewBindings.findChildViewById(rootView, id);
            if (daodaoBestSpreadGiftNotifySender == null) {
                break missingId;
            }

            id = R.id.daodao_best_spread_gift_notify_suffix;
            TextView daodaoBestSpreadGiftNotifySuffix = ViewBindings.findChildViewById(rootView, id);
            if (daodaoBestSpreadGiftNotifySuffix == null) {
                break missingId;
            }

            id = R.id.daodao_best_spread_gift_sender_avatar;
            CircleWebImageProxyView daodaoBestSpreadGiftSenderAvatar = ViewBindings.findChildViewById(rootView, id);
            if (daodaoBestSpreadGiftSenderAvatar == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the root is passed twice, once as
            // rootView and once as the layout field.
            return new ItemDaodaoTopSpreadBinding((RelativeLayout) rootView, daodaoBestSpreadGiftLayout,
                    daodaoBestSpreadGiftNotifyFlower, daodaoBestSpreadGiftNotifySend,
                    daodaoBestSpreadGiftNotifySender, daodaoBestSpreadGiftNotifySuffix,
                    daodaoBestSpreadGiftSenderAvatar);
        }
        // Runs only after a break; the resource name of the stored id goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
