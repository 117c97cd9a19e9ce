/*
 * Works out an integer profile type and writes it into an Intent extra. putProfileTypeExtra keeps
 * a caller-supplied type unless it is 10000. In that case it uses the screen-name lookup or the
 * chat-room lookup, depending on defaultType. The room lookups query ChatRoomManager, and the name
 * lookup compares the name against simple class names of UI screens.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;

import app.chatroom.ChatRoomManager;

import zalvira.ZalviRaUI;

import cn.velmeria.withu.ui.BlackListUI;

import common.ui.BrowserUI;

import friend.FavoriteUI;
import friend.MyTrackUI;
import friend.NewFriendUI;

import gift.GiftNotifyUI;
import gift.GiftRankDetailUI;
import gift.GiftRankListUI;

import home.CircleUI;

import message.ChatUI;
import message.InteractionNotifyUI;
import message.OfficialChatUI;

import profile.ProfileAccompanyUI;
import profile.ProfilePraiseUI;

import search.SearchUI;

import task.LimitTimeTaskUI;

import renlalia.RenlaliaRankItemFragment;
import renlalia.RenlaliaSearchUI;

public class ProfileTypeHelper {

    public static int getSelfProfileType() {
        int type = 10000;
        // The checks run in order, so when both are true the managed-room value 403 wins over 402.
        if (ChatRoomManager.isFreeRoom()) {
            type = 402;
        }
        if (ChatRoomManager.isManagedRoom()) {
            type = 403;
        }
        return type;
    }

    /**
     * Matches on Class.getSimpleName, so name must be a simple name such as "SearchUI", not a
     * qualified one; an empty or unmatched name returns 10000.
     */
    public static int getProfileTypeByName(String name) {
        int type = 10000;
        if (TextUtils.isEmpty(name)) {
            return type;
        }
        // 厅聊
        if (name.equals(ZalviRaUI.class.getSimpleName())) {
            return 14;
        }
        // 黑名单
        if (name.equals(BlackListUI.class.getSimpleName())) {
            return 414;
        }
        if (name.equals(FavoriteUI.class.getSimpleName())) {
            return 417;
        }
        if (name.equals(BrowserUI.class.getSimpleName())) {
            return 416;
        }
        // 我的足迹
        if (name.equals(MyTrackUI.class.getSimpleName())) {
            return 430;
        }
        // 新朋友
        if (name.equals(NewFriendUI.class.getSimpleName()) || name.equals(CircleUI.class.getSimpleName())) {
            // Two different screens share type 418.
            return 418;
        }
        // 送礼魅力榜
        if (name.equals(GiftRankListUI.class.getSimpleName())
                || name.equals(GiftNotifyUI.class.getSimpleName())
                || name.equals(GiftRankDetailUI.class.getSimpleName())) {
            // Three gift screens share type 420.
            return 420;
        }
        // 互动消息
        if (name.equals(InteractionNotifyUI.class.getSimpleName())) {
            return 422;
        }
        // 官方消息
        if (name.equals(OfficialChatUI.class.getSimpleName())) {
            // Official chat and private chat both return 5.
            return 5;
        }
        // 收到赞
        if (name.equals(ProfilePraiseUI.class.getSimpleName())) {
            return 423;
        }
        // 搜索
        if (name.equals(SearchUI.class.getSimpleName())) {
            return 424;
        }
        // 私聊
        if (name.equals(ChatUI.class.getSimpleName())) {
            return 5;
        }
        if (name.equals(ZalviRaUI.class.getSimpleName())) {
            return 14;
        }
        // 任务系统
        if (name.equals(LimitTimeTaskUI.class.getSimpleName())) {
            return 7;
        }
        // 寻友-搜索
        if (name.equals(RenlaliaSearchUI.class.getSimpleName())) {
            return 427;
        }
        // 寻友-榜单
        if (name.equals(RenlaliaRankItemFragment.class.getSimpleName())) {
            return 406;
        }
        // 陪伴
        if (name.equals(ProfileAccompanyUI.class.getSimpleName())) {
            return 431;
        }
        return type;
    }

    /**
     * Same room checks as getSelfProfileType plus a solo-room check, in a different order. The
     * last true check wins, so solo room 404 overrides the others and free room 402 overrides
     * managed room 403.
     */
    public static int getDefaultProfileType() {
        int type = 10000;
        if (ChatRoomManager.isManagedRoom()) {
            type = 403;
        }
        if (ChatRoomManager.isFreeRoom()) {
            type = 402;
        }
        if (ChatRoomManager.isSoloRoom()) {
            type = 404;
        }
        return type;
    }

    public static void putProfileTypeExtra(int defaultType, String name, int extraType, Intent intent) {
        // 不使用默认类型的类别，判断类别
        if (extraType == 10000) {
            // Only a 10000 extraType is replaced. For example, defaultType 2 with name "ChatUI"
            // stores 5, defaultType 4 stores the room-based type, and any other defaultType keeps
            // 10000.
            if (defaultType == 2) {
                extraType = getProfileTypeByName(name);
            } else if (defaultType == 4) {
                extraType = getDefaultProfileType();
            } else {
                extraType = 10000;
            }
        }
        // The extra is always written, even when the value stays 10000.
        intent.putExtra("extra_profile_type", extraType);
    }

    public static int getProfileTypeFromSource(int from) {
        // Sources other than 0, 2 and 3 return -1; for example, from 1 gives -1.
        int type = -1;
        switch (from) {
            case 0:
                type = 402;
                break;
            case 2:
                type = 8;
                break;
            case 3:
                type = 10;
                break;
            default:
                break;
        }
        return type;
    }

}
