/*
 * Inflates or wraps the item_roulette_raise_desk_height layout and holds typed references to six
 * of its child views on a ConstraintLayout root. The inflate overloads create the tree without
 * attaching it, attach it when asked, and then rely on bind, which checks that each required ID is
 * present in a fixed order. When all six are found, bind returns the binding. When one is missing,
 * it stops and throws with that ID's resource name, so no partly filled binding is ever returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RView;

import image.view.WebImageProxyView;

public final class ItemRouletteRaiseDeskHeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView firstAvatar;

  @NonNull
  public final RView flashView;

  /**
   * As a ConstraintLayout Group, its visibility is applied to the views it references, so one call
   * can show or hide all of them together.
   */
  @NonNull
  public final Group goldCoinGroup;

  @NonNull
  public final AppCompatImageView goldCoinIv;

  @NonNull
  public final AppCompatTextView goldCoinTv;

  @NonNull
  public final WebImageProxyView secondAvatar;

  private ItemRouletteRaiseDeskHeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView firstAvatar, @NonNull RView flashView,
      @NonNull Group goldCoinGroup, @NonNull AppCompatImageView goldCoinIv,
      @NonNull AppCompatTextView goldCoinTv, @NonNull WebImageProxyView secondAvatar) {
    this.rootView = rootView;
    this.firstAvatar = firstAvatar;
    this.flashView = flashView;
    this.goldCoinGroup = goldCoinGroup;
    this.goldCoinIv = goldCoinIv;
    this.goldCoinTv = goldCoinTv;
    this.secondAvatar = secondAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouletteRaiseDeskHeightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container LayoutParams until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouletteRaiseDeskHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent, so it is kept false and any
    // attaching is done on the next lines.
    View root = inflater.inflate(R.layout.item_roulette_raise_desk_height, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent; true with a null parent throws NullPointerException
      // after inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouletteRaiseDeskHeightBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID for the error.
    int id;
    missingId: {
      // The order of the checks decides the error: with firstAvatar and secondAvatar both absent,
      // firstAvatar is the one reported.
      id = R.id.firstAvatar;
      WebImageProxyView firstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (firstAvatar == null) {
        break missingId;
      }

      id = R.id.flashView;
      RView flashView = ViewBindings.findChildViewById(rootView, id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.goldCoinGroup;
      Group goldCoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (goldCoinGroup == null) {
        break missingId;
      }

      id = R.id.goldCoinIv;
      AppCompatImageView goldCoinIv = ViewBindings.findChildViewById(rootView, id);
      if (goldCoinIv == null) {
        break missingId;
      }

      id = R.id.goldCoinTv;
      AppCompatTextView goldCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (goldCoinTv == null) {
        break missingId;
      }

      id = R.id.secondAvatar;
      WebImageProxyView secondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondAvatar == null) {
        break missingId;
      }

      // firstAvatar and secondAvatar share a type, so swapping them here would compile but
      // exchange the two fields; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ItemRouletteRaiseDeskHeightBinding((ConstraintLayout) rootView, firstAvatar,
          flashView, goldCoinGroup, goldCoinIv, goldCoinTv, secondAvatar);
    }
    // getResourceName turns the failed ID into a package:type/entry name, such as one ending in
    // ":id/goldCoinTv", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
