/*
 * Gives typed access to a gift grid cell with a LinearLayout root: a RatioRelativeLayout, a count
 * text and a CircleWebImageProxyView. bind resolves gift_bg, gift_count and gift_icon in that
 * order and returns a holder only if all three exist. The inflate overloads are thin wrappers that
 * inflate the cell layout and pass its root to bind.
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

import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemCommonGiftGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioRelativeLayout giftBg;

  @NonNull
  public final TextView giftCount;

  @NonNull
  public final CircleWebImageProxyView giftIcon;

  private ItemCommonGiftGridBinding(@NonNull LinearLayout rootView,
      @NonNull RatioRelativeLayout giftBg, @NonNull TextView giftCount,
      @NonNull CircleWebImageProxyView giftIcon) {
    this.rootView = rootView;
    this.giftBg = giftBg;
    this.giftCount = giftCount;
    this.giftIcon = giftIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonGiftGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonGiftGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; the root joins parent through
    // addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_common_gift_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonGiftGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the failure message can name the missing view.
    int id;
    // ViewBindings.findChildViewById searches the descendants of rootView rather than rootView
    // itself, so none of these ids can match the root.
    missingId: {
      id = R.id.gift_bg;
      RatioRelativeLayout giftBg = ViewBindings.findChildViewById(rootView, id);
      if (giftBg == null) {
        break missingId;
      }

      id = R.id.gift_count;
      TextView giftCount = ViewBindings.findChildViewById(rootView, id);
      if (giftCount == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      CircleWebImageProxyView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      return new ItemCommonGiftGridBinding((LinearLayout) rootView, giftBg, giftCount, giftIcon);
    }
    // This point is reached only via a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
