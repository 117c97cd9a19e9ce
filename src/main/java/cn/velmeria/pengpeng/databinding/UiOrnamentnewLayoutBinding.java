/*
 * Wraps the ui_ornamentnew_layout layout under a ConstraintLayout root. Four children are exposed
 * as plain views: an ImageView, two RecyclerViews and a LinearLayout. Two more, btn_buy_vip and
 * v5_common_header, are wrapped in their own binding types. bind finds each child in field order,
 * and for the two nested ones it passes the found view to that type's bind. The object is built
 * only when every lookup, including the nested ones, succeeds.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiOrnamentnewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutOpenVipBinding btnBuyVip;

  @NonNull
  public final ImageView monthlyPackage;

  @NonNull
  public final RecyclerView ornamentNewRlNew;

  @NonNull
  public final RecyclerView ornamentNewRlType;

  @NonNull
  public final LinearLayout scrollViewContainer;

  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  /**
   * The fields btnBuyVip and v5CommonHeader hold nested binding objects, not views, so callers
   * reach those children through the nested binding.
   */
  private UiOrnamentnewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutOpenVipBinding btnBuyVip, @NonNull ImageView monthlyPackage,
      @NonNull RecyclerView ornamentNewRlNew, @NonNull RecyclerView ornamentNewRlType,
      @NonNull LinearLayout scrollViewContainer, @NonNull CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.btnBuyVip = btnBuyVip;
    this.monthlyPackage = monthlyPackage;
    this.ornamentNewRlNew = ornamentNewRlNew;
    this.ornamentNewRlType = ornamentNewRlType;
    this.scrollViewContainer = scrollViewContainer;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiOrnamentnewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and skips layout params built from root layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiOrnamentnewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the return value as the ConstraintLayout root; parent is used only
    // for layout params.
    View root = inflater.inflate(R.layout.ui_ornamentnew_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiOrnamentnewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookup is typed as plain View because this id marks the root of a nested layout, which
      // is handed to LayoutOpenVipBinding.bind below.
      View btnBuyVip = ViewBindings.findChildViewById(rootView, R.id.btn_buy_vip);
      if (btnBuyVip == null) {
        id = R.id.btn_buy_vip;
        break missingId;
      }
      // The nested bind runs its own checks at once. An absent child inside the nested layout
      // fails here, before monthly_package or any later id is searched.
      LayoutOpenVipBinding binding_btnBuyVip = LayoutOpenVipBinding.bind(btnBuyVip);

      ImageView monthlyPackage = ViewBindings.findChildViewById(rootView, R.id.monthly_package);
      if (monthlyPackage == null) {
        id = R.id.monthly_package;
        break missingId;
      }

      RecyclerView ornamentNewRlNew = ViewBindings.findChildViewById(rootView, R.id.ornament_new_rl_new);
      if (ornamentNewRlNew == null) {
        id = R.id.ornament_new_rl_new;
        break missingId;
      }

      RecyclerView ornamentNewRlType = ViewBindings.findChildViewById(rootView, R.id.ornament_new_rl_type);
      if (ornamentNewRlType == null) {
        id = R.id.ornament_new_rl_type;
        break missingId;
      }

      LinearLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, R.id.scroll_view_container);
      if (scrollViewContainer == null) {
        id = R.id.scroll_view_container;
        break missingId;
      }

      // This lookup comes last, so its nested CommonHeaderBinding.bind checks run only after the
      // four plain views have been found.
      View v5CommonHeader = ViewBindings.findChildViewById(rootView, R.id.v5_common_header);
      if (v5CommonHeader == null) {
        id = R.id.v5_common_header;
        break missingId;
      }
      CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException.
      return new UiOrnamentnewLayoutBinding((ConstraintLayout) rootView, binding_btnBuyVip,
          monthlyPackage, ornamentNewRlNew, ornamentNewRlType, scrollViewContainer,
          binding_v5CommonHeader);
    }
    // The id is mapped back to a package:type/entry name for the message.
    // Resources.NotFoundException is thrown if it is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
