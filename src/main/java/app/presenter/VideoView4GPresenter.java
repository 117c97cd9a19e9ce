package app.presenter;

import android.util.SparseArray;
import android.view.View;

import app.config2.ChatRoomVideoHelper;
import app.settings.SettingsStore;

import chatroom.video.widget.ChatRoomVideoContainerView;
import chatroom.video.widget.ChatRoomVideoView;

import cn.velmeria.pengpeng.R;

import request.ChatRoomRequest;

import videochat.VideoManager;

/**
 * Binds remote video streams to the views of a room's video container. On the network type that
 * triggers the warning, the 4G prompt must be answered first; streams asked for while it is open
 * wait in a queue and are settled by the same answer.
 */
public class VideoView4GPresenter {

    private final ChatRoomVideoContainerView containerView;

    /**
     * Views waiting for the prompt's answer, keyed by user id. A later view for the same user
     * replaces the earlier one.
     */
    private final SparseArray<ChatRoomVideoView> pendingViews = new SparseArray<>();
    private boolean prompting4g;

    public VideoView4GPresenter(ChatRoomVideoContainerView containerView) {
        this.containerView = containerView;
    }

    /**
     * Starts the user's stream in the view at once when playback on mobile data was already
     * accepted or no prompt is needed; otherwise after the prompt is confirmed.
     */
    public void bindStream(int userId, ChatRoomVideoView videoView) {
        //已经选择2G或3G下继续播放
        if (VideoManager.isPausedState()) {
            VideoManager.startVideoDisplay(userId, videoView);
            return;
        }
        pendingViews.put(userId, videoView);
        if (prompting4g) {
            return;
        }
        prompting4g = ChatRoomVideoHelper.showLive4GPrompt(R.string.vst_string_room_video4g_alert_type_play, false,
                this::onPromptCancel, this::onPromptConfirm);
        if (!prompting4g) {
            startPendingStreams();
        }
    }

    /**
     * Setting paused makes later binds start at once, without asking again. The warning is turned
     * off only when the option was ticked.
     */
    private void onPromptConfirm(View view, boolean dontNotify) {
        prompting4g = false;
        VideoManager.setPaused(true);
        startPendingStreams();
        if (dontNotify) {
            SettingsStore.setShowWarningWhileOpenLiveVideoNotInWifi(false);
        }
    }

    /**
     * Every queued stream is stopped and its view released. Without display info the stop goes
     * through a request; otherwise the local display is stopped.
     */
    private void onPromptCancel() {
        prompting4g = false;
        for (int i = 0; i < pendingViews.size(); i++) {
            int userId = pendingViews.keyAt(i);
            if (VideoManager.getDisplayInfo(userId) == null) {
                ChatRoomRequest.stopVideoDisplay(userId);
            } else {
                VideoManager.stopVideoDisplay(userId);
            }
            containerView.releaseVideoViewByUserId(userId);
        }
        pendingViews.clear();
    }

    private void startPendingStreams() {
        for (int i = 0; i < pendingViews.size(); i++) {
            VideoManager.startVideoDisplay(pendingViews.keyAt(i), pendingViews.valueAt(i));
        }
        pendingViews.clear();
    }
}
