/*
 * Inflates or wraps the fragment_send_gift layout and keeps typed references to a grid view, a
 * GiftSendView and a plain marker view under a ConstraintLayout root. Both inflate overloads
 * funnel into bind, which checks the three IDs in order and throws a NullPointerException naming
 * the first missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import gift.widget.GiftSendView;

public final class FragmentSendGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WrapHeightGridView giftSendGridView;

  @NonNull
  public final GiftSendView giftSendView;

  @NonNull
  public final View vPpwLocation;

  private FragmentSendGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapHeightGridView giftSendGridView, @NonNull GiftSendView giftSendView,
      @NonNull View vPpwLocation) {
    this.rootView = rootView;
    this.giftSendGridView = giftSendGridView;
    this.giftSendView = giftSendView;
    this.vPpwLocation = vPpwLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching keeps the inflated root as the value passed to
    // bind; attaching is done afterwards only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_send_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendGiftBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.gift_send_grid_view;
      // The id variable is updated before each lookup so that, on a break, it still holds the ID
      // that failed; the resource name reported below depends on that.
      WrapHeightGridView giftSendGridView = ViewBindings.findChildViewById(rootView, id);
      if (giftSendGridView == null) {
        break missingId;
      }

      id = R.id.gift_send_view;
      GiftSendView giftSendView = ViewBindings.findChildViewById(rootView, id);
      if (giftSendView == null) {
        break missingId;
      }

      id = R.id.v_ppw_location;
      // vPpwLocation is typed as a plain View, so any view carrying this ID passes the check.
      View vPpwLocation = ViewBindings.findChildViewById(rootView, id);
      if (vPpwLocation == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root throws ClassCastException.
      return new FragmentSendGiftBinding((ConstraintLayout) rootView, giftSendGridView,
          giftSendView, vPpwLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
