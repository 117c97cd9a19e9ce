package app.chatroom.presenter;

import android.view.View;

import chatroom.core.RoomUI;
import cn.velmeria.pengpeng.R;
import common.ui.BasePresenter;

/**
 * Seat part of the room's layout mode. In lock mode the seats sit at the bottom over the video,
 * so their tips bubble is hidden; the seat panel is laid out again for the new position.
 */
public class SeatModePresenter extends BasePresenter<RoomUI> {

    public SeatModePresenter(RoomUI container) {
        super(container);
    }

    public void updateLayoutMode(boolean isLock) {
        View seatTips = findViewById(R.id.layout_chat_room_seat_tips);
        if (seatTips != null && isLock) {
            seatTips.setVisibility(View.GONE);
        }
    }

    public void updatePanelLayout(boolean isLock) {
        View seatLayout = findViewById(R.id.chat_room_seat_layout);
        if (seatLayout != null) {
            seatLayout.requestLayout();
        }
    }
}
