package chatroom.view;

import app.chatroom.ChatRoomManager;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.model.MemberInfo;
import app.model.RoomKind;

import chatroom.core.widget.TimeLimitTextView;
import chatroom.seatview.widget.SeatNormalView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.AnimUtils;
import cn.velmeria.pengpeng.R;

import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

/**
 * Views of a normal seat beside the avatar: the right-hand forbid, time-limit and solo buttons,
 * the video container and the head view. Like ChatRoomSeatView for the neighbor seat, it switches
 * the seat between seat info and video when a state message arrives for the seat's user.
 */
public class SeatHelper implements MessageReceiver {

    private final SeatNormalView seatView;
    private final ViewGroup avatarParent;
    private final LinearLayout nameContainer;
    private final ImageButton forbidButton;
    private final ImageButton soloButton;
    private final TimeLimitTextView timeLimitView;
    private final RelativeLayout videoContainer;
    private final View headView;
    private DialogMessageHandler seatListener;
    private AnimatorSet concealAnimator;
    private AnimatorSet revealAnimator;

    /**
     * These ids must match the case in handleMessage.
     */
    private final int[] messageIds = {40122031};

    public SeatHelper(SeatNormalView seatView) {
        this.seatView = seatView;
        videoContainer = seatView.findViewById(R.id.video_container);
        avatarParent = seatView.findViewById(R.id.rl_seat_avatar);
        nameContainer = seatView.findViewById(R.id.ll_name_container);
        forbidButton = seatView.findViewById(R.id.chat_forbid_video);
        timeLimitView = seatView.findViewById(R.id.chat_room_seat_time_limit_video);
        soloButton = seatView.findViewById(R.id.chat_room_seat_solo_video);
        headView = seatView.findViewById(R.id.view_head);
        // On the owner's client the forbid button is hidden but keeps its layout space.
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            forbidButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * arg1 holds the user id and arg2 the state: 0 shows the video, 1 the seat info. Other states,
     * and messages for other users, are ignored.
     */
    private void onSeatMessage(Message message) {
        RoomKind seat = seatView.getSeatInfo();
        if (!(seat instanceof MemberInfo) || ((MemberInfo) seat).getUserId() != message.arg1) {
            return;
        }
        if (message.arg2 == 0) {
            setSpeaking(true);
            seatView.setVideoShow(true);
        } else if (message.arg2 == 1) {
            setSpeaking(false);
            seatView.setVideoShow(false);
        }
    }

    /**
     * true shrinks the avatar to half size, 80dp lower, and hides the name; false restores both.
     */
    public void setSpeaking(boolean conceal) {
        if (conceal) {
            if (concealAnimator == null) {
                concealAnimator = createAnimator(1f, 0.5f, 0, ViewHelper.dp2px(80));
            }
            concealAnimator.start();
            nameContainer.setVisibility(View.GONE);
        } else {
            if (revealAnimator == null) {
                revealAnimator = createAnimator(0.5f, 1f, ViewHelper.dp2px(80), 0);
            }
            revealAnimator.start();
            nameContainer.setVisibility(View.VISIBLE);
        }
    }

    private AnimatorSet createAnimator(float fromScale, float toScale, float fromY, float toY) {
        ObjectAnimator scaleXAnim = AnimUtils.getScaleXAnim(avatarParent, fromScale, toScale);
        ObjectAnimator scaleYAnim = AnimUtils.getScaleYAnim(avatarParent, fromScale, toScale);
        ObjectAnimator translationY = AnimUtils.getTranslationYAnim(avatarParent, new float[]{fromY, toY});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(0);
        set.playTogether(scaleXAnim, scaleYAnim, translationY);
        return set;
    }

    /**
     * Shows the head view while the seats are in the video layout.
     */
    public void setMute(boolean show) {
        headView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Drops the avatar's ornament layers when the seat's video starts.
     */
    public void clearOrnament() {
        if (seatView.getAvatar() != null) {
            seatView.getAvatar().releaseOrnament();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 40122031:
                onSeatMessage(message);
                break;
        }
    }

    /**
     * Each call registers a fresh handler bound to this helper for messageIds.
     */
    public void registerMessageListener() {
        seatListener = new DialogMessageHandler(this);
        MessageProxy.register(messageIds, seatListener);
    }

    public ImageButton getForbidButton() {
        return forbidButton;
    }

    public ImageButton getSoloButton() {
        return soloButton;
    }

    public TimeLimitTextView getTimeLimitView() {
        return timeLimitView;
    }

    public RelativeLayout getVideoContainer() {
        return videoContainer;
    }
}
