/*
 * Builds chat-scene, greeting, feedback and direct-message requests, passing each to PpcpBridge as
 * a command name plus a HashMap of parameters with underscore-prefixed keys. Most methods copy
 * their arguments into the map as they are. sendFeedback and sendMsg look up a Message2's optional
 * data parts by class with findData and add fields only for the parts that are present. sendMsg
 * also gathers the attachment details into a JSONObject and sends it as a string under _exInfo.
 * The class keeps no state, nothing is returned, and the calls may be made in any order.
 */
package request;

import android.text.TextUtils;

import app.message.data.AgreeData;
import app.message.data.CommonContentMessage;
import app.message.data.DisplayItemData;
import app.message.data.EmojiData;
import app.message.data.ExpectData;
import app.message.data.FeeInfo;
import app.message.data.GiftChatData;
import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.OrnamentData;
import app.message.data.PictureAttachmentData;
import app.message.data.RevokeData;
import app.message.data.RoomUriData;
import app.message.data.ReplyVoiceMessage;
import app.message.data.ShareLinkData;
import app.message.data.ShareMomentData;
import app.message.data.TagData2;
import app.message.data.TagMessage;
import app.message.data.TextData;
import app.message.data.TextData2;
import app.message.data.TopicInviteData;
import app.message.data.VideoAttachmentMessage;
import app.message.data.VoiceAttachmentMessage;
import app.message2.MessageManager;
import app.obdefen.PpcpBridge;
import app.settings.SettingsStore;
import app.task.TaskManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.UserCardManager;

/**
 * Has no fields and only static methods, so a call never depends on an earlier call to this class.
 */
public class ChatsceneRequest {
    /**
     * The rookie id is the only parameter, sent under _rookieID.
     */
    public static void addAccompanyInvite(int rookieId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_rookieID", rookieId);
        PpcpBridge.requestWithParams("addAccompanyInvite", params);
    }

    //chatscene
    public static void chatsceneAction(int recverID, int chatsceneID, int cancelAction) {
        // Gender is read from the master user's card at call time rather than passed in.
        // chatsceneID is sent under _actionID, cancelAction under _module, and _phoneOS is the
        // constant 1.
        Map<String, Object> params = new HashMap<>();
        params.put("_gender", UserCardManager.getMasterCard().getGenderType());
        params.put("_phoneOS", 1);
        params.put("_peerID", recverID);
        params.put("_actionID", chatsceneID);
        params.put("_module", cancelAction);
        params.put("_userName", MasterManager.getMasterName());
        PpcpBridge.requestWithParams("chatsceneAction", params);
    }

    /**
     * Passes null to request instead of building a map. querySayHelloCnt below is also
     * parameterless but sends an empty map.
     */
    public static void checkMsg() {
        PpcpBridge.request("checkMsg", null);
    }

    public static void dealAccompanyInvite(int rookieId, int flag) {
        // The rookieId argument goes under _tutorID and flag under _opType, so callers must pass
        // the id that this key carries.
        Map<String, Object> params = new HashMap<>();
        params.put("_tutorID", rookieId);
        params.put("_opType", flag);
        PpcpBridge.requestWithParams("dealAccompanyInvite", params);
    }

    //获取消息列表
    public static void getMsgCache(int userId) {
        // Only the user id is sent, and this method returns no list.
        Map<String,Object> params = new HashMap<>();
        params.put("_userID",userId);
        PpcpBridge.requestWithParams("getMsgCache",params);
    }

    public static void getRecomRoomList(int userId, int gender, int mGrade, int source) {
        // The argument order differs from the key order. For example, a call of (7, 1, 3, 2) sends
        // _userID 7, _gender 1, _grade 3 and _type 2, because source maps to _type and mGrade to
        // _grade.
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userId);
        params.put("_gender", gender);
        params.put("_type", source);
        params.put("_grade", mGrade);
        PpcpBridge.requestWithParams("getRecomRoomList", params);
    }

    public static void giveUpRookie(int rookieId) {
        // Same single-key shape as addAccompanyInvite, under another command name.
        Map<String, Object> params = new HashMap<>();
        params.put("_rookieID", rookieId);
        PpcpBridge.requestWithParams("giveUpRookie", params);
    }

    public static void queryChatscene(int recverID) {
        // The receiver id is sent under _peerID and is the only parameter.
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", recverID);
        PpcpBridge.requestWithParams("queryChatscene", params);
    }

    public static void querySayHelloCnt() {
        // An empty map is sent rather than null, so the bridge gets a parameter object with no
        // keys.
        Map<String, Object> params = new HashMap<>();
        PpcpBridge.requestWithParams("querySayHelloCnt", params);
    }

    public static void sayHello(String textHello, int count, JSONArray customFilter) {
        // The greeting text goes under _userName, count under _gender and the filter array
        // unchanged under _list, with _phoneOS fixed at 1. A null customFilter is stored as a null
        // value, which HashMap permits.
        Map<String, Object> params = new HashMap<>();
        params.put("_userName", textHello);
        params.put("_gender", count);
        params.put("_phoneOS", 1);
        params.put("_list", customFilter);
        PpcpBridge.requestWithParams("sayHello", params);
    }

    public static void selectFeedbackQuestion(int feedId, int questionId) {
        // Both ids are passed through without any checks.
        Map<String, Object> params = new HashMap<>();
        params.put("_feedbackID", feedId);
        params.put("_questionID", questionId);
        PpcpBridge.requestWithParams("selectFeedbackQuestion", params);
    }

    public static void sendFeedback(Message2 message) {
        // Media type, the message's extra value under _isMatch, and the seq id are always sent.
        // The braced blocks below add keys only for the data parts the message holds, and each
        // brace scope keeps its local variable from reaching the next block.
        Map<String, Object> params = new HashMap<>();
        params.put("_mediaType", message.getMediaType());
        params.put("_isMatch", message.getExtra());
        params.put("_seqID", message.getSeqId());

        {
            // Without a TextData part no _content key is added at all. Unlike sendMsg, this method
            // has no empty-string fallback.
            TextData textData = message.findData(TextData.class);
            if (textData != null) {
                params.put("_content", textData.getText());
            }
        }
        {
            PictureAttachmentData pictureAttachmentData = message.findData(PictureAttachmentData.class);
            // A picture part contributes both its file name and its wp path.
            if (pictureAttachmentData != null) {
                params.put("_fileName", pictureAttachmentData.getFileName());
                params.put("_filePath", pictureAttachmentData.getWpPath());
            }
        }

        {
            DisplayItemData displayItemData = message.findData(DisplayItemData.class);
            // The twelve DisplayItemData values are sent under keys named unlike their getters;
            // for example, the title goes to _userName, getLevel to _phoneOS and getStatusCode to
            // _contribute. Any change must keep this exact getter-to-key pairing. None of these
            // keys are set by the blocks above, so nothing earlier is replaced.
            if (displayItemData != null) {
                params.put("_userName", displayItemData.getTitle());
                params.put("_phoneOS", displayItemData.getLevel());
                params.put("_phoneNum", displayItemData.getCoverUrl());
                params.put("_phoneOSVer", displayItemData.getIconUrl());
                params.put("_phoneType", displayItemData.getSummary());
                params.put("_clientVersion", displayItemData.getCount());
                params.put("_wealthValue", displayItemData.getCreateTime());
                params.put("_wealthLevel", displayItemData.getSubtitle());
                params.put("_gradeValue", displayItemData.getUpdateTime());
                params.put("_gradeLevel", displayItemData.getContent());
                params.put("_charm", displayItemData.getRank());
                params.put("_contribute", displayItemData.getStatusCode());
            }
        }

        PpcpBridge.requestWithParams("sendFeedback", params);
    }


    public static void sendMsg(int recverID, Message2 message, int setID, long wealth, int grade, int charm, int gender, int module) {
        // Plain fields go into params, while per-part attachment details are gathered in one
        // JSONObject sent under _exInfo. The sender's id and name come from MasterManager, and
        // wealth, grade, charm and gender come from the arguments.
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", MasterManager.getMasterId());
        params.put("_userName", MasterManager.getMasterName());
        params.put("_wealth", wealth);
        params.put("_grade", grade);
        params.put("_charm", charm);
        params.put("_gender", gender);
        params.put("_recverID", recverID);
        params.put("_seqID", message.getSeqId());
        params.put("_chatsceneID", setID);
        // The flag is 1 only when the receiver has chat-scene music and the per-pair music state
        // for the master and the receiver is also set. Either check being false sends 0.
        boolean willAutoPlayBgm = SettingsStore.isChatSceneMusicHave(recverID) && SettingsStore.isChatSceneMusicStateFlag(MasterManager.getMasterId(), recverID);
        params.put("_chatBgm", willAutoPlayBgm ? 1 : 0);
        params.put("_fromModule", module);
        // Filled by the blocks below and serialized only after the try. Whatever was added before
        // a JSONException is therefore still sent.
        JSONObject object = new JSONObject();
        try {
            // A message type of 0 is sent as 101; any other value, such as 3, is sent unchanged.
            if (message.getMsgType() == 0) {
                params.put("_smsType", 101);
            } else {
                params.put("_smsType", message.getMsgType());
            }

            params.put("_mediaType", message.getMediaType());

            // When the receiver passes the apprentice check, rd is set to 1 and the seq id and
            // receiver are handed to MessageManager.setSeqIdMapping before any part is read.
            if (TaskManager2.isApprenticeAccepted(recverID)) {
                object.put("rd", 1);
                MessageManager.setSeqIdMapping(message.getSeqId(), recverID);
            }


            CommonContentMessage commonContentMessage = message.findData(CommonContentMessage.class);
            // Extra data and tag data both hang off the common content part. Each is serialized
            // only when non-null, into ex_obj and cst_obj respectively.
            if (commonContentMessage != null) {
                if (commonContentMessage.getExtraData() != null) {
                    object.put("ex_obj",commonContentMessage.getExtraData().toJson());
                }

                TagMessage tagMessage = commonContentMessage.getTagData();
                if(tagMessage!=null) {
                    object.put("cst_obj",tagMessage.toJson2());
                }
            }

            TextData textData = message.findData(TextData.class);
            // _smsContent may be written up to three times: by text, then long text, then
            // shared-moment content. When a message carries several of these parts, the later one
            // replaces the earlier.
            if (textData != null) {
                params.put("_smsContent", textData.getText());
            }
            LongTextAttachmentData longTextAttachmentData = message.findData(LongTextAttachmentData.class);
            // Long text also sets f and p in the JSON. The voice, reply-voice, picture and emoji
            // blocks reuse these short keys, and JSONObject.put replaces an existing key, so the
            // last present part wins.
            if (longTextAttachmentData != null) {
                params.put("_smsContent", longTextAttachmentData.getLongText());
                object.put("f", longTextAttachmentData.getFileName());
                object.put("p", longTextAttachmentData.getWpPath());
            }
            VoiceAttachmentMessage voiceAttachmentData = message.findData(VoiceAttachmentMessage.class);
            // t is shared with the reply-voice and shared-moment blocks. For example, a voice part
            // followed by a shared moment leaves t holding the moment's type.
            if (voiceAttachmentData != null) {
                object.put("f", voiceAttachmentData.getFileName());
                object.put("p", voiceAttachmentData.getWpPath());
                object.put("t", voiceAttachmentData.getDisplayType());
            }
            ReplyVoiceMessage replyVoiceMessageData = message.findData(ReplyVoiceMessage.class);
            // Same three keys as the voice block, so a reply-voice part replaces a voice part's f,
            // p and t.
            if (replyVoiceMessageData != null) {
                object.put("f", replyVoiceMessageData.getFileName());
                object.put("p", replyVoiceMessageData.getWpPath());
                object.put("t", replyVoiceMessageData.getDisplayType());
            }

            PictureAttachmentData pictureData = message.findData(PictureAttachmentData.class);
            // ar is set here from the display style and may be overwritten by the video attachment
            // type, then by TextData2's align value.
            if (pictureData != null) {
                object.put("f", pictureData.getFileName());
                object.put("p", pictureData.getWpPath());
                object.put("ar", pictureData.getDisplayStyle());
            }

            VideoAttachmentMessage videoAttachmentData = message.findData(VideoAttachmentMessage.class);
            // Video uses its own fn, wp and v_ keys, so it leaves f and p untouched but does
            // replace ar.
            if (videoAttachmentData != null) {
                object.put("ar", videoAttachmentData.getAttachmentType2());
                object.put("dt", videoAttachmentData.getDisplayType());
                object.put("fn", videoAttachmentData.getFileName());
                object.put("wp", videoAttachmentData.getWpPath());
                object.put("v_fs", videoAttachmentData.getFileSize());
                object.put("v_fn", videoAttachmentData.getFileName2());
                object.put("v_wp", videoAttachmentData.getWaterPic());
            }
            TextData2 textData2 = message.findData(TextData2.class);
            // The text part's id goes under id, its align type under at and its align value under
            // ar, which is the last writer of ar.
            if (textData2 != null) {
                object.put("id", textData2.getTextId());
                object.put("at", textData2.getAlignType());
                object.put("ar", textData2.getAlignValue());
            }

            EmojiData emojiData = message.findData(EmojiData.class);
            // The emoji id is written twice, under p and s_msg_ej, and its name under f, replacing
            // any file values set above.
            if (emojiData != null) {
                object.put("p", emojiData.getId3());
                object.put("f", emojiData.getName());
                object.put("st", emojiData.getType3());
                object.put("s_msg_ej",emojiData.getId3());
            }
            ShareLinkData shareLinkData = message.findData(ShareLinkData.class);
            // Link title, content and url use keys that no other block touches.
            if(shareLinkData!=null) {
                object.put("slt", shareLinkData.getTitle());
                object.put("slc", shareLinkData.getContent());
                object.put("slu",shareLinkData.getUrl());
            }
            ShareMomentData shareMomentData = message.findData(ShareMomentData.class);
            // Besides its JSON keys, this block replaces _smsContent in params with the moment's
            // content. Its tid and i can be replaced by AgreeData's topic id below.
            if(shareMomentData!=null) {
                object.put("uid",shareMomentData.getUserId());
                object.put("tid",shareMomentData.getTopicId());
                object.put("i",shareMomentData.getMomentId());
                object.put("t",shareMomentData.getType2());
                params.put("_smsContent", shareMomentData.getContent());
            }
            DisplayItemData displayItemData = message.findData(DisplayItemData.class);
            // The same twelve display values as sendFeedback, but placed under short i_ prefixed
            // JSON keys instead of top-level params.
            if(displayItemData!=null) {
                object.put("i_un",displayItemData.getTitle());
                object.put("i_po",displayItemData.getLevel());
                object.put("i_pn",displayItemData.getCoverUrl());
                object.put("i_pov",displayItemData.getIconUrl());
                object.put("i_pt",displayItemData.getSummary());
                object.put("i_cv",displayItemData.getCount());
                object.put("i_wv",displayItemData.getCreateTime());
                object.put("i_wl",displayItemData.getSubtitle());
                object.put("i_gv",displayItemData.getUpdateTime());
                object.put("i_gl",displayItemData.getContent());
                object.put("i_c",displayItemData.getRank());
                object.put("i_cb",displayItemData.getStatusCode());
            }

            RevokeData revokeData = message.findData(RevokeData.class);
            // Session id and last delete time use keys that no other block reuses.
            if (revokeData != null) {
                object.put("sid", revokeData.getSessionId());
                object.put("ldt", revokeData.getLastDeleteTime());
            }
            GiftChatData giftChatData = message.findData(GiftChatData.class);
            // pid and pcnt are overwritten by AgreeData below when both parts are present.
            if(giftChatData!=null) {
                object.put("ggid",giftChatData.getGiverId());
                object.put("ggn",giftChatData.getGiverName());
                object.put("grid",giftChatData.getReceiverId());
                object.put("grn",giftChatData.getReceiverName());
                object.put("pid",giftChatData.getProductId());
                object.put("pt",giftChatData.getProductType());
                object.put("iid",giftChatData.getItemId());
                object.put("isid",giftChatData.getItemSubId());
                object.put("pcnt",giftChatData.getProductCnt());
                object.put("give_module",giftChatData.getGiveModule());
            }

            RoomUriData roomUriData = message.findData(RoomUriData.class);
            // Room id and room type go under ri and rt.
            if (roomUriData != null) {
                object.put("ri", roomUriData.getRoomId());
                object.put("rt", roomUriData.getRoomType());
            }
            OrnamentData ornamentMessageData = message.findData(OrnamentData.class);
            // Ornament values are read as fields rather than through getters.
            if (ornamentMessageData != null) {
                object.put("ornamentId", ornamentMessageData.ornamentId);
                object.put("ornamentType", ornamentMessageData.ornamentType);
                object.put("duration", ornamentMessageData.duration);
            }
            AgreeData agreeData = message.findData(AgreeData.class);
            // AgreeData shares pid, pcnt and tid with the gift and shared-moment blocks, and
            // because it runs later it wins on conflict.
            if (agreeData != null) {
                object.put("aid", agreeData.albumId);
                object.put("pid", agreeData.parentId);
                object.put("pcnt", agreeData.pictureCount);
                object.put("ft", agreeData.fileType);
                object.put("tid", agreeData.topicId);
                object.put("it", agreeData.itemType);
            }

            TagData2 tagData2 = message.findData(TagData2.class);
            // Tag name and tag id go under name and dst.
            if(tagData2!=null) {
                object.put("name",tagData2.getName());
                object.put("dst",tagData2.getTagId());
            }

            FeeInfo feeInfo = message.findData(FeeInfo.class);
            // The fee tag is sent only when above zero; a tag id of 0 or less leaves fm absent.
            if(feeInfo!=null && feeInfo.getTagId() >0){
                object.put("fm",feeInfo.getTagId());
            }
            ExpectData expectData = message.findData(ExpectData.class);
            // The expect part's attachment type is sent as exp_c next to its user and tag ids.
            if(expectData!=null){
                object.put("exp_uid",expectData.getUserId());
                object.put("exp_id",expectData.getTagId());
                object.put("exp_c",expectData.getAttachmentType());
            }

            TopicInviteData topicInviteData = message.findData(TopicInviteData.class);
            // Only added when the message carries a topic invite part.
            if(topicInviteData!=null){
                // 话题Id
                object.put("topic_id",topicInviteData.getTopicId());
                // 音视频频道号
                object.put("av",topicInviteData.getAvChannel());
                // 话题名称
                object.put("topic_name",topicInviteData.getTopicName());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialized after the try, so the JSON is attached even after an exception. A message
        // with no parts still yields the string "{}".
        params.put("_exInfo", object.toString());
        // A missing, null or empty content is replaced with an empty string, so the key is always
        // present. The cast needs every value stored under _smsContent to be a String.
        if (TextUtils.isEmpty((String) params.get("_smsContent"))) {
            params.put("_smsContent", "");
        }
        PpcpBridge.requestWithParams("sendMsg", params);
    }

    public static void setChatscene(int recverID, int chatsceneId) {
        // Sends the same identity fields as chatsceneAction: name, gender from the master card,
        // _phoneOS 1 and the peer. The scene id goes under _chatsceneID rather than _actionID, and
        // there is no module value.
        Map<String, Object> params = new HashMap<>();
        params.put("_userName", MasterManager.getMasterName());
        params.put("_gender", UserCardManager.getMasterCard().getGenderType());
        params.put("_phoneOS", 1);
        params.put("_peerID", recverID);
        params.put("_chatsceneID", chatsceneId);
        PpcpBridge.requestWithParams("setChatscene", params);
    }

    public static void setMaxRecvMsgID(long maxRecvMsgId) {
        // The id is passed as a long, so values beyond int range reach the bridge unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("_maxMsgID", maxRecvMsgId);
        PpcpBridge.requestWithParams("setMaxRecvMsgID", params);
    }
}
