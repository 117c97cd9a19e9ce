/*
 * Builds the lists that chat-room menus and tool bars are filled from: RoomTabItem lists for
 * room-level bars and per-user action menus, integer view-id lists for the tool bars, and PageInfo
 * entries for magic finger effects. Every builder is static and keeps no state of its own; it
 * reads room type, seats, votes, friendships, config switches and AppSettings flags at call time,
 * so a list reflects that state only at the moment it was built. Item order is fixed by the order
 * of the add calls, and conditions only drop items, never reorder them. addVideoLookItem is the
 * one shared helper, appending a look or don't-look item to the per-user menus. Two builders also
 * refresh the line-up's speaking order when the room is crowded.
 */
package app.chatroom;

import android.content.Context;

import app.model.MemberInfo;
import app.model.RoomTabItem;

import app.focus.FriendManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import app.settings.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config3.ConfigKey;

import app.room.session.RoomVoteManager;

import app.model3.PageInfo;

import app.room.vote.RoomVoteInfo;

import app.context.AppContext;

import app.log.Log2;

/**
 * 作用:聊天室里的菜单管理器
 */
public class ChatRoomToolMenus {
    /**
     * Writes the message at debug level under the fixed tag "RoomTool", passing false as the third
     * argument to Log2.debug.
     */
    public static void logRoomTool(String message) {
        Log2.debug("RoomTool", message, false);
    }

    /**
     * Reads no room state: always returns a fresh two-item list, id 1 followed by id 16, the same
     * pair that opens and closes the owner bar below.
     */
    public static List<RoomTabItem> getBasicToolItems() {
        List<RoomTabItem> dataList = new ArrayList<>();
        dataList.add(new RoomTabItem(1, R.drawable.icon_chat_room_tools_limit, R.string.vst_string_chat_room_tools_limit));
        dataList.add(new RoomTabItem(16, R.drawable.icon_chat_room_tools_bg_biu, R.string.vst_string_commmon_room_theme));
        return dataList;
    }

    /**
     * 版主的工具条
     */
    public static List<RoomTabItem> getOwnerBasicItems() {
        // Order is fixed: id 1 first, then the optional video item, then the optional screen-share
        // toggle, and id 16 always last, so the list holds two to four items.
        List<RoomTabItem> dataList = new ArrayList<>();
        dataList.add(new RoomTabItem(1, R.drawable.icon_chat_room_tools_limit, R.string.vst_string_chat_room_tools_limit));
        // The video item 13 appears only while DYNAMIC_BG_OPEN reads true (true is passed as the
        // second argument); its selected flag mirrors whether the master seat is sharing video,
        // and keeps the constructor's value when there is no master seat.
        if (ConfigKey.getBooleanValue(ConfigKey.DYNAMIC_BG_OPEN, true)) {
            RoomTabItem videoTabItem = new RoomTabItem(13, R.drawable.icon_chat_room_tools_live_video_selector, R.string.vst_string_chat_room_live_video);
            if (ChatRoomManager.getMasterSeat() != null)
                videoTabItem.setSelected(ChatRoomManager.getMasterSeat().isSharingVideo());
            dataList.add(videoTabItem);
        }
        // Solo rooms only: looks up the seat of the master id and adds nothing when that id has no
        // seat. A shown video gives id 164 with the close label, otherwise 163 with the share
        // label, so a seated master gets exactly one of the two.
        if (ChatRoomManager.isSoloRoom()) {
            MemberInfo memberInfo = ChatRoomManager.getSeat(MasterManager.getMasterId());
            if (memberInfo != null) {
                if (memberInfo.isVideoShown()) {
                    dataList.add(new RoomTabItem(164, R.drawable.icon_chat_room_user_close_share_screen_white, R.string.vst_string_chat_room_share_close_owner_screen));
                } else {
                    dataList.add(new RoomTabItem(163, R.drawable.icon_chat_room_user_share_screen_white, R.string.chat_room_share_owner_screen));
                }
            }
        }
        dataList.add(new RoomTabItem(16, R.drawable.icon_chat_room_tools_bg_biu, R.string.vst_string_commmon_room_theme));
        return dataList;
    }

    /**
     * 房主的工具条
     */
    public static List<RoomTabItem> getHostToolItems() {
        // Same opening as the owner bar, but the share toggle follows isFreeRoom instead of
        // isSoloRoom, and dice, speak order, notice, timed speaking, theme and delivery items
        // follow, giving six to nine items.
        List<RoomTabItem> dataList = new ArrayList<>();
        dataList.add(new RoomTabItem(1, R.drawable.icon_chat_room_tools_limit, R.string.vst_string_chat_room_tools_limit));
        if (ConfigKey.getBooleanValue(ConfigKey.DYNAMIC_BG_OPEN, true)) {
            RoomTabItem videoTabItem = new RoomTabItem(13, R.drawable.icon_chat_room_tools_live_video_selector, R.string.vst_string_chat_room_live_video);
            if (ChatRoomManager.getMasterSeat() != null)
                videoTabItem.setSelected(ChatRoomManager.getMasterSeat().isSharingVideo());
            dataList.add(videoTabItem);
        }
        if (ChatRoomManager.isFreeRoom()) {
            MemberInfo memberInfo = ChatRoomManager.getSeat(MasterManager.getMasterId());
            if (memberInfo != null) {
                if (memberInfo.isVideoShown()) {
                    dataList.add(new RoomTabItem(164, R.drawable.icon_chat_room_user_close_share_screen_white, R.string.vst_string_chat_room_share_close_owner_screen));
                } else {
                    dataList.add(new RoomTabItem(163, R.drawable.icon_chat_room_user_share_screen_white, R.string.chat_room_share_owner_screen));
                }
            }
        }
        // Item 3 is always present; in dice mode it is built with the six-argument constructor and
        // the stop-dice label, otherwise with the plain constructor and the play-dice label.
        if (ChatRoomManager.isDiceMode()) {
            dataList.add(new RoomTabItem(3, R.drawable.icon_chat_room_tools_dice_selector, R.string.vst_string_chat_room_tools_stop_dice, true, true, false));
        } else {
            dataList.add(new RoomTabItem(3, R.drawable.icon_chat_room_tools_dice_selector, R.string.vst_string_chat_room_paly_a_dice));
        }
        // Seats plus line-up entries are summed; at 9 or more the speak-order item is added and
        // the speak order is refreshed as a side effect of building this menu. Example: 6 seats
        // and 3 queued gives 9, so both happen; 6 and 2 gives 8, so neither does.
        if ((AppServices.getSessionCache().getSeatList().size() + LineUpManager.getLineUpList().size()) >= 9) {
            dataList.add(new RoomTabItem(6, R.drawable.icon_chat_room_tools_speak_order_selector, R.string.vst_string_chat_room_speak_order_manage_name));
            LineUpManager.refreshSpeakOrder();
        }
        dataList.add(new RoomTabItem(7, R.drawable.icon_chat_room_tools_notice_selector, R.string.vst_string_chat_room_tools_notice));
        // The timed-speaking item starts with the normal icon; room status 1 makes it highlighted
        // and selected with the pressed icon set through setPosition, and any other status keeps
        // it unhighlighted with the normal icon.
        RoomTabItem tabItem = new RoomTabItem(9, R.drawable.icon_chat_room_tools_limit_speak_off_normal, R.string.vst_string_chat_room_time_limit_speak);
        if (ChatRoomManager.getRoomStatus() == 1) {
            tabItem.setHighlighted(true);
            tabItem.setSelected(true);
            tabItem.setPosition(R.drawable.icon_chat_room_tools_limit_speak_off_pressed);
        } else {
            tabItem.setHighlighted(false);
            tabItem.setPosition(R.drawable.icon_chat_room_tools_limit_speak_off_normal);
        }
        dataList.add(tabItem);
        // Theme 16 and delivery 19 always close the host bar, after the timed-speaking item.
        dataList.add(new RoomTabItem(16, R.drawable.icon_chat_room_tools_bg_biu, R.string.vst_string_commmon_room_theme));
        dataList.add(new RoomTabItem(19, R.drawable.icon_chat_room_delivery, R.string.chat_room_delivery));
        return dataList;
    }

    /**
     * 管理员的工具条
     */
    public static List<RoomTabItem> getAdminMenuItems(int userId) {
        // Two layouts. In a solo room where userId has no valid seat index, only add-friend, the
        // admin toggle and kick are offered; otherwise the full set is built. Both paths end with
        // the nameplate item 168, so the list is never empty.
        List<RoomTabItem> tabItems = new ArrayList<>();
        if (ChatRoomManager.isSoloRoom() && !AppServices.getSessionCache().isSeatIndexValid(userId)) {
            //如果不是麦上用户//游客而且不是对方
            if (!MasterManager.isMaster(userId))
                if (!FriendManager.isFriend(userId))//不是好友
                    tabItems.add(new RoomTabItem(160, R.drawable.icon_chat_room_user_add_friend, R.string.vst_string_match_game_friend_add));//添加好友
            // The admin toggle uses id 161 in both cases; only the icon and label change with
            // isRoomManager, so the id alone does not tell set from cancel.
            if (ChatRoomManager.isRoomManager(userId)) {
                tabItems.add(new RoomTabItem(161, R.drawable.icon_chat_room_cancel_admin, R.string.vst_string_chat_room_daodao_cancel_admin));// 取消管理员
            } else {
                tabItems.add(new RoomTabItem(161, R.drawable.icon_chat_room_set_admin, R.string.vst_string_group_add_manager));// 设为管理员
            }
            tabItems.add(new RoomTabItem(162, R.drawable.icon_chat_room_kick_out_member, R.string.vst_string_chat_room_daodao_kick));// 踢人
        } else {
            // Magic item 111 only when MAGIC_OPEN reads true, with false as the second argument;
            // the per-user menus further down use id 157 for the same label.
            if (ConfigKey.getBooleanValue(ConfigKey.MAGIC_OPEN, false)) {
                tabItems.add(new RoomTabItem(111, R.drawable.icon_chat_room_user_magic, R.string.vst_string_chat_room_magic_send_button));//魔法道具
            }
            // Both blocks test hasSeat(userId), so a seated target gets emoji 169 then vote 153,
            // and an unseated one gets neither.
            if (ChatRoomManager.hasSeat(userId)) {
                tabItems.add(new RoomTabItem(169, R.drawable.icon_chat_room_user_action_expression, R.string.vstvst_string_chat_room_interact_emoji));
            }
            if (ChatRoomManager.hasSeat(userId)) {
                RoomVoteInfo voteInfo = RoomVoteManager.getVoteInfo(userId);
                // The cancel label appears only when a vote record exists and isSelfVote is true;
                // a missing record falls back to the plain vote label under the same id 153.
                if (voteInfo != null && voteInfo.isSelfVote()) {
                    tabItems.add(new RoomTabItem(153, R.drawable.icon_chat_room_user_support_cancel, R.string.vst_string_chat_room_vote_cancel));// 取消投票
                } else {
                    tabItems.add(new RoomTabItem(153, R.drawable.icon_chat_room_user_support, R.string.vst_string_chat_room_vote));// 投票
                }
            }
            if (!MasterManager.isMaster(userId)) {
                if (!FriendManager.isFriend(userId)) {
                    tabItems.add(new RoomTabItem(160, R.drawable.icon_chat_room_user_add_friend, R.string.vst_string_match_game_friend_add));// 添加好友
                }
            }
            // Video item 110 is skipped in managed rooms, when DYNAMIC_BG_OPEN reads false, or
            // when the target has no seat. Sharing gives the stop label; otherwise the label is
            // cancel when isVideoInvited is true and invite when it is false.
            if (!ChatRoomManager.isManagedRoom()) {
                MemberInfo memberInfo = ChatRoomManager.getSeat(userId);
                if (ConfigKey.getBooleanValue(ConfigKey.DYNAMIC_BG_OPEN, true) && memberInfo != null)
                    if (memberInfo.isSharingVideo()) {
                        tabItems.add(new RoomTabItem(110, R.drawable.icon_chat_room_user_close_video, R.string.vst_string_chat_room_live_video_stop_invite_member));// 停止视频
                    } else {//有麦位
                        if (memberInfo.isVideoInvited()) {
                            tabItems.add(new RoomTabItem(110, R.drawable.icon_chat_room_user_invite_video, R.string.vst_string_chat_room_live_video_cancel_invite_member));// 取消邀请视频
                        } else {
                            tabItems.add(new RoomTabItem(110, R.drawable.icon_chat_room_user_invite_video, R.string.vst_string_chat_room_live_video_invite_member));// 邀请视频
                        }
                    }
            }
            // Appends at most one look or don't-look item here, after the video invite item and
            // before the screen-share items.
            addVideoLookItem(userId, tabItems);

            // Normal rooms, target other than the master id, seated: 164 when isVideoShown, 165
            // when isVideoBlocked, otherwise 163; isVideoShown wins when both flags are set.
            if (ChatRoomManager.isNormalRoom() && !MasterManager.isMaster(userId)) {
                MemberInfo memberInfo = ChatRoomManager.getSeat(userId);
                if (memberInfo != null) {
                    if (memberInfo.isVideoShown()) {
                        tabItems.add(new RoomTabItem(164, R.drawable.icon_chat_room_user_close_share_screen, R.string.vst_string_chat_room_share_close_owner_screen));// 停止视频
                    } else if (memberInfo.isVideoBlocked()) {//有麦位
                        tabItems.add(new RoomTabItem(165, R.drawable.icon_chat_room_user_close_share_screen, R.string.vst_string_chat_room_live_video_cancel_invite_member));// 取消邀请视频
                    } else {
                        tabItems.add(new RoomTabItem(163, R.drawable.icon_chat_room_user_share_screen_white, R.string.chat_room_share_owner_screen));
                    }
                }
            }

            // Move-to-audience item 107 depends on the session cache's seat index, not on
            // ChatRoomManager.hasSeat used above.
            if (AppServices.getSessionCache().isSeatIndexValid(userId)) {
                tabItems.add(new RoomTabItem(107, R.drawable.icon_chat_room_user_side, R.string.vst_string_chat_room_set_to_audience));// 下麦
            }

            if (ChatRoomManager.isFreeRoom()) {
                tabItems.add(new RoomTabItem(105, R.drawable.icon_chat_room_tools_notice, R.string.vst_string_chat_room_tools_notice));
            }

            if (ChatRoomManager.isRoomManager(userId)) {
                tabItems.add(new RoomTabItem(161, R.drawable.icon_chat_room_cancel_admin, R.string.vst_string_chat_room_daodao_cancel_admin));// 取消管理员
            } else {
                tabItems.add(new RoomTabItem(161, R.drawable.icon_chat_room_set_admin, R.string.vst_string_group_add_manager));// 设为管理员
            }
            // Owner transfer 112 needs both a free room and a valid seat index for the target.
            if (ChatRoomManager.isFreeRoom() && AppServices.getSessionCache().isSeatIndexValid(userId)) { //只有在麦上 才显示 转让房主
                tabItems.add(new RoomTabItem(112, R.drawable.icon_chat_room_user_owner_switch, R.string.vst_string_chat_room_owner_switch));// 转让房主
            }
            // Kick 162 is always the last item of this branch, just before the shared nameplate
            // item.
            tabItems.add(new RoomTabItem(162, R.drawable.icon_chat_room_kick_out_member, R.string.vst_string_chat_room_daodao_kick));// 踢人
        }
        tabItems.add(new RoomTabItem(168, R.drawable.icon_chat_room_edit_nameplate, R.string.vst_string_chat_room_nameplate));// 编辑头衔

        return tabItems;
    }

    /**
     * 权限人员
     */
    public static List<RoomTabItem> getMemberMenuItems(int userId) {
        // Fixed order: add-friend when userId is neither the master id nor a friend, magic 111
        // when MAGIC_OPEN reads true, and kick 162 always, so the list has one to three items.
        List<RoomTabItem> tabItems = new ArrayList<>();
        if (!MasterManager.isMaster(userId))
            if (!FriendManager.isFriend(userId))//不是好友
                tabItems.add(new RoomTabItem(160, R.drawable.icon_chat_room_user_add_friend, R.string.vst_string_match_game_friend_add));// 添加好友
        if (ConfigKey.getBooleanValue(ConfigKey.MAGIC_OPEN, false)) {
            tabItems.add(new RoomTabItem(111, R.drawable.icon_chat_room_user_magic, R.string.vst_string_chat_room_magic_send_button));// 魔法道具
        }
        tabItems.add(new RoomTabItem(162, R.drawable.icon_chat_room_kick_out_member, R.string.vst_string_chat_room_daodao_kick));// 踢人
        return tabItems;
    }

    /**
     * 麦上用户的工具条
     */
    public static List<RoomTabItem> getSeatUserItems(int userId) {
        // Unlike the admin menu, the emoji item 169 depends on whether the master id holds a seat
        // rather than the target, and the vote item 153 is added with no seat check at all.
        List<RoomTabItem> tabItems = new ArrayList<>();
        if (ConfigKey.getBooleanValue(ConfigKey.MAGIC_OPEN, false)) {
            tabItems.add(new RoomTabItem(111, R.drawable.icon_chat_room_user_magic, R.string.vst_string_chat_room_magic_send_button));// 魔法道具
        }
        if (ChatRoomManager.hasSeat(MasterManager.getMasterId())) {
            tabItems.add(new RoomTabItem(169, R.drawable.icon_chat_room_user_action_expression, R.string.vstvst_string_chat_room_interact_emoji));
        }
        RoomVoteInfo voteInfo = RoomVoteManager.getVoteInfo(userId);
        if (voteInfo != null && voteInfo.isSelfVote()) {
            tabItems.add(new RoomTabItem(153, R.drawable.icon_chat_room_user_support_cancel, R.string.vst_string_chat_room_vote_cancel));// 取消投票
        } else {
            tabItems.add(new RoomTabItem(153, R.drawable.icon_chat_room_user_support, R.string.vst_string_chat_room_vote));// 投票
        }
        if (!MasterManager.isMaster(userId)) {
            if (!FriendManager.isFriend(userId)) {
                tabItems.add(new RoomTabItem(160, R.drawable.icon_chat_room_user_add_friend, R.string.vst_string_match_game_friend_add));// 添加好友
            }
        }

        // Same screen-share choice as in the admin menu, by priority: 164, then 165, then 163.
        if (ChatRoomManager.isNormalRoom() && !MasterManager.isMaster(userId)) {
            MemberInfo memberInfo = ChatRoomManager.getSeat(userId);
            if (memberInfo != null) {
                if (memberInfo.isVideoShown()) {
                    tabItems.add(new RoomTabItem(164, R.drawable.icon_chat_room_user_close_share_screen, R.string.vst_string_chat_room_share_close_owner_screen));// 停止视频
                } else if (memberInfo.isVideoBlocked()) {//有麦位
                    tabItems.add(new RoomTabItem(165, R.drawable.icon_chat_room_user_close_share_screen, R.string.vst_string_chat_room_live_video_cancel_invite_member));// 取消邀请视频
                } else {
                    tabItems.add(new RoomTabItem(163, R.drawable.icon_chat_room_user_share_screen_white, R.string.chat_room_share_owner_screen));
                }
            }
        }
        // Video item 110 here is limited to free rooms, while the admin menu instead excludes
        // managed rooms.
        if (ChatRoomManager.isFreeRoom()) {
            MemberInfo memberInfo = ChatRoomManager.getSeat(userId);
            if (ConfigKey.getBooleanValue(ConfigKey.DYNAMIC_BG_OPEN, true) && memberInfo != null) {
                if (memberInfo.isSharingVideo()) {
                    tabItems.add(new RoomTabItem(110, R.drawable.icon_chat_room_user_close_video, R.string.vst_string_chat_room_live_video_stop_invite_member));// 停止视频
                } else {//有麦位
                    if (memberInfo.isVideoInvited()) {
                        tabItems.add(new RoomTabItem(110, R.drawable.icon_chat_room_user_invite_video, R.string.vst_string_chat_room_live_video_cancel_invite_member));// 取消邀请视频
                    } else {
                        tabItems.add(new RoomTabItem(110, R.drawable.icon_chat_room_user_invite_video, R.string.vst_string_chat_room_live_video_invite_member));// 邀请视频
                    }
                }
            }
        }

        addVideoLookItem(userId, tabItems);

        if (AppServices.getSessionCache().isSeatIndexValid(userId)) {
            tabItems.add(new RoomTabItem(107, R.drawable.icon_chat_room_user_side, R.string.vst_string_chat_room_set_to_audience));// 下麦
        }
        if (ChatRoomManager.isFreeRoom()) {
            tabItems.add(new RoomTabItem(105, R.drawable.icon_chat_room_tools_notice, R.string.vst_string_chat_room_tools_notice));
        }
        // Kick 162 always ends the list; every item before it except vote depends on room or
        // config state.
        tabItems.add(new RoomTabItem(162, R.drawable.icon_chat_room_kick_out_member, R.string.vst_string_chat_room_daodao_kick));// 踢人
        return tabItems;
    }

    /**
     * 房间视频看和不看
     */
    private static void addVideoLookItem(int targetId, List<RoomTabItem> list) {
        // Reads the seat from the session cache rather than ChatRoomManager, and appends to the
        // caller's list in place, so the caller fixes its position. Nothing is added for an
        // unseated target or one neither sharing nor showing video; otherwise 167 (look) when
        // isVideoHidden, else 166 (don't look). Example: sharing and hidden gives 167; shown and
        // not hidden gives 166.
        MemberInfo memberInfo = AppServices.getSessionCache().findSeatOfUser(targetId);
        if (memberInfo != null) {
            if (memberInfo.isSharingVideo() || memberInfo.isVideoShown()) {
                //看视频
                if (memberInfo.isVideoHidden()) {
                    list.add(new RoomTabItem(167, R.drawable.icon_chat_room_look, R.string.vst_string_video_look));// 看
                } else {
                    list.add(new RoomTabItem(166, R.drawable.icon_chat_room_dont_look, R.string.vst_string_video_dont_look));// 不看
                }
            }
        }
    }

    public static List<RoomTabItem> getSeatedUserItems(int userId) {
        // Magic 157 is added with no MAGIC_OPEN check, and the vote item 153 always follows it, so
        // the list starts with two items.
        List<RoomTabItem> items = new ArrayList<>();
        items.add(new RoomTabItem(157, R.drawable.icon_chat_room_user_magic, R.string.vst_string_chat_room_magic_send_button));// 魔法道具
        RoomVoteInfo voteInfo = RoomVoteManager.getVoteInfo(userId);
        if (voteInfo != null && voteInfo.isSelfVote()) {
            items.add(new RoomTabItem(153, R.drawable.icon_chat_room_user_support_cancel, R.string.vst_string_chat_room_vote_cancel));// 取消投票
        } else {
            items.add(new RoomTabItem(153, R.drawable.icon_chat_room_user_support, R.string.vst_string_chat_room_vote));// 投票
        }
        // Leave-seat 159 is offered only when userId is not the room owner and has a valid seat
        // index.
        if (!ChatRoomManager.isRoomOwner(userId)) {
            if (AppServices.getSessionCache().isSeatIndexValid(userId)) {
                items.add(new RoomTabItem(159, R.drawable.icon_chat_room_leave_seat, R.string.vst_string_group_voice_self_leave_seat));// 离开麦位
            }
        }
        // Nameplate 168 depends on whether the master id is the room owner, not on userId.
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId()))
            items.add(new RoomTabItem(168, R.drawable.icon_chat_room_edit_nameplate, R.string.vst_string_chat_room_nameplate));// 头衔管理
        return items;
    }

    public static List<Integer> getMinimalToolIds() {
        // Five ids in fixed order with no settings read; unlike the other lists it uses the
        // microphone layout id instead of the microphone id.
        List<Integer> toolIds = new ArrayList<>();

        //耳机
        toolIds.add(R.id.chat_room_main_hands_free_pa);

        //公屏
        toolIds.add(R.id.chat_room_main_microphone_layout);

        //弹弹
        toolIds.add(R.id.chat_room_main_danmaku);

        //礼物
        toolIds.add(R.id.chat_room_send_all_user_gift_layout);

        //邀请 任务
        toolIds.add(R.id.chat_room_main_task_invite);
        return toolIds;
    }

    public static List<Integer> getDefaultToolIds() {
        // Built without any condition, in insertion order.
        List<Integer> toolIds = new ArrayList<>();
        //耳机
        toolIds.add(R.id.chat_room_main_hands_free_pa);

        //公屏
        toolIds.add(R.id.chat_room_main_microphone);

        //邀请任务
        toolIds.add(R.id.chat_room_main_task_invite);

        //弹弹
        toolIds.add(R.id.chat_room_main_danmaku);

        //礼物
        toolIds.add(R.id.chat_room_send_all_user_gift_layout);

        //娱乐
        toolIds.add(R.id.chat_room_entertainment);

        toolIds.add(R.id.chat_room_main_task_invite);

        return toolIds;
    }

    public static List<Integer> getFullToolIds() {
        // Seven ids always, plus up to two driven by AppSettings, so seven to nine entries.
        List<Integer> toolIds = new ArrayList<>();

        //耳机
        toolIds.add(R.id.chat_room_main_hands_free_pa);

        //公屏
        toolIds.add(R.id.chat_room_main_microphone);

        //邀请任务
        toolIds.add(R.id.chat_room_main_task_invite);

        //弹弹
        toolIds.add(R.id.chat_room_main_danmaku);

        //礼物
        toolIds.add(R.id.chat_room_send_all_user_gift_layout);

        //娱乐
        toolIds.add(R.id.chat_room_entertainment);

        //更多矩形
        toolIds.add(R.id.chat_room_main_more_tools);

        //大转盘引流按钮
        if (AppSettings.isRouletteKeyEntrancePop())
            toolIds.add(R.id.roulette_pop_text);

        //工具小红点
        if (!AppSettings.isRoomInviteBtnRedDot()) {
            // Added when isRoomInviteBtnRedDot returns false, the opposite sense to the roulette
            // test above.
            toolIds.add(R.id.chat_room_main_task_invite_red_dot);
        }

        return toolIds;
    }


    public static List<Integer> getConfigurableToolIds(boolean configMoreTools, boolean configGme) {
        // Hands-free, gift, invite and danmaku are always present; configMoreTools adds
        // more-tools, the roulette text when its setting is on, and the red dot when
        // isRoomInviteBtnRedDot is false; configGme adds entertainment. Example: false, false
        // gives 4 ids; true, true with the roulette setting on and the red-dot setting false gives
        // 8.
        List<Integer> toolIds = new ArrayList<>();

        //耳机
        toolIds.add(R.id.chat_room_main_hands_free_pa);

        if (configMoreTools) {
            toolIds.add(R.id.chat_room_main_more_tools);

            //大转盘引流按钮
            if (AppSettings.isRouletteKeyEntrancePop())
                toolIds.add(R.id.roulette_pop_text);
        }

        //礼物
        toolIds.add(R.id.chat_room_send_all_user_gift_layout);

        //邀请任务
        toolIds.add(R.id.chat_room_main_task_invite);

        //娱乐
        if (configGme)
            toolIds.add(R.id.chat_room_entertainment);

        //弹弹
        toolIds.add(R.id.chat_room_main_danmaku);

        //工具小红点
        if (configMoreTools) {
            // Gated by configMoreTools as well as the setting, so the red dot never appears
            // without the more-tools id.
            if (!AppSettings.isRoomInviteBtnRedDot())
                toolIds.add(R.id.chat_room_main_task_invite_red_dot);
        }

        return toolIds;
    }

    public static List<Integer> getMainToolIds(boolean useNewLayout) {
        // Six ids, or seven when useNewLayout adds entertainment; more-tools is always last.
        List<Integer> toolIds = new ArrayList<>();

        //耳机
        toolIds.add(R.id.chat_room_main_hands_free_pa);

        //公屏
        toolIds.add(R.id.chat_room_main_microphone);

        //邀请任务
        toolIds.add(R.id.chat_room_main_task_invite);

        //弹弹
        toolIds.add(R.id.chat_room_main_danmaku);

        //礼物
        toolIds.add(R.id.chat_room_send_all_user_gift_layout);

        // The comment line between this if and its body does not change the binding; only the
        // entertainment add is conditional.
        if (useNewLayout)
            //娱乐
            toolIds.add(R.id.chat_room_entertainment);

        //更多矩形
        toolIds.add(R.id.chat_room_main_more_tools);
        return toolIds;
    }

    public static List<Integer> getTopBarToolIds() {
        // Three ids, unconditional.
        List<Integer> toolIds = new ArrayList<>();

        //耳机
        toolIds.add(R.id.chat_room_main_hands_free_pa);

        //邀请任务
        toolIds.add(R.id.chat_room_main_task_invite);

        //弹弹
        toolIds.add(R.id.chat_room_main_danmaku);

        return toolIds;
    }


    public static List<RoomTabItem> getOwnerToolItems() {
        // Both items require the master id to hold a valid seat index in the session cache, so
        // with no seat the list is empty; getOwnerBasicItems adds its video item without that
        // check.
        List<RoomTabItem> list = new ArrayList<>();

        if (ConfigKey.getBooleanValue(ConfigKey.DYNAMIC_BG_OPEN, true)
                && AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {//房主上麦
            RoomTabItem videoTabItem = new RoomTabItem(13, R.drawable.icon_chat_room_tools_live_video_selector, R.string.vst_string_chat_room_live_video);
            if (ChatRoomManager.getMasterSeat() != null)
                videoTabItem.setSelected(ChatRoomManager.getMasterSeat().isSharingVideo());
            list.add(videoTabItem);
        }

        // Solo rooms only, with the same 164 or 163 choice as elsewhere, guarded by the seat index
        // as well as a non-null seat.
        if (ChatRoomManager.isSoloRoom()) {
            MemberInfo memberInfo = ChatRoomManager.getSeat(MasterManager.getMasterId());
            if (memberInfo != null && AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {//单人麦上有视频
                if (memberInfo.isVideoShown()) {
                    list.add(new RoomTabItem(164, R.drawable.icon_chat_room_user_close_share_screen_white, R.string.vst_string_chat_room_share_close_owner_screen));
                } else {
                    list.add(new RoomTabItem(163, R.drawable.icon_chat_room_user_share_screen_white, R.string.chat_room_share_owner_screen));//无视频
                }
            }
        }
        return list;
    }

    public static List<RoomTabItem> getUserMenuItems(int targetId) {
        // Solo room with an unseated target: only add-friend can appear, so the list may be empty.
        // Otherwise magic 157 (MAGIC_OPEN), vote 153 for a seated target, add-friend, then the
        // look item.
        List<RoomTabItem> list = new ArrayList<>();

        if (ChatRoomManager.isSoloRoom() && !AppServices.getSessionCache().isSeatIndexValid(targetId)) {
            //如果不是麦上用户 //只要是游客 就可以加为好友
            //游客而且是对方
            if (!MasterManager.isMaster(targetId))
                if (!FriendManager.isFriend(targetId))
                    list.add(new RoomTabItem(160, R.drawable.icon_chat_room_user_add_friend, R.string.vst_string_match_game_friend_add));
        } else {
            if (ConfigKey.getBooleanValue(ConfigKey.MAGIC_OPEN, false)) {
                list.add(new RoomTabItem(157, R.drawable.icon_chat_room_user_magic, R.string.vst_string_chat_room_magic_send_button));
            }

            if (ChatRoomManager.hasSeat(targetId)) {
                RoomVoteInfo voteInfo = RoomVoteManager.getVoteInfo(targetId);
                if (voteInfo != null && voteInfo.isSelfVote()) {
                    list.add(new RoomTabItem(153, R.drawable.icon_chat_room_user_support_cancel, R.string.vst_string_chat_room_vote_cancel));
                } else {
                    list.add(new RoomTabItem(153, R.drawable.icon_chat_room_user_support, R.string.vst_string_chat_room_vote));
                }
            }

            if (!MasterManager.isMaster(targetId))
                if (!FriendManager.isFriend(targetId))
                    list.add(new RoomTabItem(160, R.drawable.icon_chat_room_user_add_friend, R.string.vst_string_match_game_friend_add));

            addVideoLookItem(targetId, list);
        }
        return list;
    }

    public static List<RoomTabItem> getFullUserMenuItems(int targetId) {
        // Same as getUserMenuItems with two additions: emoji 169 when both the target and the
        // master id hold seats, placed before the vote item, and notice 105 in free rooms, placed
        // before the look item.
        List<RoomTabItem> list = new ArrayList<>();

        if (ChatRoomManager.isSoloRoom() && !AppServices.getSessionCache().isSeatIndexValid(targetId)) {
            //如果不是麦上用户 //只要是游客 就可以加为好友
            //游客而且是对方
            if (!MasterManager.isMaster(targetId))
                if (!FriendManager.isFriend(targetId))
                    list.add(new RoomTabItem(160, R.drawable.icon_chat_room_user_add_friend, R.string.vst_string_match_game_friend_add));
        } else {
            if (ConfigKey.getBooleanValue(ConfigKey.MAGIC_OPEN, false)) {
                list.add(new RoomTabItem(157, R.drawable.icon_chat_room_user_magic, R.string.vst_string_chat_room_magic_send_button));
            }

            if (ChatRoomManager.hasSeat(targetId)) {

                if (ChatRoomManager.hasSeat(MasterManager.getMasterId())) {
                    list.add(new RoomTabItem(169, R.drawable.icon_chat_room_user_action_expression, R.string.vstvst_string_chat_room_interact_emoji));
                }

                RoomVoteInfo voteInfo = RoomVoteManager.getVoteInfo(targetId);
                if (voteInfo != null && voteInfo.isSelfVote()) {
                    list.add(new RoomTabItem(153, R.drawable.icon_chat_room_user_support_cancel, R.string.vst_string_chat_room_vote_cancel));
                } else {
                    list.add(new RoomTabItem(153, R.drawable.icon_chat_room_user_support, R.string.vst_string_chat_room_vote));
                }
            }

            if (!MasterManager.isMaster(targetId))
                if (!FriendManager.isFriend(targetId))
                    list.add(new RoomTabItem(160, R.drawable.icon_chat_room_user_add_friend, R.string.vst_string_match_game_friend_add));

            if (ChatRoomManager.isFreeRoom()) {
                list.add(new RoomTabItem(105, R.drawable.icon_chat_room_tools_notice, R.string.vst_string_chat_room_tools_notice));
            }

            addVideoLookItem(targetId, list);
        }
        return list;
    }

    public static List<RoomTabItem> getOwnerSeatItems() {
        // Uses the same blocks and rules as the host bar for video, dice, speak order and timed
        // speaking, but gates the video item on the master's seat index and has no limit, notice,
        // theme or delivery items; two to five items result.
        List<RoomTabItem> list = new ArrayList<>();

        if (ConfigKey.getBooleanValue(ConfigKey.DYNAMIC_BG_OPEN, true)
                && AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {//房主上麦
            RoomTabItem videoTabItem = new RoomTabItem(13, R.drawable.icon_chat_room_tools_live_video_selector, R.string.vst_string_chat_room_live_video);
            if (ChatRoomManager.getMasterSeat() != null)
                videoTabItem.setSelected(ChatRoomManager.getMasterSeat().isSharingVideo());
            list.add(videoTabItem);
        }

        if (ChatRoomManager.isFreeRoom()) {
            MemberInfo memberInfo = ChatRoomManager.getSeat(MasterManager.getMasterId());
            if (memberInfo != null) {//麦上有视频
                if (memberInfo.isVideoShown()) {
                    list.add(new RoomTabItem(164, R.drawable.icon_chat_room_user_close_share_screen_white, R.string.vst_string_chat_room_share_close_owner_screen));
                } else {
                    list.add(new RoomTabItem(163, R.drawable.icon_chat_room_user_share_screen_white, R.string.chat_room_share_owner_screen));//无视频
                }
            }
        }

        if (ChatRoomManager.isDiceMode()) {
            list.add(new RoomTabItem(3, R.drawable.icon_chat_room_tools_dice_selector, R.string.vst_string_chat_room_tools_stop_dice, true, true, false));
        } else {
            list.add(new RoomTabItem(3, R.drawable.icon_chat_room_tools_dice_selector, R.string.vst_string_chat_room_paly_a_dice));
        }

        // Building this list also calls refreshSpeakOrder when seats plus queue reach 9, the same
        // side effect as in the host bar.
        if ((AppServices.getSessionCache().getSeatList().size() + LineUpManager.getLineUpList().size()) >= 9) {
            list.add(new RoomTabItem(6, R.drawable.icon_chat_room_tools_speak_order_selector, R.string.vst_string_chat_room_speak_order_manage_name));
            LineUpManager.refreshSpeakOrder();
        }

        RoomTabItem tabItem = new RoomTabItem(9, R.drawable.icon_chat_room_tools_limit_speak_off_normal, R.string.vst_string_chat_room_time_limit_speak);
        if (ChatRoomManager.getRoomStatus() == 1) {
            tabItem.setHighlighted(true);
            tabItem.setSelected(true);
            tabItem.setPosition(R.drawable.icon_chat_room_tools_limit_speak_off_pressed);
        } else {
            tabItem.setHighlighted(false);
            tabItem.setPosition(R.drawable.icon_chat_room_tools_limit_speak_off_normal);
        }
        list.add(tabItem);

        return list;
    }

    public static List<RoomTabItem> getEmptyItemList() {
        // Returns the shared immutable empty list; adding to it throws
        // UnsupportedOperationException, while every other builder here returns a fresh ArrayList.
        return Collections.emptyList();
    }

    public static List<PageInfo> getMagicFingerItems() {
        // Four entries in fixed order, each with the same third argument 10; labels are resolved
        // through the application context at call time, so a null context would throw
        // NullPointerException here.
        List<PageInfo> items = new ArrayList<>();
        Context context = AppContext.getAppContext();


        items.add(new PageInfo(4, R.drawable.accompany_mozhi_a, 10, context.getString(R.string.vst_string_magic_finger_dream)));// 闪光
        items.add(new PageInfo(1, R.drawable.accompany_mozhi_b, 10, context.getString(R.string.vst_string_magic_finger_heart)));// 爱心
        items.add(new PageInfo(2, R.drawable.accompany_mozhi_c, 10, context.getString(R.string.vst_string_magic_finger_snow)));// 雪花
        items.add(new PageInfo(5, R.drawable.magic_finger_fire, 10, context.getString(R.string.vst_string_magic_finger_fire)));// 火

        return items;
    }


}
