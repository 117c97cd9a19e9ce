/*
 * Produces the short preview text for a chat message and returns it with emoji converted to small
 * images. A non-empty description on the message is used as it is. Otherwise getMessageText
 * switches on the numeric media type, reads the typed data parts attached to the message, and
 * picks localized strings from AppContext. For game-chat invites whose partner has no cached
 * display name, it starts an async user lookup and shows the numeric id for now. refreshIfSameUser
 * then notifies the passed task once a matching name arrives. A NullPointerException from missing
 * data, or a media type that no case matches, yields the same "client version lower" string.
 */
package app.chat.text;

import android.text.TextUtils;

import app.message.data.AnswerData;
import app.message.data.CallRecordData;
import app.message.data.FamilyNoticeData;
import app.message.data.GameChatData;
import app.message.data.GiftChatData;
import app.message.data.GiftGrabData;
import app.message.data.GiftSpreadData;
import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.MomentPushMessage;
import app.message.data.ShareLinkData;
import app.message.data.ShareMomentData;
import app.message.data.TextData;
import app.message.data.TipsData;
import app.message.data.TutorMessage;

import app.gift.ProductDetail;

import app.focus.FriendManager;

import app.context.AppContext;

import chat.manager.GroupChatManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import gift2.GiftCache;
import gift2.GroupCache;

import giftutil.ContentChecker;

/**
 * Holds only static helpers and keeps no instance state, so the one call path runs from
 * getMessageText into the refreshIfSameUser callback.
 */
public class MessageTextBuilder {
    /**
     * Returns an empty string for a null message, skipping emoji parsing. The task is used only by
     * the game-chat case, as the target of the async name refresh.
     */
    public static CharSequence getMessageText(Message2 message2, PrioritizedTask task) {
        // Starts empty. Cases 1302, 1310 and 1205 leave it unchanged when their family data is
        // missing, so the preview is then empty rather than the fallback string.
        CharSequence tips = "";
        if (message2 == null)
            return tips;
        // A non-empty description takes priority over every media-type rule. The switch below runs
        // only when this is null or empty.
        CharSequence description = message2.getDescription();

        if (TextUtils.isEmpty(description)) {
            // The try wraps the lookups because many cases call methods on findData results
            // without a null check. A missing data part therefore ends in the catch below, not in
            // a crash.
            try {
                switch (message2.getMediaType()) {
                    case 0:
                        // Type 0 prefers a shared link's title and falls back to plain text. If
                        // neither part is attached, textData is null and the NullPointerException
                        // path is taken.
                        ShareLinkData data = message2.findData(ShareLinkData.class);
                        if (data != null)
                            tips = data.getTitle();
                        else {
                            TextData textData = message2.findData(TextData.class);
                            tips = textData.getText();
                        }
                        break;
                    case 1:
                    case 31:
                        tips = AppContext.getContext().getString(R.string.vst_string_voice);
                        break;
                    case 6:
                        tips = AppContext.getContext().getString(R.string.vst_string_video);
                        break;
                    case 2:
                    case 27:
                        tips = AppContext.getContext().getString(R.string.vst_string_pictures);
                        break;
                    case 4:
                    case 35:
                        tips = AppContext.getContext().getString(R.string.vst_string_emoticon);
                        break;
                    case 8:
                    case 1203:
                        TipsData tipsData = message2.findData(TipsData.class);
                        // Tip type 7 shows the version-too-low string; every other tip type shows
                        // the tip's content text.
                        if (tipsData.getTipType() == 7)
                            tips = AppContext.getContext().getString(R.string.vst_string_group_chat_client_version_lower);
                        else
                            tips = tipsData.getContent2();
                        break;
                    case 1201:
                        tips = message2.findData(TipsData.class).getContent2();
                        break;
                    case 32:
                    case 33:
                        tips = AppContext.getContext().getString(R.string.vst_string_from_bottle);
                        break;
                    case 16:
                        ShareMomentData momentData = message2.findData(ShareMomentData.class);
                        if (momentData != null) {
                            // Type2 values 2, 3 and 4 show the shared-record label, and 6 and 10
                            // show the shared-video label. Any other value shows the
                            // shared-picture label; for example, a Type2 of 10 shows shared video.
                            if (momentData.getType2() == 4 || momentData.getType2() == 2 || momentData.getType2() == 3)
                                tips = AppContext.getContext().getString(R.string.vst_string_share_record);
                            else if (momentData.getType2() == 6 || momentData.getType2() == 10)
                                tips = AppContext.getContext().getString(R.string.vst_string_share_video);
                            else
                                tips = AppContext.getContext().getString(R.string.vst_string_share_picture);
                        } else {
                            // A share-moment message without its data part still gets a generic
                            // label instead of an empty preview.
                            tips = AppContext.getContext().getString(R.string.dynamic_state);
                        }
                        break;
                    case 25:
                        tips = message2.findData(ShareLinkData.class).getTitle();
                        break;
                    case 11:
                        // Tries the text part with id 1, then the one with id 2, then the pictures
                        // label. For example, a message holding only part 2 previews part 2's
                        // text.
                        TextData textData = message2.findDataById(TextData.class, 1);
                        if (textData != null)
                            tips = textData.getText();
                        else {
                            textData = message2.findDataById(TextData.class, 2);
                            tips = textData != null ? textData.getText() : AppContext.getContext().getString(R.string.vst_string_pictures);
                        }
                        break;
                    case 3:
                        LongTextAttachmentData longTextData = message2.findData(LongTextAttachmentData.class);
                        tips = longTextData.getLongText();
                        break;
                    case 101:
                    case 1206:
                        tips = message2.findData(TextData.class).getText();
                        break;
                    case 17:
                    case 38:
                        // An io type of 0 gets the self-revoke wording. Any other io type uses the
                        // format string with the message's user name.
                        if (message2.getIoType() == 0)
                            tips = AppContext.getContext().getString(R.string.message_self_revoke_tips);
                        else
                            tips = AppContext.getContext().getString(R.string.vst_string_someone_revoke_message, message2.getUserName());
                        break;
                    case 23:
                        tips = AppContext.getContext().getString(R.string.draw_guess_chat_invite_tips, message2.getUserName());
                        break;
                    case 24:
                        // The telephone label and the call text are concatenated directly, with no
                        // separator added here.
                        tips = AppContext.getContext().getString(R.string.torvedor_telephone) + message2.findData(CallRecordData.class).getCallText();
                        break;
                    case 19:
                        tips = AppContext.getContext().getString(R.string.werewolf_chat_invite_tips, message2.getUserName());
                        break;
                    case 1002:
                    case 1007:
                    case 1008:
                    case 1009:
                        TutorMessage tm = message2.findData(TutorMessage.class);
                        // The apprentice-task label and the tutor message title are joined with
                        // one space between them.
                        tips = AppContext.getContext().getString(R.string.task_apprentice) + " " + tm.getTitle();
                        break;
                    case 1012:
                        TutorMessage data5 = message2.findData(TutorMessage.class);
                        tips = data5.getTitle();
                        break;
                    case 1005:
                    case 1014:
                        tips = AppContext.getString(R.string.vst_string_message_record_pet);
                        break;
                    case 1006:
                    case 1010:
                        tips = AppContext.getContext().getString(R.string.vst_string_gift_notify);
                        break;
                    case 1013:
                        tips = AppContext.getContext().getString(R.string.vst_string_invite_you);
                        break;
                    case 36:
                        tips = AppContext.getContext().getString(R.string.vst_string_join_room_invite_self_introduce);
                        break;
                    case 15:
                        GameChatData gameChatData = message2.findData(GameChatData.class);
                        if (gameChatData != null) {
                            // The first lookup reads only what UserDisplayHelper already has for
                            // the pair id. An empty result triggers the async query below.
                            String nickname = UserDisplayHelper.getDisplayName(gameChatData.getPairId(), null);
                            if (TextUtils.isEmpty(nickname)) {
                                final GameChatData finalGameChatData = gameChatData;
                                // The lambda captures a final reference to the game data, so the
                                // callback can compare the returned user id with the same pair id.
                                UserDisplayHelper.queryUserInfo(gameChatData.getPairId(), (userCard, honor) -> refreshIfSameUser(finalGameChatData, task, userCard, honor), 2);
                                // The pair id is shown as the placeholder name, so pair id 12345
                                // appears as "12345" in the prefix string until a refresh happens.
                                nickname = String.valueOf(gameChatData.getPairId());
                            }
                            tips = AppContext.getContext().getString(R.string.match_game_spread_pending_tips_prefix, nickname);
                        } else {
                            // At this point description is null or empty, because the switch runs
                            // only in that case. The preview is therefore empty or null before
                            // emoji parsing.
                            tips = description;
                        }
                        break;
                    case 1200:
                        tips = AppContext.getContext().getString(R.string.vst_string_cp_invite_des);
                        break;
                    case 13:
                        GiftSpreadData spreadData = message2.findData(GiftSpreadData.class);
                        // A red gift selects the coin-specific prefix and text. A missing spread
                        // part, or a non-red gift, uses the ordinary gift-spread pair.
                        if (spreadData != null && ContentChecker.isRedGift(spreadData.getGiftId())) {
                            tips = TextUtils.concat(AppContext.getContext().getString(R.string.vst_string_gift_spread_coins_pending_tips_prefix), AppContext.getContext().getString(R.string.vst_string_gift_spread_coins_pending_tips, message2.getUserName()));
                        } else {
                            tips = TextUtils.concat(AppContext.getContext().getString(R.string.vst_string_gift_spread_pending_tips_prefix), AppContext.getContext().getString(R.string.vst_string_gift_spread_pending_tips_an, message2.getUserName()));
                        }
                        break;
                    case 14:
                        GiftGrabData grabData = message2.findData(GiftGrabData.class);
                        String prefix;
                        // A null grabData takes the ordinary prefix. It is still passed on to
                        // build the notice text that follows.
                        if (grabData != null && ContentChecker.isRedGift(grabData.getGiftId())) {
                            prefix = AppContext.getContext().getString(R.string.vst_string_gift_spread_coins_pending_tips_prefix);
                        } else {
                            prefix = AppContext.getContext().getString(R.string.vst_string_gift_spread_pending_tips_prefix);
                        }
                        tips = TextUtils.concat(prefix, GroupChatManager.buildGrabGiftNotice(grabData));
                        break;
                    case 26:
                    case 34:
                        tips = AppContext.getContext().getString(R.string.vst_string_personalized_gift);
                        break;
                    case 29:
                        tips = AppContext.getContext().getString(R.string.vst_string_expression);
                        break;
                    case 1305:
                    case 1306:
                        // The family war system-message label is wrapped in the square-brackets
                        // format string. Cases 1309 and 1303 do the same with their own labels.
                        tips = AppContext.formatString(R.string.vst_string_square_brackets,AppContext.getString(R.string.vst_string_family_war_sys_msg));
                        break;
                    case 1309:
                        tips = AppContext.formatString(R.string.vst_string_square_brackets,AppContext.getString(R.string.vst_string_family_battle_start_invite));
                        break;
                    case 1303:
                        tips = AppContext.formatString(R.string.vst_string_square_brackets,AppContext.getString(R.string.vst_string_family_battle_box));
                        break;
                    case 1302:
                        FamilyNoticeData familyNoticeData = message2.findData(FamilyNoticeData.class);
                        if (familyNoticeData != null) {
                            // If the notice has no family info, this dereference throws and the
                            // catch supplies the fallback string.
                            tips = familyNoticeData.getFamilyInfo().getFamilyName();
                        }
                        break;
                    case 1310:
                        FamilyNoticeData fNoticeData = message2.findData(FamilyNoticeData.class);
                        if (fNoticeData != null) {
                            tips = fNoticeData.getFamilyInfo().getFamilyName();
                        }
                        break;
                    case 1205:
                        FamilyNoticeData fBoxNoticeData = message2.findData(FamilyNoticeData.class);
                        if (fBoxNoticeData != null) {
                            // The family box notice shows its message text. A missing notice
                            // leaves the preview empty.
                            tips = fBoxNoticeData.getMessage();
                        }
                        break;
                    case 1208:
                        AnswerData answerData = message2.findData(AnswerData.class);
                        if (answerData != null) {
                            // An answer part gives the answer text. Without one, the preview is
                            // the empty description.
                            tips = answerData.getAnswer();
                        } else {
                            tips = description;
                        }
                        break;
                    case 1207:
                        tips = AppContext.getString(R.string.message_official_feedback_hint);
                        break;
                    case 28:
                        MomentPushMessage pushMessage = message2.findData(MomentPushMessage.class);
                        tips = AppContext.getContext().getString(R.string.moment_push_tips);
                        break;
                    case 18:
                    case 1011:
                        GiftChatData giftChatData = message2.findData(GiftChatData.class);
                        // Product type 3 is looked up in GroupCache by item id; every other type
                        // is looked up in GiftCache by product id. A gift not found in the cache
                        // gives the generic gift label as its name.
                        ProductDetail gift = giftChatData.getProductType() == 3 ? GroupCache.getById(giftChatData.getItemId()) : GiftCache.getGift(giftChatData.getProductId());
                        String giftName = gift != null ? gift.getDisplayName() : AppContext.getContext().getString(R.string.message_chat_gift_tips);
                        // When the current user gave the gift, the preview names the receiver.
                        // When the current user received it, the preview names the giver. If
                        // neither id matches the master id, it falls back to the empty
                        // description.
                        if (giftChatData.getGiverId() == MasterManager.getMasterId()) {
                            String receiverName = FriendManager.resolveUserName(giftChatData.getReceiverId());
                            tips = AppContext.getContext().getString(R.string.message_chat_gift_giver_tips, receiverName, giftName);
                        } else if (giftChatData.getReceiverId() == MasterManager.getMasterId()) {
                            String giverName = FriendManager.resolveUserName(giftChatData.getGiverId());
                            tips = AppContext.getContext().getString(R.string.message_chat_gift_receiver_tips, giverName, giftName);
                        } else {
                            tips = description;
                        }
                        break;
                    default:
                        // Any media type not listed above gets the same version-too-low string as
                        // the exception path.
                        tips = AppContext.getContext().getString(R.string.vst_string_group_chat_client_version_lower);
                        break;
                }
                // The result is written back into description, so the single emoji pass below
                // covers both the given description and the derived text.
                description = tips;
            } catch (NullPointerException e) {
                e.printStackTrace();
                // Stack trace printing is the only logging. The user sees the generic
                // version-too-low text.
                description = AppContext.getContext().getString(R.string.vst_string_group_chat_client_version_lower);
            }
        }
        // The emoji conversion runs on every non-null-message path, including descriptions the
        // message supplied itself.
        return ParseIOSEmoji.getContainFaceString(AppContext.getContext(), description, ParseIOSEmoji.EmojiType.SMALL);
    }

    /**
     * Notifies the task only if the returned card exists, belongs to the same pair id and has a
     * non-empty name. The honor argument is not used, and a null or mismatched card leaves the
     * numeric-id placeholder in place.
     */
    private static void refreshIfSameUser(final GameChatData gameChatData, final PrioritizedTask task, UserCard userCard, UserHonor honor) {
        if (userCard != null && userCard.getUserId() == gameChatData.getPairId()) {
            if (!TextUtils.isEmpty(userCard.getUserName())) {
                // Only the task is notified; this method does not store the name or change any
                // preview text itself.
                task.notifyCallback();
            }
        }
    }
}
