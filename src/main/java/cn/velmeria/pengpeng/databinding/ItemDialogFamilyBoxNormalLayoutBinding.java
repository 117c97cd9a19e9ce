/*
 * Wraps the item_dialog_family_box_normal_layout tree: a ConstraintLayout holding a Group, a coin
 * image, three text views and an included sub-layout. bind looks up each view by ID in order. For
 * layout_image it also builds a nested LayoutFamilyBoxImageBinding from the found view, so that
 * binding is created partway through this one. The finished object exposes the nested binding as a
 * field rather than the raw included view.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemDialogFamilyBoxNormalLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group controls the visibility of the views it references, so changing
     * gValue's visibility applies to all its members together.
     */
    @NonNull
    public final Group gValue;

    @NonNull
    public final ImageView ivCoin;

    /**
     * Built by bind from the view whose ID is layout_image; the included views are reached through
     * this nested binding.
     */
    @NonNull
    public final LayoutFamilyBoxImageBinding layoutImage;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvValue;

    private ItemDialogFamilyBoxNormalLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Group gValue,
            @NonNull ImageView ivCoin, @NonNull LayoutFamilyBoxImageBinding layoutImage, @NonNull TextView tvName,
            @NonNull TextView tvNum, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.gValue = gValue;
        this.ivCoin = ivCoin;
        this.layoutImage = layoutImage;
        this.tvName = tvName;
        this.tvNum = tvNum;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogFamilyBoxNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogFamilyBoxNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attaching happens in the branch below, and a true
        // flag with a null parent throws from addView.
        View root = inflater.inflate(R.layout.item_dialog_family_box_normal_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogFamilyBoxNormalLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each search, so a break leaves it on the first absent view. The
            // order is group, coin, included layout, name, num, value.
            id = R.id.g_value;
            Group gValue = ViewBindings.findChildViewById(rootView, id);
            if (gValue == null) {
                break missingId;
            }

            id = R.id.iv_coin;
            ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
            if (ivCoin == null) {
                break missingId;
            }

            id = R.id.layout_image;
            // Looked up as a plain View and handed to the nested binding's bind below.
            View layoutImage = ViewBindings.findChildViewById(rootView, id);
            if (layoutImage == null) {
                break missingId;
            }
            // Runs before tv_name is searched. If this nested bind throws, its exception leaves
            // this method directly and does not pass through the missingId message below.
            LayoutFamilyBoxImageBinding binding_layoutImage = LayoutFamilyBoxImageBinding.bind(layoutImage);

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every lookup and the nested bind
            // succeed. The nested binding, not the raw layout_image view, is stored.
            return new ItemDialogFamilyBoxNormalLayoutBinding((ConstraintLayout) rootView, gValue, ivCoin,
                    binding_layoutImage, tvName, tvNum, tvValue);
        }
        // Reached only through a break; the exception names the resource of the first missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
