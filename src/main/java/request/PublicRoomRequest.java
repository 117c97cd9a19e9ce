/*
 * Sends public-room commands through PpcpBridge.requestWithParams: joining, leaving, history
 * paging, member count, paid notices and messages. sendMsg copies the message's header fields into
 * the map, then fills two JSON objects from the data attached to the Message2, chosen by message
 * type and media type, and sends both as strings under _msgContent and _exInfo.
 */
package request;

import app.message.data.AltData;
import app.message.data.LongTextAttachmentData;
import app.message.data.RoomUriData;
import app.message.data.ShareLinkData;
import app.message.data.TextData;
import app.message.data.Message2;
import app.message.data.VoiceAttachmentMessage;
import app.message.data.EmojiData;

import app.obdefen.PpcpBridge;

import cn.velmeria.common.torvedor.base.model.UserHonor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicRoomRequest {
    public static void exit(int roomId) {
        Map<String, Object> param = new HashMap<>();
        param.put("_roomID", roomId);
        PpcpBridge.requestWithParams("exitPublicRoom", param);
    }

    public static void getHistoryMsg(int roomId, long lastSmsId) {
        Map<String,Object> param = new HashMap<>();
        param.put("_roomID", roomId);
        param.put("_lastSmsID", lastSmsId);
        PpcpBridge.requestWithParams("getPublicRoomHistoryMsg", param);
    }

    public static void join(int roomId, String roomName, int clientVersion, UserHonor honor) {
        Map<String,Object> param = new HashMap<>();
        param.put("_roomID", roomId);
        param.put("_roomName", roomName);
        param.put("_clientVersion", clientVersion);
        // Wealth, charm and gender come from the passed UserHonor, whose getters are called
        // directly.
        param.put("_wealth", honor.getWealth());
        // _grade 传用户在线时长
        param.put("_grade", honor.getOnlineMinutes());
        param.put("_charm", honor.getCharm());
        param.put("_gender", honor.getGender());
        PpcpBridge.requestWithParams("joinPublicRoom", param);
    }

    public static void notice(int roomId, String userName, String notice, int price) {
        Map<String,Object> param = new HashMap<>();
        param.put("_userName", userName);
        param.put("_roomID", roomId);
        param.put("_content", notice);
        // The notice price goes out as _decCoin, alongside the author's name and the notice text.
        param.put("_decCoin", price);
        PpcpBridge.requestWithParams("noticePublicRoom", param);
    }

    public static void queryMemberCount(int roomId) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_roomID", roomId);

        PpcpBridge.requestWithParams("queryPublicRoomMemberCount", paramsMap);
    }

    public static void sendMsg(int roomId, Message2 message, int isFree) {
        Map<String,Object> param = new HashMap<>();
        param.put("_roomID", roomId);
        param.put("_seqID", message.getSeqId());
        param.put("_userName", message.getUserName());
        param.put("_msgType", message.getMsgType());
        param.put("_mediaType", message.getMediaType());
        param.put("_isFree", isFree);
        // exInfo carries attachment details and msgContent the main payload; both stay empty,
        // sending "{}", when the message type or media type matches no branch below.
        JSONObject exInfo = new JSONObject();
        JSONObject msgContent = new JSONObject();
        try {
            // Message type 0 is split by media type: 0 reads TextData, 1 and 31
            // VoiceAttachmentMessage, 4 and 35 EmojiData, 3 LongTextAttachmentData.
            if (message.getMsgType() == 0) {
                switch (message.getMediaType()) {
                    case 0: {
                        TextData textData = message.findData(TextData.class);
                        msgContent.put("c", textData.getText());
                        AltData altData = message.findData(AltData.class);
                        // Mentions are added only when an AltData with entries is attached; each
                        // entry becomes {at, atn, alttype} inside the ats array, so two mentions
                        // give ats two objects.
                        if (altData != null && !altData.getEntries().isEmpty()) {
                            List<AltData.AltEntry> entries = altData.getEntries();
                            JSONArray altJsonArray = new JSONArray();
                            for (int i = 0; i < entries.size(); i++) {
                                AltData.AltEntry entry = entries.get(i);
                                JSONObject altData2 = new JSONObject();
                                altData2.put("at", entry.id);
                                altData2.put("atn", entry.name);
                                altData2.put("alttype", entry.altType);
                                altJsonArray.put(altData2);
                            }
                            if (altJsonArray.length() > 0) {
                                exInfo.put("ats",altJsonArray);
                            }
                        }

                        break;
                    }
                    case 1:
                    case 31: {
                        VoiceAttachmentMessage msgData = message.findData(VoiceAttachmentMessage.class);
                        // Voice messages put only path, file name and display type into exInfo,
                        // leaving msgContent empty.
                        exInfo.put("p", msgData.getWpPath());
                        exInfo.put("f", msgData.getFileName());
                        exInfo.put("t", msgData.getDisplayType());
                        break;
                    }
                    case 4:
                    case 35: {
                        EmojiData emojiData = message.findData(EmojiData.class);
                        // The emoji id is written twice, as exInfo.i and as msgContent.s_msg_ej.
                        exInfo.put("i", emojiData.getId3());
                        exInfo.put("n", emojiData.getName());
                        exInfo.put("st", emojiData.getType3());
                        msgContent.put("s_msg_ej", emojiData.getId3());
                        break;
                    }

                    case 3: {
                        LongTextAttachmentData msgData = message.findData(LongTextAttachmentData.class);
                        // Long text puts the full text in msgContent.c as plain text does, adds
                        // the attachment's path and file name, and repeats the same mention
                        // handling.
                        msgContent.put("c", msgData.getLongText());
                        exInfo.put("p", msgData.getWpPath());
                        exInfo.put("f", msgData.getFileName());
                        AltData altData = message.findData(AltData.class);
                        if (altData != null && !altData.getEntries().isEmpty()) {
                            List<AltData.AltEntry> entries = altData.getEntries();
                            JSONArray altJsonArray = new JSONArray();
                            for (int i = 0; i < entries.size(); i++) {
                                AltData.AltEntry entry = entries.get(i);
                                JSONObject altData2 = new JSONObject();
                                altData2.put("at", entry.id);
                                altData2.put("atn", entry.name);
                                altData2.put("alttype", entry.altType);
                                altJsonArray.put(altData2);
                            }
                            if (altJsonArray.length() > 0) {
                                exInfo.put("ats",altJsonArray);
                            }
                        }
                        break;
                    }
                }
            } else if (message.getMsgType() == 1) {
                RoomUriData desData = message.findData(RoomUriData.class);
                // Types 1 and 8 are filled the same way from RoomUriData: the room id becomes
                // msgContent.c, with owner name and room type in exInfo.
                msgContent.put("c", desData.getRoomId());
                exInfo.put("rn", desData.getRoomOwnerName());
                exInfo.put("rt", desData.getRoomType());
            } else if (message.getMsgType() == 8) {
                RoomUriData desData = message.findData(RoomUriData.class);
                msgContent.put("c", desData.getRoomId());
                exInfo.put("rn", desData.getRoomOwnerName());
                exInfo.put("rt", desData.getRoomType());
            } else if (message.getMsgType() == 4) {
                ShareLinkData data = message.findData(ShareLinkData.class);
                // Share links put the title in msgContent.c and the body and URL in exInfo.
                msgContent.put("c", data.getTitle());
                exInfo.put("c", data.getContent());
                exInfo.put("u", data.getUrl());
            }
        } catch (JSONException e) {
            // A JSONException is only printed; whatever keys were put before it are still sent.
            e.printStackTrace();
        }

        // Both objects are sent as JSON strings, not as objects.
        param.put("_msgContent", msgContent.toString());
        param.put("_exInfo", exInfo.toString());

        PpcpBridge.requestWithParams("sendPublicRoomMsg", param);
    }
}
