/*
 * Looks up every view that the chat room offline info layout needs and keeps each one in a final
 * field, so callers reach views through typed fields rather than repeated id searches. Control
 * enters through either inflate overload, which builds the view tree from the layout resource and
 * hands its root to bind, or through bind directly on a tree inflated elsewhere. bind checks each
 * required id in a fixed order and only then calls the private constructor, so an instance exists
 * only when every view was found. A missing view stops the process with an exception naming the
 * first absent id.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import image.view.CircleWebImageProxyView;

/**
 * Holds one typed reference per required view of the layout plus the layout root; instances are
 * immutable once built and share no state with each other, so two bindings over two inflated trees
 * never interfere.
 */
public final class UiChatRoomOfflineInfoBinding implements ViewBinding {
  /**
   * Each public field holds the view that bind found under the id with the matching snake_case
   * name, for example this one comes from chat_room_offline_info_bottom_layout; every field is
   * final and non-null once construction completes, so callers may use them without null checks.
   */
  @NonNull
  public final RelativeLayout chatRoomOfflineInfoBottomLayout;

  @NonNull
  public final RelativeLayout chatRoomOfflineInfoContributionList;

  @NonNull
  public final ImageView chatRoomOfflineInfoContributionListArrow;

  @NonNull
  public final LinearLayout chatRoomOfflineInfoContributionListItemContainer;

  @NonNull
  public final TextView chatRoomOfflineInfoFavorite;

  @NonNull
  public final RelativeLayout chatRoomOfflineInfoFavoriteContainer;

  @NonNull
  public final Button chatRoomOfflineInfoFavoriteRoom;

  @NonNull
  public final RelativeLayout chatRoomOfflineInfoHotContainer;

  @NonNull
  public final Button chatRoomOfflineInfoJoin;

  @NonNull
  public final TextView chatRoomOfflineInfoLast;

  @NonNull
  public final TextView chatRoomOfflineInfoLike;

  @NonNull
  public final TextView chatRoomOfflineInfoLikeRank;

  @NonNull
  public final TextView chatRoomOfflineInfoMaxHot;

  @NonNull
  public final TextView chatRoomOfflineInfoMaxOnline;

  @NonNull
  public final RelativeLayout chatRoomOfflineInfoRecordList;

  @NonNull
  public final CircleWebImageProxyView chatRoomOfflineInfoRoomAvatar;

  @NonNull
  public final TextView chatRoomOfflineInfoRoomId;

  /**
   * Three RelativeLayout fields of the same type sit next to each other here, declared in the
   * order one, three, two, which matches the order bind looks them up and passes them to the
   * constructor.
   */
  @NonNull
  public final RelativeLayout containerRankOne;

  @NonNull
  public final RelativeLayout containerRankThree;

  @NonNull
  public final RelativeLayout containerRankTwo;

  /**
   * The three avatar views share one type, so only the positional order in the constructor call
   * keeps each field tied to its own id; swapping two arguments would still compile.
   */
  @NonNull
  public final CircleWebImageProxyView ivAvatarOne;

  @NonNull
  public final CircleWebImageProxyView ivAvatarThree;

  @NonNull
  public final CircleWebImageProxyView ivAvatarTwo;

  @NonNull
  public final ImageView ivChatRoomOfflineFlowerNum;

  @NonNull
  public final ImageView ivChatRoomOfflineGitNum;

  @NonNull
  public final ImageView ivChatRoomOfflineInfoPoint;

  @NonNull
  public final ImageView ivChatRoomOfflineInfoRecordList;

  @NonNull
  public final LinearLayout lltChatRoomOfflineUserInfo;

  @NonNull
  public final RelativeLayout rltChatRoomOfflineSupport;

  @NonNull
  public final WrapHeightGridView roomGiftGridview;

  @NonNull
  public final TextView roomMasterIntro;

  @NonNull
  public final TextView roomMasterName;

  @NonNull
  public final TextView textRoomFlowerCount;

  @NonNull
  public final TextView tvChatRoomOfflineGitNum;

  @NonNull
  public final TextView tvChatRoomOfflineInfoHeat;

  @NonNull
  public final TextView tvChatRoomOfflineInfoRecord;

  @NonNull
  public final TextView tvChatRoomOfflineSupport;

  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout; bind
   * casts the view it was given to this type, so the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Private, so the only way to obtain an instance is through bind, after all lookups have
   * succeeded; the long positional parameter list must stay in the same order as the arguments
   * bind passes, because many neighbouring parameters share a type and a mismatch would not be
   * caught by the compiler.
   */
  private UiChatRoomOfflineInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatRoomOfflineInfoBottomLayout,
      @NonNull RelativeLayout chatRoomOfflineInfoContributionList,
      @NonNull ImageView chatRoomOfflineInfoContributionListArrow,
      @NonNull LinearLayout chatRoomOfflineInfoContributionListItemContainer,
      @NonNull TextView chatRoomOfflineInfoFavorite,
      @NonNull RelativeLayout chatRoomOfflineInfoFavoriteContainer,
      @NonNull Button chatRoomOfflineInfoFavoriteRoom,
      @NonNull RelativeLayout chatRoomOfflineInfoHotContainer, @NonNull Button chatRoomOfflineInfoJoin,
      @NonNull TextView chatRoomOfflineInfoLast, @NonNull TextView chatRoomOfflineInfoLike,
      @NonNull TextView chatRoomOfflineInfoLikeRank, @NonNull TextView chatRoomOfflineInfoMaxHot,
      @NonNull TextView chatRoomOfflineInfoMaxOnline,
      @NonNull RelativeLayout chatRoomOfflineInfoRecordList,
      @NonNull CircleWebImageProxyView chatRoomOfflineInfoRoomAvatar,
      @NonNull TextView chatRoomOfflineInfoRoomId, @NonNull RelativeLayout containerRankOne,
      @NonNull RelativeLayout containerRankThree, @NonNull RelativeLayout containerRankTwo,
      @NonNull CircleWebImageProxyView ivAvatarOne, @NonNull CircleWebImageProxyView ivAvatarThree,
      @NonNull CircleWebImageProxyView ivAvatarTwo,
      @NonNull ImageView ivChatRoomOfflineFlowerNum, @NonNull ImageView ivChatRoomOfflineGitNum,
      @NonNull ImageView ivChatRoomOfflineInfoPoint,
      @NonNull ImageView ivChatRoomOfflineInfoRecordList,
      @NonNull LinearLayout lltChatRoomOfflineUserInfo,
      @NonNull RelativeLayout rltChatRoomOfflineSupport, @NonNull WrapHeightGridView roomGiftGridview,
      @NonNull TextView roomMasterIntro, @NonNull TextView roomMasterName,
      @NonNull TextView textRoomFlowerCount, @NonNull TextView tvChatRoomOfflineGitNum,
      @NonNull TextView tvChatRoomOfflineInfoHeat, @NonNull TextView tvChatRoomOfflineInfoRecord,
      @NonNull TextView tvChatRoomOfflineSupport) {
    // Plain field stores with no checks; the non-null guarantee comes entirely from bind having
    // tested each value before the call.
    this.rootView = rootView;
    this.chatRoomOfflineInfoBottomLayout = chatRoomOfflineInfoBottomLayout;
    this.chatRoomOfflineInfoContributionList = chatRoomOfflineInfoContributionList;
    this.chatRoomOfflineInfoContributionListArrow = chatRoomOfflineInfoContributionListArrow;
    this.chatRoomOfflineInfoContributionListItemContainer = chatRoomOfflineInfoContributionListItemContainer;
    this.chatRoomOfflineInfoFavorite = chatRoomOfflineInfoFavorite;
    this.chatRoomOfflineInfoFavoriteContainer = chatRoomOfflineInfoFavoriteContainer;
    this.chatRoomOfflineInfoFavoriteRoom = chatRoomOfflineInfoFavoriteRoom;
    this.chatRoomOfflineInfoHotContainer = chatRoomOfflineInfoHotContainer;
    this.chatRoomOfflineInfoJoin = chatRoomOfflineInfoJoin;
    this.chatRoomOfflineInfoLast = chatRoomOfflineInfoLast;
    this.chatRoomOfflineInfoLike = chatRoomOfflineInfoLike;
    this.chatRoomOfflineInfoLikeRank = chatRoomOfflineInfoLikeRank;
    this.chatRoomOfflineInfoMaxHot = chatRoomOfflineInfoMaxHot;
    this.chatRoomOfflineInfoMaxOnline = chatRoomOfflineInfoMaxOnline;
    this.chatRoomOfflineInfoRecordList = chatRoomOfflineInfoRecordList;
    this.chatRoomOfflineInfoRoomAvatar = chatRoomOfflineInfoRoomAvatar;
    this.chatRoomOfflineInfoRoomId = chatRoomOfflineInfoRoomId;
    this.containerRankOne = containerRankOne;
    this.containerRankThree = containerRankThree;
    this.containerRankTwo = containerRankTwo;
    this.ivAvatarOne = ivAvatarOne;
    this.ivAvatarThree = ivAvatarThree;
    this.ivAvatarTwo = ivAvatarTwo;
    this.ivChatRoomOfflineFlowerNum = ivChatRoomOfflineFlowerNum;
    this.ivChatRoomOfflineGitNum = ivChatRoomOfflineGitNum;
    this.ivChatRoomOfflineInfoPoint = ivChatRoomOfflineInfoPoint;
    this.ivChatRoomOfflineInfoRecordList = ivChatRoomOfflineInfoRecordList;
    this.lltChatRoomOfflineUserInfo = lltChatRoomOfflineUserInfo;
    this.rltChatRoomOfflineSupport = rltChatRoomOfflineSupport;
    this.roomGiftGridview = roomGiftGridview;
    this.roomMasterIntro = roomMasterIntro;
    this.roomMasterName = roomMasterName;
    this.textRoomFlowerCount = textRoomFlowerCount;
    this.tvChatRoomOfflineGitNum = tvChatRoomOfflineGitNum;
    this.tvChatRoomOfflineInfoHeat = tvChatRoomOfflineInfoHeat;
    this.tvChatRoomOfflineInfoRecord = tvChatRoomOfflineInfoRecord;
    this.tvChatRoomOfflineSupport = tvChatRoomOfflineSupport;
  }

  /**
   * Satisfies the ViewBinding contract while narrowing the return type to RelativeLayout, so
   * callers can use layout-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's own layout parameters from the XML
   * are not resolved against any parent; the caller is expected to add getRoot to a container
   * itself.
   */
  @NonNull
  public static UiChatRoomOfflineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the view is added to it directly;
   * when false, parent may be null and only affects how the root's layout parameters are read.
   */
  @NonNull
  public static UiChatRoomOfflineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false regardless of attachToParent, because with true LayoutInflater would return the
    // parent rather than the layout's own root, and bind needs the root; parent is still given so
    // the root's layout attributes are resolved against it.
    View root = inflater.inflate(R.layout.ui_chat_room_offline_info, parent, false);
    if (attachToParent) {
      // Attachment is done by hand after inflation so that root remains the layout's top view; the
      // view is added before bind runs, so a missing id still leaves the root attached to parent
      // when the exception is thrown.
      parent.addView(root);
    }
    // Reuses the same checked lookup path as callers that inflate the view tree themselves, so
    // both entry points give identical guarantees.
    return bind(root);
  }

  /**
   * Accepts any already inflated view tree for this layout, such as a list item view being reused;
   * rootView must be a RelativeLayout and must contain every required id below it, otherwise this
   * throws instead of returning a partial binding.
   */
  @NonNull
  public static UiChatRoomOfflineInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and falling through to the
    // throw; the block only completes normally on the return, so reaching the code after it always
    // means a view was missing.
    missingId: {
      // The id is stored before each lookup so that, on a break, id still holds exactly the id
      // whose view was not found; lookups run in the order written here, so when several views are
      // missing only the first of this sequence is reported.
      id = R.id.chat_room_offline_info_bottom_layout;
      // ViewBindings.findChildViewById searches the views below rootView for this id and yields
      // null when none matches, which is the only signal the checks below act on.
      RelativeLayout chatRoomOfflineInfoBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoBottomLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_contribution_list;
      RelativeLayout chatRoomOfflineInfoContributionList = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoContributionList == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_contribution_list_arrow;
      ImageView chatRoomOfflineInfoContributionListArrow = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoContributionListArrow == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_contribution_list_item_container;
      LinearLayout chatRoomOfflineInfoContributionListItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoContributionListItemContainer == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_favorite;
      TextView chatRoomOfflineInfoFavorite = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoFavorite == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_favorite_container;
      RelativeLayout chatRoomOfflineInfoFavoriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoFavoriteContainer == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_favorite_room;
      Button chatRoomOfflineInfoFavoriteRoom = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoFavoriteRoom == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_hot_container;
      RelativeLayout chatRoomOfflineInfoHotContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoHotContainer == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_join;
      Button chatRoomOfflineInfoJoin = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoJoin == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_last;
      TextView chatRoomOfflineInfoLast = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoLast == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_like;
      TextView chatRoomOfflineInfoLike = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoLike == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_like_rank;
      TextView chatRoomOfflineInfoLikeRank = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoLikeRank == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_max_hot;
      TextView chatRoomOfflineInfoMaxHot = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoMaxHot == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_max_online;
      TextView chatRoomOfflineInfoMaxOnline = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoMaxOnline == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_record_list;
      RelativeLayout chatRoomOfflineInfoRecordList = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoRecordList == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_room_avatar;
      CircleWebImageProxyView chatRoomOfflineInfoRoomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoRoomAvatar == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_room_id;
      TextView chatRoomOfflineInfoRoomId = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoRoomId == null) {
        break missingId;
      }

      id = R.id.container_rank_one;
      RelativeLayout containerRankOne = ViewBindings.findChildViewById(rootView, id);
      if (containerRankOne == null) {
        break missingId;
      }

      id = R.id.container_rank_three;
      RelativeLayout containerRankThree = ViewBindings.findChildViewById(rootView, id);
      if (containerRankThree == null) {
        break missingId;
      }

      id = R.id.container_rank_two;
      RelativeLayout containerRankTwo = ViewBindings.findChildViewById(rootView, id);
      if (containerRankTwo == null) {
        break missingId;
      }

      id = R.id.iv_avatar_one;
      CircleWebImageProxyView ivAvatarOne = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarOne == null) {
        break missingId;
      }

      id = R.id.iv_avatar_three;
      CircleWebImageProxyView ivAvatarThree = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarThree == null) {
        break missingId;
      }

      id = R.id.iv_avatar_two;
      CircleWebImageProxyView ivAvatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarTwo == null) {
        break missingId;
      }

      id = R.id.iv_chat_room_offline_flower_num;
      ImageView ivChatRoomOfflineFlowerNum = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomOfflineFlowerNum == null) {
        break missingId;
      }

      id = R.id.iv_chat_room_offline_git_num;
      ImageView ivChatRoomOfflineGitNum = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomOfflineGitNum == null) {
        break missingId;
      }

      id = R.id.iv_chat_room_offline_info_point;
      ImageView ivChatRoomOfflineInfoPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomOfflineInfoPoint == null) {
        break missingId;
      }

      id = R.id.iv_chat_room_offline_info_record_list;
      ImageView ivChatRoomOfflineInfoRecordList = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomOfflineInfoRecordList == null) {
        break missingId;
      }

      id = R.id.llt_chat_room_offline_user_info;
      LinearLayout lltChatRoomOfflineUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (lltChatRoomOfflineUserInfo == null) {
        break missingId;
      }

      id = R.id.rlt_chat_room_offline_support;
      RelativeLayout rltChatRoomOfflineSupport = ViewBindings.findChildViewById(rootView, id);
      if (rltChatRoomOfflineSupport == null) {
        break missingId;
      }

      // Bound as the custom WrapHeightGridView type, so the view declared under room_gift_gridview
      // in the layout must be that class or a subclass for the assignment to hold.
      id = R.id.room_gift_gridview;
      WrapHeightGridView roomGiftGridview = ViewBindings.findChildViewById(rootView, id);
      if (roomGiftGridview == null) {
        break missingId;
      }

      id = R.id.room_master_intro;
      TextView roomMasterIntro = ViewBindings.findChildViewById(rootView, id);
      if (roomMasterIntro == null) {
        break missingId;
      }

      id = R.id.room_master_name;
      TextView roomMasterName = ViewBindings.findChildViewById(rootView, id);
      if (roomMasterName == null) {
        break missingId;
      }

      id = R.id.text_room_flower_count;
      TextView textRoomFlowerCount = ViewBindings.findChildViewById(rootView, id);
      if (textRoomFlowerCount == null) {
        break missingId;
      }

      id = R.id.tv_chat_room_offline_git_num;
      TextView tvChatRoomOfflineGitNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomOfflineGitNum == null) {
        break missingId;
      }

      id = R.id.tv_chat_room_offline_info_heat;
      TextView tvChatRoomOfflineInfoHeat = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomOfflineInfoHeat == null) {
        break missingId;
      }

      id = R.id.tv_chat_room_offline_info_record;
      TextView tvChatRoomOfflineInfoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomOfflineInfoRecord == null) {
        break missingId;
      }

      id = R.id.tv_chat_room_offline_support;
      TextView tvChatRoomOfflineSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomOfflineSupport == null) {
        break missingId;
      }

      // The cast is made only here, after every lookup has passed, so a root of the wrong type
      // raises ClassCastException rather than the missing view message; the arguments must follow
      // the constructor's parameter order one for one.
      return new UiChatRoomOfflineInfoBinding((RelativeLayout) rootView,
          chatRoomOfflineInfoBottomLayout, chatRoomOfflineInfoContributionList, chatRoomOfflineInfoContributionListArrow, chatRoomOfflineInfoContributionListItemContainer, chatRoomOfflineInfoFavorite, chatRoomOfflineInfoFavoriteContainer, chatRoomOfflineInfoFavoriteRoom, chatRoomOfflineInfoHotContainer, chatRoomOfflineInfoJoin, chatRoomOfflineInfoLast, chatRoomOfflineInfoLike, chatRoomOfflineInfoLikeRank, chatRoomOfflineInfoMaxHot, chatRoomOfflineInfoMaxOnline, chatRoomOfflineInfoRecordList, chatRoomOfflineInfoRoomAvatar, chatRoomOfflineInfoRoomId, containerRankOne, containerRankThree, containerRankTwo, ivAvatarOne, ivAvatarThree, ivAvatarTwo, ivChatRoomOfflineFlowerNum, ivChatRoomOfflineGitNum, ivChatRoomOfflineInfoPoint, ivChatRoomOfflineInfoRecordList, lltChatRoomOfflineUserInfo, rltChatRoomOfflineSupport, roomGiftGridview, roomMasterIntro, roomMasterName, textRoomFlowerCount, tvChatRoomOfflineGitNum, tvChatRoomOfflineInfoHeat, tvChatRoomOfflineInfoRecord, tvChatRoomOfflineSupport);
    }
    // Resources.getResourceName turns the numeric id back into its package, type and entry name;
    // for example, if chat_room_offline_info_join were absent, the message would end with the app
    // package followed by ":id/chat_room_offline_info_join".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with a named id replaces a later, less traceable null dereference in whatever
    // code first touches the absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
