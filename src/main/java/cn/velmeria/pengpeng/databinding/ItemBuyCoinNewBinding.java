/*
 * Gives typed access to the item_buy_coin_new layout, a ConstraintLayout containing a button-like
 * text, coin amount, discount, a nested LinearLayout, an AppCompatTextView and two more texts.
 * inflate builds the views and hands the root to bind. bind checks seven child IDs in a fixed
 * order and constructs the binding only if every one resolves. Otherwise it throws
 * NullPointerException that names the first ID not found. Callers then set the fields' text and
 * click handling and show getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemBuyCoinNewBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind's cast means the layout's top element must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView buyCoinBtn;

    @NonNull
    public final TextView buyCoinCoinText;

    @NonNull
    public final TextView buyCoinsDiscount;

    /**
     * Despite its name this is a child found by R.id.ll_root inside the ConstraintLayout, not the
     * item's top view; use getRoot for that.
     */
    @NonNull
    public final LinearLayout llRoot;

    /**
     * Typed as AppCompatTextView, so the view with ID tv_big_case must be one, or the assignment
     * in bind fails with ClassCastException.
     */
    @NonNull
    public final AppCompatTextView tvBigCase;

    @NonNull
    public final TextView tvBuyCoinAdd;

    @NonNull
    public final TextView tvBuyCoinGive;

    /**
     * Private, reached only from bind once all seven lookups have returned non-null.
     */
    private ItemBuyCoinNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buyCoinBtn,
            @NonNull TextView buyCoinCoinText, @NonNull TextView buyCoinsDiscount, @NonNull LinearLayout llRoot,
            @NonNull AppCompatTextView tvBigCase, @NonNull TextView tvBuyCoinAdd, @NonNull TextView tvBuyCoinGive) {
        this.rootView = rootView;
        this.buyCoinBtn = buyCoinBtn;
        this.buyCoinCoinText = buyCoinCoinText;
        this.buyCoinsDiscount = buyCoinsDiscount;
        this.llRoot = llRoot;
        this.tvBigCase = tvBigCase;
        this.tvBuyCoinAdd = tvBuyCoinAdd;
        this.tvBuyCoinGive = tvBuyCoinGive;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBuyCoinNewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params come from a container, so the root's layout_* size
        // attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBuyCoinNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done separately below, so the view is never added twice and binding happens
        // the same way either way.
        View root = inflater.inflate(R.layout.item_buy_coin_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBuyCoinNewBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // Seven sequential lookups; a break out of this block skips the constructor call and lands
        // on the throw with id set to the lookup that failed.
        missingId: {
            id = R.id.buy_coin_btn;
            TextView buyCoinBtn = ViewBindings.findChildViewById(rootView, id);
            if (buyCoinBtn == null) {
                break missingId;
            }

            id = R.id.buy_coin_coin_text;
            TextView buyCoinCoinText = ViewBindings.findChildViewById(rootView, id);
            if (buyCoinCoinText == null) {
                break missingId;
            }

            id = R.id.buy_coins_discount;
            TextView buyCoinsDiscount = ViewBindings.findChildViewById(rootView, id);
            if (buyCoinsDiscount == null) {
                break missingId;
            }

            // Searched among rootView's descendants, so this finds the inner LinearLayout and
            // never matches the root itself even if the IDs were alike.
            id = R.id.ll_root;
            LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
            if (llRoot == null) {
                break missingId;
            }

            // The generic lookup infers AppCompatTextView from the variable, so a view of another
            // type here raises ClassCastException instead of the missing-view error.
            id = R.id.tv_big_case;
            AppCompatTextView tvBigCase = ViewBindings.findChildViewById(rootView, id);
            if (tvBigCase == null) {
                break missingId;
            }

            id = R.id.tv_buy_coin_add;
            TextView tvBuyCoinAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyCoinAdd == null) {
                break missingId;
            }

            id = R.id.tv_buy_coin_give;
            TextView tvBuyCoinGive = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyCoinGive == null) {
                break missingId;
            }

            return new ItemBuyCoinNewBinding((ConstraintLayout) rootView, buyCoinBtn, buyCoinCoinText,
                    buyCoinsDiscount, llRoot, tvBigCase, tvBuyCoinAdd, tvBuyCoinGive);
        }
        // If buy_coins_discount were the first absent child, id would be R.id.buy_coins_discount
        // and the message would end in ":id/buy_coins_discount".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
