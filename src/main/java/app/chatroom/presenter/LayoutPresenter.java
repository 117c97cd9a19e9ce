package app.chatroom.presenter;

import android.view.View;

import chatroom.core.RoomUI;
import cn.velmeria.pengpeng.R;
import common.ui.BasePresenter;

/**
 * Lays the whole room out again after a layout mode change.
 */
public class LayoutPresenter extends BasePresenter<RoomUI> {

    public LayoutPresenter(RoomUI container) {
        super(container);
    }

    public void refreshLayout() {
        View root = findViewById(R.id.chat_room_root_layout);
        if (root != null) {
            root.requestLayout();
        }
    }
}
