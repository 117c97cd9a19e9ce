/*
 * Holds typed references to the dialog_ornament layout: thirteen public views, including buttons,
 * a ViewFlipper, OrnamentAvatarView and OrnamentFlyView instances, a YWRecyclerView and text
 * views. inflate creates the tree from R.layout.dialog_ornament, and bind fills every field. bind
 * either returns a complete holder or throws with the resource name of the first missing ID. The
 * root RelativeLayout doubles as layoutOrnament, so twelve fields come from ID lookups and that
 * one never does.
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

import common.widget.OrnamentAvatarView;

import ornament.widget.OrnamentFlyView;

public final class DialogOrnamentBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a RelativeLayout; the same object is also published as
   * layoutOrnament.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btExchange;

  @NonNull
  public final Button btnClose;

  /**
   * A ViewFlipper shows one of its children at a time and switches among them.
   */
  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final OrnamentAvatarView iconAvatar;

  @NonNull
  public final ImageView ivPayIcon;

  /**
   * Not a child view: bind fills it with the root view itself.
   */
  @NonNull
  public final RelativeLayout layoutOrnament;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final OrnamentFlyView ornamentFlyView;

  @NonNull
  public final YWRecyclerView payOptionRecyclerView;

  @NonNull
  public final LinearLayout profileUserCardFriendLayout;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipPriceVipIndicate;

  /**
   * Takes views already resolved by bind and does no checks of its own, so every argument's
   * non-null status comes from bind's lookups.
   */
  private DialogOrnamentBinding(@NonNull RelativeLayout rootView, @NonNull Button btExchange,
      @NonNull Button btnClose, @NonNull ViewFlipper flipper,
      @NonNull OrnamentAvatarView iconAvatar, @NonNull ImageView ivPayIcon,
      @NonNull RelativeLayout layoutOrnament, @NonNull LinearLayout llMoney,
      @NonNull OrnamentFlyView ornamentFlyView, @NonNull YWRecyclerView payOptionRecyclerView,
      @NonNull LinearLayout profileUserCardFriendLayout, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle, @NonNull TextView tvVipPriceVipIndicate) {
    this.rootView = rootView;
    this.btExchange = btExchange;
    this.btnClose = btnClose;
    this.flipper = flipper;
    this.iconAvatar = iconAvatar;
    this.ivPayIcon = ivPayIcon;
    this.layoutOrnament = layoutOrnament;
    this.llMoney = llMoney;
    this.ornamentFlyView = ornamentFlyView;
    this.payOptionRecyclerView = payOptionRecyclerView;
    this.profileUserCardFriendLayout = profileUserCardFriendLayout;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvVipPriceVipIndicate = tvVipPriceVipIndicate;
  }

  /**
   * Returns the root typed as RelativeLayout, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrnamentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is created without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrnamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards only if asked; a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_ornament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrnamentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID and is reported below.
    int id;
    // Twelve IDs are checked in the order listed. id is overwritten before each lookup, so after a
    // break it still holds the one that failed.
    missingId: {
      id = R.id.bt_exchange;
      Button btExchange = ViewBindings.findChildViewById(rootView, id);
      if (btExchange == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.icon_avatar;
      OrnamentAvatarView iconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.iv_pay_icon;
      ImageView ivPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPayIcon == null) {
        break missingId;
      }

      // Taken from the root between lookups, so a root that is not a RelativeLayout fails here
      // with ClassCastException before ll_money is checked.
      RelativeLayout layoutOrnament = (RelativeLayout) rootView;

      id = R.id.ll_money;
      LinearLayout llMoney = ViewBindings.findChildViewById(rootView, id);
      if (llMoney == null) {
        break missingId;
      }

      id = R.id.ornament_fly_view;
      OrnamentFlyView ornamentFlyView = ViewBindings.findChildViewById(rootView, id);
      if (ornamentFlyView == null) {
        break missingId;
      }

      id = R.id.pay_option_recycler_view;
      // findChildViewById is generic, so if the view with this ID is not a YWRecyclerView, the
      // assignment throws ClassCastException instead of breaking out.
      YWRecyclerView payOptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (payOptionRecyclerView == null) {
        break missingId;
      }

      id = R.id.profile_user_card_friend_layout;
      LinearLayout profileUserCardFriendLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileUserCardFriendLayout == null) {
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

      return new DialogOrnamentBinding((RelativeLayout) rootView, btExchange, btnClose, flipper,
          iconAvatar, ivPayIcon, layoutOrnament, llMoney, ornamentFlyView, payOptionRecyclerView,
          profileUserCardFriendLayout, tvPrice, tvTitle, tvVipPriceVipIndicate);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // for example one ending in id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
