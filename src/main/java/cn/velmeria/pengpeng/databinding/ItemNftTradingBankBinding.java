/*
 * Binds the item_nft_trading_bank layout, whose root is a LinearLayout, to eight typed child
 * views: two RTextViews, four TextViews, a CircleWebImageProxyView and a WebImageProxyView.
 * inflate creates the tree from that layout and forwards the root to bind; bind can also be called
 * directly on an existing root. bind resolves the eight ids one after another and constructs the
 * binding only if all are found. Otherwise it throws a NullPointerException carrying the resource
 * name of the first missing id.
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

import com.ruffian.library.widget.RTextView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ItemNftTradingBankBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RTextView btnBidNft;

    @NonNull
    public final TextView itemNftBidCurrentPrice;

    @NonNull
    public final RTextView itemNftBidLeftTime;

    @NonNull
    public final TextView itemNftBidMinPrice;

    @NonNull
    public final CircleWebImageProxyView itemNftBidUserAvatar;

    @NonNull
    public final TextView itemNftBidUserName;

    @NonNull
    public final TextView itemNftTradingNftName;

    /**
     * Looked up by iv_item_my_nft_icon, the same id name ItemMyNftBinding uses. Each binding
     * searches only under the rootView it is given.
     */
    @NonNull
    public final WebImageProxyView ivItemMyNftIcon;

    /**
     * Private; bind is the only caller, and it passes views it has already checked for null, in
     * the order the fields are declared.
     */
    private ItemNftTradingBankBinding(@NonNull LinearLayout rootView, @NonNull RTextView btnBidNft,
            @NonNull TextView itemNftBidCurrentPrice, @NonNull RTextView itemNftBidLeftTime,
            @NonNull TextView itemNftBidMinPrice, @NonNull CircleWebImageProxyView itemNftBidUserAvatar,
            @NonNull TextView itemNftBidUserName, @NonNull TextView itemNftTradingNftName,
            @NonNull WebImageProxyView ivItemMyNftIcon) {
        this.rootView = rootView;
        this.btnBidNft = btnBidNft;
        this.itemNftBidCurrentPrice = itemNftBidCurrentPrice;
        this.itemNftBidLeftTime = itemNftBidLeftTime;
        this.itemNftBidMinPrice = itemNftBidMinPrice;
        this.itemNftBidUserAvatar = itemNftBidUserAvatar;
        this.itemNftBidUserName = itemNftBidUserName;
        this.itemNftTradingNftName = itemNftTradingNftName;
        this.ivItemMyNftIcon = ivItemMyNftIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNftTradingBankBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment; the caller places the returned
        // root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNftTradingBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_nft_trading_bank, parent, false);
        // The root is added to parent only after inflation, because the inflater itself is always
        // called with false. The binding returned is the same either way.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNftTradingBankBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so that once a lookup fails and control leaves the labeled
        // block, it identifies which of the eight views was absent.
        int id;
        missingId: {
            id = R.id.btn_bid_nft;
            RTextView btnBidNft = ViewBindings.findChildViewById(rootView, id);
            if (btnBidNft == null) {
                break missingId;
            }

            id = R.id.item_nft_bid_current_price;
            TextView itemNftBidCurrentPrice = ViewBindings.findChildViewById(rootView, id);
            if (itemNftBidCurrentPrice == null) {
                break missingId;
            }

            id = R.id.item_nft_bid_left_time;
            RTextView itemNftBidLeftTime = ViewBindings.findChildViewById(rootView, id);
            if (itemNftBidLeftTime == null) {
                break missingId;
            }

            id = R.id.item_nft_bid_min_price;
            TextView itemNftBidMinPrice = ViewBindings.findChildViewById(rootView, id);
            if (itemNftBidMinPrice == null) {
                break missingId;
            }

            id = R.id.item_nft_bid_user_avatar;
            CircleWebImageProxyView itemNftBidUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (itemNftBidUserAvatar == null) {
                break missingId;
            }

            id = R.id.item_nft_bid_user_name;
            TextView itemNftBidUserName = ViewBindings.findChildViewById(rootView, id);
            if (itemNftBidUserName == null) {
                break missingId;
            }

            id = R.id.item_nft_trading_nft_name;
            TextView itemNftTradingNftName = ViewBindings.findChildViewById(rootView, id);
            if (itemNftTradingNftName == null) {
                break missingId;
            }

            id = R.id.iv_item_my_nft_icon;
            WebImageProxyView ivItemMyNftIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivItemMyNftIcon == null) {
                break missingId;
            }

            // Only reached when all eight lookups succeeded; the cast requires the layout root to
            // be a LinearLayout, or it throws ClassCastException.
            return new ItemNftTradingBankBinding((LinearLayout) rootView, btnBidNft, itemNftBidCurrentPrice,
                    itemNftBidLeftTime, itemNftBidMinPrice, itemNftBidUserAvatar, itemNftBidUserName,
                    itemNftTradingNftName, ivItemMyNftIcon);
        }
        // For instance, with btn_bid_nft present but item_nft_bid_current_price absent, the second
        // check breaks out. id still holds the item_nft_bid_current_price id, and its resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
