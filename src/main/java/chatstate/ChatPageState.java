package chatstate;

import app.conversation.ConversationManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import im.core.message.C2CMessageManager;

/**
 * State changes of the one-to-one chat screen.
 */
public class ChatPageState {

    /**
     * Leaving the chat screen: everything in the chat with this user has been read, in the stored
     * messages and in the message list's entry.
     */
    public static void onChatStop(int userId) {
        Dispatcher.runOnCommonThread(() -> {
            C2CMessageManager.Companion.getInstance().queryUnreadCount(userId, null);
            ConversationManager.Companion.getInstance().onTypeChanged(userId);
        });
    }
}
