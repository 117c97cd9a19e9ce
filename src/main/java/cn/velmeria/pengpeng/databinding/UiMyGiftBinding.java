/*
 * Holds the six views of the my-gift layout (three relative layouts, a grid, a red dot and a
 * notify text) under a LinearLayout root. Both inflate methods end in bind, which finds each view
 * by id in a fixed order. It either builds the holder with all six or throws an exception naming
 * the first one missing, so every public field is non-null once the holder is constructed.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public final class UiMyGiftBinding implements ViewBinding {

    @NonNull 
    private final LinearLayout rootView;
    @NonNull
    public final RelativeLayout giftGenerateLayout;
    @NonNull
    public final GridView giftGridView;
    @NonNull
    public final RelativeLayout giftNotifyLayout;
    @NonNull
    public final RedDotView giftNotifyRedDot;
    @NonNull
    public final TextView giftNotifyText;
    @NonNull
    public final RelativeLayout giftRankLayout;

    private UiMyGiftBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout giftGenerateLayout,
            @NonNull GridView giftGridView,
            @NonNull RelativeLayout giftNotifyLayout,
            @NonNull RedDotView giftNotifyRedDot,
            @NonNull TextView giftNotifyText,
            @NonNull RelativeLayout giftRankLayout) {
        this.rootView = rootView;
        this.giftGenerateLayout = giftGenerateLayout;
        this.giftGridView = giftGridView;
        this.giftNotifyLayout = giftNotifyLayout;
        this.giftNotifyRedDot = giftNotifyRedDot;
        this.giftNotifyText = giftNotifyText;
        this.giftRankLayout = giftRankLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiMyGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater,null,false);
    }
    @NonNull
    public static UiMyGiftBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even though attachToRoot is false, so layout parameters can be
        // generated for the root. Attaching happens only through the addView below.
        View root = inflater.inflate(R.layout.ui_my_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiMyGiftBinding bind(@NonNull View view) {
        int id;
        // The labelled block gives one exit for all six failures. Each check sets id first, so if
        // gift_notify_text is absent, the exception names gift_notify_text even though four views
        // were already found.
        missingId: {
            id = R.id.gift_generate_layout;
            RelativeLayout giftGenerateLayout = ViewBindings.findChildViewById(view, R.id.gift_generate_layout);
            if (giftGenerateLayout == null) {
                break missingId;
            }

            id = R.id.gift_grid_view;
            GridView giftGridView = ViewBindings.findChildViewById(view, R.id.gift_grid_view);
            if (giftGridView == null) {
                break missingId;
            }

            id = R.id.gift_notify_layout;
            RelativeLayout giftNotifyLayout = ViewBindings.findChildViewById(view, R.id.gift_notify_layout);
            if (giftNotifyLayout == null) {
                break missingId;
            }

            id = R.id.gift_notify_red_dot;
            RedDotView giftNotifyRedDot = ViewBindings.findChildViewById(view, R.id.gift_notify_red_dot);
            if (giftNotifyRedDot == null) {
                break missingId;
            }

            id = R.id.gift_notify_text;
            TextView giftNotifyText = ViewBindings.findChildViewById(view, R.id.gift_notify_text);
            if (giftNotifyText == null) {
                break missingId;
            }

            id = R.id.gift_rank_layout;
            RelativeLayout giftRankLayout = ViewBindings.findChildViewById(view, R.id.gift_rank_layout);
            if (giftRankLayout == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout. Any other root type throws
            // ClassCastException here, after all six lookups have succeeded.
            return new UiMyGiftBinding((LinearLayout) view, giftGenerateLayout, giftGridView,
                    giftNotifyLayout, giftNotifyRedDot, giftNotifyText, giftRankLayout);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
