/*
 * Builds parameter maps for chat room, seat, music, video, messaging and recording requests and
 * hands each one to PpcpBridge.requestWithParams under a fixed request name. Most methods follow
 * the same path: copy the arguments into a fresh HashMap with underscore-prefixed keys, sometimes
 * adding values read from MasterManager, VipManager, UserCardManager, HonorCache or
 * ChatRoomManager, turn lists or nested settings into org.json objects, then make one bridge call.
 * Nothing is kept between calls, because each map is built and dropped inside its own method. A
 * few methods return the bridge's string reply unchanged, and isVoiceStateIdle parses that reply
 * as a boolean. The request names and key spellings are the whole contract with the bridge, so
 * renaming a key changes what is sent.
 */
package request;

import app.chatroom.ChatRoomManager;
import app.location2.LocationReporter;
import app.log.Log2;
import app.message2.MessageManager;
import app.message.data.AltData;
import app.message.data.Message2;
import app.message.data.EmojiData;
import app.message.data.LongTextAttachmentData;
import app.message.data.PictureAttachmentData;
import app.message.data.RevokeData;
import app.message.data.TextData2;
import app.message.data.TextData;
import app.message.data.VoiceAttachmentMessage;
import app.model.JoinRoomParam;
import app.music.comment.GameInfo;
import app.obdefen.PpcpBridge;
import app.seat.limit.SeatLimit;
import app.switches.VipManager;
import videochat.VideoManager;
import home.widget.ByteLengthFilter;
import app.common.HonorCache;
import app.common.UserCardManager;
import app.common.VersionUtils;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static request builders and has no fields, so any ordering between requests is left
 * to the callers.
 */
public class ChatRoomRequest {

    /**
     * 语音状态是否空闲
     */
    public static boolean isVoiceStateIdle() {
        // The map stays empty because this query carries no parameters.
        Map<String, Object> para = new HashMap<>();
        String result;
        // 未初始化时视为空闲
        if (PpcpBridge.isInitialized()){
            result = PpcpBridge.requestWithParams("isVoiceStateIdle", para);
        } else {
            result = "true";
        }
        // Boolean.valueOf(String) returns true only for "true", ignoring case. A null reply or any
        // other text, such as "1", gives false, so idle is reported only through the fallback
        // literal or a bridge reply of "true".
        boolean isIdle = Boolean.valueOf(result);
        // The parsed boolean is logged, not the raw reply string.
        Log2.error("isVoiceStateIdle result = " + isIdle);
        return isIdle;
    }

    /**
     * Copies every getter of joinRoomParam into one joinChatRoom request and adds values the param
     * does not carry: the VIP state, the area, and the optional follow-user fields. joinRoomParam
     * must be non-null, and VipManager's flag must be readable at call time.
     */
    public static void joinChatRoom(JoinRoomParam joinRoomParam) {
        Map<String, Object> para = new HashMap<>();
        para.put("_roomId", joinRoomParam.getRoomId());
        para.put("_clientVersion", joinRoomParam.getClientVersion());
        para.put("_roomType", joinRoomParam.getRoomType());
        para.put("_userName", joinRoomParam.getUserName());
        para.put("_chatRoomName", joinRoomParam.getRoomName());
        para.put("_password", joinRoomParam.getPassword());
        para.put("_isJoinSelfRoom", joinRoomParam.isJoinSelfRoom());
        para.put("_isSwitchRoom", joinRoomParam.isSwitchRoom());
        para.put("_joinType", joinRoomParam.getJoinType());
        para.put("_phoneType", joinRoomParam.getPhoneType());
        para.put("_phoneOS", joinRoomParam.getPhoneOS());
        para.put("_gender", joinRoomParam.getGender());
        para.put("_birthDay", joinRoomParam.getBirthDay());
        para.put("_wealth", joinRoomParam.getWealth());
        para.put("_onlineDur", joinRoomParam.getOnlineDur());
        para.put("_charm", joinRoomParam.getCharm());
        para.put("_reserved", joinRoomParam.getReserved());
        // The VIP flag is read once at call time, so a later change is not in this request. The
        // boolean is sent as 1 or 0, not as true or false.
        boolean vip = VipManager.INSTANCE.getVipFlag().get();
        para.put("_memberShipState", vip?1:0);//VIP状态
        // When LocationReporter.isFlagSet(2) is true, the area is sent as an empty string and
        // MasterManager.getMaster() is not consulted. Otherwise the master's stored location is
        // sent.
        para.put("_area", LocationReporter.isFlagSet(2) ? "" : MasterManager.getMaster().getLocation());//省市地区
        para.put("_mountsID", joinRoomParam.getMountsId());//用户座驾ID
        para.put("_specialEffectID", joinRoomParam.getSpecialEffectId());//用户特效ID
        // Coordinates go out as strings through String.valueOf, so a latitude of 31.2 is sent as
        // "31.2" and not as a number.
        para.put("_latitude", String.valueOf(joinRoomParam.getLatitude()));//纬度
        para.put("_longitude", String.valueOf(joinRoomParam.getLongitude()));//经度
        // The follow fields are added only for a non-zero follow user id. With 0, both keys are
        // absent from the map rather than sent as empty values.
        if(joinRoomParam.getFollowUserId() != 0) {
            para.put("_followUserID", joinRoomParam.getFollowUserId());
            para.put("_followUserName", joinRoomParam.getFollowUserName());
        }
        PpcpBridge.requestWithParams("joinChatRoom", para);
    }

    /**
     * Packs audio tuning values into one setPccParam request, with eqIndex and joinLevel as
     * strings and the rest as ints. Two keys do not match their parameter names: playSourceType is
     * sent as _playStreamType and useWebRtcEc as _useWebRtcAec.
     */
    public static void setPccParam(String eqIndex, String joinLevel, int recordSourceType, int playSourceType,
                                   int enableAgc, int ecTailMs, int useWebRtcEc) {
        Map<String, Object> para = new HashMap<>();
        para.put("_eq", eqIndex);//eq
        para.put("_joinLevel", joinLevel);
        para.put("_recordSourceType", recordSourceType); // 声音来源
        para.put("_playStreamType", playSourceType);
        para.put("_enableAgc", enableAgc); // 自动增益
        para.put("_ecTailMs", ecTailMs);
        para.put("_useWebRtcAec", useWebRtcEc);
        PpcpBridge.requestWithParams("setPccParam", para);
    }

    /**
     * Sends one inviteFriendJoinRoom request that lists every target user. For each user it also
     * posts a separate room invite to Dispatcher.runOnCommonThread, so those sends are not made
     * inline with the bridge call. An empty userIds array sends an empty _inviteList and posts no
     * tasks.
     */
    public static void inviteFriendJoinRoom(long roomId, String masterName,long mcsIP,int mcsPort, final int[] userIds){
        ChatRoomManager.logChatRoom("inviteFriendJoinRoom");
        Map<String, Object> para = new HashMap<>();
        para.put("_roomID", roomId);
        para.put("_masterName", masterName);
        // _userName is always the current master's name, while masterName comes from the caller.
        para.put("_userName", MasterManager.getMasterName());/*我的名字*/
        para.put("_pcmsAddress",mcsIP);
        para.put("_pcmsPort",mcsPort);
        JSONArray list = new JSONArray();
        for (final int userId : userIds){
            // The lambda captures roomId and this iteration's userId, so each user gets its own
            // posted task.
            Dispatcher.runOnCommonThread(() -> sendInviteToUser(roomId, userId));
            ChatRoomManager.logChatRoom("uid:" + userId);
            JSONObject info = new JSONObject();
            // If put fails, the empty object is still appended, so the list always has exactly
            // userIds.length entries.
            try {
                info.put("user_id", userId);
            } catch (JSONException e){
                e.printStackTrace();
            }
            list.put(info);
        }
        para.put("_inviteList", list);

        PpcpBridge.requestWithParams("inviteFriendJoinRoom", para);
    }

    /**
     * Narrows roomId to int and autoboxes userId for MessageManager.sendRoomInvite.
     */
    private static void sendInviteToUser(long roomId, Integer userId) {
        MessageManager.sendRoomInvite((int)roomId, userId);
    }

    public static void exitChatRoom() {
        Map<String, Object> para = new HashMap<>();
        PpcpBridge.requestWithParams("exitChatRoom", para);
    }

    /**
     * Builds a lockSeat request from three parts: the seat number, the numeric code of the limit
     * type, and a JSON lock parameter whose single key depends on that type. seatLimit and its
     * type must be non-null.
     */
    public static void lockSeat(SeatLimit seatLimit, int seatNum) {
        Map<String, Object> param = new HashMap<>();
        param.put("_seatNum", seatNum);
        param.put("_lockType", seatLimit.getType().getCode());
        Object value = seatLimit.getValue();
        String lockParam = "";
        try {
            JSONObject lock = new JSONObject();
            // With a null value, _lockParam stays the empty string, not "{}". Example:
            // USE_PASSWORD with value "1234" gives {"pwd":"1234"}, and any other type with value
            // 1001 gives {"uid":1001}.
            if(value != null){
                if(seatLimit.getType() == SeatLimit.LimitType.USE_PASSWORD){
                    lock.put("pwd", value);
                }else {
                    lock.put("uid", value);
                }
                lockParam = lock.toString();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        param.put("_lockParam", lockParam);
        PpcpBridge.requestWithParams("lockSeat", param);
    }

    public static void unlockSeat(int seatNum){
        Map<String, Object> param = new HashMap<>();
        param.put("_seatNum", seatNum);
        PpcpBridge.requestWithParams("unlockSeat", param);
    }

    /**
     * First of three overloads that send "saveChatRoomSetting" with _userName and a JSON string in
     * _setting. This one sends only {"for":1} for true or {"for":0} for false.
     */
    public static void saveChatRoomSetting(boolean opType) {
        Map<String, Object> param = new HashMap<>();
        param.put("_userName", MasterManager.getMasterName());
        try {
            JSONObject json = new JSONObject();
            json.put("for", opType ? 1 : 0);
            param.put("_setting", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PpcpBridge.requestWithParams("saveChatRoomSetting", param);
    }


    /**
     * Sends the fuller setting object: tk, rtt and rcs every time, and rn and ri only when
     * non-null. An empty roomName is still sent here as "rn":"", unlike the three-argument
     * overload, which drops empty names.
     */
    public static void saveChatRoomSetting(int speaker, String roomName, String roomIcon, int roomTimeLimit, int isForbidenScreenCapture) {
        Map<String, Object> param = new HashMap<>();
        param.put("_userName", MasterManager.getMasterName());
        try {
            JSONObject json = new JSONObject();
            json.put("tk", speaker);
            if (roomName != null) {
                json.put("rn", roomName);
            }
            if(roomIcon != null){
                json.put("ri", roomIcon);
            }
            json.put("rtt", roomTimeLimit);
            json.put("rcs", isForbidenScreenCapture);
            param.put("_setting", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PpcpBridge.requestWithParams("saveChatRoomSetting", param);
    }

    public static void inviteChgSeat(int peerID) {
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", peerID);
        PpcpBridge.requestWithParams("inviteChgSeat", param);
    }

    /**
     * 扬声器开关
     */
    public static void setSpeaker(boolean opType) {
        Map<String, Object> param = new HashMap<>();
        // The boolean itself is sent under _opType with the request name "speaker". audioMix and
        // dealTransfer instead convert their flags to 1 or 0.
        param.put("_opType", opType);
        PpcpBridge.requestWithParams("speaker", param);
    }


    /**
     * Omits rn when roomName is null or empty, as checked by TextUtils.isEmpty. tk and rtt are
     * always present, and this form sends no ri or rcs key.
     */
    public static void saveChatRoomSetting(int speaker, String roomName, int roomTimeLimit) {
        Map<String, Object> map = new HashMap<>();
        map.put("_userName", MasterManager.getMasterName());
        try {
            JSONObject json = new JSONObject();
            json.put("tk", speaker);
            if (!TextUtils.isEmpty(roomName)) {
                json.put("rn", roomName);
            }
            json.put("rtt", roomTimeLimit);
            map.put("_setting", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PpcpBridge.requestWithParams("saveChatRoomSetting", map);
    }
    public static void audioMix(boolean flag) {
        Map<String, Object> param = new HashMap<>();
        // true becomes 1 and false becomes 0.
        param.put("_opType", flag == true ? 1 : 0);
        PpcpBridge.requestWithParams("audioMix", param);
    }

    public static void playLocalAudio(String filePath) {
        Map<String, Object> param = new HashMap<>();
        param.put("_path", filePath);
        PpcpBridge.requestWithParams("playLocalAudio", param);
    }

    public static void transferAccompanyRoom(int peerId1, int peerId2) {
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID1", peerId1);
        param.put("_peerID2", peerId2);
        PpcpBridge.requestWithParams("transferAccompanyRoom", param);
    }

    public static void setVoiceOpt(int opType, int value) {
        Map<String, Object> param = new HashMap<>();
        param.put("_opType", opType);
        param.put("_value", value);
        PpcpBridge.requestWithParams("setVoiceOpt", param);
    }

    /**
     * Logs the room id before sending it under _roomID.
     */
    public static void queryRoomPropertyInfo(long roomId) {
        Log2.debug(" queryRoomPropertyInfo roomId=" + roomId);
        Map<String, Object> param = new HashMap<>();
        param.put("_roomID", roomId);
        PpcpBridge.requestWithParams("queryRoomPropertyInfo", param);
    }

    public static void kickOut(int kickedId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_userId", kickedId);
        PpcpBridge.requestWithParams("kickOut", param);
    }

    public static void selfInterrupted(int state, boolean isPauseMic) {
        Map<String, Object> param = new HashMap<>();
        // These two keys have no leading underscore, unlike most requests here, and the bridge
        // receives them exactly as spelled.
        param.put("interruptState", state);
        param.put("isPauseMic", isPauseMic ? 1 : 0);
        PpcpBridge.requestWithParams("selfInterrupted", param);
    }

    /**
     * Sends one roomInvite request with {"user_id":id} for each id in the set, in the set's
     * iteration order. An empty set sends an empty _list.
     */
    public static void roomInvite(Set<Integer> list) {
        Map<String, Object> param = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        for (int uid : list) {
            JSONObject item = new JSONObject();
            try {
                // put and append share one try block, so an item that fails is dropped from the
                // list. inviteFriendJoinRoom and sendNotification behave differently and append
                // the empty object.
                item.put("user_id", uid);
                jsonArray.put(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        param.put("_list", jsonArray);
        PpcpBridge.requestWithParams("roomInvite", param);
    }

    public static void videoInvite(int uid, int type) {
        VideoManager.logDebug("videoInvite, peerId = " + uid + ", opType = " + type);
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", uid);
        param.put("_opType", type);
        PpcpBridge.requestWithParams("videoInvite", param);
    }

    public static void stopVideoCapture(int uid) {
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", uid);
        PpcpBridge.requestWithParams("stopVideoCapture", param);
    }

    public static void startVideoCapture() {
        PpcpBridge.requestWithParams("startVideoCapture", new HashMap<>());
    }

    public static void screenVideoInvite(int uid, int type) {
        VideoManager.logDebug("screenVideoInvite, peerId = " + uid + ", opType = " + type);
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", uid);
        param.put("_opType", type);
        PpcpBridge.requestWithParams("screenVideoInvite", param);
    }

    /**
     * Sends one startVideoDisplay request whose _list holds {"uid":id} per argument, in argument
     * order. With no arguments, an empty list is sent.
     */
    public static void startVideoDisplay(int... uid) {
        try {
            Map<String, Object> param = new HashMap<>();
            JSONArray list = new JSONArray();
            for (int id : uid) {
                JSONObject user = new JSONObject();
                user.put("uid", id);
                list.put(user);
            }
            param.put("_list", list);
            PpcpBridge.requestWithParams("startVideoDisplay", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors startVideoDisplay under the name stopVideoDisplay, with the same list shape and the
     * same rule that one failure skips the call.
     */
    public static void stopVideoDisplay(int... uid) {
        try {
            Map<String, Object> param = new HashMap<>();
            JSONArray list = new JSONArray();
            for (int id : uid) {
                JSONObject user = new JSONObject();
                user.put("uid", id);
                list.put(user);
            }
            param.put("_list", list);
            PpcpBridge.requestWithParams("stopVideoDisplay", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁言或解除禁言
     */
    public static void forbidSpeak(int forbiddenId, int op, int duration) {
        Map<String, Object> param = new HashMap<>();
        // The key is spelled "_forbidedID", and renaming it changes the request the bridge
        // receives.
        param.put("_forbidedID", forbiddenId);
        param.put("_opType", op);
        param.put("_duration", duration);
        PpcpBridge.requestWithParams("forbidSpeak", param);
    }

    public static void openMusicMode(int modeType) {
        Map<String, Object> param = new HashMap<>();
        param.put("_modeType", modeType);
        PpcpBridge.requestWithParams("openMusicMode", param);
    }

    public static void closeMusicMode() {
        Map<String, Object> param = new HashMap<>();
        PpcpBridge.requestWithParams("closeMusicMode", param);
    }

    /**
     * Returns the bridge's raw string reply without parsing it, so callers interpret the result.
     */
    public static String getChatRoomMemberList(long lastSeqId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_lastSeqID", lastSeqId);
        return PpcpBridge.requestWithParams("getChatRoomMemberList", param);
    }

    public static void playRoomAudio(int audioId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_audioID", audioId);
        PpcpBridge.requestWithParams("playRoomAudio", param);
    }

    /**
     * Turns a Message2 into one sendDaoDaoSMS request. The seq id and media type go straight into
     * the map, the text body goes into _content, and each data kind found on the message adds keys
     * to one exInfo JSON object that is sent as a string. The sections run in a fixed order and
     * share keys, so when a message carries several data kinds, a later section overwrites an
     * earlier one.
     */
    public static void sendDaoDaoSMS(Message2 message) {
        Map<String, Object> param = new HashMap<>();
        param.put("_seqID", message.getSeqId());
        param.put("_content", "");  //防止报空
        param.put("_mediaType", message.getMediaType());

        JSONObject exInfo = new JSONObject();
        try{
            // Plain text replaces the empty default in _content.
            TextData data1 = message.findData(TextData.class);
            if (data1 != null){
                String text = data1.getText();
                param.put("_content", text);
            }

            // Long text overrides any plain text in _content and sets f and p in exInfo.
            LongTextAttachmentData longtext = message.findData(LongTextAttachmentData.class);
            if(longtext != null) {
                param.put("_content", longtext.getLongText());
                exInfo.put("f", longtext.getFileName());//文件名字
                exInfo.put("p", longtext.getWpPath());//文件地址
            }

            // A voice attachment writes f and p after the long text section, so its values win
            // when both are present. t carries the display type.
            VoiceAttachmentMessage data2 = message.findData(VoiceAttachmentMessage.class);
            if (data2 != null) {
                exInfo.put("f", data2.getFileName());
                exInfo.put("p", data2.getWpPath());
                exInfo.put("t", data2.getDisplayType());
            }

            // A picture writes f and ar. Its ar is overwritten by TextData2's align value when
            // both are present.
            PictureAttachmentData picture = message.findData(PictureAttachmentData.class);
            if(picture != null) {
                exInfo.put("f", picture.getFileName());
                exInfo.put("ar", picture.getDisplayStyle());
            }

            // TextData2 writes id, at and ar. Its at is overwritten by the first AltData entry's
            // id when an AltData with entries is also present.
            TextData2 data3 = message.findData(TextData2.class);
            if (data3 != null) {
                exInfo.put("id", data3.getTextId());
                exInfo.put("at", data3.getAlignType());
                exInfo.put("ar", data3.getAlignValue());
            }

            // Emoji runs after voice and picture, so its id3 and name win over their p and f. id3
            // is written twice, under p and under s_msg_ej.
            EmojiData emoji = message.findData(EmojiData.class);
            if(emoji != null) {
                exInfo.put("p", emoji.getId3());
                exInfo.put("f", emoji.getName());
                exInfo.put("st", emoji.getType3());
                exInfo.put("s_msg_ej", emoji.getId3());
            }

            AltData alt = message.findData(AltData.class);
            if(alt != null){
                // An AltData with an empty entry list adds nothing. The first entry fills at, atn
                // and alttype, and entries from index 1 onward go into ats. Example: entries A, B
                // and C give at, atn and alttype from A and ats = [B, C]. A single entry gives no
                // ats key.
                if(!alt.getEntries().isEmpty()) {
                    List<AltData.AltEntry> altEntries = alt.getEntries();
                    exInfo.put("at", altEntries.get(0).id);
                    exInfo.put("atn", altEntries.get(0).name);

                    JSONArray atss = new JSONArray();
                    for (int i = 1; i < altEntries.size(); i++) {
                        AltData.AltEntry entry = altEntries.get(i);
                        JSONObject subJson = new JSONObject();
                        subJson.put("at", entry.id);
                        subJson.put("atn", entry.name);
                        atss.put(subJson);
                    }
                    // ats is added only when there are at least two entries, so there is never an
                    // empty ats array.
                    if(atss.length()>0){
                        exInfo.put("ats", atss);
                    }

                    exInfo.put("alttype", altEntries.get(0).altType);
                }
            }

            // Revoke data adds the session id under sid and the last delete time under ldt.
            RevokeData revokeData = message.findData(RevokeData.class);
            if(revokeData != null) {
                exInfo.put("sid", revokeData.getSessionId());
                exInfo.put("ldt", revokeData.getLastDeleteTime());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no recognized data kinds, exInfo is sent as "{}".
        param.put("_exInfo", exInfo.toString());
        PpcpBridge.requestWithParams("sendDaoDaoSMS", param);
    }

    /**
     * 房间信息
     */
    public static void getRoomOnlineInfo(long roomId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_roomID", roomId);
        PpcpBridge.requestWithParams("getRoomOnlineInfo", param);
    }

    /**
     * With opType 1, one {"music_id":id} is sent per id. With opType 2, _list is null. Any other
     * opType sends an empty array. musicIdList is read only for opType 1, so other opTypes never
     * touch it.
     */
    public static void deleteMusicList(int opType, List<Long> musicIdList) {
        Map<String, Object> param = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        if(opType == 1) {
            try{
                for (Long musicId : musicIdList) {
                    JSONObject music = new JSONObject();
                    music.put("music_id", musicId);
                    jsonArray.put(music);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(opType == 2){
            jsonArray = null;
        }
        param.put("_opType", opType);//删除类型，1 按列表删除，2 列表为空
        param.put("_list", jsonArray);
        PpcpBridge.requestWithParams("delMusic", param);
    }

    public static void sendNotification(List<Integer> master, int isNotifyListener,  String content) {
        Map<String, Object> param = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        for (Integer uid : master) {
            JSONObject item = new JSONObject();
            try {
                item.put("user_id", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The item is appended even when put failed, so every uid yields exactly one entry,
            // possibly empty.
            jsonArray.put(item);
        }
        param.put("_list", jsonArray);
        param.put("_notifyListener", isNotifyListener);
        param.put("_content", content);
        PpcpBridge.requestWithParams("sendNotification", param);
    }

    /**
     * Single-id form of deleteMusicList. It shares the delMusic request name and the same rules
     * for opType 1, 2 and other values.
     */
    public static void deleteMusic(int opType, long musicId) {
        Map<String, Object> param = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        if(opType == 1) {
            JSONObject music = new JSONObject();
            try{
                music.put("music_id", musicId);//音乐ID
                jsonArray.put(music);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(opType == 2){
            jsonArray = null;
        }
        param.put("_opType", opType);//删除类型，1 按列表删除，2 列表为空
        param.put("_list", jsonArray);
        PpcpBridge.requestWithParams("delMusic", param);
    }

    public static void getMemberList(int memberType, int opType) {
        Map<String, Object> param = new HashMap<>();
        param.put("_memberType", memberType);
        param.put("_opType", opType);
        PpcpBridge.requestWithParams("getMemberList", param);
    }

    public static void dealTransfer(boolean isTransfer) {
        Map<String, Object> param = new HashMap<>();
        param.put("_opType", isTransfer == true ? 1 : 0);
        PpcpBridge.requestWithParams("dealTransfer", param);
    }

    /**
     * 改变座位状态
     */
    public static void changeSeatState(int seatState, String openPassWord) {
        Map<String, Object> param = new HashMap<>();
        param.put("_userSeat", seatState);
        // A null password leaves the key out of the map, while an empty string is still sent.
        if (openPassWord != null) {
            param.put("_password", openPassWord);
        }
        PpcpBridge.requestWithParams("changeSeatState", param);
    }

    public static void stopSolo() {
        // Passes null instead of a parameter map. Several parameterless requests here do the same,
        // while others pass an empty HashMap.
        PpcpBridge.requestWithParams("stopSolo", null);
    }

    public static void startGraffiti() {
        PpcpBridge.requestWithParams("startGraffiti", null);
    }

    public static void stopGraffiti() {
        PpcpBridge.requestWithParams("stopGraffiti", null);
    }

    public static void operateSpeakOrder(int roomId, int memberId, int opType) {
        Log2.debug(" operateSpeakOrder roomId=" + roomId + ",memberId=" + memberId + ",opType=" + opType);
        Map<String, Object> param = new HashMap<>();
        param.put("_roomID", roomId);
        param.put("_memberID", memberId);
        param.put("_opType", opType);
        PpcpBridge.requestWithParams("operateSpeakOrder", param);
    }

    public static void getMusicList(long roomId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_roomID", roomId);
        PpcpBridge.requestWithParams("getMusicList", param);
    }

    public static void supportSpeaker(int speakerId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_speakerID", speakerId);
        PpcpBridge.requestWithParams("supportSpeaker", param);
    }

    public static void kickMemberToListen(int uid) {
        Map<String, Object> param = new HashMap<>();
        param.put("_memberID", uid);
        PpcpBridge.requestWithParams("kickMemberToListen", param);
    }

    public static String queryChatRoomNamePlate(int uid) {
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", uid);
        return PpcpBridge.requestWithParams("queryChatRoomNamePlate", param);
    }

    public static void applyCancelForbid() {
        Map<String, Object> param = new HashMap<>();
        PpcpBridge.requestWithParams("applyCancelForbid", param);
    }

    public static void startAudioCallback(int mPort) {
        Map<String, Object> param = new HashMap<>();
        param.put("_port", mPort);
        PpcpBridge.requestWithParams("startAudioCallback", param);
    }

    public static void getUserRoomSkinList(){
        PpcpBridge.requestWithParams("getUserRoomSkinList", null);
    }

    public static void notifyChangeRoom(int roomId, int targetRoomId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_roomID", roomId);
        param.put("_targetRoomID", targetRoomId);
        PpcpBridge.requestWithParams("notifyChangeRoom", param);
    }

    public static void querySpeakOrderList() {
        PpcpBridge.requestWithParams("querySpeakOrderList", null);
    }

    public static void startAudioTsSync() {
        Map<String, Object> param = new HashMap<>();
        PpcpBridge.requestWithParams("startAudioTsSync", param);
    }

    public static void getUserMagicList() {
        PpcpBridge.requestWithParams("getUserMagicList", null);
    }

    /**
     * Adds three values read from the master's records alongside the caller's values: gender from
     * the master's user card, created if absent, online minutes from HonorCache as _grade, and the
     * master id.
     */
    public static void getRandomRoomId(int getFrom, int joinType, int roomId) {
        UserCard userCard = UserCardManager.getOrCreateCard(MasterManager.getMasterId());
        Map<String, Object> param = new HashMap<>();
        param.put("_gender", userCard.getGenderType());
        param.put("_getFrom", getFrom);
        param.put("_joinType", joinType);
        // HonorCache.getHonor must return an object for the master id, otherwise getOnlineMinutes
        // throws NullPointerException before any request is sent.
        param.put("_grade", HonorCache.getHonor(MasterManager.getMasterId()).getOnlineMinutes());
        param.put("_userID", MasterManager.getMasterId());
        param.put("_roomID", roomId);
        PpcpBridge.requestWithParams("getRandomRoomId", param);
    }

    /**
     * The recording path and duration travel as _path and _time. Pausing, resuming and stopping
     * the recording are separate parameterless requests.
     */
    public static void startAudioRecord(String path, int duration) {
        Map<String, Object> param = new HashMap<>();
        param.put("_path", path);
        param.put("_time", duration);
        PpcpBridge.requestWithParams("startAudioRecord", param);
    }

    public static void setSubsSpeakerOrderState(boolean isOpen) {
        Map<String, Object> param = new HashMap<>();
        param.put("_state", isOpen ? 1 : 0);
        PpcpBridge.requestWithParams("setSubsSpeakerOrderState", param);
    }

    public static void setBackground(int bgId) {
        Log2.info("ChatRoomRequest", "RoomBgId:" + bgId);
        Map<String, Object> param = new HashMap<>();
        param.put("_background", bgId);
        PpcpBridge.requestWithParams("setBackground", param);
    }

    public static void setSkin(int skinId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_roomSkin", skinId);
        PpcpBridge.requestWithParams("setSkin", param);
    }


    public static void queryBeckonCnt() {
        Map<String, Object> param = new HashMap<>();
        // The peer id is always the current master, so this query takes no argument.
        param.put("_peerID", MasterManager.getMasterId());
        PpcpBridge.requestWithParams("queryBeckonCnt", param);
    }

    public static void beckonUser(int roomId, String masterName) {
        Map<String, Object> param = new HashMap<>();
        param.put("_roomID", roomId);
        param.put("_masterName", masterName);
        PpcpBridge.requestWithParams("beckonUser", param);
    }

    public static void playMusic(long musicId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_musicID", musicId);
        PpcpBridge.requestWithParams("playMusic", param);
    }

    public static void topMusic(long musicId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_musicID", musicId);
        PpcpBridge.requestWithParams("topMusic", param);
    }

    public static void pauseMusic() {
        PpcpBridge.requestWithParams("pauseMusic", new HashMap<>());
    }

    public static void resumeMusic() {
        PpcpBridge.requestWithParams("resumeMusic", new HashMap<>());
    }

    public static void setMusicPause(boolean isPause) {
        Map<String, Object> param = new HashMap<>();
        // The key "isPause" has no underscore, and the boolean is sent as is under the request
        // name "mp_PausePlay", not the pauseMusic or resumeMusic requests.
        param.put("isPause", isPause);
        PpcpBridge.requestWithParams("mp_PausePlay", param);
    }

    public static void nextMusic() {
        PpcpBridge.requestWithParams("nextMusic", new HashMap<>());
    }

    public static String startMediaReceiverForScreenShare() {
        Map<String, Object> param = new HashMap<>();
        // isIpV6 is always 0. The bridge's reply string is returned to the caller unparsed.
        param.put("isIpV6", 0);
        return PpcpBridge.requestWithParams("startMediaReceiverForScreenShare", param);
    }

    public static String stopMediaReceiverForScreenShare() {
        Map<String, Object> param = new HashMap<>();
        return PpcpBridge.requestWithParams("stopMediaReceiverForScreenShare", param);
    }

    public static void startScreenVideoCapture() {
        PpcpBridge.requestWithParams("startScreenVideoCapture", new HashMap<>());
    }

    public static void stopScreenVideoCapture(int uid) {
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", uid);
        PpcpBridge.requestWithParams("stopScreenVideoCapture", param);
    }

    public static void setMuteState(int state) {
        Map<String, Object> param = new HashMap<>();
        param.put("_state", state);
        PpcpBridge.requestWithParams("setMuteState", param);
    }

    public static void playDiceGame(int type) {
        Map<String, Object> param = new HashMap<>();
        param.put("_type", type);
        PpcpBridge.requestWithParams("playDiceGame", param);
    }

    public static void getRoomLotteryDrawCfg() {
        PpcpBridge.requestWithParams("getRoomLotteryDrawCfg", null);
    }

    public static void roomLotteryDraw(int drawCount) {
        Map<String, Object> param = new HashMap<>();
        param.put("_drawCnt", drawCount);
        // The room id is read from the current room at call time. If getCurrentRoom returns null,
        // this line throws NullPointerException and no request is sent.
        param.put("_roomID", ChatRoomManager.getCurrentRoom().getRoomId());
        PpcpBridge.requestWithParams("roomLotteryDraw", param);
    }

    public static void useMagic(int beMagickedId, int magicType) {
        Map<String, Object> param = new HashMap<>();
        param.put("_beMagickedID", beMagickedId);
        param.put("_magicType", magicType);
        // Logs the whole parameter map before sending.
        Log2.info("ChatRoomRequest", param.toString());
        PpcpBridge.requestWithParams("useMagic", param);
    }

    public static void chatroomShake(int op) {
        Map<String, Object> param = new HashMap<>();
        param.put("_opType", op);
        PpcpBridge.requestWithParams("chatroomShake", param);
    }

    public static void chatroomReport(int roomId, String roomName, int isLock, int userId, String userName, int reporterId, String reporterName, int reportType, String picturePath) {
        Map<String, Object> param = new HashMap<>();
        param.put("_roomID", roomId);
        param.put("_roomName", roomName);
        param.put("_isLock", isLock);
        param.put("_userID", userId);
        param.put("_userName", userName);
        param.put("_reporterID", reporterId);
        param.put("_reporterName", reporterName);
        param.put("_reportType", reportType);
        // Every argument goes in as given. HashMap accepts null values, so null names or paths are
        // put as null entries rather than omitted.
        param.put("_picturePath", picturePath);
        PpcpBridge.requestWithParams("chatroomReport", param);
    }

    public static void chatroomPraise() {
        PpcpBridge.requestWithParams("chatroomPraise", null);
    }

    /**
     * 播放分享音乐
     */
    public static void playShareMusic(int shareId, long musicId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_shareRoomID", shareId);
        param.put("_musicID", musicId);
        PpcpBridge.requestWithParams("playShareMusic", param);
    }

    /**
     * Each GameInfo becomes one {"music_id", "music_name"} entry, with music_id taken from
     * getRoomId(). A title whose ByteLengthFilter.byteLength is 25 or less is kept whole. A longer
     * title, for example one of 30 bytes, is replaced by truncate(title, 25) followed by "...".
     */
    public static void addMusic(List<GameInfo> infoList) {
        try {
            Map<String, Object> param = new HashMap<>();
            JSONArray list = new JSONArray();
            for (GameInfo info : infoList) {
                JSONObject user = new JSONObject();
                user.put("music_id", info.getRoomId());
                if(ByteLengthFilter.byteLength(info.getTitle())<=25){
                    user.put("music_name", info.getTitle());
                }else{
                    user.put("music_name", ByteLengthFilter.truncate(info.getTitle(), 25)+"...");
                }

                list.put(user);
            }
            param.put("_list", list);
            PpcpBridge.requestWithParams("addMusic", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void seekMusic(int position) {
        Map<String, Object> param = new HashMap<>();
        param.put("_position", position);
        PpcpBridge.requestWithParams("seekMusic", param);
    }

    public static void setMusicPower(int power) {
        Map<String, Object> param = new HashMap<>();
        param.put("_power", power);
        PpcpBridge.requestWithParams("setMusicPower", param);
    }

    public static void startLocalMusic(String musicId, String musicPath, String musicName, String musicArtist, int channelOrder) {
        Map<String, Object> param = new HashMap<>();
        param.put("_musicID", musicId);
        param.put("_musicPath", musicPath);
        param.put("_musicName", musicName);
        param.put("_musicArtist", musicArtist);
        param.put("_channelOrder", channelOrder);
        // _duration is always sent as 0 whatever the file is. startShareMcsMusic does the same.
        param.put("_duration", 0);
        PpcpBridge.requestWithParams("startLocalMusic", param);
    }

    public static void receiveBeckonGift(int peerId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", peerId);
        PpcpBridge.requestWithParams("receiveBeckonGift", param);
    }

    /**
     * Adds the master id and the server version from VersionUtils to the caller's filters. Here
     * lasterSeqId is put as a String, while getMusicShareList puts a long under the same key, so
     * each request keeps its own value type in the map.
     */
    public static void getRecommendChatroomList(String location, int gender, long minOnline, long minWealth, long minCharm, int listType, String lasterSeqId, int lasterRoomId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_userID", MasterManager.getMasterId());
        param.put("_city", location);
        param.put("_clientVersion", VersionUtils.getServerVersion());
        param.put("_gender", gender);
        param.put("_online", minOnline);
        param.put("_wealth", minWealth);
        param.put("_charm", minCharm);
        param.put("_listType", listType);
        param.put("_lasterSeqID", lasterSeqId);
        param.put("_lasterRoomID", lasterRoomId);
        PpcpBridge.requestWithParams("getRecommendChatroomList", param);
    }

    public static void getMusicShareList(int seqId, int online, long wealth, int charm, int gender, int listType, long lasterSeqId, int lasterRoomId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_seqID", seqId);
        param.put("_online", online);
        param.put("_wealth", wealth);
        param.put("_charm", charm);
        param.put("_gender", gender);
        param.put("_clientVersion", VersionUtils.getServerVersion());
        param.put("_listType", listType);
        param.put("_lasterSeqID", lasterSeqId);
        param.put("_lasterRoomID", lasterRoomId);
        PpcpBridge.requestWithParams("getMusicShareList", param);
    }

    public static void sendAllRoomMsgs(String text, int seqId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_content", text); // 文字
        param.put("_seqID", seqId);
        PpcpBridge.requestWithParams("sendAllRoomMsgs", param);
    }

    public static void startShareMcsMusic(String mcsIp, int mcsPort, int userId, String musicPath, String musicName, String musicArtist) {
        Map<String, Object> map = new HashMap<>();
        map.put("_mcsIp", mcsIp);
        map.put("_mcsPort", mcsPort);
        map.put("_userID", userId);
        map.put("_musicName", musicName);
        map.put("_musicArtist", musicArtist);
        map.put("_duration", 0);
        map.put("_musicPath", musicPath);
        PpcpBridge.requestWithParams("startShareMcsMusic", map);
    }

    public static void setDynamicExpression(int expressionID) {
        Map<String, Object> map = new HashMap<>();
        map.put("_expressionID", expressionID);
        PpcpBridge.requestWithParams("setDynamicExpression", map);
    }

    public static void setInteractExpression(int expressionID, int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("_expressionID", expressionID);
        map.put("_peerID", uid);
        PpcpBridge.requestWithParams("setInteractExpression", map);
    }

    public static void setRandomExpression(int expressionID, int randomMin, int randomMax) {
        Map<String, Object> map = new HashMap<>();
        map.put("_expressionID", expressionID);
        map.put("_randomMin", randomMin);
        map.put("_randomMax", randomMax);
        PpcpBridge.requestWithParams("setRandomExpression", map);
    }

    public static void setAction(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("_actionType", type);
        PpcpBridge.requestWithParams("setAction", map);
    }

    public static void startMagicFinger(int magicFingerID, int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("_fingerID", magicFingerID);
        map.put("_peerID", uid);
        PpcpBridge.requestWithParams("startMagicFinger", map);
    }

    public static void setGraffitiColour(int colour) {
        Map<String, Object> map = new HashMap<>();
        map.put("_colour", colour);
        PpcpBridge.requestWithParams("setGraffitiColour", map);
    }

    /**
     * 设置房间进入方式
     * @param enterRoomType 进入限制类型
     * @param password 进入密码
     */
    public static void setEnterLimit(int enterRoomType, String password) {
        Map<String, Object> param = new HashMap<>();
        param.put("_limitType", enterRoomType);
        // The password is put even when null, which stores a null value. changeSeatState instead
        // leaves its password key out when null.
        param.put("_roomPwd", password);
        PpcpBridge.requestWithParams("setEnterLimit", param);
    }

    public static void getRoomPraiseList(int lastUserId) {
        Map<String, Object> para = new HashMap<>();
        para.put("_lastUserID", lastUserId);
        PpcpBridge.requestWithParams("getRoomPraiseList", para);
    }

    public static void setPraiseCost(int giftId, int giftCount, int onceGiftCount) {
        Map<String, Object> para = new HashMap<>();
        para.put("_giftID", giftId);//礼物id
        para.put("_giftCnt", giftCount);
        para.put("_onceGiftCnt", onceGiftCount);
        PpcpBridge.requestWithParams("setPraiseCost", para);
    }

    public static void startSolo() {
        PpcpBridge.requestWithParams("startSolo", null);
    }

    public static void pictureFight(String imageUrl) {
        Map<String, Object> para = new HashMap<>();
        para.put("_picUrl", imageUrl);
        PpcpBridge.requestWithParams("pictureFight", para);
    }

    /**
     * Returns the bridge's reply string for the caller to interpret.
     */
    public static String getTsForVideoSync() {
        return PpcpBridge.requestWithParams("getTsForVideoSync", new HashMap<>());
    }

    public static void setManager(int managerId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_managerID", managerId);
        PpcpBridge.requestWithParams("setManager", param);
    }

    public static void inviteChangeRoom(int peerId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", peerId);
        PpcpBridge.requestWithParams("inviteChangeRoom", param);
    }

    public static void setTextTime(int textTime, int textPower) {
        Map<String, Object> param = new HashMap<>();
        param.put("_textTime", textTime);
        param.put("_textPower", textPower);
        PpcpBridge.requestWithParams("setTextTime", param);
    }

    public static void setTimeLimitSpeakState(int opType, int duration) {
        Map<String, Object> param = new HashMap<>();
        param.put("_opType", opType);
        param.put("_duration", duration);
        PpcpBridge.requestWithParams("setTimeLimitSpeakState", param);
    }

    /**
     * Returns the bridge's reply string unchanged after sending the peer id and new name.
     */
    public static String modifyChatRoomNamePlate(int peerId, String name) {
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", peerId);
        param.put("_name", name);
        return PpcpBridge.requestWithParams("modifyChatRoomNamePlate", param);
    }

    public static void pauseAudioRecord() {
        PpcpBridge.requestWithParams("pauseAudioRecord", new HashMap<>());
    }

    public static void resumeAudioRecord() {
        PpcpBridge.requestWithParams("resumeAudioRecord", new HashMap<>());
    }

    public static void stopAudioRecord() {
        PpcpBridge.requestWithParams("stopAudioRecord", new HashMap<>());
    }

    public static void pauseBackgroundMusic() {
        PpcpBridge.requestWithParams("pauseBackgroundMusic", new HashMap<>());
    }

    public static void resumeBackgroundMusic() {
        PpcpBridge.requestWithParams("resumeBackgroundMusic", new HashMap<>());
    }

    public static void stopAudioCallback() {
        PpcpBridge.requestWithParams("stopAudioCallback", new HashMap<>());
    }

    public static void stopAudioTsSync() {
        PpcpBridge.requestWithParams("stopAudioTsSync", new HashMap<>());
    }

    public static void accompanyApproach() {
        PpcpBridge.requestWithParams("accompanyApproach", null);
    }

    public static void unApplyCancelForbidSpeak() {
        PpcpBridge.requestWithParams("unApplyCancelForbidSpeak", new HashMap<>());
    }

    public static void dealChangeRoom(int opType) {
        Map<String, Object> param = new HashMap<>();
        param.put("_opType", opType);
        PpcpBridge.requestWithParams("dealChangeRoom", param);
    }

    public static void saveMusicPlayOrder(int order) {
        Map<String, Object> param = new HashMap<>();
        param.put("_order", order);
        PpcpBridge.requestWithParams("saveMusicPlayOrder", param);
    }

    public static void setBlackList(int userId, int opType) {
        Map<String, Object> param = new HashMap<>();
        // The key is spelled "_userId" with a lower-case d, as in kickOut, while getRandomRoomId
        // and chatroomReport use "_userID". Each request keeps its own spelling.
        param.put("_userId", userId);
        param.put("_opType", opType);
        PpcpBridge.requestWithParams("setBlackList", param);
    }

}
