/*
 * Turns raw JSON command callbacks for chat messages and notifications into model objects and
 * passes them to one shared ChatEventListener held in a static field. Each public handler takes a
 * userData int and a JSON string, reads the keys it needs, and calls the matching listener method;
 * most catch parse errors and only print or log them. Incoming chat messages from onRecvMsg and
 * onGetMsgCache go through jsonToMessage, which builds a Message2 from the parts chosen by
 * `_mediaType` and from the nested `_exInfo` JSON string. When isBlinkBoxMessage matches, delivery
 * waits until DollConfigManager has loaded that box's config. Several notifications store their
 * values in general-purpose holders such as RoomInfo and StatInfo, putting each value in a field
 * of unrelated meaning.
 */
package api.cpp.response;

import app.chatroom.ChatRoomManager;
import app.chatroom.DollConfigManager;

import android.text.TextUtils;

import app.model.SeatGroup;

import app.message.data.ActionData;
import app.message.data.ApprenticeReadData;
import app.message.data.ArticleData;
import app.message.data.AnswerData;
import app.message.data.BubbleData;
import app.message.data.CommonContentExtraData;
import app.message.data.CommonContentMessage;
import app.message.data.EmojiData;
import app.message.data.ExpectData;
import app.message.data.FeeInfo;
import app.message.data.GameChatData;
import app.message.data.GiftChatData;
import app.message.data.LongTextAttachmentData;
import app.message.data.MatchFeedbackData;
import app.message.data.MedalRecvData;
import app.message.data.TextData2;
import app.message.data.Message2;
import app.message.data.MessageData;
import app.message.data.MomentPushMessage;
import app.message.data.OrnamentData;
import app.message.data.PictureAttachmentData;
import app.message.data.AgreeData;
import app.message.data.RecommendRoomInfo;
import app.message.data.ReplyVoiceMessage;
import app.message.data.RevokeData;
import app.message.data.RingData;
import app.message.data.RoomInfo;
import app.message.data.RoomUriData;
import app.message.data.ShareLinkData;
import app.message.data.ShareMomentData;
import app.message.data.StatInfo;
import app.message.data.TagMessage;
import app.message.data.TextData;
import app.message.data.TipsData;
import app.message.data.TopicInviteData;
import app.message.data.TutorTaskItem;
import app.message.data.VideoAttachmentMessage;
import app.message.data.VoiceAttachmentMessage;

import app.context.AppContext;

import app.log.Log2;

import app.size.JsonUtils;

import api.sync.GsonHolder;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import com.google.gson.Gson;

import privilege.PrivilegeNewData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.NotificationHelper;

import app.message2.ChatEventListener;
import app.message2.MessageEventHandler;
import app.message2.MessageFactory;

/**
 * Every member is static, so the class is used only through its static handlers and is never
 * instantiated here.
 */
public class MessageResponse {

    /**
     * Listener that receives every parsed result. It is assigned when the class loads and nothing
     * in this class reassigns it, so handlers that check it for null behave the same as those that
     * call it directly.
     */
    private static ChatEventListener sIMessageResponse = new MessageEventHandler();

    /**
     * 对盲盒消息数据封装
     */
    private static void fillBlinkBoxData(JSONObject msgJson, Message2 message) throws
            JSONException {
        // The lookup uses the `blind_box` id from the JSON passed in, which is the parsed
        // `_exInfo` when jsonToMessage calls this. onRecvMsg and onGetMsgCache first call
        // loadBlinkBoxConfig and only reach this code from its callback.
        SeatGroup blinkBoxConfig = DollConfigManager.getBlinkBoxConfig(msgJson.optInt
                ("blind_box"));
        // A missing config ends in a NullPointerException rather than a JSONException. It passes
        // up through jsonToMessage and is caught by the catch (Exception) in onRecvMsgHandle or
        // onGetMsgCacheHandle, so the message is dropped after the error is logged.
        if (blinkBoxConfig == null) {
            Log2.error("MessageResponse", "jsonToMessage BlinkBox is null");
            throw new NullPointerException("jsonToMessage BlinkBox is null");
        }
        String msgContent;
        // When the receiver is the current master user, the box's code becomes the text. Otherwise
        // a localized sentence is built from `recver_name` and the box name; if `recver_name` is
        // missing, getString throws and the message is lost.
        if (msgJson.optInt("recver_id") == MasterManager.getMasterId()) {
            msgContent = blinkBoxConfig.getCode();
        } else {
            msgContent = AppContext.getFormattedString(R.string
                            .vst_string_message_blind_box, msgJson.getString("recver_name"),
                    blinkBoxConfig.getName());
        }
        message.addData(new TextData(msgContent));
    }

    /**
     * `_exInfo` arrives as a JSON string inside the outer JSON, so it is parsed a second time.
     * optInt gives 0 when `blind_box` is absent.
     */
    private static int getBlinkBoxId(JSONObject msgJson) throws JSONException {
        return new JSONObject(msgJson.getString("_exInfo"))
                .optInt("blind_box");
    }

    /**
     * getInt throws when `_mediaType` is missing. Both callers catch Exception, so such input is
     * dropped before any config load starts.
     */
    private static boolean isBlinkBoxMessage(JSONObject msgJson) throws JSONException {
        int mediaType = msgJson.getInt("_mediaType");
        return mediaType == 101;
    }

    /**
     * Builds one Message2 from a single message JSON. `_smsID`, `_leaveDT`, `_senderID`,
     * `_senderName`, `_exInfo`, `_smsType` and `_mediaType` are required, and a missing one throws
     * JSONException before any part is added. The fromMessageCacheContext flag is only copied into
     * RoomUriData parts, marking whether they came from the message cache.
     */
    private static Message2 jsonToMessage(JSONObject messageJson,
                                           boolean fromMessageCacheContext) throws JSONException {
        long smsId = JsonUtils.getLong(messageJson, "_smsID");
        int leaveTime = messageJson.getInt("_leaveDT");
        int senderId = messageJson.getInt("_senderID");
        String senderName = messageJson.getString("_senderName");
        JSONObject exInfoObj = new JSONObject(messageJson.getString("_exInfo"));
        int smsType = messageJson.getInt("_smsType");
        int mediaType = messageJson.getInt("_mediaType");
        long sendStaId = messageJson.optLong("_sendStaID");

        Message2 message = new Message2();
        message.setSmsId(smsId);
        // Each conversion takes a fresh sequence id from MessageFactory, so converting the same
        // JSON twice yields two messages with different seq ids.
        message.setSeqId(MessageFactory.nextSeqId());
        message.setLeaveTime(leaveTime);
        message.setUserId(senderId);
        message.setUserName(senderName);
        message.setMsgType(smsType);
        message.setMediaType(mediaType);
        message.setSendStaId(sendStaId);

        // Only the stored message type is rewritten, from 101 to 0. The local smsType keeps 101,
        // which the `smsType == 11` test below still reads.
        if (smsType == 101) {
            message.setMsgType(0);
        }

        // The media type decides which data parts are appended, in order, to the message. The
        // default branch turns any unlisted value into an "unsupported" tip.
        switch (mediaType) {
            case 0:
                // With media type 0, sms type 11 carries a privilege payload instead of text;
                // `s_prvlg_type`, `s_prvlg_data` and `_smsContent` are all required.
                if (smsType == 11) {
                    PrivilegeNewData privilegeInfo = new PrivilegeNewData();
                    privilegeInfo.setPrivilegeType(exInfoObj.getInt("s_prvlg_type"));
                    privilegeInfo.setContent(messageJson.getString("_smsContent"));
                    privilegeInfo.setPrivilegeData(exInfoObj.getString("s_prvlg_data"));
                    message.addData(privilegeInfo);
                } else {
                    // When `ri` is present, the text comes from a localized invite string and
                    // `_smsContent` is ignored. Without `ri`, `_smsContent` is required.
                    if (exInfoObj.has("ri")) {
                        TextData textData = new TextData(AppContext.getAppContext().getString(R
                                .string.vst_string_join_room_invite_introduce));
                        setCommonContentData(exInfoObj, textData);
                        message.addData(textData);
                    }else {
                        TextData textData = new TextData(messageJson.getString("_smsContent"));
                        setCommonContentData(exInfoObj, textData);
                        message.addData(textData);
                    }
                    // A `tid` key changes the message type to 10001 and adds an ActionData. `addr`
                    // is then required while `sn` and `highlight` fall back to empty strings.
                    if (exInfoObj.has("tid")) {
                        message.setMsgType(10001);
                        ActionData action = new ActionData();
                        action.setTargetId(exInfoObj.getInt("tid"));
                        action.setSerialNumber(exInfoObj.optString("sn"));
                        action.setAddress(exInfoObj.getString("addr"));
                        action.setHighlight(exInfoObj.optString("highlight"));
                        message.addData(action);
                    }
                    // The RoomUriData added here is what the receive handlers look up with
                    // findData to decide whether to suppress the message.
                    if (exInfoObj.has("ri")) {
                        RoomUriData roomUriData = new RoomUriData();
                        roomUriData.setRoomId(exInfoObj.optInt("ri"));
                        roomUriData.setRoomType(exInfoObj.optInt("rt"));
                        roomUriData.setCacheMsg(fromMessageCacheContext);
                        message.addData(roomUriData);
                    }
                    if (exInfoObj.has("slc")) {
                        ShareLinkData shareLinkData = new ShareLinkData();
                        shareLinkData.setTitle(exInfoObj.optString("slt"));
                        shareLinkData.setContent(exInfoObj.optString("slc"));
                        shareLinkData.setUrl(exInfoObj.optString("slu"));
                        message.addData(shareLinkData);
                    }
                    // A `mid` key also sets message type 10001; `ms` is required alongside it.
                    if (exInfoObj.has("mid")) {
                        message.setMsgType(10001);
                        MedalRecvData medalRecvData = new MedalRecvData();
                        medalRecvData.setMedalId(exInfoObj.getInt("mid"));
                        medalRecvData.setMedalScore(exInfoObj.getInt("ms"));
                        message.addData(medalRecvData);
                    }
                }
                break;
            case 1: {
                String textContent = messageJson.optString("_smsContent");
                // The optional caption is added only when it is non-blank. For example, "  " trims
                // to "" and is skipped, and a missing key gives "" from optString.
                if (!TextUtils.isEmpty(textContent) && !TextUtils.isEmpty(textContent.trim())) {
                    message.addData(new TextData(textContent));
                }
                VoiceAttachmentMessage msgVoice = new VoiceAttachmentMessage();
                msgVoice.setFileName(exInfoObj.getString("f"));
                msgVoice.setWpPath(exInfoObj.getString("p"));
                msgVoice.setDisplayType(exInfoObj.getInt("t"));
                setCommonContentData(exInfoObj, msgVoice);
                message.addData(msgVoice);
                break;
            }
            case 2: {
                // The constructor argument here is 2, the same as in case 11, while case 27 passes
                // 8; the rest of the picture mapping is identical.
                PictureAttachmentData attachmentData = new PictureAttachmentData(2);
                attachmentData.setFileName(exInfoObj.getString("f"));
                attachmentData.setWpPath(exInfoObj.getString("p"));
                attachmentData.setDisplayStyle(exInfoObj.optInt("ar"));
                setCommonContentData(exInfoObj, attachmentData);
                message.addData(attachmentData);
                break;
            }
            case 3: {
                LongTextAttachmentData textAttachment = new LongTextAttachmentData();
                textAttachment.setFileName(exInfoObj.getString("f"));
                textAttachment.setWpPath(exInfoObj.getString("p"));
                textAttachment.setLongText(messageJson.getString("_smsContent"));
                setCommonContentData(exInfoObj, textAttachment);
                message.addData(textAttachment);
                break;
            }
            // Media types 4 and 35 share one emoji mapping. Every key is read with optInt, so
            // absent keys become 0 rather than failing the message.
            case 4:
            case 35: {
                EmojiData emojiData = new EmojiData();
                emojiData.setId2(exInfoObj.optInt("p"));
                emojiData.setName(exInfoObj.optInt("f"));
                emojiData.setType3(exInfoObj.optInt("st"));
                setCommonContentData(exInfoObj, emojiData);
                message.addData(emojiData);
                break;
            }
            // Video uses different key names from the other attachments: `fn`, `wp` and `v_wp` are
            // required, and the others default to 0 or "".
            case 6: {
                VideoAttachmentMessage videoMessage = new VideoAttachmentMessage();
                videoMessage.setAttachmentType(exInfoObj.optInt("ar"));
                videoMessage.setDisplayType(exInfoObj.optInt("dt"));
                videoMessage.setFileName(exInfoObj.getString("fn"));
                videoMessage.setWpPath(exInfoObj.getString("wp"));
                videoMessage.setFileSize(exInfoObj.optLong("v_fs"));
                videoMessage.setFileName2(exInfoObj.optString("v_fn"));
                videoMessage.setWaterPic(exInfoObj.getString("v_wp"));
                setCommonContentData(exInfoObj, videoMessage);
                message.addData(videoMessage);
                break;
            }
            // A plain tip whose content is `_smsContent` and whose tip type is 0; no `_exInfo` key
            // is read.
            case 8: {
                TipsData contentTips = new TipsData();
                contentTips.setContent(messageJson.getString("_smsContent"));
                contentTips.setTipType(0);
                message.addData(contentTips);
                break;
            }
            // Unlike case 2, this picture gets no common extra or tag data. The text, article and
            // action parts that follow may be added after it.
            case 11: {
                PictureAttachmentData imageData = new PictureAttachmentData(2);
                imageData.setFileName(exInfoObj.getString("f"));
                imageData.setWpPath(exInfoObj.getString("p"));
                imageData.setDisplayStyle(exInfoObj.optInt("ar"));
                message.addData(imageData);
                // Because && binds tighter than ||, the sn line is added when `sn` exists and
                // `sn_show` is either absent or equal to 1. For example, `sn_show` 0 skips it, and
                // no `sn_show` key adds it.
                if (exInfoObj.has("sn") && (exInfoObj.has("sn_show")
                        && exInfoObj.getInt("sn_show") == 1 || !exInfoObj.has("sn_show"))) {
                    // Data id 1 marks the sn line and id 2 marks the content line.
                    MessageData snData = new TextData(exInfoObj.getString("sn"));
                    snData.setId(1);
                    message.addData(snData);
                }
                if (messageJson.has("_smsContent")) {
                    MessageData contentData = new TextData(messageJson.getString("_smsContent"));
                    contentData.setId(2);
                    message.addData(contentData);
                }
                if (exInfoObj.has("other_list")) {
                    JSONArray otherList = exInfoObj.getJSONArray("other_list");
                    for (int i = 0; i < otherList.length(); i++) {
                        JSONObject otherJson = otherList.getJSONObject(i);
                        ArticleData articleData = new ArticleData();
                        ActionData articleAction = new ActionData();
                        // When an entry has no `tid`, its target defaults to 4. `url` and `title`
                        // are required, so a single bad entry throws and discards the whole
                        // message.
                        articleAction.setTargetId(otherJson.optInt("tid", 4));
                        articleAction.setAddress(otherJson.getString("url"));
                        articleAction.setSerialNumber(otherJson.getString("title"));
                        articleData.setArticle(articleAction);
                        articleData.setContent(otherJson.optString("c"));
                        articleData.setPageTag(otherJson.optString("p"));
                        articleData.setFlag(otherJson.optString("f"));
                        message.addData(articleData);
                    }
                }
                // This action has no highlight, and unlike media type 0 it leaves the message type
                // unchanged.
                if (exInfoObj.has("tid")) {
                    ActionData action = new ActionData();
                    action.setTargetId(exInfoObj.getInt("tid"));
                    action.setSerialNumber(exInfoObj.optString("sn"));
                    action.setAddress(exInfoObj.getString("addr"));
                    message.addData(action);
                }
                break;
            }
            // Media types 19 and 23 add a room uri that also carries `pi` and `pp`. Without `ri`,
            // the switch adds no part for this message.
            case 19:
            case 23:
                if (exInfoObj.has("ri")) {
                    RoomUriData roomUriData = new RoomUriData();
                    roomUriData.setRoomId(exInfoObj.optInt("ri"));
                    roomUriData.setPcmsAddr(JsonUtils.getLong(exInfoObj, "pi"));
                    roomUriData.setPcmsPort(exInfoObj.optInt("pp"));
                    roomUriData.setRoomType(exInfoObj.optInt("rt"));
                    roomUriData.setCacheMsg(fromMessageCacheContext);
                    message.addData(roomUriData);
                }
                break;
            // Same layout as case 1, but the attachment is a ReplyVoiceMessage; `f`, `p` and `t`
            // are required.
            case 31: {
                String voiceTextContent = messageJson.optString("_smsContent");
                if (!TextUtils.isEmpty(voiceTextContent) && !TextUtils.isEmpty
                        (voiceTextContent.trim())) {
                    message.addData(new TextData(voiceTextContent));
                }
                ReplyVoiceMessage voice = new ReplyVoiceMessage();
                voice.setFileName(exInfoObj.getString("f"));
                voice.setWpPath(exInfoObj.getString("p"));
                voice.setDisplayType(exInfoObj.getInt("t"));
                setCommonContentData(exInfoObj, voice);
                message.addData(voice);
                break;
            }
            // The blink box fields are read from the parsed `_exInfo`, not from the outer message
            // JSON.
            case 101:
                fillBlinkBoxData(exInfoObj, message);
                break;
            // The OrnamentData constructor takes type before id; all three values default to 0
            // when absent.
            case 26:
            case 34: {
                int ornamentId = exInfoObj.optInt("ornamentId");
                int ornamentType = exInfoObj.optInt("ornamentType");
                int duration = exInfoObj.optInt("duration");
                message.addData(new OrnamentData(ornamentType, ornamentId, duration));
                break;
            }
            case 40: {
                TopicInviteData topicData = new TopicInviteData();
                topicData.setTopicId(exInfoObj.optInt("topic_id"));
                topicData.setAvChannel(exInfoObj.optString("av"));
                topicData.setTopicName(exInfoObj.optString("topic_name"));
                message.addData(topicData);
                break;
            }
            // All six agree fields are optional and become 0 when absent; `aid` is read as a long.
            case 41: {
                long aid = exInfoObj.optLong("aid");
                int pid = exInfoObj.optInt("pid");
                int pcnt = exInfoObj.optInt("pcnt");
                int ft = exInfoObj.optInt("ft");
                int tid = exInfoObj.optInt("tid");
                int it = exInfoObj.optInt("it");
                message.addData(new AgreeData(aid, pid, pcnt, ft, tid, it));
                break;
            }
            case 15: {
                GameChatData gameChatData = new GameChatData();
                gameChatData.setPairId(exInfoObj.getInt("pid"));
                gameChatData.setContent(messageJson.getString("_smsContent"));
                message.addData(gameChatData);
                break;
            }
            case 16: {
                ShareMomentData shareMomentData = new ShareMomentData();
                shareMomentData.setUserId(exInfoObj.getInt("uid"));
                shareMomentData.setTopicId(exInfoObj.getString("tid"));
                shareMomentData.setMomentId(exInfoObj.getString("i"));
                shareMomentData.setType2(exInfoObj.getInt("t"));
                shareMomentData.setContent(messageJson.getString("_smsContent"));
                message.addData(shareMomentData);
                break;
            }
            // A revoke produces two parts: the revoke details (`ldt` and `sid` are required) and a
            // fixed tip of type 10.
            case 17: {
                RevokeData revokeData = new RevokeData();
                revokeData.setLastDeleteTime(exInfoObj.getInt("ldt"));
                revokeData.setSessionId(JsonUtils.getLong(exInfoObj, "sid"));
                message.addData(revokeData);
                message.addData(new TipsData(10));
                break;
            }
            case 18: {
                GiftChatData giftChatData = new GiftChatData();
                giftChatData.setGiverId(exInfoObj.getInt("ggid"));
                giftChatData.setGiverName(exInfoObj.getString("ggn"));
                giftChatData.setReceiverId(exInfoObj.getInt("grid"));
                giftChatData.setReceiverName(exInfoObj.getString("grn"));
                giftChatData.setProductId(exInfoObj.getInt("pid"));
                giftChatData.setProductCnt(exInfoObj.getInt("pcnt"));
                giftChatData.setProductType(exInfoObj.optInt("pt"));
                giftChatData.setItemId(exInfoObj.optInt("iid"));
                giftChatData.setItemSubId(exInfoObj.optInt("isid"));
                giftChatData.setGiveModule(exInfoObj.optInt("give_module"));
                setCommonContentData(exInfoObj, giftChatData);
                message.addData(giftChatData);
                break;
            }
            // Media type 25 adds a share link only when `slc` exists; otherwise the switch adds no
            // part.
            case 25:
                if (exInfoObj.has("slc")) {
                    ShareLinkData shareLinkData = new ShareLinkData();
                    shareLinkData.setTitle(exInfoObj.optString("slt"));
                    shareLinkData.setContent(exInfoObj.optString("slc"));
                    shareLinkData.setUrl(exInfoObj.optString("slu"));
                    message.addData(shareLinkData);
                }
                break;
            case 27: {
                PictureAttachmentData pictureData = new PictureAttachmentData(8);
                pictureData.setFileName(exInfoObj.getString("f"));
                pictureData.setWpPath(exInfoObj.getString("p"));
                pictureData.setDisplayStyle(exInfoObj.optInt("ar"));
                setCommonContentData(exInfoObj, pictureData);
                message.addData(pictureData);
                break;
            }
            // The same localized string is used as the text and as the tip content.
            // setHighlightCount receives a resolved color value. Parts are added in the order
            // moment push, tip, then text.
            case 28: {
                TextData textData = new TextData();
                textData.setText(AppContext.getAppContext().getString(R.string
                        .moment_push_tips));
                TipsData tipsData = new TipsData();
                tipsData.setTipType(0);
                tipsData.setContent(AppContext.getAppContext().getString(R.string
                        .moment_push_tips));
                tipsData.setHighlightText(AppContext.getAppContext().getString(R.string
                        .vst_string_moment_push_tips_highlight));
                tipsData.setHighlightCount(AppContext.getAppContext().getResources().getColor(R
                        .color.common_text_yellow));
                MomentPushMessage momentPushMessage = new MomentPushMessage();
                momentPushMessage.setUid(exInfoObj.getInt("uid"));
                momentPushMessage.setTid(exInfoObj.getString("tid"));
                message.addData(momentPushMessage);
                message.addData(tipsData);
                message.addData(textData);
                break;
            }
            // TextData2 takes the string `id` and the integers `at` and `ar`, each defaulting to
            // "" or 0.
            case 29:
                message.addData(new TextData2(exInfoObj.optString("id"),
                        exInfoObj.optInt("at"), exInfoObj.optInt("ar")));
                break;
            // For an unlisted media type, an "unsupported" tip is added and the media type is
            // overwritten with 8, the same value case 8 uses, so the received media type is not
            // kept on the message.
            default: {
                TipsData unsupportedTips = new TipsData();
                unsupportedTips.setTipType(7);
                message.addData(unsupportedTips);
                message.setMediaType(8);
                break;
            }
        }

        // The extras below are checked for every media type, including the default branch, and are
        // appended after the parts from the switch.
        if (exInfoObj.has("s_msg_bb")) {
            BubbleData bubbleData = new BubbleData(exInfoObj.getInt("s_msg_bb"));
            message.addData(bubbleData);
        }
        if (exInfoObj.has("rd")) {
            // The first constructor argument is the fixed value 41; the read value `rd` defaults
            // to 0.
            ApprenticeReadData apprenticeReadData = new ApprenticeReadData(41, exInfoObj.optInt("rd"));
            message.addData(apprenticeReadData);
        }
        if (exInfoObj.has("fm")) {
            // The key must exist, but optInt turns a non-numeric `fm` into 0 instead of throwing.
            FeeInfo feeInfo = new FeeInfo(exInfoObj.optInt("fm", 0));
            message.addData(feeInfo);
        }

        // Only `exp_id` gates this part; a missing `exp_uid` gives 0 and a missing `exp_c` gives
        // an empty cover.
        if (exInfoObj.has("exp_id")) {
            int uid = exInfoObj.optInt("exp_uid", 0);
            long expectId = exInfoObj.optLong("exp_id", 0L);
            String expectCover = exInfoObj.optString("exp_c", "");
            message.addData(new ExpectData(uid, expectId, expectCover));
        }

        // Unlike the other extras, `ring` is read with getInt, so a non-numeric value throws and
        // discards the whole message.
        if (exInfoObj.has("ring")) {
            RingData ringData = new RingData();
            ringData.setRing(exInfoObj.getInt("ring"));
            message.addData(ringData);
        }
        return message;
    }

    /**
     * 陪伴邀请通知，携带新手id
     */
    public static void onAddAccompanyInvite(int userData, String cmdParamJson) {
        // If parsing fails, rookieid stays 0 and the listener is still called with that 0.
        int rookieid = 0;
        try {
            JSONObject josn = new JSONObject(cmdParamJson);
            rookieid = josn.getInt("_rookieID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sIMessageResponse != null) {
            sIMessageResponse.onAddAccompanyInvite(userData, rookieid);
        }
    }

    /**
     * 通话记录通知
     */
    public static void onCallRecordNotify(int userData, String cmdParamJson) {
        // The call fields are stored in StatInfo counters: share count holds the record state,
        // reply count the callee, like count the caller, collect count the call time, view count
        // the talk duration, and read the video flag. If any required key is missing, nothing is
        // forwarded.
        try {
            StatInfo statInfo = new StatInfo();
            JSONObject josn = new JSONObject(cmdParamJson);
            int callerId = josn.getInt("_callerID");
            int calleeId = josn.getInt("_calleeID");
            int recordState = josn.getInt("_recordState");
            int talkDur = josn.getInt("_talkDur");
            int callDt = josn.getInt("_callDT");
            int isvidieo = josn.optInt("_isVideoBegin");
            // Only the value 1 means the call began as video; 0, other values or an absent key all
            // give false.
            boolean isVideoBegin = isvidieo == 1;

            statInfo.setShareCount(recordState);
            statInfo.setReplyCount(calleeId);
            statInfo.setLikeCount(callerId);
            statInfo.setCollectCount(callDt);
            statInfo.setViewCount(talkDur);
            statInfo.setRead(isVideoBegin);
            sIMessageResponse.onCallRecordNotify(statInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理陪伴邀请的结果通知
     */
    public static void onDealAccompanyInvite(int userData, String cmdParamJson) {
        // Both `_tutorID` and `_opType` are required; if either is missing, only the stack trace
        // is printed.
        try {
            Log2.debug("onDealAccompanyInvite json=" + cmdParamJson);
            JSONObject josn = new JSONObject(cmdParamJson);
            int tutorid = josn.getInt("_tutorID");
            int type = josn.getInt("_opType");
            sIMessageResponse.onDealAccompanyInvite(userData, tutorid, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取缓存的消息
     */
    public static void onGetMsgCache(int userData, String cmdParamJson) {
        // The transaction is ended before any checks, so it closes even when userData is nonzero
        // or the payload fails to parse. The key is built from the current master id.
        TransactionManager.endTransaction("getMessageCache_" + MasterManager
                .getMasterId(), null);
        // A nonzero userData ends the call here, and nothing is delivered.
        if (userData != 0) {
            return;
        }

        try {
            JSONObject messageJson = new JSONObject(cmdParamJson);
            int count = messageJson.getInt("_count");
            // A zero count returns before `_list` is read, so an empty cache needs no list key.
            if (count == 0) {
                return;
            }

            // `_list` holds a JSON array encoded as a string. Only its first entry is converted
            // and delivered here.
            String listString = messageJson.getString("_list");
            JSONArray listArray = new JSONArray(listString);
            final JSONObject msgJson = listArray.getJSONObject(0);
            // For a blink box message, delivery waits for the config load callback. msgJson is
            // final so the lambda can capture it.
            if (isBlinkBoxMessage(msgJson)) {
                DollConfigManager.loadBlinkBoxConfig(getBlinkBoxId(msgJson),
                        blindBox -> onGetMsgCacheHandle(msgJson));
            } else {
                onGetMsgCacheHandle(msgJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts with the cache flag set to true. The message is delivered unless all four
     * conditions hold: it has a room uri, ChatRoomManager.canSpeak() is true, the room type is 0,
     * and the room id equals the current room's id. For example, a type 0 uri for room 5 while in
     * room 5 with speaking allowed is dropped. Short-circuiting means getCurrentRoom() is only
     * called once the first three tests have passed.
     */
    private static void onGetMsgCacheHandle(JSONObject msgJson) {
        try {
            Message2 msg = jsonToMessage(msgJson, true);
            RoomUriData roomUri = msg.findData(RoomUriData.class);
            if (roomUri == null || !ChatRoomManager.canSpeak() ||
                    roomUri.getRoomType() != 0 || roomUri.getRoomId() != ChatRoomManager.getCurrentRoom().getId()) {
                sIMessageResponse.onRecvMsg(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取推荐列表的消息
     */
    public static void onGetRecomRoomList(int userData, String cmdParamJson) {
        // Each `_list` entry needs `_userID`, `_gender` and `_roomState`, and `_roomState` is
        // stored as the room type. Every item gets the same index, the top-level `_type`.
        try {
            Log2.debug("onGetRecomRoomList json=" + cmdParamJson);
            JSONObject josn = new JSONObject(cmdParamJson);
            int userId = josn.getInt("_userID");
            int count = josn.getInt("_count");

            int typeOrder = josn.optInt("_type");
            String lableList = josn.getString("_list");

            List<RecommendRoomInfo> recomRoomInfo = new ArrayList<>();
            JSONArray signleJson = new JSONArray(lableList);
            for (int i = 0, kSize = signleJson.length(); i < kSize; i++) {
                JSONObject callInfo = signleJson.getJSONObject(i);
                RecommendRoomInfo info = new RecommendRoomInfo();
                info.setUserId(callInfo.getInt("_userID"));
                info.setGender(callInfo.getInt("_gender"));
                info.setRoomType(callInfo.getInt("_roomState"));
                info.setIndex(typeOrder);
                recomRoomInfo.add(info);
            }
            // The reported `_count` is forwarded as received and is not derived from the list's
            // size.
            sIMessageResponse.onGetRecomRoomList(userData, typeOrder, userId, count, recomRoomInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 放弃新手的结果
     */
    public static void onGiveUpRookie(int userData, String cmdParamJson) {
        try {
            Log2.debug("onGiveUpRookie json=" + cmdParamJson);
            JSONObject josn = new JSONObject(cmdParamJson);
            // `_rookieID` is required; a parse failure means the listener is not called.
            int rookieId = josn.getInt("_rookieID");
            sIMessageResponse.onGiveUpRookie(userData, rookieId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 名片被点赞的通知
     */
    public static void onNotifyCardPraise(int userData, String cmdParamJson) {
        try {
            Log2.debug("onNotifyCardPraise json=" + cmdParamJson);
            JSONObject josn = new JSONObject(cmdParamJson);
            // The praising peer's id, name and time are all required keys.
            int peerid = josn.getInt("_praiseID");
            String peerName = josn.getString("_praiseName");
            int dt = josn.getInt("_praiseDT");
            sIMessageResponse.onNotifyCardPraise(userData, peerid, peerName, dt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 聊天场景动作通知
     */
    public static void onNotifyChatsceneAction(int userData, String cmdParamJson) {
        try {
            Log2.debug("onNotifyChatsceneAction json=" + cmdParamJson);
            JSONObject josn = new JSONObject(cmdParamJson);
            // Every key is read with opt, so only JSON that cannot be parsed skips the listener.
            // The listener receives the send time before the module.
            int module = josn.optInt("_module");
            int sendDt = josn.optInt("_sendDT");
            int peerId = josn.optInt("_peerID");
            int actionId = josn.optInt("_actionID");

            sIMessageResponse.onNotifyChatsceneAction(userData, sendDt, module, peerId, actionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 聊天场景id通知
     */
    public static void onNotifyChatsceneID(int userData, String cmdParamJson) {
        try {
            JSONObject josn = new JSONObject(cmdParamJson);
            // All five values are optional; absent keys become "" or 0.
            String peerName = josn.optString("_peerName");
            int peerId = josn.optInt("_peerID");
            int sceneId = josn.optInt("_chatsceneID");
            int reason = josn.optInt("_reason");
            String sceneName = josn.optString("_chatsceneName");

            sIMessageResponse.onNotifyChatsceneID(userData, peerName, peerId, sceneId, reason, sceneName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新手任务开始的通知
     */
    public static void onNotifyRookieTaskStart(int userData, String cmdParamJson) {

        try {
            JSONObject josn = new JSONObject(cmdParamJson);
            // The RoomInfo fields are reused: room id holds the tutor id, count the local time of
            // receipt, cover url `_content`, and title `_footers`.
            int tutorId = josn.optInt("_tutorID");
            String imgURL = josn.optString("_content", "");
            String songName = josn.optString("_footers", "");

            RoomInfo info = new RoomInfo();
            info.setRoomId(tutorId);
            info.setCount(DateUtil.getNowTime());
            info.setCoverUrl(imgURL);
            info.setTitle(songName);
            sIMessageResponse.onNotifyRookieTaskStart(userData, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 导师放弃的相关通知
     */
    public static void onNotifyTutorGiveUp(int userData, String cmdParamJson) {

        try {
            Log2.debug("onNotifyTutorGiveUp json=" + cmdParamJson);
            JSONObject josn = new JSONObject(cmdParamJson);
            // The `_rookieID` value is stored in topicId and passed in that position to the
            // listener, together with the required `_sendDT`.
            int topicId = josn.getInt("_rookieID");
            int dateTime = josn.getInt("_sendDT");

            sIMessageResponse.onNotifyTutorGiveUp(userData, topicId, dateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 导师步骤的通知
     */
    public static void onNotifyTutorStep(int userData, String cmdParamJson) {
        try {
            JSONObject josn = new JSONObject(cmdParamJson);
            // Tutor and rookie ids are required; the rest are optional. In RoomInfo, room id holds
            // the tutor, capacity the rookie, status the state, level the step, share url the raw
            // `_exInfo` string, cover url the content, and count the server send time.
            int tutorId = josn.getInt("_tutorID");
            int rookieId = josn.getInt("_rookieID");

            int step = josn.optInt("_step");
            int state = josn.optInt("_state");

            int sendDT = josn.optInt("_sendDT");
            String content = josn.optString("_content", "");
            String exInfo = josn.optString("_exInfo", "");

            RoomInfo info = new RoomInfo();
            info.setRoomId(tutorId);
            info.setCapacity(rookieId);
            info.setStatus(state);
            info.setLevel(step);
            info.setShareUrl(exInfo);
            info.setCoverUrl(content);
            info.setCount(sendDT);
            sIMessageResponse.onNotifyTutorStep(userData, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 导师任务结束的通知
     */
    public static void onNotifyTutorTaskEnd(int userData, String cmdParamJson) {
        try {
            // Every field is read with opt, so absent keys become 0 or "", and only JSON that
            // cannot be parsed skips the listener call.
            JSONObject josn = new JSONObject(cmdParamJson);
            // The RoomInfo fields are reused. Size holds the step, limit the task id, cover url
            // the content, level the gold, status the shard, and count the local receive time.
            int profitType = josn.optInt("_step");
            int count = josn.optInt("_taskID");
            String viewList = josn.optString("_content", "");
            int complete = josn.optInt("_gold");
            int rightList = josn.optInt("_shard");

            RoomInfo info = new RoomInfo();
            info.setSize(profitType);
            info.setLimit(count);
            info.setCoverUrl(viewList);
            info.setCount(DateUtil.getNowTime());
            info.setLevel(complete);
            info.setStatus(rightList);
            sIMessageResponse.onNotifyTutorTaskEnd(userData, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 导师任务开始的通知
     */
    public static void onNotifyTutorTaskStart(int userData, String cmdParamJson) {

        try {
            JSONObject jsonObject = new JSONObject(cmdParamJson);
            int step = jsonObject.optInt("_step");
            int rookieId = jsonObject.optInt("_rookieID");
            String title = jsonObject.optString("_title", "");
            String footers = jsonObject.optString("_footers", "");
            String exInfo = jsonObject.optString("_exInfo", "");
            int status = jsonObject.optInt("_shard");
            // `_list` is the only required key here; without it, getJSONArray throws and no
            // RoomInfo is forwarded.
            JSONArray list = jsonObject.getJSONArray("_list");

            // Size holds the step, capacity the rookie id, name the title, title the footers,
            // share url the raw _exInfo string, and status the _shard value.
            RoomInfo info = new RoomInfo();
            info.setSize(step);
            info.setCapacity(rookieId);
            info.setName(title);
            info.setTitle(footers);
            info.setShareUrl(exInfo);
            info.setStatus(status);

            // Each task item's fields are optional and default to 0 or "". The order of the list
            // is kept.
            List<TutorTaskItem> listItems = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject signleJson = list.getJSONObject(i);
                TutorTaskItem item = new TutorTaskItem();
                item.setTaskId(signleJson.optInt("task_id"));
                item.setContent(signleJson.optString("content"));
                item.setRewardContent(signleJson.optString("reward_content"));
                listItems.add(item);
            }
            info.setMembers(listItems);
            sIMessageResponse.onNotifyTutorTaskStart(userData, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 每周永久币的通知
     */
    public static void onNotifyWeekPermanentCoin(int userId, String cmdParamJson) {
        try {
            JSONObject msgJson = new JSONObject(cmdParamJson);
            // This handler catches every Exception and logs it with Log2 instead of printing a
            // stack trace.
            int dateTime = msgJson.optInt("_sendDT");
            int weekPermanentCoin = msgJson.optInt("_permanentCoinWeek");
            int totalPermanentCoin = msgJson.optInt("_totalProgress");

            sIMessageResponse.onNotifyWeekPermanentCoin(dateTime, weekPermanentCoin, totalPermanentCoin);
        } catch (Exception e) {
            Log2.error("onNotifyWeekPermanentCoin", e.toString());
        }
    }

    /**
     * 查询聊天场景的结果
     */
    public static void onQueryChatscene(int userData, String cmdParamJson) {
        try {
            JSONObject josn = new JSONObject(cmdParamJson);
            int peerId = josn.optInt("_peerID");
            int sceneId = josn.optInt("_chatsceneID");

            sIMessageResponse.onQueryChatscene(userData, peerId, sceneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询剩余的打招呼次数
     */
    public static void onQuerySayHelloCnt(int userData, String cmdParamJson) {
        Log2.debug("onQuerySayHelloCnt json=" + cmdParamJson);
        try {
            JSONObject josn = new JSONObject(cmdParamJson);
            // `_surplusCount` is required. The count is posted through MessageProxy only when
            // userData is 0, and the listener is never called by this handler.
            int day = josn.getInt("_surplusCount");
            if (userData == 0) {
                MessageProxy.sendMessage(40070029, day);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收到了消息
     */
    public static void onRecvMsg(int userData, String cmdParamJson) {
        // The payload is parsed here only for the blink box check; onRecvMsgHandle parses the same
        // string again.
        try {
            JSONObject jsonObject = new JSONObject(cmdParamJson);
            if (isBlinkBoxMessage(jsonObject)) {
                DollConfigManager.loadBlinkBoxConfig(getBlinkBoxId(jsonObject),
                        blindBox -> onRecvMsgHandle(userData, cmdParamJson));
            } else {
                onRecvMsgHandle(userData, cmdParamJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on `_smsType`. The listed types become a Message2, with the cache flag false and
     * the same room suppression rule as onGetMsgCacheHandle. Type 12 shows a moment notification,
     * and every other type is ignored. `_senderID` is required even for ignored types.
     */
    private static void onRecvMsgHandle(int userData, String cmdParamJson) {
        try {
            JSONObject messageJson = new JSONObject(cmdParamJson);
            int smsType = messageJson.getInt("_smsType");
            int senderId = messageJson.getInt("_senderID");
            switch (smsType) {
                case 0:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 13:
                case 14:
                case 101:
                case 102: {
                    Message2 msg = jsonToMessage(messageJson, false);
                    RoomUriData roomUri = msg.findData(RoomUriData.class);
                    if (roomUri == null || !ChatRoomManager.canSpeak() ||
                            roomUri.getRoomType() != 0 || roomUri.getRoomId() != ChatRoomManager.getCurrentRoom().getId()) {
                        sIMessageResponse.onRecvMsg(msg);
                    }
                    break;
                }
                case 12: {
                    // `_exInfo` is parsed here only to read `tid`, which falls back to "" when
                    // absent.
                    NotificationHelper.showMomentNotification(messageJson.optString("_smsContent"),
                            senderId, new JSONObject(messageJson.getString("_exInfo")).optString("tid"));
                    break;
                }
                default: {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打招呼接口
     *
     */
    public static void onSayHello(int userData, String cmdParamJson) {
        // The JSON is only logged; the listener gets just userData.
        Log2.debug("onSayHello json=" + cmdParamJson);
        sIMessageResponse.onSayHello(userData);
    }

    /**
     * 质量反馈问题选择返回
     */
    public static void onSelectFeedbackQuestion(int userData, String cmdParamJson) {
        // Gson fills AnswerData and the flag is set to true before forwarding. Any exception,
        // including a parse failure, is logged and the listener is not called.
        Gson gson = GsonHolder.instance.getGson();
        try {
            AnswerData data = gson.fromJson(cmdParamJson, AnswerData.class);
            data.setFlag(true);
            if (sIMessageResponse != null) {
                sIMessageResponse.onSelectFeedbackQuestion(userData, data);
            }
        } catch (Exception e) {
            Log2.error("onSelectFeedbackQuestion", e.getMessage());
        }
    }

    /**
     * 质量反馈发送信息的返回
     */
    public static void onSendFeedback(int userData, String cmdParamJson) {
        Gson gson = GsonHolder.instance.getGson();
        try {
            // The send time is the current wall clock in whole seconds, cast to int; for example,
            // 5123 ms becomes 5. The 10002 type and the parsed seq id are passed along with the
            // data.
            MatchFeedbackData feedbackData = gson.fromJson(cmdParamJson, MatchFeedbackData.class);
            if (sIMessageResponse != null) {
                sIMessageResponse.onSendFeedback(userData, feedbackData.getSeqId(),
                        (int) (System.currentTimeMillis() / 1000L), 10002, feedbackData);
            }
        } catch (Exception e) {
            Log2.error("onSendFeedback", e.getMessage());
        }
    }

    /**
     * 发送消息的结果
     */
    public static void onSendMsg(int userData, String cmdParamJson) {
        // The defaults let the listener be called even when parsing fails. Fields are read in
        // order, so if `_seqID` is present but `_smsID` is missing, the listener gets the real
        // seqId and zeros for the rest.
        int seqId = 0;
        long smsId = 0L;
        int leaveTime = 0;
        int duration = 0;
        try {
            JSONObject messageJson = new JSONObject(cmdParamJson);
            seqId = messageJson.getInt("_seqID");
            smsId = JsonUtils.getLong(messageJson, "_smsID");
            leaveTime = messageJson.getInt("_leaveDT");
            duration = messageJson.optInt("_duration", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener field is copied into a local before the null check, so the check and the
        // call use the same reference.
        ChatEventListener eventListener = sIMessageResponse;
        if (eventListener != null) {
            eventListener.onSendMsg(userData, seqId, smsId, leaveTime, duration);
        }
    }

    /**
     * 发送已读回执的结果
     */
    public static void onSendReadNotification(int userData, String cmdParamJson) {
        int senderId = 0;
        long smsId = 0;
        int userId = 0;
        int seqId = 0;
        // Only userData 0 parses the payload. Any other value forwards zeros for the user, sender,
        // seq and sms ids.
        if (userData == 0) {
            try {
                JSONObject messageJson = new JSONObject(cmdParamJson);
                userId = messageJson.getInt("_userID");
                senderId = messageJson.getInt("_smsSenderID");
                seqId = messageJson.getInt("_seqID");
                smsId = JsonUtils.getLong(messageJson, "_smsID");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (sIMessageResponse != null) {
            sIMessageResponse.onSendReadNotification(userData, userId, senderId, seqId, smsId);
        }
    }

    /**
     * 设置聊天场景的结果
     */
    public static void onSetChatscene(int userData, String cmdParamJson) {
        try {
            Log2.debug("onSetChatscene json=" + cmdParamJson);

            // `_peerID`, `_chatsceneID` and `_reason` are optional and become 0 when absent, so
            // only JSON that cannot be parsed skips the call.
            JSONObject josn = new JSONObject(cmdParamJson);
            int peerId = josn.optInt("_peerID");
            int sceneId = josn.optInt("_chatsceneID");
            int reason = josn.optInt("_reason");

            sIMessageResponse.onSetChatscene(userData, peerId, sceneId, reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 由服务器通知，当前已经收到的最大消息id
     */
    public static void onUpdMaxRecvMsgID(int userData, String cmdParamJson) {
        try {
            JSONObject messageJson = new JSONObject(cmdParamJson);
            // JsonUtils.getLong reads the 64-bit id. Any failure is printed, and the listener is
            // then not called.
            long maxSmsId = JsonUtils.getLong(messageJson, "_maxMsgID");
            ChatEventListener eventListener = sIMessageResponse;
            if (eventListener != null) {
                eventListener.onUpdMaxRecvMsgID(maxSmsId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 普通消息的扩展数据或标签数据
     */
    private static void setCommonContentData(JSONObject exInfoObj, CommonContentMessage message){
        // `ex_obj` takes precedence: when both keys exist, only the extra data is set and
        // `cst_obj` is ignored. The value is a JSON string parsed again here. A failure only
        // prints, leaving the message without extra or tag data, so the rest of the message is
        // still built.
        if (exInfoObj.has("ex_obj")) {
            try {
                String extraDataString = exInfoObj.getString("ex_obj");
                CommonContentExtraData extraData = new CommonContentExtraData();
                JSONObject extraDateJson = new JSONObject(extraDataString);
                extraData.setType(extraDateJson.optInt("type"));
                extraData.setDst(extraDateJson.optInt("dst"));
                message.setExtraData(extraData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (exInfoObj.has("cst_obj")) {
            try {
                String cstDataString = exInfoObj.getString("cst_obj");
                JSONObject cstJSON = new JSONObject(cstDataString);
                TagMessage cstData = new TagMessage();
                cstData.setMatchScore(cstJSON.optInt("cst_match_score"));
                cstData.setCstId(cstJSON.optInt("cst_id"));
                cstData.setPeerCstId(cstJSON.optInt("peer_cst_id"));
                message.setTagData(cstData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Exposes the same listener instance that every handler in this class forwards to.
     */
    public static ChatEventListener getMessageResponse() {
        return sIMessageResponse;
    }

    public static void onCheckMsg(int userData, String cmdParamJson){
    }
}
