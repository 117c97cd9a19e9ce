/*
 * Renders one neighbor-style chat room seat. inflateLayout inflates the neighbor seat layout and
 * builds a ChatRoomSeatView helper, which supplies the right-side forbid, time-limit and solo
 * controls. initStubs registers the helper's message listener and hooks each lazy ViewStub, so
 * that onInflate can store the views each stub produces in the inherited fields. bindSeat records
 * the occupant and the owner flag, then chooses a path by occupant type: a member gets every
 * per-seat refresh, a SeatLimit gets the locked layout, and anything else is reset.
 * refreshDiceView reads the member's dice state from RoomMicStateCache and switches between the
 * rolling animation and the result image.
 */
package chatroom.seatview.widget;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;
import app.model.DiceGame;
import app.model.MemberInfo;
import app.model.RoomKind;
import app.room.session.RoomMicStateCache;
import app.seat.limit.SeatLimit;
import app.skin.SkinImageLoader;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import backpack.lock.SkinConfig;

import chatroom.view.ChatRoomSeatView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.pengpeng.R;

import java.util.Map;

/**
 * 描 述：（聊天室，邻座麦位控件）
 */
public class SeatNormalNeighborView extends SeatCommonBaseView {

    /**
     * Assigned in inflateLayout; initStubs dereferences it, so inflateLayout must already have run
     * when a constructor reaches initStubs.
     */
    private ChatRoomSeatView neighborHelper;

    public SeatNormalNeighborView(Context context) {
        super(context);
        initStubs();
    }

    public SeatNormalNeighborView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStubs();
    }

    @Override
    public void inflateLayout(LayoutInflater inflater) {
        inflater.inflate(R.layout.item_chat_room_seat_neighbor, this, true);
        // The helper is built only after the layout is attached to this view, and the three
        // right-side fields below come from it rather than from a stub.
        this.neighborHelper = new ChatRoomSeatView(this);
        forbidButtonRight = neighborHelper.getForbidButton();
        timeLimitRightView = neighborHelper.getTimeLimitView();
        soloButtonRight = neighborHelper.getSoloButton();
    }

    /**
     * Only registers the stubs without inflating them; each stub's view fields stay null until
     * that stub inflates and onInflate assigns them.
     */
    public void initStubs() {
        this.neighborHelper.registerMessageListener();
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

    public ImageView getDiceResult() {
        return diceImageRight;
    }

    public RoomKind getSeatInfo() {
        return currentSeatUser;
    }

    /**
     * True when the current master id is the room owner, as computed at the last bindSeat; it does
     * not test whether this seat holds that user.
     */
    public boolean isSelf() {
        return isOperatorMode;
    }

    public void setSeatEnabled(boolean enable) {
        neighborHelper.setHeadVisible(enable);
    }

    @Override
    public void refreshDiceView() {
        // Non-member occupants, including locked seats and null, have no dice state, so both dice
        // images are cleared and nothing else runs.
        if (!(currentSeatUser instanceof MemberInfo)) {
            resetImage(diceImageLeft);
            resetImage(diceImageRight);
            return;
        }

        // The cache is keyed by the member's user id; a null result means this user has no dice
        // game, handled the same way as a non-member.
        DiceGame diceGame = RoomMicStateCache.getState(((MemberInfo) currentSeatUser).getUserId());
        if (diceGame == null) {
            resetImage(diceImageLeft);
            resetImage(diceImageRight);
            return;
        }

        // 1：摇骰动画，2：显示骰子结果
        if (diceGame.getDiceStatus() == 1) {
            // The dice views are assigned in onInflate for this stub; the next lines use them
            // without a null check, so the stub must be inflated by this point.
            inflateStub(cn.velmeria.pengpeng.R.id.stub_chat_room_seat_dice);
            diceImageLeft.setVisibility(VISIBLE);
            diceImageRight.setVisibility(GONE);
        } else if (diceGame.getDiceStatus() == 2) {
            inflateStub(cn.velmeria.pengpeng.R.id.stub_chat_room_seat_dice);
            diceImageLeft.setVisibility(GONE);
            diceImageRight.setVisibility(VISIBLE);
            // Example: status 2 with dice number 4 hides the animation and shows
            // RoomHelper.getDiceResultIcon(4) on the right image.
            diceImageRight.setImageResource(RoomHelper.getDiceResultIcon(diceGame.getDiceNumber()));
        } else if (diceImageLeft != null) {
            diceImageLeft.setVisibility(View.GONE);
            diceImageRight.setVisibility(View.GONE);
        }

        if (diceImageLeft != null) {
            // The frame animation is attached on first use; the cast assumes the image's drawable
            // is either null or an AnimationDrawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) diceImageLeft.getDrawable();
            if (animationDrawable == null) {
                diceImageLeft.setImageResource(R.drawable.anim_list_chat_room_dice);
                animationDrawable = (AnimationDrawable) diceImageLeft.getDrawable();
            }

            // Start and stop follow visibility: status 1 keeps the rolling animation running,
            // while status 2 or any other status leaves the left image GONE and stops it.
            if (diceImageLeft.getVisibility() == View.VISIBLE && !animationDrawable.isRunning()) {
                animationDrawable.start();
            } else if (diceImageLeft.getVisibility() == View.GONE && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    @Override
    protected void applySkinLayer(@NonNull SkinConfig skinConfig) {
        Map<String, String> skinFileMap = skinConfig.getFileConfigs();
        // Loads the normal seat background from the skin file map under this key, with the bundled
        // drawable as the default, then applies the lock icons from the same map.
        SkinImageLoader.applySkin(avatarBackgroundView, skinFileMap,
                R.drawable.room_skin_icon_user_seat_normal,
                "room_skin_icon_user_seat_normal");
        applyLockIcons(skinFileMap);
    }

    @Override
    public void onInflate(ViewStub viewStub, View inflated) {
        // Base handling runs first; the switch then caches the view each stub produced in the
        // field that the refresh methods read.
        super.onInflate(viewStub, inflated);
        switch (viewStub.getId()) {
            case R.id.stub_chat_room_seat_magic_animation:
                magicAnimView = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_magic_animation);
                break;
            case R.id.stub_chat_room_seat_vote:
                voteView = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_vote);
                break;

            case R.id.stub_chat_room_seat_solo:
                soloButtonLeft = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_solo);
                break;

            case R.id.stub_chat_room_seat_forbid_btn:
                forbidButtonLeft = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_forbid_btn);
                // The forbid button and the left-top view start INVISIBLE after inflation, so they
                // keep their layout space until a refresh shows them.
                forbidButtonLeft.setVisibility(INVISIBLE);
                break;

            case R.id.stub_chat_room_seat_time_limit:
                timeLimitLeftView = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_time_limit);
                break;
            case R.id.stub_chat_room_seat_left_top:
                leftTopView = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_left_top_gift);
                leftTopView.setVisibility(View.INVISIBLE);
                break;

            case R.id.stub_chat_room_seat_dice:
                diceImageLeft = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_dice_anim);
                diceImageRight = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_dice_result);
                // Both dice images are drawn at 1.3 times their laid-out size in this neighbor
                // seat.
                diceImageLeft.setScaleX(1.3f);
                diceImageLeft.setScaleY(1.3f);
                diceImageRight.setScaleX(1.3f);
                diceImageRight.setScaleY(1.3f);
                break;

            case R.id.stub_chat_room_expression:
                expressionAnimView = findViewById(cn.velmeria.pengpeng.R.id.expression_anim_view);
                break;

            case R.id.stub_seat_relation:
                relationView = findViewById(cn.velmeria.pengpeng.R.id.chat_seat_relation_image);
                break;

            case R.id.stub_chat_room_seat_live_video:
                liveVideoButton = findViewById(cn.velmeria.pengpeng.R.id.chat_room_seat_live_video);
                break;

            default:
                break;
        }
    }

    @Override
    public void bindSeat(RoomKind seatUser, DisplayOptions options) {
        // The owner flag is recomputed on every bind, so a change of room owner takes effect at
        // the next bind.
        isOperatorMode = ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
        // Stored before the refreshes because refreshDiceView reads currentSeatUser rather than
        // the argument.
        currentSeatUser = seatUser;

        if (seatUser != null) {
            if (seatUser instanceof MemberInfo) {
                // A member seat is not locked, so the lock image is cleared before the member's
                // decorations are refreshed.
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

        refreshScrawlDots();
        // A new detector is built on each bind so its listener holds this occupant and owner flag;
        // setupTouchListener then connects it to touch events.
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener(seatUser, isOperatorMode));
        setupTouchListener();
    }
}
