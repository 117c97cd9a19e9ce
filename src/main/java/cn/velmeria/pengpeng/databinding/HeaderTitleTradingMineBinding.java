/*
 * Inflates or wraps the header_title_trading_mine layout and keeps typed references to its price
 * text view and four span views. Both inflate overloads lead into bind, the one place where child
 * views are looked up and checked. As a result, a binding either comes back with every field set
 * or is never created.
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

public final class HeaderTitleTradingMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final View span0;

  @NonNull
  public final View span1;

  @NonNull
  public final View span2;

  @NonNull
  public final View span3;

  /**
   * Private, so every instance comes from bind after all five views have been found.
   */
  private HeaderTitleTradingMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView price, @NonNull View span0, @NonNull View span1,
      @NonNull View span2, @NonNull View span3) {
    this.rootView = rootView;
    this.price = price;
    this.span0 = span0;
    this.span1 = span1;
    this.span2 = span2;
    this.span3 = span3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTitleTradingMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTitleTradingMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout's own root rather than
    // the parent, and the parent only supplies layout params.
    View root = inflater.inflate(R.layout.header_title_trading_mine, parent, false);
    // Attaching is done by hand afterwards, which needs a non-null parent whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTitleTradingMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Views are looked up in field order and the first miss ends the search. If price is found but
    // span0 is not, id still holds R.id.span0 and only that one is reported.
    missingId: {
      id = R.id.price;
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

      return new HeaderTitleTradingMineBinding((ConstraintLayout) rootView, price, span0, span1,
          span2, span3);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
