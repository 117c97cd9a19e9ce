/*
 * Shows a gift's point and charm award as text on a given TextView and floats it upward, as one
 * step of an action sequence that RoomGiftAnimLayer builds. The step completes only when the
 * animation ends, through GiftTextAwardEndListener. Any exception while setting up reports onError
 * instead.
 */
package chatroom.core.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import app.message.data.GiftNotifyData;

import app.room.session.RoomGiftCache;

import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.pengpeng.R;

class GiftTextAwardAction extends ASAction<Object, Object> {

    final RoomGiftAnimLayer layer;
    final GiftNotifyData gift;
    final TextView view;
    final Point point;

    GiftTextAwardAction(RoomGiftAnimLayer layer, GiftNotifyData gift, TextView view, Point point) {
        this.layer = layer;
        this.gift = gift;
        this.view = view;
        this.point = point;
    }

    @Override
    public void run(ASCallback<Object> callback, Object data) {
        // Product type 5 that is not random is skipped: the step completes at once, with no text,
        // no animation and no cache update.
        if (gift.getProductType() == 5 && !gift.isRandom()) {
            callback.onComplete(null);
            return;
        }
        try {
            RoomGiftCache.updateMemberGift(gift);
            String text = "";
            if (gift.getProductPoint() > 0) {
                text = text + layer.getContext().getString(R.string.chat_room_daodao_gift_notify_suffix_format_point, Integer.valueOf(gift.getProductPoint()));
                view.setTextColor(layer.getResources().getColor(R.color.gift_red));
            }
            // Charm goes on a second line, and its colour replaces the red set for points. With
            // only charm the text begins with a newline; with neither, an empty text is still
            // animated.
            if (gift.getProductCharm() > 0) {
                text = text + "\n" + layer.getContext().getString(R.string.chat_room_daodao_gift_notify_suffix_format_charm, Integer.valueOf(gift.getProductCharm()));
                view.setTextColor(layer.getResources().getColor(R.color.gift_purple));
            }
            view.setVisibility(View.VISIBLE);
            view.setText(text);
            PropertyValuesHolder pvhTX = PropertyValuesHolder.ofFloat("translationX", point.x, point.x);
            // The view keeps x at point.x and rises 50 pixels (not dp) from point.y while fading
            // to 0.3 alpha over one second. For example, point (120, 400) ends at (120, 350).
            PropertyValuesHolder pvhTY = PropertyValuesHolder.ofFloat("translationY", point.y, point.y - 50);
            PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.3f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhTX, pvhTY, pvhA).setDuration(1000);
            objectAnimator.addListener(new GiftTextAwardEndListener(this, callback));
            objectAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }
}
