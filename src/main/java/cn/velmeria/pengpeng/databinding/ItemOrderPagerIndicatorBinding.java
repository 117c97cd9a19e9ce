/*
 * Gives typed references to the indicator and the ordering text of the item_order_pager_indicator
 * layout, which is inflated straight into a parent supplied by the caller. inflate attaches the
 * layout to that parent and then binds against the parent itself. As a result, getRoot returns the
 * parent rather than a view from this layout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.groupviewpager.GroupChildrenIndicator;

public final class ItemOrderPagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GroupChildrenIndicator orderPagerChildrenIndicator;

  @NonNull
  public final TextView orderPagerIndicatorOrderby;

  private ItemOrderPagerIndicatorBinding(@NonNull View rootView,
      @NonNull GroupChildrenIndicator orderPagerChildrenIndicator,
      @NonNull TextView orderPagerIndicatorOrderby) {
    this.rootView = rootView;
    this.orderPagerChildrenIndicator = orderPagerChildrenIndicator;
    this.orderPagerIndicatorOrderby = orderPagerIndicatorOrderby;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime, so a null parent is rejected here before
    // inflating, with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent; its return value is not needed
    // because bind searches under parent.
    inflater.inflate(R.layout.item_order_pager_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemOrderPagerIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.order_pager_children_indicator;
      GroupChildrenIndicator orderPagerChildrenIndicator = ViewBindings.findChildViewById(rootView, id);
      if (orderPagerChildrenIndicator == null) {
        break missingId;
      }

      id = R.id.order_pager_indicator_orderby;
      TextView orderPagerIndicatorOrderby = ViewBindings.findChildViewById(rootView, id);
      if (orderPagerIndicatorOrderby == null) {
        break missingId;
      }

      // No cast: the root stays a plain View, since the parent may be of any type.
      return new ItemOrderPagerIndicatorBinding(rootView, orderPagerChildrenIndicator,
          orderPagerIndicatorOrderby);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
