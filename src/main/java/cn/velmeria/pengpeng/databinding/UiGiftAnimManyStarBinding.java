/*
 * Binds the ui_gift_anim_many_star layout, a RelativeLayout root holding a GiftAnimGenderLayout, a
 * WebImageProxyView and three ImageViews numbered 1 to 3. inflate always produces a detached root
 * and attaches it only on request. bind then finds the five views by id in field order and builds
 * the binding, or throws a NullPointerException naming the first id not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.core.widget.GiftAnimGenderLayout;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class UiGiftAnimManyStarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The nested GiftAnimGenderLayout is reached only through this one field; none of its own
   * children are bound here.
   */
  @NonNull
  public final GiftAnimGenderLayout giftAnimByGender;

  @NonNull
  public final WebImageProxyView giftAnimFlower;

  @NonNull
  public final ImageView giftAnimStar1;

  @NonNull
  public final ImageView giftAnimStar2;

  @NonNull
  public final ImageView giftAnimStar3;

  private UiGiftAnimManyStarBinding(@NonNull RelativeLayout rootView,
      @NonNull GiftAnimGenderLayout giftAnimByGender, @NonNull WebImageProxyView giftAnimFlower,
      @NonNull ImageView giftAnimStar1, @NonNull ImageView giftAnimStar2,
      @NonNull ImageView giftAnimStar3) {
    this.rootView = rootView;
    this.giftAnimByGender = giftAnimByGender;
    this.giftAnimFlower = giftAnimFlower;
    this.giftAnimStar1 = giftAnimStar1;
    this.giftAnimStar2 = giftAnimStar2;
    this.giftAnimStar3 = giftAnimStar3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGiftAnimManyStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGiftAnimManyStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflated root gets layout params suited to it. With a null
    // parent, as from the one-argument overload, none are derived, and attachToParent must then
    // stay false.
    View root = inflater.inflate(R.layout.ui_gift_anim_many_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGiftAnimManyStarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gift_anim_by_gender;
      // The lookup result is cast to GiftAnimGenderLayout on assignment. Another view type under
      // gift_anim_by_gender fails with ClassCastException before the null check.
      GiftAnimGenderLayout giftAnimByGender = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimByGender == null) {
        break missingId;
      }

      id = R.id.gift_anim_flower;
      WebImageProxyView giftAnimFlower = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimFlower == null) {
        break missingId;
      }

      // Each star has its own id and lookup. If gift_anim_star_2 is missing, star 1 has already
      // been found, but the exception names gift_anim_star_2 and star 3 is never searched.
      id = R.id.gift_anim_star_1;
      ImageView giftAnimStar1 = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimStar1 == null) {
        break missingId;
      }

      id = R.id.gift_anim_star_2;
      ImageView giftAnimStar2 = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimStar2 == null) {
        break missingId;
      }

      id = R.id.gift_anim_star_3;
      ImageView giftAnimStar3 = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimStar3 == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; calling bind directly with another view
      // type throws ClassCastException here.
      return new UiGiftAnimManyStarBinding((RelativeLayout) rootView, giftAnimByGender,
          giftAnimFlower, giftAnimStar1, giftAnimStar2, giftAnimStar3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
