/*
 * Static handlers that each take a result code and a JSON string, pick out the fields they need,
 * and pass the values to the one listener held in sIUserCardResponse. Most handlers catch
 * JSONException and only print its stack trace, so a payload missing a required key ends the
 * handler and the listener is not called. Some handlers also change shared state while parsing:
 * the focus list feeds BlacklistManager, the user card handler fills a card from UserCardManager
 * and may preload ornaments, and the official label handler rebuilds LabelManager's cache.
 * Handlers differ on whether they check the listener for null before calling it, and on whether a
 * non-zero result code skips parsing.
 */
package api.cpp.response;

import app.label.LabelItem;

import app.focus.BlacklistManager;

import cn.velmeria.common.torvedor.base.model.StealthState;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.relation.PeerInfo;
import app.relation.PeerRemindInfo;

import app.log.Log2;

import app.profile.intimate.IntimateFriendInfo;
import app.profile.intimate.IntimateLevelInfo;
import app.profile.intimate.ProfilePraiseInfo;

import api.sync.GsonHolder;

import app.size.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import profile.guard.model.UserGuardResponse;
import profile.label.LabelManager;

import app.avatar2.OrnamentAvatarManager;

import app.common.GuardCallback;
import app.common.UserCardManager;
import app.common.UserCardMessageListener;

/**
 * 获取信息的响应
 */
public class UserCardResponse {

    /**
     * The only receiver of every parsed result. It starts as a UserCardMessageListener, and any
     * code can replace it by assigning this public static field.
     */
    public static GuardCallback sIUserCardResponse = new UserCardMessageListener();

    /**
     * Only a zero result code is parsed; for any other code nothing is delivered. getInt and
     * getString throw when a key is missing, so all three keys must be present for the listener to
     * be called.
     */
    public static void onQueryAccountInfo(int resultCode, String dataString) {
        if (resultCode == 0) {
            try {
                JSONObject object = new JSONObject(dataString);
                int userId = object.getInt("_userID");
                String bindPhone = object.getString("_bindPhone");
                int accountType = object.getInt("_accountType");
                if (sIUserCardResponse != null) {
                    sIUserCardResponse.onQueryAccountInfo(resultCode, userId, bindPhone, accountType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onQueryUserAccountState(int resultCode, String dataString) {
        try {
            JSONObject object = new JSONObject(dataString);
            int beQueryId = 0;
            int lastLoginDT = 0;
            int regDT = 0;
            // The queried id is read whatever the result code, with 0 when absent, while both
            // dates stay 0 unless the result code is 0.
            beQueryId = object.optInt("_beQueryID", 0);
            if (resultCode == 0) {
                lastLoginDT = object.optInt("_lastLoginDT");
                regDT = object.optInt("_regDT");
            }
            if (sIUserCardResponse != null) {
                sIUserCardResponse.onQueryUserAccountState(resultCode, beQueryId, regDT, lastLoginDT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onOperationFollower(int resultCode, String dataString) {
        try {
            // The payload is parsed only when a listener is set; a missing module or peer id
            // becomes 0 through optInt.
            if (sIUserCardResponse != null) {
                JSONObject object = new JSONObject(dataString);
                int module = object.optInt("_module");
                int peerId = object.optInt("_peerID");
                sIUserCardResponse.onOperationFollower(resultCode, module, peerId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or empty "_list" gives an empty list, not null.
     */
    public static void onGetFollowerList(int resultCode, String dataString) {
        try {
            JSONObject object = new JSONObject(dataString);
            int lastUserId = object.optInt("_lastUserID");
            int userId = object.optInt("_userID");
            int totalCount = object.optInt("_totalCount");
            int maxCount = object.optInt("_maxCount");
            JSONArray ids = object.optJSONArray("_list");
            List<PeerInfo> peerInfoList = new ArrayList<PeerInfo>();
            // Each element must be a JSON object: getJSONObject throws on anything else, and the
            // whole list is then dropped with no listener call.
            if (ids != null && ids.length() > 0) {
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject idsJsonObject = ids.getJSONObject(i);
                    PeerInfo peerInfo = PeerInfo.fromJson(idsJsonObject);
                    peerInfoList.add(peerInfo);
                }
            }
            if (sIUserCardResponse != null) {
                // The arguments are passed as userId, lastUserId, maxCount, totalCount, which is
                // not the order they were read in, so keep this order when changing either side.
                sIUserCardResponse.onGetFollowerList(resultCode, userId, lastUserId, maxCount, totalCount, peerInfoList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetFocusList(int resultCode, String dataString) {
        try {
            JSONObject object = new JSONObject(dataString);
            int lastUserId = object.optInt("_lastUserID");
            int totalCount = object.optInt("_totalCount");
            int maxCount = object.optInt("_maxCount");
            JSONArray ids = object.optJSONArray("_list");
            List<PeerInfo> peerInfoList = new ArrayList<PeerInfo>();
            if (ids != null && ids.length() > 0) {
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject idsJsonObject = ids.getJSONObject(i);
                    PeerInfo peerInfo = PeerInfo.fromJson(idsJsonObject);
                    peerInfoList.add(peerInfo);
                    // As a side effect, every peer id in the focus list is added to the collection
                    // from BlacklistManager.getBlockedIds(), before the listener is called and
                    // even when no listener is set. Nothing in this handler removes ids from it.
                    BlacklistManager.getBlockedIds().add(peerInfo.getPeerId());
                }
            }

            if (sIUserCardResponse != null) {
                sIUserCardResponse.onGetFocusList(resultCode, lastUserId, maxCount, totalCount, peerInfoList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onChatSetting(int resultCode, String dataString) {
        // Only the result code is forwarded; dataString is not read.
        sIUserCardResponse.onChatSetting(resultCode);
    }

    public static void onChatSettingEx(int resultCode, String dataString) {
        try {
            // -1 marks a value that was not received. For a non-zero result code all four stay -1;
            // for code 0, echat_open is required and the other three keep -1 when absent. For
            // example {"echat_open":1} gives (1, -1, -1, -1).
            int echat_open = -1;
            int echat_charge = -1;
            int echat_expire = -1;
            int echat_duration = -1;
            if (resultCode == 0) {
                JSONObject object = new JSONObject(dataString);
                // The setting arrives as a JSON object encoded inside a string field, so it is
                // parsed a second time into chatObj.
                String jsonString = object.getString("_chatSetting");
                JSONObject chatObj = new JSONObject(jsonString);
                echat_open = chatObj.getInt("echat_open");
                if (chatObj.has("echat_charge")) {
                    echat_charge = chatObj.getInt("echat_charge");
                }
                if (chatObj.has("echat_expire")) {
                    echat_expire = chatObj.getInt("echat_expire");
                }
                if (chatObj.has("echat_duration")) {
                    echat_duration = chatObj.getInt("echat_duration");
                }
            }
            sIUserCardResponse.onChatSettingEx(resultCode, echat_open, echat_charge, echat_expire, echat_duration);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryCardPraiseCnt(int resultCode, String dataString) {
        try {
            JSONObject like = new JSONObject(dataString);
            IntimateFriendInfo friendInfo = new IntimateFriendInfo();
            // The praise values are carried in IntimateFriendInfo setters: peer id into totalDays,
            // praise count into level, received-praise count into rank, and the can-praise flag
            // into status. The listener must read them back through the matching getters.
            friendInfo.setTotalDays(like.optInt("_peerID"));
            friendInfo.setLevel(like.optInt("_praiseCnt"));
            friendInfo.setRank(like.optInt("_bePraisedCnt"));
            friendInfo.setStatus(like.optInt("_canPraise"));
            sIUserCardResponse.onQueryCardPraiseCnt(resultCode, friendInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryCardPraiseList(int resultCode, String dataString) {
        try {
            JSONObject query = new JSONObject(dataString);
            // getJSONArray throws when a key is missing, so both _praiselist and _bePraisedlist
            // must be present, even if empty, for the listener to be called.
            JSONArray praiseArray = query.getJSONArray("_praiselist");
            JSONArray bePraisedArray = query.getJSONArray("_bePraisedlist");
            List<ProfilePraiseInfo> praiseList = new ArrayList<>();
            List<ProfilePraiseInfo> bePraisedList = new ArrayList<>();
            if (praiseArray != null) {
                for (int i = 0; i < praiseArray.length(); i++) {
                    // Each entry must be a JSON object; one bad entry drops both lists.
                    ProfilePraiseInfo info = ProfilePraiseInfo.fromJson(praiseArray.getJSONObject(i));
                    praiseList.add(info);
                }
            }
            if (bePraisedArray != null) {
                for (int i = 0; i < bePraisedArray.length(); i++) {
                    ProfilePraiseInfo bePraisedInfo = ProfilePraiseInfo.fromJson(bePraisedArray.getJSONObject(i));
                    bePraisedList.add(bePraisedInfo);
                }
            }
            sIUserCardResponse.onQueryCardPraiseList(resultCode, praiseList, bePraisedList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onCardPraise(int resultCode, String dataString) {
        try {
            JSONObject praise = new JSONObject(dataString);
            IntimateFriendInfo friendInfo = new IntimateFriendInfo();
            // The same IntimateFriendInfo field mapping as onQueryCardPraiseCnt is used, plus the
            // praise time stored in score. Only _praisedDT is required; the others default to 0.
            friendInfo.setTotalDays(praise.optInt("_peerID"));
            friendInfo.setRank(praise.optInt("_bePraisedCnt"));
            friendInfo.setStatus(praise.optInt("_canPraise"));
            friendInfo.setScore(praise.getInt("_praisedDT"));
            sIUserCardResponse.onCardPraise(resultCode, friendInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onUserNobleValueChanged(int resultCode, String dataString) {
        try {
            JSONObject object = new JSONObject(dataString);
            int nobleValue = object.optInt("_nobleValue");
            int expiredDT = object.optInt("_expiredDT");
            // The result code is not passed on; only the noble value and its expiry reach the
            // listener.
            sIUserCardResponse.onUserNobleValueChanged(nobleValue, expiredDT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //关注亲密度在线时常
    public static void onQueryAccompanyDuration(int resultCode, String dataString) {
        // Only a zero result code is parsed, and both keys are required.
        if (resultCode == 0) {
            try {
                JSONObject object = new JSONObject(dataString);
                int beQueryId = object.getInt("_beQueryID");
                int accompanyDuration = object.getInt("_accompanyDur");
                if (sIUserCardResponse != null) {
                    sIUserCardResponse.onQueryAccompanyDuration(resultCode, beQueryId, accompanyDuration);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //关注亲密度房间数
    public static void onQueryAccompanyApproachID(int resultCode, String dataString) {
        try {
            JSONObject object = new JSONObject(dataString);
            IntimateLevelInfo levelInfo = new IntimateLevelInfo();
            // The fields are carried in IntimateLevelInfo setters: duration into total, accompany
            // id into rank, approach time into experience, queried id into level, and approach
            // count into score. Only _approachCnt is required; the rest default to 0.
            levelInfo.setTotal(object.optInt("_accompanyDuration"));
            levelInfo.setRank(object.optInt("_accompanyID"));
            levelInfo.setExperience(object.optInt("_approachDT"));
            levelInfo.setLevel(object.optInt("_queryID"));
            levelInfo.setScore(object.getInt("_approachCnt"));
            if (sIUserCardResponse != null) {
                sIUserCardResponse.onQueryAccompanyApproachID(resultCode, levelInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //关注亲密度匹配度
    public static void onQueryMatchingDegree(int resultCode, String dataString) {
        if (resultCode == 0) {
            try {
                JSONObject object = new JSONObject(dataString);
                // Only a zero result code is parsed; both the peer id and the matching degree must
                // be present.
                int peerId = object.getInt("_peerID");
                int matchingDegree = object.getInt("_matchingDegree");
                if (sIUserCardResponse != null) {
                    sIUserCardResponse.onQueryMatchingDegree(resultCode, peerId, matchingDegree);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //设置关注信息响应
    public static void onOperationFocus(int resultCode, String dataString) {
        try {
            JSONObject objectFollow = new JSONObject(dataString);
            // Missing ids or operation types become 0 through optInt and are still delivered.
            int peerId = objectFollow.optInt("_peerID");
            int opType = objectFollow.optInt("_opType");
            if (sIUserCardResponse != null) {
                sIUserCardResponse.onOperationFocus(resultCode, peerId, opType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置关注提醒响应
    public static void onOperationFocusRemind(int resultCode, String dataString) {
        try {
            JSONObject objectFocusRemind = new JSONObject(dataString);
            int peerId = objectFocusRemind.optInt("_peerID");
            int opType = objectFocusRemind.optInt("_opType");
            if (sIUserCardResponse != null) {
                sIUserCardResponse.onOperationFocusRemind(resultCode, peerId, opType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //查询关注信息响应
    public static void onQueryFocusInfo(int resultCode, String dataString) {
        try {
            JSONObject focusResponse = new JSONObject(dataString);
            int peerID = focusResponse.optInt("_peerID");
            // Both flags are true only when the value is exactly 1. A missing key gives 0 and so
            // false, as does any other number.
            boolean isRemind = focusResponse.optInt("_isRemind") == 1;
            int focusDt = focusResponse.optInt("_focusDT");
            boolean isFocus = focusResponse.optInt("_isFocus") == 1;
            PeerRemindInfo peerRemindInfo = new PeerRemindInfo(peerID, isRemind, focusDt, isFocus);
            if (sIUserCardResponse != null) {
                sIUserCardResponse.onQueryFocusInfo(resultCode, peerRemindInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取用户名片详细信息
    public static void onQueryUserCard(int resultCode, String dataString) {
        try {
            JSONObject object = new JSONObject(dataString);
            // _beQueryID is required even on failure, because it selects the card that is passed
            // to the listener.
            int userId = object.getInt("_beQueryID");
            UserCard userCard = UserCardManager.getOrCreateCard(userId);
            // On a non-zero result code the card is passed on exactly as UserCardManager returned
            // it, with no field updated.
            if (resultCode != 0) {
                if (sIUserCardResponse != null) {
                    sIUserCardResponse.onQueryUserCard(resultCode, userCard);
                }
                return;
            }
            if (userCard != null) {
                // The avatar state is saved before it is overwritten so a change can be detected
                // below. For example, going from 0 to 1 triggers an ornament preload for this
                // user, while an unchanged value does not.
                int preAvatar = userCard.getAvatarState();
                userCard.setUserName(object.optString("_name"));
                userCard.setAvatarFileName(object.optString("_avatarFileName"));
                userCard.setAvatarState(object.optInt("_avatar"));
                userCard.setBirthday(object.optInt("_birthday"));
                userCard.setArea(object.optString("_area"));
                userCard.setGenderType(object.optInt("_gender"));
                userCard.setSignature(object.optString("_signature"));
                // _propertyToken and _voiceIntro use getInt. If either is missing, the exception
                // is thrown after the earlier setters have already changed the card, so the card
                // is left partly updated and the listener is not called.
                userCard.setToken(object.getInt("_propertyToken"));
                userCard.setVoiceIntroState(object.getInt("_voiceIntro"));
                userCard.setBgUrl(object.optString("_backgroundUrl"));
                // optDouble returns NaN for a missing coordinate, so the card may hold NaN
                // latitude or longitude.
                userCard.setLatitude(object.optDouble("_latitude"));
                userCard.setLongitude(object.optDouble("_longitude"));
                if (preAvatar != userCard.getAvatarState()) {
                    OrnamentAvatarManager.preloadOrnament(userCard.getUserId());
                }
                if (sIUserCardResponse != null) {
                    sIUserCardResponse.onQueryUserCard(resultCode, userCard);
                }
                // The voice intro state is posted through MessageProxy after the listener call,
                // and it is posted even when no listener is set.
                MessageProxy.sendMessage(40030059, userCard.getVoiceIntroState());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取用户勿扰隐藏(设置)状态
    public static void onQueryUserChatSetting(int resultCode, String dataString) {
        try {
            int queryUserId = 0;
            int chatOpenState = 0;
            int callState = 0;
            int gameState = 0;
            // For a non-zero result code all four values stay 0 and are still delivered.
            if (resultCode == 0) {
                JSONObject jsonObject = new JSONObject(dataString);
                queryUserId = jsonObject.getInt("_queryUserID");
                String jsonString = jsonObject.getString("_chatSetting");
                // _chatSetting is a JSON string inside the payload. "open" and "callState" are
                // required, while "game_state" defaults to 0.
                JSONObject chatSetting = new JSONObject(jsonString);
                chatOpenState = chatSetting.getInt("open");
                callState = chatSetting.getInt("callState");
                gameState = chatSetting.optInt("game_state");
            }
            sIUserCardResponse.onQueryUserChatSetting(resultCode, queryUserId, chatOpenState, callState, gameState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 查询用户房间id
    public static void onQueryUserRoom(int resultCode, String dataString) {
        try {
            int queryUserId = 0;
            // The starting -1 is kept only for a non-zero result code. With code 0, a missing
            // _roomID gives 0, so -1 and 0 tell failure apart from a response that has no room id.
            int roomId = -1;
            if (resultCode == 0) {
                JSONObject jsonObject = new JSONObject(dataString);
                roomId = jsonObject.optInt("_roomID", 0);
                // _queryUserID is required for a zero result code; without it nothing is
                // delivered.
                queryUserId = jsonObject.getInt("_queryUserID");
            }
            sIUserCardResponse.onQueryUserRoom(resultCode, queryUserId, roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取用户动态标签信息响应
    public static void onQueryUserLabel(int resultCode, String dataString) {
        try {
            JSONObject object = new JSONObject(dataString);
            int queryId = object.optInt("_queryID");
            // The label list is passed on as a raw string and is not parsed here.
            String list = object.optString("_list");
            if (sIUserCardResponse != null) {
                sIUserCardResponse.onQueryUserLabel(resultCode, queryId, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置用户状态隐藏信息
    public static void onSetStealthState(int resultCode, String dataString) {
        try {
            JSONObject object = new JSONObject(dataString);
            // A missing _state is reported as the native value of StealthState.Stealth, not as 0.
            int state = object.optInt("_state", StealthState.Stealth.getNativeInt());
            sIUserCardResponse.onSetStealthState(resultCode, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置我自己的属性
    public static void onSetProperty(int resultCode, String dataString) {
        try {
            JSONObject object = new JSONObject(dataString);
            // _propertyToken is required. The empty MessageProxy message is sent only when a
            // listener is set, and only after it has been called.
            int propertyToken = object.getInt("_propertyToken");
            if (sIUserCardResponse != null) {
                sIUserCardResponse.onSetProperty(resultCode, propertyToken);
                MessageProxy.sendEmptyMessage(40030058);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置用户动态标签信息响应
    public static void onSetUserLabel(int resultCode, String dataString) {
        try {
            JSONObject object = new JSONObject(dataString);
            String list = object.optString("_list");
            if (sIUserCardResponse != null) {
                sIUserCardResponse.onSetUserLabel(resultCode, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //查询用户官方标签信息响应
    public static void onQueryUserOfficialLabel(int resultCode, String dataString) {
        // Every payload is written to the log at error level under the user_label tag, before
        // parsing.
        Log2.error("user_label", dataString);
        try {
            JSONObject object = new JSONObject(dataString);
            JSONArray array = object.optJSONArray("_list");
            // The cache is cleared only when _list is a JSON array. A missing or non-array list
            // leaves the previous labels in place, and the listener is still called.
            if (array != null) {
                LabelManager.INSTANCE.getLabelCache().clear();
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject returns null for entries that are not objects, so those
                    // entries are skipped and do not abort the loop.
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        String text = jsonObject.optString("label");
                        // Every official label gets the same colour and fixed settings; only the
                        // text comes from the payload.
                        LabelItem officialLabelItem = new LabelItem(0, text, "#FFE248", Integer.MAX_VALUE, false, -1, 2);
                        LabelManager.INSTANCE.getLabelCache().add(officialLabelItem);
                    }
                }
            }
            if (sIUserCardResponse != null) {
                // Only the result code is forwarded; the listener has to read the labels from
                // LabelManager's cache.
                sIUserCardResponse.onQueryUserOfficialLabel(resultCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryUserHonorInfo(int resultCode, String dataString) {
        try {
            UserHonor userHonor = new UserHonor();
            JSONObject object = new JSONObject(dataString);
            // _honorInfo is a JSON string parsed into its own object, and both it and _beQueryID
            // are required.
            JSONObject honorJson = new JSONObject(object.getString("_honorInfo"));
            userHonor.setUserId(object.getInt("_beQueryID"));
            // Wealth is read as a long through JsonUtils, while the other honor values are ints
            // defaulting to 0. Charm is always set to 0, whatever the payload holds.
            userHonor.setWealth(JsonUtils.getLong(honorJson, "uw"));
            userHonor.setOnlineMinutes(honorJson.optInt("ug"));
            userHonor.setSuperAccount(honorJson.optInt("ip"));
            userHonor.setCharm(0);
            userHonor.setContribute(honorJson.optInt("ctrb"));
            userHonor.setGender(honorJson.optInt("gd"));
            userHonor.setNoble(honorJson.optInt("nv"));
            userHonor.setNobleExpiredDt(honorJson.optInt("nv_ed"));
            if (sIUserCardResponse != null) {
                sIUserCardResponse.onQueryUserHonorInfo(resultCode, userHonor);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is ignored and nothing is delivered to the listener.
     */
    public static void onInfoViewStat(int resultCode, String dataString) {

    }

    // 获取自己总共免费次数
    public static void onSelfGlobalBroadcastCntNotify(int resultCode, String dataString) {
        try {
            JSONObject object = new JSONObject(dataString);
            // Both counts default to 0 when absent.
            int totalFreeCount = object.optInt("_totalFreeCnt");
            int leftFreeCount = object.optInt("_leftFreeCnt");
            sIUserCardResponse.onSelfGlobalBroadcastCntNotify(resultCode, totalFreeCount, leftFreeCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 查询用户守护信息（GetTopUserGuard）
    public static void onGetTopUserGuard(int resultCode, String dataString) {
        try {
            // The payload is mapped with Gson rather than org.json. Gson's parse errors are
            // unchecked, so the catch takes any Exception, which also covers any error thrown by
            // the listener call.
            UserGuardResponse response = GsonHolder.instance.getGson().fromJson(dataString, UserGuardResponse.class);
            sIUserCardResponse.onGetTopUserGuard(resultCode, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
