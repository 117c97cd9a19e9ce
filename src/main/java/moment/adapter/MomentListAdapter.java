/*
 * Fills a list of moments, the user posts of a feed, with rows from one inflated layout, and
 * recycles each row's views through a ViewHolder kept in the view tag. getView picks one of three
 * paths from the item's type: -3 binds an embedded room card through bindClickableItem and
 * bindRoomItem, -999 shows or hides a recommended-rooms strip, and any other type binds a full
 * moment through bindMoment and bindActions. The room binders all write into the ViewHolder's
 * roomBinding, and the owner name and gender arrive later through the holder's UserCardListener
 * callback. Click handlers are attached again on every bind so they always capture the item now
 * shown.
 */
package moment.adapter;

import app.chatroom.RoomJoinHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import app.model.RoleType;
import app.model.RoomInfo;
import app.model.JoinRoom;

import app.message.data.RecommendRoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemOnlineRoomListV2Binding;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import home.FrameworkUI;
import home.MeUI;

import app.listener.PositionListener;
import app.listener.ActionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.api.MomentApi;

import app.session.MomentActions;
import app.session.MomentManager;

import message.widget.RecommendRoomLayout;

import moment.DistanceFormatter;
import moment.MomentRecordListUI;
import moment.MomentViewerListUI;
import moment.ui.MomentCommentUI;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentNewFragment;
import moment.widget.FadeInTextView;
import moment.widget.MomentCommentMoreLayout;
import moment.widget.MomentContentLayout;
import moment.widget.MomentLikeAnimView;
import moment.widget.MomentLikeView;
import moment.widget.MomentRewardView;
import moment.widget.MomentToolView;
import moment.widget.MomentUserInfoView;
import moment.widget.MomentViewerLayout;

import app.moment.MomentInfo;
import app.moment.PagingWindow;
import app.moment.MomentStats;
import app.moment.MomentRewardStatus;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.avatar2.OrnamentAvatarManager;

import app.model7.UserInfoDispatcher;
import app.model7.UserCardListener;

import app.topic.RoomTopicLabel;

import app.focus.FriendManager;
import app.focus.BlacklistManager;

import app.settings.SettingsStore;

import app.toast.ToastUtil;

import request.FriendRequests;

import app.room.list.RoomsListManager;

import app.context.AppContext;

import app.image2.ImageLoader2;

import chatroom.roomtopic.ui.TopicGradientHelper;

/**
 * Callers set four optional collaborators through the constructors and setters: a bind listener
 * told of each bound position, a room click listener, an action listener for the content area, and
 * a list type that changes which extras a moment row shows.
 */
public class MomentListAdapter extends BaseListAdapter<MomentInfo> {
    /**
     * List mode read during binding: 4 enables the record link on recommended moments, and 5 hides
     * the follow button; other values have no special case here.
     */
    private int listType = 0;
    /**
     * Notified with the position and item each time a row is bound; it stays null when the
     * one-argument constructor is used and no setter is called.
     */
    private PositionListener bindListener;
    /**
     * Receives the room when a type -3 room card is tapped; while it is null, taps on the card do
     * nothing.
     */
    private OnMomentClickListener clickListener;
    /**
     * Passed straight to MomentContentLayout.bind for each moment row.
     */
    private ActionListener layoutListener;

    public MomentListAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    /**
     * Same as the one-argument constructor, but registers the bind listener at creation instead of
     * through setBindListener.
     */
    public MomentListAdapter(Context context, PositionListener listener) {
        super(context, new ArrayList<>());
        this.bindListener = listener;
    }

    /**
     * Loads an animated drawable from a packaged resource URI into the live indicator and returns
     * at once when the holder has no room binding; roomInfo is not read.
     */
    private void bindLiveAnim(ViewHolder holder, RoomInfo roomInfo) {
        if (holder.roomBinding == null)
            return;
        Uri uri = Uri.parse("res://com.mango.vostic.android/2131230843");
        // Autoplay is turned on so the animation starts as soon as Fresco has decoded it, with no
        // separate start call.
        holder.roomBinding.ivLiveAnim.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build());
    }

    /**
     * The fire icon is shown only when the subscriber count is exactly 3; every other value hides
     * it, so a recycled row never keeps the icon from a previous room.
     */
    private void bindFireIcon(ViewHolder holder, RoomInfo roomInfo) {
        if (roomInfo.getSubscriberNum() == 3) {
            holder.roomBinding.ivHomeRoomListFire.setVisibility(View.VISIBLE);
        } else {
            holder.roomBinding.ivHomeRoomListFire.setVisibility(View.GONE);
        }
    }

    /**
     * Maps game state 1, 2 and 3 to three different game icons; any other state hides the view,
     * which also clears an icon left by a recycled row.
     */
    private void bindGameIcon(ViewHolder holder, RoomInfo roomInfo) {
        if (roomInfo.getGameState() ==1) {
            holder.roomBinding.ivHomeRoomListGame.setVisibility(View.VISIBLE);
            holder.roomBinding.ivHomeRoomListGame.setImageResource(R.drawable.icon_chat_room_grid_list_roulettle_game);
        }else if (roomInfo.getGameState() ==2) {
            holder.roomBinding.ivHomeRoomListGame.setVisibility(View.VISIBLE);
            holder.roomBinding.ivHomeRoomListGame.setImageResource(R.drawable.roll_dice_yellow_icon);
        }else if (roomInfo.getGameState() ==3) {
            holder.roomBinding.ivHomeRoomListGame.setVisibility(View.VISIBLE);
            holder.roomBinding.ivHomeRoomListGame.setImageResource(R.drawable.icon_chat_room_grid_list_new_roulettle_icon);
        } else {
            holder.roomBinding.ivHomeRoomListGame.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the owner's small avatar and makes both the avatar and the owner info area open the
     * owner's profile page; nothing is bound when the holder has no room binding.
     */
    private void bindOwner(ViewHolder holder, RoomInfo roomInfo) {
        if (holder.roomBinding != null) {
            ImageLoader2.getInstance().displayAvatar(roomInfo.getOwnerId(), holder.roomBinding.ivRoomOwnerAvatar, "s");
            // 点击头像进入个人主页
            holder.roomBinding.ivRoomOwnerAvatar.setOnClickListener(view -> openOwnerProfile(roomInfo, view));
            holder.roomBinding.llOwnerInfoRoot.setOnClickListener(view -> openOwnerInfoProfile(roomInfo, view));
        }
    }

    /**
     * The gift icon and count appear only for a flower room that also has a nonzero gift id;
     * either condition failing hides both views.
     */
    private void bindFlower(ViewHolder holder, RoomInfo roomInfo) {
        if (roomInfo.isFlowerRoom() && roomInfo.getGiftId() != 0) {
            holder.roomBinding.ivHomeRoomListFlower.setVisibility(View.VISIBLE);
            holder.roomBinding.tvHomeRoomListFlowerCount.setVisibility(View.VISIBLE);
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so a count of 5
            // always reads "x5".
            String nums = String.format(Locale.ENGLISH, "x%d", roomInfo.getPraiseOnceGiftCnt());
            holder.roomBinding.tvHomeRoomListFlowerCount.setText(nums);
            ImageLoader2.getGiftLoader().displayGift(roomInfo.getGiftId(), "s", holder.roomBinding.ivHomeRoomListFlower);
        } else {
            holder.roomBinding.ivHomeRoomListFlower.setVisibility(View.GONE);
            holder.roomBinding.tvHomeRoomListFlowerCount.setVisibility(View.GONE);
        }
    }

    /**
     * With no area the whole location row is hidden and nothing else runs.
     */
    private void bindLocation(ViewHolder holder, RoomInfo roomInfo) {
        if (TextUtils.isEmpty(roomInfo.getArea())) {
            holder.roomBinding.llHomeRoomListLocationRoot.setVisibility(View.GONE);
            return;
        }
        holder.roomBinding.llHomeRoomListLocationRoot.setVisibility(View.VISIBLE);
        // If either rate or score is 0 the text comes from the area and the room's current order;
        // only when both are nonzero is the score and rate form used.
        if (roomInfo.getRate() == 0 || roomInfo.getScore() == 0) {
            DistanceFormatter.INSTANCE.setDistanceText(roomInfo.getArea(), holder.roomBinding.tvHomeRoomListLocation, roomInfo.getCurrentOrder());
        } else {
            DistanceFormatter.INSTANCE.showDistance(roomInfo.getArea(), holder.roomBinding.tvHomeRoomListLocation, roomInfo.getScore(), roomInfo.getRate());
        }
    }

    /**
     * Limit types 1 to 4 each select their own lock badge; 0 and any other value hide the badge.
     */
    private void bindLock(ViewHolder holder, int limitType) {
        ImageView imgLock = holder.roomBinding.ivHomeRoomListLock;
        switch (limitType) {
            case 1:
                imgLock.setVisibility(View.VISIBLE);
                imgLock.setImageResource(R.drawable.ic_home_room_list_lock_nor);
                break;
            case 2:
                imgLock.setVisibility(View.VISIBLE);
                imgLock.setImageResource(R.drawable.ic_home_room_list_lock_family);
                break;
            case 3:
                imgLock.setVisibility(View.VISIBLE);
                imgLock.setImageResource(R.drawable.ic_home_room_list_lock_firend);
                break;
            case 4:
                imgLock.setVisibility(View.VISIBLE);
                imgLock.setImageResource(R.drawable.ic_home_room_list_lock_invite);
                break;
            default:
                imgLock.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Text priority is the topic label's topic, then the trimmed room name with emoji codes turned
     * into small emoji images, and last the numeric room id when the name is empty.
     */
    private void bindRoomName(ViewHolder holder, RoomInfo roomInfo) {
        holder.roomBinding.tvHomeRoomListRoomName.setVisibility(View.VISIBLE);
        String name = roomInfo.getName();
        String topic = "";
        RoomTopicLabel topicLabel = roomInfo.getRoomTopicLabel();
        if (topicLabel != null)
            topic = topicLabel.getTopic();
        if (!TextUtils.isEmpty(topic)) {
            holder.roomBinding.tvHomeRoomListRoomName.setText(topic);
        } else {
            if (TextUtils.isEmpty(name)) {
                holder.roomBinding.tvHomeRoomListRoomName.setText(String.valueOf(roomInfo.getId()));
            } else {
                name = name.trim();
                SpannableStringBuilder builder = ParseIOSEmoji.getContainFaceString(getContext(), name, ParseIOSEmoji.EmojiType.SMALL);
                holder.roomBinding.tvHomeRoomListRoomName.setText(builder);
            }
        }
    }

    /**
     * A type 2 room whose privilege id maps to RoleType.WuXia2 swaps the normal member counter for
     * its own counter; every other room uses the normal counter.
     */
    private void bindMemberCount(RoomInfo roomInfo, ViewHolder holder, int memberCount) {
        if (roomInfo.getRoomType() == 2 &&
                RoleType.Companion.fromCode(roomInfo.getCpPrivilegeId()) == RoleType.WuXia2) {
            holder.roomBinding.llHomeRoomListCpWuxiaRoot.setVisibility(View.VISIBLE);
            holder.roomBinding.llLiveMemberRoot.setVisibility(View.GONE);
            holder.roomBinding.tvHomeRoomListCpWuxiaNum.setText(String.valueOf(memberCount));
        } else {
            holder.roomBinding.llHomeRoomListCpWuxiaRoot.setVisibility(View.GONE);
            holder.roomBinding.llLiveMemberRoot.setVisibility(View.VISIBLE);
            // A count of 0 is still shown; only a negative count hides the member icon and number,
            // and the room type icon is refreshed only when the count is shown.
            if (memberCount >= 0) {
                holder.roomBinding.ivHomeRoomListMember.setVisibility(View.VISIBLE);
                holder.roomBinding.tvHomeRoomListMemberCount.setVisibility(View.VISIBLE);
                holder.roomBinding.tvHomeRoomListMemberCount.setText(String.valueOf(memberCount));
                bindRoomTypeIcon(roomInfo, holder);
            } else {
                holder.roomBinding.ivHomeRoomListMember.setVisibility(View.GONE);
                holder.roomBinding.tvHomeRoomListMemberCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Text color and compound drawables are reset first because only some branches below set them,
     * and a recycled row would otherwise keep a previous room's icon or black text.
     */
    private void bindTopicLabel(ViewHolder holder, RoomInfo roomInfo) {
        holder.roomBinding.chatRoomListItemTopicLabel.setCompoundDrawables(null, null, null, null);
        holder.roomBinding.chatRoomListItemTopicLabel.setTextColor(getContext().getResources().getColor(R.color.white));
        // roomIcon packs two fields: the high nibble picks a relation tag (0x10 follow, 0x20
        // friend, 0x30 mine, 0x40 pair badge), and only when none of those match does the low
        // nibble pick 3 activity, 1 official or 2 recommend. For example 0x22 gives the friend
        // text on the recommend background with an icon, 0x21 the plain friend tag, and 0x51 falls
        // through to the official tag.
        if ((roomInfo.getRoomIcon() & 0xf0) == 0x20) {
            if ((roomInfo.getRoomIcon() & 0xf) == 2) {
                holder.roomBinding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
                holder.roomBinding.chatRoomListItemTopicLabel.setText(R.string.vst_string_intimate_friend);
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_room_recommend);
                holder.roomBinding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.item_online_room_list_room_tag_recommend);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The icon goes on the start side, so it is the left drawable in left-to-right
                // layouts and the right drawable otherwise.
                if (RtlUtils.isLTR()) {
                    holder.roomBinding.chatRoomListItemTopicLabel.setCompoundDrawables(drawable, null, null, null);
                } else {
                    holder.roomBinding.chatRoomListItemTopicLabel.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                holder.roomBinding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
                holder.roomBinding.chatRoomListItemTopicLabel.setText(R.string.vst_string_intimate_friend);
                holder.roomBinding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.item_online_room_list_room_tag_friend);
            }
        } else if ((roomInfo.getRoomIcon() & 0xf0) == 0x10) {
            holder.roomBinding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
            holder.roomBinding.chatRoomListItemTopicLabel.setText(R.string.vst_string_chat_room_pay_attention);
            holder.roomBinding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.item_online_room_list_room_tag_follow);
        } else if ((roomInfo.getRoomIcon() & 0xf0) == 0x30) {
            holder.roomBinding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
            holder.roomBinding.chatRoomListItemTopicLabel.setText(R.string.chat_room_tag_my);
            holder.roomBinding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.item_online_room_list_room_tag_my);
        } else if ((roomInfo.getRoomIcon() & 0xf0) == 0x40) {
            holder.roomBinding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
            // The pair badge shows only its background image, so the text is cleared to remove any
            // label left from a recycled row.
            holder.roomBinding.chatRoomListItemTopicLabel.setText("");
            holder.roomBinding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.ic_home_room_list_cp);
        } else if ((roomInfo.getRoomIcon() & 0xf) == 3) {
            holder.roomBinding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
            holder.roomBinding.chatRoomListItemTopicLabel.setText(R.string.vst_string_chat_room_tag_activity);
            holder.roomBinding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.item_online_room_list_room_tag_activity);
        } else if ((roomInfo.getRoomIcon() & 0xf) == 1) {
            // Official tags are the only case with black text; the white set at the top of the
            // method covers every other tag.
            holder.roomBinding.chatRoomListItemTopicLabel.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.common_text_black));
            holder.roomBinding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
            holder.roomBinding.chatRoomListItemTopicLabel.setText(R.string.chat_room_tag_official);
            holder.roomBinding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.item_online_room_list_room_tag_offical);
        } else if ((roomInfo.getRoomIcon() & 0xf) == 2) {
            holder.roomBinding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
            holder.roomBinding.chatRoomListItemTopicLabel.setText(R.string.vst_string_chat_room_tag_recommend);
            holder.roomBinding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.item_online_room_list_room_tag_recommend);
        } else {
            holder.roomBinding.chatRoomListItemTopicLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows up to three listener avatars; a null or empty id list hides the whole avatar row.
     */
    private void bindListenUsers(ViewHolder holder, RoomInfo roomInfo) {
        List<Integer> userIds = roomInfo.getUserIds();
        if (userIds == null || userIds.isEmpty()) {
            holder.roomBinding.llListenUsersRoot.setVisibility(View.GONE);
        } else {
            holder.roomBinding.llListenUsersRoot.setVisibility(View.VISIBLE);
            if (userIds.size() > 3) {
                // subList gives a view of the first three ids, so a list of 7 ids shows ids 0, 1
                // and 2 and leaves the rest unused.
                userIds = userIds.subList(0, 3);
            }
            if (userIds.size() == 1) {
                holder.roomBinding.ivMember1.setVisibility(View.VISIBLE);
                holder.roomBinding.ivMember2.setVisibility(View.GONE);
                holder.roomBinding.ivMember3.setVisibility(View.GONE);
                OrnamentAvatarManager.displayAvatarSimple(userIds.get(0), holder.roomBinding.ivMember1);
            } else if (userIds.size() == 2) {
                holder.roomBinding.ivMember1.setVisibility(View.VISIBLE);
                holder.roomBinding.ivMember2.setVisibility(View.VISIBLE);
                holder.roomBinding.ivMember3.setVisibility(View.GONE);
                OrnamentAvatarManager.displayAvatarSimple(userIds.get(0), holder.roomBinding.ivMember1);
                OrnamentAvatarManager.displayAvatarSimple(userIds.get(1), holder.roomBinding.ivMember2);
            } else if (userIds.size() == 3) {
                holder.roomBinding.ivMember1.setVisibility(View.VISIBLE);
                holder.roomBinding.ivMember2.setVisibility(View.VISIBLE);
                holder.roomBinding.ivMember3.setVisibility(View.VISIBLE);
                OrnamentAvatarManager.displayAvatarSimple(userIds.get(0), holder.roomBinding.ivMember1);
                OrnamentAvatarManager.displayAvatarSimple(userIds.get(1), holder.roomBinding.ivMember2);
                OrnamentAvatarManager.displayAvatarSimple(userIds.get(2), holder.roomBinding.ivMember3);
            } else {
                holder.roomBinding.ivMember1.setVisibility(View.GONE);
                holder.roomBinding.ivMember2.setVisibility(View.GONE);
                holder.roomBinding.ivMember3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The outer label frame's background is cleared every time, and the frame is hidden when the
     * topic label or its label name is missing.
     */
    private void bindRoomLabel(ViewHolder holder, RoomInfo roomInfo) {
        holder.roomBinding.flGridItemRoomLabelOff.setBackground(null);
        RoomTopicLabel roomTopicLabel = roomInfo.getRoomTopicLabel();
        if (roomTopicLabel == null || TextUtils.isEmpty(roomTopicLabel.getLabelName())) {
            holder.roomBinding.flGridItemRoomLabelOff.setVisibility(View.GONE);
        } else {
            holder.roomBinding.flGridItemRoomLabelOff.setVisibility(View.VISIBLE);
            // Label type 1 also shows the side image; other types hide it and reset padding to 5dp
            // horizontal and 1dp vertical, with no compound drawables. Both build the gradient
            // background from the label type and color string with the same value 10.
            if (roomTopicLabel.getLabelType() == 1) {
                holder.roomBinding.gridItemRoomLabelOff.setBackground(TopicGradientHelper.createGradientDrawable(roomTopicLabel.getLabelType(), roomTopicLabel.getColorString(), 10));
                holder.roomBinding.gridItemRoomLabelOff.setText(roomTopicLabel.getLabelName());
                holder.roomBinding.gridItemRoomLabelOff.setTextColor(Color.WHITE);
                holder.roomBinding.gridItemRoomLabelOff.setVisibility(View.VISIBLE);
                holder.roomBinding.ivHomeListLabelOff.setVisibility(View.VISIBLE);
            } else {
                holder.roomBinding.ivHomeListLabelOff.setVisibility(View.GONE);
                holder.roomBinding.gridItemRoomLabelOff.setCompoundDrawables(null, null, null, null);
                holder.roomBinding.gridItemRoomLabelOff.setPadding(ViewHelper.dp2px(getContext(), 5), ViewHelper.dp2px(getContext(), 1), ViewHelper.dp2px(getContext(), 5), ViewHelper.dp2px(getContext(), 1));
                holder.roomBinding.gridItemRoomLabelOff.setBackground(TopicGradientHelper.createGradientDrawable(roomTopicLabel.getLabelType(), roomTopicLabel.getColorString(), 10));
                holder.roomBinding.gridItemRoomLabelOff.setText(roomTopicLabel.getLabelName());
                holder.roomBinding.gridItemRoomLabelOff.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * The id queried is the owner id, or the room id when the owner id is 0. It is stored on the
     * holder before the asynchronous query so the callback can tell whether the row has since been
     * bound to another room.
     */
    private void bindRoomCover(ViewHolder holder, RoomInfo roomInfo) {
        holder.userId = (int) (roomInfo.getOwnerId() == 0 ? roomInfo.getId() : roomInfo.getOwnerId());
        UserDisplayHelper.queryUserInfoDefault(holder.userId, new UserInfoDispatcher(holder));
    }

    /**
     * Builds a type -3 row: the room card is made visible and filled, its id is kept on the
     * holder, and tapping the card hands the room to clickListener. position is not read.
     */
    private void bindClickableItem(MomentInfo data, ViewHolder holder, int position) {
        holder.contentViewRoom.setVisibility(View.VISIBLE);
        bindRoomItem(holder, data.getMedia());
        holder.roomId = data.getMedia().getId();
        bindOwner(holder, data.getMedia());
        holder.contentViewRoom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    clickListener.onRoomClick(data.getMedia());
                }
            }
        });
    }

    /**
     * The moment's visibility value is passed to the RoomInfo constructor, and the join request
     * carries 37 plus the author's id and name as related data. getContext() is cast to Activity,
     * so the adapter must be built with an Activity context or this throws ClassCastException.
     */
    private void openRoom(MomentInfo data) {
        RoomInfo roomObject = new RoomInfo(data.getVisibility());
        JoinRoom joinRoom = new JoinRoom(roomObject, 37);
        joinRoom.setRelatedId(data.getUserId());
        joinRoom.setRelatedName(data.getUserName());
        RoomJoinHelper.joinRoomOnBackground((Activity) getContext(), joinRoom);
    }

    /**
     * Besides hiding the strip, this stores false in settings, so every later bind of a -999 item
     * takes the hidden branch in bindMoment until the setting is turned on again.
     */
    private static void hideRecommendRoom(ViewHolder holder) {
        holder.recommendRoomLayout.setVisibility(View.GONE);
        holder.recommendRoomView.setVisibility(View.GONE);
        SettingsStore.setMessageRecommendMomentState(false);
    }

    /**
     * Runs at the end of every moment bind and replaces every listener, so each callback captures
     * the MomentInfo now shown and not the one from a recycled row. position is not read.
     */
    private void bindActions(ViewHolder holder, MomentInfo info, int position) {
        // The failure tip view carries the current moment as its tag.
        holder.failureTipLayout.setTag(info);
        holder.rootView.setOnClickListener(v -> openMomentDetails(info, v));

        holder.userInfoView.setOnClickListener(new MomentUserInfoView.UserInfoListener() {
            @Override
            public void onAvatarClick() {
                // A positive visibility makes the avatar join a room; otherwise it opens the
                // author's profile like onUserInfoClick.
                if (info.getVisibility() > 0) {
                    openRoom(info);
                } else {
                    // The source page name is MomentNewFragment when the host is FrameworkUI and
                    // the host activity's simple class name otherwise.
                    Class<?> pageClazz = getContext() instanceof FrameworkUI ? MomentNewFragment.class : getContext().getClass();
                    FriendHomeUI.startActivity(getContext(), info.getUserId(), 23, 12, pageClazz.getSimpleName());
                }
            }

            @Override
            public void onUserInfoClick() {
                Class<?> pageClazz = getContext() instanceof FrameworkUI ? MomentNewFragment.class : getContext().getClass();
                FriendHomeUI.startActivity(getContext(), info.getUserId(), 23, 12, pageClazz.getSimpleName());
            }

            @Override
            public void onMoreClick(View view) {
                MomentActions.joinFriendOrChat(getContext(), info);
            }

            @Override
            public void onPowerClick() {
                MomentActions.loadPowerUsers(getContext(), info.getMomentId(), info.getPowerType());
            }
        });

        holder.toolView.setOnToolClickListener(new MomentToolView.OnToolClickListener() {
            @Override
            public void onCommentClick() {
                int state = info.getState();
                // States -3 and -2 show a "cannot operate" toast; any other nonzero state returns
                // silently, so only state 0 reaches the relation check.
                if (state == -3 || state == -2) {
                    ToastUtil.showToastRes(R.string.moment_can_not_operation_tip);
                    return;
                }
                if (state != 0) {
                    return;
                }
                // The comment screen opens only after the asynchronous relation lookup says the
                // author is not an official user; a timeout is ignored and leaves no feedback.
                FriendManager.queryUserRelationDefault(info.getUserId(), new Callback<Friend>() {
                    @Override
                    public void onCallback(int i, int i1, Friend friend) {
                        if (!FriendManager.isOfficialUser(friend)) {
                            MomentCommentUI.startActivity(getContext(), info);
                        } else {
                            ToastUtil.showToastRes(R.string.blanklist_tip_you_have_been_joined);
                        }
                    }

                    @Override
                    public void onTimeout(int i) {

                    }
                });
            }

            @Override
            public void onViewerClick() {
                // 只有作者本人才能点击查看阅读量
                if (info.getUserId() == MasterManager.getMasterId() && info.getViewerInfo().getTotal() > 0) {
                    MomentViewerListUI.startActivity(getContext(), info);
                }
            }

            @Override
            public void onLikeClick(MomentLikeView likeView) {
                // The like view is toggled locally before the shared action runs, so the row
                // changes at once and holder.likeAnimView is handed over for the animation.
                likeView.toggleLike();
                MomentActions.toggleLike(getContext(), info, holder.likeAnimView);
            }

            @Override
            public void onShareClick() {
                MomentActions.joinFriendOrChat(getContext(), info);
            }

            @Override
            public void onRewardClick(MomentRewardView rewardView) {
                MomentActions.rewardMoment(getContext(), info, rewardView);
            }
        });
        holder.failureTipLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The tip is hidden on any tap, but a resend happens only for states -1 and -4,
                // the two failure states bindMoment shows with a retry image.
                holder.failureTipLayout.setVisibility(View.GONE);
                if (info.getState() == -1 || info.getState() == -4) {
                    MomentManager.sendMoment(info, 0);
                }
            }
        });
        holder.focusButton.setClickable(true);
        holder.focusButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // block is true when the author is not in the blocked id set. A user without a
                // special-friend entry is followed directly with source "6"; one with an entry
                // first needs a confirmation that removes them from the blacklist before the
                // follow.
                boolean block = !BlacklistManager.getBlockedIds().contains(info.getUserId());
                if (block) {
                    if (FriendManager.getSpecialFriend(info.getUserId()) == null) {
                        MomentApi.followUser(info.getUserId(), "6");
                    } else {
                        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
                        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                                .setMessage(R.string.vst_string_black_focus)
                                .setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
                                    FriendRequests.deleteBlackList(info.getUserId());
                                    MomentApi.followUser(info.getUserId(), "6");
                                })
                                .setNegativeButton(R.string.common_cancel, null);
                        builder.setCancelable(true);
                        builder.setCanceledOnTouchOutside(true);
                        builder.create().show();
                    }
                } else {
                    // In this branch block is false, so the value passed to blockUser is 0, with 6
                    // as the last argument.
                    BlacklistManager.blockUser(getContext(), info.getUserId(), block ? 1 : 0, 6);
                }
            }
        });
        holder.deleteImage.setOnClickListener(v -> showMomentMenu(info, v));
    }

    /**
     * Sets the member icon, row background and room type icon from room type 1, room type 2,
     * video, or none. Only the video branch makes the type icon visible and returns early, and a
     * video type other than 1, 2 or 3 leaves videoType at 0 with the background unchanged.
     */
    private void bindRoomTypeIcon(RoomInfo roomInfo, ViewHolder holder) {
        ItemOnlineRoomListV2Binding roomBinding = holder.roomBinding;
        ImageView imageMember = roomBinding.ivHomeRoomListMember;
        View bg = roomBinding.llHomeRoomListItemBg;
        ImageView imageType = roomBinding.ivRoomListType;

        imageMember.setImageResource(R.drawable.ic_home_room_list_member);
        int videoType = 0;
        if (roomInfo.getRoomType() == 1) {
            videoType = R.drawable.bg_home_room_list_type_music;
            bg.setBackgroundResource(R.drawable.bg_room_list_bg_purple);
        } else if (roomInfo.getRoomType() == 2) {
            videoType = R.drawable.bg_home_room_list_type_cp;
            bg.setBackgroundResource(R.drawable.bg_room_list_bg_pink);
        } else if (roomInfo.hasVideo()) {
            if (roomInfo.getVideoType() == 1 ||
                    roomInfo.getVideoType() == 2) {
                videoType = R.drawable.bg_home_room_list_type_video;
                bg.setBackgroundResource(R.drawable.bg_room_list_bg_blue);
            } else if (roomInfo.getVideoType() == 3) {
                videoType = R.drawable.bg_home_room_list_type_share_screen;
                bg.setBackgroundResource(R.drawable.bg_room_list_bg_green);
            }
            imageType.setVisibility(View.VISIBLE);
            imageType.setImageResource(videoType);
            return;
        } else {
            bg.setBackgroundResource(R.drawable.bg_room_list_bg_yellow);
            videoType = R.drawable.bg_home_room_list_type_nor;
        }
        imageType.setImageResource(videoType);
    }

    public void bindRoomItem(ViewHolder holder, RoomInfo roomInfo) {
        // A room id of 0 binds nothing: the id is handed to RoomsListManager and a message with
        // code 40120017 is sent instead.
        if (roomInfo.getId() == 0) {
            RoomsListManager.setRoomIdForModules(roomInfo.getId());
            MessageProxy.sendMessage(40120017, -1, true);
            return;
        }
        // The cover query runs first so holder.userId is set before any owner callback can arrive;
        // the other binders each set the visibility of their own views.
        bindRoomCover(holder, roomInfo);
        bindLiveAnim(holder, roomInfo);
        bindRoomName(holder, roomInfo);
        bindFireIcon(holder, roomInfo);
        bindGameIcon(holder, roomInfo);
        bindRoomLabel(holder, roomInfo);
        bindFlower(holder, roomInfo);
        bindTopicLabel(holder, roomInfo);
        bindLock(holder, roomInfo.getLimitType());
        bindLocation(holder, roomInfo);
        bindMemberCount(roomInfo, holder, roomInfo.getOnlineNum());
        bindListenUsers(holder, roomInfo);
    }

    /**
     * Inflates layout_custom_moment and builds a ViewHolder only when no recycled view is given;
     * otherwise it reuses the holder kept in the view's tag.
     */
    @Override
    public View getView(MomentInfo data, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.layout_custom_moment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The three content containers are hidden before branching, so a recycled row never shows
        // the previous item's room card, moment body or recommend strip.
        holder.contentView.setVisibility(View.GONE);
        holder.contentViewRoom.setVisibility(View.GONE);
        holder.recommendRoomView.setVisibility(View.GONE);

        // Type -3 is a room card; every other type, including -999, goes through bindMoment.
        if (data.getType() == -3) {
            holder.rootView.setVisibility(View.VISIBLE);
            bindClickableItem(data, holder, position);
        } else {
            bindMoment(data, holder, position);
        }

        // The bind listener gets the position after either path; bindMoment also calls it for
        // moment rows.
        if (bindListener != null) {
            bindListener.onPositionAction(position, data);
        }
        return convertView;
    }

    /**
     * Subclasses that override this must call super, since this method sets visibility and
     * attaches the row's listeners.
     */
    @CallSuper
    protected void bindMoment(MomentInfo data, final ViewHolder holder, int position) {
        holder.contentView.setVisibility(View.VISIBLE);

        // The content view is made visible before this null check, so a null item leaves an empty
        // but visible body.
        if (data == null) {
            return;
        }

        if (bindListener != null) {
            bindListener.onPositionAction(position, data);
        }

        // Type -999 is the recommended-rooms slot. It appears only when the settings flag is on
        // and the signed-in user's registration region is not 8; otherwise the whole row is
        // hidden.
        if (data.getType() == -999) {
            if (SettingsStore.isMessageRecommendMomentState() && MasterManager.getMaster().getRegRegion() != 8) {
                holder.rootView.setVisibility(View.VISIBLE);
                holder.recommendRoomView.setVisibility(View.VISIBLE);
                List<RecommendRoomInfo> rooms = MomentManager.getRecommendList();
                holder.contentView.setVisibility(View.GONE);
                holder.likeAnimView.setVisibility(View.GONE);
                holder.recommendRoomLayout.setVisibility(View.VISIBLE);
                holder.recommendRoomLayout.setRooms(rooms);
                // The close callback captures this holder, so closing hides this row's strip and
                // also stores the flag that hides the slot on later binds.
                holder.recommendRoomLayout.setOnCloseClickListener(() -> hideRecommendRoom(holder));
            } else {
                holder.rootView.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.GONE);
                holder.recommendRoomView.setVisibility(View.GONE);
                holder.likeAnimView.setVisibility(View.GONE);
            }
            return;
        }

        // Normal moments hide both recommend containers, since a recycled row may have shown the
        // strip.
        holder.recommendRoomLayout.setVisibility(View.GONE);
        holder.recommendRoomView.setVisibility(View.GONE);

        holder.rootView.setVisibility(View.VISIBLE);
        holder.contentView.setVisibility(View.VISIBLE);

        MomentStats info = data.getStatsInfo();
        // 加载头像、用户名基本信息
        holder.userInfoView.loadAvatar(data.getUserId(), data.getExtra());
        // Without stats the mark, the gender and age view and the area text keep whatever values
        // they had before.
        if (info != null) {
            // The avatar mark appears when the collect count is nonzero, and setGenderAndAge
            // receives the like and comment counts.
            holder.userInfoView.setAvatarMarkVisible(info.getCollectCount() != 0);
            holder.userInfoView.setGenderAndAge(info.getLikeCount(), info.getCommentCount());
            String label = info.getLabel();
            holder.userInfoView.setAreaTextWithStyle(label, data.getCommentCount());
        }
        holder.userInfoView.setUserName(MomentActions.getDisplayName(data));
        holder.userInfoView.loadUserHonor(data.getUserId());
        holder.userInfoView.setCommitTime(MomentActions.formatTime(getContext(), data.getCommitTime(), true, false));
        holder.userInfoView.updatePowerIcon(data.getPowerType());
        holder.userInfoView.setPowerType(data.getPowerType());

        // The pinned header shows only on the first row, so a pinned moment at any later position
        // does not show it.
        holder.topRoot.setVisibility(position == 0 && data.isPinned() ? View.VISIBLE : View.GONE);
        holder.recommendIcon.setVisibility(data.isRecommended() ? View.VISIBLE : View.GONE);
        holder.topIcon.setVisibility(data.isLocked() ? View.VISIBLE : View.GONE);


        // Only the signed-in user's own moments show upload status: -1 and -4 are failures with a
        // retry image and a fixed message, -2 runs the typing text animation, and other states
        // hide the tip. The animation is stopped wherever it is not wanted because recycled rows
        // may still be running it.
        if (data.getUserId() == MasterManager.getMasterId()) {
            holder.deleteImage.setVisibility(View.GONE);
            if (data.getState() == -1) {
                holder.failureTipLayout.setVisibility(View.VISIBLE);
                holder.failureTipImage.setVisibility(View.VISIBLE);
                holder.failureTipText.stop();
                holder.failureTipText.setText(getString(R.string.vst_string_moment_failure_tip));
            } else if (data.getState() == -4) {
                holder.failureTipLayout.setVisibility(View.VISIBLE);
                holder.failureTipImage.setVisibility(View.VISIBLE);
                holder.failureTipText.stop();
                holder.failureTipText.setText(getString(R.string.moment_failure_tip_repeat));
            } else if (data.getState() == -2) {
                holder.failureTipLayout.setVisibility(View.VISIBLE);
                holder.failureTipImage.setVisibility(View.GONE);
                holder.failureTipText.setTypingText(getString(R.string.moment_uploading_tip), 5).start();
            } else {
                holder.failureTipLayout.setVisibility(View.GONE);
                holder.failureTipText.stop();
            }
        } else {
            holder.deleteImage.setVisibility(View.GONE);
            holder.failureTipLayout.setVisibility(View.GONE);
            holder.failureTipText.stop();
        }

        // A positive visibility marks the author as being in a room, matching the avatar tap that
        // joins a room.
        holder.userInfoView.setInRoom(data.getVisibility() > 0);

        //底部按钮栏
        holder.toolView.updateViewer(data.getViewerInfo(), data.getUserId(), data.getType());
        MomentActions.bindViewerLayout(data, holder.viewerLayout);
        MomentActions.showPlayCount(data, holder.browserCountText, holder.browseLayout);
        holder.toolView.updateShare(data.getCounterInfo(), data.getQuoteInfo());
        // Like and reward states are turned into 1 when the raw state is 0 and 2 otherwise; for
        // example a like state of 0 with 12 likes becomes PagingWindow(1, 12).
        holder.toolView.setLikeStatus(new PagingWindow(data.getLikeInfo().getState() == 0 ? 1 : 2, data.getLikeInfo().getLikeNum()));
        holder.toolView.updateComment(data.getMomentList());
        holder.toolView.setRewardStatus(new MomentRewardStatus(data.getRewardInfo().getRewardState() == 0 ? 1 : 2, data.getRewardInfo().getRewardNum()));

        // 推荐动态且列表类型为4时，显示查看动态纪录
        if (data.isRecommended() && listType == 4) {
            holder.moreRecordLayout.setVisibility(View.VISIBLE);
            holder.commentMoreRoot.setVisibility(View.GONE);

            holder.moreRecordLayout.setOnClickListener(this::openRecordList);
        } else {
            holder.moreRecordLayout.setVisibility(View.GONE);
            holder.commentMoreRoot.setVisibility(data.getReplies().isEmpty() ? View.GONE : View.VISIBLE);
            holder.commentMoreLayout.setData(data);
        }

        holder.contentLayout.bind(data, layoutListener);

        // The follow button starts hidden and is shown only for other users' moments outside list
        // type 5. A blocked author gets the cancel text and inactive state but stays hidden, so
        // only unblocked authors see the follow button.
        holder.focusButton.setVisibility(View.GONE);
        if (data.getUserId() != MasterManager.getMasterId() && listType != 5) {
            holder.focusButton.setVisibility(View.VISIBLE);
            if (BlacklistManager.getBlockedIds().contains(data.getUserId())) {
                holder.focusButton.setText(R.string.vst_string_profile_cancel_focus);
                holder.focusButton.setActivated(false);
                holder.focusButton.setVisibility(View.GONE);
            } else {
                holder.focusButton.setText(R.string.vst_string_focus_profile);
                holder.focusButton.setActivated(true);
                holder.focusButton.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are bound last, after every view state above is set for this item.
        bindActions(holder, data, position);
    }

    /**
     * Opens the record list activity directly; the tapped view is not read.
     */
    private void openRecordList(View view) {
        getContext().startActivity(new Intent(getContext(), MomentRecordListUI.class));
    }

    private void openMomentDetails(MomentInfo info, View view) {
        MomentDetailsNewUI.startActivity(getContext(), new MomentDetailsNewUI.MomentDetailsArgs(info));
    }

    /**
     * The delete image opens a delete confirmation for this moment rather than a menu.
     */
    private void showMomentMenu(MomentInfo info, View view) {
        MomentActions.confirmDeleteMoment(getContext(), info);
    }

    /**
     * Opens the room owner's profile with arguments 0 and 1 and MeUI's simple name as the source
     * page.
     */
    private void openOwnerProfile(RoomInfo roomInfo, View view) {
        FriendHomeUI.startActivity(getContext(), roomInfo.getOwnerId(), 0, 1, MeUI.class.getSimpleName());
    }

    /**
     * Uses the same arguments as openOwnerProfile, so the owner info area and the avatar lead to
     * the same page.
     */
    private void openOwnerInfoProfile(RoomInfo roomInfo, View view) {
        FriendHomeUI.startActivity(getContext(), roomInfo.getOwnerId(), 0, 1, MeUI.class.getSimpleName());
    }

    /**
     * Rows already on screen keep their old layout until they are bound again.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setBindListener(PositionListener listener) {
        this.bindListener = listener;
    }

    public void setClickListener(OnMomentClickListener listener) {
        this.clickListener = listener;
    }

    public void setLayoutListener(ActionListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    /**
     * Caches every child view of one row so recycled rows skip repeated lookups, and receives
     * asynchronous user cards for the room owner shown in the row's room card.
     */
    public static class ViewHolder implements UserCardListener {
        private View rootView;
        private LinearLayout topRoot;
        private MomentUserInfoView userInfoView;
        private MomentToolView toolView;
        private MomentContentLayout contentLayout;
        private LinearLayout failureTipLayout;
        private ImageView failureTipImage;
        private FadeInTextView failureTipText;
        private ImageView recommendIcon;
        private ImageView topIcon;
        private MomentCommentMoreLayout commentMoreLayout;
        private View commentMoreRoot;
        private RelativeLayout moreRecordLayout;
        private MomentLikeAnimView likeAnimView;
        private TextView focusButton;
        private ImageView deleteImage;
        private LinearLayout contentView;
        private RecommendRoomLayout recommendRoomLayout;
        private LinearLayout recommendRoomView;
        private TextView browserCountText;
        private LinearLayout browseLayout;
        private MomentViewerLayout viewerLayout;
        private View divider;
        private View contentViewRoom;
        /**
         * Bound to the content_view_room subtree, so it is never null once the constructor
         * returns.
         */
        public ItemOnlineRoomListV2Binding roomBinding;
        /**
         * Id of the room last bound into this row's room card; it is written here and not read in
         * this adapter.
         */
        public long roomId;
        /**
         * Id whose user card this row is waiting for; bindRoomCover changes it on each room bind.
         */
        public int userId;

        public ViewHolder(View view) {
            this.rootView = view;
            this.topRoot = view.findViewById(R.id.moment_list_top_root);
            this.userInfoView = view.findViewById(R.id.moment_user_info_view);
            this.toolView = view.findViewById(R.id.moment_tool_bar);
            this.contentLayout = view.findViewById(R.id.content_container);
            // Turns on the content layout's show-more text option once, when the holder is built.
            this.contentLayout.setShowMoreText(true);
            this.failureTipLayout = view.findViewById(R.id.layout_failure_tip);
            this.failureTipImage = view.findViewById(R.id.layout_failure_tip_img);
            this.failureTipText = view.findViewById(R.id.layout_failure_tip_text);
            this.recommendIcon = view.findViewById(R.id.recommend);
            this.topIcon = view.findViewById(R.id.is_top);
            this.commentMoreLayout = view.findViewById(R.id.comment_more);
            this.commentMoreRoot = view.findViewById(R.id.comment_more_root);
            this.moreRecordLayout = view.findViewById(R.id.moment_more_record_layout);
            this.likeAnimView = view.findViewById(R.id.moment_like_anim);
            this.focusButton = view.findViewById(R.id.button_focus);
            this.deleteImage = view.findViewById(R.id.image_delete);
            this.contentView = view.findViewById(R.id.content_view);
            this.recommendRoomLayout = view.findViewById(R.id.recommend_room_layout);
            this.recommendRoomView = view.findViewById(R.id.recommend_room_view);
            this.browserCountText = view.findViewById(R.id.tv_dynamic_browser_count);
            this.browseLayout = view.findViewById(R.id.ll_browse);
            this.viewerLayout = view.findViewById(R.id.moment_viewer_layout);
            this.divider = view.findViewById(R.id.divider);

            this.contentViewRoom = view.findViewById(R.id.content_view_room);
            this.roomBinding = ItemOnlineRoomListV2Binding.bind(contentViewRoom);
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // The user card is applied only when its id matches the id this holder is bound to
            // now, so a late answer for a room this recycled row no longer shows is dropped.
            if (roomBinding == null)
                return;
            if (userCard.getUserId() == userId) {
                roomBinding.tvHomeRoomListOwnerName.setText(userCard.getUserName());
                // Gender type 1 selects the male icon; every other value selects the female icon.
                roomBinding.itemRoomSuperGender.setImageResource(userCard.getGenderType() == 1 ?
                        R.drawable.ic_home_room_list_gender_m : R.drawable.ic_home_room_list_gender_f);
            }
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }

    /**
     * Implemented by the host to react when a room card row is tapped.
     */
    public interface OnMomentClickListener {
        void onRoomClick(RoomInfo roomInfo);
    }
}
