/*
 * Asks the bridge for the emoji list by sending a command with no parameters.
 */
package request;

import app.obdefen.PpcpBridge;

// 查询表情小图标相关的网络请求
public class EmojiRequests {
    public static void queryEmojiList() {
        String cmd = "getEmojiList";
        PpcpBridge.requestWithParams(cmd, null);
    }
}
