/*
 * Turns event callbacks, each arriving as a request id plus a JSON string body, into typed calls
 * on one shared RoomEventListener. Each static method reads the body's keys with optInt, optLong
 * or optString defaults, builds model objects such as CallUser, HeartProgressInfo,
 * MaskedBallChooseInfo, GiftNotifyData or MessageItem, and passes them to the listener method of
 * matching name. Several handlers parse fields only when requestId is 0, and otherwise pass
 * defaults or return early. Seat numbers outside 1 to 6 are logged through MatchGameManager, and
 * role ids outside 1 to 12 are replaced by 1. Parse errors are printed and swallowed, so a
 * malformed body mostly means no listener call, except in onMemberMaskedBallInfo, which reports
 * null instead.
 */
package api.cpp.response.match;

import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import app.call2.RoomEventListener;
import app.call2.MatchGameManager;
import app.call2.VoiceRoomEventHandler;

import app.message.data.GiftNotifyData;

import app.matchgame.CallUser;
import app.matchgame.MaskedBallChooseInfo;
import app.matchgame.HeartProgressInfo;
import app.matchgame.HeartProgressItem;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.videocall.MessageItem;

import app.gift.GiftSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 随机速配房响应函数
 * 功能说明：
 * 1、监听多人随机速配相关的回调消息
 */
public class MatchGameResponse {

    /**
     * The single listener that every handler below forwards to. It is static and created once when
     * the class loads, so all callers share the same VoiceRoomEventHandler instance and whatever
     * state it keeps.
     */
    @NonNull
    private static RoomEventListener sIMatchGameResponse = new VoiceRoomEventHandler();

    /**
     * A private constructor keeps the class from being instantiated; it is used only through its
     * static handlers.
     */
    private MatchGameResponse() {
    }

    @NonNull
    public static RoomEventListener getsIMatchGameResponse() {
        // Returns the same shared instance each time, not a copy, so callers see the same listener
        // the handlers notify.
        return sIMatchGameResponse;
    }

    public static void onMaskedBallAudioDeviceError(int requestId, String data) {
        // Device errors and record errors both end in the same onMaskedBallAudioError call, so the
        // listener cannot tell them apart; the body is ignored.
        sIMatchGameResponse.onMaskedBallAudioError(requestId);
    }

    public static void onMaskedBallAudioRecordError(int requestId, String data) {
        sIMatchGameResponse.onMaskedBallAudioError(requestId);
    }

    public static void onMaskedBallStartMedia(int requestId, String data) {
        // The body and requestId are not passed on; only the event itself reaches the listener.
        sIMatchGameResponse.onMaskedBallStartMedia();
    }

    /**
     * 更换心动进度条
     *
     * @param requestId 请求id
     * @param data      data
     */
    public static void onAddHeartProgress(int requestId, String data) {
        // Only JSONException is caught here, while many other handlers catch Exception, so other
        // runtime exceptions from parsing propagate to the caller.
        try {
            JSONObject jsonObject = new JSONObject(data);
            HeartProgressInfo progressInfo = new HeartProgressInfo();
            List<HeartProgressItem> heartProgressItems = new ArrayList<>();
            // The fields are read only when requestId is 0. For any other id, the listener still
            // gets a HeartProgressInfo that was never filled in.
            if (requestId == 0) {
                progressInfo.setProgress(jsonObject.optInt("_progress"));
                progressInfo.setTotalProgress(jsonObject.optInt("_totalProgress"));
                JSONArray array = jsonObject.optJSONArray("_list");

                // A missing or non-array "_list" counts as length 0, so the item list becomes
                // empty instead of the parse failing.
                int arrLength = array == null ? 0 : array.length();
                for (int i = 0; i < arrLength; i++) {

                    JSONObject jsonUserInfo = array.getJSONObject(i);
                    HeartProgressItem item = new HeartProgressItem();
                    item.setUserId(jsonUserInfo.optInt("user_id"));
                    item.setProgress(jsonUserInfo.optInt("progress"));
                    item.setTimeLeft(jsonUserInfo.optInt("time_left"));
                    heartProgressItems.add(item);

                }


                // setItemList runs only inside the requestId 0 branch, so for other ids the info
                // object keeps whatever item list it has by default.
                progressInfo.setItemList(heartProgressItems);
            }

            // The body is parsed as JSON even when requestId is not 0, so a non-JSON body ends in
            // the catch and the listener is not called at all.
            sIMatchGameResponse.onAddHeartProgress(requestId, progressInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Caller与Callee到展示界面时的SDK反馈(请求后SDK回消息)
     *
     * @param requestId 请求id
     * @param data      data
     */
    public static void onCalleeReady(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);

            // Missing keys give 0 through optInt. This handler reads the peer from "_calleeID",
            // while onCallinReady reads "_callerID".
            int callerID = jobj.optInt("_userID");
            int callID = jobj.optInt("_calleeID");

            // The first argument comes from "_userID" and the second from "_calleeID". Both are
            // passed even when they are 0 because the key was absent.
            sIMatchGameResponse.onCalleeReady(callerID, callID);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Callee与Caller到展示界面时的SDK反馈(请求后SDK回消息)
     *
     * @param requestId 请求id
     * @param data      data
     */
    public static void onCallinReady(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);

            int callerID = jobj.optInt("_userID");
            // This is the mirror of onCalleeReady: here the peer id comes from "_callerID". Both
            // forward "_userID" as the first argument.
            int callID = jobj.optInt("_callerID");
            sIMatchGameResponse.onCallinReady(callerID, callID);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 退出随机速配房房间响应（请求后SDK回消息）
     *
     * @param requestId
     * @param data
     */
    public static void onExitMaskedBall(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            // A missing "_reason" gives 0, which the listener receives as if it were a real reason
            // code.
            int reason = jobj.optInt("_reason");
            sIMatchGameResponse.onExitMaskedBall(requestId, reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入随机速配房响应（请求后SDK回消息）
     *
     * @param requestId
     * @param data      callScene;roomId;seat;roleId;list;durationAdmin
     */
    public static void onJoinMaskedBall(int requestId, String data) {
        try {
            JSONObject jobj;
            // These are the defaults sent when the body is empty or requestId is not 0: scene 1,
            // room 0, select 0, durationAdmin 0 and an empty user list. Nothing in this method
            // ever changes select, so it always reaches the listener as 0.
            int callScene = 1;
            int roomid = 0;
            int select = 0;
            int durationAdmin = 0;

            List<CallUser> callUserList = new ArrayList<>();
            // TextUtils.isEmpty covers both null and "", so an empty body skips all parsing and
            // the listener still gets the defaults.
            if (!TextUtils.isEmpty(data)) {
                jobj = new JSONObject(data);
                // The scene, room and member list are read only when requestId is 0.
                // "_durationAdmin" below is read for any id, as long as the body is not empty.
                if (requestId == 0) {
                    callScene = jobj.optInt("_sceneID");

                    roomid = jobj.optInt("_roomID");

                    int seatNum = jobj.optInt("_seat");//自己的座位号
                    int roleId = jobj.optInt("_roleID");
                    // Clamps the role to 1..12 by replacing any value outside that range with 1.
                    // For example, 0 or 13 becomes 1, while 7 stays 7.
                    roleId = roleId > 12 || roleId < 1 ? 1 : roleId;
                    // The local user is built from MasterManager.getMasterId() and added before
                    // any other member, so index 0 of the list is always the local user.
                    CallUser selfUserInfo = new CallUser(MasterManager.getMasterId(), seatNum);
                    selfUserInfo.setRoleId(roleId);
                    callUserList.add(selfUserInfo);


                    // An own seat outside 1..6 is only logged. The local user stays in the list,
                    // unlike other members, who are skipped at the continue below.
                    if (seatNum < 1 || seatNum > 6) {
                        MatchGameManager.logError("自己的席位号分配异常 RoomId : " + roomid + "    seatNum : " + seatNum);
                    }


                    JSONArray list = jobj.optJSONArray("_list");
                    int length = list.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject callUserData = list.getJSONObject(i);
                        int masked_id = callUserData.optInt("masked_id");
                        int role_id = callUserData.optInt("role_id");
                        int seat_num = callUserData.optInt("seat_num");

                        // Members with seat 0, 7 or any other value outside 1..6 are logged and
                        // dropped, so the list may hold fewer members than "_list" has entries.
                        if(seat_num < 1 || seat_num > 6) {
                            MatchGameManager.logError("多人随机速配席位分配异常 maskedId : "+masked_id+"    seatNum : "+seat_num);
                            continue;
                        }
                        CallUser callUser = new CallUser(masked_id, seat_num);
                        // Uses the same 1..12 role clamp as the local user, for example role_id 15
                        // becomes 1.
                        role_id = role_id > 12 || role_id < 1 ? 1 : role_id;
                        callUser.setRoleId(role_id);
                        callUserList.add(callUser);
                    }
                }

                // Read after the requestId branch, so a body with a nonzero requestId can still
                // carry durationAdmin to the listener.
                durationAdmin = jobj.optInt("_durationAdmin");
            }

            // The listener gets the list in this order: the local user first, then the valid
            // members in the order of "_list".
            sIMatchGameResponse.onJoinMaskedBall(requestId, callScene, roomid, select, durationAdmin, callUserList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 随机速配房 不喜欢
     *
     * @param requestId
     * @param data
     */
    public static void onMaskedBallDislike(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            // "_peerID" names the target of the dislike and is 0 when the key is missing.
            int dislikeMaskedID = jobj.optInt("_peerID");
            sIMatchGameResponse.onMaskedBallDislike(requestId, dislikeMaskedID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 喜欢
     *
     * @param requestId
     * @param data
     */
    public static void onMaskedBallLike(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            // The like target comes from "_peerID", the same key that dislike, report and
            // unrequited love use.
            int likeMaskedID = jobj.optInt("_peerID");
            sIMatchGameResponse.onMaskedBallLike(requestId, likeMaskedID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户骰子回调
     */
    public static void onMaskedBallPlayDice(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            // Only "_type" equal to 1 counts as success. Any other value, including 0 from a
            // missing key, is passed on as false.
            boolean isSuccess = jobj.optInt("_type") == 1;
            sIMatchGameResponse.onMaskedBallPlayDice(requestId, isSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 举报
     *
     * @param requestId
     * @param data      json content
     */
    public static void onMaskedBallReport(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            // The reported id is read from "_peerID"; the rest of the body is ignored.
            int reportMaskedID = jobj.optInt("_peerID");
            sIMatchGameResponse.onMaskedBallReport(requestId, reportMaskedID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 随机速配房结束
     *
     * @param requestId
     * @param data
     */
    public static void onMaskedBallShutDown(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            // This handler catches only JSONException, while onMatchOver, which has the same
            // shape, catches Exception.
            int reason = jobj.optInt("_reason");
            sIMatchGameResponse.onMaskedBallShutDown(requestId, reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单相思
     *
     * @param requestId
     * @param data      json content
     */
    public static void onMaskedBallUnrequitedLove(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            // The single "_peerID" is passed on. Compare onMemberMaskedBallUnrequitedLove, which
            // also passes "_userID".
            int unrequitedMaskedID = jobj.optInt("_peerID");
            sIMatchGameResponse.onMaskedBallUnrequitedLove(requestId, unrequitedMaskedID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 倒计时
     *
     * @param requstId
     * @param data
     */
    public static void onMatchCountDown(int requstId, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Both values default to 0. The parameter is named requstId and is passed through
            // unchanged.
            int countDownType = jsonObject.optInt("_countDownType");
            int countDown = jsonObject.optInt("_countDown");
            sIMatchGameResponse.onMatchCountDown(requstId, countDownType, countDown);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 房间终止时SDK回消息
     *
     * @param requestId 请求id
     * @param data      data
     */
    public static void onMatchOver(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            // "_reason" is forwarded as is, and a missing key gives 0.
            int reason = jobj.optInt("_reason");
            sIMatchGameResponse.onMatchOver(requestId, reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Master通知各Peer（房间广播）
     */
    public static void onMemberMaskedBallInfo(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            // getJSONArray throws if "_chooseList" is missing, and the catch then reports null to
            // the listener.
            JSONArray jsonArray = jobj.getJSONArray("_chooseList");
            List<MaskedBallChooseInfo> maskedBallChooseInfoList = new ArrayList<>();
            // Flattens a two-level list into one entry per inner item. For example, two choosers
            // with three and one inner entries give four MaskedBallChooseInfo objects.
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject tempJobj = jsonArray.getJSONObject(i);
                // The outer entry's "_userID" is stored under the name seatNum and passed as the
                // second constructor argument. Each inner entry supplies the first argument and
                // the countdown.
                int seatNum = tempJobj.optInt("_userID");
                JSONArray connectedSeatArray = tempJobj.optJSONArray("_list");
                // A chooser without an inner "_list" makes this loop throw, so the method falls
                // into the catch and sends null instead of a partial list.
                for (int j = 0; j < connectedSeatArray.length(); ++j) {
                    MaskedBallChooseInfo maskedBallChooseInfo = new MaskedBallChooseInfo(
                            connectedSeatArray.getJSONObject(j).optInt("_userID"),
                            seatNum,
                            connectedSeatArray.getJSONObject(j).optInt("_countDown"));
                    maskedBallChooseInfoList.add(maskedBallChooseInfo);
                }
            }

            sIMatchGameResponse.onMemberMaskedBallInfo(requestId, maskedBallChooseInfoList);
        } catch (Exception e) {
            MatchGameManager.logError("onMemberMaskedBallInfo json数据解析出错");
            // Unlike the other handlers, a parse failure still notifies the listener, with a null
            // list, so onMemberMaskedBallInfo must accept null.
            sIMatchGameResponse.onMemberMaskedBallInfo(requestId, null);
            e.printStackTrace();
        }
    }

    /**
     * member通知各peer加入匹配房间
     *
     * @param requestId
     * @param data      maskId;roleId;seatNum
     */
    public static void onMemberMaskedBallJoin(int requestId, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            int maskId = jsonObject.optInt("_maskedID");
            int roleId = jsonObject.optInt("_roleID");
            int seatNum = jsonObject.optInt("_seat");
            // A seat outside 1..6 is logged and the method returns, so the listener never hears
            // about this member joining.
            if (seatNum < 1 || seatNum > 6) {
                MatchGameManager.logError("多人随机速配席位分配异常 maskedID : " + maskId + "    seat : " + seatNum);
                return;
            }

            CallUser callUser = new CallUser(maskId, seatNum);
            // Uses the same clamp as in onJoinMaskedBall: a role outside 1..12 is sent as role 1.
            roleId = roleId > 12 || roleId < 1 ? 1 : roleId;
            callUser.setRoleId(roleId);

            sIMatchGameResponse.onMemberMaskedBallJoin(requestId, callUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * member通知各peer离开匹配房间
     *
     * @param requestId
     * @param data
     */
    public static void onMemberMaskedBallLeave(int requestId, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            int maskId = jsonObject.optInt("_maskedID");
            // "_reason" is passed as the third argument; missing values give 0 for both the masked
            // id and the reason.
            int leaverReasion = jsonObject.optInt("_reason");

            sIMatchGameResponse.onMemberMaskedBallLeave(requestId, maskId, leaverReasion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Master更换通知各peer
     *
     * @param requestId 请求id
     * @param data      data
     */
    public static void onMemberMaskedBallMaster(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            // The new master's id comes from "_masterID", and 0 is passed when the key is absent.
            int masterID = jobj.optInt("_masterID");
            sIMatchGameResponse.onMemberMaskedBallMaster(requestId, masterID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 成员进程存活延迟
     *
     * @param requestId
     * @param data      json content
     *                  pcsAliveDelay
     */
    public static void onMemberMaskedBallPcsAliveDelay(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);

            // The delay is read from "_delay" and passed without any unit conversion.
            int pcsAliveDelay = jobj.optInt("_delay");
            sIMatchGameResponse.onMemberMaskedBallPcsAliveDelay(requestId, pcsAliveDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人随机速配骰子回调
     *
     * @param requestId
     * @param data
     */
    public static void onMemberMaskedBallPlayDice(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            boolean isSuccess = jobj.optInt("_type") == 1;
            // "_diceList" is optional. When it is missing, an empty SparseIntArray is still sent
            // along with the success flag.
            JSONArray diceInfoArr = jobj.optJSONArray("_diceList");
            SparseIntArray diceResultArray = new SparseIntArray();
            if (diceInfoArr != null) {
                for (int i = 0, arrLenth = diceInfoArr.length(); i < arrLenth; i++) {
                    JSONObject jobDice = diceInfoArr.getJSONObject(i);
                    int roldId = jobDice.optInt("role_id");
                    int count = jobDice.optInt("number");
                    // The results are keyed by role id. A repeated role_id overwrites the earlier
                    // count, for example entries (3,5) then (3,2) leave 3 mapped to 2.
                    diceResultArray.put(roldId, count);
                }
            }
            sIMatchGameResponse.onMemberMaskedBallPlayDice(requestId, isSuccess, diceResultArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The requestId is not passed on. The listener receives only the gift data built from the
     * body.
     */
    public static void onMemberMaskedBallReceiveGift(int requestId, String body) {
        try {
            GiftNotifyData giftNotifyData = new GiftNotifyData();
            JSONObject giftNotifyDataObject = new JSONObject(body);
            giftNotifyData.setGiverId(giftNotifyDataObject.optInt("_userID")); //送礼id
            giftNotifyData.setReceiverId(giftNotifyDataObject.optInt("_peerID")); // 接收礼物用户id
            giftNotifyData.setProductId(giftNotifyDataObject.optInt("_productID")); // 产品id
            giftNotifyData.setProductPoint(giftNotifyDataObject.optInt("_point")); // 送礼用户猜币余额
            giftNotifyData.setProductCharm(giftNotifyDataObject.optInt("_charm")); // 接收礼物用户获得魅力值
            // The source type is fixed to FROM_RANDOM_MATCH_MORE whatever the body contains, so
            // every gift from this path counts as coming from the multi-user random match.
            giftNotifyData.setSourceType(GiftSource.FROM_RANDOM_MATCH_MORE.getValue()); // 送礼来源

            sIMatchGameResponse.onMemberMaskedBallReceiveGift(giftNotifyData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Peer通知Master
     * peer自己的候选成功人选
     *
     * @param requestId
     * @param data
     */
    public static void onMemberMaskedBallSelected(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);

            // The chooser comes from "_userID", the chosen id from "_chooseUserID", and a
            // countdown from "_countDown"; each is 0 when missing.
            int masterMaskID = jobj.optInt("_userID");
            int selectMaskID = jobj.optInt("_chooseUserID");
            int countDown = jobj.optInt("_countDown");
            sIMatchGameResponse.onMemberMaskedBallSelected(requestId, masterMaskID, selectMaskID, countDown);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过房间信道进行文字聊天
     *
     * @param requestId
     * @param data
     */
    public static void onMemberMaskedBallSms(int requestId, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            // The chat fields are mapped onto MessageItem setters: sender to id, "_seqID" to
            // extra, media type to flag, sms type to level, content to text, "_exInfo" to url, and
            // "_sendDT" to timeMillis.
            MessageItem item = new MessageItem();
            item.setId(jsonObject.optInt("_sendID"));
            // This is the same "_seqID" key that onSendMaskedBallSms reports for the sender, so
            // the two can be matched on this value.
            item.setExtra(jsonObject.optLong("_seqID"));
            item.setFlag(jsonObject.optInt("_mediaType"));
            item.setLevel(jsonObject.optInt("_smsType"));
            item.setText(jsonObject.optString("_content"));
            item.setUrl(jsonObject.optString("_exInfo"));
            item.setTimeMillis(jsonObject.optLong("_sendDT"));
            // The unread count is forced to 0 for room chat messages. optString gives "" for a
            // missing content or extra-info key.
            item.setUnreadCount(0);

            sIMatchGameResponse.onMemberMaskedBallSms(requestId, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onMemberMaskedBallSpeaking(int requestId, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getJSONArray throws when "_list" is absent, so that body produces no callback. An
            // empty list sends an empty user list.
            JSONArray list = jsonObject.getJSONArray("_list");
            List<Integer> userList = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                int uid = list.getJSONObject(i).optInt("uid");
                // The ids keep the order of "_list", and an entry without "uid" adds 0.
                userList.add(uid);
            }
            sIMatchGameResponse.onMemberMaskedBallSpeaking(requestId, userList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void onMemberMaskedBallSuccess(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            int masterMaskID = jobj.optInt("_userID");
            int selectMaskID = jobj.optInt("_peerID");
            int true_masterMaskID = jobj.optInt("_trueUserID");
            int true_selectMaskID = jobj.optInt("_truePeerID");
            // Passes four ids in this order: the "_userID" and "_peerID" pair, then the
            // "_trueUserID" and "_truePeerID" pair.
            sIMatchGameResponse.onMemberMaskedBallSuccess(requestId, masterMaskID, selectMaskID, true_masterMaskID, true_selectMaskID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onMemberMaskedBallUnrequitedLove(int requestId, String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            int peerID = jobj.optInt("_peerID");
            int userID = jobj.optInt("_userID");
            // The arguments go out as userID and then peerID, the reverse of the order they are
            // read above.
            sIMatchGameResponse.onMemberMaskedBallUnrequitedLove(requestId, userID, peerID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberMaskedBallUpdTopic(int requestId, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns "" when "_curTopic" is missing, so the listener may receive an
            // empty topic.
            String topic = jsonObject.optString("_curTopic");

            sIMatchGameResponse.onMemberMaskedBallUpdTopic(requestId, topic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 各成员声音状态改变响应
     *
     * @param requestId
     * @param data
     */
    public static void onMemberVoiceChg(int requestId, String data) {
        // Only requestId 0 is handled. Any other id returns at once without parsing or notifying.
        if (requestId != 0) {
            return;
        }

        try {
            JSONObject jobj = new JSONObject(data);
            JSONArray list = jobj.getJSONArray("list");
            if(list == null) {
                return;
            }
            // The listener is called once per list entry, not once with a batch, so an empty list
            // produces no calls.
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                int userId = item.optInt("uid");
                int pitch = item.optInt("pitch");
                int rever = item.optInt("reverb");
                sIMatchGameResponse.onMemberVoiceChg(requestId, userId, pitch, rever);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询心动进度条
     *
     * @param requestId 请求id
     * @param data      data
     */
    public static void onQueryHeartProgress(int requestId, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            HeartProgressInfo progressInfo = new HeartProgressInfo();
            List<HeartProgressItem> itemList = new ArrayList<>();
            if (requestId == 0) {
                progressInfo.setProgress(jsonObject.optInt("_progress"));
                progressInfo.setTotalProgress(jsonObject.optInt("_totalProgress"));
                // Unlike onAddHeartProgress, this uses getJSONArray, so a missing "_list" throws
                // and ends in the catch with no listener call.
                JSONArray array = jsonObject.getJSONArray("_list");

                int arrLength = array.length();
                for (int i = 0; i < arrLength; i++) {

                    JSONObject jsonUserInfo = array.getJSONObject(i);
                    HeartProgressItem progressItem = new HeartProgressItem();

                    progressItem.setUserId(jsonUserInfo.optInt("user_id"));
                    progressItem.setProgress(jsonUserInfo.optInt("progress"));
                    progressItem.setTimeLeft(jsonUserInfo.optInt("time_left"));
                    itemList.add(progressItem);

                }
                progressInfo.setItemList(itemList);
            }
            // As in onAddHeartProgress, a nonzero requestId still notifies the listener, with a
            // HeartProgressInfo that was never filled in.
            sIMatchGameResponse.onQueryHeartProgress(requestId, progressInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更换配对席位状态
     *
     * @param requstId
     * @param data
     */
    public static void onSelfMatchChangeSeatState(int requstId, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The value of "_userSeat" is stored under the name peerId and passed on unchanged.
            int peerId = jsonObject.optInt("_userSeat");
            sIMatchGameResponse.onSelfMatchChangeSeatState(requstId, peerId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 本人声音状态状态变更
     *
     * @param requestId
     * @param data
     */
    public static void onSelfVoiceChg(int requestId, String data) {
        // Same gate as onMemberVoiceChg: only requestId 0 is parsed and passed to the listener.
        if (requestId != 0) {
            return;
        }

        try {
            JSONObject jobj = new JSONObject(data);
            int pitch = jobj.optInt("_pitch");
            int reverb = jobj.optInt("_reverb");
            // Pitch and reverb come from "_pitch" and "_reverb" and are 0 when missing.
            sIMatchGameResponse.onSelfVoiceChg(requestId, pitch, reverb);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void onSendMaskedBallSms(int requestId, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The sequence id is read as a long, matching the "_seqID" that onMemberMaskedBallSms
            // stores in MessageItem extra.
            long seqId = jsonObject.optLong("_seqID");
            sIMatchGameResponse.onSendMaskedBallSms(requestId, seqId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 切换随机头像
     * @param requestId
     */
    public static void onSetRandomAvatar(int requestId, String body){
        try {
            int avatar = 0;
            // The body is parsed only for requestId 0. Any other id notifies the listener with
            // avatar 0 and does not read the body at all.
            if (requestId == 0) {
                JSONObject bodyObject = new JSONObject(body);
                avatar = bodyObject.optInt("_randomAvatar");
            }

            sIMatchGameResponse.onSetRandomAvatar(requestId, avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
