/*
 * Turns one incoming JSON envelope into a concrete MessageData. parseMessage reads the "type",
 * "id" and "data" fields, picks a subclass by type, then sets the id and hands the same "data"
 * string to that object's parseJson. For three types the data string is parsed first so a helper
 * can choose among subclasses by an inner code: "at" for attachments, "tid" for action messages
 * and "tt" for tips. An unmatched type or inner code, or a JSON error while choosing the class,
 * yields null instead of an exception.
 */
package app.message.data;

import chat.model.ItemWrapper;
import chat.model.RoomEntry;
import roomnotify.ChallengeResultData;
import message2.SilenceTipsData;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFactory {

    public static MessageData parseMessage(JSONObject root) {
        MessageData data = null;
        try {
            // optInt falls back to 0 when "type" or "id" is missing or not numeric, so a malformed
            // envelope does not throw here; it simply reaches whichever case matches 0, or none.
            int type = root.optInt("type");
            int id = root.optInt("id");
            String content = root.optString("data");
            switch (type) {
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_TEXT2:
                    data = new TextData2();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_TEXT:
                    data = new TextData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_EMOJI:
                    data = new EmojiData();
                    break;
                // Case labels mix named constants with bare literals; a constant given the same
                // value as 2, 9, 12, 17, 34, 42 or 51 would be a duplicate label and stop
                // compilation.
                case 2: {
                    // The data string is parsed here only to read the attachment code; if it is
                    // not a JSON object the constructor throws, data stays null and parseMessage
                    // returns null.
                    JSONObject object = new JSONObject(content);
                    data = createAttachment(object);
                    break;
                }
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_RINGID:
                    data = new RingData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_BQB:
                    data = new AltData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_ROOMURL:
                    data = new RoomUriData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_ARTICLE:
                    data = new ArticleData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_SHARE_LINK:
                    data = new ShareLinkData();
                    break;
                // Same pre-parse as case 2, but the helper reads "tid" to choose between
                // ActionData and MedalRecvData.
                case 9: {
                    JSONObject object = new JSONObject(content);
                    data = createTargetMessage(object);
                    break;
                }
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_BUBBLE:
                    data = new BubbleData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_ACCOSTS:
                    data = new TagData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_TRACELESS:
                    data = new TracelessData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_GIFT_NOTIFY:
                    data = new GiftNotifyData();
                    break;
                case 17:
                    data = new GiftSpreadData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_GIFT_GRAP:
                    data = new GiftGrabData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_GIFT_GRAP2:
                    data = new GiftGrabData2();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_GAME_CHAT:
                    data = new GameChatData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_GIFT_CHAT:
                    data = new GiftChatData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_ROOM_SKILL:
                    data = new RoomEntry();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_ROOM_LIST:
                    data = new ChallengeResultData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_REVOKE:
                    data = new RevokeData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_CALL_RECORD:
                    data = new CallRecordData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_ORNAMENT:
                    data = new OrnamentData();
                    break;
                // Tips messages are pre-parsed so createTypedMessage can read "tt" and return the
                // matching TipsData subclass.
                case 12: {
                    JSONObject object = new JSONObject(content);
                    data = createTypedMessage(object);
                    break;
                }
                // 34, 51 and 42 are the codes MomentPushMessage, TagMessage and TutorMessage pass
                // to their own constructors, so the object created here already carries its type.
                case 34:
                    data = new MomentPushMessage();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_SHARE_MOMENT:
                    data = new ShareMomentData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_EXPECT:
                    data = new ExpectData();
                    break;
                case 51:
                    data = new TagMessage();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_MAIL:
                    data = new ItemWrapper();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_APPRENTICE_READ:
                    data = new ApprenticeReadData(MessagePacketBuilder.COMM_MESSAGE_TYPE_APPRENTICE_READ, 0);
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_MATCH_FEEDBACK:
                    data = new MatchFeedbackData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_ACTION_TIPS:
                    data = new ActionTipsData();
                    break;
                case 42:
                    data = new TutorMessage();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_EXPENSE:
                    data = new FeeInfo();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_ANSWER:
                    data = new AnswerData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_FAMILY_NOTICE:
                    data = new FamilyNoticeData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_FAMILY_APPLY:
                    data = new FamilyApplyData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_TAG2:
                    data = new TagData2();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_TOPIC_INVIT:
                    data = new TopicInviteData();
                    break;
                case MessagePacketBuilder.COMM_MESSAGE_TYPE_AGREE:
                    data = new AgreeData();
                    break;
            }
            // Only the id is copied from the envelope; the subclasses shown here set their type in
            // their constructors. The data string is fetched again with the same optString call,
            // so parseJson sees exactly what the helpers saw. A null data, from an unknown type or
            // a helper that matched nothing, is returned untouched with no id.
            if (data != null) {
                data.setId(id);
                data.parseJson(root.optString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Picks the attachment subclass from the integer "at": 1 voice, 2 and 8 pictures with the code
     * passed on to PictureAttachmentData, 3 long text, 6 video, 9 reply voice. The 1, 6 and 9
     * match the codes those classes pass to AttachmentData. getInt is strict, so a missing or
     * non-numeric "at" lands in the catch, and any other value leaves result null.
     */
    private static AttachmentData createAttachment(JSONObject data) {
        AttachmentData result = null;
        try {
            int attachmentType = data.getInt("at");
            switch (attachmentType) {
                case 1:
                    result = new VoiceAttachmentMessage();
                    break;
                case 2:
                    result = new PictureAttachmentData(2);
                    break;
                case 6:
                    result = new VideoAttachmentMessage();
                    break;
                case 8:
                    result = new PictureAttachmentData(8);
                    break;
                case 3:
                    result = new LongTextAttachmentData();
                    break;
                case 9:
                    result = new ReplyVoiceMessage();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A "tid" of -1 selects MedalRecvData and any other integer selects ActionData, so
     * MedalRecvData must be an ActionData subtype. A missing or non-numeric "tid" throws inside
     * getInt and the method returns null.
     */
    private static ActionData createTargetMessage(JSONObject data) {
        ActionData result = null;
        try {
            int type = data.getInt("tid");
            if (type != -1) {
                result = new ActionData();
            } else {
                result = new MedalRecvData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A "tt" of 23 or 8 gets its own class, and every other value falls back to a plain
     * TipsData. Only a missing "tt" returns null.
     */
    private static TipsData createTypedMessage(JSONObject data) {
        TipsData result = null;
        try {
            int type = data.getInt("tt");
            switch (type) {
                // 23 is the tip type MultiUserTipsMessage sets in its own constructor.
                case 23:
                    result = new MultiUserTipsMessage();
                    break;
                case 8:
                    result = new SilenceTipsData();
                    break;
                default:
                    result = new TipsData();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
