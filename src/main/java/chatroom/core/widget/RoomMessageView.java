package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unread badge of the room's private message entry: shows the count, "99+" above 99, and hides
 * at zero.
 */
public class RoomMessageView extends AppCompatTextView {

    public RoomMessageView(Context context) {
        super(context);
    }

    public RoomMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMessageCount(int count) {
        if (count <= 0) {
            setText("");
            setVisibility(View.GONE);
            return;
        }
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(View.VISIBLE);
    }
}
