/*
 * Binds the fragment_gift_locker layout. inflate produces the view tree, and bind collects five
 * descendants by id plus the root itself. rootLayout is the same object as the private root that
 * getRoot returns, so it needs no lookup and can never be the id reported as missing. When a
 * required child is absent, bind throws and names the first absent id in lookup order.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import gift.widget.GiftSendView;

public final class FragmentGiftLockerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final RecyclerView giftRecyclerView;

  @NonNull
  public final GiftSendView giftSendView;

  @NonNull
  public final ImageView iconView;

  /**
   * Same instance as rootView and the getRoot result, so changes made through any of them affect
   * the one root view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View vPpwLocation;

  private FragmentGiftLockerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyLayout, @NonNull RecyclerView giftRecyclerView,
      @NonNull GiftSendView giftSendView, @NonNull ImageView iconView,
      @NonNull ConstraintLayout rootLayout, @NonNull View vPpwLocation) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.giftRecyclerView = giftRecyclerView;
    this.giftSendView = giftSendView;
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.vPpwLocation = vPpwLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftLockerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftLockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind. When attachToParent
    // is true, the parent adds the root itself and must not be null.
    View root = inflater.inflate(R.layout.fragment_gift_locker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftLockerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups go emptyLayout, giftRecyclerView, giftSendView, iconView, then v_ppw_location.
      // If iconView and v_ppw_location are both gone, the error names iconView.
      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.giftRecyclerView;
      RecyclerView giftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftRecyclerView == null) {
        break missingId;
      }

      id = R.id.giftSendView;
      GiftSendView giftSendView = ViewBindings.findChildViewById(rootView, id);
      if (giftSendView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Taken from rootView by a cast, not by lookup, so this step cannot end in a missing-id
      // error. It throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.v_ppw_location;
      View vPpwLocation = ViewBindings.findChildViewById(rootView, id);
      if (vPpwLocation == null) {
        break missingId;
      }

      // The first and sixth arguments are the same root view.
      return new FragmentGiftLockerBinding((ConstraintLayout) rootView, emptyLayout,
          giftRecyclerView, giftSendView, iconView, rootLayout, vPpwLocation);
    }
    // id still holds the failed lookup, so the message names exactly that view, as
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
