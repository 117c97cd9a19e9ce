/*
 * Turns Android layout resource ids into data binding objects, and turns tags and binding property
 * ids back into resource ids and names. A layout id first goes through INTERNAL_LAYOUT_ID_LOOKUP
 * to a local number from 1 to 72. getDataBinder then checks the root view's tag and picks one of
 * two switch methods by that number. Each case builds its binding only when the tag equals the one
 * "layout/<name>_0" string for that layout. getLayoutId and convertBrIdToString read the reverse
 * tables in the two nested classes, and collectDependencies supplies the mappers of two other
 * modules.
 */
package cn.velmeria.pengpeng;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.databinding.ActivityAltSelectPersonBindingImpl;
import cn.velmeria.pengpeng.databinding.ActivityBalanceDetailBindingImpl;
import cn.velmeria.pengpeng.databinding.ActivityExchangeCoinBindingImpl;
import cn.velmeria.pengpeng.databinding.ActivityFamilyEditorBindingImpl;
import cn.velmeria.pengpeng.databinding.ActivityGroupDetailBindingImpl;
import cn.velmeria.pengpeng.databinding.ActivityGroupListBindingImpl;
import cn.velmeria.pengpeng.databinding.ActivityGroupMemberListBindingImpl;
import cn.velmeria.pengpeng.databinding.ActivityMySellingContentBindingImpl;
import cn.velmeria.pengpeng.databinding.ActivityVipBindingImpl;
import cn.velmeria.pengpeng.databinding.ActivityWithdrawMoneyBindingImpl;
import cn.velmeria.pengpeng.databinding.CommonHeader2BindingImpl;
import cn.velmeria.pengpeng.databinding.CommonHeaderBindingImpl;
import cn.velmeria.pengpeng.databinding.CommonHeaderNewBindingImpl;
import cn.velmeria.pengpeng.databinding.CustomEmptyViewImageNewBindingImpl;
import cn.velmeria.pengpeng.databinding.DialogCpCalenderBindingImpl;
import cn.velmeria.pengpeng.databinding.DialogSimpleLayoutBindingImpl;
import cn.velmeria.pengpeng.databinding.FragmentOrnamentMyNewBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderApprenticeShopBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderFamilyRankBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderFamilyRankItemBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderInvitationListBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderItemCoupleBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderItemRoomBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderItemRenlaliaBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderRankCoupleBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderRankRoomBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderRankRenlaliaBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemApprenticeShopBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemBalanceDetailBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemBankBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemChatMessageLeftBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemChatMessageRightBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemCoupleInviteBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemLanraDexBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemExchangeCoinBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemFamilyJoinReqBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemFamilyProfileBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemFamilyRankBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemGiftMangheLabelBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemGiftManghePanelBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemGroupChatMessageLeftBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemGroupChatMessageRightBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemGroupListBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemGvMyOrnamentBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemInvitationListBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemLvBubbleBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemMessageInviteFamilyRecBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemMessageInviteFamilySendBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemPayOptionBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemPrivilegeBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemShowOffVideoBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemTradingClassifyBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemTradingInfoBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemTradingInfoMineBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemVipTypeBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemWithdrawMoneyTypeBindingImpl;
import cn.velmeria.pengpeng.databinding.LayoutGroupChatDetailMemberBindingImpl;
import cn.velmeria.pengpeng.databinding.LayoutGroupChatDetailOwnerBindingImpl;
import cn.velmeria.pengpeng.databinding.LayoutWithdrawBalanceBindingImpl;
import cn.velmeria.pengpeng.databinding.MessageLayoutRightBindingImpl;
import cn.velmeria.pengpeng.databinding.PopupDailySignInGiftBindingImpl;
import cn.velmeria.pengpeng.databinding.UiAccompanyRoomBindingImpl;
import cn.velmeria.pengpeng.databinding.UiApprenticeShopBindingImpl;
import cn.velmeria.pengpeng.databinding.UiChatRoomBindingImpl;
import cn.velmeria.pengpeng.databinding.UiGroupInviteSelectorBindingImpl;
import cn.velmeria.pengpeng.databinding.UiInvitationListBindingImpl;
import cn.velmeria.pengpeng.databinding.UiMusicRoomBindingImpl;
import cn.velmeria.pengpeng.databinding.ViewMusicHeaderBindingImpl;
import cn.velmeria.pengpeng.databinding.ViewNormalRoomHeaderLayoutBindingImpl;
import cn.velmeria.pengpeng.databinding.ViewRankTopThreeV38BindingImpl;
import cn.velmeria.pengpeng.databinding.ViewRankTopThreeV38CoupleBindingImpl;
import cn.velmeria.pengpeng.databinding.ViewTalriLixTopThreeV38BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class keeps four tables that must agree entry for entry: the LAYOUT_ constants,
 * INTERNAL_LAYOUT_ID_LOOKUP, the cases and tag strings in the two switch methods, and
 * InnerLayoutIdLookup. Adding a layout takes a new constant, a put in each lookup table and a case
 * in the switch method that owns its number range. If the switch case is left out, getDataBinder
 * returns null for that layout; if the InnerLayoutIdLookup line is left out, getLayoutId returns 0
 * for its tag. The unchecked-warning suppression covers the whole class.
 */
@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it lacks, and
   * getDataBinder reads 0 as an unknown layout. No constant may therefore use 0. The numbers run
   * without gaps up to 72, and getDataBinder cuts them into blocks of 50, so the value also
   * decides which switch method builds the binding.
   */
  private static final int LAYOUT_ACTIVITYALTSELECTPERSON = 1;

  private static final int LAYOUT_ACTIVITYBALANCEDETAIL = 2;

  private static final int LAYOUT_ACTIVITYEXCHANGECOIN = 3;

  private static final int LAYOUT_ACTIVITYFAMILYEDITOR = 4;

  private static final int LAYOUT_ACTIVITYGROUPDETAIL = 5;

  private static final int LAYOUT_ACTIVITYGROUPLIST = 6;

  private static final int LAYOUT_ACTIVITYGROUPMEMBERLIST = 7;

  private static final int LAYOUT_ACTIVITYMYSELLINGCONTENT = 8;

  private static final int LAYOUT_ACTIVITYVIP = 9;

  private static final int LAYOUT_ACTIVITYWITHDRAWMONEY = 10;

  /**
   * COMMONHEADER (11) comes before COMMONHEADER2 (12) and COMMONHEADERNEW (13) because the
   * numbering follows the sorted file names common_header, common_header2, common_header_new. In
   * that order '2' sorts before '_'.
   */
  private static final int LAYOUT_COMMONHEADER = 11;

  private static final int LAYOUT_COMMONHEADER2 = 12;

  private static final int LAYOUT_COMMONHEADERNEW = 13;

  private static final int LAYOUT_CUSTOMEMPTYVIEWIMAGENEW = 14;

  private static final int LAYOUT_DIALOGCPCALENDER = 15;

  private static final int LAYOUT_DIALOGSIMPLELAYOUT = 16;

  private static final int LAYOUT_FRAGMENTORNAMENTMYNEW = 17;

  private static final int LAYOUT_HEADERAPPRENTICESHOP = 18;

  private static final int LAYOUT_HEADERFAMILYRANK = 19;

  private static final int LAYOUT_HEADERFAMILYRANKITEM = 20;

  private static final int LAYOUT_HEADERINVITATIONLIST = 21;

  private static final int LAYOUT_HEADERITEMCOUPLE = 22;

  private static final int LAYOUT_HEADERITEMROOM = 23;

  /**
   * The constant's name differs from the layout it is paired with. The static block links it to
   * R.layout.header_item_renlalia, and its case expects the header_item_renlalia tag and builds
   * HeaderItemRenlaliaBindingImpl. Only the number 24 takes part in lookup.
   */
  private static final int LAYOUT_HEADERITEMWANYOU = 24;

  private static final int LAYOUT_HEADERRANKCOUPLE = 25;

  private static final int LAYOUT_HEADERRANKROOM = 26;

  /**
   * Likewise paired with R.layout.header_rank_renlalia; its case expects that layout's tag and
   * builds HeaderRankRenlaliaBindingImpl. Only the number 27 matters for lookup.
   */
  private static final int LAYOUT_HEADERRANKWANYOU = 27;

  private static final int LAYOUT_ITEMAPPRENTICESHOP = 28;

  private static final int LAYOUT_ITEMBALANCEDETAIL = 29;

  private static final int LAYOUT_ITEMBANK = 30;

  private static final int LAYOUT_ITEMCHATMESSAGELEFT = 31;

  private static final int LAYOUT_ITEMCHATMESSAGERIGHT = 32;

  private static final int LAYOUT_ITEMCOUPLEINVITE = 33;

  /**
   * Paired with R.layout.item_couple_rank. Its case builds ItemLanraDexBindingImpl, so code that
   * casts the binding for this layout must use that class.
   */
  private static final int LAYOUT_ITEMCOUPLERANK = 34;

  private static final int LAYOUT_ITEMEXCHANGECOIN = 35;

  private static final int LAYOUT_ITEMFAMILYJOINREQ = 36;

  private static final int LAYOUT_ITEMFAMILYPROFILE = 37;

  private static final int LAYOUT_ITEMFAMILYRANK = 38;

  private static final int LAYOUT_ITEMGIFTMANGHELABEL = 39;

  private static final int LAYOUT_ITEMGIFTMANGHEPANEL = 40;

  private static final int LAYOUT_ITEMGROUPCHATMESSAGELEFT = 41;

  private static final int LAYOUT_ITEMGROUPCHATMESSAGERIGHT = 42;

  private static final int LAYOUT_ITEMGROUPLIST = 43;

  private static final int LAYOUT_ITEMGVMYORNAMENT = 44;

  private static final int LAYOUT_ITEMINVITATIONLIST = 45;

  private static final int LAYOUT_ITEMLVBUBBLE = 46;

  private static final int LAYOUT_ITEMMESSAGEINVITEFAMILYREC = 47;

  private static final int LAYOUT_ITEMMESSAGEINVITEFAMILYSEND = 48;

  private static final int LAYOUT_ITEMPAYOPTION = 49;

  /**
   * 50 is the last number handled by internalGetViewDataBinding0, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ITEMPRIVILEGE = 50;

  /**
   * 51 is the first number handled by internalGetViewDataBinding1, since (51 - 1) / 50 = 1.
   * Numbers 51 to 100 belong to that method. A number above 100 would give block 2, which
   * getDataBinder has no case for, so the call would return null.
   */
  private static final int LAYOUT_ITEMSHOWOFFVIDEO = 51;

  private static final int LAYOUT_ITEMTRADINGCLASSIFY = 52;

  private static final int LAYOUT_ITEMTRADINGINFO = 53;

  private static final int LAYOUT_ITEMTRADINGINFOMINE = 54;

  private static final int LAYOUT_ITEMVIPTYPE = 55;

  private static final int LAYOUT_ITEMWITHDRAWMONEYTYPE = 56;

  private static final int LAYOUT_LAYOUTGROUPCHATDETAILMEMBER = 57;

  private static final int LAYOUT_LAYOUTGROUPCHATDETAILOWNER = 58;

  private static final int LAYOUT_LAYOUTWITHDRAWBALANCE = 59;

  private static final int LAYOUT_MESSAGELAYOUTRIGHT = 60;

  private static final int LAYOUT_POPUPDAILYSIGNINGIFT = 61;

  private static final int LAYOUT_UIACCOMPANYROOM = 62;

  private static final int LAYOUT_UIAPPRENTICESHOP = 63;

  private static final int LAYOUT_UICHATROOM = 64;

  private static final int LAYOUT_UIGROUPINVITESELECTOR = 65;

  private static final int LAYOUT_UIINVITATIONLIST = 66;

  private static final int LAYOUT_UIMUSICROOM = 67;

  private static final int LAYOUT_VIEWMUSICHEADER = 68;

  private static final int LAYOUT_VIEWNORMALROOMHEADERLAYOUT = 69;

  private static final int LAYOUT_VIEWRANKTOPTHREEV38 = 70;

  private static final int LAYOUT_VIEWRANKTOPTHREEV38COUPLE = 71;

  /**
   * The highest local number. It equals the count of layouts and the initial capacity of both
   * layout tables. It is paired with R.layout.view_room_rank_top_three_v38, whose case builds
   * ViewTalriLixTopThreeV38BindingImpl.
   */
  private static final int LAYOUT_VIEWROOMRANKTOPTHREEV38 = 72;

  /**
   * Translates an R.layout id, an arbitrary resource integer, into the dense local number the
   * switches use. SparseIntArray keeps sorted key and value arrays and finds keys by binary
   * search, with no Integer boxing. The capacity of 72 matches the number of puts, so the arrays
   * do not grow while the static block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(72);

  static {
    // Filled once when the class is initialized, before any of its methods can read it. Each
    // R.layout id must appear once, because a second put with the same key would replace the
    // earlier local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.activity_alt_select_person, LAYOUT_ACTIVITYALTSELECTPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.activity_balance_detail, LAYOUT_ACTIVITYBALANCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.activity_exchange_coin, LAYOUT_ACTIVITYEXCHANGECOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.activity_family_editor, LAYOUT_ACTIVITYFAMILYEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.activity_group_detail, LAYOUT_ACTIVITYGROUPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.activity_group_list, LAYOUT_ACTIVITYGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.activity_group_member_list, LAYOUT_ACTIVITYGROUPMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.activity_my_selling_content, LAYOUT_ACTIVITYMYSELLINGCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.activity_withdraw_money, LAYOUT_ACTIVITYWITHDRAWMONEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.common_header, LAYOUT_COMMONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.common_header2, LAYOUT_COMMONHEADER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.common_header_new, LAYOUT_COMMONHEADERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.custom_empty_view_image_new, LAYOUT_CUSTOMEMPTYVIEWIMAGENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.dialog_cp_calender, LAYOUT_DIALOGCPCALENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.dialog_simple_layout, LAYOUT_DIALOGSIMPLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.fragment_ornament_my_new, LAYOUT_FRAGMENTORNAMENTMYNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.header_apprentice_shop, LAYOUT_HEADERAPPRENTICESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.header_family_rank, LAYOUT_HEADERFAMILYRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.header_family_rank_item, LAYOUT_HEADERFAMILYRANKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.header_invitation_list, LAYOUT_HEADERINVITATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.header_item_couple, LAYOUT_HEADERITEMCOUPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.header_item_room, LAYOUT_HEADERITEMROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.header_item_renlalia, LAYOUT_HEADERITEMWANYOU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.header_rank_couple, LAYOUT_HEADERRANKCOUPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.header_rank_room, LAYOUT_HEADERRANKROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.header_rank_renlalia, LAYOUT_HEADERRANKWANYOU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_apprentice_shop, LAYOUT_ITEMAPPRENTICESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_balance_detail, LAYOUT_ITEMBALANCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_bank, LAYOUT_ITEMBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_chat_message_left, LAYOUT_ITEMCHATMESSAGELEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_chat_message_right, LAYOUT_ITEMCHATMESSAGERIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_couple_invite, LAYOUT_ITEMCOUPLEINVITE);
    // item_couple_rank is given number 34; getDataBinder later turns that number into an
    // ItemLanraDexBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_couple_rank, LAYOUT_ITEMCOUPLERANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_exchange_coin, LAYOUT_ITEMEXCHANGECOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_family_join_req, LAYOUT_ITEMFAMILYJOINREQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_family_profile, LAYOUT_ITEMFAMILYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_family_rank, LAYOUT_ITEMFAMILYRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_gift_manghe_label, LAYOUT_ITEMGIFTMANGHELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_gift_manghe_panel, LAYOUT_ITEMGIFTMANGHEPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_group_chat_message_left, LAYOUT_ITEMGROUPCHATMESSAGELEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_group_chat_message_right, LAYOUT_ITEMGROUPCHATMESSAGERIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_group_list, LAYOUT_ITEMGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_gv_my_ornament, LAYOUT_ITEMGVMYORNAMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_invitation_list, LAYOUT_ITEMINVITATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_lv_bubble, LAYOUT_ITEMLVBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_message_invite_family_rec, LAYOUT_ITEMMESSAGEINVITEFAMILYREC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_message_invite_family_send, LAYOUT_ITEMMESSAGEINVITEFAMILYSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_pay_option, LAYOUT_ITEMPAYOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_privilege, LAYOUT_ITEMPRIVILEGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_show_off_video, LAYOUT_ITEMSHOWOFFVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_trading_classify, LAYOUT_ITEMTRADINGCLASSIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_trading_info, LAYOUT_ITEMTRADINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_trading_info_mine, LAYOUT_ITEMTRADINGINFOMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_vip_type, LAYOUT_ITEMVIPTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.item_withdraw_money_type, LAYOUT_ITEMWITHDRAWMONEYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.layout_group_chat_detail_member, LAYOUT_LAYOUTGROUPCHATDETAILMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.layout_group_chat_detail_owner, LAYOUT_LAYOUTGROUPCHATDETAILOWNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.layout_withdraw_balance, LAYOUT_LAYOUTWITHDRAWBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.message_layout_right, LAYOUT_MESSAGELAYOUTRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.popup_daily_sign_in_gift, LAYOUT_POPUPDAILYSIGNINGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.ui_accompany_room, LAYOUT_UIACCOMPANYROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.ui_apprentice_shop, LAYOUT_UIAPPRENTICESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.ui_chat_room, LAYOUT_UICHATROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.ui_group_invite_selector, LAYOUT_UIGROUPINVITESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.ui_invitation_list, LAYOUT_UIINVITATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.ui_music_room, LAYOUT_UIMUSICROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.view_music_header, LAYOUT_VIEWMUSICHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.view_normal_room_header_layout, LAYOUT_VIEWNORMALROOMHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.view_rank_top_three_v38, LAYOUT_VIEWRANKTOPTHREEV38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.view_rank_top_three_v38_couple, LAYOUT_VIEWRANKTOPTHREEV38COUPLE);
    // The last of 72 puts, one per constant. Nothing in the class writes to this table after the
    // static block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.velmeria.pengpeng.R.layout.view_room_rank_top_three_v38, LAYOUT_VIEWROOMRANKTOPTHREEV38);
  }

  /**
   * Builds the binding for local numbers 1 to 50. Each case compares the view's tag with the
   * single string its layout carries, "layout/<name>_0". When they differ it throws
   * IllegalArgumentException naming the layout and the tag received, so a view inflated from
   * another layout is never wrapped in the wrong binding class. The caller has already rejected a
   * null tag, and equals is always called on the literal, so tag is never dereferenced here.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Only numbers for which (number - 1) / 50 is 0 arrive here, that is 1 to 50, and each of them
    // has a case below.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYALTSELECTPERSON: {
        // A root view tagged "layout/activity_alt_select_person_0" gets an
        // ActivityAltSelectPersonBindingImpl built on the given component and view. Any other tag,
        // such as "layout/activity_vip_0", falls through to the throw.
        if ("layout/activity_alt_select_person_0".equals(tag)) {
          return new ActivityAltSelectPersonBindingImpl(component, view);
        }
        // String concatenation turns the received tag into text, so a tag that is not a String
        // appears in the message through its toString.
        throw new IllegalArgumentException("The tag for activity_alt_select_person is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBALANCEDETAIL: {
        if ("layout/activity_balance_detail_0".equals(tag)) {
          return new ActivityBalanceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_balance_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEXCHANGECOIN: {
        if ("layout/activity_exchange_coin_0".equals(tag)) {
          return new ActivityExchangeCoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_exchange_coin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFAMILYEDITOR: {
        if ("layout/activity_family_editor_0".equals(tag)) {
          return new ActivityFamilyEditorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_family_editor is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPDETAIL: {
        if ("layout/activity_group_detail_0".equals(tag)) {
          return new ActivityGroupDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPLIST: {
        if ("layout/activity_group_list_0".equals(tag)) {
          return new ActivityGroupListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPMEMBERLIST: {
        if ("layout/activity_group_member_list_0".equals(tag)) {
          return new ActivityGroupMemberListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_member_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYSELLINGCONTENT: {
        if ("layout/activity_my_selling_content_0".equals(tag)) {
          return new ActivityMySellingContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_selling_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIP: {
        if ("layout/activity_vip_0".equals(tag)) {
          return new ActivityVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWITHDRAWMONEY: {
        if ("layout/activity_withdraw_money_0".equals(tag)) {
          return new ActivityWithdrawMoneyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_withdraw_money is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONHEADER: {
        if ("layout/common_header_0".equals(tag)) {
          return new CommonHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_header is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONHEADER2: {
        if ("layout/common_header2_0".equals(tag)) {
          return new CommonHeader2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_header2 is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONHEADERNEW: {
        if ("layout/common_header_new_0".equals(tag)) {
          return new CommonHeaderNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_header_new is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMEMPTYVIEWIMAGENEW: {
        if ("layout/custom_empty_view_image_new_0".equals(tag)) {
          return new CustomEmptyViewImageNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_empty_view_image_new is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCPCALENDER: {
        if ("layout/dialog_cp_calender_0".equals(tag)) {
          return new DialogCpCalenderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cp_calender is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSIMPLELAYOUT: {
        if ("layout/dialog_simple_layout_0".equals(tag)) {
          return new DialogSimpleLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_simple_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORNAMENTMYNEW: {
        if ("layout/fragment_ornament_my_new_0".equals(tag)) {
          return new FragmentOrnamentMyNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ornament_my_new is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERAPPRENTICESHOP: {
        if ("layout/header_apprentice_shop_0".equals(tag)) {
          return new HeaderApprenticeShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_apprentice_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERFAMILYRANK: {
        if ("layout/header_family_rank_0".equals(tag)) {
          return new HeaderFamilyRankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_family_rank is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERFAMILYRANKITEM: {
        if ("layout/header_family_rank_item_0".equals(tag)) {
          return new HeaderFamilyRankItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_family_rank_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERINVITATIONLIST: {
        if ("layout/header_invitation_list_0".equals(tag)) {
          return new HeaderInvitationListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_invitation_list is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERITEMCOUPLE: {
        if ("layout/header_item_couple_0".equals(tag)) {
          return new HeaderItemCoupleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_item_couple is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERITEMROOM: {
        if ("layout/header_item_room_0".equals(tag)) {
          return new HeaderItemRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_item_room is invalid. Received: " + tag);
      }
      // Case for number 24: both the tag and the binding class use header_item_renlalia, even
      // though the constant's name does not.
      case  LAYOUT_HEADERITEMWANYOU: {
        if ("layout/header_item_renlalia_0".equals(tag)) {
          return new HeaderItemRenlaliaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_item_renlalia is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERRANKCOUPLE: {
        if ("layout/header_rank_couple_0".equals(tag)) {
          return new HeaderRankCoupleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_rank_couple is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERRANKROOM: {
        if ("layout/header_rank_room_0".equals(tag)) {
          return new HeaderRankRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_rank_room is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERRANKWANYOU: {
        if ("layout/header_rank_renlalia_0".equals(tag)) {
          return new HeaderRankRenlaliaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_rank_renlalia is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAPPRENTICESHOP: {
        if ("layout/item_apprentice_shop_0".equals(tag)) {
          return new ItemApprenticeShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_apprentice_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBALANCEDETAIL: {
        if ("layout/item_balance_detail_0".equals(tag)) {
          return new ItemBalanceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_balance_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBANK: {
        if ("layout/item_bank_0".equals(tag)) {
          return new ItemBankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bank is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATMESSAGELEFT: {
        if ("layout/item_chat_message_left_0".equals(tag)) {
          return new ItemChatMessageLeftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_message_left is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATMESSAGERIGHT: {
        if ("layout/item_chat_message_right_0".equals(tag)) {
          return new ItemChatMessageRightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_message_right is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOUPLEINVITE: {
        if ("layout/item_couple_invite_0".equals(tag)) {
          return new ItemCoupleInviteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_couple_invite is invalid. Received: " + tag);
      }
      // The tag checked is that of item_couple_rank, while the object built is
      // ItemLanraDexBindingImpl. The returned binding is of that class.
      case  LAYOUT_ITEMCOUPLERANK: {
        if ("layout/item_couple_rank_0".equals(tag)) {
          return new ItemLanraDexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_couple_rank is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXCHANGECOIN: {
        if ("layout/item_exchange_coin_0".equals(tag)) {
          return new ItemExchangeCoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_exchange_coin is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFAMILYJOINREQ: {
        if ("layout/item_family_join_req_0".equals(tag)) {
          return new ItemFamilyJoinReqBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_family_join_req is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFAMILYPROFILE: {
        if ("layout/item_family_profile_0".equals(tag)) {
          return new ItemFamilyProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_family_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFAMILYRANK: {
        if ("layout/item_family_rank_0".equals(tag)) {
          return new ItemFamilyRankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_family_rank is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGIFTMANGHELABEL: {
        if ("layout/item_gift_manghe_label_0".equals(tag)) {
          return new ItemGiftMangheLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_manghe_label is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGIFTMANGHEPANEL: {
        if ("layout/item_gift_manghe_panel_0".equals(tag)) {
          return new ItemGiftManghePanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_manghe_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPCHATMESSAGELEFT: {
        if ("layout/item_group_chat_message_left_0".equals(tag)) {
          return new ItemGroupChatMessageLeftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_chat_message_left is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPCHATMESSAGERIGHT: {
        if ("layout/item_group_chat_message_right_0".equals(tag)) {
          return new ItemGroupChatMessageRightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_chat_message_right is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPLIST: {
        if ("layout/item_group_list_0".equals(tag)) {
          return new ItemGroupListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGVMYORNAMENT: {
        if ("layout/item_gv_my_ornament_0".equals(tag)) {
          return new ItemGvMyOrnamentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gv_my_ornament is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINVITATIONLIST: {
        if ("layout/item_invitation_list_0".equals(tag)) {
          return new ItemInvitationListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_invitation_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLVBUBBLE: {
        if ("layout/item_lv_bubble_0".equals(tag)) {
          return new ItemLvBubbleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lv_bubble is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEINVITEFAMILYREC: {
        if ("layout/item_message_invite_family_rec_0".equals(tag)) {
          return new ItemMessageInviteFamilyRecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_invite_family_rec is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEINVITEFAMILYSEND: {
        if ("layout/item_message_invite_family_send_0".equals(tag)) {
          return new ItemMessageInviteFamilySendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_invite_family_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAYOPTION: {
        if ("layout/item_pay_option_0".equals(tag)) {
          return new ItemPayOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pay_option is invalid. Received: " + tag);
      }
      // The last case of this method, number 50. Number 51 is handled by
      // internalGetViewDataBinding1.
      case  LAYOUT_ITEMPRIVILEGE: {
        if ("layout/item_privilege_0".equals(tag)) {
          return new ItemPrivilegeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_privilege is invalid. Received: " + tag);
      }
    }
    // Every number from 1 to 50 returns or throws inside its case, so this line is reached only by
    // a number without a case here. null tells the caller that no binding was made.
    return null;
  }

  /**
   * Same scheme as internalGetViewDataBinding0, for local numbers 51 to 72. With the switch split
   * across two methods, each body holds at most 50 cases. The block size of 50 in getDataBinder
   * must match the range covered here.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Numbers 51 to 72 arrive here, since (51 - 1) / 50 and (72 - 1) / 50 are both 1. Numbers 73
    // to 100 would also come here and would need cases of their own.
    switch(localizedLayoutId) {
      case  LAYOUT_ITEMSHOWOFFVIDEO: {
        // For example, the tag "layout/item_show_off_video_0" with number 51 yields an
        // ItemShowOffVideoBindingImpl.
        if ("layout/item_show_off_video_0".equals(tag)) {
          return new ItemShowOffVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_show_off_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRADINGCLASSIFY: {
        if ("layout/item_trading_classify_0".equals(tag)) {
          return new ItemTradingClassifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trading_classify is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRADINGINFO: {
        if ("layout/item_trading_info_0".equals(tag)) {
          return new ItemTradingInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trading_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRADINGINFOMINE: {
        if ("layout/item_trading_info_mine_0".equals(tag)) {
          return new ItemTradingInfoMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trading_info_mine is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIPTYPE: {
        if ("layout/item_vip_type_0".equals(tag)) {
          return new ItemVipTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWITHDRAWMONEYTYPE: {
        if ("layout/item_withdraw_money_type_0".equals(tag)) {
          return new ItemWithdrawMoneyTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_withdraw_money_type is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGROUPCHATDETAILMEMBER: {
        if ("layout/layout_group_chat_detail_member_0".equals(tag)) {
          return new LayoutGroupChatDetailMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_group_chat_detail_member is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGROUPCHATDETAILOWNER: {
        if ("layout/layout_group_chat_detail_owner_0".equals(tag)) {
          return new LayoutGroupChatDetailOwnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_group_chat_detail_owner is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWITHDRAWBALANCE: {
        if ("layout/layout_withdraw_balance_0".equals(tag)) {
          return new LayoutWithdrawBalanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_withdraw_balance is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGELAYOUTRIGHT: {
        if ("layout/message_layout_right_0".equals(tag)) {
          return new MessageLayoutRightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_layout_right is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPDAILYSIGNINGIFT: {
        if ("layout/popup_daily_sign_in_gift_0".equals(tag)) {
          return new PopupDailySignInGiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_daily_sign_in_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_UIACCOMPANYROOM: {
        if ("layout/ui_accompany_room_0".equals(tag)) {
          return new UiAccompanyRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_accompany_room is invalid. Received: " + tag);
      }
      case  LAYOUT_UIAPPRENTICESHOP: {
        if ("layout/ui_apprentice_shop_0".equals(tag)) {
          return new UiApprenticeShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_apprentice_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_UICHATROOM: {
        if ("layout/ui_chat_room_0".equals(tag)) {
          return new UiChatRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_chat_room is invalid. Received: " + tag);
      }
      case  LAYOUT_UIGROUPINVITESELECTOR: {
        if ("layout/ui_group_invite_selector_0".equals(tag)) {
          return new UiGroupInviteSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_group_invite_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_UIINVITATIONLIST: {
        if ("layout/ui_invitation_list_0".equals(tag)) {
          return new UiInvitationListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_invitation_list is invalid. Received: " + tag);
      }
      case  LAYOUT_UIMUSICROOM: {
        if ("layout/ui_music_room_0".equals(tag)) {
          return new UiMusicRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_music_room is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMUSICHEADER: {
        if ("layout/view_music_header_0".equals(tag)) {
          return new ViewMusicHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_music_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNORMALROOMHEADERLAYOUT: {
        if ("layout/view_normal_room_header_layout_0".equals(tag)) {
          return new ViewNormalRoomHeaderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_normal_room_header_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRANKTOPTHREEV38: {
        if ("layout/view_rank_top_three_v38_0".equals(tag)) {
          return new ViewRankTopThreeV38BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rank_top_three_v38 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRANKTOPTHREEV38COUPLE: {
        if ("layout/view_rank_top_three_v38_couple_0".equals(tag)) {
          return new ViewRankTopThreeV38CoupleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rank_top_three_v38_couple is invalid. Received: " + tag);
      }
      // Number 72, the last case: the tag of view_room_rank_top_three_v38 produces a
      // ViewTalriLixTopThreeV38BindingImpl.
      case  LAYOUT_VIEWROOMRANKTOPTHREEV38: {
        if ("layout/view_room_rank_top_three_v38_0".equals(tag)) {
          return new ViewTalriLixTopThreeV38BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_room_rank_top_three_v38 is invalid. Received: " + tag);
      }
    }
    // Every number from 51 to 72 has returned or thrown before this line. null is left for numbers
    // 73 to 100, which no entry in INTERNAL_LAYOUT_ID_LOOKUP produces.
    return null;
  }

  /**
   * Lists the other mappers whose layouts and property ids this class's tables do not hold. Those
   * lookups are answered by the listed mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 is the exact number of entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper of the data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper of the cn.velmeria.lmkit module, which resolves that module's layouts and ids with
    // its own tables.
    result.add(new cn.velmeria.lmkit.DataBinderMapperImpl());
    // A new list holding new mapper objects is returned on each call.
    return result;
  }

  /**
   * Builds the binding for a single inflated root view. The layout id is first translated to its
   * local number. A result of 0 means the layout is not in this class's table, and null is
   * returned without reading the tag. For a known layout the tag must be non-null, and the local
   * number then picks a switch method. For example, number 33 gives (33 - 1) / 50 = 0, the first
   * method, and 60 gives 59 / 50 = 1, the second.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id absent from the table, which is why local numbers
    // begin at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the switch methods compare the same object that
      // was null-checked here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag cannot be matched to a binding. The call
        // therefore throws a RuntimeException instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division picks the block: 1 to 50 give 0, and 51 to 100 give 1. Subtracting 1
      // keeps 50 in block 0 and 100 in block 1. Without it, 50 / 50 would be 1 and send number 50
      // to the second method, which has no case for it and would return null.
      switch((localizedLayoutId-1)/50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // null is returned both for layouts absent from INTERNAL_LAYOUT_ID_LOOKUP and for a block
    // number that has no case.
    return null;
  }

  /**
   * Works the reverse of the tag check: a root tag such as "layout/item_bank_0" gives
   * R.layout.item_bank from InnerLayoutIdLookup. A null or unknown tag gives 0. The first call
   * touches InnerLayoutIdLookup.sKeys, which initializes that nested class and runs its static
   * block, so the table is built only when a tag lookup is first made.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same result as a tag missing from the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, since unboxing a missing entry directly
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles a layout given as an array of root views, reading the tag of the first one only. A
   * null or empty array returns null at once. For a layout known here, the first view must carry a
   * tag or a RuntimeException is thrown. Beyond that check this mapper builds no binding from a
   * view array, and it returns null for every input that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checking the length first guarantees that views[0] below exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view form. A result of 0 means the layout is unknown here,
    // and the tag is not examined.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; the other views in the array are not checked.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every array that passes the checks above, whether or not the layout is known
    // here.
    return null;
  }

  /**
   * Gives the property name for a binding id from InnerBrLookup; for example, 25 gives
   * "isSelected" and 0 gives "_all". SparseArray.get returns null for an id it lacks, so any id
   * outside 0 to 47 yields null rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Static table of binding property names, built when convertBrIdToString first touches sKeys. Id
   * 0 is "_all". From id 1 the names follow case-sensitive order, so uppercase names such as
   * "MusicShare" come before lowercase ones such as "age".
   */
  private static class InnerBrLookup {
    /**
     * Capacity 48 equals the number of puts below, ids 0 to 47.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(48);

    static {
      // "_all" is the name data binding uses for a change to every property of a binding at once,
      // not to one property.
      sKeys.put(0, "_all");
      sKeys.put(1, "MusicShare");
      sKeys.put(2, "RoomAvatar");
      sKeys.put(3, "RoomTitle");
      sKeys.put(4, "RoomTitleData");
      sKeys.put(5, "age");
      sKeys.put(6, "balanceMoney");
      sKeys.put(7, "balanceMoneyUnit");
      sKeys.put(8, "balanceViewModel");
      sKeys.put(9, "bankName");
      sKeys.put(10, "blinkbox");
      sKeys.put(11, "btnText");
      sKeys.put(12, "decimalFormat");
      sKeys.put(13, "doll");
      sKeys.put(14, "emptyNoticeText");
      sKeys.put(15, "entity");
      sKeys.put(16, "expiration");
      sKeys.put(17, "expirationTomorrow");
      sKeys.put(18, "gender");
      sKeys.put(19, "goldText");
      sKeys.put(20, "groupTitle");
      sKeys.put(21, "hasVideo");
      sKeys.put(22, "isExchangeable");
      sKeys.put(23, "isFirstWithDraw");
      sKeys.put(24, "isLoadingSelected");
      sKeys.put(25, "isSelected");
      sKeys.put(26, "isVisible");
      sKeys.put(27, "locale");
      sKeys.put(28, "masterFamilyRank");
      sKeys.put(29, "message");
      sKeys.put(30, "metadata");
      sKeys.put(31, "model");
      sKeys.put(32, "moneyDetail");
      sKeys.put(33, "moneyUnit");
      sKeys.put(34, "myGroup");
      sKeys.put(35, "myMasterId");
      sKeys.put(36, "payOption");
      sKeys.put(37, "privilege");
      sKeys.put(38, "showType");
      sKeys.put(39, "textTitle");
      sKeys.put(40, "top");
      sKeys.put(41, "typeName");
      sKeys.put(42, "usableOrnament");
      sKeys.put(43, "viewModel");
      // viewModel (43) and viewmodel (44) differ only in case and are separate ids. 'M' sorts
      // before 'm', which puts viewModel first.
      sKeys.put(44, "viewmodel");
      sKeys.put(45, "vipBean");
      sKeys.put(46, "vipViewModel");
      sKeys.put(47, "widthHeightScale");
    }
  }

  /**
   * Maps each root tag string to its R.layout id for getLayoutId. Its keys are the same strings
   * the switch cases compare against. It is built on first access to sKeys, not when the outer
   * class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(72) rounds its table up to 128 slots, with a resize threshold of 96 at the default
     * load factor of 0.75, so the 72 puts fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(72);

    static {
      // Each key is "layout/" plus the layout file name plus "_0", the same form the switch
      // methods check. A layout added to the other tables needs its line here too, or getLayoutId
      // returns 0 for its tag.
      sKeys.put("layout/activity_alt_select_person_0", cn.velmeria.pengpeng.R.layout.activity_alt_select_person);
      sKeys.put("layout/activity_balance_detail_0", cn.velmeria.pengpeng.R.layout.activity_balance_detail);
      sKeys.put("layout/activity_exchange_coin_0", cn.velmeria.pengpeng.R.layout.activity_exchange_coin);
      sKeys.put("layout/activity_family_editor_0", cn.velmeria.pengpeng.R.layout.activity_family_editor);
      sKeys.put("layout/activity_group_detail_0", cn.velmeria.pengpeng.R.layout.activity_group_detail);
      sKeys.put("layout/activity_group_list_0", cn.velmeria.pengpeng.R.layout.activity_group_list);
      sKeys.put("layout/activity_group_member_list_0", cn.velmeria.pengpeng.R.layout.activity_group_member_list);
      sKeys.put("layout/activity_my_selling_content_0", cn.velmeria.pengpeng.R.layout.activity_my_selling_content);
      sKeys.put("layout/activity_vip_0", cn.velmeria.pengpeng.R.layout.activity_vip);
      sKeys.put("layout/activity_withdraw_money_0", cn.velmeria.pengpeng.R.layout.activity_withdraw_money);
      sKeys.put("layout/common_header_0", cn.velmeria.pengpeng.R.layout.common_header);
      sKeys.put("layout/common_header2_0", cn.velmeria.pengpeng.R.layout.common_header2);
      sKeys.put("layout/common_header_new_0", cn.velmeria.pengpeng.R.layout.common_header_new);
      sKeys.put("layout/custom_empty_view_image_new_0", cn.velmeria.pengpeng.R.layout.custom_empty_view_image_new);
      sKeys.put("layout/dialog_cp_calender_0", cn.velmeria.pengpeng.R.layout.dialog_cp_calender);
      sKeys.put("layout/dialog_simple_layout_0", cn.velmeria.pengpeng.R.layout.dialog_simple_layout);
      sKeys.put("layout/fragment_ornament_my_new_0", cn.velmeria.pengpeng.R.layout.fragment_ornament_my_new);
      sKeys.put("layout/header_apprentice_shop_0", cn.velmeria.pengpeng.R.layout.header_apprentice_shop);
      sKeys.put("layout/header_family_rank_0", cn.velmeria.pengpeng.R.layout.header_family_rank);
      sKeys.put("layout/header_family_rank_item_0", cn.velmeria.pengpeng.R.layout.header_family_rank_item);
      sKeys.put("layout/header_invitation_list_0", cn.velmeria.pengpeng.R.layout.header_invitation_list);
      sKeys.put("layout/header_item_couple_0", cn.velmeria.pengpeng.R.layout.header_item_couple);
      sKeys.put("layout/header_item_room_0", cn.velmeria.pengpeng.R.layout.header_item_room);
      // The tag of header_item_renlalia maps to that layout's resource id. In
      // INTERNAL_LAYOUT_ID_LOOKUP that id becomes local number 24, under the constant
      // LAYOUT_HEADERITEMWANYOU.
      sKeys.put("layout/header_item_renlalia_0", cn.velmeria.pengpeng.R.layout.header_item_renlalia);
      sKeys.put("layout/header_rank_couple_0", cn.velmeria.pengpeng.R.layout.header_rank_couple);
      sKeys.put("layout/header_rank_room_0", cn.velmeria.pengpeng.R.layout.header_rank_room);
      sKeys.put("layout/header_rank_renlalia_0", cn.velmeria.pengpeng.R.layout.header_rank_renlalia);
      sKeys.put("layout/item_apprentice_shop_0", cn.velmeria.pengpeng.R.layout.item_apprentice_shop);
      sKeys.put("layout/item_balance_detail_0", cn.velmeria.pengpeng.R.layout.item_balance_detail);
      sKeys.put("layout/item_bank_0", cn.velmeria.pengpeng.R.layout.item_bank);
      sKeys.put("layout/item_chat_message_left_0", cn.velmeria.pengpeng.R.layout.item_chat_message_left);
      sKeys.put("layout/item_chat_message_right_0", cn.velmeria.pengpeng.R.layout.item_chat_message_right);
      sKeys.put("layout/item_couple_invite_0", cn.velmeria.pengpeng.R.layout.item_couple_invite);
      // item_couple_rank's tag maps to its resource id, which getDataBinder turns into an
      // ItemLanraDexBindingImpl.
      sKeys.put("layout/item_couple_rank_0", cn.velmeria.pengpeng.R.layout.item_couple_rank);
      sKeys.put("layout/item_exchange_coin_0", cn.velmeria.pengpeng.R.layout.item_exchange_coin);
      sKeys.put("layout/item_family_join_req_0", cn.velmeria.pengpeng.R.layout.item_family_join_req);
      sKeys.put("layout/item_family_profile_0", cn.velmeria.pengpeng.R.layout.item_family_profile);
      sKeys.put("layout/item_family_rank_0", cn.velmeria.pengpeng.R.layout.item_family_rank);
      sKeys.put("layout/item_gift_manghe_label_0", cn.velmeria.pengpeng.R.layout.item_gift_manghe_label);
      sKeys.put("layout/item_gift_manghe_panel_0", cn.velmeria.pengpeng.R.layout.item_gift_manghe_panel);
      sKeys.put("layout/item_group_chat_message_left_0", cn.velmeria.pengpeng.R.layout.item_group_chat_message_left);
      sKeys.put("layout/item_group_chat_message_right_0", cn.velmeria.pengpeng.R.layout.item_group_chat_message_right);
      sKeys.put("layout/item_group_list_0", cn.velmeria.pengpeng.R.layout.item_group_list);
      sKeys.put("layout/item_gv_my_ornament_0", cn.velmeria.pengpeng.R.layout.item_gv_my_ornament);
      sKeys.put("layout/item_invitation_list_0", cn.velmeria.pengpeng.R.layout.item_invitation_list);
      sKeys.put("layout/item_lv_bubble_0", cn.velmeria.pengpeng.R.layout.item_lv_bubble);
      sKeys.put("layout/item_message_invite_family_rec_0", cn.velmeria.pengpeng.R.layout.item_message_invite_family_rec);
      sKeys.put("layout/item_message_invite_family_send_0", cn.velmeria.pengpeng.R.layout.item_message_invite_family_send);
      sKeys.put("layout/item_pay_option_0", cn.velmeria.pengpeng.R.layout.item_pay_option);
      sKeys.put("layout/item_privilege_0", cn.velmeria.pengpeng.R.layout.item_privilege);
      sKeys.put("layout/item_show_off_video_0", cn.velmeria.pengpeng.R.layout.item_show_off_video);
      sKeys.put("layout/item_trading_classify_0", cn.velmeria.pengpeng.R.layout.item_trading_classify);
      sKeys.put("layout/item_trading_info_0", cn.velmeria.pengpeng.R.layout.item_trading_info);
      sKeys.put("layout/item_trading_info_mine_0", cn.velmeria.pengpeng.R.layout.item_trading_info_mine);
      sKeys.put("layout/item_vip_type_0", cn.velmeria.pengpeng.R.layout.item_vip_type);
      sKeys.put("layout/item_withdraw_money_type_0", cn.velmeria.pengpeng.R.layout.item_withdraw_money_type);
      sKeys.put("layout/layout_group_chat_detail_member_0", cn.velmeria.pengpeng.R.layout.layout_group_chat_detail_member);
      sKeys.put("layout/layout_group_chat_detail_owner_0", cn.velmeria.pengpeng.R.layout.layout_group_chat_detail_owner);
      sKeys.put("layout/layout_withdraw_balance_0", cn.velmeria.pengpeng.R.layout.layout_withdraw_balance);
      sKeys.put("layout/message_layout_right_0", cn.velmeria.pengpeng.R.layout.message_layout_right);
      sKeys.put("layout/popup_daily_sign_in_gift_0", cn.velmeria.pengpeng.R.layout.popup_daily_sign_in_gift);
      sKeys.put("layout/ui_accompany_room_0", cn.velmeria.pengpeng.R.layout.ui_accompany_room);
      sKeys.put("layout/ui_apprentice_shop_0", cn.velmeria.pengpeng.R.layout.ui_apprentice_shop);
      sKeys.put("layout/ui_chat_room_0", cn.velmeria.pengpeng.R.layout.ui_chat_room);
      sKeys.put("layout/ui_group_invite_selector_0", cn.velmeria.pengpeng.R.layout.ui_group_invite_selector);
      sKeys.put("layout/ui_invitation_list_0", cn.velmeria.pengpeng.R.layout.ui_invitation_list);
      sKeys.put("layout/ui_music_room_0", cn.velmeria.pengpeng.R.layout.ui_music_room);
      sKeys.put("layout/view_music_header_0", cn.velmeria.pengpeng.R.layout.view_music_header);
      sKeys.put("layout/view_normal_room_header_layout_0", cn.velmeria.pengpeng.R.layout.view_normal_room_header_layout);
      sKeys.put("layout/view_rank_top_three_v38_0", cn.velmeria.pengpeng.R.layout.view_rank_top_three_v38);
      sKeys.put("layout/view_rank_top_three_v38_couple_0", cn.velmeria.pengpeng.R.layout.view_rank_top_three_v38_couple);
      // The last of 72 entries. The class does not write to this map after the static block.
      sKeys.put("layout/view_room_rank_top_three_v38_0", cn.velmeria.pengpeng.R.layout.view_room_rank_top_three_v38);
    }
  }
}
