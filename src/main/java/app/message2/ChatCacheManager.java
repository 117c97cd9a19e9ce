/*
 * Keeps a static registry of per-chat message caches keyed by chat id, each wrapped in a
 * RefCountedHolder, and routes chat operations to the matching ChatMessageCache. createChat either
 * acquires and re-initialises a registered cache or builds, acquires and registers a new one.
 * releaseChat removes the entry when forced or when the holder's release reports true, so create
 * and release calls are meant to pair. Lookups by seqId, smsId or next playable message scan every
 * registered cache in turn. Operations that go through getChat do nothing for an unregistered
 * chat, while those that go through getOrCreateChat register one first.
 */
package app.message2;

import android.util.SparseArray;

import app.message.data.Message2;

import app.model7.RefCountedHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatCacheManager {
    public static Map<Integer, Integer> unreadCounts = new HashMap<>();
    public static Map<Integer, Integer> readCounts = new HashMap<>();
    /**
     * SparseArray keeps its values in ascending key order, so the cross-chat lookups below return
     * the match from the lowest chat id that has one.
     */
    private static SparseArray<RefCountedHolder<ChatMessageCache>> instances = new SparseArray<>();

    /**
     * If the chat has no registered cache the message is dropped. appendMessage also skips a
     * message equal to one already cached.
     */
    public static void addMessage(int chatId, Message2 message) {
        ChatMessageCache cache = getChat(chatId);
        if (cache != null) {
            cache.appendMessage(message);
        }
    }

    public static void addMessageFirst(int chatId, Message2 message) {
        ChatMessageCache cache = getChat(chatId);
        if (cache != null) {
            cache.prependMessage(message);
        }
    }

    /**
     * Holders that are missing or empty are skipped, and the loop stops at the first cache that
     * knows the seqId. If no cache knows it, null is returned.
     */
    public static Message2 getMessageBySeqId(int seqId) {
        Message2 result = null;
        for (int i = 0; i < instances.size(); i++) {
            RefCountedHolder<ChatMessageCache> holder = instances.valueAt(i);
            if (holder == null || holder.getValue() == null) continue;
            result = holder.getValue().getMessageBySeqId(seqId);
            if (result != null) break;
        }
        return result;
    }

    public static Message2 getMessageBySmsId(long smsId) {
        Message2 result = null;
        for (int i = 0; i < instances.size(); i++) {
            RefCountedHolder<ChatMessageCache> holder = instances.valueAt(i);
            if (holder == null || holder.getValue() == null) continue;
            result = holder.getValue().getMessageBySmsId(smsId);
            if (result != null) break;
        }
        return result;
    }

    /**
     * A cache that knows currentSmsId but has nothing playable after it returns null, so the
     * search moves on to the next chat.
     */
    public static Message2 getNextPlayableMessage(long currentSmsId) {
        for (int i = 0; i < instances.size(); i++) {
            RefCountedHolder<ChatMessageCache> holder = instances.valueAt(i);
            if (holder == null || holder.getValue() == null) continue;
            Message2 msg = holder.getValue().getNextPlayableMessage(currentSmsId);
            if (msg != null) return msg;
        }
        return null;
    }

    /**
     * When a holder already exists, its value is returned as is, even if it is null, and it is not
     * acquired again. Only a missing holder leads to createChat, which also starts an asynchronous
     * reload through init.
     */
    public static ChatMessageCache getOrCreateChat(int chatId) {
        if (instances.get(chatId) != null) {
            return instances.get(chatId).getValue();
        }
        return createChat(chatId);
    }

    public static ChatMessageCache getChat(int chatId) {
        if (instances.get(chatId) != null) {
            return instances.get(chatId).getValue();
        }
        return null;
    }

    public static List<Message2> getMessages(int chatId) {
        ChatMessageCache cache = getOrCreateChat(chatId);
        return null != cache ? cache.getMessages() : new ArrayList<>();
    }

    /**
     * Reports true when no cache could be obtained.
     */
    public static boolean hasMore(int chatId) {
        ChatMessageCache cache = getOrCreateChat(chatId);
        if (null != cache) return cache.hasMore();
        return true;
    }

    /**
     * Reusing a holder acquires it again and calls init, which re-fetches the first page
     * asynchronously; a new cache starts the same fetch from its constructor. The new holder is
     * acquired once before it is registered.
     */
    public static ChatMessageCache createChat(int chatId) {
        RefCountedHolder<ChatMessageCache> holder = instances.get(chatId);
        if (holder != null && holder.getValue() != null) {
            ChatMessageCache cache = holder.acquire();
            cache.init();
            return cache;
        }
        ChatMessageCache cache = new ChatMessageCache(chatId);
        RefCountedHolder<ChatMessageCache> newHolder = new RefCountedHolder<>(cache, true);
        newHolder.acquire();
        instances.put(chatId, newHolder);
        return cache;
    }

    public static void loadMore(int chatId) {
        ChatMessageCache cache = getOrCreateChat(chatId);
        if (cache != null) {
            cache.loadMore();
        }
    }

    public static void reloadMessages(int chatId) {
        ChatMessageCache cache = getOrCreateChat(chatId);
        if (cache != null) {
            cache.reloadMessages();
        }
    }

    /**
     * clear empties the list at once, and the list stays empty until the asynchronous reload's
     * callback refills it.
     */
    public static void resetChat(int chatId) {
        ChatMessageCache cache = getChat(chatId);
        if (cache != null) {
            cache.clear();
            cache.reloadMessages();
        }
    }

    public static void clearChat(int chatId) {
        ChatMessageCache cache = getChat(chatId);
        if (cache != null) {
            cache.clear();
        }
    }

    public static void removeMessage(int chatId, Message2 message) {
        ChatMessageCache cache = getOrCreateChat(chatId);
        if (cache != null) {
            cache.removeMessage(message);
        }
    }

    /**
     * For an unregistered chat, a temporary cache is created, patched and then force-released
     * straight away, which leaves no registry entry for that chat.
     */
    public static void replaceMessage(int chatId, long smsId, Message2 message) {
        if (instances.get(chatId) != null) {
            ChatMessageCache cache = instances.get(chatId).getValue();
            if (cache != null) {
                cache.replaceMessage(smsId, message);
            }
        } else {
            createChat(chatId).replaceMessage(smsId, message);
            releaseChat(chatId, true);
        }
    }

    /**
     * With force, the entry is removed whatever the holder's count; otherwise it is removed only
     * when release() returns true. A missing holder without force does nothing.
     */
    public static void releaseChat(int chatId, boolean force) {
        RefCountedHolder<ChatMessageCache> holder = instances.get(chatId);
        if (force || (holder != null && holder.release())) {
            instances.remove(chatId);
        }
    }

    public static List<Message2> loadHistory(int chatId, int page) {
        return ChatMessageCache.loadHistory(chatId, page);
    }

    public static boolean hasChat(int chatId) {
        return instances.get(chatId) != null;
    }
}
