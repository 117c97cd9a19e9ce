package app.chatroom.presenter;

import android.view.View;

import chatroom.core.RoomUI;
import cn.velmeria.pengpeng.R;
import common.ui.BasePresenter;

/**
 * Video part of the room's layout mode: the video container shows in lock mode (a display is
 * shared or a video runs) and hides otherwise.
 */
public class VideoModePresenter extends BasePresenter<RoomUI> {

    public VideoModePresenter(RoomUI container) {
        super(container);
    }

    public void updateLayoutMode(boolean isLock) {
        View videoContainer = findViewById(R.id.room_framework_video_container);
        if (videoContainer != null) {
            videoContainer.setVisibility(isLock ? View.VISIBLE : View.GONE);
        }
    }
}
