/*
 * Shows a room action image in a masked RelativeLayout. The owner flag, read from the
 * roomActionOwner XML attribute or set later through setOwner, fixes the image at 80dp square;
 * otherwise the image wraps its content.
 */
package chatroom.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class RoomActionView extends RelativeLayout {

    private ImageView actionImage;
    private boolean owner;

    public RoomActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_chat_room_action_view, this, true);
        setBackgroundResource(R.drawable.custom_room_action_view_mask);
        actionImage = findViewById(R.id.room_action_image);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoomActionView);
        // The owner flag defaults to false.
        owner = typedArray.getBoolean(R.styleable.RoomActionView_roomActionOwner, false);
        typedArray.recycle();

        updateLayoutParams();
    }

    /**
     * Changes the image's existing RelativeLayout params and sets them back so the new size gets
     * laid out.
     */
    private void updateLayoutParams() {
        RelativeLayout.LayoutParams params = (LayoutParams) actionImage.getLayoutParams();
        if (owner) {
            params.width = ViewHelper.dp2px(getContext(), 80);
            params.height = ViewHelper.dp2px(getContext(), 80);
        } else {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        actionImage.setLayoutParams(params);
    }

    /**
     * The change applies at once by resizing the image.
     */
    public void setOwner(boolean owner) {
        this.owner = owner;
        updateLayoutParams();
    }
}
