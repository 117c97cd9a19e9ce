/*
 * Wraps the inflated bottom bar of the buy scene in one object whose public final fields point
 * straight at its child views, so callers never look them up themselves. Both inflate methods end
 * in bind, and callers may also call bind directly on a root they already hold. bind finds each
 * required child by id in a fixed order and throws as soon as one is absent, so every field of a
 * built instance is non-null. The root must be a LinearLayout, and it also serves as
 * layoutOrnamentBottom.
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

import common.widget.TimerText;

import image.view.WebImageProxyView;

public final class LayoutOrnamentFragmentBottomBuySceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageProxyView ivBuyTypeIcon;

  /**
   * Holds the same object as rootView, not a child; bind assigns it by casting the root.
   */
  @NonNull
  public final LinearLayout layoutOrnamentBottom;

  @NonNull
  public final LinearLayout llBuyType;

  @NonNull
  public final LinearLayout llBuyTypeAndDuration;

  @NonNull
  public final LinearLayout llExchgOpenDesc;

  @NonNull
  public final TimerText timer;

  @NonNull
  public final TextView timerLabel;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvBuyType;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvExchgDesc;

  @NonNull
  public final TextView tvSwitch;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private LayoutOrnamentFragmentBottomBuySceneBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView ivBuyTypeIcon, @NonNull LinearLayout layoutOrnamentBottom,
      @NonNull LinearLayout llBuyType, @NonNull LinearLayout llBuyTypeAndDuration,
      @NonNull LinearLayout llExchgOpenDesc, @NonNull TimerText timer,
      @NonNull TextView timerLabel, @NonNull TextView tvBuy, @NonNull TextView tvBuyType,
      @NonNull TextView tvDuration, @NonNull TextView tvExchgDesc, @NonNull TextView tvSwitch) {
    this.rootView = rootView;
    this.ivBuyTypeIcon = ivBuyTypeIcon;
    this.layoutOrnamentBottom = layoutOrnamentBottom;
    this.llBuyType = llBuyType;
    this.llBuyTypeAndDuration = llBuyTypeAndDuration;
    this.llExchgOpenDesc = llExchgOpenDesc;
    this.timer = timer;
    this.timerLabel = timerLabel;
    this.tvBuy = tvBuy;
    this.tvBuyType = tvBuyType;
    this.tvDuration = tvDuration;
    this.tvExchgDesc = tvExchgDesc;
    this.tvSwitch = tvSwitch;
  }

  /**
   * Returns the outer LinearLayout, which is also layoutOrnamentBottom; when inflating without
   * attaching, the caller must add this view to a hierarchy itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrnamentFragmentBottomBuySceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrnamentFragmentBottomBuySceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching happens
    // separately below, so a null parent is fine when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_ornament_fragment_bottom_buy_scene, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrnamentFragmentBottomBuySceneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it names exactly the view that
      // failed; e.g. if iv_buy_type_icon is found but ll_buy_type is not, id ends as
      // R.id.ll_buy_type and later views are never checked.
      id = R.id.iv_buy_type_icon;
      // findChildViewById searches only below the root and returns null when no descendant carries
      // this id.
      WebImageProxyView ivBuyTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBuyTypeIcon == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the inflated root is any other type, before any
      // later child is checked.
      LinearLayout layoutOrnamentBottom = (LinearLayout) rootView;

      id = R.id.ll_buy_type;
      LinearLayout llBuyType = ViewBindings.findChildViewById(rootView, id);
      if (llBuyType == null) {
        break missingId;
      }

      id = R.id.ll_buy_type_and_duration;
      LinearLayout llBuyTypeAndDuration = ViewBindings.findChildViewById(rootView, id);
      if (llBuyTypeAndDuration == null) {
        break missingId;
      }

      id = R.id.ll_exchg_open_desc;
      LinearLayout llExchgOpenDesc = ViewBindings.findChildViewById(rootView, id);
      if (llExchgOpenDesc == null) {
        break missingId;
      }

      id = R.id.timer;
      TimerText timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timer_label;
      TextView timerLabel = ViewBindings.findChildViewById(rootView, id);
      if (timerLabel == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_buy_type;
      TextView tvBuyType = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyType == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_exchg_desc;
      TextView tvExchgDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExchgDesc == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups returned non-null.
      return new LayoutOrnamentFragmentBottomBuySceneBinding((LinearLayout) rootView, ivBuyTypeIcon,
          layoutOrnamentBottom, llBuyType, llBuyTypeAndDuration, llExchgOpenDesc, timer,
          timerLabel, tvBuy, tvBuyType, tvDuration, tvExchgDesc, tvSwitch);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the view, e.g. ending in id/tv_switch when that is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never need
    // to null-check the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
