/*
 * Gives typed access to the icon, name, selection view and tab layout children of the
 * item_gift_shop_tab_indicator layout, whose root must be a RelativeLayout. The inflate overloads
 * create the tree and pass it to bind. bind checks the four children in a fixed order and builds
 * the instance through the private constructor only when all four exist. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemGiftShopTabIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView giftShopIcon;

  @NonNull
  public final TextView giftShopName;

  /**
   * Typed as a plain View, so only View members are reachable on it without a cast.
   */
  @NonNull
  public final View giftShopSelected;

  @NonNull
  public final LinearLayout giftShopTabLayout;

  private ItemGiftShopTabIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView giftShopIcon, @NonNull TextView giftShopName,
      @NonNull View giftShopSelected, @NonNull LinearLayout giftShopTabLayout) {
    this.rootView = rootView;
    this.giftShopIcon = giftShopIcon;
    this.giftShopName = giftShopName;
    this.giftShopSelected = giftShopSelected;
    this.giftShopTabLayout = giftShopTabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftShopTabIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftShopTabIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only provides layout params; when attachToParent
    // is true the caller must pass a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.item_gift_shop_tab_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftShopTabIndicatorBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; a break leaves it pointing at the missing child. If
    // icon and name are found but gift_shop_selected is not, the message names gift_shop_selected
    // and gift_shop_tab_layout is never checked.
    int id;
    missingId: {
      id = R.id.gift_shop_icon;
      AppCompatImageView giftShopIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftShopIcon == null) {
        break missingId;
      }

      id = R.id.gift_shop_name;
      TextView giftShopName = ViewBindings.findChildViewById(rootView, id);
      if (giftShopName == null) {
        break missingId;
      }

      id = R.id.gift_shop_selected;
      View giftShopSelected = ViewBindings.findChildViewById(rootView, id);
      if (giftShopSelected == null) {
        break missingId;
      }

      id = R.id.gift_shop_tab_layout;
      LinearLayout giftShopTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftShopTabLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a root that is not a RelativeLayout.
      return new ItemGiftShopTabIndicatorBinding((RelativeLayout) rootView, giftShopIcon,
          giftShopName, giftShopSelected, giftShopTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
