/*
 * Wraps the ui_ornament_texure layout under a NestedScrollView root, exposing thirteen children as
 * public final fields. These are four image views, one of them a WebImageProxyView, a
 * WrapHeightGridView listAll, a WrapHeightRecycleView listRecommend, three LinearLayout rows and
 * four TextViews. Both inflate overloads inflate the layout and hand its root to bind. bind looks
 * up every child in field order and builds the object only if each one is found, so callers can
 * use any field without checking it against null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;
import common.widget.WrapHeightRecycleView;

import image.view.WebImageProxyView;

public final class UiOrnamentTexureBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivPayIcon;

  @NonNull
  public final WebImageProxyView ivTexture;

  @NonNull
  public final ImageView ivUseState;

  @NonNull
  public final WrapHeightGridView listAll;

  @NonNull
  public final WrapHeightRecycleView listRecommend;

  @NonNull
  public final LinearLayout llBuy;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final LinearLayout llUseState;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvUseState;

  /**
   * The constructor is private, so bind is the only source of instances, and each argument has
   * been checked against null before this runs.
   */
  private UiOrnamentTexureBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivGif,
      @NonNull ImageView ivPayIcon, @NonNull WebImageProxyView ivTexture,
      @NonNull ImageView ivUseState, @NonNull WrapHeightGridView listAll,
      @NonNull WrapHeightRecycleView listRecommend, @NonNull LinearLayout llBuy,
      @NonNull LinearLayout llSend, @NonNull LinearLayout llUseState, @NonNull TextView tvBuy,
      @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull TextView tvUseState) {
    this.rootView = rootView;
    this.ivGif = ivGif;
    this.ivPayIcon = ivPayIcon;
    this.ivTexture = ivTexture;
    this.ivUseState = ivUseState;
    this.listAll = listAll;
    this.listRecommend = listRecommend;
    this.llBuy = llBuy;
    this.llSend = llSend;
    this.llUseState = llUseState;
    this.tvBuy = tvBuy;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvUseState = tvUseState;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiOrnamentTexureBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from the inflater, its XML layout_
    // attributes are ignored, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiOrnamentTexureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater still uses parent for layout params but returns the NestedScrollView
    // root rather than parent, which bind requires.
    View root = inflater.inflate(R.layout.ui_ornament_texure, parent, false);
    if (attachToParent) {
      // The attachToParent true path needs a non-null parent; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiOrnamentTexureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups stop at the first absent id in field order. If iv_gif is present and iv_pay_icon
      // is absent, the error names iv_pay_icon and the eleven later ids are not searched.
      ImageView ivGif = ViewBindings.findChildViewById(rootView, R.id.iv_gif);
      if (ivGif == null) {
        id = R.id.iv_gif;
        break missingId;
      }

      ImageView ivPayIcon = ViewBindings.findChildViewById(rootView, R.id.iv_pay_icon);
      if (ivPayIcon == null) {
        id = R.id.iv_pay_icon;
        break missingId;
      }

      // findChildViewById returns a generic type, so the class check happens on this assignment. A
      // view with id iv_texture that is not a WebImageProxyView throws ClassCastException rather
      // than being reported as absent.
      WebImageProxyView ivTexture = ViewBindings.findChildViewById(rootView, R.id.iv_texture);
      if (ivTexture == null) {
        id = R.id.iv_texture;
        break missingId;
      }

      ImageView ivUseState = ViewBindings.findChildViewById(rootView, R.id.iv_use_state);
      if (ivUseState == null) {
        id = R.id.iv_use_state;
        break missingId;
      }

      // The same class check applies to the two custom list types. The views with list_all and
      // list_recommend must be the WrapHeightGridView and WrapHeightRecycleView classes or
      // subclasses of them.
      WrapHeightGridView listAll = ViewBindings.findChildViewById(rootView, R.id.list_all);
      if (listAll == null) {
        id = R.id.list_all;
        break missingId;
      }

      WrapHeightRecycleView listRecommend = ViewBindings.findChildViewById(rootView, R.id.list_recommend);
      if (listRecommend == null) {
        id = R.id.list_recommend;
        break missingId;
      }

      LinearLayout llBuy = ViewBindings.findChildViewById(rootView, R.id.ll_buy);
      if (llBuy == null) {
        id = R.id.ll_buy;
        break missingId;
      }

      LinearLayout llSend = ViewBindings.findChildViewById(rootView, R.id.ll_send);
      if (llSend == null) {
        id = R.id.ll_send;
        break missingId;
      }

      LinearLayout llUseState = ViewBindings.findChildViewById(rootView, R.id.ll_use_state);
      if (llUseState == null) {
        id = R.id.ll_use_state;
        break missingId;
      }

      TextView tvBuy = ViewBindings.findChildViewById(rootView, R.id.tv_buy);
      if (tvBuy == null) {
        id = R.id.tv_buy;
        break missingId;
      }

      TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        id = R.id.tv_name;
        break missingId;
      }

      TextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.tv_price);
      if (tvPrice == null) {
        id = R.id.tv_price;
        break missingId;
      }

      TextView tvUseState = ViewBindings.findChildViewById(rootView, R.id.tv_use_state);
      if (tvUseState == null) {
        id = R.id.tv_use_state;
        break missingId;
      }

      // This is reached only after all thirteen lookups succeed. The cast requires the layout root
      // to be a NestedScrollView.
      return new UiOrnamentTexureBinding((NestedScrollView) rootView, ivGif, ivPayIcon, ivTexture,
          ivUseState, listAll, listRecommend, llBuy, llSend, llUseState, tvBuy, tvName, tvPrice,
          tvUseState);
    }
    // getResourceName maps the int id to its package:type/entry name for the message. It throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
