/*
 * Binds the activity_tranding_bank layout, whose root is a ConstraintLayout, to four typed fields:
 * two clickable-looking LinearLayout entries, a CommonHeaderView and a FrameLayout title
 * container. inflate builds the layout and defers to bind. bind resolves each id in a fixed order
 * and either returns a fully populated instance or throws for the first id it cannot find. The
 * fields are final and set only in the private constructor, so a returned binding never holds null
 * views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.CommonHeaderView;

public final class ActivityTrandingBankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layoutGoGiftTradingBank;

    @NonNull
    public final LinearLayout layoutGoNftTradingBank;

    /**
     * Unlike the other screens here, this header is a custom CommonHeaderView found directly by id
     * rather than a nested binding.
     */
    @NonNull
    public final CommonHeaderView tradingBankHeader;

    @NonNull
    public final FrameLayout tradingBankTitleContainer;

    private ActivityTrandingBankBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout layoutGoGiftTradingBank,
            @NonNull LinearLayout layoutGoNftTradingBank, @NonNull CommonHeaderView tradingBankHeader,
            @NonNull FrameLayout tradingBankTitleContainer) {
        this.rootView = rootView;
        this.layoutGoGiftTradingBank = layoutGoGiftTradingBank;
        this.layoutGoNftTradingBank = layoutGoNftTradingBank;
        this.tradingBankHeader = tradingBankHeader;
        this.tradingBankTitleContainer = tradingBankTitleContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTrandingBankBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout params; the caller must attach the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTrandingBankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so bind receives the layout root itself; a true attachToParent
        // then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_tranding_bank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTrandingBankBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before every lookup, so after a break it identifies the failing view. For
        // example, if only trading_bank_header is missing, the two LinearLayout lookups pass and
        // the exception names trading_bank_header.
        missingId: {
            id = R.id.layout_go_gift_trading_bank;
            LinearLayout layoutGoGiftTradingBank = ViewBindings.findChildViewById(rootView, id);
            if (layoutGoGiftTradingBank == null) {
                break missingId;
            }

            id = R.id.layout_go_nft_trading_bank;
            LinearLayout layoutGoNftTradingBank = ViewBindings.findChildViewById(rootView, id);
            if (layoutGoNftTradingBank == null) {
                break missingId;
            }

            id = R.id.trading_bank_header;
            CommonHeaderView tradingBankHeader = ViewBindings.findChildViewById(rootView, id);
            if (tradingBankHeader == null) {
                break missingId;
            }

            id = R.id.trading_bank_title_container;
            FrameLayout tradingBankTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (tradingBankTitleContainer == null) {
                break missingId;
            }

            // The cast demands a ConstraintLayout root and throws ClassCastException otherwise,
            // only after all four views were found.
            return new ActivityTrandingBankBinding((ConstraintLayout) rootView,
                    layoutGoGiftTradingBank, layoutGoNftTradingBank, tradingBankHeader,
                    tradingBankTitleContainer);
        }
        // The id is turned into its resource name so the exception shows which required view the
        // layout lacked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
