/*
 * Emoji adapter constructed with null that always sends the chosen emoji.
 */
package message.adapter;

public class EmojiAdapter extends BaseEmojiAdapter {

    protected EmojiAdapter() {
        super(null);
    }

    @Override
    protected boolean shouldSendEmoji() {
        return true;
    }
}
