/*
 * Builds the chat input toolbar's items: each static method returns a new ToolbarItemState pairing
 * a fixed integer with a drawable resource, so every call gives the caller its own object and the
 * pairings are kept in one place.
 */
package app.common;

import app.format.ToolbarItemState;

import cn.velmeria.pengpeng.R;

public class ChatInputItems {
    public static ToolbarItemState emojiItem() {
        return new ToolbarItemState(0, R.drawable.message_trace_emoji_face);
    }

    public static ToolbarItemState addItem() {
        return new ToolbarItemState(8, R.drawable.daodao_add_bg);
    }

    public static ToolbarItemState sendItem() {
        return new ToolbarItemState(7, R.drawable.bg_chat_input_send_selector);
    }

    public static ToolbarItemState keyboardSwitchItem() {
        return new ToolbarItemState(2, R.drawable.message_trace_keyboard_selector);
    }

    public static ToolbarItemState keyboardItem() {
        return new ToolbarItemState(4, R.drawable.message_trace_keyboard);
    }

    public static ToolbarItemState recordItem() {
        return new ToolbarItemState(6, R.drawable.message_record_selector);
    }
}
