package chatroom.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

/**
 * The small video view of one seat in the room's video area.
 */
public class ChatRoomLittleVideoView extends ChatRoomVideoView {
    public ChatRoomLittleVideoView(@NonNull Context context) {
        super(context);
    }

    public ChatRoomLittleVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the base constructor before this class's own fields are set, so it must only
     * inflate.
     */
    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_room_little_video_view, this);
    }
}
