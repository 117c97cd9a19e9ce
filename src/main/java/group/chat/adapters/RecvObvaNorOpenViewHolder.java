/*
 * Gives the chat adapter the avatar, the date text and the left-side message view of a received
 * message, and passes a null view to the base holder.
 */
package group.chat.adapters;

import android.widget.TextView;

import image.view.WebImageProxyView;

import message.widget.MessageLeftObvaNorOpenView;

public final class RecvObvaNorOpenViewHolder extends BaseViewHolder {

    private TextView titleView;
    private WebImageProxyView imageView4;

    private MessageLeftObvaNorOpenView obvaNorView;

    @Override
    public WebImageProxyView getAvatarView() {
        return imageView4;
    }

    /**
     * The title view serves as the date text.
     */
    @Override
    public TextView getDateText() {
        return titleView;
    }

    /**
     * 公会战预告
     */
    public final MessageLeftObvaNorOpenView getObvaNorView() {
        return obvaNorView;
    }

    protected RecvObvaNorOpenViewHolder() {
        super(null);
    }
}
