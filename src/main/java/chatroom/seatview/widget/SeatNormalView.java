/*
 * Renders one standard chat room seat. inflateLayout inflates the seat layout and builds a
 * SeatHelper, which supplies the right-side forbid, time-limit and solo controls and handles
 * speaking, mute, ornament and the video container. initStubs registers the helper's message
 * listener and the lazy stubs, and onInflate stores each inflated stub's view in the inherited
 * fields. bindSeat records the occupant and the owner flag, refreshes a member seat, locks a
 * SeatLimit seat and resets anything else. It then refreshes the skin and scrawl dots and rebuilds
 * the gesture detector.
 */
package chatroom.seatview.widget;

import app.chatroom.ChatRoomManager;
import app.model.MemberInfo;
import app.model.RoomKind;
import app.seat.limit.SeatLimit;
import app.skin.SkinImageLoader;

import backpack.lock.SkinConfig;

import chatroom.view.SeatHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.pengpeng.R;

import java.util.Map;

/**
 * 描 述：（聊天室，普通麦位控件）
 */
public class SeatNormalView extends SeatCommonBaseView {

    /**
     * Assigned in inflateLayout; initStubs and the delegating setters below dereference it, so
     * they need inflateLayout to have run first.
     */
    private SeatHelper seatHelper;

    public SeatNormalView(Context context) {
        super(context);
        initStubs();
    }

    @Override
    public void inflateLayout(LayoutInflater inflater) {
        inflater.inflate(R.layout.item_chat_room_seat, this, true);
        // Built after the layout is attached, and the three right-side fields below are taken from
        // it rather than from stubs.
        this.seatHelper = new SeatHelper(this);
        forbidButtonRight = seatHelper.getForbidButton();
        timeLimitRightView = seatHelper.getTimeLimitView();
        soloButtonRight = seatHelper.getSoloButton();
    }

    /**
     * Registers the stubs without inflating them; their view fields stay null until onInflate
     * assigns them.
     */
    public void initStubs() {
        this.seatHelper.registerMessageListener();
        setStubListener(R.id.stub_chat_room_seat_magic_animation);
        setStubListener(R.id.stub_chat_room_seat_left_top);
        setStubListener(R.id.stub_chat_room_seat_vote);
        setStubListener(R.id.stub_chat_room_seat_live_video);
        setStubListener(R.id.stub_chat_room_seat_solo);
        setStubListener(R.id.stub_chat_room_seat_forbid_btn);
        setStubListener(R.id.stub_chat_room_seat_time_limit);
        setStubListener(R.id.stub_chat_room_seat_dice);
        setStubListener(R.id.stub_chat_room_expression);
        setStubListener(R.id.stub_seat_relation);
    }

    public RelativeLayout getVideoContainer() {
        return seatHelper.getVideoContainer();
    }

    public RoomKind getSeatInfo() {
        return currentSeatUser;
    }

    /**
     * True when the current master id is the room owner, as computed at the last bindSeat, whoever
     * occupies this seat.
     */
    public boolean isSelf() {
        return isOperatorMode;
    }

    public void setSpeakingState(boolean isSpeaking) {
        seatHelper.setSpeaking(isSpeaking);
    }

    public void setMuteState(boolean isMute) {
        seatHelper.setMute(isMute);
    }

    /**
     * Clears the helper's ornament and hides the avatar mask, skipping the mask when avatarView is
     * still null.
     */
    public void resetOrnament() {
        seatHelper.clearOrnament();
        if (avatarView != null) {
            avatarView.setMaskVisible(false);
        }
    }

    public ImageView getDiceResult() {
        return diceImageRight;
    }

    @Override
    protected void applySkinLayer(@NonNull SkinConfig skinConfig) {
        Map<String, String> skinFileMap = skinConfig.getFileConfigs();
        // Uses the skin file's image for this key when the map provides one, otherwise the bundled
        // normal seat drawable, then applies lock icons from the same map.
        SkinImageLoader.applySkin(avatarBackgroundView, skinFileMap,
                R.drawable.room_skin_icon_user_seat_normal,
                "room_skin_icon_user_seat_normal");
        applyLockIcons(skinFileMap);
    }

    @Override
    public void onInflate(ViewStub viewStub, View inflated) {
        super.onInflate(viewStub, inflated);
        // Each branch stores the view its stub produced; here only the left-top view is hidden on
        // inflation, and the dice images keep their laid-out size.
        int stubId = viewStub.getId();
        if (stubId == R.id.stub_chat_room_seat_magic_animation) {
            magicAnimView = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_magic_animation);

        } else if (stubId == R.id.stub_chat_room_seat_left_top) {
            leftTopView = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_left_top_gift);
            leftTopView.setVisibility(View.INVISIBLE);

        } else if (stubId == R.id.stub_chat_room_seat_vote) {
            voteView = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_vote);

        } else if (stubId == R.id.stub_chat_room_seat_live_video) {
            liveVideoButton = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_live_video);

        } else if (stubId == R.id.stub_chat_room_seat_solo) {
            soloButtonLeft = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_solo);

        } else if (stubId == R.id.stub_chat_room_seat_forbid_btn) {
            forbidButtonLeft = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_forbid_btn);

        } else if (stubId == R.id.stub_chat_room_seat_time_limit) {
            timeLimitLeftView = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_time_limit);

        } else if (stubId == R.id.stub_chat_room_seat_dice) {
            diceImageLeft = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_dice_anim);
            diceImageRight = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_dice_result);

        } else if (stubId == R.id.stub_chat_room_expression) {
            expressionAnimView = findViewById(cn.velmeria.pengpeng.R.id.expression_anim_view);

        } else if (stubId == R.id.stub_seat_relation) {
            relationView = findViewById(cn.velmeria.pengpeng.R.id.chat_seat_relation_image);

        }
    }

    @Override
    public void bindSeat(RoomKind seatUser, DisplayOptions options) {
        // Recomputed on every bind, so a change of room owner takes effect at the next bind.
        isOperatorMode = ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
        // Stored before the refreshes because refreshDiceView reads currentSeatUser rather than
        // the argument.
        currentSeatUser = seatUser;
        if (seatUser != null) {
            if (seatUser instanceof MemberInfo) {
                resetImage(seatLockView);
                refreshExpression();
                refreshMagicAnim();
                refreshVote();
                refreshNameView();
                refreshLeftTopIcon();
                refreshLiveVideo();
                refreshForbidState();
                refreshSoloButtons();
                refreshTimeLimit();
                refreshDiceView();
                refreshManagerIcon();
            } else if (seatUser instanceof SeatLimit) {
                bindLockedSeat();
            } else {
                onReset();
            }
        } else {
            onReset();
        }

        // The skin is reapplied after the occupant-specific step, so members, locked seats and
        // reset seats all get it on each bind.
        refreshSkin();
        refreshScrawlDots();
        // A new detector is built on each bind so its listener holds this occupant and owner flag;
        // setupTouchListener then connects it to touch events.
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener(seatUser, isOperatorMode));
        setupTouchListener();
    }
}
