/*
 * Wraps the dialog_buy_guard layout and exposes eight required children of an RConstraintLayout
 * root as typed final fields, including a RecyclerView named items and a WebImageProxyView. Both
 * inflate overloads inflate that layout and delegate to bind, which looks the children up by id in
 * declaration order. The first missing child aborts the lookup with a NullPointerException that
 * names its resource id. Otherwise bind casts the root and builds a binding whose fields are
 * assigned once.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RFrameLayout;

import image.view.WebImageProxyView;

public final class DialogBuyGuardBinding implements ViewBinding {
  @NonNull
  private final RConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView buyButton;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final AppCompatTextView giftDescTv;

  @NonNull
  public final WebImageProxyView giftProductIv;

  @NonNull
  public final RFrameLayout giftProductLayout;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final AppCompatTextView leftDurationTv;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Reachable only from bind, which passes a non-null view for each argument, so every public
   * field is set exactly once and is never null.
   */
  private DialogBuyGuardBinding(@NonNull RConstraintLayout rootView,
      @NonNull AppCompatTextView buyButton, @NonNull AppCompatImageView closeIv,
      @NonNull AppCompatTextView giftDescTv, @NonNull WebImageProxyView giftProductIv,
      @NonNull RFrameLayout giftProductLayout, @NonNull RecyclerView items,
      @NonNull AppCompatTextView leftDurationTv, @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.closeIv = closeIv;
    this.giftDescTv = giftDescTv;
    this.giftProductIv = giftProductIv;
    this.giftProductLayout = giftProductLayout;
    this.items = items;
    this.leftDurationTv = leftDurationTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyGuardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but with the parent lets the root pick up the parent's
    // layout params; attaching happens only through addView, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_buy_guard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyGuardBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.buyButton;
      // Lookups run in this order, so if both buyButton and closeIv are absent, only buyButton is
      // reported.
      AppCompatTextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.closeIv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.giftDescTv;
      AppCompatTextView giftDescTv = ViewBindings.findChildViewById(rootView, id);
      if (giftDescTv == null) {
        break missingId;
      }

      id = R.id.giftProductIv;
      WebImageProxyView giftProductIv = ViewBindings.findChildViewById(rootView, id);
      if (giftProductIv == null) {
        break missingId;
      }

      id = R.id.giftProductLayout;
      RFrameLayout giftProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftProductLayout == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.leftDurationTv;
      AppCompatTextView leftDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (leftDurationTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root element must be an RConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new DialogBuyGuardBinding((RConstraintLayout) rootView, buyButton, closeIv, giftDescTv,
          giftProductIv, giftProductLayout, items, leftDurationTv, titleTv);
    }
    // id holds the id whose lookup failed; getResourceName turns it into the "package:id/entry"
    // form, for example ending in id/titleTv when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
