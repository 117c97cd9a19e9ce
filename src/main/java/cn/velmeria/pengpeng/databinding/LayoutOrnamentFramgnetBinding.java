/*
 * Wraps the ornament screen inflated under a RelativeLayout root and exposes its fourteen required
 * children as final fields, one of which is itself a nested binding. Callers get an instance from
 * either inflate method or by calling bind on an inflated root. bind checks the children in a
 * fixed order, building the nested open-VIP binding as soon as its host view is found, and throws
 * on the first id that is absent. The root must be a RelativeLayout, and every field of a built
 * instance is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import anim.mounts.MountsAnimViewLayer;

import cn.velmeria.lmkit.widget.ControllableMarquee;
import cn.velmeria.pengpeng.R;

import ornament.widget.OrnamentFlyView;

public final class LayoutOrnamentFramgnetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewFlipper bottomFlipper;

  /**
   * A nested binding built over the child with id btn_buy_vip rather than the raw view, so the
   * views inside it are reached through this object's own fields.
   */
  @NonNull
  public final LayoutOpenVipBinding btnBuyVip;

  @NonNull
  public final LinearLayout layoutOrnamentVipBottom;

  @NonNull
  public final RelativeLayout layoutUsercard;

  @NonNull
  public final LinearLayout llSendGift;

  @NonNull
  public final MountsAnimViewLayer mountsAnimViewLayer;

  @NonNull
  public final OrnamentFlyView ornamentFlyView;

  @NonNull
  public final RecyclerView ornamentFragmentRl;

  @NonNull
  public final LinearLayout ornamentFragmentTip;

  @NonNull
  public final ImageView ornamentFragmentTipHlp;

  @NonNull
  public final ControllableMarquee ornamentFragmentTipTxt;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvVipUse;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View view;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already found.
   */
  private LayoutOrnamentFramgnetBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewFlipper bottomFlipper, @NonNull LayoutOpenVipBinding btnBuyVip,
      @NonNull LinearLayout layoutOrnamentVipBottom, @NonNull RelativeLayout layoutUsercard,
      @NonNull LinearLayout llSendGift, @NonNull MountsAnimViewLayer mountsAnimViewLayer,
      @NonNull OrnamentFlyView ornamentFlyView, @NonNull RecyclerView ornamentFragmentRl,
      @NonNull LinearLayout ornamentFragmentTip, @NonNull ImageView ornamentFragmentTipHlp,
      @NonNull ControllableMarquee ornamentFragmentTipTxt, @NonNull RelativeLayout rlHeader,
      @NonNull TextView tvVipUse, @NonNull View view) {
    this.rootView = rootView;
    this.bottomFlipper = bottomFlipper;
    this.btnBuyVip = btnBuyVip;
    this.layoutOrnamentVipBottom = layoutOrnamentVipBottom;
    this.layoutUsercard = layoutUsercard;
    this.llSendGift = llSendGift;
    this.mountsAnimViewLayer = mountsAnimViewLayer;
    this.ornamentFlyView = ornamentFlyView;
    this.ornamentFragmentRl = ornamentFragmentRl;
    this.ornamentFragmentTip = ornamentFragmentTip;
    this.ornamentFragmentTipHlp = ornamentFragmentTipHlp;
    this.ornamentFragmentTipTxt = ornamentFragmentTipTxt;
    this.rlHeader = rlHeader;
    this.tvVipUse = tvVipUse;
    this.view = view;
  }

  /**
   * Returns the RelativeLayout root; none of the child fields point at it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrnamentFramgnetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrnamentFramgnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching to it is done below, so the inflater is
    // always told not to attach.
    View root = inflater.inflate(R.layout.layout_ornament_framgnet, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrnamentFramgnetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Before each lookup id is set to the id being searched, so a break leaves it naming the
      // view that was not found, e.g. R.id.layout_usercard when the four views before it were
      // present.
      id = R.id.bottom_flipper;
      // findChildViewById searches the root's descendants and yields null when none has this id.
      ViewFlipper bottomFlipper = ViewBindings.findChildViewById(rootView, id);
      if (bottomFlipper == null) {
        break missingId;
      }

      id = R.id.btn_buy_vip;
      View btnBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyVip == null) {
        break missingId;
      }
      // Built right after its host view passes the null check, so this nested bind runs before the
      // remaining lookups and any failure it raises comes first.
      LayoutOpenVipBinding btnBuyVipBinding = LayoutOpenVipBinding.bind(btnBuyVip);

      id = R.id.layout_ornament_vip_bottom;
      LinearLayout layoutOrnamentVipBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrnamentVipBottom == null) {
        break missingId;
      }

      id = R.id.layout_usercard;
      RelativeLayout layoutUsercard = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsercard == null) {
        break missingId;
      }

      id = R.id.ll_send_gift;
      LinearLayout llSendGift = ViewBindings.findChildViewById(rootView, id);
      if (llSendGift == null) {
        break missingId;
      }

      id = R.id.mountsAnimViewLayer;
      MountsAnimViewLayer mountsAnimViewLayer = ViewBindings.findChildViewById(rootView, id);
      if (mountsAnimViewLayer == null) {
        break missingId;
      }

      id = R.id.ornament_fly_view;
      OrnamentFlyView ornamentFlyView = ViewBindings.findChildViewById(rootView, id);
      if (ornamentFlyView == null) {
        break missingId;
      }

      id = R.id.ornament_fragment_rl;
      RecyclerView ornamentFragmentRl = ViewBindings.findChildViewById(rootView, id);
      if (ornamentFragmentRl == null) {
        break missingId;
      }

      id = R.id.ornament_fragment_tip;
      LinearLayout ornamentFragmentTip = ViewBindings.findChildViewById(rootView, id);
      if (ornamentFragmentTip == null) {
        break missingId;
      }

      id = R.id.ornament_fragment_tip_hlp;
      ImageView ornamentFragmentTipHlp = ViewBindings.findChildViewById(rootView, id);
      if (ornamentFragmentTipHlp == null) {
        break missingId;
      }

      id = R.id.ornament_fragment_tip_txt;
      ControllableMarquee ornamentFragmentTipTxt = ViewBindings.findChildViewById(rootView, id);
      if (ornamentFragmentTipTxt == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tv_vip_use;
      TextView tvVipUse = ViewBindings.findChildViewById(rootView, id);
      if (tvVipUse == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; this point is
      // reached only after all fourteen lookups succeed.
      return new LayoutOrnamentFramgnetBinding((RelativeLayout) rootView, bottomFlipper,
          btnBuyVipBinding, layoutOrnamentVipBottom, layoutUsercard, llSendGift, mountsAnimViewLayer,
          ornamentFlyView, ornamentFragmentRl, ornamentFragmentTip, ornamentFragmentTipHlp,
          ornamentFragmentTipTxt, rlHeader, tvVipUse, view);
    }
    // Converts the failed id into its package:id/entry resource name, so the message shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps every field non-null in any instance that gets built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
