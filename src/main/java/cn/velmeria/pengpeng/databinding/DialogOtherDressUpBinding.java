/*
 * Wraps the inflated dialog_other_dress_up layout and exposes fourteen required child views, among
 * them a ViewFlipper and a YWRecyclerView, as final fields, with the RelativeLayout root available
 * through getRoot. inflate creates the tree and passes it to bind. bind looks up each id in
 * declaration order, then either constructs the binding with all of them or throws with the name
 * of the first id that is missing. An instance holds no state beyond these references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.YWRecyclerView;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class DialogOtherDressUpBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to RelativeLayout, so the layout's root
   * must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btExchange;

  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final WebImageProxyView imgOrnamentPic;

  @NonNull
  public final ImageView ivPayIcon;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final YWRecyclerView payOptionRecyclerView;

  @NonNull
  public final TextView reviewAnim;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvEnterRoomSe;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipPriceVipIndicate;

  /**
   * Private: instances come only from bind, which supplies a view for every parameter once all
   * lookups have succeeded.
   */
  private DialogOtherDressUpBinding(@NonNull RelativeLayout rootView, @NonNull Button btExchange,
      @NonNull ViewFlipper flipper, @NonNull WebImageProxyView imgOrnamentPic,
      @NonNull ImageView ivPayIcon, @NonNull LinearLayout llMoney, @NonNull LinearLayout llTop,
      @NonNull YWRecyclerView payOptionRecyclerView, @NonNull TextView reviewAnim,
      @NonNull RelativeLayout rlImg, @NonNull RelativeLayout rlTop, @NonNull TextView tvEnterRoomSe,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle, @NonNull TextView tvVipPriceVipIndicate) {
    this.rootView = rootView;
    this.btExchange = btExchange;
    this.flipper = flipper;
    this.imgOrnamentPic = imgOrnamentPic;
    this.ivPayIcon = ivPayIcon;
    this.llMoney = llMoney;
    this.llTop = llTop;
    this.payOptionRecyclerView = payOptionRecyclerView;
    this.reviewAnim = reviewAnim;
    this.rlImg = rlImg;
    this.rlTop = rlTop;
    this.tvEnterRoomSe = tvEnterRoomSe;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvVipPriceVipIndicate = tvVipPriceVipIndicate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the root detached for the caller.
   */
  @NonNull
  public static DialogOtherDressUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtherDressUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attachment happens below, so bind
    // always receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.dialog_other_dress_up, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtherDressUpBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the id that failed is still available after a break.
    int id;
    // Example: if tv_price is absent, every lookup through tv_enter_room_se succeeds, id is then
    // set to R.id.tv_price, the lookup returns null and the break leaves with id still tv_price.
    // tv_title and tv_vip_price_vip_indicate are never looked up.
    missingId: {
      id = R.id.bt_exchange;
      Button btExchange = ViewBindings.findChildViewById(rootView, id);
      if (btExchange == null) {
        break missingId;
      }

      id = R.id.flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.img_ornament_pic;
      WebImageProxyView imgOrnamentPic = ViewBindings.findChildViewById(rootView, id);
      if (imgOrnamentPic == null) {
        break missingId;
      }

      id = R.id.iv_pay_icon;
      ImageView ivPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPayIcon == null) {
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

      id = R.id.pay_option_recycler_view;
      // The result is assigned to a YWRecyclerView, so a view of another class under this id makes
      // the assignment throw ClassCastException rather than the missing-view error.
      YWRecyclerView payOptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (payOptionRecyclerView == null) {
        break missingId;
      }

      id = R.id.review_anim;
      TextView reviewAnim = ViewBindings.findChildViewById(rootView, id);
      if (reviewAnim == null) {
        break missingId;
      }

      id = R.id.rl_img;
      RelativeLayout rlImg = ViewBindings.findChildViewById(rootView, id);
      if (rlImg == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_enter_room_se;
      TextView tvEnterRoomSe = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterRoomSe == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_price_vip_indicate;
      TextView tvVipPriceVipIndicate = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPriceVipIndicate == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the root cast requires a
      // RelativeLayout.
      return new DialogOtherDressUpBinding((RelativeLayout) rootView, btExchange, flipper,
          imgOrnamentPic, ivPayIcon, llMoney, llTop, payOptionRecyclerView, reviewAnim, rlImg, rlTop,
          tvEnterRoomSe, tvPrice, tvTitle, tvVipPriceVipIndicate);
    }
    // Converts the failing id to its package:type/entry name, which is appended to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
