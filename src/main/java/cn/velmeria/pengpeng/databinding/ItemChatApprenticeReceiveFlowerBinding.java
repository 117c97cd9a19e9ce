/*
 * Gives typed access to the item_chat_apprentice_receive_flower layout: a LinearLayout root with
 * gift content, icon and name, a nested right-side LinearLayout, a date text and a Button. Both
 * inflate overloads feed the root view into bind. bind looks up the six children in order and
 * passes them to the private constructor. If any is absent it throws NullPointerException naming
 * the first missing ID instead. Callers fill the fields and display getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemChatApprenticeReceiveFlowerBinding implements ViewBinding {

    /**
     * bind casts the incoming view to LinearLayout, so the layout's top element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView giftContent;

    @NonNull
    public final WebImageProxyView giftIcon;

    @NonNull
    public final TextView giftName;

    /**
     * A child found by R.id.layout_right beneath the root, distinct from the root returned by
     * getRoot.
     */
    @NonNull
    public final LinearLayout layoutRight;

    @NonNull
    public final TextView textDate;

    /**
     * Typed as Button despite the tv prefix, so the view with ID tv_gift_rebate must be a Button
     * for bind's assignment to succeed.
     */
    @NonNull
    public final Button tvGiftRebate;

    /**
     * Private; only bind calls it, after confirming every one of the six views exists.
     */
    private ItemChatApprenticeReceiveFlowerBinding(@NonNull LinearLayout rootView, @NonNull TextView giftContent,
            @NonNull WebImageProxyView giftIcon, @NonNull TextView giftName, @NonNull LinearLayout layoutRight,
            @NonNull TextView textDate, @NonNull Button tvGiftRebate) {
        this.rootView = rootView;
        this.giftContent = giftContent;
        this.giftIcon = giftIcon;
        this.giftName = giftName;
        this.layoutRight = layoutRight;
        this.textDate = textDate;
        this.tvGiftRebate = tvGiftRebate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatApprenticeReceiveFlowerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller decides where the root
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatApprenticeReceiveFlowerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false defers attaching to the explicit addView, while a non-null parent still supplies
        // layout params for the root.
        View root = inflater.inflate(R.layout.item_chat_apprentice_receive_flower, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatApprenticeReceiveFlowerBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // Lookups run in field order, and each updates id before searching so the failure path
        // knows which ID failed.
        missingId: {
            id = R.id.gift_content;
            TextView giftContent = ViewBindings.findChildViewById(rootView, id);
            if (giftContent == null) {
                break missingId;
            }

            id = R.id.gift_icon;
            WebImageProxyView giftIcon = ViewBindings.findChildViewById(rootView, id);
            if (giftIcon == null) {
                break missingId;
            }

            id = R.id.gift_name;
            TextView giftName = ViewBindings.findChildViewById(rootView, id);
            if (giftName == null) {
                break missingId;
            }

            id = R.id.layout_right;
            LinearLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
            if (layoutRight == null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }

            // Last check: if only this Button is absent, the break leaves id as
            // R.id.tv_gift_rebate.
            id = R.id.tv_gift_rebate;
            Button tvGiftRebate = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftRebate == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast requires the root to be a
            // LinearLayout.
            return new ItemChatApprenticeReceiveFlowerBinding((LinearLayout) rootView, giftContent, giftIcon, giftName,
                    layoutRight, textDate, tvGiftRebate);
        }
        // For a missing gift_icon the message ends in ":id/gift_icon", taken from the full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
