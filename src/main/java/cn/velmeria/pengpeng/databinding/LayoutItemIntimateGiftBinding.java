/*
 * Binds the gift item layout to typed references for its root and four child views. The inflate
 * overloads feed bind, which resolves the ids in alphabetical order and then builds the object or
 * throws with the first missing id's name. giftIv is a WebImageProxyView here, as in the
 * other-friend item.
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

import image.view.WebImageProxyView;

public final class LayoutItemIntimateGiftBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView giftIv;

  @NonNull
  public final TextView giftNameTv;

  @NonNull
  public final TextView giftPrice;

  @NonNull
  public final ConstraintLayout intimateGiftCl;

  private LayoutItemIntimateGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView giftIv, @NonNull TextView giftNameTv, @NonNull TextView giftPrice,
      @NonNull ConstraintLayout intimateGiftCl) {
    this.rootView = rootView;
    this.giftIv = giftIv;
    this.giftNameTv = giftNameTv;
    this.giftPrice = giftPrice;
    this.intimateGiftCl = intimateGiftCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemIntimateGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are dropped and it is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemIntimateGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching. If attachToParent is true, the addView below attaches it,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_item_intimate_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemIntimateGiftBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // For example, if gift_iv and gift_name_tv resolve but gift_price does not, id is left at
    // R.id.gift_price and intimate_gift_cl is never looked up.
    missingId: {
      id = R.id.gift_iv;
      WebImageProxyView giftIv = ViewBindings.findChildViewById(rootView, id);
      if (giftIv == null) {
        break missingId;
      }

      id = R.id.gift_name_tv;
      TextView giftNameTv = ViewBindings.findChildViewById(rootView, id);
      if (giftNameTv == null) {
        break missingId;
      }

      id = R.id.gift_price;
      TextView giftPrice = ViewBindings.findChildViewById(rootView, id);
      if (giftPrice == null) {
        break missingId;
      }

      id = R.id.intimate_gift_cl;
      ConstraintLayout intimateGiftCl = ViewBindings.findChildViewById(rootView, id);
      if (intimateGiftCl == null) {
        break missingId;
      }

      // intimateGiftCl was found among the root's descendants, so it is a ConstraintLayout nested
      // inside rootView, distinct from it.
      return new LayoutItemIntimateGiftBinding((ConstraintLayout) rootView, giftIv, giftNameTv,
          giftPrice, intimateGiftCl);
    }
    // Reached only when a lookup failed. The message names the resource, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
