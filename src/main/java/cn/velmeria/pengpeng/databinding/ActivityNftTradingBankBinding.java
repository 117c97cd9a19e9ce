/*
 * Binds the views of the activity_nft_trading_bank layout to typed final fields, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds each of the twelve child views by id and passes them, with the root, to the
 * private constructor. Since bind is the only way to build an instance, a binding always holds all
 * twelve views. If any of them is absent, bind throws instead of returning a partial binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.StatusView;
import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RLinearLayout;

import ui.refresh.VstRefreshGifHeader;
import ui.refresh.VstSmartRefreshLayout;

public final class ActivityNftTradingBankBinding implements ViewBinding {
  /**
   * The root of the inflated tree, typed as ConstraintLayout because bind casts it to that type;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBidCloseTradingPage;

  @NonNull
  public final TextView btnMyNft;

  @NonNull
  public final ImageView btnNftHelp;

  @NonNull
  public final TextView btnTradingBidMyNft;

  @NonNull
  public final VstRefreshGifHeader headerView;

  @NonNull
  public final RLinearLayout nftBidBtnRoot;

  @NonNull
  public final TextView nftBidMyCoin;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final VstSmartRefreshLayout refreshLayout;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final FrameLayout tradingBankTitleContainer;

  /**
   * Private, so every instance comes from bind after all twelve lookups have succeeded; it only
   * stores the references and does no checking of its own.
   */
  private ActivityNftTradingBankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBidCloseTradingPage, @NonNull TextView btnMyNft,
      @NonNull ImageView btnNftHelp, @NonNull TextView btnTradingBidMyNft,
      @NonNull VstRefreshGifHeader headerView, @NonNull RLinearLayout nftBidBtnRoot,
      @NonNull TextView nftBidMyCoin, @NonNull RecyclerView recyclerView,
      @NonNull VstSmartRefreshLayout refreshLayout, @NonNull StatusView statusView,
      @NonNull AppCompatTextView titleTv, @NonNull FrameLayout tradingBankTitleContainer) {
    this.rootView = rootView;
    this.btnBidCloseTradingPage = btnBidCloseTradingPage;
    this.btnMyNft = btnMyNft;
    this.btnNftHelp = btnNftHelp;
    this.btnTradingBidMyNft = btnTradingBidMyNft;
    this.headerView = headerView;
    this.nftBidBtnRoot = nftBidBtnRoot;
    this.nftBidMyCoin = nftBidMyCoin;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusView = statusView;
    this.titleTv = titleTv;
    this.tradingBankTitleContainer = tradingBankTitleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root's own layout parameters from the XML
   * are not applied; the caller must place getRoot() somewhere itself.
   */
  @NonNull
  public static ActivityNftTradingBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityNftTradingBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build layout params for the root from
    // its XML attributes while the tree stays detached; the root is added only if the caller asked
    // for it.
    View root = inflater.inflate(R.layout.activity_nft_trading_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required children in a fixed order and stops at the first one not found. For
   * example, if btn_my_nft is missing, id still holds R.id.btn_my_nft at the break, so the error
   * names that view and the later ten are never checked.
   */
  @NonNull
  public static ActivityNftTradingBankBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and can
    // identify the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_bid_close_trading_page;
      // findChildViewById searches below rootView, not rootView itself, and returns null rather
      // than throwing when nothing matches.
      AppCompatImageView btnBidCloseTradingPage = ViewBindings.findChildViewById(rootView, id);
      if (btnBidCloseTradingPage == null) {
        break missingId;
      }

      id = R.id.btn_my_nft;
      TextView btnMyNft = ViewBindings.findChildViewById(rootView, id);
      if (btnMyNft == null) {
        break missingId;
      }

      id = R.id.btn_nft_help;
      ImageView btnNftHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnNftHelp == null) {
        break missingId;
      }

      id = R.id.btn_trading_bid_my_nft;
      TextView btnTradingBidMyNft = ViewBindings.findChildViewById(rootView, id);
      if (btnTradingBidMyNft == null) {
        break missingId;
      }

      id = R.id.headerView;
      VstRefreshGifHeader headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.nft_bid_btn_root;
      RLinearLayout nftBidBtnRoot = ViewBindings.findChildViewById(rootView, id);
      if (nftBidBtnRoot == null) {
        break missingId;
      }

      id = R.id.nft_bid_my_coin;
      TextView nftBidMyCoin = ViewBindings.findChildViewById(rootView, id);
      if (nftBidMyCoin == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      VstSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.trading_bank_title_container;
      FrameLayout tradingBankTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (tradingBankTitleContainer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The cast needs the layout's root
      // element to be a ConstraintLayout; any other root type fails here with ClassCastException,
      // not with the missing-id message.
      return new ActivityNftTradingBankBinding((ConstraintLayout) rootView, btnBidCloseTradingPage,
          btnMyNft, btnNftHelp, btnTradingBidMyNft, headerView, nftBidBtnRoot, nftBidMyCoin,
          recyclerView, refreshLayout, statusView, titleTv, tradingBankTitleContainer);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the thrown
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
