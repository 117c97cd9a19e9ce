/*
 * Resolves eighteen child views of the item_ornament_view layout, whose root is a RelativeLayout,
 * and exposes them as final public fields. The views are one ProgressBar, eight TextViews, two
 * WebImageProxyViews, three ImageViews and four nested layouts. Both inflate overloads inflate the
 * layout, optionally attach it, and pass the root to bind, which looks up every view before
 * creating the binding. Nothing else is stored, so each binding stays tied to the one root it was
 * built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemOrnamentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar duration;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final WebImageProxyView imgGoldIconItem;

  @NonNull
  public final WebImageProxyView imgOrnamentPic;

  @NonNull
  public final ImageView imgStop;

  @NonNull
  public final ImageView ivNew;

  /**
   * Declared as ImageView here, while the texture item binding types the same id name
   * iv_sticker_gif as WebImageProxyView. The assignment in bind checks the type, so an
   * incompatible widget under this id in this layout throws ClassCastException.
   */
  @NonNull
  public final ImageView ivStickerGif;

  @NonNull
  public final TextView labelExchg;

  @NonNull
  public final RelativeLayout layoutOrnamentCondition;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final TextView reviewAnim;

  @NonNull
  public final TextView textGetType;

  @NonNull
  public final TextView textPriceGold;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNewType;

  @NonNull
  public final TextView tvVipPrice;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The eighteen views
   * arrive in the same order they are looked up.
   */
  private ItemOrnamentViewBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar duration,
      @NonNull TextView durationLabel, @NonNull WebImageProxyView imgGoldIconItem,
      @NonNull WebImageProxyView imgOrnamentPic, @NonNull ImageView imgStop,
      @NonNull ImageView ivNew, @NonNull ImageView ivStickerGif, @NonNull TextView labelExchg,
      @NonNull RelativeLayout layoutOrnamentCondition, @NonNull LinearLayout layoutPrice,
      @NonNull RelativeLayout layoutTop, @NonNull LinearLayout llName,
      @NonNull TextView reviewAnim, @NonNull TextView textGetType,
      @NonNull TextView textPriceGold, @NonNull TextView tvName, @NonNull TextView tvNewType,
      @NonNull TextView tvVipPrice) {
    this.rootView = rootView;
    this.duration = duration;
    this.durationLabel = durationLabel;
    this.imgGoldIconItem = imgGoldIconItem;
    this.imgOrnamentPic = imgOrnamentPic;
    this.imgStop = imgStop;
    this.ivNew = ivNew;
    this.ivStickerGif = ivStickerGif;
    this.labelExchg = labelExchg;
    this.layoutOrnamentCondition = layoutOrnamentCondition;
    this.layoutPrice = layoutPrice;
    this.layoutTop = layoutTop;
    this.llName = llName;
    this.reviewAnim = reviewAnim;
    this.textGetType = textGetType;
    this.textPriceGold = textPriceGold;
    this.tvName = tvName;
    this.tvNewType = tvNewType;
    this.tvVipPrice = tvVipPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrnamentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrnamentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build layout parameters for the root even though
    // attaching is left to addView below. attachToParent true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.item_ornament_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrnamentViewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // The eighteen lookups run in field order and stop at the first failure. For example, suppose
    // duration through layout_price resolve but layout_top is absent. Control then breaks out at
    // the eleventh check, the remaining seven ids are never searched, and the message names
    // layout_top.
    missingId: {
      id = R.id.duration;
      ProgressBar duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_label;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.img_gold_icon_item;
      WebImageProxyView imgGoldIconItem = ViewBindings.findChildViewById(rootView, id);
      if (imgGoldIconItem == null) {
        break missingId;
      }

      id = R.id.img_ornament_pic;
      WebImageProxyView imgOrnamentPic = ViewBindings.findChildViewById(rootView, id);
      if (imgOrnamentPic == null) {
        break missingId;
      }

      id = R.id.img_stop;
      ImageView imgStop = ViewBindings.findChildViewById(rootView, id);
      if (imgStop == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.iv_sticker_gif;
      ImageView ivStickerGif = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerGif == null) {
        break missingId;
      }

      id = R.id.label_exchg;
      TextView labelExchg = ViewBindings.findChildViewById(rootView, id);
      if (labelExchg == null) {
        break missingId;
      }

      id = R.id.layout_ornament_condition;
      RelativeLayout layoutOrnamentCondition = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrnamentCondition == null) {
        break missingId;
      }

      id = R.id.layout_price;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.review_anim;
      TextView reviewAnim = ViewBindings.findChildViewById(rootView, id);
      if (reviewAnim == null) {
        break missingId;
      }

      id = R.id.text_get_type;
      TextView textGetType = ViewBindings.findChildViewById(rootView, id);
      if (textGetType == null) {
        break missingId;
      }

      id = R.id.text_price_gold;
      TextView textPriceGold = ViewBindings.findChildViewById(rootView, id);
      if (textPriceGold == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new_type;
      TextView tvNewType = ViewBindings.findChildViewById(rootView, id);
      if (tvNewType == null) {
        break missingId;
      }

      id = R.id.tv_vip_price;
      TextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrice == null) {
        break missingId;
      }

      // Only reached when none of the eighteen lookups returned null. The cast throws
      // ClassCastException unless the root is a RelativeLayout.
      return new ItemOrnamentViewBinding((RelativeLayout) rootView, duration, durationLabel,
          imgGoldIconItem, imgOrnamentPic, imgStop, ivNew, ivStickerGif, labelExchg,
          layoutOrnamentCondition, layoutPrice, layoutTop, llName, reviewAnim, textGetType,
          textPriceGold, tvName, tvNewType, tvVipPrice);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    // The same NullPointerException is thrown whichever view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
