/*
 * Turns the JSON result strings of friend, friend-apply, blacklist, online-state and login-notify
 * calls into model objects and hands them to the one shared listener held in sIFriendResponse.
 * Each static handler takes a resultCode and a content string. Most parse only when resultCode is
 * 0. They collect values into lists or zero-initialised locals and print the stack trace on
 * JSONException. Some handlers still notify with empty or zero values after a failure, while
 * others notify only on success. onUpdFriend also ends a transaction keyed by friend id, and
 * onGetFriendApplyList delivers its result through a delayed task.
 */
package api.cpp.response;

import app.focus.FriendResultHandler;
import app.focus.FriendResultListener;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserRelationFriend;
import cn.velmeria.common.torvedor.base.model.UserState;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.relation.FriendApplyNotice;
import app.relation.FriendUpdateInfo;
import app.relation.PeerSession;
import app.relation.SessionInfo;

import app.size.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友返回监听
 */
public class FriendResponse {

    /**
     * Public and non-final, so another listener can be assigned at runtime. Handlers read it at
     * the moment they run, and onGetFriendApplyList reads it only when its delayed task runs.
     */
    public static FriendResultListener sIFriendResponse = new FriendResultHandler();

    //更新好友信息
    public static void onUpdFriend(int resultCode, String content) {
        try {
            // Parsing happens for every resultCode because the transaction key needs _friendID. A
            // JSONException here skips both the transaction end and the listener.
            JSONObject jsonObject = new JSONObject(content);
            int friendId = jsonObject.getInt("_friendID");
            Friend friend = null;
            if (resultCode == 0) {
                friend = new Friend(friendId);
                // _friendInfo holds a JSON string nested inside the outer object, so it is parsed
                // a second time to reach fgid, fn, rt and rr.
                JSONObject object = new JSONObject(jsonObject.getString("_friendInfo"));
                friend.setIsXingFriend(object.getInt("fgid"));
                friend.setUserName(object.getString("fn"));
                friend.setRelationType(object.getInt("rt"));
                friend.setRelationRemark(object.getString("rr"));
            }
            // Ends the transaction before notifying the listener. For friend id 1024 the key is
            // "onUpdFriend_1024". The payload is null whenever resultCode is nonzero.
            TransactionManager.endTransaction("onUpdFriend_" + friendId, friend);
            if (sIFriendResponse != null) {
                sIFriendResponse.onUpdateFriendInfo(resultCode, friend);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //删除好友
    public static void onDelFriend(int resultCode, String content) {
        // friendId stays 0 on a nonzero resultCode or a parse error, and the listener is still
        // called with that 0.
        int friendId = 0;
        if (resultCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                friendId = jsonObject.getInt("_friendID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sIFriendResponse != null) {
            sIFriendResponse.onDeleteFriend(resultCode, friendId);
        }
    }

    //处理好友申请
    public static void onDealFriendApply(int resultCode, String content) {
        int friendId = 0;
        int isAccept = 0;
        // Code 1040001 is parsed the same way as success, so its content must also carry _friendID
        // and _reason.
        if (resultCode == 0 || resultCode == 1040001) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                friendId = jsonObject.getInt("_friendID");
                // Only _reason 0 counts as accepting; any other value, for example 3, counts as
                // rejecting. The int flag becomes a boolean at the listener call.
                if (jsonObject.getInt("_reason") == 0) {
                    isAccept = 1;//接受他人好友申请
                } else {
                    isAccept = 0;//拒绝他人好友申请
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sIFriendResponse != null) {
            sIFriendResponse.onDealFriendApply(resultCode, friendId, isAccept == 1);
        }
    }

    //根据好友id获取个人信息
    public static void onGetFriendPropertyCache(int resultCode, String content) {
        // Null content, the literal text "[]" or a nonzero code produce no listener call at all.
        // Most other handlers here would notify with an empty list instead.
        if (resultCode == 0 && content != null && !content.equals("[]")) {
            try {
                JSONArray jsonArray = new JSONArray(content);
                List<SessionInfo> friendPropertyList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    SessionInfo info = new SessionInfo();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int friendId = jsonObject.getInt("_friendID");
                    int avatarState = jsonObject.getInt("_avatarState");
                    String signature = jsonObject.getString("_signature");
                    String friendName = jsonObject.getString("_friendName");
                    // SessionInfo fields are reused as a carrier: count holds the friend id, level
                    // the avatar state, title the signature and content the name.
                    info.setCount(friendId);
                    info.setLevel(avatarState);
                    info.setTitle(signature);
                    info.setContent(friendName);
                    friendPropertyList.add(info);
                }
                // Reached only after every entry parses, so one bad entry drops the whole batch.
                // Unlike most handlers here, this one does not check the listener for null first.
                sIFriendResponse.onGetFriendPropertyCache(resultCode, friendPropertyList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    //读取联系人好友线上列表
    public static void onFriendOnline(int resultCode, String content) {
        // The list stays empty on failure, and the listener is still notified with it. Entries
        // parsed before a JSONException stay in the list and are delivered.
        List<UserState> userStateList = new ArrayList<>();
        if (resultCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                JSONArray jsonArray = jsonObject.getJSONArray("_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    int friend_id = object.getInt("_friendID");
                    int onLine = object.getInt("_onlineState");
                    int netType = object.getInt("_netType");
                    int openChat = object.getInt("_openChat");
                    // Normalises the network type. An online entry keeps 1 or 2 and maps anything
                    // else to 0, so online with _netType 3 gives 0. Any offline entry gets 0
                    // whatever _netType says.
                    if (onLine == 1) {
                        if (netType == 1) {
                            netType = 1;
                        } else if (netType == 2) {
                            netType = 2;
                        } else {
                            netType = 0;
                        }
                    } else {
                        netType = 0;
                    }
                    UserState userState = new UserState(friend_id, onLine, netType, openChat);
                    userStateList.add(userState);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sIFriendResponse != null) {
            sIFriendResponse.onUserStateChange(resultCode, userStateList);
        }
    }


    //读取联系人好友列表
    public static void onGetFriendList(int resultCode, String content) {
        // Entries parsed before a mid-array JSONException remain in the list and still reach the
        // listener.
        List<Friend> friendList = new ArrayList<>(0);
        if (resultCode == 0) {
            try {
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    int friendID = object.getInt("_friendID");//好友id
                    int friendGrpID = object.getInt("_friendGrpID");//好友分组ID
                    String friendName = object.getString("_friendName");//好友昵称
                    // The add time is read through JsonUtils.getLong rather than JSONObject
                    // directly.
                    long addDt = JsonUtils.getLong(object, "_addDT");//添加时间

                    Friend friend = new Friend(friendID);
                    friend.setAddFriendTime(addDt);
                    friend.setUserName(friendName);
                    // This list marks friends with type 0. onGetBlackList uses 2, and onFriendChg
                    // uses 0 or 1.
                    friend.setFriendType(0);
                    // The group id goes into the same setter that onUpdFriend fills from fgid.
                    friend.setIsXingFriend(friendGrpID);
                    friendList.add(friend);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sIFriendResponse != null) {
            sIFriendResponse.onGetFriendList(resultCode, friendList);
        }
    }


    //等待应答:加好友请求
    public static void onAddFriend(int resultCode, String content) {
        int friendId = 0;
        long requestTime = 0;
        // These defaults reach the listener when parsing stops early. For example, if _applyModule
        // fails, sessionType stays 7 and hello stays "".
        int sessionType = 7;
        String hello = "";
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Parsed regardless of resultCode, unlike the list handlers.
            friendId = jsonObject.getInt("_friendID");
            requestTime = JsonUtils.getLong(jsonObject, "_requestDT");
            sessionType = jsonObject.getInt("_applyModule");
            // optString yields an empty string for a missing _remark, so its absence does not
            // abort the parse.
            hello = jsonObject.optString("_remark");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // 解析中抛出其他异常时也先通知监听者
            if (sIFriendResponse != null) {
                sIFriendResponse.onAddFriend(resultCode, friendId, requestTime, sessionType, hello);
            }
        }
    }


    //读取申请好友列表
    public static void onGetFriendApplyList(int resultCode, String content) {
        // Entries parsed before a JSONException are kept and can still be scheduled.
        List<FriendApplyNotice> friendApplyList = new ArrayList<>(0);
        if (resultCode == 0) {
            try {
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    int friendID = object.getInt("_friendID");//好友id
                    String friendName = object.getString("_friendName");//好友昵称
                    long applyDt = JsonUtils.getLong(object, "_applyDT");//申请时间
                    String remark = object.getString("_remark");//备注
                    int applyType = object.getInt("_applyType");//申请类型
                    FriendApplyNotice applyInfo = new FriendApplyNotice(friendID);
                    applyInfo.setTitle(friendName);
                    // The apply time is stored through setUserId, and onFriendApplyChg uses the
                    // same mapping.
                    applyInfo.setUserId(applyDt);
                    applyInfo.setJson(remark);
                    applyInfo.setStatus(applyType);
                    friendApplyList.add(applyInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only a non-empty list is delivered. Failure or an empty array produces no callback.
        if (friendApplyList.size() > 0) {
            // The listener call is deferred by a delay argument of 2 seconds, and resultCode and
            // the list are captured by the anonymous Runnable.
            Dispatcher.runOnScheduledThread(new Runnable() {
                @Override
                public void run() {
                    if (sIFriendResponse != null) {
                        sIFriendResponse.onGetFriendApplyList(resultCode, friendApplyList);
                    }
                }
            }, 2, TimeUnit.SECONDS);
        }
    }


    /**
     * onFriendApplyChg:(好友申请状态变更通知)
     *
     * @param resultCode 结果码
     * @param content    内容
     */
    public static void onFriendApplyChg(int resultCode, String content) {

        List<FriendApplyNotice> friendApplyList = new ArrayList<>(0);

        if (resultCode == 0) {
            try {
                JSONArray jsonArray = new JSONArray(content);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    int friendID = object.getInt("_friendID");//好友id
                    String friendName = object.getString("_friendName");//好友昵称
                    long applyDt = JsonUtils.getLong(object, "_applyDT");//申请时间
                    String remark = object.getString("_remark");//申请理由
                    int applyType = object.getInt("_applyType");//申请类型
                    FriendApplyNotice applyInfo = new FriendApplyNotice(friendID);

                    applyInfo.setTitle(friendName);
                    applyInfo.setUserId(applyDt);
                    // Stamps the local receive time in whole seconds since the epoch, not the
                    // server's _applyDT.
                    applyInfo.setUpdateTime(System.currentTimeMillis() / 1000);
                    applyInfo.setJson(remark);

                    // Apply type 1 becomes status 2 and type 2 becomes status 4. Any other type
                    // leaves the status as FriendApplyNotice sets it, since nothing is assigned
                    // here.
                    switch (applyType) {
                        case 1:
                            applyInfo.setStatus(2);
                            break;
                        case 2:
                            applyInfo.setStatus(4);
                            break;
                    }

                    friendApplyList.add(applyInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Called on every path, with an empty or partial list after a failure.
        if (sIFriendResponse != null) {
            sIFriendResponse.onFriendApplyChange(resultCode, friendApplyList);
        }

    }

    //读取指定联系人的在线状态
    public static void onGetFriendOnlineState(int resultCode, String content) {
        // The listener receives null when resultCode is nonzero or the parse fails.
        UserState userState = null;
        if (resultCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                int friendId = jsonObject.getInt("_friendID");//好友id
                int onlineState = jsonObject.getInt("_onlineState");//在线状态
                int openChat = jsonObject.getInt("_openChat");
                int netType;
                // _netType is read only for an online user, so an offline payload may omit it
                // without causing a JSONException.
                if (onlineState == 1) {
                    netType = jsonObject.getInt("_netType");//网络类型
                    if (netType == 1) {
                        netType = 1;
                    } else if (netType == 2) {
                        netType = 2;
                    } else {
                        netType = 0;
                    }
                } else {
                    netType = 0;
                }
                userState = new UserState(friendId, onlineState, netType, openChat);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sIFriendResponse != null) {
            sIFriendResponse.onUserStateUpdate(resultCode, userState);
        }
    }

    //好友变更通知
    public static void onFriendChg(int resultCode, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            int friendId = jsonObject.getInt("_friendID");
            int chgType = jsonObject.getInt("_chgType");
            // Collapses the change type to 0 or 1. A 0 stays 0, and any other value, for example
            // 5, becomes 1.
            if (chgType == 0) {
                chgType = 0;
            } else {
                chgType = 1;
            }
            long chgDt = JsonUtils.getLong(jsonObject, "_chgDT");
            Friend friend = new Friend(friendId);
            // The add-time field carries the change time here.
            friend.setAddFriendTime(chgDt);
            friend.setFriendType(chgType);
            // No resultCode check. The listener is reached only after all three fields parse.
            if (sIFriendResponse != null) {
                sIFriendResponse.onUpdateFriendType(resultCode, friend);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //加入黑名单
    public static void onAddBlackList(int resultCode, String content) {
        int peerId = 0;
        long updateTime = 0;
        // peerId and updateTime stay 0 on a nonzero code or a parse error, and the listener is
        // still called.
        if (resultCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                peerId = jsonObject.getInt("_peerID");
                // The blacklist time is taken from _requestDT.
                updateTime = JsonUtils.getLong(jsonObject, "_requestDT");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sIFriendResponse != null) {
            sIFriendResponse.onAddBlacklist(resultCode, peerId, updateTime);
        }
    }

    //删除黑名单
    public static void onDelBlackList(int resultCode, String content) {
        int peerId = 0;
        // A 0 peer id reaches the listener whenever the code is nonzero or parsing fails.
        if (resultCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                peerId = jsonObject.getInt("_peerID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sIFriendResponse != null) {
            sIFriendResponse.onDeleteBlacklist(resultCode, peerId);
        }
    }

    //读取黑名单列表
    public static void onGetBlackList(int resultCode, String content) {
        List<Friend> friendList = new ArrayList<>(0);
        if (resultCode == 0) {
            try {
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    int friendId = object.getInt("_friendID");
                    long addDt = JsonUtils.getLong(object, "_addDT");

                    Friend friend = new Friend(friendId);
                    friend.setAddFriendTime(addDt);
                    // Type 2 marks blacklist entries in the shared Friend model.
                    friend.setFriendType(2);
                    friendList.add(friend);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sIFriendResponse != null) {
            sIFriendResponse.onGetBlacklist(resultCode, friendList);
        }
    }

    //获得好友最后一次更新信息
    public static void onFriendLastUpdNotify(int resultCode, String content) {
        List<FriendUpdateInfo> friendUpdateInfoList = new ArrayList<>();
        // resultCode is not checked before parsing. Entries parsed before a failing element are
        // still delivered.
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray jsonArray = jsonObject.getJSONArray("_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                friendUpdateInfoList.add(new FriendUpdateInfo(object.getInt("uid"), object.getInt("type"), object.getString("value")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sIFriendResponse != null) {
            // resultCode is not passed along here, unlike the cache variant below.
            sIFriendResponse.onGetGroupList(friendUpdateInfoList);
        }
    }

    //从缓存获取好友最后一次更新信息
    public static void onGetFriendLastUpdCache(int resultCode, String content) {
        List<FriendUpdateInfo> friendUpdateInfoList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Same parsing as onFriendLastUpdNotify. It differs only in which listener method gets
            // the list and in also passing resultCode.
            JSONArray jsonArray = jsonObject.getJSONArray("_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                friendUpdateInfoList.add(new FriendUpdateInfo(object.getInt("uid"), object.getInt("type"), object.getString("value")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sIFriendResponse != null) {
            sIFriendResponse.onRefreshGroupList(resultCode, friendUpdateInfoList);
        }
    }

    //获取登录通知列表
    public static void onGetLoginNotifyList(int resultCode, String content) {
        List<Integer> userIdList = new ArrayList<>();
        if (resultCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // A missing _list leaves the list empty without raising an exception.
                if (jsonObject.has("_list")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optInt gives 0 for an entry lacking user_id, so a 0 can appear in the
                        // list.
                        int userId = jsonArray.getJSONObject(i).optInt("user_id");
                        userIdList.add(userId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sIFriendResponse != null) {
            sIFriendResponse.onGetFavoriteList(resultCode, userIdList);
        }
    }

    //设置登录通知
    public static void onSetLoginNotify(int resultCode, String content) {
        int userId = 0;
        int opType = 0;
        // Parsed regardless of resultCode, and optInt defaults both fields to 0 when absent.
        try {
            JSONObject jsonObject = new JSONObject(content);
            userId = jsonObject.optInt("_userID");
            opType = jsonObject.optInt("_opType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sIFriendResponse != null) {
            sIFriendResponse.onSpecialFriendChange(resultCode, userId, opType);
        }
    }


    //查询用户关系
    public static void onQueryUserRelation(int resultCode, String content) {
        // Built with the no-argument constructor before parsing, so the listener always receives a
        // non-null Friend.
        Friend friend = new Friend();
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A missing _beQueryID throws here. The Friend is then delivered with its user id and
            // type not set by this method.
            friend.setUserId(jsonObject.getInt("_beQueryID"));
            friend.setUserType(jsonObject.optInt("_relationType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (sIFriendResponse != null) {
            sIFriendResponse.onQueryUserRelation(resultCode, friend);
        }
    }


    /**
     * 设置教师
     */

    public static void onSetTutor(int resultCode, String content) {
        List<Integer> userIds = new ArrayList<>();
        try {
            // The listener call sits inside the try, so it runs only after the whole _list parses,
            // and resultCode is not checked.
            JSONObject jsonObject = new JSONObject(content);
            JSONArray jsonArray = jsonObject.getJSONArray("_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                userIds.add(jsonObject1.getInt("user_id"));
            }

            sIFriendResponse.onSendFirstPlayMessage(resultCode, userIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //好友登录通知
    public static void onNotifyFriendLogin(int resultCode, String content) {
        // A nonzero code means no listener call at all.
        if (resultCode == 0) {
            String userName = null;
            int userId = 0;
            int sendDt = 0;
            try {
                // userName stays null only if the JSONObject constructor throws. After that,
                // optString supplies an empty string for a missing name.
                JSONObject jsonObject = new JSONObject(content);
                userId = jsonObject.optInt("_userID");
                userName = jsonObject.optString("_userName");
                sendDt = jsonObject.optInt("_sendDT");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sIFriendResponse != null) {
                sIFriendResponse.onUserNameFetched(resultCode, userId, userName, sendDt);
            }
        }
    }

    //查询用户特别关注
    public static void onQuerySpecialFriendsList(int resultCode, String content) {
        if (resultCode == 0) {
            try {
                ArrayList<UserRelationFriend> friendList = new ArrayList<>();
                // Both _list and _beQueryID are required, but entry fields fall back to optInt and
                // optString defaults.
                JSONObject jsonObject = new JSONObject(content);
                JSONArray jsonArray = jsonObject.getJSONArray("_list");
                int beQueryID = jsonObject.getInt("_beQueryID");
                for (int i = 0; i < jsonArray.length(); i++) {
                    UserRelationFriend friend = new UserRelationFriend();
                    JSONObject object = jsonArray.getJSONObject(i);
                    friend.setRelationId(object.optInt("uid"));
                    friend.setRelationType(object.optInt("rt"));
                    friend.setRelationRemark(object.optString("rr"));
                    friendList.add(friend);
                }
                // Reached only after a full parse, with beQueryID telling the listener whose
                // relations the list holds.
                if (sIFriendResponse != null) {
                    sIFriendResponse.onGetUserRelationList(resultCode, beQueryID, friendList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //订阅用户登录与房间状态
    public static void onSubscriUserLoginAndRoomState(int resultCode, String content) {
        // A null listener or nonzero code skips the work entirely, including the Gson parse.
        if (resultCode == 0 && sIFriendResponse != null) {
            try {
                // Gson maps the whole content onto PeerSession by field name, and a fresh Gson
                // instance is built per call.
                sIFriendResponse.onWatchUserStatus(resultCode, new Gson().fromJson(content, PeerSession.class));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

}
