/*
 * Keeps a music room's seat grid, room-name label and header in step with room events. The
 * constructor looks up the seat layout and name view once, and buildBindings maps each incoming
 * message id to a private handler. Most handlers repaint one seat (by an index in arg1 or arg2),
 * the music seat, or the whole layout, and many also refresh the header view model. Some handlers
 * also refresh the input presenter's function bar. The layout's seat count is chosen from the
 * current room mode in resetSeatView, and onResume defers a full seat refresh until the layout
 * runs posted work.
 */
package chatroom.musicroom.presenter;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.LineUpManager;
import app.chatroom.RoomUIManager;
import app.model.PowerQuota;
import app.seat.limit.SeatLimit;
import app.toast.ToastUtil;

import backpack.lock.SkinConfig;

import skin.Skinnable;

import chatroom.header.RoomHeaderViewModel;
import chatroom.musicroom.MusicRoomUI;
import chatroom.seatview.widget.SeatMusicView;
import chatroom.seatview.widget.SeatViewLinearLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import java.util.List;

import request.ChatRoomRequest;

public class MusicRoomSeatPresenter extends BasePresenter<MusicRoomUI> implements Skinnable {

    private SeatViewLinearLayout seatLayout;
    private TextView roomNameView;

    public MusicRoomSeatPresenter(MusicRoomUI container) {
        super(container);
        // Both views are looked up once here, so every later handler assumes the container's
        // layout holds these ids.
        seatLayout = (SeatViewLinearLayout) findViewById(R.id.music_room_seat_layout);
        roomNameView = (TextView) findViewById(R.id.tvRoomName);
    }

    private void onSeatRefreshEvent(Message message) {
        seatLayout.onSeatsResume();
    }

    private void onSeatWidgetRefresh(Message message) {
        seatLayout.resetSeatStates();
    }

    private void onSeatWidgetHide(Message message) {
        seatLayout.stopAllSeats();
    }

    private void onRoomHeaderRefresh(Message message) {
        refreshHeader();
    }

    private void onMusicSeatRefresh(Message message) {
        refreshMusicSeat();
    }

    /**
     * A swap touches two seats, so both the seat in arg1 and the seat in arg2 are redrawn before
     * the function bar and all seat states are refreshed.
     */
    private void onSeatSwap(Message message) {
        refreshHeader();
        seatLayout.refreshSeat(message.arg1);
        seatLayout.refreshSeat(message.arg2);

        MusicRoomInputPresenter inputPresenter = getSubPresenter(MusicRoomInputPresenter.class);
        inputPresenter.refreshFunctionBar();

        getSeatLayout().refreshAllSeatsState();
    }

    /**
     * Only when the quota found under key 10 exists and is used up does the room switch to mode
     * 18; resetSeatView then rebuilds the grid, and configureSeatCount turns mode 18 into 18 seats
     * in 3 rows.
     */
    private void onSeatLimitReached(Message message) {
        PowerQuota seatQuota = ChatRoomManager.findSeatInfo(10);
        if (seatQuota != null && seatQuota.getCurrentValue() >= seatQuota.getMaxValue()) {
            ChatRoomManager.getCurrentRoom().setRoomMode(18);
            resetSeatView();
        }
    }

    private void onKickOutResult(Message message) {
        // The waiting dialog is dismissed for every result code, before any branching.
        getContainer().dismissWaitingDialog();

        int code = message.arg1;
        // Codes 0 and 16 refresh the header and show their own toast only while the container is
        // visible; any other code skips the header refresh and shows the failure text with the
        // code appended, for example code 7 gives "...(7)".
        if (code == 0) {
            refreshHeader();
            if (getContainer().isVisible()) {
                showToastRes(R.string.chat_room_kick_out_success);
            }
        } else if (code == 16) {
            refreshHeader();
            if (getContainer().isVisible()) {
                showToastRes(R.string.chat_room_kick_out_not_in_room);
            }
        } else if (getContainer().isVisible()) {
            String hint = getContainer().getString(R.string.chat_room_kick_out_failed);
            showToast(hint + "(" + code + ")");
        }
    }

    private void onSeatChanged(Message message) {
        refreshHeader();
        refreshMusicSeat();
    }

    private void onSeatLeft(Message message) {
        seatLayout.refreshSeatInfo();
        refreshHeader();
    }

    private void onMusicSeatChanged(Message message) {
        refreshMusicSeat();
    }

    private void onSeatUpdated(Message message) {
        refreshMusicSeat();
        seatLayout.refreshSeatInfo();
    }

    private void onSeatIndexChanged(Message message) {
        // arg1 is a user id, which the session cache turns into that user's seat index before the
        // seat is paused.
        int seatState = AppServices.getSessionCache().getSeatIndexByUser(message.arg1);
        seatLayout.pauseSeat(seatState);
    }

    private void onSpeakOrderResult(Message message) {
        int code = message.arg1;
        // The header is refreshed for every result code, including 0, which has no further effect.
        refreshHeader();
        if (code == 0) {
            // success
        } else if (code == 45) {
            //申请成功
            ChatRoomRequest.setSubsSpeakerOrderState(true);
            LineUpManager.clear();
            showToastRes(R.string.vst_string_chat_room_speak_order_member_toast_success);
        } else if (code == 46) {
            showToastRes(R.string.vst_string_chat_room_speak_order_toast_failed);
        } else if (code == 48) {
            showToastRes(R.string.vst_string_chat_room_can_not_change_seat_now);
        } else if (code == 49) {
            showToastRes(R.string.vst_string_chat_room_speak_order_member_toast_failed_1);
        } else if (code == 50) {
            showToastRes(R.string.vst_string_room_invite_speaker_is_full);
        } else if (code == 53) {
            // 上麦失败，自己在pk位
            showToastRes(R.string.chat_room_challenge_change_seat_fail_self_in_challenge);
        } else if (code == 58) {
            showToastRes(R.string.vst_string_chat_room_live_video_change_seat_failed);
        } else if (code == 1100051) {
            // The lock is looked up by arg2; a null lock falls back to the not-friend toast, while
            // a lock of any type other than the three checked shows no toast.
            SeatLimit limit = AppServices.getSessionCache().getLockState(message.arg2);
            if (limit != null) {
                if (limit.getType() == SeatLimit.LimitType.USE_PASSWORD) {
                    showToastRes(R.string.vst_string_chat_room_chg_seat_passwd_error);
                } else if (limit.getType() == SeatLimit.LimitType.ONLY_FRIEND) {
                    showToastRes(R.string.vst_string_chat_room_lock_not_friend);
                } else if (limit.getType() == SeatLimit.LimitType.ONLY_CP) {
                    showToastRes(R.string.vst_string_chat_room_lock_limit);
                }
            } else {
                showToastRes(R.string.vst_string_chat_room_lock_not_friend);
            }
        } else {
            // Unlisted codes show the generic failure text with the code appended, through
            // ToastUtil.
            String hint = getContainer().getString(R.string.chat_room_change_seat_failed);
            ToastUtil.showToast(hint + "(" + code + ")");
        }
    }

    private void onMemberToAudience(Message message) {
        // The tip is shown only to the user whose id arrives in arg1, and only while the container
        // is visible; message.obj must hold an Integer for the role-name cast.
        if (getContainer().isVisible() && message.arg1 == MasterManager.getMasterId()) {
            String hint = RoomUIManager.formatWithRoleName((Integer) message.obj, R.string.chat_room_member_to_audience_tip);
            showToast(hint);
        }

        // The seat in arg2 is redrawn for every receiver, whether or not the tip was shown.
        seatLayout.refreshSeat(message.arg2);
        refreshHeader();

        MusicRoomInputPresenter inputPresenter = getSubPresenter(MusicRoomInputPresenter.class);
        inputPresenter.refreshFunctionBar();

        getSeatLayout().refreshAllSeatsState();
    }

    private void onSeatLeave(Message message) {
        refreshHeader();
        seatLayout.refreshSeat(message.arg1);

        MusicRoomInputPresenter inputPresenter = getSubPresenter(MusicRoomInputPresenter.class);
        inputPresenter.refreshFunctionBar();
    }

    private void onSeatRemoved(Message message) {
        // Unlike onSeatSet and onSeatLeave, this event carries its seat index in arg2.
        int seatIndex = message.arg2;
        seatLayout.refreshSeat(seatIndex);
    }

    private void onSeatSet(Message message) {
        refreshHeader();
        seatLayout.refreshSeat(message.arg1);
    }

    private void onSeatWidgetUpdate(Message message) {
        seatLayout.resetSeatStates();
    }

    private void onRoomNameChanged(Message message) {
        updateRoomName();
    }

    /**
     * Room modes up to 12 give 12 seats in 2 rows; any higher mode, such as 18, gives 18 seats in
     * 3 rows.
     */
    private void configureSeatCount() {
        if (ChatRoomManager.getCurrentRoom().getRoomMode() <= 12) {
            seatLayout.setmMaxSeat(12);
            seatLayout.setmNumRows(2);
        } else {
            seatLayout.setmMaxSeat(18);
            seatLayout.setmNumRows(3);
        }
    }

    /**
     * The grid is rebuilt in this order: seat and row counts first, then display options, then
     * SeatMusicView seats, their info, and finally resume.
     */
    public void resetSeatView() {
        configureSeatCount();
        seatLayout.setDisplayOptions(getContainer().mNoBlurAvatarOpts);
        seatLayout.setupSeats(SeatMusicView.class);
        seatLayout.refreshSeatInfo();
        seatLayout.onSeatsResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting to the layout delays the refresh until the layout's queued work runs, rather
        // than doing it inside onResume.
        seatLayout.post(this::refreshSeats);
    }

    private void refreshSeats() {
        seatLayout.refreshSeatInfo();
        refreshMusicSeat();
    }

    public void updateRoomName() {
        // Emoji in the current room's name are turned into small emoji spans before the label is
        // set.
        SpannableStringBuilder ssb = ParseIOSEmoji.getContainFaceString(getContainer().getActivity(), ChatRoomManager.getCurrentRoom().getName(), ParseIOSEmoji.EmojiType.SMALL);
        roomNameView.setText(ssb);
    }

    public void refreshHeader() {
        // Many handlers call this after seat changes, because the header's data is reloaded as a
        // whole through the container's RoomHeaderViewModel.
        RoomHeaderViewModel actor = getContainer().getViewModel(RoomHeaderViewModel.class);
        actor.refreshAllRoomData();
    }

    public void refreshMusicSeat() {
        // The seat at index 1 must be a SeatMusicView, or this cast throws.
        SeatMusicView seatView = (SeatMusicView) seatLayout.getSeatView(1);
        seatView.setupMusicSeat();
    }

    public SeatViewLinearLayout getSeatLayout() {
        return seatLayout;
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Each message id is paired with one handler, twenty bindings in all; ids 40120207 and
        // 40120208 both end in resetSeatStates.
        MusicRoomSeatPresenter finalThis = this;
        return builder.bind(40120375, message -> finalThis.onSeatRefreshEvent(message))
                .bind(40120374, message -> finalThis.onSeatLimitReached(message))
                .bind(40120009, message -> finalThis.onSeatSwap(message))
                .bind(40120005, message -> finalThis.onSpeakOrderResult(message))
                .bind(40120109, message -> finalThis.onMemberToAudience(message))
                .bind(40120010, message -> finalThis.onSeatLeave(message))
                .bind(40120266, message -> finalThis.onSeatRemoved(message))
                .bind(40120008, message -> finalThis.onSeatSet(message))
                .bind(40120208, message -> finalThis.onSeatWidgetUpdate(message))
                .bind(40120225, message -> finalThis.onRoomNameChanged(message))
                .bind(40120207, message -> finalThis.onSeatWidgetRefresh(message))
                .bind(40120229, message -> finalThis.onSeatWidgetHide(message))
                .bind(40120006, message -> finalThis.onKickOutResult(message))
                .bind(40120007, message -> finalThis.onSeatChanged(message))
                .bind(40120062, message -> finalThis.onRoomHeaderRefresh(message))
                .bind(40120108, message -> finalThis.onSeatLeft(message))
                .bind(40120014, message -> finalThis.onMusicSeatRefresh(message))
                .bind(40120242, message -> finalThis.onSeatUpdated(message))
                .bind(40120269, message -> finalThis.onSeatIndexChanged(message))
                .bind(40300005, message -> finalThis.onMusicSeatChanged(message))
                .getBindings();
    }

    @Override
    public void applySkin(@NonNull SkinConfig config) {
        // Only the seat layout gets the skin; the room-name label is not re-skinned here.
        seatLayout.applySkin(config);
    }
}
