/*
 * Gives the chat adapter the avatar, the date text and the right-side message view of a sent
 * message, and passes a null view to the base holder.
 */
package group.chat.adapters;

import android.widget.TextView;

import image.view.WebImageProxyView;

import message.widget.MessageRightObvaNorOpenView;

public final class SendObvaNorOpenViewHolder extends BaseViewHolder {

    private TextView titleView;
    private WebImageProxyView imageView5;

    /**
     * 公会战预告
     */
    private MessageRightObvaNorOpenView obvaNorView;

    @Override
    public WebImageProxyView getAvatarView() {
        return imageView5;
    }

    /**
     * The title view serves as the date text.
     */
    @Override
    public TextView getDateText() {
        return titleView;
    }

    public final MessageRightObvaNorOpenView getObvaNorView() {
        return obvaNorView;
    }

    protected SendObvaNorOpenViewHolder() {
        super(null);
    }
}
