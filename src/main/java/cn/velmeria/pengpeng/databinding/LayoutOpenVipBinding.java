/*
 * Binds the open-VIP layout, in which the root ConstraintLayout itself is the buy button and a
 * text child carries its label. inflate builds layout_open_vip, optionally attaches it, and passes
 * it to bind. bind looks up only tv_buy_vip.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutOpenVipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as the root, because bind assigns the cast rootView to both. A click
     * listener set here is therefore set on the root.
     */
    @NonNull
    public final ConstraintLayout btnBuyVip;

    @NonNull
    public final TextView tvBuyVip;

    private LayoutOpenVipBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ConstraintLayout btnBuyVip,
                                 @NonNull TextView tvBuyVip) {
        this.rootView = rootView;
        this.btnBuyVip = btnBuyVip;
        this.tvBuyVip = tvBuyVip;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutOpenVipBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attaching happens below when attachToParent is
        // true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.layout_open_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutOpenVipBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The button needs no lookup because the root view itself is taken as btnBuyVip. A
            // root that is not a ConstraintLayout throws ClassCastException here, before any id is
            // searched.
            ConstraintLayout btnBuyVip = (ConstraintLayout) rootView;
            id = R.id.tv_buy_vip;
            TextView tvBuyVip = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyVip == null) {
                break missingId;
            }

            return new LayoutOpenVipBinding((ConstraintLayout) rootView, btnBuyVip, tvBuyVip);
        }
        // Reached only when tv_buy_vip is missing, since it is the sole id searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
