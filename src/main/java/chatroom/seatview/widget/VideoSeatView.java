/*
 * A variant of the normal seat for video display that places its forbid-speak, solo and live-video
 * buttons on the left or the right side according to a stored video-show flag. Button state comes
 * from ChatRoomManager.getMasterSeat rather than from the seat data passed to bindSeat. bindSeat
 * attaches the click handlers, then runs updateButtonVisibility and after it updateForbidState, so
 * the latter decides the final forbid-button visibility. setVideoShow records the flag that
 * isBaseVideoShow returns and refreshes the live-video button when video is turned off.
 */
package chatroom.seatview.widget;

import app.chatroom.ChatRoomManager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import app.model.MemberInfo;
import app.model.RoomKind;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

public class VideoSeatView extends SeatNormalView{

    public VideoSeatView(Context context) {
        super(context);
    }

    /**
     * Acts only for the room owner: a master seat with forbid-speak value 1 gets volume 0, and any
     * other value gets volume 1.
     */
    private static void onSeatViewClick(View view) {
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            MemberInfo info = ChatRoomManager.getMasterSeat();
            if (info != null) {
                int isForbidSpeak = info.getForbidSpeak();
                if (isForbidSpeak == 1) {
                    ChatRoomManager.applySeatVolume(info.getUserId(), 0);
                } else {
                    ChatRoomManager.applySeatVolume(info.getUserId(), 1);
                }
            }
        }
    }

    private void bindClickListeners(){
        // A static method reference, so the listener holds no reference to this view; both forbid
        // buttons share it and must already exist when bindSeat runs.
        OnClickListener listener = VideoSeatView::onSeatViewClick;

        forbidButtonLeft.setOnClickListener(listener);
        forbidButtonRight.setOnClickListener(listener);
    }

    /**
     * Defaults to false, so the buttons appear on the left side until setVideoShow(true).
     */
    private boolean videoShow = false;

    public void updateButtonVisibility() {
        // Any running countdown is stopped and both time-limit images are reset before the buttons
        // are reconsidered.
        if (timeLimitLeftView != null) {
            timeLimitLeftView.stopCountdown();
        }
        if (timeLimitRightView != null) {
            timeLimitRightView.stopCountdown();
        }

        resetImage(timeLimitLeftView);
        resetImage(timeLimitRightView);

        forbidButtonLeft.setVisibility(View.GONE);
        forbidButtonRight.setVisibility(View.GONE);
        // Both forbid buttons start hidden; if the master seat has forbid-speak value 1, one is
        // shown, on the right when video is shown and on the left otherwise.
        MemberInfo memberInfo = ChatRoomManager.getMasterSeat();
        // 座位禁麦按钮显示
        if (memberInfo != null && memberInfo.getForbidSpeak() == 1) {
            if (isBaseVideoShow()) {
                forbidButtonRight.setVisibility(View.VISIBLE);
            } else {
                forbidButtonLeft.setVisibility(View.VISIBLE);
            }
        } else {
            forbidButtonLeft.setVisibility(View.GONE);
            forbidButtonRight.setVisibility(View.GONE);
        }

        if (isBaseVideoShow()) {
            forbidButtonLeft.setVisibility(View.GONE);
        } else {
            forbidButtonRight.setVisibility(View.GONE);
        }

        // When isRoomManager holds for the current user, a master seat exists and no seat is
        // speaking, both forbid buttons are hidden again.
        if (memberInfo != null && !ChatRoomManager.hasSpeakingSeat()) {
            // 管理员隐藏禁麦按钮
            if (ChatRoomManager.isRoomManager(MasterManager.getMasterId())
                    || ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {
                forbidButtonLeft.setVisibility(View.GONE);
                forbidButtonRight.setVisibility(View.GONE);
            }
        }
    }

    public void updateForbidState(boolean isSpeakingUpSeat) {

        // The solo stub is inflated first because the solo buttons are touched on every path
        // below.
        inflateStub(R.id.stub_chat_room_seat_solo);

        MemberInfo memberInfo = ChatRoomManager.getMasterSeat();
        // In solo mode the solo button takes the forbid button's place; otherwise the forbid
        // button shows with its selected drawable only when isSpeakingUpSeat is true, and both
        // solo buttons are hidden.
        if (memberInfo != null && memberInfo.isInSoloMode()) {
            if (isBaseVideoShow()) {
                soloButtonRight.setVisibility(View.VISIBLE);
            } else {
                soloButtonLeft.setVisibility(View.VISIBLE);
            }

            forbidButtonLeft.setVisibility(View.GONE);
            forbidButtonRight.setVisibility(View.GONE);
        } else {
            if (isSpeakingUpSeat) {
                forbidButtonLeft.setImageResource(R.drawable.chat_room_seat_forbid_btn_sel);
                forbidButtonRight.setImageResource(R.drawable.chat_room_seat_forbid_btn_sel);

                if (isBaseVideoShow()) {
                    forbidButtonRight.setVisibility(View.VISIBLE);
                } else {
                    forbidButtonLeft.setVisibility(View.VISIBLE);
                }
            } else {
                forbidButtonLeft.setVisibility(View.GONE);
                forbidButtonRight.setVisibility(View.GONE);
            }

            soloButtonLeft.setVisibility(View.GONE);
            soloButtonRight.setVisibility(View.GONE);
        }

        // This final pass keeps only the side that matches the video flag, e.g. with video shown
        // only the right-side buttons can stay visible.
        if (isBaseVideoShow()) {
            forbidButtonLeft.setVisibility(View.GONE);
            soloButtonLeft.setVisibility(View.GONE);
        } else {
            forbidButtonRight.setVisibility(View.GONE);
            soloButtonRight.setVisibility(View.GONE);
        }
    }

    public void updateLiveVideo() {
        MemberInfo memberInfo = ChatRoomManager.getMasterSeat();
        // Sharing video is checked before isVideoShown; both paths inflate the live-video stub and
        // show the button only when video is not shown on this seat.
        if (memberInfo != null && memberInfo.isSharingVideo()) {
            inflateStub(R.id.stub_chat_room_seat_live_video);

            if (!isBaseVideoShow()) {
                liveVideoButton.setVisibility(View.VISIBLE);
            }

            if (memberInfo.isVideoHidden()) {
                liveVideoButton.setImageResource(R.drawable.icon_chat_room_live_video_hidden);
            } else if (memberInfo.isVideoFullscreen()) {
                liveVideoButton.setImageResource(R.drawable.chat_room_live_video_animation);
            } else {
                liveVideoButton.setImageResource(R.drawable.chat_room_live_video_animation);
            }

            // The animation is started only when the chosen drawable is an AnimationDrawable.
            if (liveVideoButton.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) liveVideoButton.getDrawable()).start();
            }

            liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
        } else if (memberInfo != null && memberInfo.isVideoShown()) {
            inflateStub(R.id.stub_chat_room_seat_live_video);

            if (!isBaseVideoShow()) {
                liveVideoButton.setVisibility(View.VISIBLE);
            }

            if (memberInfo.isVideoHidden()) {
                liveVideoButton.setImageResource(R.drawable.icon_share_screen_hidden_animaion);
            } else {
                // This path casts without a check, so this drawable resource must be an animation
                // list.
                liveVideoButton.setImageResource(R.drawable.chat_room_share_screen_animaion);
                ((AnimationDrawable) liveVideoButton.getDrawable()).start();
            }

            liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {

                }
            });
        } else {
            // The button stays null until its stub is inflated, hence the check.
            if (liveVideoButton != null) {
                liveVideoButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshNameView() {
        super.refreshNameView();
        // The name area is hidden again after the parent's refresh.
        nameLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clears the shared listeners set in bindSeat once the view leaves the window.
        if (forbidButtonLeft != null) {
            forbidButtonLeft.setOnClickListener(null);
        }

        if (forbidButtonRight != null) {
            forbidButtonRight.setOnClickListener(null);
        }
    }

    @Override
    public void refreshScrawlDots() {
        super.refreshScrawlDots();
        nameLayout.setVisibility(View.GONE);
    }

    @Override
    public void bindSeat(RoomKind roomKind, DisplayOptions displayOptions) {
        // Order matters: updateForbidState runs last and overwrites the forbid-button visibility
        // set by updateButtonVisibility.
        super.bindSeat(roomKind, displayOptions);
        // 座位的点击事件
        bindClickListeners();
        // 按钮显示
        updateButtonVisibility();
        // 禁麦
        updateForbidState(ChatRoomManager.hasSpeakingSeat());
    }

    @Override
    public void setVideoShow(boolean videoShow) {
        super.setVideoShow(videoShow);
        this.videoShow = videoShow;
        // Only turning video off refreshes the live-video button, which brings it back into view
        // if the master seat is sharing or showing video.
        if (!videoShow) {
            updateLiveVideo();
        }
    }

    /**
     * Overriding the parent's check means every call to isBaseVideoShow on this view returns the
     * locally stored flag.
     */
    @Override
    public boolean isBaseVideoShow() {
        return videoShow;
    }
}
