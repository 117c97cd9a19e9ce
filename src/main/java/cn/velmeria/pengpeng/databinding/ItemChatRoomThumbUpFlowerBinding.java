/*
 * Binds the item_chat_room_thumb_up_flower layout to typed fields for its root ConstraintLayout
 * and seven child views. Both inflate overloads inflate the layout and pass the new view to bind.
 * bind looks up each child by id in a fixed order and builds the instance only when every lookup
 * succeeds. The first id found missing becomes a resource name in a thrown NullPointerException,
 * so a partly filled binding is never returned. The fields are final and set once in the private
 * constructor, so callers can read the views but not swap them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemChatRoomThumbUpFlowerBinding implements ViewBinding {
    /**
     * The inflated layout's top view, returned by getRoot; bind casts it to ConstraintLayout only
     * after all seven lookups pass, so a layout with another root type fails there with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * center and imgBottom are Guideline children, yet bind still requires them, so removing
     * either from the layout makes bind throw.
     */
    @NonNull
    public final Guideline center;

    @NonNull
    public final ImageView coinImage;

    @NonNull
    public final WebImageProxyView flower;

    @NonNull
    public final TextView flowerCoin;

    @NonNull
    public final ImageView flowerDisableBg;

    @NonNull
    public final Guideline imgBottom;

    @NonNull
    public final ImageView selectedBg;

    private ItemChatRoomThumbUpFlowerBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull Guideline center, @NonNull ImageView coinImage,
                                             @NonNull WebImageProxyView flower, @NonNull TextView flowerCoin,
                                             @NonNull ImageView flowerDisableBg, @NonNull Guideline imgBottom,
                                             @NonNull ImageView selectedBg) {
        this.rootView = rootView;
        this.center = center;
        this.coinImage = coinImage;
        this.flower = flower;
        this.flowerCoin = flowerCoin;
        this.flowerDisableBg = flowerDisableBg;
        this.imgBottom = imgBottom;
        this.selectedBg = selectedBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatRoomThumbUpFlowerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatRoomThumbUpFlowerBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed even when attaching, so the inflater uses parent only to build layout
        // params; attachment happens through the explicit addView below, which needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_chat_room_thumb_up_flower, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatRoomThumbUpFlowerBinding bind(@NonNull View rootView) {
        // A missing child leaves its id in `id` and jumps to the error below.
        int id;
        missingId: {
            id = R.id.center;
            Guideline center = ViewBindings.findChildViewById(rootView, R.id.center);
            if (center == null) {
                break missingId;
            }

            id = R.id.coinImage;
            ImageView coinImage = ViewBindings.findChildViewById(rootView, R.id.coinImage);
            if (coinImage == null) {
                break missingId;
            }

            id = R.id.flower;
            WebImageProxyView flower = ViewBindings.findChildViewById(rootView, R.id.flower);
            if (flower == null) {
                break missingId;
            }

            id = R.id.flower_coin;
            TextView flowerCoin = ViewBindings.findChildViewById(rootView, R.id.flower_coin);
            if (flowerCoin == null) {
                break missingId;
            }

            id = R.id.flower_disable_bg;
            ImageView flowerDisableBg = ViewBindings.findChildViewById(rootView, R.id.flower_disable_bg);
            if (flowerDisableBg == null) {
                break missingId;
            }

            id = R.id.imgBottom;
            Guideline imgBottom = ViewBindings.findChildViewById(rootView, R.id.imgBottom);
            if (imgBottom == null) {
                break missingId;
            }

            id = R.id.selected_bg;
            ImageView selectedBg = ViewBindings.findChildViewById(rootView, R.id.selected_bg);
            if (selectedBg == null) {
                break missingId;
            }

            return new ItemChatRoomThumbUpFlowerBinding((ConstraintLayout) rootView, center, coinImage, flower,
                    flowerCoin, flowerDisableBg, imgBottom, selectedBg);
        }
        // getResourceName turns the int held in id into its package:type/name form, so a missing
        // flower_coin is reported by that name rather than by a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
