/*
 * Emoji adapter that reuses BaseEmojiAdapter with shouldSendEmoji returning false.
 */
package message.adapter;

import android.content.Context;

public class EmojiHistoryAdapter extends BaseEmojiAdapter {

    public EmojiHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean shouldSendEmoji() {
        return false;
    }
}
