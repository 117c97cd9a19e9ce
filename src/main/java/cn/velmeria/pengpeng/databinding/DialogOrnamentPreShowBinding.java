/*
 * Wraps the inflated dialog_ornament_pre_show layout and exposes seventeen required child views as
 * final fields, plus the RelativeLayout root through getRoot. Both inflate overloads end in bind.
 * bind looks up each child by id in a fixed order, then either builds the binding with all of them
 * or throws with the name of the first id it could not find. An instance holds nothing beyond
 * these view references, so every field points into the same root tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class DialogOrnamentPreShowBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and handed out only through getRoot; bind casts it
   * to RelativeLayout, so a root of any other type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarMagicIv;

  @NonNull
  public final RTextView btClose;

  @NonNull
  public final WebImageProxyView imgOrnamentPic;

  @NonNull
  public final WebImageProxyView ivGift;

  @NonNull
  public final WebImageProxyView ivSkin;

  @NonNull
  public final WebImageProxyView ivVip;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ImageView magicAnimation;

  @NonNull
  public final TextView reviewAnim;

  @NonNull
  public final RelativeLayout rlGift;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final RelativeLayout rlMagic;

  @NonNull
  public final RelativeLayout rlSkin;

  @NonNull
  public final RelativeLayout rlVip;

  @NonNull
  public final TextView tvEnterRoomSe;

  @NonNull
  public final TextView tvTitle;

  private DialogOrnamentPreShowBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView avatarMagicIv, @NonNull RTextView btClose,
      @NonNull WebImageProxyView imgOrnamentPic, @NonNull WebImageProxyView ivGift,
      @NonNull WebImageProxyView ivSkin, @NonNull WebImageProxyView ivVip,
      @NonNull LinearLayout llMoney, @NonNull LinearLayout llTop, @NonNull ImageView magicAnimation,
      @NonNull TextView reviewAnim, @NonNull RelativeLayout rlGift, @NonNull RelativeLayout rlImg,
      @NonNull RelativeLayout rlMagic, @NonNull RelativeLayout rlSkin,
      @NonNull RelativeLayout rlVip, @NonNull TextView tvEnterRoomSe, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.avatarMagicIv = avatarMagicIv;
    this.btClose = btClose;
    this.imgOrnamentPic = imgOrnamentPic;
    this.ivGift = ivGift;
    this.ivSkin = ivSkin;
    this.ivVip = ivVip;
    this.llMoney = llMoney;
    this.llTop = llTop;
    this.magicAnimation = magicAnimation;
    this.reviewAnim = reviewAnim;
    this.rlGift = rlGift;
    this.rlImg = rlImg;
    this.rlMagic = rlMagic;
    this.rlSkin = rlSkin;
    this.rlVip = rlVip;
    this.tvEnterRoomSe = tvEnterRoomSe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static DialogOrnamentPreShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrnamentPreShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_ornament_pre_show, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrnamentPreShowBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed and can be reported below.
    int id;
    // Each step sets id first, looks the view up under rootView and breaks out on null, so the
    // first missing view in this order ends the search and later ids are never checked.
    missingId: {
      id = R.id.avatar_magic_iv;
      CircleWebImageProxyView avatarMagicIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarMagicIv == null) {
        break missingId;
      }

      id = R.id.bt_close;
      RTextView btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.img_ornament_pic;
      WebImageProxyView imgOrnamentPic = ViewBindings.findChildViewById(rootView, id);
      if (imgOrnamentPic == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      WebImageProxyView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_skin;
      WebImageProxyView ivSkin = ViewBindings.findChildViewById(rootView, id);
      if (ivSkin == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      WebImageProxyView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayout llMoney = ViewBindings.findChildViewById(rootView, id);
      if (llMoney == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.magic_animation;
      ImageView magicAnimation = ViewBindings.findChildViewById(rootView, id);
      if (magicAnimation == null) {
        break missingId;
      }

      id = R.id.review_anim;
      TextView reviewAnim = ViewBindings.findChildViewById(rootView, id);
      if (reviewAnim == null) {
        break missingId;
      }

      id = R.id.rl_gift;
      RelativeLayout rlGift = ViewBindings.findChildViewById(rootView, id);
      if (rlGift == null) {
        break missingId;
      }

      id = R.id.rl_img;
      RelativeLayout rlImg = ViewBindings.findChildViewById(rootView, id);
      if (rlImg == null) {
        break missingId;
      }

      id = R.id.rl_magic;
      RelativeLayout rlMagic = ViewBindings.findChildViewById(rootView, id);
      if (rlMagic == null) {
        break missingId;
      }

      id = R.id.rl_skin;
      RelativeLayout rlSkin = ViewBindings.findChildViewById(rootView, id);
      if (rlSkin == null) {
        break missingId;
      }

      id = R.id.rl_vip;
      RelativeLayout rlVip = ViewBindings.findChildViewById(rootView, id);
      if (rlVip == null) {
        break missingId;
      }

      id = R.id.tv_enter_room_se;
      TextView tvEnterRoomSe = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterRoomSe == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; if the root is not a RelativeLayout,
      // this cast throws ClassCastException instead of the missing-view error.
      return new DialogOrnamentPreShowBinding((RelativeLayout) rootView, avatarMagicIv, btClose,
          imgOrnamentPic, ivGift, ivSkin, ivVip, llMoney, llTop, magicAnimation, reviewAnim, rlGift,
          rlImg, rlMagic, rlSkin, rlVip, tvEnterRoomSe, tvTitle);
    }
    // Converts the numeric id into its package:type/entry resource name, so the message shows
    // which view in the layout was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers of bind or inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
