/*
 * Binds the header_title_trading layout, a ConstraintLayout root holding a price text view and
 * four span views. bind looks up price and then span0 to span3, stops at the first one that is
 * missing and throws NullPointerException naming it. Otherwise it builds the binding from those
 * views and the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class HeaderTitleTradingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView price;

  /**
   * The span fields are typed as plain View, so a view of any class with these ids is accepted and
   * their assignment casts can't fail.
   */
  @NonNull
  public final View span0;

  @NonNull
  public final View span1;

  @NonNull
  public final View span2;

  @NonNull
  public final View span3;

  /**
   * tradingHeader is the root view itself, the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout tradingHeader;

  private HeaderTitleTradingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView price, @NonNull View span0, @NonNull View span1,
      @NonNull View span2, @NonNull View span3, @NonNull ConstraintLayout tradingHeader) {
    this.rootView = rootView;
    this.price = price;
    this.span0 = span0;
    this.span1 = span1;
    this.span2 = span2;
    this.span3 = span3;
    this.tradingHeader = tradingHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTitleTradingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTitleTradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_title_trading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTitleTradingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.price;
      // price must be an AppCompatTextView or a subclass; any other view class with this id fails
      // the assignment cast with ClassCastException.
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.span0;
      View span0 = ViewBindings.findChildViewById(rootView, id);
      if (span0 == null) {
        break missingId;
      }

      id = R.id.span1;
      View span1 = ViewBindings.findChildViewById(rootView, id);
      if (span1 == null) {
        break missingId;
      }

      id = R.id.span2;
      View span2 = ViewBindings.findChildViewById(rootView, id);
      if (span2 == null) {
        break missingId;
      }

      id = R.id.span3;
      View span3 = ViewBindings.findChildViewById(rootView, id);
      if (span3 == null) {
        break missingId;
      }

      // tradingHeader needs no lookup: it is the root, taken by cast, so it can't be missing and
      // needs no null check. A root that isn't a ConstraintLayout throws ClassCastException here.
      ConstraintLayout tradingHeader = (ConstraintLayout) rootView;

      return new HeaderTitleTradingBinding((ConstraintLayout) rootView, price, span0, span1, span2,
          span3, tradingHeader);
    }
    // At this point id holds whichever of the five child ids failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
