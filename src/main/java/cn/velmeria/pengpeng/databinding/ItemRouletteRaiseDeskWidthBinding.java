/*
 * Holds typed references to the views of the item_roulette_raise_desk_width layout: a
 * ConstraintLayout root with two WebImageProxyView avatars, an RView, a Group, and an AppCompat
 * image view and text view. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up all six children by id and creates the binding only when every one is found;
 * otherwise it throws. Callers then read the final fields and getRoot instead of searching the
 * tree themselves.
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

public final class ItemRouletteRaiseDeskWidthBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout, so getRoot returns the concrete layout type and
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView firstAvatar;

  @NonNull
  public final RView flashView;

  @NonNull
  public final Group goldCoinGroup;

  @NonNull
  public final AppCompatImageView goldCoinIv;

  @NonNull
  public final AppCompatTextView goldCoinTv;

  @NonNull
  public final WebImageProxyView secondAvatar;

  private ItemRouletteRaiseDeskWidthBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemRouletteRaiseDeskWidthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, and the
    // root is never attached; the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouletteRaiseDeskWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means a non-null parent only supplies layout params, and attaching
    // happens separately through addView. attachToParent true therefore needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_roulette_raise_desk_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouletteRaiseDeskWidthBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, so the
    // constructor is skipped. The lookups run in field order, so if flashView and goldCoinTv are
    // both absent, the message names flashView.
    missingId: {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type raises
      // ClassCastException here, not the missing-view exception.
      return new ItemRouletteRaiseDeskWidthBinding((ConstraintLayout) rootView, firstAvatar,
          flashView, goldCoinGroup, goldCoinIv, goldCoinTv, secondAvatar);
    }
    // Reached only through a break, so id is the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
