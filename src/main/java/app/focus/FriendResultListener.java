package app.focus;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserRelationFriend;
import cn.velmeria.common.torvedor.base.model.UserState;

import app.relation.FriendApplyNotice;
import app.relation.FriendUpdateInfo;
import app.relation.PeerSession;
import app.relation.SessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks for friend-relation responses from the server. Result 0 means success. Implementations
 * may receive a non-zero result with partial data. The handler logs list sizes and dereferences
 * Friend and PeerSession arguments without null checks, so callers pass non-null lists and
 * objects. onUserStateUpdate and onUpdateFriendInfo are the only methods that tolerate a null
 * argument. onGetGroupList carries no result and is always applied.
 */
public interface FriendResultListener {

    /**
     * 申请添加好友的回调。
     *
     * @param result     网络请求回调结果。
     * @param friendId 好友的用户id。
     * @param tinyPic    好友申请信息。
     */
    void onAddFriend(int result, int friendId, long requestDate, int type, String tinyPic);

    /**
     * 好友申请列表的变化。
     *
     * @param result     网络请求回调结果。
     * @param friendApplyList  好友申请列表。
     */
    void onFriendApplyChange(int result, List<FriendApplyNotice> friendApplyList);

    /**
     * 用户状态的变化。
     *
     * @param result     网络请求回调结果。
     * @param userStateList  用户状态列表。
     */
    void onUserStateChange(int result, List<UserState> userStateList);

    /**
     * 设置或取消上线提醒。
     *
     * @param result 网路请求回调结果。
     */
    void onSpecialFriendChange(int result, int friendId, int method);

    /**
     * 发送首玩消息的回调。
     *
     * @param result     网络请求回调结果。
     * @param friendIds  接收消息的用户id列表。
     */
    void onSendFirstPlayMessage(int result, List<Integer> friendIds);

    /**
     * 好友状态更新。
     *
     * @param result     网络请求回调结果。
     * @param userState  用户好友状态。
     */
    void onUserStateUpdate(int result, UserState userState);

    /**
     * 获取用户昵称。
     *
     * @param result     网络请求回调结果。
     * @param userId  用户id。
     */
    void onUserNameFetched(int result, int userId, String userName, int timestamp);

    /**
     * 同步服务器的好友申请列表。
     *
     * @param result     网络请求回调结果。
     * @param friendApplyList  好友申请列表。
     */
    void onGetFriendApplyList(int result, List<FriendApplyNotice> friendApplyList);

    /**
     * 从服务器获取上线提醒的好友列表。
     *
     * @param result     网络请求回调结果。
     * @param favoriteList  好友id列表。
     */
    void onGetFavoriteList(int result, List<Integer> favoriteList);

    /**
     * 获取好友列表更新的回调接口。
     *
     * @param groupList 好友更新信息列表。
     */
    void onGetGroupList(List<FriendUpdateInfo> groupList);

    /**
     * 好友申请的结果反馈。
     *
     * @param result   网络请求回调结果。
     * @param friendId 好友的用户id。
     * @param apply    true: accept this apply; false: reject this apply.
     */
    void onDealFriendApply(int result, int friendId, boolean apply);

    /**
     * 删除好友的回调方法。
     *
     * @param result     网络请求回调结果。
     * @param friendId 被删除的好友用户id。
     */
    void onDeleteFriend(int result, int friendId);

    /**
     * 添加黑名单的回调接口。
     *
     * @param result    网络请求回调结果。
     * @param friendId     好友的用户id。
     * @param lastOnlineTime    黑名单中好友的加入时间。
     */
    void onAddBlacklist(int result, int friendId, long lastOnlineTime);

    /**
     * 移除黑名单的回调接口。
     *
     * @param result    网络请求回调结果。
     * @param friendId     好友的用户id。
     */
    void onDeleteBlacklist(int result, int friendId);

    /**
     * 获取黑名单的回调方法。
     *
     * @param result     网络请求回调结果。
     * @param friendList 返回的黑名单列表。
     */
    void onGetBlacklist(int result, List<Friend> friendList);

    /**
     * 获取好友列表的回调方法。
     *
     * @param result     网络请求回调结果。
     * @param friendList 返回的好友列表。
     */
    void onGetFriendList(int result, List<Friend> friendList);

    /**
     * 获取好友属性缓存的回调。
     *
     * @param result  网络请求回调结果。
     * @param friendPropertyList 好友属性列表。
     */
    void onGetFriendPropertyCache(int result, List<SessionInfo> friendPropertyList);

    /**
     * 监听好友状态的回调接口。
     *
     * @param result  网络请求回调结果。
     * @param peerSession 好友状态。
     */
    void onWatchUserStatus(int result, PeerSession peerSession);

    /**
     * 查询用户关系的回调接口。
     *
     * @param result 网络请求回调结果。
     * @param friend  用户。
     *
     */
    void onQueryUserRelation(int result, Friend friend);

    /**
     * 拉取用户关系列表的回调接口。
     *
     * @param result 网络请求回调结果。
     * @param userId 被拉取用户的Id。
     * @param userRelations 被拉取用户的关系列表。
     *
     */
    void onGetUserRelationList(int result, int userId, ArrayList<UserRelationFriend> userRelations);

    /**
     * 更新用户与好友之间关系的回调接口。
     *
     * @param result 网络请求回调结果。
     * @param friend  好友。
     */
    void onUpdateFriendType(int result, Friend friend);

    /**
     * 更新好友的回调接口。
     *
     * @param result 网络请求回调结果。
     * @param friend  好友。
     */
    void onUpdateFriendInfo(int result, Friend friend);

    /**
     * 刷新好友更新信息的回调接口。
     *
     * @param result 网络请求回调结果。
     * @param friendUpdateInfoList  好友更新信息列表。
     */
    void onRefreshGroupList(int result, List<FriendUpdateInfo> friendUpdateInfoList);
}
