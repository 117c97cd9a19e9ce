/*
 * Holds typed references to the views of the ui_my_invitations layout so callers can reach them
 * without repeated lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind looks up all twenty-four required child views by id, stops at the first one missing and
 * reports it by resource name, and otherwise passes them all with the root to the private
 * constructor. Every field is final and set once, so a binding object only exists when every
 * listed view was found. Callers then read the public fields or take the whole tree from getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Meets the ViewBinding contract, with getRoot narrowed to ConstraintLayout.
 */
public final class UiMyInvitationsBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView chargeDesc;

  @NonNull
  public final TextView chargeRewardDesc;

  @NonNull
  public final TextView chargeRewardUnit;

  @NonNull
  public final TextView chargeUnit;

  @NonNull
  public final ConstraintLayout clInvitationInfo;

  @NonNull
  public final ConstraintLayout clShareTo;

  /**
   * divider1 and divider2 are typed as plain View, so any view class found under those ids is
   * accepted.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView headBackground;

  @NonNull
  public final TextView invitationMore;

  @NonNull
  public final TextView invitationReward;

  @NonNull
  public final TextView invitationRewardDesc;

  @NonNull
  public final TextView invitationRewardUnit;

  @NonNull
  public final TextView invitedCount;

  @NonNull
  public final TextView invitedDesc;

  @NonNull
  public final TextView invitedUnit;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TextView rechargeCount;

  @NonNull
  public final TextView rechargeReward;

  /**
   * Two separate RecyclerViews are bound, recyclerView and shareModeRecyclerView; nothing here
   * sets an adapter or layout manager on either.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView shareModeRecyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewTitle;

  /**
   * Private, so bind is the only way to build an instance. It only stores each argument in the
   * field of the same name, with no checks of its own, and relies on bind having rejected every
   * null.
   */
  private UiMyInvitationsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView chargeDesc, @NonNull TextView chargeRewardDesc,
      @NonNull TextView chargeRewardUnit, @NonNull TextView chargeUnit,
      @NonNull ConstraintLayout clInvitationInfo, @NonNull ConstraintLayout clShareTo,
      @NonNull View divider1, @NonNull View divider2, @NonNull ImageView headBackground,
      @NonNull TextView invitationMore, @NonNull TextView invitationReward,
      @NonNull TextView invitationRewardDesc, @NonNull TextView invitationRewardUnit,
      @NonNull TextView invitedCount, @NonNull TextView invitedDesc, @NonNull TextView invitedUnit,
      @NonNull LinearLayout llEmpty, @NonNull TextView rechargeCount,
      @NonNull TextView rechargeReward, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView shareModeRecyclerView, @NonNull TextView title,
      @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.chargeDesc = chargeDesc;
    this.chargeRewardDesc = chargeRewardDesc;
    this.chargeRewardUnit = chargeRewardUnit;
    this.chargeUnit = chargeUnit;
    this.clInvitationInfo = clInvitationInfo;
    this.clShareTo = clShareTo;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.headBackground = headBackground;
    this.invitationMore = invitationMore;
    this.invitationReward = invitationReward;
    this.invitationRewardDesc = invitationRewardDesc;
    this.invitationRewardUnit = invitationRewardUnit;
    this.invitedCount = invitedCount;
    this.invitedDesc = invitedDesc;
    this.invitedUnit = invitedUnit;
    this.llEmpty = llEmpty;
    this.rechargeCount = rechargeCount;
    this.rechargeReward = rechargeReward;
    this.recyclerView = recyclerView;
    this.shareModeRecyclerView = shareModeRecyclerView;
    this.title = title;
    this.viewTitle = viewTitle;
  }

  /**
   * Returns the same root instance bind received, typed as ConstraintLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent;
   * the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static UiMyInvitationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params are built for it, with
   * attachment turned off. Attaching is done by hand afterwards because an inflater that attaches
   * returns the parent, and bind must receive the layout root.
   */
  @NonNull
  public static UiMyInvitationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_my_invitations, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException; when it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view beneath rootView in a fixed order and builds the binding only if
   * all are present; otherwise it throws a NullPointerException naming the first missing id.
   */
  @NonNull
  public static UiMyInvitationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path. id is reassigned
    // before each lookup, so on a break it still holds the id that failed. For example, if
    // back_btn is found but charge_desc is not, the second check breaks with id equal to
    // R.id.charge_desc, and no later view is searched.
    missingId: {
      id = R.id.back_btn;
      // The result is cast to the assignment's type, so a view under this id that is not an
      // ImageView throws ClassCastException instead of being reported as missing.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.charge_desc;
      TextView chargeDesc = ViewBindings.findChildViewById(rootView, id);
      if (chargeDesc == null) {
        break missingId;
      }

      id = R.id.charge_reward_desc;
      TextView chargeRewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (chargeRewardDesc == null) {
        break missingId;
      }

      id = R.id.charge_reward_unit;
      TextView chargeRewardUnit = ViewBindings.findChildViewById(rootView, id);
      if (chargeRewardUnit == null) {
        break missingId;
      }

      id = R.id.charge_unit;
      TextView chargeUnit = ViewBindings.findChildViewById(rootView, id);
      if (chargeUnit == null) {
        break missingId;
      }

      id = R.id.cl_invitation_info;
      ConstraintLayout clInvitationInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInvitationInfo == null) {
        break missingId;
      }

      id = R.id.cl_share_to;
      ConstraintLayout clShareTo = ViewBindings.findChildViewById(rootView, id);
      if (clShareTo == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.head_background;
      ImageView headBackground = ViewBindings.findChildViewById(rootView, id);
      if (headBackground == null) {
        break missingId;
      }

      id = R.id.invitation_more;
      TextView invitationMore = ViewBindings.findChildViewById(rootView, id);
      if (invitationMore == null) {
        break missingId;
      }

      id = R.id.invitation_reward;
      TextView invitationReward = ViewBindings.findChildViewById(rootView, id);
      if (invitationReward == null) {
        break missingId;
      }

      id = R.id.invitation_reward_desc;
      TextView invitationRewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (invitationRewardDesc == null) {
        break missingId;
      }

      id = R.id.invitation_reward_unit;
      TextView invitationRewardUnit = ViewBindings.findChildViewById(rootView, id);
      if (invitationRewardUnit == null) {
        break missingId;
      }

      id = R.id.invited_count;
      TextView invitedCount = ViewBindings.findChildViewById(rootView, id);
      if (invitedCount == null) {
        break missingId;
      }

      id = R.id.invited_desc;
      TextView invitedDesc = ViewBindings.findChildViewById(rootView, id);
      if (invitedDesc == null) {
        break missingId;
      }

      id = R.id.invited_unit;
      TextView invitedUnit = ViewBindings.findChildViewById(rootView, id);
      if (invitedUnit == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.recharge_count;
      TextView rechargeCount = ViewBindings.findChildViewById(rootView, id);
      if (rechargeCount == null) {
        break missingId;
      }

      id = R.id.recharge_reward;
      TextView rechargeReward = ViewBindings.findChildViewById(rootView, id);
      if (rechargeReward == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_mode_recycler_view;
      RecyclerView shareModeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shareModeRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_title;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // The unchecked cast also requires rootView itself to be a ConstraintLayout; any other root
      // type throws ClassCastException here, after all lookups have succeeded.
      return new UiMyInvitationsBinding((ConstraintLayout) rootView, backBtn, chargeDesc,
          chargeRewardDesc, chargeRewardUnit, chargeUnit, clInvitationInfo, clShareTo, divider1,
          divider2, headBackground, invitationMore, invitationReward, invitationRewardDesc,
          invitationRewardUnit, invitedCount, invitedDesc, invitedUnit, llEmpty, rechargeCount,
          rechargeReward, recyclerView, shareModeRecyclerView, title, viewTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so in the example above the message ends with id/charge_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
