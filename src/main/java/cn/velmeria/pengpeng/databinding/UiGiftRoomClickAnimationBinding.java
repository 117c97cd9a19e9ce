/*
 * Binds the views of the ui_gift_room_click_animation layout to typed final fields so callers
 * reach them without their own lookups. Both inflate overloads create the layout and hand its root
 * to bind. bind looks up eight children by id, reuses the root itself as giftAnimRoot, and passes
 * everything to the private constructor. A binding exists only when every child was found;
 * otherwise bind throws before any object is built, and since the fields are final the set never
 * changes afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import gift.widget.ScaleAnimView;
import gift.widget.ShakeAnimView;
import gift.widget.StarAnimView;

import image.view.CircleWebImageProxyView;

public final class UiGiftRoomClickAnimationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView giftAnimFlowerLanguage;

  @NonNull
  public final CircleWebImageProxyView giftAnimGiverAvatar;

  @NonNull
  public final TextView giftAnimInfo;

  @NonNull
  public final RelativeLayout giftAnimLayout;

  /**
   * Not found by id: bind sets it to the root view itself, so it and getRoot() refer to one
   * object.
   */
  @NonNull
  public final RelativeLayout giftAnimRoot;

  @NonNull
  public final ScaleAnimView giftAnimScaleView;

  @NonNull
  public final ShakeAnimView giftAnimShakeView;

  @NonNull
  public final StarAnimView giftAnimStarView;

  @NonNull
  public final LinearLayout giftAnimUserInfo;

  private UiGiftRoomClickAnimationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView giftAnimFlowerLanguage, @NonNull CircleWebImageProxyView giftAnimGiverAvatar,
      @NonNull TextView giftAnimInfo, @NonNull RelativeLayout giftAnimLayout,
      @NonNull RelativeLayout giftAnimRoot, @NonNull ScaleAnimView giftAnimScaleView,
      @NonNull ShakeAnimView giftAnimShakeView, @NonNull StarAnimView giftAnimStarView,
      @NonNull LinearLayout giftAnimUserInfo) {
    this.rootView = rootView;
    this.giftAnimFlowerLanguage = giftAnimFlowerLanguage;
    this.giftAnimGiverAvatar = giftAnimGiverAvatar;
    this.giftAnimInfo = giftAnimInfo;
    this.giftAnimLayout = giftAnimLayout;
    this.giftAnimRoot = giftAnimRoot;
    this.giftAnimScaleView = giftAnimScaleView;
    this.giftAnimShakeView = giftAnimShakeView;
    this.giftAnimStarView = giftAnimStarView;
    this.giftAnimUserInfo = giftAnimUserInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGiftRoomClickAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes get no parent-derived layout params and
    // the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGiftRoomClickAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach so that bind sees the bare root; the parent here only
    // supplies layout params. With attachToParent true the parent must not be null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.ui_gift_room_click_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGiftRoomClickAnimationBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id set.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so the exception names only the
      // first absent id: if both the avatar and the info view are absent, only
      // gift_anim_giver_avatar is reported.
      id = R.id.gift_anim_flower_language;
      TextView giftAnimFlowerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimFlowerLanguage == null) {
        break missingId;
      }

      id = R.id.gift_anim_giver_avatar;
      CircleWebImageProxyView giftAnimGiverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimGiverAvatar == null) {
        break missingId;
      }

      id = R.id.gift_anim_info;
      TextView giftAnimInfo = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimInfo == null) {
        break missingId;
      }

      id = R.id.gift_anim_layout;
      RelativeLayout giftAnimLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout; it comes after
      // the first four lookups, so a missing child among those is reported first.
      RelativeLayout giftAnimRoot = (RelativeLayout) rootView;

      id = R.id.gift_anim_scale_view;
      ScaleAnimView giftAnimScaleView = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimScaleView == null) {
        break missingId;
      }

      id = R.id.gift_anim_shake_view;
      ShakeAnimView giftAnimShakeView = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimShakeView == null) {
        break missingId;
      }

      id = R.id.gift_anim_star_view;
      StarAnimView giftAnimStarView = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimStarView == null) {
        break missingId;
      }

      id = R.id.gift_anim_user_info;
      LinearLayout giftAnimUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimUserInfo == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new UiGiftRoomClickAnimationBinding((RelativeLayout) rootView,
          giftAnimFlowerLanguage, giftAnimGiverAvatar, giftAnimInfo, giftAnimLayout, giftAnimRoot,
          giftAnimScaleView, giftAnimShakeView, giftAnimStarView, giftAnimUserInfo);
    }
    // id still holds the value assigned just before the break, which is the missing view's id;
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
