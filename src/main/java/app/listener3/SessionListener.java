/*
 * Callback contract for a conversation session connecting, disconnecting, resetting and updating.
 */
package app.listener3;

import app.conversation.Conversation;

import org.jetbrains.annotations.NotNull;

public interface SessionListener {

    void onConnected(@NotNull Conversation conversation);

    void onDisconnected();

    void onReset();

    void onUpdate(@NotNull Conversation conversation);
}
