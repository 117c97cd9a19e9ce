/*
 * Owns the room's video container view. The constructor hands it the full-video holder pair and
 * this presenter. It then posts attachVideoContainer to the handler, so ChatRoomVideoHelper
 * resumes the view on a later message-loop pass rather than inside the constructor. A visibility
 * message shows the container while VideoManager reports video active and hides it otherwise.
 */
package app.chatroom.presenter;

import android.os.Message;
import android.view.View;

import androidx.core.util.Pair;

import chatroom.core.BaseRoomUI;
import chatroom.video.widget.ChatRoomVideoContainerView;

import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import app.model.RoomInfo;
import app.model.ViewHolderPair;
import app.chatroom.ChatRoomManager;
import app.config2.ChatRoomVideoHelper;
import videochat.VideoManager;

import java.util.List;

public class VideoContainerPresenter extends BasePresenter<BaseRoomUI> {

    private ChatRoomVideoContainerView videoContainer;

    @SuppressWarnings("FieldCanBeLocal")
    private RoomInfo roomInfo;

    public VideoContainerPresenter(BaseRoomUI container, ViewHolderPair holderPair) {
        super(container);
        videoContainer = (ChatRoomVideoContainerView) findViewById(R.id.room_framework_video_container);
        videoContainer.setFullVideoLayout(holderPair);
        videoContainer.setRoomSeatVideoSubPresenter(this);
        // Because the resume is posted, it runs after the constructor has returned, including the
        // roomInfo assignment below.
        getHandler().post(this::attachVideoContainer);
        roomInfo = ChatRoomManager.getCurrentRoom();
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40122006, this::onVideoVisibilityMessage)
                .getBindings();
    }

    private void onVideoVisibilityMessage(Message msg) {
        if (getVideoContainer() != null) {
            // Visibility follows VideoManager's current state each time the message arrives, not
            // any value carried in the message.
            getVideoContainer().setVisibility(VideoManager.isVideoActive() ? View.VISIBLE : View.GONE);
        }
    }

    private void attachVideoContainer() {
        ChatRoomVideoHelper.resumeVideoView(videoContainer);
    }

    /**
     * 获取视频区域的访问。
     */
    public ChatRoomVideoContainerView getVideoContainer() {
        return videoContainer;
    }
}
