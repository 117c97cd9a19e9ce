/*
 * Builds local chat messages for the couple feature: Message2 objects that each carry a single
 * TipsData, plus RankedItem system entries. Each message gets a new sequence id and local id from
 * the message2 MessageFactory, and the user's display name from UserCardManager. If
 * ChatCacheManager already holds a chat for the user, the state is overridden after the other
 * fields are set. The buildMessage overloads use -1 to mean the current time and the default media
 * type, and buildMatchTipMessage calls down through them.
 */
package app.accompany.couple;

import android.text.TextUtils;

import app.galvador.TextEntry;
import app.message.data.Message2;
import app.message.data.RankedItem;
import app.message.data.TipsData;
import app.message2.ChatCacheManager;

import cn.velmeria.lmkit.utils.DateUtil;

import app.common.UserCardManager;
import app.context.AppContext;
import cn.velmeria.pengpeng.R;

public class MessageFactory {
    /**
     * Has no initialiser, so it holds 0. MessageHelper writes these read and unread values into a
     * tip's author flag, where createMessage writes TYPE_CHAT.
     */
    public static int STATE_UNREAD;
    public static int STATE_READ = 1;
    public static int TYPE_CHAT = 2;

    public static Message2 createMessage(int smsId, int createTime) {
        Message2 message = new Message2();
        int seqId = app.message2.MessageFactory.nextSeqId();
        message.setMsgType(0);
        message.setSmsId(app.message2.MessageFactory.nextLocalId());
        message.setSeqId(seqId);
        // The smsId argument becomes the message's user id. That id is also used for the name
        // lookup and for the chat-cache check below.
        message.setUserId(smsId);
        message.setUserName(UserCardManager.getUserName2(smsId));
        message.setLeaveTime(createTime);
        message.setMediaType(1200);
        TipsData tipsData = new TipsData();
        tipsData.setTipType(0);
        tipsData.setAuthorFlagAlt(TYPE_CHAT);
        message.addData(tipsData);

        // Media type is fixed at 1200 above, so a cached chat gives state 4 here.
        if (ChatCacheManager.hasChat(message.getUserId())) {
            if (message.getMediaType() != 1 && message.getMediaType() != 31) {
                message.setState(4);
            } else {
                message.setState(6);
            }
        }
        return message;
    }

    public static RankedItem createSystemMessage(int count, String rankLabel, int stars) {
        RankedItem rankedItem = new RankedItem();
        // Every system entry gets a cap of 2; the other fields come from the arguments.
        rankedItem.setCap(2);
        rankedItem.setCount(count);
        rankedItem.setLabel(rankLabel);
        rankedItem.setStars(stars);
        return rankedItem;
    }

    public static Message2 buildMessage(int userId, TextEntry entry, int specifiedTime, int mediaType, boolean reverseFlag) {
        Message2 message = new Message2();
        int seqId = app.message2.MessageFactory.nextSeqId();
        message.setMsgType(0);
        message.setSmsId(app.message2.MessageFactory.nextLocalId());
        message.setSeqId(seqId);
        message.setUserId(userId);
        message.setUserName(UserCardManager.getUserName2(userId));
        // reverseFlag true gives io type 0 with state 4; false gives io type 1 with state 0.
        message.setIoType(reverseFlag ? 0 : 1);
        message.setState(reverseFlag ? 4 : 0);
        // -1 selects the current time from DateUtil. For example, buildMessage(id, entry, false)
        // passes -1 for both time and media type, which gives the current time and media type
        // 1201.
        message.setLeaveTime(specifiedTime == -1 ? DateUtil.getNowTime() : specifiedTime);
        message.setMediaType(mediaType == -1 ? 1201 : mediaType);
        TipsData tipsData = new TipsData();
        tipsData.setContent(entry.getFirst());
        // Highlight text is set only when the entry's second text is non-empty, and the highlight
        // count only when the count is not -1.
        if (!TextUtils.isEmpty(entry.getSecond())) {
            tipsData.setHighlightText(entry.getSecond());
        }
        if (entry.getCount() != -1) {
            tipsData.setHighlightCount(entry.getCount());
        }
        tipsData.setTipType(19);
        message.addData(tipsData);

        // This runs after the reverseFlag state is set, so a cached chat overrides it. Media type
        // 1 or 31 gives state 6; any other type, such as the default 1201, gives 4.
        if (ChatCacheManager.hasChat(message.getUserId())) {
            if (message.getMediaType() != 1 && message.getMediaType() != 31) {
                message.setState(4);
            } else {
                message.setState(6);
            }
        }
        return message;
    }

    public static Message2 buildMessage(int userId, TextEntry entry, int timePoint, boolean reverseFlag) {
        return buildMessage(userId, entry, timePoint, -1, reverseFlag);
    }

    public static Message2 buildMessage(int userId, TextEntry entry, boolean reverseFlag) {
        return buildMessage(userId, entry, -1, reverseFlag);
    }

    /**
     * The match-success tip from userId, with the punch text highlighted, at timePoint and with
     * the default media type.
     */
    public static Message2 buildMatchTipMessage(int userId, int timePoint) {
        // The string and colour resources are resolved through the application context on every
        // call.
        TextEntry entry = new TextEntry(AppContext.getAppContext().getString(R.string.vst_string_cp_match_success_tip),
                AppContext.getAppContext().getString(R.string.vst_string_cp_punch),
                AppContext.getAppContext().getResources().getColor(R.color.group_tips_name_highlight));
        return buildMessage(userId, entry, timePoint, false);
    }

}
