/*
 * Controls one seat's avatar area inside a seat view. It switches between a full-size state with
 * the name row visible and a shrunk state in which the avatar, the head view and the dice result
 * are clickable. After registerMessageListener() has run, messages whose what is 40122031 reach
 * handleMessage and then onSeatMessage, which picks the state for the seat whose user id matches
 * arg1. Both animator sets are created on first use, cached and replayed with zero duration, so
 * each switch takes effect at once.
 */
package chatroom.view;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.model.BaseMember;
import app.model.MemberInfo;
import app.model.RoomKind;

import app.context.AppContext;

import chatroom.core.widget.TimeLimitTextView;
import chatroom.seatview.widget.SeatNormalNeighborView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.AnimUtils;
import cn.velmeria.pengpeng.R;

import request.ChatRoomRequest;

import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

public class ChatRoomSeatView implements MessageReceiver {


    private ViewGroup avatarParent;
    private LinearLayout nameContainer;
    private ImageButton forbidButton;
    private final ImageButton soloButton;
    private RelativeLayout videoContainer;
    private DialogMessageHandler seatListener;
    private TimeLimitTextView timeLimitView;
    private SeatNormalNeighborView seatView;

    /**
     * The message codes registered with MessageProxy in registerMessageListener; handleMessage
     * dispatches on this same single code.
     */
    private int[] messageIds = {40122031};
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    private final View headView;
    private View anchorView;

    /**
     * All child views are looked up under the given seat view, so its layout must contain these
     * ids. The forbid button is hidden, keeping its space, when the current user owns the room.
     */
    public ChatRoomSeatView(SeatNormalNeighborView seatView) {
        this.seatView = seatView;
        anchorView = seatView.findViewById(R.id.anchorView);
        videoContainer = (RelativeLayout) seatView.findViewById(R.id.video_container);
        avatarParent = (ViewGroup) seatView.findViewById(R.id.rl_seat_avatar);
        nameContainer = (LinearLayout) seatView.findViewById(R.id.ll_name_container);
        forbidButton = (ImageButton) seatView.findViewById(R.id.chat_forbid_video);
        timeLimitView = (TimeLimitTextView) seatView.findViewById(R.id.chat_room_seat_time_limit_video);
        soloButton = (ImageButton) seatView.findViewById(R.id.chat_room_seat_solo_video);
        headView = seatView.findViewById(R.id.view_head);
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            forbidButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * arg1 carries a user id and arg2 a state. State 0 collapses the seat and turns video display
     * on, and state 1 restores the seat. Other states, ids of other users and seats whose info is
     * not a MemberInfo are ignored. Example: arg1 42 with arg2 0, sent to a seat holding user 42,
     * shrinks that seat's avatar.
     */
    private void onSeatMessage(Message message) {
        int id = message.arg1;
        int state = message.arg2;

        RoomKind userWrap = seatView.getSeatInfo();

        if (userWrap instanceof MemberInfo) {
            MemberInfo seat = (MemberInfo) userWrap;
            if (seat.getUserId() != id) {
                return;
            }
            if (state == 0) {
                playConcealAnim();

                if (seatView instanceof SeatNormalNeighborView) {

                    seatView.setVideoShow(true);
                }
                seatView.setVideoShow(true);

            } else if (state == 1) {
                showSeatInfo();
            }
        }
    }


    /**
     * Shrinks the avatar to half size and moves it 80dp down while X stays at 0;
     * createShowAnimator performs the exact reverse.
     */
    private AnimatorSet createHideAnimator() {
        ObjectAnimator scaleXAnim = AnimUtils.getScaleXAnim(avatarParent, 1f, 0.5f);
        ObjectAnimator scaleYAnim = AnimUtils.getScaleYAnim(avatarParent, 1f, 0.5f);
        ObjectAnimator translationY = AnimUtils.getTranslationYAnim(avatarParent, new float[]{0,ViewHelper.dp2px(80)});
        ObjectAnimator translationX = AnimUtils.getTranslationXAnim(avatarParent, 0,0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(0);
        set.playTogether(scaleXAnim, scaleYAnim,translationY,translationX);
        return set;
    }

    private AnimatorSet createShowAnimator() {
        ObjectAnimator scaleXAnim = AnimUtils.getScaleXAnim(avatarParent, 0.5f, 1.0f);
        ObjectAnimator scaleYAnim = AnimUtils.getScaleYAnim(avatarParent, 0.5f, 1.0f);
        ObjectAnimator translationY = AnimUtils.getTranslationYAnim(avatarParent, new float[]{ViewHelper.dp2px(80), 0});
        ObjectAnimator translationX = AnimUtils.getTranslationXAnim(avatarParent, 0,0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(0);
        set.playTogether(scaleXAnim, scaleYAnim,translationY,translationX);
        return set;
    }

    /**
     * Casts the seat info straight to MemberInfo, so this handler expects the seat to hold a
     * member when clicked; the null check covers an empty seat.
     */
    private void onAvatarClick(View view) {
        MemberInfo userWrap = (MemberInfo) seatView.getSeatInfo();
        if (userWrap != null) {
            RoomHelper.showUserMenu(AppContext.getTopActivity(), userWrap.getUserId());
        }
    }

    private void onHeadClick(View view) {
        if (seatView.getSeatInfo() instanceof MemberInfo) {
            MemberInfo userWrap = (MemberInfo) seatView.getSeatInfo();
            RoomHelper.showUserMenu(AppContext.getTopActivity(), userWrap.getUserId());
        }
    }

    /**
     * Sends a dice request only when every check passes. Because && binds tighter than ||, the
     * first clause rejects the click when this is not the user's own seat and the user is not a
     * room manager. The remaining checks require the dice result view to exist and be visible,
     * dice mode to be on, the seat view's tag to equal the Integer 1, a master seat to exist and
     * this seat's user id to match the master seat's.
     */
    private void onDiceClick(View view) {
        RoomKind userWrap = seatView.getSeatInfo();
        if (!(userWrap instanceof MemberInfo))
            return;

        MemberInfo seat = (MemberInfo) userWrap;
        BaseMember masterSeat = ChatRoomManager.getMasterSeat();

        if (!seatView.isSelf() &&
                !ChatRoomManager.isRoomManager(MasterManager.getMasterId()) ||
                seatView.getDiceResult() == null || !ChatRoomManager.isDiceMode() ||
                seatView.getDiceResult().getVisibility() != View.VISIBLE ||
                (int) seatView.getTag() != 1 || masterSeat == null || seat.getUserId() != masterSeat.getUserId())
            return;


        ChatRoomRequest.playDiceGame(1);
    }

    /**
     * Restores full size and the name row, and clears the avatar and head click handlers so the
     * expanded seat opens no menus.
     */
    private void playRevealAnim() {
        if (hideAnimator == null) {
            hideAnimator = createShowAnimator();
        }
        hideAnimator.start();
        nameContainer.setVisibility(View.VISIBLE);
        avatarParent.setOnClickListener(null);
        headView.setOnClickListener(null);
        headView.setVisibility(View.GONE);

    }

    /**
     * Collapses the seat and wires the avatar, the head view and the dice result to their
     * handlers. The dice result is fetched from the seat view on each call and may be absent.
     */
    private void playConcealAnim() {

        if (showAnimator == null) {
            showAnimator = createHideAnimator();
        }
        showAnimator.start();
        nameContainer.setVisibility(View.GONE);
        avatarParent.setOnClickListener(this::onAvatarClick);
        headView.setOnClickListener(this::onHeadClick);
        View diceResult = seatView.getDiceResult();
        if (diceResult != null) {
            diceResult.setOnClickListener(this::onDiceClick);
        }
    }

    public void showSeatInfo() {
        playRevealAnim();

        if (seatView instanceof SeatNormalNeighborView) {

            seatView.setVideoShow(true);
        }
        seatView.setVideoShow(false);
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
     * Wraps this view in a DialogMessageHandler, keeps it in seatListener and registers it with
     * MessageProxy under messageIds.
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


    public void setHeadVisible(boolean setVisible) {
        headView.setVisibility(setVisible?View.VISIBLE:View.GONE);
    }
}
