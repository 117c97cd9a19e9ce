/*
 * Gives typed access to the red_dot and title children of the item_gift_shop_page_indicator
 * layout, whose root must be a ConstraintLayout. Both inflate overloads build the view tree and
 * pass it to bind, which looks up each child and then builds the instance through the private
 * constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public final class ItemGiftShopPageIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RedDotView redDot;

  @NonNull
  public final TextView title;

  private ItemGiftShopPageIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RedDotView redDot, @NonNull TextView title) {
    this.rootView = rootView;
    this.redDot = redDot;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftShopPageIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftShopPageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // happens below, which means a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_gift_shop_page_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftShopPageIndicatorBinding bind(@NonNull View rootView) {
    // When a break leaves the block, id still holds the ID that was being looked up, so the
    // exception names the first child that was absent; with red_dot found but title missing, id is
    // R.id.title.
    int id;
    missingId: {
      id = R.id.red_dot;
      RedDotView redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ItemGiftShopPageIndicatorBinding((ConstraintLayout) rootView, redDot, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
