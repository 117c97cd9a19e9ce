/*
 * Binds the ui_cp_details layout, a FrameLayout root, to thirteen typed child views: borders,
 * circular avatar images, a background image, containers, text fields and a styled praise text.
 * Callers either inflate through one of the two inflate overloads or wrap an existing view with
 * bind. Both routes end in bind, which looks up every child in a fixed order and builds the
 * binding only when all of them are present. The first absent child aborts with a
 * NullPointerException that names its resource, so a layout change that drops or renames an ID
 * fails at bind time instead of on later field use.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import couple.widget.StokeTextView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class UiCpDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View borderFirst;

  @NonNull
  public final View borderSecond;

  @NonNull
  public final CircleWebImageProxyView headFirst;

  @NonNull
  public final CircleWebImageProxyView headSecond;

  @NonNull
  public final WebImageProxyView ivCpBg;

  @NonNull
  public final ImageView ivPunch;

  @NonNull
  public final LinearLayout llAccompany;

  @NonNull
  public final LinearLayout llCpBg;

  @NonNull
  public final TextView tvAccompanyValue;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvNameFirst;

  @NonNull
  public final TextView tvNameSecond;

  @NonNull
  public final StokeTextView tvPraise;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field holds a non-null view.
   * Several parameters share a type (two Views, four TextViews), so a swapped argument would still
   * compile; keep the call in bind in the same order as these parameters.
   */
  private UiCpDetailsBinding(@NonNull FrameLayout rootView, @NonNull View borderFirst,
      @NonNull View borderSecond, @NonNull CircleWebImageProxyView headFirst,
      @NonNull CircleWebImageProxyView headSecond, @NonNull WebImageProxyView ivCpBg,
      @NonNull ImageView ivPunch, @NonNull LinearLayout llAccompany,
      @NonNull LinearLayout llCpBg, @NonNull TextView tvAccompanyValue,
      @NonNull TextView tvDays, @NonNull TextView tvNameFirst, @NonNull TextView tvNameSecond,
      @NonNull StokeTextView tvPraise) {
    this.rootView = rootView;
    this.borderFirst = borderFirst;
    this.borderSecond = borderSecond;
    this.headFirst = headFirst;
    this.headSecond = headSecond;
    this.ivCpBg = ivCpBg;
    this.ivPunch = ivPunch;
    this.llAccompany = llAccompany;
    this.llCpBg = llCpBg;
    this.tvAccompanyValue = tvAccompanyValue;
    this.tvDays = tvDays;
    this.tvNameFirst = tvNameFirst;
    this.tvNameSecond = tvNameSecond;
    this.tvPraise = tvPraise;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCpDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's own
    // layout attributes take effect only once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCpDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true: the parent only supplies layout
    // params here, and the add happens below, so bind receives the same root either way. If
    // attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.ui_cp_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCpDetailsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The lookups run in this order, so when several IDs are missing only the earliest one is
      // reported. For example, with both iv_punch and tv_days absent, the message names iv_punch.
      View borderFirst = ViewBindings.findChildViewById(rootView, R.id.borderFirst);
      if (borderFirst == null) {
        id = R.id.borderFirst;
        break missingId;
      }

      View borderSecond = ViewBindings.findChildViewById(rootView, R.id.borderSecond);
      if (borderSecond == null) {
        id = R.id.borderSecond;
        break missingId;
      }

      CircleWebImageProxyView headFirst = ViewBindings.findChildViewById(rootView, R.id.head_first);
      if (headFirst == null) {
        id = R.id.head_first;
        break missingId;
      }

      CircleWebImageProxyView headSecond = ViewBindings.findChildViewById(rootView, R.id.head_second);
      if (headSecond == null) {
        id = R.id.head_second;
        break missingId;
      }

      WebImageProxyView ivCpBg = ViewBindings.findChildViewById(rootView, R.id.iv_cp_bg);
      if (ivCpBg == null) {
        id = R.id.iv_cp_bg;
        break missingId;
      }

      ImageView ivPunch = ViewBindings.findChildViewById(rootView, R.id.iv_punch);
      if (ivPunch == null) {
        id = R.id.iv_punch;
        break missingId;
      }

      LinearLayout llAccompany = ViewBindings.findChildViewById(rootView, R.id.ll_accompany);
      if (llAccompany == null) {
        id = R.id.ll_accompany;
        break missingId;
      }

      LinearLayout llCpBg = ViewBindings.findChildViewById(rootView, R.id.ll_cp_bg);
      if (llCpBg == null) {
        id = R.id.ll_cp_bg;
        break missingId;
      }

      TextView tvAccompanyValue = ViewBindings.findChildViewById(rootView, R.id.tv_accompany_value);
      if (tvAccompanyValue == null) {
        id = R.id.tv_accompany_value;
        break missingId;
      }

      TextView tvDays = ViewBindings.findChildViewById(rootView, R.id.tv_days);
      if (tvDays == null) {
        id = R.id.tv_days;
        break missingId;
      }

      TextView tvNameFirst = ViewBindings.findChildViewById(rootView, R.id.tv_name_first);
      if (tvNameFirst == null) {
        id = R.id.tv_name_first;
        break missingId;
      }

      TextView tvNameSecond = ViewBindings.findChildViewById(rootView, R.id.tv_name_second);
      if (tvNameSecond == null) {
        id = R.id.tv_name_second;
        break missingId;
      }

      StokeTextView tvPraise = ViewBindings.findChildViewById(rootView, R.id.tv_praise);
      if (tvPraise == null) {
        id = R.id.tv_praise;
        break missingId;
      }

      // The cast assumes the inflated root is a FrameLayout. A different root type throws
      // ClassCastException here instead of the missing-view exception.
      return new UiCpDetailsBinding((FrameLayout) rootView, borderFirst, borderSecond, headFirst,
          headSecond, ivCpBg, ivPunch, llAccompany, llCpBg, tvAccompanyValue, tvDays, tvNameFirst,
          tvNameSecond, tvPraise);
    }
    // This point is reached only through a break, with id set to the absent view. getResourceName
    // returns a string of the form package:id/name, for example one ending in id/tv_praise, and
    // that string becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
