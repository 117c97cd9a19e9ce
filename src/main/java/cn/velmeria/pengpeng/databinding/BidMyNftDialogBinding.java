/*
 * Binds the views of the bid_my_nft_dialog layout to typed fields so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree detached, add it to a
 * parent only on request, and then pass it to bind. bind looks up each of nine required children
 * by id and builds the binding only when all of them are found. The ConstraintLayout root is
 * exposed both by getRoot and by the dialogRoot field, which hold the same object. If any child is
 * absent, binding ends with a NullPointerException naming that id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RView;

import image.view.WebImageProxyView;

public final class BidMyNftDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnTradingBidMyNft;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final REditText etNftBidDialogPrice;

  @NonNull
  public final WebImageProxyView ivItemMyNftIcon;

  @NonNull
  public final ScrollView nftBidScrollRoot;

  @NonNull
  public final RLinearLayout rlNftBgColor;

  @NonNull
  public final LinearLayout rvNftExtractDialog;

  @NonNull
  public final TextView tvItemMyNftName;

  @NonNull
  public final RView vNftExtractDialogBg;

  @NonNull
  public final ImageView vNftExtractDialogClose;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private BidMyNftDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnTradingBidMyNft, @NonNull ConstraintLayout dialogRoot,
      @NonNull REditText etNftBidDialogPrice, @NonNull WebImageProxyView ivItemMyNftIcon,
      @NonNull ScrollView nftBidScrollRoot, @NonNull RLinearLayout rlNftBgColor,
      @NonNull LinearLayout rvNftExtractDialog, @NonNull TextView tvItemMyNftName,
      @NonNull RView vNftExtractDialogBg, @NonNull ImageView vNftExtractDialogClose) {
    this.rootView = rootView;
    this.btnTradingBidMyNft = btnTradingBidMyNft;
    this.dialogRoot = dialogRoot;
    this.etNftBidDialogPrice = etNftBidDialogPrice;
    this.ivItemMyNftIcon = ivItemMyNftIcon;
    this.nftBidScrollRoot = nftBidScrollRoot;
    this.rlNftBgColor = rlNftBgColor;
    this.rvNftExtractDialog = rvNftExtractDialog;
    this.tvItemMyNftName = tvItemMyNftName;
    this.vNftExtractDialogBg = vNftExtractDialogBg;
    this.vNftExtractDialogClose = vNftExtractDialogClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the inflater drops the root's XML layout params, so whoever adds the
   * view later must supply them.
   */
  @NonNull
  public static BidMyNftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BidMyNftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater make layout params suited to that
    // parent without adding the view; adding is left to the step below, so bind receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.bid_my_nft_dialog, parent, false);
    // When the flag is true, parent must be non-null despite its Nullable marking, because addView
    // is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BidMyNftDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    // Views are looked up in a fixed order, so if several are absent, the first one in this order
    // is the one reported.
    missingId: {
      id = R.id.btn_trading_bid_my_nft;
      AppCompatButton btnTradingBidMyNft = ViewBindings.findChildViewById(rootView, id);
      if (btnTradingBidMyNft == null) {
        break missingId;
      }

      // This is a cast, not a lookup: the entry is the root itself, and a root that is not a
      // ConstraintLayout throws ClassCastException here instead of reaching the error below.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      id = R.id.et_nft_bid_dialog_price;
      REditText etNftBidDialogPrice = ViewBindings.findChildViewById(rootView, id);
      if (etNftBidDialogPrice == null) {
        break missingId;
      }

      id = R.id.iv_item_my_nft_icon;
      WebImageProxyView ivItemMyNftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemMyNftIcon == null) {
        break missingId;
      }

      id = R.id.nft_bid_scroll_root;
      ScrollView nftBidScrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (nftBidScrollRoot == null) {
        break missingId;
      }

      id = R.id.rl_nft_bg_color;
      RLinearLayout rlNftBgColor = ViewBindings.findChildViewById(rootView, id);
      if (rlNftBgColor == null) {
        break missingId;
      }

      id = R.id.rv_nft_extract_dialog;
      LinearLayout rvNftExtractDialog = ViewBindings.findChildViewById(rootView, id);
      if (rvNftExtractDialog == null) {
        break missingId;
      }

      id = R.id.tv_item_my_nft_name;
      TextView tvItemMyNftName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMyNftName == null) {
        break missingId;
      }

      id = R.id.v_nft_extract_dialog_bg;
      RView vNftExtractDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (vNftExtractDialogBg == null) {
        break missingId;
      }

      id = R.id.v_nft_extract_dialog_close;
      ImageView vNftExtractDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (vNftExtractDialogClose == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root is cast again for the private
      // rootView field.
      return new BidMyNftDialogBinding((ConstraintLayout) rootView, btnTradingBidMyNft, dialogRoot,
          etNftBidDialogPrice, ivItemMyNftIcon, nftBidScrollRoot, rlNftBgColor, rvNftExtractDialog,
          tvItemMyNftName, vNftExtractDialogBg, vNftExtractDialogClose);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
