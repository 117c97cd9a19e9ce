/*
 * Holds the in-memory message list for one chat, filled from MessageService pages and guarded by a
 * lock on the list itself. The constructor calls init, which runs reloadMessages to replace the
 * list with a first page of 10. loadMore then uses firstSeqId and firstTimestamp as a cursor to
 * fetch pages of 20, drops any overlap with the cached head and inserts the rest at the front.
 * hasMore records whether the last page came back full. The remaining methods patch matching
 * messages in place; some of them re-submit those messages through MessageService and post a
 * MessageProxy event carrying the chat id.
 */
package app.message2;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.context.AppContext;
import app.listener3.EmptyDataListener;
import app.log.Log2;
import app.message.data.AgreeData;
import app.message.data.AnswerData;
import app.message.data.Message2;
import app.message.data.ExpectData;
import app.message.data.ReplyVoiceMessage;
import app.message.data.TipsData;
import app.message.data.VoiceAttachmentMessage;
import app.im.YWMessageListGetOption;
import app.message.MessageService;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import im.core.message.C2CMessageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import message.OfficialChatUI;

public class ChatMessageCache {
    private final int chatId;
    /**
     * Guarded by synchronizing on this list. Pages from loadMore go in at index 0, and
     * appendMessage adds at the end.
     */
    private final List<Message2> messages = new ArrayList<>();
    /**
     * Together with firstTimestamp, this is the seqId and leave time of element 0 of the latest
     * non-empty page, which loadMore passes as its paging cursor.
     */
    private int firstSeqId;
    private int firstTimestamp;
    private boolean hasMore;

    public ChatMessageCache(int chatId) {
        this.chatId = chatId;
        init();
    }

    /**
     * Keeps the first occurrence of each message by equals, preserves order and logs each later
     * copy. Because of contains, the cost grows quadratically with list size.
     */
    private List<Message2> removeDuplicates(String from, List<Message2> list) {
        List<Message2> result = new ArrayList<>();
        for (Message2 msg : list) {
            if (!result.contains(msg)) {
                result.add(msg);
            } else {
                Log2.error("ChatInstance", "方法：" + from + "获取到的消息有重复----seqId:::" + msg.getSeqId() + "::::smsId::::" + msg.getSmsId());
            }
        }
        return result;
    }

    /**
     * Synchronous fetch whose result is returned to the caller; it never reads or changes the
     * cached list.
     */
    public static List<Message2> loadHistory(int chatId, int page) {
        YWMessageListGetOption option = new YWMessageListGetOption(1, 2, chatId, page, 0, null, 0L, null);
        List<Message2> messageList = MessageService.Companion.create(AppContext.getAppContext()).listPageSync(option);
        List<Message2> result = new ArrayList<>();
        if (!messageList.isEmpty()) {
            // Every ExpectData message after the first gets an extra built message in front of it
            boolean half = false;
            for (Message2 msg : messageList) {
                ExpectData data = msg.findData(ExpectData.class);
                if (data != null) {
                    if (half) {
                        result.add(MessageManager.buildMessage(msg.getUserId(), data));
                    }
                    half = true;
                }
                result.add(msg);
            }
        }
        return result;
    }

    /**
     * Element 0 of the page becomes the new head of the cache. hasMore and the cursor are taken
     * before the overlap is removed, so a page of 20 that is entirely cached still reports more.
     */
    private void handleLoadMoreResult(final List<Message2> list) {
        hasMore = list.size() == 20;
        if (list.size() > 0) {
            this.firstSeqId = list.get(0).getSeqId();
            this.firstTimestamp = list.get(0).getLeaveTime();
        }
        synchronized (messages) {
            // Drops the trailing loaded messages that are already cached; the scan of the cache
            // stops at the first cached entry whose leave time differs
            List<Message2> duplicates = new ArrayList<>();
            // Example: cached head leave times 100 (smsId 7), 100 (smsId 8), 105 and page [90,
            // 100/smsId 8]. The last page entry matches the second cached entry and is dropped; 90
            // then fails at the first cached entry, the scan stops and the page becomes [90].
            for (int i = list.size() - 1; i >= 0; i--) {
                Message2 msg = list.get(i);
                boolean dup = false;
                for (Message2 cached : this.messages) {
                    if (cached.getLeaveTime() != msg.getLeaveTime()) {
                        break;
                    } else if (cached.getSmsId() != msg.getSmsId()) {
                        continue;
                    }
                    dup = true;
                    break;
                }
                if (!dup) break;
                duplicates.add(msg);
            }
            // removeAll compares by equals, so any other page entry equal to a dropped one is
            // removed as well.
            list.removeAll(duplicates);
            List<Message2> expanded = new ArrayList<>();
            if (!list.isEmpty()) {
                // Unlike loadHistory, every ExpectData message here, the first one included, gets
                // a built message inserted in front of it.
                for (Message2 msg : list) {
                    ExpectData ed = msg.findData(ExpectData.class);
                    if (ed != null) {
                        expanded.add(MessageManager.buildMessage(msg.getUserId(), ed));
                    }
                    expanded.add(msg);
                }
            }
            List<Message2> dedupExpanded = removeDuplicates("handleLoadMoreResult", expanded);
            this.messages.addAll(0, dedupExpanded);
        }
        // Posted outside the lock, with the trimmed page size rather than the expanded count.
        MessageProxy.sendMessage(40070021, chatId, list.size(), false);
    }

    /**
     * An empty cache has no valid cursor, so a full reload is done instead of paging.
     */
    public void loadMore() {
        synchronized (messages) {
            if (messages.isEmpty()) {
                reloadMessages();
                return;
            }
        }
        YWMessageListGetOption option = new YWMessageListGetOption(1, 2, chatId, 20, firstSeqId, null, firstTimestamp, null);
        MessageService.Companion.create(AppContext.getAppContext()).listPage(option, new EmptyDataListener<List<Message2>>() {
            @Override
            public void onAdd(List<Message2> list) {
                // The page is handed to the common thread before it touches the list.
                Dispatcher.runOnCommonThread(() -> applyResult(list));
            }

            private void applyResult(List<Message2> list) {
                handleLoadMoreResult(list);
            }

            @Override
            public void onError(int errorCode, @NonNull String description, @Nullable List<Message2> data) {
                super.onError(errorCode, description, data);
            }
        });
    }

    /**
     * init calls this method, so every construction, and every createChat that reuses a holder,
     * starts this fetch.
     */
    public void reloadMessages() {
        YWMessageListGetOption option = new YWMessageListGetOption(1, 2, chatId, 10, 0, null, 0L, null);
        MessageService.Companion.create(AppContext.getAppContext()).listPage(option, new EmptyDataListener<List<Message2>>() {
            @Override
            public void onAdd(List<Message2> list) {
                // A full page of 10 sets hasMore. This flag is written outside the lock.
                hasMore = list.size() == 10;
                synchronized (messages) {
                    // Clearing and refilling happen under one lock, so a synchronized reader sees
                    // either the old list or the new page, never a mix of the two.
                    ChatMessageCache.this.messages.clear();
                    List<Message2> deduped = removeDuplicates("reloadMessage", list);
                    ChatMessageCache.this.messages.addAll(deduped);
                    if (list.size() > 0) {
                        firstSeqId = list.get(0).getSeqId();
                        firstTimestamp = list.get(0).getLeaveTime();
                    }
                }
                MessageProxy.sendMessage(40070021, chatId, true);
            }

            @Override
            public void onError(int errorCode, @NonNull String description, @Nullable List<Message2> data) {
                super.onError(errorCode, description, data);
            }
        });
    }

    public void clear() {
        synchronized (messages) {
            this.messages.clear();
        }
    }

    /**
     * Only the first equal entry is removed, and the event is posted even when nothing matched.
     */
    public void removeMessage(Message2 message) {
        synchronized (messages) {
            Iterator<Message2> iterator = messages.iterator();
            while (iterator.hasNext()) {
                Message2 msg = iterator.next();
                if (msg.equals(message)) {
                    iterator.remove();
                    break;
                }
            }
            MessageProxy.sendMessage(40070001, chatId);
        }
    }

    /**
     * Every entry with this smsId is replaced, not just the first, and the event is posted whether
     * or not anything matched.
     */
    public void replaceMessage(long smsId, Message2 message) {
        synchronized (messages) {
            int size = messages.size();
            for (int i = 0; i < size; i++) {
                if (messages.get(i).getSmsId() == smsId) {
                    messages.set(i, message);
                }
            }
            MessageProxy.sendMessage(40070001, chatId);
        }
    }

    public void appendMessage(Message2 message) {
        synchronized (messages) {
            if (!messages.contains(message)) {
                messages.add(message);
            }
        }
    }

    public void prependMessage(Message2 message) {
        synchronized (messages) {
            messages.add(0, message);
        }
    }

    /**
     * updateFriendApplyState acts only while this is non-null and matches it by seqId.
     */
    public static Message2 pendingMessage;

    /**
     * The list is scanned from the end, and only the first type-1013 message that carries TipsData
     * is changed. No event is posted and nothing is re-submitted.
     */
    public void updateMessageState(int state) {
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                int mt = messages.get(i).getMediaType();
                if (mt != 1013) {
                    continue;
                }
                TipsData ms = messages.get(i).findData(TipsData.class);
                if (ms != null) {
                    ms.setAuthorFlag(state);
                    break;
                }
            }
        }
    }

    public void updateGameInviteState(long requestId, int flag) {
        synchronized (messages) {
            int size = messages.size();
            // The flag is remapped: 0 becomes 2, 1 stays 1, 2 becomes 3, and any other value
            // becomes 0. For example, flag 2 stores agreeFlag 3.
            if (flag == 0) flag = 2;
            else if (flag == 1) flag = 1;
            else if (flag == 2) flag = 3;
            else flag = 0;
            // Only the last type-41 message whose AgreeData.albumId equals requestId is changed
            // and passed to recallMessage. The event is posted even when nothing matches.
            for (int i = size - 1; i >= 0; i--) {
                Message2 msg = messages.get(i);
                if (msg.getMediaType() != 41) {
                    continue;
                }
                AgreeData agree = msg.findData(AgreeData.class);
                if (agree == null || agree.albumId != requestId) {
                    continue;
                }
                agree.agreeFlag = flag;
                MessageService.Companion.create(AppContext.getAppContext()).recallMessage(msg.getUserId(), msg, null);
                break;
            }
            MessageProxy.sendMessage(40070001, chatId);
        }
    }

    public void updateFriendApplyState(int flag) {
        synchronized (messages) {
            int size = messages.size();
            if (flag == 0) flag = 2;
            else if (flag == 1) flag = 1;
            else if (flag == 2) flag = 3;
            else flag = 0;
            for (int i = size - 1; i >= 0; i--) {
                Message2 msg = messages.get(i);
                if (msg.getMediaType() != 41) {
                    continue;
                }
                AgreeData agree = msg.findData(AgreeData.class);
                // The flag uses the same remapping as updateGameInviteState. Because
                // pendingMessage is cleared after the match, a repeat call does nothing until it
                // is set again.
                if (pendingMessage == null || agree == null || agree.itemType != 2) {
                    continue;
                }
                if (pendingMessage.getSeqId() != msg.getSeqId()) {
                    continue;
                }
                agree.agreeFlag = flag;
                pendingMessage = null;
                MessageService.Companion.create(AppContext.getAppContext()).recallMessage(msg.getUserId(), msg, null);
                break;
            }
            MessageProxy.sendMessage(40070001, chatId);
        }
    }

    public void updateMessageMode(int mode) {
        synchronized (messages) {
            int size = messages.size();
            // There is no break here, so every type-1200 message with TipsData is updated and
            // re-submitted, not just the last one.
            for (int i = size - 1; i >= 0; i--) {
                int mt = messages.get(i).getMediaType();
                if (mt != 1200) {
                    continue;
                }
                Message2 msg = messages.get(i);
                TipsData tipsData = msg.findData(TipsData.class);
                if (tipsData != null) {
                    // Mode 1 maps to STATE_READ; every other mode maps to STATE_UNREAD.
                    tipsData.setAuthorFlag(mode == 1 ? app.accompany.couple.MessageFactory.STATE_READ : app.accompany.couple.MessageFactory.STATE_UNREAD);
                    MessageService.Companion.create(AppContext.getAppContext()).recallMessage(msg.getUserId(), msg, null);
                }
            }
            MessageProxy.sendMessage(40070001, chatId);
        }
    }

    /**
     * Finds the type-1208 message with this seqId, clears its AnswerData flag, queues
     * addAutoCommentMessage on the DB single thread and stops.
     */
    public void updateReadState(int seqId) {
        synchronized (messages) {
            int size = messages.size();
            for (int i = size - 1; i >= 0; i--) {
                int mt = messages.get(i).getMediaType();
                if (mt != 1208) {
                    continue;
                }
                Message2 msg = messages.get(i);
                if (msg.getSeqId() != seqId) {
                    continue;
                }
                AnswerData data = msg.findData(AnswerData.class);
                data.setFlag(false);
                ContentValues values = new ContentValues();
                values.put("data", msg.toJsonString());
                Dispatcher.runOnDBSingleThread(() -> addAutoCommentMessage(msg));
                break;
            }
        }
    }

    /**
     * Resets OfficialChatUI.isMatch, then builds a tip message and adds it to the cache of chat
     * 10002, but only if that chat is registered. Next it dispatches the original message and the
     * tip through C2CMessageManager and posts an event for this cache's chat id.
     */
    private void addAutoCommentMessage(Message2 msg) {
        OfficialChatUI.isMatch = 0;
        Message2 message = MessageFactory.createTipMessage(10002, R.string.vst_string_team_auto_comment_msg);
        ChatCacheManager.addMessage(10002, message);
        C2CMessageManager.Companion.getInstance().dispatchMessage(msg);
        C2CMessageManager.Companion.getInstance().dispatchMessage(message);
        MessageProxy.sendMessage(40070031, chatId);
    }

    /**
     * Every type-8 message whose TipsData has tip type 17 is rewritten and sent. The event is
     * posted once for each send callback.
     */
    public void acceptFriendApplies() {
        synchronized (messages) {
            for (Message2 msg : messages) {
                int mt = msg.getMediaType();
                if (mt != 8) {
                    continue;
                }
                TipsData mt2 = msg.findData(TipsData.class);
                if (mt2 != null) {
                    if (mt2.getTipType() != 17) {
                        continue;
                    }
                    mt2.setContent(AppContext.getAppContext().getString(R.string.vst_string_message_friend_apply_success));
                    mt2.setHighlightText("");
                    MessageService.Companion.create(AppContext.getAppContext()).sendMessage(msg.getUserId(), msg, new EmptyDataListener<Boolean>() {
                        @Override
                        public void onAdd(Boolean response) {
                            MessageProxy.sendMessage(40070001, chatId);
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it without holding the lock.
     */
    public List<Message2> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(this.messages);
        }
    }

    public Message2 getMessageBySeqId(int seqId) {
        synchronized (messages) {
            for (Message2 message : this.messages) {
                if (message.getSeqId() == seqId) {
                    return message;
                }
            }
            return null;
        }
    }

    public Message2 getMessageBySmsId(long smsId) {
        synchronized (messages) {
            for (Message2 message : this.messages) {
                if (message.getSmsId() == smsId) {
                    return message;
                }
            }
            return null;
        }
    }

    /**
     * Example: for [X(smsId 5), Y, Z] and smsId 5, the scan starts at Y. Y is returned if its
     * state is not 4, its ioType is 1, its media type is 31 or 1, and it carries ReplyVoiceMessage
     * or VoiceAttachmentMessage data. An unknown smsId, or one held by the last entry, gives null.
     */
    public Message2 getNextPlayableMessage(long smsId) {
        synchronized (messages) {
            int size = messages.size();
            int index = -1;
            for (int i = 0; i < size; i++) {
                if (messages.get(i).getSmsId() == smsId) {
                    index = i + 1;
                    break;
                }
            }
            if (index == -1 || index >= this.messages.size()) {
                return null;
            }
            for (int i = index; i < size; i++) {
                Message2 msg = messages.get(i);
                int st = msg.getState();
                if (st == 4) continue;
                boolean io = msg.getIoType() == 1;
                if (!io) continue;
                int mt = msg.getMediaType();
                boolean mt2 = mt == 31 || mt == 1;
                if (!mt2) continue;
                ReplyVoiceMessage rvm = msg.findData(ReplyVoiceMessage.class);
                VoiceAttachmentMessage vam = msg.findData(VoiceAttachmentMessage.class);
                if (rvm != null || vam != null) {
                    return msg;
                }
            }
            return null;
        }
    }

    /**
     * Reads, without the lock, the flag set by the most recent reload or loadMore result.
     */
    public boolean hasMore() {
        return hasMore;
    }

    public void init() {
        reloadMessages();
    }
}
