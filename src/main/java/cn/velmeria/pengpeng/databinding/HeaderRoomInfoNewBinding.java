/*
 * Binds the views of layout header_room_info_new to typed fields so callers can reach them without
 * repeated id lookups. Either inflate overload inflates the layout and hands its root to bind.
 * bind looks up 37 descendant views by id in a fixed order and passes them, with the root, to the
 * private constructor. If any lookup comes back null, bind stops at that id and throws a
 * NullPointerException naming it, so a returned instance always has every field set. The instance
 * keeps no state beyond these final references.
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

import image.view.CircleWebImageProxyView;

/**
 * Instances come only from bind, so holding one means the layout passed all 37 lookups and its
 * root was a LinearLayout.
 */
public final class HeaderRoomInfoNewBinding implements ViewBinding {
  /**
   * The root passed to bind, stored as a LinearLayout because bind casts it; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the view bind found for the matching id. The declared type comes
   * from the generic return of ViewBindings.findChildViewById, so a view with that id of an
   * incompatible class fails with ClassCastException at bind's assignment rather than on first
   * use.
   */
  @NonNull
  public final RelativeLayout chatRoomInfoContributionList;

  @NonNull
  public final ImageView chatRoomInfoContributionListArrow;

  @NonNull
  public final LinearLayout chatRoomInfoContributionListItemContainer;

  @NonNull
  public final TextView chatRoomInfoFavorite;

  @NonNull
  public final RelativeLayout chatRoomInfoFavoriteContainer;

  @NonNull
  public final RelativeLayout chatRoomInfoHotContainer;

  @NonNull
  public final TextView chatRoomInfoLast;

  @NonNull
  public final TextView chatRoomInfoLike;

  @NonNull
  public final RelativeLayout chatRoomInfoLikeLayout;

  @NonNull
  public final TextView chatRoomInfoLikeRank;

  @NonNull
  public final TextView chatRoomInfoMaxHot;

  @NonNull
  public final TextView chatRoomInfoMaxHotDate;

  @NonNull
  public final TextView chatRoomInfoMaxOnline;

  @NonNull
  public final TextView chatRoomInfoMaxOnlineDate;

  @NonNull
  public final TextView chatRoomInfoOwnerName;

  @NonNull
  public final RelativeLayout chatRoomInfoRecordList;

  @NonNull
  public final CircleWebImageProxyView chatRoomInfoRoomAvatar;

  @NonNull
  public final TextView chatRoomInfoRoomId;

  @NonNull
  public final TextView chatRoomOwnerIntro;

  @NonNull
  public final RelativeLayout chatRoomVisitor;

  /**
   * The three rank containers and the three avatars are separate named fields with no array or
   * index, so code that walks ranks one to three has to pick each one by name.
   */
  @NonNull
  public final RelativeLayout containerRankOne;

  @NonNull
  public final RelativeLayout containerRankThree;

  @NonNull
  public final RelativeLayout containerRankTwo;

  @NonNull
  public final CircleWebImageProxyView ivAvatarOne;

  @NonNull
  public final CircleWebImageProxyView ivAvatarThree;

  @NonNull
  public final CircleWebImageProxyView ivAvatarTwo;

  @NonNull
  public final ImageView ivChatRoomFlowerNum;

  @NonNull
  public final ImageView ivChatRoomGitNum;

  @NonNull
  public final ImageView ivChatRoomInfoRecord;

  @NonNull
  public final RelativeLayout layoutRoomThumbUpFlowers;

  @NonNull
  public final TextView roomFlowerCount;

  @NonNull
  public final ImageView roomThumbUpFlowersCheckbox;

  @NonNull
  public final TextView tvChatRoomGitNum;

  @NonNull
  public final TextView tvChatRoomInfoHeat;

  @NonNull
  public final TextView tvChatRoomInfoRecord;

  @NonNull
  public final TextView tvChatRoomInfoSupport;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so bind is the only way to build an instance. Its long positional parameter list must
   * stay in the same order as the argument list at bind's return: many parameters share a type, so
   * a swap would still compile.
   */
  private HeaderRoomInfoNewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout chatRoomInfoContributionList,
      @NonNull ImageView chatRoomInfoContributionListArrow,
      @NonNull LinearLayout chatRoomInfoContributionListItemContainer,
      @NonNull TextView chatRoomInfoFavorite, @NonNull RelativeLayout chatRoomInfoFavoriteContainer,
      @NonNull RelativeLayout chatRoomInfoHotContainer, @NonNull TextView chatRoomInfoLast,
      @NonNull TextView chatRoomInfoLike, @NonNull RelativeLayout chatRoomInfoLikeLayout,
      @NonNull TextView chatRoomInfoLikeRank, @NonNull TextView chatRoomInfoMaxHot,
      @NonNull TextView chatRoomInfoMaxHotDate, @NonNull TextView chatRoomInfoMaxOnline,
      @NonNull TextView chatRoomInfoMaxOnlineDate, @NonNull TextView chatRoomInfoOwnerName,
      @NonNull RelativeLayout chatRoomInfoRecordList,
      @NonNull CircleWebImageProxyView chatRoomInfoRoomAvatar, @NonNull TextView chatRoomInfoRoomId,
      @NonNull TextView chatRoomOwnerIntro, @NonNull RelativeLayout chatRoomVisitor,
      @NonNull RelativeLayout containerRankOne, @NonNull RelativeLayout containerRankThree,
      @NonNull RelativeLayout containerRankTwo, @NonNull CircleWebImageProxyView ivAvatarOne,
      @NonNull CircleWebImageProxyView ivAvatarThree, @NonNull CircleWebImageProxyView ivAvatarTwo,
      @NonNull ImageView ivChatRoomFlowerNum, @NonNull ImageView ivChatRoomGitNum,
      @NonNull ImageView ivChatRoomInfoRecord, @NonNull RelativeLayout layoutRoomThumbUpFlowers,
      @NonNull TextView roomFlowerCount, @NonNull ImageView roomThumbUpFlowersCheckbox,
      @NonNull TextView tvChatRoomGitNum, @NonNull TextView tvChatRoomInfoHeat,
      @NonNull TextView tvChatRoomInfoRecord, @NonNull TextView tvChatRoomInfoSupport,
      @NonNull TextView tvEmpty) {
    // Plain assignments with no checks. The non-null guarantee comes from bind's lookups, not from
    // here.
    this.rootView = rootView;
    this.chatRoomInfoContributionList = chatRoomInfoContributionList;
    this.chatRoomInfoContributionListArrow = chatRoomInfoContributionListArrow;
    this.chatRoomInfoContributionListItemContainer = chatRoomInfoContributionListItemContainer;
    this.chatRoomInfoFavorite = chatRoomInfoFavorite;
    this.chatRoomInfoFavoriteContainer = chatRoomInfoFavoriteContainer;
    this.chatRoomInfoHotContainer = chatRoomInfoHotContainer;
    this.chatRoomInfoLast = chatRoomInfoLast;
    this.chatRoomInfoLike = chatRoomInfoLike;
    this.chatRoomInfoLikeLayout = chatRoomInfoLikeLayout;
    this.chatRoomInfoLikeRank = chatRoomInfoLikeRank;
    this.chatRoomInfoMaxHot = chatRoomInfoMaxHot;
    this.chatRoomInfoMaxHotDate = chatRoomInfoMaxHotDate;
    this.chatRoomInfoMaxOnline = chatRoomInfoMaxOnline;
    this.chatRoomInfoMaxOnlineDate = chatRoomInfoMaxOnlineDate;
    this.chatRoomInfoOwnerName = chatRoomInfoOwnerName;
    this.chatRoomInfoRecordList = chatRoomInfoRecordList;
    this.chatRoomInfoRoomAvatar = chatRoomInfoRoomAvatar;
    this.chatRoomInfoRoomId = chatRoomInfoRoomId;
    this.chatRoomOwnerIntro = chatRoomOwnerIntro;
    this.chatRoomVisitor = chatRoomVisitor;
    this.containerRankOne = containerRankOne;
    this.containerRankThree = containerRankThree;
    this.containerRankTwo = containerRankTwo;
    this.ivAvatarOne = ivAvatarOne;
    this.ivAvatarThree = ivAvatarThree;
    this.ivAvatarTwo = ivAvatarTwo;
    this.ivChatRoomFlowerNum = ivChatRoomFlowerNum;
    this.ivChatRoomGitNum = ivChatRoomGitNum;
    this.ivChatRoomInfoRecord = ivChatRoomInfoRecord;
    this.layoutRoomThumbUpFlowers = layoutRoomThumbUpFlowers;
    this.roomFlowerCount = roomFlowerCount;
    this.roomThumbUpFlowersCheckbox = roomThumbUpFlowersCheckbox;
    this.tvChatRoomGitNum = tvChatRoomGitNum;
    this.tvChatRoomInfoHeat = tvChatRoomInfoHeat;
    this.tvChatRoomInfoRecord = tvChatRoomInfoRecord;
    this.tvChatRoomInfoSupport = tvChatRoomInfoSupport;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRoomInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no LayoutParams from a container; whoever
    // adds it to a view group supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRoomInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, so the returned root is the layout's own root
    // rather than the parent. A non-null parent still lets the inflater build LayoutParams for it.
    View root = inflater.inflate(R.layout.header_room_info_new, parent, false);
    // Attaches by hand after inflation. A null parent with attachToParent true throws
    // NullPointerException here, so callers must pass a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach. The lookups search only below root, so the parent's other
    // children never affect the result.
    return bind(root);
  }

  @NonNull
  public static HeaderRoomInfoNewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The labeled block gives one exit for every failed lookup. Each break skips the constructor
    // call and falls through to the throw below, with id still set to the lookup that failed.
    missingId: {
      // Lookups run in alphabetical order of the id names, and that order decides which id is
      // reported when several views are missing. For example, with both chat_room_info_last and
      // tv_empty absent, bind breaks at chat_room_info_last and never checks tv_empty.
      id = R.id.chat_room_info_contribution_list;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself. If rootView is not a ViewGroup it returns null, so the very first lookup
      // breaks and the error names chat_room_info_contribution_list.
      RelativeLayout chatRoomInfoContributionList = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoContributionList == null) {
        break missingId;
      }

      id = R.id.chat_room_info_contribution_list_arrow;
      ImageView chatRoomInfoContributionListArrow = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoContributionListArrow == null) {
        break missingId;
      }

      id = R.id.chat_room_info_contribution_list_item_container;
      LinearLayout chatRoomInfoContributionListItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoContributionListItemContainer == null) {
        break missingId;
      }

      id = R.id.chat_room_info_favorite;
      TextView chatRoomInfoFavorite = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoFavorite == null) {
        break missingId;
      }

      id = R.id.chat_room_info_favorite_container;
      RelativeLayout chatRoomInfoFavoriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoFavoriteContainer == null) {
        break missingId;
      }

      id = R.id.chat_room_info_hot_container;
      RelativeLayout chatRoomInfoHotContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoHotContainer == null) {
        break missingId;
      }

      id = R.id.chat_room_info_last;
      TextView chatRoomInfoLast = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoLast == null) {
        break missingId;
      }

      id = R.id.chat_room_info_like;
      TextView chatRoomInfoLike = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoLike == null) {
        break missingId;
      }

      id = R.id.chat_room_info_like_layout;
      RelativeLayout chatRoomInfoLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoLikeLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_info_like_rank;
      TextView chatRoomInfoLikeRank = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoLikeRank == null) {
        break missingId;
      }

      id = R.id.chat_room_info_max_hot;
      TextView chatRoomInfoMaxHot = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoMaxHot == null) {
        break missingId;
      }

      id = R.id.chat_room_info_max_hot_date;
      TextView chatRoomInfoMaxHotDate = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoMaxHotDate == null) {
        break missingId;
      }

      id = R.id.chat_room_info_max_online;
      TextView chatRoomInfoMaxOnline = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoMaxOnline == null) {
        break missingId;
      }

      id = R.id.chat_room_info_max_online_date;
      TextView chatRoomInfoMaxOnlineDate = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoMaxOnlineDate == null) {
        break missingId;
      }

      id = R.id.chat_room_info_owner_name;
      TextView chatRoomInfoOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoOwnerName == null) {
        break missingId;
      }

      id = R.id.chat_room_info_record_list;
      RelativeLayout chatRoomInfoRecordList = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoRecordList == null) {
        break missingId;
      }

      id = R.id.chat_room_info_room_avatar;
      CircleWebImageProxyView chatRoomInfoRoomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoRoomAvatar == null) {
        break missingId;
      }

      id = R.id.chat_room_info_room_id;
      TextView chatRoomInfoRoomId = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomInfoRoomId == null) {
        break missingId;
      }

      id = R.id.chat_room_owner_intro;
      TextView chatRoomOwnerIntro = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOwnerIntro == null) {
        break missingId;
      }

      id = R.id.chat_room_visitor;
      RelativeLayout chatRoomVisitor = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomVisitor == null) {
        break missingId;
      }

      // The rank containers are checked in one, three, two order because of the alphabetical rule,
      // not by rank. Adding an id means placing its lookup by name to keep this sequence.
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

      // These are plain ImageView types, so any ImageView subclass carrying these ids passes the
      // assignment.
      id = R.id.iv_chat_room_flower_num;
      ImageView ivChatRoomFlowerNum = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomFlowerNum == null) {
        break missingId;
      }

      id = R.id.iv_chat_room_git_num;
      ImageView ivChatRoomGitNum = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomGitNum == null) {
        break missingId;
      }

      id = R.id.iv_chat_room_info_record;
      ImageView ivChatRoomInfoRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomInfoRecord == null) {
        break missingId;
      }

      id = R.id.layout_room_thumb_up_flowers;
      RelativeLayout layoutRoomThumbUpFlowers = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomThumbUpFlowers == null) {
        break missingId;
      }

      id = R.id.room_flower_count;
      TextView roomFlowerCount = ViewBindings.findChildViewById(rootView, id);
      if (roomFlowerCount == null) {
        break missingId;
      }

      id = R.id.room_thumb_up_flowers_checkbox;
      ImageView roomThumbUpFlowersCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (roomThumbUpFlowersCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_chat_room_git_num;
      TextView tvChatRoomGitNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomGitNum == null) {
        break missingId;
      }

      id = R.id.tv_chat_room_info_heat;
      TextView tvChatRoomInfoHeat = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomInfoHeat == null) {
        break missingId;
      }

      id = R.id.tv_chat_room_info_record;
      TextView tvChatRoomInfoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomInfoRecord == null) {
        break missingId;
      }

      id = R.id.tv_chat_room_info_support;
      TextView tvChatRoomInfoSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomInfoSupport == null) {
        break missingId;
      }

      // Last lookup. Only after it succeeds are all 37 locals known to be non-null and the
      // constructor reached.
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup succeeds. A root of another type that
      // contains all the ids therefore fails here with ClassCastException instead of the
      // missing-view message.
      return new HeaderRoomInfoNewBinding((LinearLayout) rootView, chatRoomInfoContributionList,
          chatRoomInfoContributionListArrow, chatRoomInfoContributionListItemContainer,
          chatRoomInfoFavorite, chatRoomInfoFavoriteContainer, chatRoomInfoHotContainer,
          chatRoomInfoLast, chatRoomInfoLike, chatRoomInfoLikeLayout, chatRoomInfoLikeRank,
          chatRoomInfoMaxHot, chatRoomInfoMaxHotDate, chatRoomInfoMaxOnline,
          chatRoomInfoMaxOnlineDate, chatRoomInfoOwnerName, chatRoomInfoRecordList,
          chatRoomInfoRoomAvatar, chatRoomInfoRoomId, chatRoomOwnerIntro, chatRoomVisitor,
          containerRankOne, containerRankThree, containerRankTwo, ivAvatarOne, ivAvatarThree,
          ivAvatarTwo, ivChatRoomFlowerNum, ivChatRoomGitNum, ivChatRoomInfoRecord,
          layoutRoomThumbUpFlowers, roomFlowerCount, roomThumbUpFlowersCheckbox, tvChatRoomGitNum,
          tvChatRoomInfoHeat, tvChatRoomInfoRecord, tvChatRoomInfoSupport, tvEmpty);
    }
    // This line is reached only through a break, so id holds the failing lookup's id.
    // getResourceName turns it into package:id/name form, for example ending in id/tv_empty when
    // the last check failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so the failure points at the
    // layout rather than at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
