/*
 * Wraps the view tree of the ui_visitor_new layout: a ConstraintLayout root, a Button, a
 * FrameLayout, a PtrWithListView, a NoWealthLayout and a nested CommonHeaderBinding. bind finds
 * the five children by id in a fixed order. It then builds the header binding from the found
 * header view, so one bind call covers both this layout and the header.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import profile.widget.NoWealthLayout;

public final class UiVisitorNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBuyVip;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final PtrWithListView list;

  @NonNull
  public final NoWealthLayout noWealthLayout;

  /**
   * Holds the CommonHeaderBinding made from the view found under v5_common_header, not that view
   * itself.
   */
  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  private UiVisitorNewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBuyVip,
      @NonNull FrameLayout framelayout, @NonNull PtrWithListView list,
      @NonNull NoWealthLayout noWealthLayout, @NonNull CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.btnBuyVip = btnBuyVip;
    this.framelayout = framelayout;
    this.list = list;
    this.noWealthLayout = noWealthLayout;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiVisitorNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiVisitorNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to parent. That happens on the next line only on request, so bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.ui_visitor_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiVisitorNewBinding bind(@NonNull View rootView) {
    int id;
    // The header is looked up last. A missing header skips both its own binding and construction
    // of this one, and id still names v5_common_header in the message.
    missingId: {
      id = R.id.btn_buy_vip;
      Button btnBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyVip == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      id = R.id.list;
      PtrWithListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_wealth_layout;
      NoWealthLayout noWealthLayout = ViewBindings.findChildViewById(rootView, id);
      if (noWealthLayout == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      // Typed as View, since the field keeps the nested binding built from it, not the view.
      View v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }
      // Runs only after the header view was found. Anything this call throws propagates out of
      // bind unchanged, since the call sits inside the labeled block but outside any catch.
      CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

      return new UiVisitorNewBinding((ConstraintLayout) rootView, btnBuyVip, framelayout, list,
          noWealthLayout, binding_v5CommonHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
