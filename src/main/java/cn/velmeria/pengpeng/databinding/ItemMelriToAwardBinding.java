/*
 * Turns the item_wealth_reward_award layout into a typed holder of its root ConstraintLayout and
 * six child views. A caller either inflates the layout through one of the two inflate overloads,
 * which both end in bind, or hands an already inflated view straight to bind. bind resolves the
 * children in a fixed order and either builds the holder or throws for the first id it cannot
 * find, so a returned instance has no null fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

import image.view.WebImageProxyView;

/**
 * The constructor is private, so bind is the only way to create an instance, and every field is
 * final and set once there.
 */
public final class ItemMelriToAwardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RTextView btnGet;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final WebImageProxyView melriToItemAward;

  @NonNull
  public final ImageView melriToItemBg;

  @NonNull
  public final WebImageProxyView melriToItemBgAnim;

  @NonNull
  public final ImageView melriToItemReceived;

  private ItemMelriToAwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RTextView btnGet, @NonNull ConstraintLayout cl,
      @NonNull WebImageProxyView melriToItemAward, @NonNull ImageView melriToItemBg,
      @NonNull WebImageProxyView melriToItemBgAnim,
      @NonNull ImageView melriToItemReceived) {
    this.rootView = rootView;
    this.btnGet = btnGet;
    this.cl = cl;
    this.melriToItemAward = melriToItemAward;
    this.melriToItemBg = melriToItemBg;
    this.melriToItemBgAnim = melriToItemBgAnim;
    this.melriToItemReceived = melriToItemReceived;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMelriToAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMelriToAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the item's own root,
    // which bind needs, while parent still supplies layout params. When attachToParent is true,
    // parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.item_wealth_reward_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMelriToAwardBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.btn_get;
      RTextView btnGet = ViewBindings.findChildViewById(rootView, id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.wealth_reward_item_award;
      WebImageProxyView melriToItemAward = ViewBindings.findChildViewById(rootView, id);
      if (melriToItemAward == null) {
        break missingId;
      }

      id = R.id.wealth_reward_item_bg;
      ImageView melriToItemBg = ViewBindings.findChildViewById(rootView, id);
      if (melriToItemBg == null) {
        break missingId;
      }

      id = R.id.wealth_reward_item_bg_anim;
      WebImageProxyView melriToItemBgAnim = ViewBindings.findChildViewById(rootView, id);
      if (melriToItemBgAnim == null) {
        break missingId;
      }

      id = R.id.wealth_reward_item_received;
      ImageView melriToItemReceived = ViewBindings.findChildViewById(rootView, id);
      if (melriToItemReceived == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout itself; any other view
      // type raises ClassCastException here.
      return new ItemMelriToAwardBinding((ConstraintLayout) rootView, btnGet, cl,
          melriToItemAward, melriToItemBg, melriToItemBgAnim,
          melriToItemReceived);
    }
    // Reached only through a break, so id names the first missing view. For example, with btn_get
    // present and cl absent, id is R.id.cl and the message ends with its resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
