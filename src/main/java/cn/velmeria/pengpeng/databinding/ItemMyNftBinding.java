/*
 * Gives typed references to the five child views of the item_my_nft layout and to its
 * ConstraintLayout root. An instance comes either from inflate, which builds the view tree and
 * passes its root to bind, or from bind called on a view inflated elsewhere. bind looks up each
 * child id in a fixed order. It then either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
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

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;

import image.view.WebImageProxyView;

public final class ItemMyNftBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RView cbItemMyNftSelect;

    @NonNull
    public final WebImageProxyView ivItemMyNftIcon;

    @NonNull
    public final RLinearLayout rlNftBgColor;

    @NonNull
    public final RTextView tvItemMyNftExtracting;

    @NonNull
    public final TextView tvItemMyNftName;

    private ItemMyNftBinding(@NonNull ConstraintLayout rootView, @NonNull RView cbItemMyNftSelect,
            @NonNull WebImageProxyView ivItemMyNftIcon, @NonNull RLinearLayout rlNftBgColor,
            @NonNull RTextView tvItemMyNftExtracting, @NonNull TextView tvItemMyNftName) {
        this.rootView = rootView;
        this.cbItemMyNftSelect = cbItemMyNftSelect;
        this.ivItemMyNftIcon = ivItemMyNftIcon;
        this.rlNftBgColor = rlNftBgColor;
        this.tvItemMyNftExtracting = tvItemMyNftExtracting;
        this.tvItemMyNftName = tvItemMyNftName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMyNftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMyNftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, so parent only supplies layout params and the
        // inflated root itself is returned; when attachToParent is true, addView below does the
        // attaching.
        View root = inflater.inflate(R.layout.item_my_nft, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMyNftBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up; after a break out of the labeled block it still holds the
        // failing id, which the exception reports.
        int id;
        missingId: {
            id = R.id.cb_item_my_nft_select;
            RView cbItemMyNftSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbItemMyNftSelect == null) {
                break missingId;
            }

            id = R.id.iv_item_my_nft_icon;
            WebImageProxyView ivItemMyNftIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivItemMyNftIcon == null) {
                break missingId;
            }

            id = R.id.rl_nft_bg_color;
            RLinearLayout rlNftBgColor = ViewBindings.findChildViewById(rootView, id);
            if (rlNftBgColor == null) {
                break missingId;
            }

            id = R.id.tv_item_my_nft_extracting;
            RTextView tvItemMyNftExtracting = ViewBindings.findChildViewById(rootView, id);
            if (tvItemMyNftExtracting == null) {
                break missingId;
            }

            id = R.id.tv_item_my_nft_name;
            TextView tvItemMyNftName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemMyNftName == null) {
                break missingId;
            }

            return new ItemMyNftBinding((ConstraintLayout) rootView, cbItemMyNftSelect, ivItemMyNftIcon,
                    rlNftBgColor, tvItemMyNftExtracting, tvItemMyNftName);
        }
        // getResourceName gives a package:type/entry name, so if only iv_item_my_nft_icon is
        // absent the message ends with id/iv_item_my_nft_icon instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
