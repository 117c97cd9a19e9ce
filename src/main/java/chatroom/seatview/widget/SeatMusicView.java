/*
 * Seat view for the music room, built from the music_room_seat layout. Its constructor registers
 * it on ten view stubs, and onInflate assigns each stub's views to the inherited fields as stubs
 * inflate on demand. bindSeat routes on the occupant's type: a MemberInfo refreshes the seat
 * decorations, a SeatLimit shows a locked seat, and anything else or null resets the seat. Every
 * bind then reapplies the skin and rebuilds the gesture handling. setupMusicSeat binds the room
 * owner directly as seat 1, showing the owner tag and an online or offline avatar.
 */
package chatroom.seatview.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import app.chatroom.ChatRoomManager;
import app.model.MemberInfo;
import app.model.RoomInfo;
import app.model.RoomKind;
import app.ornament.TextStyle;
import app.seat.limit.SeatLimit;

import backpack.lock.SkinConfig;

import chatroom.core.widget.TimeLimitTextView;
import chatroom.expression.widget.ExpressionAnimView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.pengpeng.R;

import app.avatar2.OrnamentAvatarManager;
import app.skin.SkinImageLoader;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.Map;

public class SeatMusicView extends SeatCommonBaseView {
    private ImageView ownerOfflineView;
    private TextView ownerNameView;
    private TextView managerNameView;
    private ImageView managerTagView;

    /**
     * soloButtonLeft is set by onInflate when the solo stub inflates, so inflating first makes the
     * field usable before it is hidden.
     */
    public void showSoloButton() {
        inflateStub(R.id.stub_chat_room_seat_solo);
        soloButtonLeft.setVisibility(GONE);
    }

    @Override
    protected void initViews() {
        // Runs the base lookup first, then finds the owner-offline, name and manager-tag views.
        super.initViews();
        ownerOfflineView = (ImageView) findViewById(R.id.music_room_owner_offline);
        ownerNameView = (TextView) findViewById(R.id.chat_room_owner_name_view);
        managerNameView = (TextView) findViewById(R.id.chat_room_manager_name_view);
        managerTagView = (ImageView) findViewById(R.id.chat_room_manager_tag);
    }

    public SeatMusicView(Context context) {
        super(context);
        // Runs after the base constructor has inflated the layout, so the stubs can be found.
        registerStubs();
    }

    @Override
    protected void applySkinLayer(@NonNull SkinConfig skin) {
        Map<String, String> config = skin.getFileConfigs();
        // Skins the avatar background with the given drawable resource and key name, then applies
        // the lock icons from the same file config.
        SkinImageLoader.applySkin(avatarBackgroundView, config, R.drawable.room_skin_icon_user_seat_music, "room_skin_icon_user_seat_music");
        applyLockIcons(config);
    }

    @Override
    public void onReset() {
        super.onReset();
        // Also hides the owner or manager tag after the base reset.
        hideManagerTag();
    }

    /**
     * Owner takes priority over manager, so a user who is both gets the owner tag; a seat without
     * a MemberInfo hides the tag.
     */
    @Override
    public void refreshManagerIcon() {
        if (managerTagView == null) {
            return;
        }

        if (currentSeatUser instanceof MemberInfo) {
            int userId = ((MemberInfo) currentSeatUser).getUserId();
            if (ChatRoomManager.isRoomOwner(userId)) {
                managerTagView.setImageResource(R.drawable.room_seat_tag_owner);
                managerTagView.setVisibility(VISIBLE);
            } else if (ChatRoomManager.isRoomManager(userId)) {
                managerTagView.setImageResource(R.drawable.room_seat_tag_manager);
                managerTagView.setVisibility(VISIBLE);
            } else {
                hideManagerTag();
            }
        } else {
            hideManagerTag();
        }
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        super.onInflate(stub, inflated);

        int stubId = stub.getId();
        // Each branch picks up the views created by one stub; a stub id not listed here only gets
        // the base handling.
        if (stubId == R.id.stub_chat_room_seat_magic_animation) {
            magicAnimView = (ImageView) findViewById(R.id.chat_room_seat_magic_animation);
        } else if (stubId == R.id.stub_chat_room_seat_left_top) {
            leftTopView = (WebImageProxyView) findViewById(R.id.chat_room_seat_left_top_gift);
            // The gift icon starts hidden until the seat's left-top icon refresh decides to show
            // it.
            leftTopView.setVisibility(INVISIBLE);
        } else if (stubId == R.id.stub_chat_room_seat_vote) {
            voteView = (TextView) findViewById(R.id.chat_room_seat_vote);
        } else if (stubId == R.id.stub_chat_room_seat_live_video) {
            liveVideoButton = (ImageButton) findViewById(R.id.chat_room_seat_live_video);
        } else if (stubId == R.id.stub_chat_room_seat_solo) {
            soloButtonLeft = (ImageButton) findViewById(R.id.chat_room_seat_solo);
        } else if (stubId == R.id.stub_chat_room_seat_forbid_btn) {
            forbidButtonLeft = (ImageButton) findViewById(R.id.chat_room_seat_forbid_btn);
        } else if (stubId == R.id.stub_chat_room_seat_time_limit) {
            timeLimitLeftView = (TimeLimitTextView) findViewById(R.id.chat_room_seat_time_limit);
        } else if (stubId == R.id.stub_chat_room_seat_dice) {
            diceImageLeft = (ImageView) findViewById(R.id.chat_room_seat_dice_anim);
            diceImageRight = (ImageView) findViewById(R.id.chat_room_seat_dice_result);
        } else if (stubId == R.id.stub_chat_room_expression) {
            expressionAnimView = (ExpressionAnimView) findViewById(R.id.expression_anim_view);
        } else if (stubId == R.id.stub_seat_relation) {
            relationView = (WebImageProxyView) findViewById(R.id.chat_seat_relation_image);
        }
    }

    @Override
    public void refreshScrawlDots() {
        super.refreshScrawlDots();
        // Runs after the base refresh, so the music seat ends with its name layout hidden.
        nameLayout.setVisibility(GONE);
    }

    @Override
    public void bindSeat(RoomKind user, DisplayOptions displayOptions) {
        // Operator mode is recomputed on every bind from whether the logged-in user owns the room.
        isOperatorMode = ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
        currentSeatUser = user;
        if (user != null) {
            if (user instanceof MemberInfo) {
                // A member seat first clears any lock image left from a locked binding.
                resetImage(seatLockView);
                getUserHonor();
                refreshExpression();
                refreshMagicAnim();
                refreshVote();
                refreshLeftTopIcon();
                hideBottomButtons();
                // Comes after hideBottomButtons so the solo stub is inflated and its button hidden
                // once the bottom controls are cleared.
                showSoloButton();
                refreshDiceView();
                refreshManagerIcon();
            } else if (user instanceof SeatLimit) {
                bindLockedSeat();
                hideManagerTag();
            } else {
                onReset();
            }
        } else {
            onReset();
        }

        // Reapplies the stored skin whichever branch ran, so a rebind cannot drop the skinned
        // images.
        refreshSkin();

        // A new detector is built per bind so its listener holds the current occupant and operator
        // flag rather than the previous ones.
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener(user, isOperatorMode));
        setupTouchListener();
    }

    public void registerStubs() {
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

    /**
     * Both controls come from stubs, hence the null checks; the time limit view is hidden through
     * resetImage, which leaves it INVISIBLE, while the forbid button becomes GONE.
     */
    public void hideBottomButtons() {
        if (timeLimitLeftView != null) {
            resetImage(timeLimitLeftView);
        }
        if (forbidButtonLeft != null) {
            forbidButtonLeft.setVisibility(GONE);
        }
    }

    @Override
    public void inflateLayout(LayoutInflater inflater) {
        // Attaches the inflated layout directly under this view.
        inflater.inflate(R.layout.music_room_seat, this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Builds a MemberInfo for the current room's owner at seat number 1 instead of taking an
     * occupant from bindSeat. It needs a current room and the views found in initViews. Whether
     * the seat is opened selects the online or offline avatar options and shows or hides the
     * offline marker, while the text style is the same in both cases.
     */
    public void setupMusicSeat() {
        RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
        MemberInfo owner = new MemberInfo();
        owner.setUserId(roomInfo.getOwnerId());
        owner.setSeatNumber(1);
        currentSeatUser = owner;
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener(currentSeatUser, isOperatorMode));
        setupTouchListener();
        managerTagView.setImageResource(R.drawable.room_seat_tag_owner);
        managerTagView.setVisibility(VISIBLE);
        if (ChatRoomManager.isCurrentSeatOpened()) {
            OrnamentAvatarManager.showHeadWearSimple(roomInfo.getOwnerId(), avatarView, ImageLoader2.getMusicSeatRes().getOnlineOptions(), TextStyle.builder().setFontName("MusicSeat").setTextSize(1.1f).setLineSpacing(1.24f).setText("m").build());
            ownerOfflineView.setVisibility(GONE);
        } else {
            OrnamentAvatarManager.showHeadWearSimple(roomInfo.getOwnerId(), avatarView, ImageLoader2.getMusicSeatRes().getOfflineOptions(), TextStyle.builder().setFontName("MusicSeat").setTextSize(1.1f).setLineSpacing(1.24f).setText("m").build());
            ownerOfflineView.setVisibility(VISIBLE);
        }
    }

    private void hideManagerTag() {
        managerTagView.setVisibility(GONE);
    }
}
