/*
 * Binds the item_catch_reward layout, a LinearLayout holding one reward image view and one text.
 * inflate creates the tree and bind looks up both children. bind constructs the binding only when
 * both are found and otherwise throws NullPointerException naming the missing ID.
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

import image.view.WebImageProxyView;

public final class ItemCatchRewardBinding implements ViewBinding {

    /**
     * Cast from the view passed to bind, so the layout's top element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebImageProxyView rewardItem;

    @NonNull
    public final TextView text;

    /**
     * Private, so a binding exists only after bind has found both children.
     */
    private ItemCatchRewardBinding(@NonNull LinearLayout rootView, @NonNull WebImageProxyView rewardItem,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.rewardItem = rewardItem;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCatchRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // Yields a detached root with no parent layout params; the caller must add it to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCatchRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only provides layout params here, and the addView below attaches only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_catch_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCatchRewardBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // With two lookups, id ends as R.id.reward_item when the image is absent, or as R.id.text
        // when only the text is absent.
        missingId: {
            id = R.id.reward_item;
            WebImageProxyView rewardItem = ViewBindings.findChildViewById(rootView, id);
            if (rewardItem == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ItemCatchRewardBinding((LinearLayout) rootView, rewardItem, text);
        }
        // Maps the numeric ID back to its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
