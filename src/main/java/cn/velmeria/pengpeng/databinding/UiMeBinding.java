/*
 * Holds typed references to the views of the ui_me layout, so callers read them as fields instead
 * of looking each one up by ID. Both inflate overloads expand that layout and pass its root to
 * bind. bind finds every required child by resource ID and stops at the first one that is absent.
 * It then either builds the binding through the private constructor or throws with the missing
 * ID's name. The constructor only stores what bind found, so every public field is set once and
 * holds a non-null view for the life of the binding, and getRoot returns the layout's top-level
 * LinearLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.RedDotView;

import image.view.WebImageProxyView;

import pet.widget.PetPageMeLayout;

/**
 * Immutable after construction: every field is final and assigned exactly once in the constructor.
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Implementing ViewBinding lets generic code call getRoot without knowing this layout's shape.
 */
public final class UiMeBinding implements ViewBinding {
  /**
   * The root passed to bind and cast to LinearLayout there. It stays private and is exposed only
   * through getRoot, unlike the child views, which are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields, the constructor's parameters and bind's lookups all follow one order, and the
   * three must stay in step. The constructor takes its arguments by position, so swapping two
   * arguments of the same type would still compile and silently store the wrong views.
   */
  @NonNull
  public final TextView currentWealthInfo;

  @NonNull
  public final ImageView familyArrow;

  /**
   * Fields typed as RedDotView, OrnamentAvatarView, PetPageMeLayout or WebImageProxyView require
   * the layout to hold a view of that class, or a subclass, under the matching ID; otherwise
   * bind's assignment fails.
   */
  @NonNull
  public final RedDotView familyRedDot;

  @NonNull
  public final TextView familyText;

  @NonNull
  public final TextView fansNum;

  @NonNull
  public final TextView followNum;

  @NonNull
  public final TextView giftNum;

  @NonNull
  public final RelativeLayout help;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final RelativeLayout invitation;

  @NonNull
  public final ImageView invitationArrow;

  @NonNull
  public final RelativeLayout invitationMain;

  @NonNull
  public final TextView invitationText;

  @NonNull
  public final TextView invitationTextContent;

  @NonNull
  public final ImageView ivArrowInviteForMoney;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RelativeLayout layoutBuyCoin;

  @NonNull
  public final RelativeLayout layoutFamily;

  @NonNull
  public final RelativeLayout layoutInviteForMoney;

  @NonNull
  public final RelativeLayout layoutTradingBank;

  @NonNull
  public final RelativeLayout layoutVip;

  @NonNull
  public final RelativeLayout layoutWealthRewards;

  /**
   * This is a LinearLayout like the root, but bind only searches beneath the root. So this field
   * is never the root view itself, even if the root carried the same ID.
   */
  @NonNull
  public final LinearLayout meInfoLayout;

  @NonNull
  public final ImageView meOrnamentArrow;

  @NonNull
  public final TextView meOrnamentNewLabel;

  @NonNull
  public final RedDotView meSettingsRedDot;

  @NonNull
  public final TextView meSignInMark;

  @NonNull
  public final RedDotView meTaskRedDot;

  @NonNull
  public final OrnamentAvatarView myAvatarOrnament;

  @NonNull
  public final RelativeLayout myFansRl;

  @NonNull
  public final TextView myFansText;

  @NonNull
  public final RedDotView myFollowRedDot;

  @NonNull
  public final RelativeLayout myFollowRl;

  @NonNull
  public final TextView myFollowText;

  @NonNull
  public final RelativeLayout myGift;

  @NonNull
  public final RedDotView myGiftRedDot;

  @NonNull
  public final TextView myGiftText;

  @NonNull
  public final TextView myId;

  @NonNull
  public final ImageView myInfoArrow;

  @NonNull
  public final ConstraintLayout myInfoLayout;

  @NonNull
  public final RedDotView myInvitationRedDot;

  @NonNull
  public final TextView myLocation;

  @NonNull
  public final TextView myName;

  @NonNull
  public final RelativeLayout mySetting;

  @NonNull
  public final TextView mySettingText;

  @NonNull
  public final ImageView mySuperAccountIcon;

  @NonNull
  public final RelativeLayout myTask;

  @NonNull
  public final ImageView myTaskCoinIcon;

  /**
   * Field names come from IDs by dropping each underscore and capitalising the character after it,
   * so my_task_text_1 becomes myTaskText1. An ID already in camel case, such as ivSetting, keeps
   * its form.
   */
  @NonNull
  public final TextView myTaskText1;

  @NonNull
  public final RedDotView myVisitorRedDot;

  @NonNull
  public final RelativeLayout myVisitorRl;

  @NonNull
  public final TextView myVisitorText;

  @NonNull
  public final ImageView myWalletArrow;

  @NonNull
  public final ImageView myWalletPreferentialIcon;

  @NonNull
  public final ConstraintLayout noble;

  @NonNull
  public final ImageView nobleArrow;

  @NonNull
  public final ImageView nobleNewLabel;

  @NonNull
  public final ImageView nobleSrc;

  @NonNull
  public final RelativeLayout ornament;

  @NonNull
  public final ImageView ornamentSrc;

  @NonNull
  public final PetPageMeLayout petPageMeLayout;

  @NonNull
  public final WebImageProxyView profileBackground;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout track;

  @NonNull
  public final ImageView tradingBankArrow;

  @NonNull
  public final RedDotView tradingBankRedDot;

  @NonNull
  public final TextView tradingBankText;

  @NonNull
  public final TextView tvGetRedEnvelopes;

  @NonNull
  public final TextView visitorNum;

  @NonNull
  public final ImageView wealthRewardsArrow;

  @NonNull
  public final RedDotView wealthRewardsRedDot;

  @NonNull
  public final TextView wealthRewardsText;

  /**
   * Performs no checks of its own and relies on bind having found every view first. That is why it
   * is private and bind is its only caller here.
   */
  private UiMeBinding(@NonNull LinearLayout rootView, @NonNull TextView currentWealthInfo,
      @NonNull ImageView familyArrow, @NonNull RedDotView familyRedDot,
      @NonNull TextView familyText, @NonNull TextView fansNum, @NonNull TextView followNum,
      @NonNull TextView giftNum, @NonNull RelativeLayout help, @NonNull ImageView imageView3,
      @NonNull RelativeLayout invitation, @NonNull ImageView invitationArrow,
      @NonNull RelativeLayout invitationMain, @NonNull TextView invitationText,
      @NonNull TextView invitationTextContent, @NonNull ImageView ivArrowInviteForMoney,
      @NonNull ImageView ivSetting, @NonNull RelativeLayout layoutBuyCoin,
      @NonNull RelativeLayout layoutFamily, @NonNull RelativeLayout layoutInviteForMoney,
      @NonNull RelativeLayout layoutTradingBank, @NonNull RelativeLayout layoutVip,
      @NonNull RelativeLayout layoutWealthRewards, @NonNull LinearLayout meInfoLayout,
      @NonNull ImageView meOrnamentArrow, @NonNull TextView meOrnamentNewLabel,
      @NonNull RedDotView meSettingsRedDot, @NonNull TextView meSignInMark,
      @NonNull RedDotView meTaskRedDot, @NonNull OrnamentAvatarView myAvatarOrnament,
      @NonNull RelativeLayout myFansRl, @NonNull TextView myFansText,
      @NonNull RedDotView myFollowRedDot, @NonNull RelativeLayout myFollowRl,
      @NonNull TextView myFollowText, @NonNull RelativeLayout myGift,
      @NonNull RedDotView myGiftRedDot, @NonNull TextView myGiftText, @NonNull TextView myId,
      @NonNull ImageView myInfoArrow, @NonNull ConstraintLayout myInfoLayout,
      @NonNull RedDotView myInvitationRedDot, @NonNull TextView myLocation,
      @NonNull TextView myName, @NonNull RelativeLayout mySetting,
      @NonNull TextView mySettingText, @NonNull ImageView mySuperAccountIcon,
      @NonNull RelativeLayout myTask, @NonNull ImageView myTaskCoinIcon,
      @NonNull TextView myTaskText1, @NonNull RedDotView myVisitorRedDot,
      @NonNull RelativeLayout myVisitorRl, @NonNull TextView myVisitorText,
      @NonNull ImageView myWalletArrow, @NonNull ImageView myWalletPreferentialIcon,
      @NonNull ConstraintLayout noble, @NonNull ImageView nobleArrow,
      @NonNull ImageView nobleNewLabel, @NonNull ImageView nobleSrc,
      @NonNull RelativeLayout ornament, @NonNull ImageView ornamentSrc,
      @NonNull PetPageMeLayout petPageMeLayout, @NonNull WebImageProxyView profileBackground,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout track,
      @NonNull ImageView tradingBankArrow, @NonNull RedDotView tradingBankRedDot,
      @NonNull TextView tradingBankText, @NonNull TextView tvGetRedEnvelopes,
      @NonNull TextView visitorNum, @NonNull ImageView wealthRewardsArrow,
      @NonNull RedDotView wealthRewardsRedDot, @NonNull TextView wealthRewardsText) {
    // No argument is validated or copied, so each field refers to the very view inside the
    // inflated hierarchy, and changes made through a field show up in that hierarchy.
    this.rootView = rootView;
    this.currentWealthInfo = currentWealthInfo;
    this.familyArrow = familyArrow;
    this.familyRedDot = familyRedDot;
    this.familyText = familyText;
    this.fansNum = fansNum;
    this.followNum = followNum;
    this.giftNum = giftNum;
    this.help = help;
    this.imageView3 = imageView3;
    this.invitation = invitation;
    this.invitationArrow = invitationArrow;
    this.invitationMain = invitationMain;
    this.invitationText = invitationText;
    this.invitationTextContent = invitationTextContent;
    this.ivArrowInviteForMoney = ivArrowInviteForMoney;
    this.ivSetting = ivSetting;
    this.layoutBuyCoin = layoutBuyCoin;
    this.layoutFamily = layoutFamily;
    this.layoutInviteForMoney = layoutInviteForMoney;
    this.layoutTradingBank = layoutTradingBank;
    this.layoutVip = layoutVip;
    this.layoutWealthRewards = layoutWealthRewards;
    this.meInfoLayout = meInfoLayout;
    this.meOrnamentArrow = meOrnamentArrow;
    this.meOrnamentNewLabel = meOrnamentNewLabel;
    this.meSettingsRedDot = meSettingsRedDot;
    this.meSignInMark = meSignInMark;
    this.meTaskRedDot = meTaskRedDot;
    this.myAvatarOrnament = myAvatarOrnament;
    this.myFansRl = myFansRl;
    this.myFansText = myFansText;
    this.myFollowRedDot = myFollowRedDot;
    this.myFollowRl = myFollowRl;
    this.myFollowText = myFollowText;
    this.myGift = myGift;
    this.myGiftRedDot = myGiftRedDot;
    this.myGiftText = myGiftText;
    this.myId = myId;
    this.myInfoArrow = myInfoArrow;
    this.myInfoLayout = myInfoLayout;
    this.myInvitationRedDot = myInvitationRedDot;
    this.myLocation = myLocation;
    this.myName = myName;
    this.mySetting = mySetting;
    this.mySettingText = mySettingText;
    this.mySuperAccountIcon = mySuperAccountIcon;
    this.myTask = myTask;
    this.myTaskCoinIcon = myTaskCoinIcon;
    this.myTaskText1 = myTaskText1;
    this.myVisitorRedDot = myVisitorRedDot;
    this.myVisitorRl = myVisitorRl;
    this.myVisitorText = myVisitorText;
    this.myWalletArrow = myWalletArrow;
    this.myWalletPreferentialIcon = myWalletPreferentialIcon;
    this.noble = noble;
    this.nobleArrow = nobleArrow;
    this.nobleNewLabel = nobleNewLabel;
    this.nobleSrc = nobleSrc;
    this.ornament = ornament;
    this.ornamentSrc = ornamentSrc;
    this.petPageMeLayout = petPageMeLayout;
    this.profileBackground = profileBackground;
    this.rlHeader = rlHeader;
    this.track = track;
    this.tradingBankArrow = tradingBankArrow;
    this.tradingBankRedDot = tradingBankRedDot;
    this.tradingBankText = tradingBankText;
    this.tvGetRedEnvelopes = tvGetRedEnvelopes;
    this.visitorNum = visitorNum;
    this.wealthRewardsArrow = wealthRewardsArrow;
    this.wealthRewardsRedDot = wealthRewardsRedDot;
    this.wealthRewardsText = wealthRewardsText;
  }

  /**
   * The covariant return type lets callers get the LinearLayout without a cast, while still
   * satisfying ViewBinding. Every call returns the same instance, the one passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the root's own layout parameters and leaves
   * it unattached. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static UiMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Expands R.layout.ui_me, optionally attaches it to parent, and then binds it. It returns the
   * binding, or throws if the layout lacks a required view.
   */
  @NonNull
  public static UiMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching, so the call returns the layout's own root
    // rather than parent. Passing parent still lets the inflater build layout parameters for that
    // root from parent.
    View root = inflater.inflate(R.layout.ui_me, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here. The
    // view is added after inflation and before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run against the freshly inflated root. A layout missing any required ID makes this
    // call throw instead of returning a partial binding.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required IDs, not only one made by inflate. The root
   * itself must be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static UiMeBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call to the error path.
    // Because id is assigned before every lookup, it still holds the failed ID after the break.
    // Example: if only R.id.help is absent, the seven lookups before it succeed, id becomes
    // R.id.help, that lookup returns null, and the break leaves id at R.id.help for the message.
    missingId: {
      // findChildViewById returns null when rootView is not a ViewGroup or has no children. A leaf
      // or empty root therefore fails on this first ID, and the exception names
      // current_wealth_info.
      id = R.id.current_wealth_info;
      // Only descendants of rootView are searched, one child subtree at a time, and the first
      // match wins. Duplicate IDs in the layout therefore resolve to whichever occurs first in
      // that walk.
      TextView currentWealthInfo = ViewBindings.findChildViewById(rootView, id);
      if (currentWealthInfo == null) {
        break missingId;
      }

      // Check order matters only when several views are missing: the earliest check in this
      // sequence decides which ID the exception reports.
      id = R.id.family_arrow;
      ImageView familyArrow = ViewBindings.findChildViewById(rootView, id);
      if (familyArrow == null) {
        break missingId;
      }

      id = R.id.family_red_dot;
      RedDotView familyRedDot = ViewBindings.findChildViewById(rootView, id);
      if (familyRedDot == null) {
        break missingId;
      }

      id = R.id.family_text;
      TextView familyText = ViewBindings.findChildViewById(rootView, id);
      if (familyText == null) {
        break missingId;
      }

      id = R.id.fans_num;
      TextView fansNum = ViewBindings.findChildViewById(rootView, id);
      if (fansNum == null) {
        break missingId;
      }

      id = R.id.follow_num;
      TextView followNum = ViewBindings.findChildViewById(rootView, id);
      if (followNum == null) {
        break missingId;
      }

      id = R.id.gift_num;
      TextView giftNum = ViewBindings.findChildViewById(rootView, id);
      if (giftNum == null) {
        break missingId;
      }

      id = R.id.help;
      RelativeLayout help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.invitation;
      RelativeLayout invitation = ViewBindings.findChildViewById(rootView, id);
      if (invitation == null) {
        break missingId;
      }

      id = R.id.invitation_arrow;
      ImageView invitationArrow = ViewBindings.findChildViewById(rootView, id);
      if (invitationArrow == null) {
        break missingId;
      }

      id = R.id.invitation_main;
      RelativeLayout invitationMain = ViewBindings.findChildViewById(rootView, id);
      if (invitationMain == null) {
        break missingId;
      }

      id = R.id.invitation_text;
      TextView invitationText = ViewBindings.findChildViewById(rootView, id);
      if (invitationText == null) {
        break missingId;
      }

      id = R.id.invitation_text_content;
      TextView invitationTextContent = ViewBindings.findChildViewById(rootView, id);
      if (invitationTextContent == null) {
        break missingId;
      }

      id = R.id.iv_arrow_invite_for_money;
      ImageView ivArrowInviteForMoney = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowInviteForMoney == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.layout_buy_coin;
      RelativeLayout layoutBuyCoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuyCoin == null) {
        break missingId;
      }

      id = R.id.layout_family;
      RelativeLayout layoutFamily = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamily == null) {
        break missingId;
      }

      id = R.id.layout_invite_for_money;
      RelativeLayout layoutInviteForMoney = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteForMoney == null) {
        break missingId;
      }

      id = R.id.layout_trading_bank;
      RelativeLayout layoutTradingBank = ViewBindings.findChildViewById(rootView, id);
      if (layoutTradingBank == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      RelativeLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.layout_wealth_rewards;
      RelativeLayout layoutWealthRewards = ViewBindings.findChildViewById(rootView, id);
      if (layoutWealthRewards == null) {
        break missingId;
      }

      id = R.id.me_info_layout;
      LinearLayout meInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (meInfoLayout == null) {
        break missingId;
      }

      id = R.id.me_ornament_arrow;
      ImageView meOrnamentArrow = ViewBindings.findChildViewById(rootView, id);
      if (meOrnamentArrow == null) {
        break missingId;
      }

      id = R.id.me_ornament_new_label;
      TextView meOrnamentNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (meOrnamentNewLabel == null) {
        break missingId;
      }

      id = R.id.me_settings_red_dot;
      RedDotView meSettingsRedDot = ViewBindings.findChildViewById(rootView, id);
      if (meSettingsRedDot == null) {
        break missingId;
      }

      id = R.id.me_sign_in_mark;
      TextView meSignInMark = ViewBindings.findChildViewById(rootView, id);
      if (meSignInMark == null) {
        break missingId;
      }

      id = R.id.me_task_red_dot;
      RedDotView meTaskRedDot = ViewBindings.findChildViewById(rootView, id);
      if (meTaskRedDot == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to OrnamentAvatarView happens at this
      // assignment. A view of another class under this ID throws ClassCastException here, before
      // the null check runs.
      id = R.id.my_avatar_ornament;
      OrnamentAvatarView myAvatarOrnament = ViewBindings.findChildViewById(rootView, id);
      if (myAvatarOrnament == null) {
        break missingId;
      }

      id = R.id.my_fans_rl;
      RelativeLayout myFansRl = ViewBindings.findChildViewById(rootView, id);
      if (myFansRl == null) {
        break missingId;
      }

      id = R.id.my_fans_text;
      TextView myFansText = ViewBindings.findChildViewById(rootView, id);
      if (myFansText == null) {
        break missingId;
      }

      id = R.id.my_follow_red_dot;
      RedDotView myFollowRedDot = ViewBindings.findChildViewById(rootView, id);
      if (myFollowRedDot == null) {
        break missingId;
      }

      id = R.id.my_follow_rl;
      RelativeLayout myFollowRl = ViewBindings.findChildViewById(rootView, id);
      if (myFollowRl == null) {
        break missingId;
      }

      id = R.id.my_follow_text;
      TextView myFollowText = ViewBindings.findChildViewById(rootView, id);
      if (myFollowText == null) {
        break missingId;
      }

      id = R.id.my_gift;
      RelativeLayout myGift = ViewBindings.findChildViewById(rootView, id);
      if (myGift == null) {
        break missingId;
      }

      id = R.id.my_gift_red_dot;
      RedDotView myGiftRedDot = ViewBindings.findChildViewById(rootView, id);
      if (myGiftRedDot == null) {
        break missingId;
      }

      id = R.id.my_gift_text;
      TextView myGiftText = ViewBindings.findChildViewById(rootView, id);
      if (myGiftText == null) {
        break missingId;
      }

      id = R.id.my_id;
      TextView myId = ViewBindings.findChildViewById(rootView, id);
      if (myId == null) {
        break missingId;
      }

      id = R.id.my_info_arrow;
      ImageView myInfoArrow = ViewBindings.findChildViewById(rootView, id);
      if (myInfoArrow == null) {
        break missingId;
      }

      // Containers are searched from rootView like any other ID, and no lookup starts from a view
      // found earlier. Views can therefore be regrouped inside the layout without changing this
      // method, as long as their IDs stay under the root.
      id = R.id.my_info_layout;
      ConstraintLayout myInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (myInfoLayout == null) {
        break missingId;
      }

      id = R.id.my_invitation_red_dot;
      RedDotView myInvitationRedDot = ViewBindings.findChildViewById(rootView, id);
      if (myInvitationRedDot == null) {
        break missingId;
      }

      id = R.id.my_location;
      TextView myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      id = R.id.my_name;
      TextView myName = ViewBindings.findChildViewById(rootView, id);
      if (myName == null) {
        break missingId;
      }

      id = R.id.my_setting;
      RelativeLayout mySetting = ViewBindings.findChildViewById(rootView, id);
      if (mySetting == null) {
        break missingId;
      }

      id = R.id.my_setting_text;
      TextView mySettingText = ViewBindings.findChildViewById(rootView, id);
      if (mySettingText == null) {
        break missingId;
      }

      id = R.id.my_super_account_icon;
      ImageView mySuperAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (mySuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.my_task;
      RelativeLayout myTask = ViewBindings.findChildViewById(rootView, id);
      if (myTask == null) {
        break missingId;
      }

      id = R.id.my_task_coin_icon;
      ImageView myTaskCoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (myTaskCoinIcon == null) {
        break missingId;
      }

      id = R.id.my_task_text_1;
      TextView myTaskText1 = ViewBindings.findChildViewById(rootView, id);
      if (myTaskText1 == null) {
        break missingId;
      }

      id = R.id.my_visitor_red_dot;
      RedDotView myVisitorRedDot = ViewBindings.findChildViewById(rootView, id);
      if (myVisitorRedDot == null) {
        break missingId;
      }

      id = R.id.my_visitor_rl;
      RelativeLayout myVisitorRl = ViewBindings.findChildViewById(rootView, id);
      if (myVisitorRl == null) {
        break missingId;
      }

      id = R.id.my_visitor_text;
      TextView myVisitorText = ViewBindings.findChildViewById(rootView, id);
      if (myVisitorText == null) {
        break missingId;
      }

      id = R.id.my_wallet_arrow;
      ImageView myWalletArrow = ViewBindings.findChildViewById(rootView, id);
      if (myWalletArrow == null) {
        break missingId;
      }

      id = R.id.my_wallet_preferential_icon;
      ImageView myWalletPreferentialIcon = ViewBindings.findChildViewById(rootView, id);
      if (myWalletPreferentialIcon == null) {
        break missingId;
      }

      id = R.id.noble;
      ConstraintLayout noble = ViewBindings.findChildViewById(rootView, id);
      if (noble == null) {
        break missingId;
      }

      id = R.id.noble_arrow;
      ImageView nobleArrow = ViewBindings.findChildViewById(rootView, id);
      if (nobleArrow == null) {
        break missingId;
      }

      id = R.id.noble_new_label;
      ImageView nobleNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (nobleNewLabel == null) {
        break missingId;
      }

      id = R.id.noble_src;
      ImageView nobleSrc = ViewBindings.findChildViewById(rootView, id);
      if (nobleSrc == null) {
        break missingId;
      }

      id = R.id.ornament;
      RelativeLayout ornament = ViewBindings.findChildViewById(rootView, id);
      if (ornament == null) {
        break missingId;
      }

      id = R.id.ornament_src;
      ImageView ornamentSrc = ViewBindings.findChildViewById(rootView, id);
      if (ornamentSrc == null) {
        break missingId;
      }

      // A failure this late throws away every view found so far. Those views live only in locals
      // that go out of scope at the break, and nothing has been stored in a field yet.
      id = R.id.pet_page_me_layout;
      PetPageMeLayout petPageMeLayout = ViewBindings.findChildViewById(rootView, id);
      if (petPageMeLayout == null) {
        break missingId;
      }

      id = R.id.profile_background;
      WebImageProxyView profileBackground = ViewBindings.findChildViewById(rootView, id);
      if (profileBackground == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.track;
      RelativeLayout track = ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      id = R.id.trading_bank_arrow;
      ImageView tradingBankArrow = ViewBindings.findChildViewById(rootView, id);
      if (tradingBankArrow == null) {
        break missingId;
      }

      id = R.id.trading_bank_red_dot;
      RedDotView tradingBankRedDot = ViewBindings.findChildViewById(rootView, id);
      if (tradingBankRedDot == null) {
        break missingId;
      }

      id = R.id.trading_bank_text;
      TextView tradingBankText = ViewBindings.findChildViewById(rootView, id);
      if (tradingBankText == null) {
        break missingId;
      }

      id = R.id.tv_get_red_envelopes;
      TextView tvGetRedEnvelopes = ViewBindings.findChildViewById(rootView, id);
      if (tvGetRedEnvelopes == null) {
        break missingId;
      }

      id = R.id.visitor_num;
      TextView visitorNum = ViewBindings.findChildViewById(rootView, id);
      if (visitorNum == null) {
        break missingId;
      }

      id = R.id.wealth_rewards_arrow;
      ImageView wealthRewardsArrow = ViewBindings.findChildViewById(rootView, id);
      if (wealthRewardsArrow == null) {
        break missingId;
      }

      id = R.id.wealth_rewards_red_dot;
      RedDotView wealthRewardsRedDot = ViewBindings.findChildViewById(rootView, id);
      if (wealthRewardsRedDot == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means every ID resolved to a
      // non-null view of its declared type.
      id = R.id.wealth_rewards_text;
      TextView wealthRewardsText = ViewBindings.findChildViewById(rootView, id);
      if (wealthRewardsText == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException here even when all its children are present. The arguments must
      // stay in the constructor's exact parameter order.
      return new UiMeBinding((LinearLayout) rootView, currentWealthInfo, familyArrow, familyRedDot,
          familyText, fansNum, followNum, giftNum, help, imageView3, invitation, invitationArrow,
          invitationMain, invitationText, invitationTextContent, ivArrowInviteForMoney, ivSetting,
          layoutBuyCoin, layoutFamily, layoutInviteForMoney, layoutTradingBank, layoutVip,
          layoutWealthRewards, meInfoLayout, meOrnamentArrow, meOrnamentNewLabel, meSettingsRedDot,
          meSignInMark, meTaskRedDot, myAvatarOrnament, myFansRl, myFansText, myFollowRedDot,
          myFollowRl, myFollowText, myGift, myGiftRedDot, myGiftText, myId, myInfoArrow,
          myInfoLayout, myInvitationRedDot, myLocation, myName, mySetting, mySettingText,
          mySuperAccountIcon, myTask, myTaskCoinIcon, myTaskText1, myVisitorRedDot, myVisitorRl,
          myVisitorText, myWalletArrow, myWalletPreferentialIcon, noble, nobleArrow, nobleNewLabel,
          nobleSrc, ornament, ornamentSrc, petPageMeLayout, profileBackground, rlHeader, track,
          tradingBankArrow, tradingBankRedDot, tradingBankText, tvGetRedEnvelopes, visitorNum,
          wealthRewardsArrow, wealthRewardsRedDot, wealthRewardsText);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    // getResourceName turns that integer into a readable name of the form package:id/entry, such
    // as one ending in id/help.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown, never returned, so callers of bind and both inflate overloads get
    // either a complete binding or an exception, never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
