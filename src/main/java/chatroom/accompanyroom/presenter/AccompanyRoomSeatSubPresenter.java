/*
 * Drives the seat area of an accompany room. It looks up the seat, paster, video-button,
 * tip-bubble, heart and message views once, wires the seat view to its full-video and heart
 * collaborators, then reacts to room messages. buildBindings maps each numeric message id to one
 * private handler. Most handlers refresh the room header and title through two view models, then
 * ask AccompanyVideoSeatView to redraw owner or audience seat state. Several handlers reach
 * AccompanyRoomInputPresenter or MagicFingerPresenter through getSubPresenter, so those must be
 * registered in the same container. onStart refreshes the heart and clears the message count, and
 * onRelease drops the seat view's message registrations.
 */
package chatroom.accompanyroom.presenter;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;
import app.chatroom.presenter.MagicFingerPresenter;
import app.config2.ChatRoomVideoHelper;
import videochat.VideoManager;
import app.model.BaseMember;
import app.resource.ResourceLoader;
import app.room.playlist.PlaylistManager;
import app.seat.limit.SeatLimit;
import app.settings.SettingsStore;
import skin.Skinnable;
import app.toast.ToastUtil;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import backpack.lock.SkinConfig;

import chatroom.accompanyroom.AccompanyRoomUI;
import chatroom.accompanyroom.widget.AccompanyRoomHeartView;
import chatroom.accompanyroom.widget.AccompanyVideoSeatView;
import chatroom.core.viewmodels.RoomTitleViewModel;
import chatroom.core.widget.HintBubbleView;
import chatroom.core.widget.RoomMessageView;
import chatroom.header.RoomHeaderViewModel;
import chatroom.video.widget.ChatRoomFullVideoView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;
import cn.velmeria.tortavia.BeautySettingDialog;
import cn.velmeria.tortavia.model.BeautyFrom;

import com.opensource.svgaplayer.SVGAImageView;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Implements Skinnable so that skin changes reach the seat view through applySkin.
 */
public class AccompanyRoomSeatSubPresenter extends BasePresenter<AccompanyRoomUI> implements Skinnable {
    private AccompanyVideoSeatView seatView;
    private ImageView seatPasterView;
    private ImageView reverseVideoButton;
    private ImageView closeVideoButton;
    private HintBubbleView seatTipsBubble;
    private HintBubbleView pasterTipsBubble;
    private SVGAImageView heartAnimView;
    private RelativeLayout heartAnimLayout;
    private AccompanyRoomHeartView heartView;
    private RoomMessageView messageView;
    private RelativeLayout seatTipsLayout;

    public AccompanyRoomSeatSubPresenter(AccompanyRoomUI container) {
        super(container);

        // Every lookup goes through the container's findViewById, and each cast throws
        // ClassCastException if a layout id resolves to a different widget type.
        seatView = (AccompanyVideoSeatView) findViewById(R.id.accompany_video_seat_view);
        seatPasterView = (ImageView) findViewById(R.id.accompany_video_paster);
        reverseVideoButton = (ImageView) findViewById(R.id.chat_room_icon_video_reverse);
        closeVideoButton = (ImageView) findViewById(R.id.chat_room_icon_video_close);
        pasterTipsBubble = (HintBubbleView) findViewById(R.id.accompany_video_paster_tips);
        heartAnimView = (SVGAImageView) findViewById(R.id.accompany_show_view_heart);
        heartAnimLayout = (RelativeLayout) findViewById(R.id.accompany_heart_anim_layout);
        heartView = (AccompanyRoomHeartView) findViewById(R.id.chat_room_accompany_room_heart);
        messageView = (RoomMessageView) findViewById(R.id.chat_room_message_view);
        seatTipsLayout = (RelativeLayout) findViewById(R.id.layout_chat_room_seat_tips);
        seatTipsBubble = (HintBubbleView) findViewById(R.id.chat_room_seat_tips);

        // The seat view receives its full-video container, heart view and SVGA views before
        // attachExistingVideos runs.
        seatView.setFullVideoView((ChatRoomFullVideoView) findViewById(R.id.full_video_container));
        seatView.setAccompanyRoomHeartView(heartView);
        seatView.setSvgaViews(heartAnimView, heartAnimLayout);
        seatView.attachExistingVideos();

        // Tapping the paster hides its tip bubble and opens the beauty dialog for the Live source.
        // showDialog may return null, and in that case no tab listener is set.
        seatPasterView.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View view) {
                pasterTipsBubble.hideBubble();
                BeautySettingDialog dialog = BeautySettingDialog.showDialog(getContainer().getContext(), BeautyFrom.Live);
                if (dialog != null) {
                    // Each tab switch reloads the beauty resources for the Live source into this
                    // same dialog.
                    dialog.setTabChangeListener(() -> loadBeautyResource(dialog));
                }
            }

            private static void loadBeautyResource(BeautySettingDialog dialog) {
                ResourceLoader.loadBeautyResource(dialog, BeautyFrom.Live);
            }
        });
        // The reverse button only calls ChatRoomVideoHelper.checkMasterNetwork. All three button
        // listeners are built with 500 passed to OnSingleClickListener.
        reverseVideoButton.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View view) {
                ChatRoomVideoHelper.checkMasterNetwork();
            }
        });
        // The close button delegates to ChatRoomVideoHelper.refreshMasterVideo. Whether this
        // button and the reverse button are shown is decided by setSeatVideoVisible.
        closeVideoButton.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View view) {
                ChatRoomVideoHelper.refreshMasterVideo();
            }
        });
    }

    /**
     * Only positive counts reach the message view and zero or negative counts are ignored, so the
     * counter returns to zero only through resetMessageView.
     */
    private void onHeartCountChanged(Message msg) {
        if (msg.arg1 > 0) {
            messageView.setMessageCount(msg.arg1);
        }
    }

    private void onSeatPositionChanged(Message msg) {
        showSeatTips(msg.arg1);
    }

    /**
     * The waiting dialog is dismissed before branching, whatever the result. Results 0 and 16 both
     * refresh the header and title and differ only in the toast text. Any other code shows the
     * failure string with the code appended, so 7 gives "...(7)". Toasts appear only while the
     * container is visible.
     */
    private void onKickOutResult(Message msg) {
        getContainer().dismissWaitingDialog();
        int result = msg.arg1;
        if (result == 0) {
            refreshRoomHeaderAndTitle();
            if (getContainer().isVisible()) {
                showToastRes(R.string.chat_room_kick_out_success);
            }
        } else if (result == 16) {
            refreshRoomHeaderAndTitle();
            if (getContainer().isVisible()) {
                showToastRes(R.string.chat_room_kick_out_not_in_room);
            }
        } else if (getContainer().isVisible()) {
            showToast(getContainer().getString(R.string.chat_room_kick_out_failed) + "(" + result + ")");
        }
    }

    private void onSeatEmpty(Message msg) {
        refreshRoomHeaderAndTitle();
        seatView.refreshOwnerSeatEmpty();
    }

    /**
     * The header and audience seat info are refreshed for every change. Only an arg1 of 2 also
     * triggers onSeatCleared.
     */
    private void onSeatStateChanged(Message msg) {
        refreshRoomHeaderAndTitle();
        seatView.refreshAudienceSeatInfo();
        if (msg.arg1 == 2) {
            seatView.onSeatCleared();
        }
    }

    /**
     * The input bar is updated and reset before the seat views redraw. msg.obj must be an Integer
     * seat number, because the unboxing cast throws on null or on any other type.
     */
    private void onSeatUserKicked(Message msg) {
        getSubPresenter(AccompanyRoomInputPresenter.class).updateFunctionBar();
        getSubPresenter(AccompanyRoomInputPresenter.class).resetInput();
        refreshRoomHeaderAndTitle();
        seatView.refreshAudienceSeatInfo();
        getVideoSeatView().getAudienceSeatView().updateLiveVideo();
        int seat = (Integer) msg.obj;
        // Hide the seat tips if they currently point at the affected seat
        if (seatTipsLayout.getVisibility() == View.VISIBLE) {
            // showSeatTips stores the seat number as the layout tag. The instanceof check stops a
            // missing or foreign tag from matching.
            Object tag = seatTipsLayout.getTag();
            if (tag instanceof Integer && ((Integer) tag).intValue() == seat) {
                seatTipsBubble.hideBubble();
                seatTipsLayout.setVisibility(View.GONE);
            }
        }
    }

    private void onSeatRefresh(Message msg) {
        refreshRoomHeaderAndTitle();
        seatView.refreshAudienceSeatInfo();
    }

    private void onMicRefresh(Message msg) {
        refreshRoomHeaderAndTitle();
        seatView.refreshAudienceSeatInfo();
    }

    /**
     * Resolves the seat to the owner view or the audience view. It does nothing when
     * ChatRoomManager reports the index as neither the owner's nor a seat. The local seatView
     * shadows the field, which is why the AccompanyVideoSeatView is reached as this.seatView.
     */
    private void showSeatTips(int seat) {
        View seatView = null;
        if (ChatRoomManager.isRoomOwner(seat)) {
            seatView = this.seatView.getOwnerSeatView();
        } else if (ChatRoomManager.hasSeat(seat)) {
            seatView = this.seatView.getAudienceSeatView();
        }

        if (seatView != null) {
            seatTipsLayout.setVisibility(View.VISIBLE);
            seatTipsLayout.setTag(seat);
            // The bubble is centred over the seat and placed 20 dp above its top edge, in window
            // coordinates. Example: seat at x 50, y 600, width 200, bubble 120 by 60, and
            // dp2px(20) returning 40. That gives offset 40, b 560, t 500 and r 250, so the bubble
            // spans 90 to 210 by 500 to 560.
            int offset = (seatView.getWidth() - seatTipsBubble.getWidth()) / 2;
            int[] seatTipsXy = new int[2];
            seatView.getLocationInWindow(seatTipsXy);

            int l = seatTipsXy[0];
            int b = seatTipsXy[1] - ViewHelper.dp2px(20);
            int t = b - seatTipsBubble.getHeight();
            int r = seatTipsXy[0] + seatView.getWidth();
            seatTipsBubble.layout(l + offset, t, r - offset, b);
            // The bubble is given 3000 ms, and a delayed post of the same length hides the whole
            // layout. The delayed hide changes only visibility and leaves the tag in place.
            seatTipsBubble.showBubble(3000);

            seatTipsLayout.postDelayed(this::hideSeatTips, 3000);
        }
    }

    private void hideSeatTips() {
        seatTipsLayout.setVisibility(View.GONE);
    }

    /**
     * The mode value picks the role name inserted into the tip text. The dialog has a single
     * acknowledge button with no listener.
     */
    private void showMemberToAudienceTip(int mode) {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContainer().getBaseActivity());
        builder.setMessage(RoomUIManager.formatWithRoleName(mode, R.string.chat_room_member_to_audience_tip));
        builder.setPositiveButton(R.string.vst_string_common_new_i_known, null);
        builder.create().show();
    }

    /**
     * Acts only when the session cache reports a valid seat index for the master id. It then calls
     * joinChatRoom with 0 and null, and also removes that id's video while self-sharing is active.
     */
    private void cancelMasterFollow() {
        if (AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {
            AppServices.getSessionCache().joinChatRoom(0, null);

            if (VideoManager.isSelfSharingActive()) {
                ChatRoomVideoHelper.removeUserVideo(MasterManager.getMasterId());
            }
        }
    }

    /**
     * arg1 is a room sort index. It goes to the owner seat when it equals the current room's sort
     * index, and to the audience seat otherwise.
     */
    private void onSeatSwitchChanged(Message msg) {
        // 更新座位
        if (msg.arg1 == ChatRoomManager.getCurrentRoom().getRoomSortIndex()) {
            seatView.updateOwnerSeatStatus(msg.arg1);
        } else {
            seatView.updateAudienceSeatStatus(msg.arg1);
        }
    }

    /**
     * Updates the owner seat only if the current room's sort index is in the video user list. It
     * then updates the member held at seat index 2 of the session cache, if there is one and that
     * member's sort index is also in the list.
     */
    private void refreshSeatVideo(Message msg) {
        if (VideoManager.isInUserList(ChatRoomManager.getCurrentRoom().getRoomSortIndex())) {
            seatView.updateOwnerSeatStatus(ChatRoomManager.getCurrentRoom().getRoomSortIndex());
        }
        BaseMember member = AppServices.getSessionCache().getSeatByIndex(2);
        if (member != null) {
            if (VideoManager.isInUserList(member.getSortIndex())) {
                seatView.updateAudienceSeatStatus(member.getSortIndex());
            }
        }
    }

    /**
     * arg1 is compared with the master id. When they match, msg.obj is read as an Integer mode for
     * the role-name tip and the playlist is cleared. The input is reset before the seat redraw,
     * and the function bar is updated after it.
     */
    private void onUserMoveToAudience(Message msg) {
        refreshRoomHeaderAndTitle();
        getSubPresenter(AccompanyRoomInputPresenter.class).resetInput();
        if (msg.arg1 == MasterManager.getMasterId()) {
            showMemberToAudienceTip((Integer) msg.obj);
            PlaylistManager.clearPlayList();
        }
        seatView.refreshAudienceSeatInfo();
        getSubPresenter(AccompanyRoomInputPresenter.class).updateFunctionBar();
        getVideoSeatView().getAudienceSeatView().updateLiveVideo();
    }

    /**
     * Seat marks update only while the container's message stash is closed. msg.obj is used as a
     * raw Set of marks.
     */
    private void onStashSeatUpdate(Message msg) {
        if (!getContainer().isMessageStashOpen()) {
            if (seatView != null) {
                seatView.updateSeatMarks((Set) msg.obj);
            }
        }
    }

    /**
     * A non-zero arg1 shows the failure toast, but the vote display refreshes in either case.
     */
    private void onVoteResult(Message msg) {
        if (msg.arg1 != 0) {
            showToastRes(R.string.chat_room_vote_fail);
        }
        seatView.refreshVote();
    }

    private void onVoteStart(Message msg) {
        seatView.refreshVote();
    }

    /**
     * Releases the magic finger, drops all of the seat view's message registrations, then
     * re-registers only the heart message. Unregister has to come before register, or the heart
     * registration would be removed too.
     */
    private void onGameStart(Message msg) {
        getSubPresenter(MagicFingerPresenter.class).releaseFinger();
        seatView.unregisterMessages();
        seatView.registerHeartMessage();
    }

    /**
     * 0 refreshes the speak state, and 1020005 shows a fixed toast through ToastUtil instead of
     * the presenter helper. 24 is ignored without a toast. Any other code shows the failure string
     * with the code appended, such as "...(3)".
     */
    private void onForbidResult(Message msg) {
        if (msg.arg1 == 0) {
            seatView.refreshForbidSpeak();
        } else if (msg.arg1 == 1020005) {
            ToastUtil.showToastRes(R.string.vst_string_open_solo_mode_only_share_screener);
        } else if (msg.arg1 != 24) {
            showToast(getContainer().getString(R.string.chat_room_forbid_failed) + "(" + msg.arg1 + ")");
        }
    }

    private void onVideoStart(Message msg) {
        seatView.refreshForbidSpeak();
    }

    private void onStartVideo(Message msg) {
        seatView.refreshForbidSpeak();
    }

    private void onSeatLeaveVideo(Message msg) {
        seatView.refreshAudienceSeat();
        getSubPresenter(AccompanyRoomInputPresenter.class).updateFunctionBar();
    }

    private void onSeatReset(Message msg) {
        seatView.refreshOwnerSeatEmpty();
    }

    /**
     * Public so that other presenters can clear the count. onStart also calls it.
     */
    public void resetMessageView() {
        messageView.setMessageCount(0);
    }

    private void onSeatVideoRestart(Message msg) {
        seatView.refreshForbidSpeak();
    }

    private void onMasterFollowRequest(Message msg) {
        cancelMasterFollow();
    }

    /**
     * 0 refreshes the header and title. For 1100051, arg2 picks the seat whose lock state is read.
     * The password, friend-only and CP-only types each map to a toast, other types show nothing,
     * and a null state falls back to the not-friend text. Any other arg1 is ignored.
     */
    private void onSeatLockResult(Message msg) {
        if (msg.arg1 == 0) {
            refreshRoomHeaderAndTitle();
        } else if (msg.arg1 == 1100051) {
            SeatLimit limit = AppServices.getSessionCache().getLockState(msg.arg2);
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
        }
    }

    /**
     * onSeatShowRequest, onSeatVideoClosed and onSeatNoSeat only toggle the video controls through
     * setSeatVideoVisible.
     */
    private void onSeatShowRequest(Message msg) {
        setSeatVideoVisible(true);
    }

    private void onSeatVideoClosed(Message msg) {
        setSeatVideoVisible(false);
    }

    private void onSeatNoSeat(Message msg) {
        setSeatVideoVisible(false);
    }

    /**
     * Public so that other presenters can trigger it. It refreshes all header data and rebuilds
     * the title tip from the current room.
     */
    public void refreshRoomHeaderAndTitle() {
        getContainer().getViewModel(RoomHeaderViewModel.class).refreshAllRoomData();
        getContainer().getViewModel(RoomTitleViewModel.class).updateTipText(getContainer().getActivity(), ChatRoomManager.getCurrentRoom());
    }

    private void onSeatRefreshVideo(Message msg) {
        seatView.refreshHeartView();
    }

    private void onSeatMessage(Message msg) {
        seatView.onAccompanyMessage(msg);
    }

    private void onOwnerSeatReset(Message msg) {
        seatView.getOwnerSeatView().onReset();
    }

    private void onRoomRefresh(Message msg) {
        refreshRoomHeaderAndTitle();
    }

    /**
     * Showing happens only while self-sharing is active, but hiding always happens. The paster tip
     * bubble appears once per stored setting, because the flag is cleared before the bubble is
     * shown.
     */
    public void setSeatVideoVisible(boolean show) {
        if (show) {
            if (VideoManager.isSelfSharingActive()) {
                reverseVideoButton.setVisibility(View.VISIBLE);
                closeVideoButton.setVisibility(View.VISIBLE);
                seatPasterView.setVisibility(View.VISIBLE);

                if (SettingsStore.isShowVideoStickersBubbleView()) {
                    SettingsStore.setShowVideoStickersBubbleView(false);
                    pasterTipsBubble.showBubbleDefault();
                }
            }
        } else {
            seatPasterView.setVisibility(View.GONE);
            reverseVideoButton.setVisibility(View.GONE);
            closeVideoButton.setVisibility(View.GONE);
            pasterTipsBubble.hideBubble();
        }
    }

    /*---------------------------- 生命周期绑定 ----------------------------*/

    @Override
    protected void onRelease() {
        // super.onRelease runs first, and then the seat view's message registrations are dropped.
        super.onRelease();
        seatView.unregisterMessages();
        // While self-sharing is active, capture resumes on the app.video VideoManager singleton.
        // That is a separate class from the imported videochat VideoManager used elsewhere in this
        // class.
        if (VideoManager.isSelfSharingActive()) {
            VideoManager.logDebug("AccompanyRoomSeatSubPresenter removeCaptureVideoView");
            app.video.VideoManager.getInstance().resumeCapture();
        }
    }

    @Override
    protected void onStart() {
        // Every start refreshes the heart view and sets the message count back to zero.
        super.onStart();
        seatView.refreshHeartView();
        resetMessageView();
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Each numeric id is bound to one handler. onSeatRefresh and onMicRefresh run the same
        // steps. onVideoStart, onStartVideo and onSeatVideoRestart all only refresh the speak
        // state.
        return builder
                .bind(40120269, this::onSeatSwitchChanged)
                .bind(40120270, this::refreshSeatVideo)
                .bind(40120005, this::onSeatLockResult)
                .bind(40120006, this::onKickOutResult)
                .bind(40120007, this::onSeatEmpty)
                .bind(40120008, this::onSeatStateChanged)
                .bind(40120009, this::onSeatUserKicked)
                .bind(40120010, this::onSeatRefresh)
                .bind(40120062, this::onRoomRefresh)
                .bind(40120108, this::onMicRefresh)
                .bind(40120109, this::onUserMoveToAudience)
                .bind(40120011, this::onStashSeatUpdate)
                .bind(40120207, this::onVoteResult)
                .bind(40120208, this::onVoteStart)
                .bind(40120239, this::onGameStart)
                .bind(40120021, this::onForbidResult)
                .bind(40120022, this::onVideoStart)
                .bind(40120014, this::onSeatReset)
                .bind(40120266, this::onSeatLeaveVideo)
                .bind(40120107, this::onStartVideo)
                .bind(40120032, this::onSeatVideoRestart)
                .bind(40120092, this::onMasterFollowRequest)
                .bind(40120304, this::onSeatShowRequest)
                .bind(40122016, this::onSeatVideoClosed)
                .bind(40122011, this::onSeatNoSeat)
                .bind(40720003, this::onHeartCountChanged)
                .bind(40120420, this::onSeatRefreshVideo)
                .bind(40120405, this::onSeatMessage)
                .bind(40120359, this::onSeatPositionChanged)
                .bind(40120375, this::onOwnerSeatReset)
                .getBindings();
    }

    /**
     * Exposes the seat view. This class also uses the getter internally to reach the audience seat
     * view.
     */
    public AccompanyVideoSeatView getVideoSeatView() {
        return seatView;
    }

    @Override
    public void applySkin(@NotNull SkinConfig skinConfig) {
        // Skin changes are forwarded only to the seat view.
        seatView.applySkin(skinConfig);
    }
}
