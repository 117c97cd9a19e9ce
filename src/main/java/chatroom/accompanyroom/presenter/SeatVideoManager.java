/*
 * Places live seat videos into the owner or audience layout of an AccompanyVideoSeatView, one
 * video per layout. addSeatVideo shows a video at once when VideoManager is already in its paused
 * state or no prompt is needed. When the network type is 2 and the live-video warning setting is
 * on, it opens a confirm dialog and queues the request in pendingVideos. Requests that arrive
 * while prompting4g is set join the queue. Confirming starts every queued video and sets the
 * paused state, so later calls skip the prompt. Cancelling stops the queued videos and empties
 * their layouts.
 */
package chatroom.accompanyroom.presenter;

import app.chatroom.ChatRoomManager;
import app.config2.ChatRoomVideoHelper;
import videochat.VideoManager;
import app.context.AppContext;
import app.dialog.DialogCallbacks;
import app.network.NetworkStatus;
import app.seat.video.PendingSeatVideo;
import app.settings.SettingsStore;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import chatroom.accompanyroom.widget.AccompanyVideoSeatView;
import chatroom.video.widget.ChatRoomVideoView;

import cn.velmeria.lmkit.R;

import common.widget.dialog.YWAlertDialog;

import request.ChatRoomRequest;

import java.util.ArrayList;
import java.util.List;

public class SeatVideoManager {

    /**
     * Shared MATCH_PARENT params, reused for every video added to either layout.
     */
    LinearLayout.LayoutParams seatLayoutParams;
    private AccompanyVideoSeatView seatVideoView;
    private RelativeLayout ownerVideoLayout;
    private RelativeLayout audienceVideoLayout;

    /**
     * Holds requests made while the prompt is open. Both dialog callbacks clear it.
     */
    private List<PendingSeatVideo> pendingVideos;
    /**
     * True from the moment the prompt is shown until the user presses either button.
     */
    private boolean prompting4g;

    /**
     * The owner and audience layouts are read only once, here, so the seat view must already hold
     * them.
     */
    public SeatVideoManager(AccompanyVideoSeatView seatView) {
        prompting4g = false;
        seatLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pendingVideos = new ArrayList<>();
        seatVideoView = seatView;
        ownerVideoLayout = seatVideoView.getOwnerVideoLayout();
        audienceVideoLayout = seatVideoView.getAudienceVideoLayout();
    }

    /**
     * Builds the prompt but does not show it. Both buttons pass the option checkbox state to the
     * callback as isChecked, and a null callback makes both buttons do nothing.
     */
    public YWAlertDialog showVideo4gPrompt(int promptMessageRes, DialogCallbacks.ConfirmCallback callback) {
        YWAlertDialog.Builder mBuilder = new YWAlertDialog.Builder();
        mBuilder.setTitleRes(R.string.common_prompt);
        mBuilder.setOptionText(cn.velmeria.pengpeng.R.string.vst_string_common_do_not_notify_again);
        mBuilder.setMessageRes(promptMessageRes);
        mBuilder.setShowExitButton(false);
        mBuilder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_continue, (view, isChecked) -> onPromptContinue(callback, view, isChecked));
        mBuilder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, (view, isChecked) -> onPromptCancel(callback, view, isChecked));
        return mBuilder.create(false);
    }

    private static void onPromptContinue(DialogCallbacks.ConfirmCallback callback, View view, boolean isChecked) {
        if (callback != null) {
            callback.onConfirm(isChecked);
        }
    }

    private static void onPromptCancel(DialogCallbacks.ConfirmCallback callback, View view, boolean isChecked) {
        if (callback != null) {
            callback.onCancel(isChecked);
        }
    }

    /**
     * 以直播模式添加一个视频显示, 直播模式下, 一个roomSortIndex只允许有一个seatVideo
     */
    public void addSeatVideo(int roomSortIndex, ChatRoomVideoView seatVideo) {
        // A sort index of 0 or a null view is ignored.
        if (roomSortIndex == 0 || seatVideo == null) {
            return;
        }

        //已经选择2G或3G下继续播放
        if (VideoManager.isPausedState()) {
            // In the paused state the video is displayed at once and replaces whatever the
            // matching layout held, with no prompt.
            VideoManager.startVideoDisplay(roomSortIndex, seatVideo);
            if (ChatRoomManager.isRoomOwner(roomSortIndex)) {
                ownerVideoLayout.removeAllViews();
                ownerVideoLayout.addView(seatVideo, seatLayoutParams);
            } else {
                audienceVideoLayout.removeAllViews();
                audienceVideoLayout.addView(seatVideo, seatLayoutParams);
            }
            return;
        }

        // The prompt appears only on network type 2, and only while the warning setting is on.
        boolean need4gPrompt = NetworkStatus.getNetworkType() == 2 &&
                SettingsStore.isShowWarningWhileOpenLiveVideoNotInWifi();

        if (need4gPrompt) {
            // While a prompt is open, later requests are only queued. For example, calls for seats
            // A then B give one dialog and a queue of A, B.
            if (prompting4g) {
                pendingVideos.add(new PendingSeatVideo(roomSortIndex, seatVideo));
                return;
            }
            YWAlertDialog fragment = showVideo4gPrompt(cn.velmeria.pengpeng.R.string.vst_string_room_video4g_alert_type_play, new DialogCallbacks.ConfirmCallback() {
                @Override
                public void onCancel(boolean check) {
                    prompting4g = false;
                    for (PendingSeatVideo video : pendingVideos) {
                        // Entries with no display info are stopped through ChatRoomRequest, and
                        // the rest through VideoManager. The matching layout is emptied in both
                        // cases.
                        if (VideoManager.getDisplayInfo(video.getSortIndex()) == null) {
                            ChatRoomRequest.stopVideoDisplay(video.getSortIndex());
                        } else {
                            VideoManager.stopVideoDisplay(video.getSortIndex());
                        }
                        if (ChatRoomManager.isRoomOwner(video.getSortIndex())) {
                            ownerVideoLayout.removeAllViews();
                        } else {
                            audienceVideoLayout.removeAllViews();
                        }
                    }
                    if (VideoManager.isSelfSharingActive()) {
                        ChatRoomVideoHelper.refreshMasterVideo();
                    }
                    pendingVideos.clear();
                }

                @Override
                public void onConfirm(boolean check) {
                    prompting4g = false;
                    // Setting the paused state sends later addSeatVideo calls down the immediate
                    // path.
                    VideoManager.setPaused(true);
                    for (PendingSeatVideo item : pendingVideos) {
                        VideoManager.startVideoDisplay(item.getSortIndex(), item.getVideoView());
                        ViewGroup seatVideoLayout = null;
                        if (ChatRoomManager.isRoomOwner(item.getSortIndex())) {
                            seatVideoLayout = ownerVideoLayout;
                        } else {
                            seatVideoLayout = audienceVideoLayout;
                        }
                        if (seatVideoLayout != null) {
                            seatVideoLayout.removeAllViews();
                            View videoView = item.getVideoView();
                            if (videoView != null) {
                                // The view is detached from any current parent first, since
                                // Android's addView throws when a child already has one. When
                                // several queued entries target the same layout, each
                                // removeAllViews leaves only the last one shown.
                                ViewParent parent = videoView.getParent();
                                if (parent instanceof ViewGroup) {
                                    ((ViewGroup) parent).removeView(videoView);
                                }
                                seatVideoLayout.addView(videoView, seatLayoutParams);
                            }
                        }
                    }
                    pendingVideos.clear();
                    // A ticked option turns the warning setting off for future calls.
                    if (check) {
                        SettingsStore.setShowWarningWhileOpenLiveVideoNotInWifi(false);
                    }
                }
            });
            // The flag and the first queue entry are set after show. The callbacks run only on a
            // later button press, so they see both.
            fragment.show(AppContext.getTopActivity(), "video_4g_prompt");
            prompting4g = true;
            pendingVideos.add(new PendingSeatVideo(roomSortIndex, seatVideo));
        } else {
            // When no prompt is needed, display starts at once and the view replaces the matching
            // layout's contents.
            VideoManager.startVideoDisplay(roomSortIndex, seatVideo);
            if (ChatRoomManager.isRoomOwner(roomSortIndex)) {
                ownerVideoLayout.removeAllViews();
                ownerVideoLayout.addView(seatVideo, seatLayoutParams);
            } else {
                audienceVideoLayout.removeAllViews();
                audienceVideoLayout.addView(seatVideo, seatLayoutParams);
            }
        }
    }
}
