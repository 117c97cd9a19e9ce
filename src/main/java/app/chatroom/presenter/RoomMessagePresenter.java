/*
 * Positions the room's scrolling message view and sets its unread badge. The constructor looks up
 * the view and sets layout params only when initMode is 0. updateLayoutParams picks the top margin
 * from whether video is shown and whether the current user owns the room. An unread-count message
 * sets the badge when positive, and clearUnread resets it to zero.
 */
package app.chatroom.presenter;

import android.os.Message;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import chatroom.core.BaseRoomUI;
import chatroom.core.widget.RoomMessageView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import app.chatroom.ChatRoomManager;
import videochat.VideoManager;
import app.config2.VideoStateHelper;

import java.util.List;

/**
 * 聊天室滚动消息相关
 */
public class RoomMessagePresenter extends BasePresenter<BaseRoomUI> {

    private RoomMessageView messageView;

    public RoomMessagePresenter(BaseRoomUI container, int initMode) {
        super(container);
        messageView = (RoomMessageView) findViewById(R.id.chat_room_message_view);
        // For any other initMode the view keeps the layout params it already has.
        if (initMode == 0) {
            updateLayoutParams();
        }
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40720003, this::showUnreadCount)
                .getBindings();
    }

    private void showUnreadCount(Message msg) {
        // Zero or negative counts are ignored, so only clearUnread sets the badge back to 0.
        if (msg.arg1 > 0) {
            messageView.setMessageCount(msg.arg1);
        }
    }


    public void updateLayoutParams() {
        // Video counts as shown if a video session is active or the video state helper is enabled.
        boolean hasVideoView = VideoManager.isVideoActive()
                || VideoStateHelper.getEnabled();
        if (hasVideoView) {
            // Fresh params replace the view's old ones, so any earlier rules are dropped.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Owners sit below the scrawl tool bar plus 40 dp; everyone else gets a 126 dp top
            // margin. Without video the margin is 96 dp.
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.chat_room_scrawl_tool_bar);
                layoutParams.topMargin = ViewHelper.dp2px(getContainer().getContext(), 40);
            } else {
                layoutParams.topMargin = ViewHelper.dp2px(getContainer().getContext(), 126);
            }
            messageView.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ViewHelper.dp2px(getContainer().getContext(), 96);
            messageView.setLayoutParams(layoutParams);
        }
    }

    public void clearUnread() {
        messageView.setMessageCount(0);
    }

}
