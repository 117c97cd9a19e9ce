/*
 * Wraps a chat input recorder box as a record-state listener and exposes the box through one final
 * field.
 */
package app.emoji2;

import common.widget.inputbox.ChatInputRecorderBox;

import app.audio2.RecordStateListener;

public final class ChatRecorderBinding implements RecordStateListener {
    public final ChatInputRecorderBox recorderBox;

    public ChatRecorderBinding(ChatInputRecorderBox box) {
        recorderBox = box;
    }

}
