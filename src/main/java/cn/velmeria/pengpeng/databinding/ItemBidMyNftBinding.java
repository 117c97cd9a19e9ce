/*
 * Holds typed handles to the item_bid_my_nft layout: an icon image view, an RLinearLayout and a
 * name text. Either inflate overload leads into bind, which looks up the three children. It builds
 * the binding only when all three are found and otherwise throws NullPointerException naming the
 * missing ID. getRoot returns the ConstraintLayout for the caller to display.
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

import image.view.WebImageProxyView;

public final class ItemBidMyNftBinding implements ViewBinding {

    /**
     * Reached only via getRoot; the cast in bind requires the layout's top element to be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebImageProxyView ivItemMyNftIcon;

    @NonNull
    public final RLinearLayout rlNftBgColor;

    @NonNull
    public final TextView tvItemMyNftName;

    /**
     * Called only from bind, once every child reference is known to be non-null.
     */
    private ItemBidMyNftBinding(@NonNull ConstraintLayout rootView, @NonNull WebImageProxyView ivItemMyNftIcon,
            @NonNull RLinearLayout rlNftBgColor, @NonNull TextView tvItemMyNftName) {
        this.rootView = rootView;
        this.ivItemMyNftIcon = ivItemMyNftIcon;
        this.rlNftBgColor = rlNftBgColor;
        this.tvItemMyNftName = tvItemMyNftName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBidMyNftBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params; the returned root still has to be
        // added somewhere before it shows.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBidMyNftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens in the addView call
        // below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_bid_my_nft, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBidMyNftBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // The lookup order decides which ID gets reported: if both rl_nft_bg_color and
        // tv_item_my_nft_name are absent, only rl_nft_bg_color is named, because the first failed
        // check breaks out.
        missingId: {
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

            id = R.id.tv_item_my_nft_name;
            TextView tvItemMyNftName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemMyNftName == null) {
                break missingId;
            }

            return new ItemBidMyNftBinding((ConstraintLayout) rootView, ivItemMyNftIcon, rlNftBgColor, tvItemMyNftName);
        }
        // Reached only through a break, so id holds the resource ID of the first missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
