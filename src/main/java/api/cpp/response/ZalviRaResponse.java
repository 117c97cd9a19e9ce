/*
 * Receives result codes and JSON payloads for public chat room events, pulls the needed fields out
 * with org.json, and passes them to whatever listener sits in the static field sZalviRaResponse.
 * The join, exit, member-count, send, notice and close handlers each read a few top-level fields.
 * The history and live-message handlers turn each message entry into a Message2 through two nearly
 * identical converters. The live converter reads camel keys with an underscore prefix and the
 * history converter reads snake_case keys. Each converter picks its data parts by msgType and then
 * mediaType, and may append a bubble part at the end.
 */
package api.cpp.response;

import android.text.TextUtils;

import app.zalvira.ZalviRaEventAdapter;
import app.zalvira.ZalviRaListener;
import app.log.Log2;
import app.message.data.AltData;
import app.message.data.BubbleData;
import app.message.data.ZalviRaMessage;
import app.message.data.EmojiData;
import app.message.data.GiftGrabData;
import app.message.data.GiftNotifyData;
import app.message.data.GiftSpreadData;
import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.RoomUriData;
import app.message.data.ShareLinkData;
import app.message.data.TextData;
import app.message.data.TipsData;
import app.message.data.VoiceAttachmentMessage;
import app.model.RoomPreset;
import app.size.JsonUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import message2.CountdownEntry;
import message2.SilenceTipsData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts JSON callbacks for the public chat room into calls on sZalviRaResponse. Every handler
 * falls back to zero values or skips the call when parsing fails, and none rethrows.
 */
public class ZalviRaResponse {
    /**
     * Shared, replaceable listener that starts as an adapter. Each handler checks it for null
     * before dispatching, so setting it to null silently drops callbacks instead of crashing.
     */
    public static ZalviRaListener sZalviRaResponse = new ZalviRaEventAdapter();

    @SuppressWarnings("unused")
    public static void onJoinPublicRoom(int result, String jsonData) {
        // Stays 0 unless result is 0 and parsing succeeds. A failed join such as result 3 reaches
        // the listener as onRoomEntered(3, 0, 0, 0).
        int roomId = 0;
        int sendCoin = 0;
        int freeCnt = 0;
        // Fields are read only on success, and optInt returns 0 for a missing or non-numeric key.
        // Only an unparseable jsonData reaches the catch.
        if (result == 0) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                roomId = jsonObject.optInt("_roomID");
                sendCoin = jsonObject.optInt("_sendCoin");
                freeCnt = jsonObject.optInt("_freeCnt");
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, so after a failure all three
                // values are still 0.
                e.printStackTrace();
            }
        }
        if (sZalviRaResponse != null) {
            sZalviRaResponse.onRoomEntered(result, roomId, sendCoin, freeCnt);
        }
    }

    @SuppressWarnings("unused")
    public static void onExitPublicRoom(int result, String jsonData) {
        //解析数据
        int roomId = 0;
        // Unlike the join handler, this parses whatever the result is. getInt throws on a missing
        // or non-numeric _roomID, which leaves roomId at 0.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            roomId = jsonObject.getInt("_roomID");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (sZalviRaResponse != null) {
            // The exit outcome and room id are delivered through onReserved.
            sZalviRaResponse.onReserved(result, roomId);
        }
    }

    @SuppressWarnings("unused")
    public static void onQueryPublicRoomMemberCount(int result, String jsonData) {
        //解析数据
        int roomId = 0;
        int count = 0;
        // Reads are strict and happen in order. If _roomID parses but _memberCount is missing, the
        // listener gets the real room id with a count of 0.
        if (result == 0) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                roomId = jsonObject.getInt("_roomID");
                count = jsonObject.getInt("_memberCount");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sZalviRaResponse != null) {
            // The member count is delivered through onRoomLevelChanged.
            sZalviRaResponse.onRoomLevelChanged(result, roomId, count);
        }
    }

    @SuppressWarnings("unused")
    public static void onSendPublicRoomMsg(int result, String jsonData) {
        //解析数据
        int roomId = 0;
        long seqId = 0;
        long smsId = 0;
        int sendCoin = 0;
        int freeCnt = 0;
        int isFree = 0;
        // Order matters. _roomID is read first with getInt, so if it is missing the exception
        // skips every later read and all seven values stay 0. The three optInt fields never throw
        // and default to 0. The free flag is read from "isFree", which has no underscore prefix.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            roomId = jsonObject.getInt("_roomID");
            seqId = JsonUtils.getLong(jsonObject, "_seqID");
            smsId = JsonUtils.getLong(jsonObject, "_smsID");
            sendCoin = jsonObject.optInt("_sendCoin");
            freeCnt = jsonObject.optInt("_freeCnt");
            isFree = jsonObject.optInt("isFree");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sZalviRaResponse != null) {
            sZalviRaResponse.onSendCompleted(result, roomId, seqId, smsId, sendCoin, freeCnt, isFree);
        }
    }

    @SuppressWarnings("unused")
    public static void onGetPublicRoomHistoryMsg(int result, String jsonData) {
        //解析数据
        int roomId = 0;
        boolean isFinish = false;
        // Created before the try so that the listener always gets a non-null list, which is empty
        // when the payload cannot be parsed.
        List<Message2> messageList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            roomId = jsonObject.getInt("_roomID");
            // Only the value 1 means the history is complete. For example, 0 or 2 both give false.
            isFinish = jsonObject.getInt("_isFinish") == 1;
            messageList = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray("_list");
            // Entries are converted in array order. A JSONException inside any one entry leaves
            // the loop. The messages already added are kept, later ones are dropped, and the
            // listener still gets the partial list.
            for (int index = 0; index < jsonArray.length(); index++) {
                Message2 message = jsonToHistoryMessage(jsonArray.getJSONObject(index));
                if (message != null) {
                    messageList.add(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sZalviRaResponse != null) {
            sZalviRaResponse.onHistoryReceived(result, roomId, messageList, isFinish);
        }
    }

    @SuppressWarnings("unused")
    public static void onRecvPublicRoomMsg(int result, String jsonData) {
        //解析数据
        int roomId = 0;
        // Stays null when _roomID is missing or conversion throws. The listener must accept a null
        // message, possibly with a valid roomId.
        Message2 message = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            roomId = jsonObject.getInt("_roomID");
            // The room id and every message field come from the same top-level object.
            message = jsonToRecvMessage(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sZalviRaResponse != null) {
            sZalviRaResponse.onMessageReceivedFromServer(result, roomId, message);
        }
    }

    @SuppressWarnings("unused")
    public static void onNoticePublicRoom(int result, String jsonData) {
        //解析数据
        try {
            // All three fields are required. If any is missing, the callback is skipped entirely
            // instead of receiving default values.
            JSONObject jsonObject = new JSONObject(jsonData);
            String userName = jsonObject.getString("_userName");
            String content = jsonObject.getString("_content");
            int decCoin = jsonObject.getInt("_decCoin");
            if (sZalviRaResponse != null) {
                // The notice is delivered through onSendFailed with the user name, content and
                // coin amount.
                sZalviRaResponse.onSendFailed(result, userName, content, decCoin);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    public static void onNotifyPublicRoomNotice(int result, String jsonData) {
        //解析数据
        try {
            // All six fields are required. Any parse failure skips the callback.
            JSONObject jsonObject = new JSONObject(jsonData);
            String content = jsonObject.getString("_content");
            String userName = jsonObject.getString("_userName");
            int userId = jsonObject.getInt("_userID");
            int decCoin = jsonObject.getInt("_decCoin");
            int startDt = jsonObject.getInt("_startDT");
            int leftTime = jsonObject.getInt("_leftTime");
            // Fields are stored under these setter names. _decCoin goes to end time, _leftTime to
            // delay, _startDT to duration, _userID to start time and _userName to label. Whoever
            // reads this entry must map them back the same way.
            CountdownEntry countdownEntry = new CountdownEntry();
            countdownEntry.setContent(content);
            countdownEntry.setEndTime(decCoin);
            countdownEntry.setDelay(leftTime);
            countdownEntry.setDuration(startDt);
            countdownEntry.setStartTime(userId);
            countdownEntry.setLabel(userName);
            if (sZalviRaResponse != null) {
                sZalviRaResponse.onRoomConfigChanged(result, countdownEntry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    public static void onPublicRoomClose(int result, String jsonData) {
        //解析数据
        int roomId = 0;
        // Parses whatever the result is. A missing _roomID gives 0.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            roomId = jsonObject.getInt("_roomID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sZalviRaResponse != null) {
            // Only the room id is forwarded, and the result code is not passed on.
            sZalviRaResponse.onStatusChanged(roomId);
        }
    }

    /**
     * 将数据转换为message2
     */
    private static Message2 jsonToRecvMessage(JSONObject jsonObject) throws JSONException {
        // Converts one live message object. Any JSONException thrown below leaves the method, and
        // the caller then drops the message.
        if (jsonObject == null) {
            return null;
        }
        // All seven top-level keys, and _exInfo further down, are required. getInt and getString
        // throw when any is absent.
        int senderId = jsonObject.getInt("_senderID");
        String userName = jsonObject.getString("_senderName");
        int sendDate = jsonObject.getInt("_sendDT");
        int smsId = jsonObject.getInt("_smsID");
        int msgType = jsonObject.getInt("_msgType");
        int mediaType = jsonObject.getInt("_mediaType");
        String msgContent = jsonObject.getString("_msgContent");
        JSONObject msgContentObj = null;
        // _msgContent is either plain text or a JSON object with a "c" field. msgContentObj stays
        // null for plain text, and each branch below picks "c" or the raw string to match. For
        // example, {"c":"hi"} gives "hi" and hello gives hello.
        try {
            msgContentObj = new JSONObject(msgContent);
        } catch (JSONException e) {
            //此处会出现无法解析情况
        }
        String exInfo = jsonObject.getString("_exInfo");
        JSONObject exInfoObj;
        // An empty _exInfo becomes an empty object, so the has() checks below simply return false.
        // A non-empty but malformed string throws and drops the message.
        if (!TextUtils.isEmpty(exInfo)) {
            exInfoObj = new JSONObject(exInfo);
        } else {
            exInfoObj = new JSONObject();
        }

        Message2 message = new Message2();
        message.setUserId(senderId);
        message.setUserName(userName);
        // The send time is stored through setLeaveTime.
        message.setLeaveTime(sendDate);
        message.setMsgType(msgType);
        message.setMediaType(mediaType);
        message.setSmsId(smsId);
        // ioType is 0 when the sender is the current master id and 1 otherwise. For example, with
        // sender 1001 and master 1001 the value is 0.
        message.setIoType(senderId == MasterManager.getMasterId() ? 0 : 1);

        // msgType selects the family of data part. Families 0, 4 and 8 then branch again on
        // mediaType.
        switch (msgType) {
            case 0:
                // For text, msgContentObj must contain "c" when it parsed. A JSON object without
                // "c" throws and drops the message.
                if (mediaType == 0) {
                    //文本数据
                    if (msgContentObj != null) {
                        TextData textData = new TextData(msgContentObj.getString("c"));
                        message.addData(textData);
                    } else {
                        TextData textData = new TextData(msgContent);
                        message.addData(textData);
                    }
                    // Each mention entry must have an integer "at". The keys "atn" and "alttype"
                    // are optional and default to an empty string and 0. Entries whose id is 0 are
                    // skipped, but the AltData is still added even if it ends up empty. For
                    // example, [{"at":5},{"at":0}] gives one entry.
                    if (exInfoObj.has("ats")) {
                        AltData altData = new AltData();
                        JSONArray jsonArray = exInfoObj.getJSONArray("ats");
                        for (int index = 0; index < jsonArray.length(); index++) {
                            AltData.AltEntry entry = new AltData.AltEntry();
                            entry.id = jsonArray.getJSONObject(index).getInt("at");
                            entry.name = jsonArray.getJSONObject(index).optString("atn");
                            entry.altType = jsonArray.getJSONObject(index).optInt("alttype");
                            if (entry.id != 0) {
                                altData.addEntry(entry);
                            }
                        }
                        message.addData(altData);
                    }
                } else if (mediaType == 1
                        || mediaType == 31) {
                    //语音数据
                    VoiceAttachmentMessage voiceData = new VoiceAttachmentMessage();
                    // Voice messages require "f", "p" and "t" in exInfo.
                    voiceData.setFileName(exInfoObj.getString("f"));
                    voiceData.setWpPath(exInfoObj.getString("p"));
                    voiceData.setDisplayType(exInfoObj.getInt("t"));
                    message.addData(voiceData);
                } else if (mediaType == 4
                        || mediaType == 35) {
                    EmojiData emojiData = new EmojiData();
                    int id2 = 0;
                    try {
                        // "i" is read as text and parsed. Non-numeric text leaves id2 at 0 instead
                        // of dropping the message, but a missing "i" still throws.
                        id2 = Integer.parseInt(exInfoObj.getString("i"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    emojiData.setId2(id2);
                    // "n" and "st" are optional and default to 0. Only the live path sets type3.
                    emojiData.setName(exInfoObj.optInt("n"));
                    emojiData.setType3(exInfoObj.optInt("st"));
                    message.addData(emojiData);
                } else if (mediaType == 3) {
                    //长文本数据
                    LongTextAttachmentData longTextAttachmentData = new LongTextAttachmentData();
                    // Long text resolves its content the same way as plain text, and it requires
                    // "p" and "f" in exInfo.
                    if (msgContentObj != null) {
                        longTextAttachmentData.setLongText(msgContentObj.getString("c"));
                    } else {
                        longTextAttachmentData.setLongText(msgContent);
                    }
                    longTextAttachmentData.setWpPath(exInfoObj.getString("p"));
                    longTextAttachmentData.setFileName(exInfoObj.getString("f"));
                    message.addData(longTextAttachmentData);
                    // The mention parsing is the same as for plain text, with entries whose id is
                    // 0 skipped.
                    if (exInfoObj.has("ats")) {
                        AltData altData = new AltData();
                        JSONArray jsonArray = exInfoObj.getJSONArray("ats");
                        for (int index = 0; index < jsonArray.length(); index++) {
                            AltData.AltEntry entry = new AltData.AltEntry();
                            entry.id = jsonArray.getJSONObject(index).getInt("at");
                            entry.name = jsonArray.getJSONObject(index).optString("atn");
                            entry.altType = jsonArray.getJSONObject(index).optInt("alttype");
                            if (entry.id != 0) {
                                altData.addEntry(entry);
                            }
                        }
                        message.addData(altData);
                    }
                } else if (mediaType == 8) {
                    // Media type 8 becomes a tip of type 1 that carries the resolved content.
                    TipsData openRoomTip = new TipsData();
                    if (msgContentObj != null) {
                        openRoomTip.setContent(msgContentObj.getString("c"));
                    } else {
                        openRoomTip.setContent(msgContent);
                    }
                    openRoomTip.setTipType(1);
                    message.addData(openRoomTip);
                } else {
                    // Any other mediaType under msgType 0 becomes a tip of type 7 with no content.
                    // The stored mediaType is overwritten to 8, so 99, for example, is saved as 8.
                    TipsData openRoomTip = new TipsData();
                    openRoomTip.setTipType(7);
                    message.addData(openRoomTip);
                    message.setMediaType(8);
                }
                break;
            case 1: {
                RoomUriData roomUrlData = new RoomUriData();
                int roomId = 0;
                // With an object, getInt("c") can throw JSONException, which is not caught here
                // and drops the message. With plain text that is not a number, roomId stays 0.
                try {
                    if (msgContentObj != null) {
                        roomId = msgContentObj.getInt("c");
                    } else {
                        roomId = Integer.parseInt(msgContent);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                roomUrlData.setRoomId(roomId);                          //房间ID
                // The owner name and room type are optional and default to an empty string and 0.
                roomUrlData.setRoomOwnerName(exInfoObj.optString("rn"));//房主名字
                roomUrlData.setRoomType(exInfoObj.optInt("rt"));        //房间类型
                message.addData(roomUrlData);
                break;
            }
            case 2:
            case 5:
                // Gift notifications need the content as JSON. If the first parse failed, this
                // second parse throws and the message is dropped.
                if (msgContentObj == null) {
                    msgContentObj = new JSONObject(msgContent);
                }
                // Logs the raw content of every live gift message.
                Log2.log("ZalviRaResponse", "====" + msgContent);
                GiftNotifyData giftNotifyData = new GiftNotifyData();
                // All ten keys are required, and any one missing drops the message.
                giftNotifyData.setGiverId(msgContentObj.getInt("ggid"));    //赠送者id
                giftNotifyData.setGiverName(msgContentObj.getString("ggn"));//赠送者名字
                giftNotifyData.setReceiverId(msgContentObj.getInt("grid")); //接收人ID
                giftNotifyData.setReceiverName(msgContentObj.getString("grn"));//接收人名字
                giftNotifyData.setProductId(msgContentObj.getInt("gpid"));  //产品ID
                giftNotifyData.setProductCoin(msgContentObj.getInt("coin"));//产品金币
                giftNotifyData.setProductPoint(msgContentObj.getInt("point"));  //产品魔法点数
                giftNotifyData.setProductCharm(msgContentObj.getInt("charm"));  //产品帅气值
                giftNotifyData.setMagicLevel(msgContentObj.getInt("level"));    //魔法等级
                giftNotifyData.setRoomId(msgContentObj.getInt("rid"));    //房间ID
                message.addData(giftNotifyData);
                break;
            case 3:
                if (msgContentObj == null) {
                    msgContentObj = new JSONObject(msgContent);
                }

                // Requires "uid" and "un" in the content.
                SilenceTipsData silenceTipsData = new SilenceTipsData();
                silenceTipsData.setUserId(msgContentObj.getInt("uid"));
                silenceTipsData.showSilenceTip(msgContentObj.getString("un"));
                message.addData(silenceTipsData);
                break;
            case 4:
                // Only mediaType 0 produces a share link. Any other mediaType under msgType 4
                // leaves the message without a main data part.
                if (mediaType == 0) {
                    ShareLinkData shareLinkData = new ShareLinkData();
                    if (msgContentObj != null) {
                        shareLinkData.setTitle(msgContentObj.getString("c"));
                    } else {
                        shareLinkData.setTitle(msgContent);
                    }
                    // These "c" and "u" keys come from exInfo, separate from the "c" in the
                    // content, which here is the title.
                    shareLinkData.setContent(exInfoObj.getString("c")); //分享链接内容
                    shareLinkData.setUrl(exInfoObj.getString("u")); //分享链接地址
                    message.addData(shareLinkData);
                }
                break;
            case 6:
                if (msgContentObj == null) {
                    msgContentObj = new JSONObject(msgContent);
                }
                // Requires "gcnt", "gid", "ggid", "ggn" and "c". The spread id is read as a long
                // through JsonUtils.
                GiftSpreadData giftData = new GiftSpreadData();
                giftData.setGiftNum(msgContentObj.getInt("gcnt"));  //赠送的礼物数量
                giftData.setGiftId(msgContentObj.getInt("gid"));    //赠送的礼物id
                giftData.setGiftGroupId(msgContentObj.getInt("ggid")); //礼物组ID
                giftData.setGiftSpreadId(JsonUtils.getLong(msgContentObj, "sgid"));    //礼物组使用礼物次数的标识
                giftData.setGiftGroupName(msgContentObj.getString("ggn"));     //礼物组名字
                giftData.setPrompt(msgContentObj.getString("c")); //赠送事件提示信息
                message.addData(giftData);
                break;
            case 7:
                if (msgContentObj == null) {
                    msgContentObj = new JSONObject(msgContent);
                }
                GiftGrabData grabData = new GiftGrabData();
                grabData.setGiftGrabId(msgContentObj.getInt("ggid"));   //组礼物ID
                grabData.setGiftName(msgContentObj.getString("ggn"));   //名称
                grabData.setRoomId(msgContentObj.getInt("grid"));       //房间ID
                grabData.setRoomName(msgContentObj.getString("grn"));   //房间名称
                // The status becomes 1 only when "get" equals 1. Any other value, for example 2,
                // gives 0.
                grabData.setStatus(msgContentObj.getInt("get") == 1 ? 1
                        : 0);
                message.addData(grabData);
                break;
            case 9:
            case 10:
                ZalviRaMessage zalviRaMessage = new ZalviRaMessage();
                // The raw exInfo string is handed over, not exInfoObj, and the raw content becomes
                // the message content.
                zalviRaMessage.parseJson(exInfo);
                zalviRaMessage.setContent2(msgContent);
                // Stamped with the local receive time in epoch seconds, not with the server send
                // time. The history path leaves it unset.
                zalviRaMessage.setStartTime((int) (System.currentTimeMillis() / 1000));
                message.addData(zalviRaMessage);
                break;
            case 8:
                // Only mediaType 19 or 23 produces a room link. Any other mediaType under msgType
                // 8 leaves the message without a main data part.
                if (mediaType == 19
                        || mediaType == 23) {
                    RoomUriData roomUrlData = new RoomUriData();
                    int roomId = 0;
                    try {
                        if (msgContentObj != null) {
                            // Same room-id resolution as msgType 1. A non-integer "c" in an object
                            // throws, and non-numeric plain text gives 0.
                            roomId = msgContentObj.getInt("c");
                        } else {
                            roomId = Integer.parseInt(msgContent);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    roomUrlData.setRoomId(roomId);                          //房间ID
                    roomUrlData.setRoomOwnerName(exInfoObj.optString("rn"));//房主名字
                    roomUrlData.setRoomType(exInfoObj.optInt("rt"));        //房间类型
                    message.addData(roomUrlData);
                }
                break;
            default:
                // An unrecognised msgType is shown as a type 7 tip, and mediaType is forced to 8,
                // as in the unknown media case of msgType 0.
                TipsData openRoomTip = new TipsData();
                openRoomTip.setTipType(7);
                message.addData(openRoomTip);
                message.setMediaType(8);
                break;
        }
        // Runs after every branch, so the bubble is always the last data part. The value must be
        // an integer or the message is dropped.
        if (exInfoObj.has("s_msg_bb")) {
            message.addData(new BubbleData(exInfoObj.getInt("s_msg_bb")));
        }
        return message;
    }

    /**
     * 将数据转换为message2
     */
    private static Message2 jsonToHistoryMessage(JSONObject jsonObject) throws JSONException {
        // Mirrors the live converter with snake_case keys. It differs in a few places: emoji skips
        // "st", gift messages are not logged, and msgType 9 and 10 get no start time.
        if (jsonObject == null) {
            return null;
        }
        // All keys, and "ex_info" below, are required. A missing key throws, which ends the
        // history loop in the caller.
        int senderId = jsonObject.getInt("sender_id");
        String userName = jsonObject.getString("sender_name");
        int sendDate = jsonObject.getInt("send_dt");
        int smsId = jsonObject.getInt("sms_id");
        int msgType = jsonObject.getInt("msg_type");
        int mediaType = jsonObject.getInt("media_type");
        String msgContent = jsonObject.getString("msg_content");
        JSONObject msgContentObj = null;
        try {
            // Plain-text content leaves msgContentObj null, and branches then use the raw string.
            msgContentObj = new JSONObject(msgContent);
        } catch (JSONException e) {
            //此处会出现无法解析情况
        }
        String exInfo = jsonObject.getString("ex_info");
        JSONObject exInfoObj;
        // An empty ex_info becomes an empty object so that later has() checks are harmless.
        if (!TextUtils.isEmpty(exInfo)) {
            exInfoObj = new JSONObject(exInfo);
        } else {
            exInfoObj = new JSONObject();
        }

        Message2 message = new Message2();
        message.setUserId(senderId);
        message.setUserName(userName);
        message.setLeaveTime(sendDate);
        message.setMsgType(msgType);
        message.setMediaType(mediaType);
        message.setSmsId(smsId);
        // ioType is 0 for the current master's own messages and 1 for others.
        message.setIoType(senderId == MasterManager.getMasterId() ? 0 : 1);

        switch (msgType) {
            case 0:
                if (mediaType == 0) {
                    //文本数据
                    if (msgContentObj != null) {
                        TextData textData = new TextData(msgContentObj.getString("c"));
                        message.addData(textData);
                    } else {
                        TextData textData = new TextData(msgContent);
                        message.addData(textData);
                    }
                    // Entries whose "at" is 0 are skipped, and "atn" and "alttype" are optional.
                    if (exInfoObj.has("ats")) {
                        AltData altData = new AltData();
                        JSONArray jsonArray = exInfoObj.getJSONArray("ats");
                        for (int index = 0; index < jsonArray.length(); index++) {
                            AltData.AltEntry entry = new AltData.AltEntry();
                            entry.id = jsonArray.getJSONObject(index).getInt("at");
                            entry.name = jsonArray.getJSONObject(index).optString("atn");
                            entry.altType = jsonArray.getJSONObject(index).optInt("alttype");
                            if (entry.id != 0) {
                                altData.addEntry(entry);
                            }
                        }
                        message.addData(altData);
                    }
                } else if (mediaType == 1
                        || mediaType == 31) {
                    //语音数据
                    VoiceAttachmentMessage voiceData = new VoiceAttachmentMessage();
                    // Voice entries require "f", "p" and "t" in ex_info.
                    voiceData.setFileName(exInfoObj.getString("f"));
                    voiceData.setWpPath(exInfoObj.getString("p"));
                    voiceData.setDisplayType(exInfoObj.getInt("t"));
                    message.addData(voiceData);
                } else if (mediaType == 4
                        || mediaType == 35) {
                    EmojiData emojiData = new EmojiData();
                    int id2 = 0;
                    try {
                        // Non-numeric "i" gives id2 0, and a missing "i" throws.
                        id2 = Integer.parseInt(exInfoObj.getString("i"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    emojiData.setId2(id2);
                    // Unlike the live path, type3 is never set here.
                    emojiData.setName(exInfoObj.optInt("n"));
                    message.addData(emojiData);
                } else if (mediaType == 3) {
                    //长文本数据
                    LongTextAttachmentData longTextAttachmentData = new LongTextAttachmentData();
                    if (msgContentObj != null) {
                        longTextAttachmentData.setLongText(msgContentObj.getString("c"));
                    } else {
                        longTextAttachmentData.setLongText(msgContent);
                    }
                    longTextAttachmentData.setWpPath(exInfoObj.getString("p"));
                    longTextAttachmentData.setFileName(exInfoObj.getString("f"));
                    message.addData(longTextAttachmentData);
                    // Mention parsing matches the plain-text branch, and the order of the optional
                    // reads does not affect the result.
                    if (exInfoObj.has("ats")) {
                        AltData altData = new AltData();
                        JSONArray jsonArray = exInfoObj.getJSONArray("ats");
                        for (int index = 0; index < jsonArray.length(); index++) {
                            AltData.AltEntry entry = new AltData.AltEntry();
                            entry.id = jsonArray.getJSONObject(index).getInt("at");
                            entry.altType = jsonArray.getJSONObject(index).optInt("alttype");
                            entry.name = jsonArray.getJSONObject(index).optString("atn");
                            if (entry.id != 0) {
                                altData.addEntry(entry);
                            }
                        }
                        message.addData(altData);
                    }
                } else if (mediaType == 8) {
                    TipsData openRoomTip = new TipsData();
                    if (msgContentObj != null) {
                        openRoomTip.setContent(msgContentObj.getString("c"));
                    } else {
                        openRoomTip.setContent(msgContent);
                    }
                    // A tip of type 1 that carries the resolved content.
                    openRoomTip.setTipType(1);
                    message.addData(openRoomTip);
                } else {
                    // Unknown media becomes a type 7 tip, and mediaType is rewritten to 8.
                    TipsData openRoomTip = new TipsData();
                    openRoomTip.setTipType(7);
                    message.addData(openRoomTip);
                    message.setMediaType(8);
                }
                break;
            case 1: {
                RoomUriData roomUrlData = new RoomUriData();
                int roomId = 0;
                try {
                    if (msgContentObj != null) {
                        // Throws if "c" is not an integer, while non-numeric plain text gives 0.
                        roomId = msgContentObj.getInt("c");
                    } else {
                        roomId = Integer.parseInt(msgContent);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                roomUrlData.setRoomId(roomId);                          //房间ID
                roomUrlData.setRoomOwnerName(exInfoObj.optString("rn"));//房主名字
                roomUrlData.setRoomType(exInfoObj.optInt("rt"));        //房间类型
                message.addData(roomUrlData);
                break;
            }
            case 2:
            case 5:
                // A second parse that throws when the content is not JSON, dropping the message.
                if (msgContentObj == null) {
                    msgContentObj = new JSONObject(msgContent);
                }
                GiftNotifyData giftNotifyData = new GiftNotifyData();
                giftNotifyData.setGiverId(msgContentObj.getInt("ggid"));    //赠送者id
                giftNotifyData.setGiverName(msgContentObj.getString("ggn"));//赠送者名字
                giftNotifyData.setReceiverId(msgContentObj.getInt("grid")); //接收人ID
                giftNotifyData.setReceiverName(msgContentObj.getString("grn"));//接收人名字
                giftNotifyData.setProductId(msgContentObj.getInt("gpid"));  //产品ID
                giftNotifyData.setProductCoin(msgContentObj.getInt("coin"));//产品金币
                giftNotifyData.setProductPoint(msgContentObj.getInt("point"));  //产品魔法点数
                giftNotifyData.setProductCharm(msgContentObj.getInt("charm"));  //产品帅气值
                giftNotifyData.setMagicLevel(msgContentObj.getInt("level"));    //魔法等级
                giftNotifyData.setRoomId(msgContentObj.getInt("rid"));    //房间ID
                message.addData(giftNotifyData);
                break;
            case 3:
                if (msgContentObj == null) {
                    msgContentObj = new JSONObject(msgContent);
                }

                // Requires "uid" and "un".
                SilenceTipsData silenceTipsData = new SilenceTipsData();
                silenceTipsData.setUserId(msgContentObj.getInt("uid"));
                silenceTipsData.showSilenceTip(msgContentObj.getString("un"));
                message.addData(silenceTipsData);
                break;
            case 4:
                // Only mediaType 0 builds a share link, and other mediaTypes add no main part.
                if (mediaType == 0) {
                    ShareLinkData shareLinkData = new ShareLinkData();
                    if (msgContentObj != null) {
                        shareLinkData.setTitle(msgContentObj.getString("c"));
                    } else {
                        shareLinkData.setTitle(msgContent);
                    }
                    shareLinkData.setContent(exInfoObj.getString("c")); //分享链接内容
                    shareLinkData.setUrl(exInfoObj.getString("u")); //分享链接地址
                    message.addData(shareLinkData);
                }
                break;
            case 6:
                if (msgContentObj == null) {
                    msgContentObj = new JSONObject(msgContent);
                }
                // Same required keys as the live spread branch.
                GiftSpreadData giftData = new GiftSpreadData();
                giftData.setGiftNum(msgContentObj.getInt("gcnt"));  //赠送的礼物数量
                giftData.setGiftId(msgContentObj.getInt("gid"));    //赠送的礼物id
                giftData.setGiftGroupId(msgContentObj.getInt("ggid")); //礼物组ID
                giftData.setGiftSpreadId(JsonUtils.getLong(msgContentObj, "sgid"));    //礼物组使用礼物次数的标识
                giftData.setGiftGroupName(msgContentObj.getString("ggn"));     //礼物组名字
                giftData.setPrompt(msgContentObj.getString("c")); //赠送事件提示信息
                message.addData(giftData);
                break;
            case 7:
                if (msgContentObj == null) {
                    msgContentObj = new JSONObject(msgContent);
                }
                GiftGrabData grabData = new GiftGrabData();
                grabData.setGiftGrabId(msgContentObj.getInt("ggid"));   //组礼物ID
                grabData.setGiftName(msgContentObj.getString("ggn"));   //名称
                grabData.setRoomId(msgContentObj.getInt("grid"));       //房间ID
                grabData.setRoomName(msgContentObj.getString("grn"));   //房间名称
                // A status of 1 only when "get" is 1.
                grabData.setStatus(msgContentObj.getInt("get") == 1 ? 1
                        : 0);
                message.addData(grabData);
                break;
            case 9:
            case 10:
                ZalviRaMessage zalviRaMessage = new ZalviRaMessage();
                // No start time is set here, so the value ZalviRaMessage gives it by default is
                // used.
                zalviRaMessage.parseJson(exInfo);
                zalviRaMessage.setContent2(msgContent);
                message.addData(zalviRaMessage);
                break;
            case 8:
                // Only mediaType 19 or 23 produces a room link.
                if (mediaType == 19
                        || mediaType == 23) {
                    RoomUriData roomUrlData = new RoomUriData();
                    int roomId = 0;
                    try {
                        if (msgContentObj != null) {
                            roomId = msgContentObj.getInt("c");
                        } else {
                            roomId = Integer.parseInt(msgContent);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    roomUrlData.setRoomId(roomId);                          //房间ID
                    roomUrlData.setRoomOwnerName(exInfoObj.optString("rn"));//房主名字
                    roomUrlData.setRoomType(exInfoObj.optInt("rt"));        //房间类型
                    message.addData(roomUrlData);
                }
                break;
            default:
                // Unknown msgType gives a type 7 tip with mediaType forced to 8.
                TipsData openRoomTip = new TipsData();
                openRoomTip.setTipType(7);
                message.addData(openRoomTip);
                message.setMediaType(8);
                break;
        }
        // Appended last, after the main data part, and it must be an integer.
        if (exInfoObj.has("s_msg_bb")) {
            message.addData(new BubbleData(exInfoObj.getInt("s_msg_bb")));
        }
        return message;
    }

    /**
     * Builds a RoomPreset summary from one history-style entry. Fields map as follows: ex_info to
     * title, media_type to type, the content's "c" to description, msg_type to level, send_DT to
     * timestamp, sender_name to icon URL, sender_id to status and sms_id to sort order.
     */
    private static RoomPreset jsonTORoomLatestMsg(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            RoomPreset lastMsg = new RoomPreset();
            // The top-level reads use opt methods, so missing keys give an empty string or 0
            // instead of throwing.
            lastMsg.setTitle(jsonObject.optString("ex_info"));
            lastMsg.setType(jsonObject.optInt("media_type"));
            // A missing msg_content becomes an empty string, which fails to parse. Like a missing
            // "c", that is caught and yields null.
            JSONObject mMsgContent = new JSONObject(jsonObject.optString("msg_content"));
            //获取content
            String msgContent = mMsgContent.getString("c");
            lastMsg.setDescription(msgContent);
            lastMsg.setLevel(jsonObject.optInt("msg_type"));
            // Reads the key "send_DT" with that exact casing, and optLong gives 0 when it is
            // absent.
            lastMsg.setTimestamp(jsonObject.optLong("send_DT"));
            lastMsg.setIconUrl(jsonObject.optString("sender_name"));
            lastMsg.setStatus(jsonObject.optInt("sender_id"));
            lastMsg.setSortOrder(jsonObject.optInt("sms_id"));
            return lastMsg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
