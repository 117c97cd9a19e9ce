/*
 * Runs the chat room screen. It creates a fixed set of sub-presenters, wires clicks and touches,
 * and refreshes seats, owner panels, danmaku, music, recording and pet state through initData.
 * Room events arrive as numbered messages bound in provideMessages. One message sets
 * mReconnecting, which changes what onInterceptMessage returns until a second message clears it
 * and reruns initData. LiveData from the header, roulette and dice view models drives the warning
 * text and the visibility of the game entries. onViewCreated fixes the order: views and click
 * handlers, then view stubs, then initData, then a posted pass that shows member videos.
 */
package chatroom.core;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.InviteSpeakerDialogs;
import app.chatroom.RoomHelper;
import app.chatroom.RoomUIManager;
import videochat.VideoManager;
import app.model.MemberInfo;
import app.model.ViewHolderPair;
import app.room.session.RoomVoteManager;
import app.room.skin.RoomHeaderSkinApplier;
import app.ui.util2.Debouncer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import app.image2.ImageLoader2;

import chatroom.seldeza.SeldeZaRoomDialogViewModel;
import chatroom.seldeza.SeldeZaViewModelManager;
import chatroom.core.viewmodels.RoomTitleViewModel;
import chatroom.core.widget.DanmakuInputBox;
import chatroom.dynamicmsg.DynamicMessageUseCase;
import chatroom.header.RoomHeaderUseCase;
import chatroom.header.RoomHeaderViewModel;
import chatroom.rolldice.RollDiceRoomDialogViewModel;
import chatroom.rolldice.RollDiceViewModelManager;
import chatroom.roomtopic.ui.RoomTopicActivity;
import chatroom.seatview.widget.SeatNormalView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutDynamicMessageBinding;
import cn.velmeria.pengpeng.databinding.LayoutRoomHeaderBinding;
import cn.velmeria.pengpeng.databinding.UiChatRoomBinding;

import com.opensource.svgaplayer.SVGAImageView;

import app.chatroom.presenter.LayoutPresenter;
import app.chatroom.presenter.SeatModePresenter;
import app.chatroom.presenter.VideoModePresenter;
import app.chatroom.presenter.ActiveOperationEntry;
import app.chatroom.presenter.ChatRoomGameController;
import app.chatroom.presenter.DanmakuPresenter;
import app.chatroom.presenter.DanmakuPresenter2;
import app.chatroom.presenter.ObvaNorRoomPresenter;
import app.chatroom.presenter.GiftInteractPresenter;
import app.chatroom.presenter.LikePresenter;
import app.chatroom.presenter.MagicFingerPresenter;
import app.chatroom.presenter.MountsAnimPresenter;
import app.chatroom.presenter.MoreGuidePresenter;
import app.chatroom.presenter.MusicPlayMinPanel;
import app.chatroom.presenter.PetRoomPresenter;
import app.chatroom.presenter.RoomGiftAnimPresenter;
import app.chatroom.presenter.RoomNoticeInfoPanel;
import app.chatroom.presenter.RoomOwnerPresenter;
import app.chatroom.presenter.TalriLixEntry;
import app.chatroom.presenter.RoomRecordPresenter;
import obvanor.ObvaNorManager;
import app.chatroom.presenter.RoomTopicPresenter;
import app.chatroom.presenter.ScrawlPresenter;
import app.chatroom.presenter.SeatExpressionPresenter;
import app.chatroom.presenter.VideoContainerPresenter;
import app.chatroom.presenter.AllRoomMsgSubPresenter;

import common.architecture.usecase.UseCase;
import common.architecture.viewmanager.ViewManagerProviderFactory;
import common.audio.AudioComponents;
import common.svga.SvgaAnimManager;
import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterContainer;
import common.ui.UIFragment;
import common.ui.ViewCallback;
import common.widget.dialog.NormalDialog;

import backpack.lock.SkinConfig;
import skin.Skinnable;
import skin.SkinApplier;


import roomevent.RoomEventBanner;
import roomrecord.RoomRecordManager;

import app.common.FilePaths;
import app.common.UserCardManager;

import app.context.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The room ui.
 */
public class RoomUI extends BaseRoomUI<RoomMessagePresenter, UiChatRoomBinding> implements View.OnClickListener, View.OnTouchListener,
        RoomFrameworkUI.KeyDownHandler {

    /**
     * Last invite dialog built for message 40120356; it is handed back to
     * InviteSpeakerDialogs.buildInviteTip so the next tip can take it into account, and is
     * replaced when a new title comes back.
     */
    private NormalDialog mNormalDialog;
    /**
     * Null until the warning stub is inflated; onInflate fills it, so callers must inflate the
     * stub before touching it.
     */
    private TextView mRoomWarningView;
    /**
     * Read only when provideSubPresenter builds VideoContainerPresenter, so
     * setFullRoomVideoContainer has effect only if it is called before the sub-presenters are
     * created.
     */
    private ViewHolderPair mVideoBgModel;
    private View mRoomBackground;
    /**
     * Fragment-scoped managers built in onViewCreated; their LiveData toggles the roulette and
     * dice entries.
     */
    private SeldeZaViewModelManager rouletteLittleViewModelManager;
    private RollDiceViewModelManager rollDiceViewModelManager;
    /**
     * True from the reconnect-start message until the reconnect-finish message; onInterceptMessage
     * reads it.
     */
    private boolean mReconnecting = false;

    /**
     * Cleared and refilled by initUseCases each time the view is created.
     */
    private final List<UseCase<ViewBinding>> mUseCases = new ArrayList<>();

    /**
     * Built lazily on the first getSkinnables call and cached, so the header binding inside it is
     * taken from the view present at that first call.
     */
    private List<Skinnable> skinnables;
    /**
     * Created with the fragment and never reassigned, which is why getRoomEventHandler can promise
     * a non-null value.
     */
    @NonNull
    private RoomEventBanner roomEventHandler = new RoomEventBanner();

    /**
     * Layout inflated for this screen; the stub and view ids used throughout this class must exist
     * in it.
     */
    @Override
    public int provideLayout() {
        return R.layout.ui_chat_room;
    }

    /**
     * Main presenter of this screen. It is the chatroom.core RoomMessagePresenter, not the
     * sub-presenter of the same simple name from app.chatroom.presenter.
     */
    @NonNull
    @Override
    protected RoomMessagePresenter providePresenter() {
        return new RoomMessagePresenter(this);
    }

    /**
     * Runs on first view creation, after a reconnect finishes and after ownership changes. It
     * reads the current room into mRoom and, if there is none or it is invalid, sends 40120033 and
     * stops before touching any panel. Otherwise seats come first, then the titles, gift badge,
     * danmaku bar, music panel, recording view, owner panels and magic finger. mIsOwner must
     * already be current, because the music panel and recording view read it here.
     */
    private void initData() {
        mRoom = ChatRoomManager.getCurrentRoom();
        if (mRoom == null || !mRoom.isValid()) {
            MessageProxy.sendEmptyMessage(40120033);
            return;
        }
        // Seats are set up before the owner panels below refresh, since those panels read the same
        // seat layout.
        initSeat();
        presenter.showPendingNotice();
        getViewModel(RoomTitleViewModel.class).refreshTitles();
        getSubPresenter(RoomGiftAnimPresenter.class).updateGiftBadge();
        getSubPresenter(DanmakuPresenter.class).refreshFunctionBar();
        getSubPresenter(DanmakuPresenter.class).refreshDanmakuPlugin();
        getSubPresenter(DanmakuPresenter.class).resetFunctionBarState();
        getSubPresenter(DanmakuPresenter.class).hideFunctionBar();
        getViewModel(RoomTitleViewModel.class).loadRoomOnlineInfo(mRoom);
        getSubPresenter(MusicPlayMinPanel.class).updateMinPanel(mIsOwner);
        getSubPresenter(RoomRecordPresenter.class).refreshRecordingView(mIsOwner);
        getSubPresenter(RoomOwnerPresenter.class).refreshOwnerName();
        getSubPresenter(RoomOwnerPresenter.class).refreshOwnerAvatar();
        getSubPresenter(RoomOwnerPresenter.class).refreshDiceState();
        getSubPresenter(RoomOwnerPresenter.class).refreshLiveVideoView();
        getSubPresenter(RoomOwnerPresenter.class).refreshGiftView();
        getSubPresenter(RoomOwnerPresenter.class).updateOwnerFlags();
        // Solo speaking is forbidden or allowed depending on whether any seat is currently
        // speaking.
        getSubPresenter(RoomOwnerPresenter.class).refreshForbidSolo(ChatRoomManager.hasSpeakingSeat());
        getSubPresenter(RoomOwnerPresenter.class).refreshVoteView();
        // Frames are loaded before the animation starts and the finger registers; message handlers
        // call releaseFinger before rerunning initData so the registration is not doubled.
        getSubPresenter(MagicFingerPresenter.class).getMagicFingerView().loadFrames();
        getSubPresenter(MagicFingerPresenter.class).getMagicFingerView().startMagicFinger();
        getSubPresenter(MagicFingerPresenter.class).registerFinger();
        // The room is read again rather than reusing mRoom, so pet state loads only if the room is
        // still valid after all the refreshes above.
        if (ChatRoomManager.getCurrentRoom() == null || !ChatRoomManager.getCurrentRoom().isValid()) {
            MessageProxy.sendEmptyMessage(40120033);
            return;
        }
        getSubPresenter(PetRoomPresenter.class).loadPetState();
    }

    /**
     * Order matters: avatar display options are set before the seat views are created with
     * SeatNormalView, the owner presenter is told the room is shown, and only then are seat
     * details filled and the seats resumed.
     */
    private void initSeat() {
        getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().setDisplayOptions(ImageLoader2.getInstance().getAvatarOptions());
        getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().setupSeats(SeatNormalView.class);
        getSubPresenter(RoomOwnerPresenter.class).onRoomShown();
        getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().refreshSeatInfo();
        getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().onSeatsResume();
    }

    /**
     * Clearing first keeps repeated view creation from stacking entries in mUseCases.
     */
    private void initUseCases() {
        mUseCases.clear();
        mUseCases.addAll(new ArrayList<UseCase<ViewBinding>>() {
            {
                // Each use case binds its own included layout, the header and the dynamic message
                // area, and gets this fragment for both remaining constructor arguments.
                new RoomHeaderUseCase(LayoutRoomHeaderBinding.bind($(R.id.chat_room_header)), RoomUI.this,
                        RoomUI.this);
                new DynamicMessageUseCase(LayoutDynamicMessageBinding.bind($(R.id.dynamicMessage)), RoomUI.this,
                        RoomUI.this);
            }
        });
    }

    /**
     * setView must run before any lookup; the background view is cached because
     * registerClickListener and onDestroy use it.
     */
    private void initView(View rootView) {
        setView(rootView);
        mRoomBackground = $(R.id.chat_room_background);
    }

    /**
     * Wires every click handler. It must run after initView, since it dereferences
     * mRoomBackground.
     */
    private void registerClickListener(View rootView) {
        // Both dialog view models come from the hosting activity's store, so they are shared with
        // whatever else in that activity asks for them. The context must be a ViewModelStoreOwner
        // or the cast throws.
        RollDiceRoomDialogViewModel rollDiceRoomDialog = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(RollDiceRoomDialogViewModel.class);
        SeldeZaRoomDialogViewModel rouletteLittleDialogViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(SeldeZaRoomDialogViewModel.class);

        // Touches on the gift animation layer go to onTouch, which closes the danmaku input when
        // the touch lands outside it.
        getSubPresenter(RoomGiftAnimPresenter.class).getContentView().setOnTouchListener(this);
        RoomOwnerPresenter roomOwnerPresenter = getSubPresenter(RoomOwnerPresenter.class);
        getSubPresenter(RoomTopicPresenter.class).getView().setOnClickListener(this);
        // Vote and gift clicks go through the presenter's click bindings rather than plain
        // listeners.
        presenter.bindClickHandlers(groupHandles(makeHandle(R.id.chat_room_owner_vote,
                        (ViewCallback) v -> {
                            // The vote count is always the current room owner's; only the wording
                            // changes, depending on whether the master seat belongs to the
                            // signed-in user.
                            if (ChatRoomManager.getMasterSeat() != null) {
                                if (ChatRoomManager.getMasterSeat().getUserId() == MasterManager.getMasterId()) {
                                    showToast(String.format(getResources().getString(R.string.vst_string_chat_room_vote_number_self),
                                            RoomVoteManager.getVoteInfo(ChatRoomManager.getCurrentRoom().getOwnerId()).getVoteCount()));
                                } else {
                                    showToast(String.format(getResources().getString(R.string.vst_string_chat_room_vote_number_other),
                                            RoomVoteManager.getVoteInfo(ChatRoomManager.getCurrentRoom().getOwnerId()).getVoteCount()));
                                }
                            }
                        }),
                makeHandle(R.id.chat_room_owner_gift, (ViewCallback) v -> {
                    getSubPresenter(RoomGiftAnimPresenter.class).openMemberGiftAnimation();
                })));
        // Only the room owner or a room manager can toggle the master seat's speaking ban; other
        // users' taps do nothing.
        roomOwnerPresenter.ownerForbidView.setOnClickListener(v -> {
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) || ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {
                MemberInfo seat = ChatRoomManager.getMasterSeat();
                if (seat == null) {
                    return;
                }
                // toggle between 1 and 0
                int giveForbid = seat.getForbidSpeak() == 1 ? 0 : 1;
                ChatRoomManager.applySeatVolume(seat.getUserId(), giveForbid);
            }
        });
        // The listener gets 300 as its count and 2 as its interval; fullVideo runs only when its
        // current count reaches that count.
        mRoomBackground.setOnClickListener(new FullVideoClickListener(300, 2, this));
        // The single-click listener presumably guards against rapid repeated taps opening the
        // roulette dialog more than once.
        $(R.id.roulette).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                rouletteLittleDialogViewModel.fireOpenEvent();
            }
        });
        $(R.id.roll_dice).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                rollDiceRoomDialog.dismiss();
            }
        });
    }

    /**
     * Skipped while a family battle phase is active, or when peerId has no seat.
     */
    private void roomOwnerSwitchTo(int peerId) {
        if (ObvaNorManager.INSTANCE.isBattlePhaseActive()) {
            return;
        }
        MemberInfo seat = ChatRoomManager.getSeat(peerId);
        if (seat == null) {
            return;
        }
        // Falls back to the user card cache when the seat has no name, so the prompt still names
        // the peer.
        String peerName = seat.getUserName();
        if (TextUtils.isEmpty(peerName)) {
            peerName = UserCardManager.getUserName2(peerId);
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getActivity());
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        // The peer name inside the prompt is colored with the given ARGB int.
        builder.setMessage(ParseIOSEmoji.getColorString(getString(R.string.vst_string_chat_room_owner_switch_tips, peerName),
                peerName, -10973504));
        // The peer id travels in a Bundle to a static listener, so the dialog button holds no
        // reference to this fragment.
        Bundle bundle = new Bundle();
        bundle.putInt("peerId", peerId);
        builder.setPositiveButton(R.string.vst_string_common_ok, new PeerSwitchClickListener(1001, bundle));
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.create().show();
    }

    /**
     * Returns early while the dice animation is already playing, so repeated visible emissions do
     * not restart it.
     */
    private void startRollDiceFrame() {
        SVGAImageView svgaImageView = (SVGAImageView) $(R.id.iv_roll_dice);
        if (svgaImageView.isAnimating()) {
            return;
        }
        SvgaAnimManager.getInstance().loadUrlIntoView(svgaImageView, "svga/room_roll_dice_small_entrance.svga");
    }


    /**
     * Same guard as the dice entrance: an animation already in progress is left running.
     */
    private void startRouletteSvga() {
        SVGAImageView svgaImageView = (SVGAImageView) $(R.id.iv_roulette);
        if (svgaImageView.isAnimating()) {
            return;
        }
        SvgaAnimManager.getInstance().loadUrlIntoView(svgaImageView, "svga/room_roulette_small_entrance.svga");
    }

    /**
     * Skin targets are the owner, danmaku, music and like sub-presenters plus a header applier.
     * The list is built once, so call this only after the view exists.
     */
    @Override
    @NonNull
    public List<Skinnable> getSkinnables() {
        if (skinnables == null) {
            skinnables = new ArrayList<>();
            skinnables.add(getSubPresenter(RoomOwnerPresenter.class));
            skinnables.add(getSubPresenter(DanmakuPresenter.class));
            skinnables.add(getSubPresenter(MusicPlayMinPanel.class));
            skinnables.add(getSubPresenter(LikePresenter.class));
            skinnables.add(new RoomHeaderSkinApplier(LayoutRoomHeaderBinding.bind($(R.id.chat_room_header))));
        }
        return skinnables;
    }

    /**
     * Skinning goes through SkinApplier with this screen as the Skinnable; the screen itself has
     * nothing of its own to skin, hence the empty applySkinSelf.
     */
    @Override
    public void applySkin(@NonNull SkinConfig skin) {
        SkinApplier.apply(this, skin);
    }

    @Override
    public void applySkinSelf(@NonNull SkinConfig skin) {
    }

    /**
     * Only request 8080 with RESULT_OK starts recording. The record manager is started with mode 3
     * and the raw result is then passed on to start screen capture; cancelled or other requests
     * only reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8080 && resultCode == Activity.RESULT_OK) {
            RoomRecordManager.getInstance().startRecord(3);
            RoomHelper.startScreenRecording(requestCode, resultCode, data, getContext());
        }
    }

    /**
     * The topic view opens the topic editor only for the room owner; everyone else's tap is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_topic && mIsOwner) {
            RoomTopicActivity.startActivity(getActivity());
        }
    }

    /**
     * Marks the room UI as foreground and computes ownership once; message 40120286 recomputes it
     * later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoomUIManager.setBackground(false);
        mIsOwner = ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
    }

    /**
     * The background listener is detached before super tears the fragment down; stopRotation stops
     * the music panel's rotation.
     */
    @Override
    public void onDestroy() {
        getSubPresenter(MusicPlayMinPanel.class).stopRotation();
        if (mRoomBackground != null) {
            mRoomBackground.setOnClickListener(null);
        }
        super.onDestroy();
    }

    /**
     * Runs for every inflated stub; only the warning stub fills mRoomWarningView, which the tips
     * observer relies on.
     */
    @Override
    public void onInflate(ViewStub stab, View inflated) {
        super.onInflate(stab, inflated);
        if (stab.getId() == R.id.stub_chat_room_warning) {
            ChatRoomManager.logChatRoom("加载Stub:房间警告");
            mRoomWarningView = (TextView) $(R.id.chat_room_warning);
        }
    }

    /**
     * While reconnecting, returns true for every message except 40120242, the one that ends
     * reconnection. Outside reconnection, returns true only for 40120242. For example, with
     * mReconnecting true, a 40120011 message gives true and 40120242 gives false.
     */
    @Override
    public boolean onInterceptMessage(Message msg) {
        boolean intercepted;
        if (mReconnecting) {
            intercepted = msg.what != 40120242;
        } else {
            if (msg.what == 40120242) {
                intercepted = true;
            } else {
                intercepted = false;
            }
        }
        return intercepted;
    }

    /**
     * Only ACTION_DOWN of the back key is handled, and it is always consumed. An open emoji panel
     * is closed first; otherwise the room is flagged as background and recording, seat expressions
     * are cleared, and the activity finishes with a slide-down exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    DanmakuInputBox danmakuInputBox = getSubPresenter(DanmakuPresenter.class).getDanmakuInputBox();
                    if (danmakuInputBox != null && danmakuInputBox.isEmojiShowing()) {
                        danmakuInputBox.restoreRoomFunction();
                    } else {
                        RoomUIManager.setBackground(true);
                        RoomUIManager.setRecording(true);
                        AppServices.getRoomService().clearAllSeatExpressions();
                        getActivity().finish();
                        getActivity().overridePendingTransition(0, R.anim.push_room_down_out);
                    }
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Marks the room UI as foreground again, asks the headset router for audio focus if idle, and
     * clears pending and unread state; unread is cleared on the app.chatroom.presenter
     * sub-presenter, not on the main presenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        RoomUIManager.setBackground(false);
        AudioComponents.getHeadsetAudioRouter().requestFocusIfIdle();
        presenter.clearPendingFlag();
        getSubPresenter(app.chatroom.presenter.RoomMessagePresenter.class).clearUnread();
    }

    /**
     * Pairs with onResume and onCreate so RoomUIManager tracks whether the room is on screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        RoomUIManager.setBackground(true);
    }

    /**
     * On ACTION_DOWN, touch coordinates local to v are shifted by v's window position before being
     * tested against the input box rect. For example, v at (0, 200) and a touch at (50, 30) gives
     * (50, 230). A touch outside the rect resets the input. It always returns false so the touch
     * still reaches v.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            if (getSubPresenter(DanmakuPresenter.class).getDanmakuInputBox().getGlobalVisibleRect(rect)) {
                int[] location = new int[2];
                v.getLocationInWindow(location);
                if (!rect.contains((int) event.getX() + location[0], (int) event.getY() + location[1])) {
                    getSubPresenter(DanmakuPresenter.class).resetDanmakuInput();
                }
            }
        }
        return false;
    }

    /**
     * LiveData observers here deliver values only once the view lifecycle is started, which is
     * after the stubs below are registered and initData has run.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwner owner = getViewLifecycleOwner();
        roomEventHandler.observeEvents(view, owner);
        RoomHeaderViewModel headerViewModel = getViewModel(RoomHeaderViewModel.class);
        // Tips are recomputed on every like count change, but only once initData has set mRoom.
        headerViewModel.getLikeCount().observe(getViewLifecycleOwner(), likeCount -> {
            if (mRoom != null) {
                headerViewModel.updateVideoTips(getActivity(), mRoom);
            }
        });
        // The warning stub is inflated on demand so mRoomWarningView exists; empty tips hide it
        // with GONE.
        headerViewModel.getTipsText().observe(owner, tips -> {
            inflateViewStubIfNeed(R.id.stub_chat_room_warning);
            if (TextUtils.isEmpty(tips)) {
                mRoomWarningView.setVisibility(View.GONE);
            } else {
                mRoomWarningView.setVisibility(View.VISIBLE);
                mRoomWarningView.setText(tips);
            }
        });
        initView(view);
        initUseCases();
        registerClickListener(view);
        registerViewStub(R.id.stub_chat_room_note_info_layout);
        registerViewStub(R.id.stub_chat_room_warning);
        registerViewStub(R.id.stub_chat_room_gift_anim_layer);
        registerViewStub(R.id.stub_chat_room_owner_action_view);
        registerViewStub(R.id.stub_chat_room_owner_dice);
        registerViewStub(R.id.stub_chat_room_expression_operation);
        registerViewStub(R.id.stub_all_room_receive_gift_anim);
        registerViewStub(R.id.stubAllRoomMsgAnimContainer);

        initData();

        // Posted so it runs after this setup finishes. It shows the video of every member id
        // gathered so far, then clears the list returned by getMemberIds so the same ids are not
        // shown again.
        getHandler().post(() -> {
            for (int userId : ChatRoomManager.getMemberIds()) {
                getSubPresenter(VideoContainerPresenter.class).getVideoContainer().showVideoByUserId(userId);
            }
            ChatRoomManager.getMemberIds().clear();
        });

        // The view-manager factory wraps a plain fragment-scoped provider, so both managers live
        // as long as this fragment.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        ViewModelProvider viewManagerProvider = new ViewModelProvider(this, new ViewManagerProviderFactory(viewModelProvider));
        rouletteLittleViewModelManager = viewManagerProvider.get(SeldeZaViewModelManager.class);
        rollDiceViewModelManager = viewManagerProvider.get(RollDiceViewModelManager.class);
        // A visible roulette hides the game controller entry and starts its entrance animation; a
        // hidden one uses INVISIBLE, keeping its layout space, and shows the controller again.
        rouletteLittleViewModelManager.getRouletteVisibleLiveData().observe(getViewLifecycleOwner(), visible -> {
            int visibility = visible ? View.VISIBLE : View.INVISIBLE;
            $(R.id.roulette).setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                getSubPresenter(ChatRoomGameController.class).updateVisibility(View.GONE);
                startRouletteSvga();
            } else {
                getSubPresenter(ChatRoomGameController.class).updateVisibility(View.VISIBLE);
            }
        });
        // Same visibility rule as the roulette, applied to the dice entry.
        rollDiceViewModelManager.getVisibleLiveData().observe(getViewLifecycleOwner(), visible -> {
            int visibility = visible ? View.VISIBLE : View.INVISIBLE;
            $(R.id.roll_dice).setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                startRollDiceFrame();
                getSubPresenter(ChatRoomGameController.class).updateVisibility(View.GONE);
            } else {
                getSubPresenter(ChatRoomGameController.class).updateVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Binds room message ids to handlers; the builder returns the collected id and callback pairs.
     */
    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return builder.bind(40120011, msg -> {
            // Speaking updates are skipped while the message stash is open; msg.obj must be a Set
            // of user ids.
            if (!isMessageStashOpen()) {
                updateVoice((Set<Integer>) msg.obj);
            }
        }).bind(40120239, msg -> {
            mReconnecting = true;//set true, and release it when receive reconnect_finish msg.
        }).bind(40120242, msg -> {
            // Ends reconnection: the finger is released before initData registers it again, videos
            // are re-added, and scrawl dot colors and the game reset are deferred by 2000 ms.
            mReconnecting = false;
            getSubPresenter(MagicFingerPresenter.class).releaseFinger();
            initData();
            getSubPresenter(VideoContainerPresenter.class).getVideoContainer().addVideoToContainer(true);
            getHandler().postDelayed(() -> getSubPresenter(ScrawlPresenter.class).updateDotsColor(), 2000);
            getHandler().postDelayed(() -> getSubPresenter(ChatRoomGameController.class).resetGame(), 2000);
        }).bind(40120250, msg -> {
            // The expression operation stub is inflated before the scrawl presenter shows,
            // refreshes colors and rebuilds the toolbar.
            inflateViewStubIfNeed(R.id.stub_chat_room_expression_operation);
            getSubPresenter(ScrawlPresenter.class).showScrawl();
            getSubPresenter(ScrawlPresenter.class).updateDotsColor();
            getSubPresenter(ScrawlPresenter.class).getScrawlLayout().refreshFunctionBar();
        }).bind(40120283, msg -> {
            // arg1 carries the peer user id offered the room owner role.
            roomOwnerSwitchTo(msg.arg1);
        }).bind(40120286, msg -> {
            // Ownership is recomputed first, since initData and the refreshes below read mIsOwner.
            mIsOwner = ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
            getSubPresenter(MagicFingerPresenter.class).releaseFinger();
            initData();
            getSubPresenter(VideoContainerPresenter.class).getVideoContainer().addVideoToContainer(true);

            getSubPresenter(ScrawlPresenter.class).stopScrawl();
            getSubPresenter(ScrawlPresenter.class).getScrawlLayout().refreshFunctionBar();
            getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().refreshSeatInfo();

            getViewModel(RoomHeaderViewModel.class).refreshAllRoomData();
            getSubPresenter(RoomOwnerPresenter.class).refreshOwnerName();
            getSubPresenter(DanmakuPresenter.class).resetDanmaku();
            getSubPresenter(MagicFingerPresenter.class).getMagicFingerView().refreshScrollable();
            getSubPresenter(ScrawlPresenter.class).refreshToolBars();
            getSubPresenter(TalriLixEntry.class).refresh();
        }).bind(40120314, msg -> {
            // The snapshot is captured and saved on the common thread. The name is the room id, an
            // underscore, then a time stamp in the given pattern; the path sent with 40120315 is
            // the directory, a separator, that name and .jpg.
            Dispatcher.runOnCommonThread(() -> {
                String imageDir = FilePaths.getChatroomSnapshotPath();
                String snapshotFileName = ChatRoomManager.getCurrentRoom().getId() + "_" + DateUtil.parseString(new Date(), "yyyy_MM_dd_HH_mm_ss");

                Bitmap bmp = ViewHelper.createActivitySnapshot(getActivity());
                FileUtils.saveBitmap(bmp, imageDir, snapshotFileName, 100, true);
                MessageProxy.sendMessage(40120315, imageDir + File.separator + snapshotFileName + ".jpg");

            });
        }).bind(40120356, msg -> {
            // The previous dialog goes into buildInviteTip; only a non-empty title replaces it
            // with a newly created dialog and shows it.
            String title = InviteSpeakerDialogs.buildInviteTip(mNormalDialog, msg);
            if (!TextUtils.isEmpty(title)) {
                mNormalDialog = InviteSpeakerDialogs.createInviteDialog(title);
                mNormalDialog.show(getBaseActivity(), "");
            }
        }).getBindings();
    }

    @NonNull
    public RoomEventBanner getRoomEventHandler() {
        return roomEventHandler;
    }

    /**
     * The owner's speaking flag is whether the set holds the owner id; for example, {7, 12} with
     * owner 12 gives true. mRoom must be non-null. Seat speaking indicators are then updated from
     * the same set.
     */
    private void updateVoice(Set<Integer> update) {
        getSubPresenter(RoomOwnerPresenter.class).getStateMap().put("showVoice", update.contains(mRoom.getOwnerId()));
        getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().updateSpeakingSeats(update);
    }

    /**
     * Sends 40122004 first. The scrawl layer and its canvas are hidden only if self sharing or
     * video is active and room audio is paused.
     */
    public void fullVideo() {
        MessageProxy.sendEmptyMessage(40122004);
        if ((VideoManager.isSelfSharingActive() || VideoManager.isVideoActive()) && RoomUIManager.isAudioPaused()) {
            getSubPresenter(ScrawlPresenter.class).getScrawlLayout().setVisibility(View.INVISIBLE);
            getSubPresenter(ScrawlPresenter.class).getScrawlLayout().setCanvasVisible(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Every sub-presenter casts the container to RoomUI, BaseRoomUI or UIFragment, so the
     * container must be this fragment. VideoContainerPresenter takes mVideoBgModel as it stands at
     * creation time.
     */
    @Override
    protected List<BasePresenter> provideSubPresenter(PresenterContainer presenterContainer) {
        return new ArrayList<BasePresenter>() {
            {
                add(new RoomOwnerPresenter((RoomUI) presenterContainer));
                add(new app.chatroom.presenter.RoomMessagePresenter((RoomUI) presenterContainer, 0));
                add(new MagicFingerPresenter((RoomUI) presenterContainer));
                add(new MoreGuidePresenter((RoomUI) presenterContainer));
                add(new ScrawlPresenter((RoomUI) presenterContainer));
                add(new DanmakuPresenter((RoomUI) presenterContainer));
                add(new DanmakuPresenter2((RoomUI) presenterContainer));
                add(new ActiveOperationEntry((RoomUI) presenterContainer));
                add(new RoomRecordPresenter((BaseRoomUI) presenterContainer));
                add(new LikePresenter((UIFragment) presenterContainer));
                add(new ChatRoomGameController((UIFragment) presenterContainer));
                add(new MusicPlayMinPanel((RoomUI) presenterContainer));
                add(new RoomTopicPresenter((RoomUI) presenterContainer));
                add(new RoomGiftAnimPresenter((RoomUI) presenterContainer));
                add(new RoomNoticeInfoPanel((RoomUI) presenterContainer));
                add(new TalriLixEntry((BaseRoomUI) presenterContainer));
                add(new MountsAnimPresenter((BaseRoomUI) presenterContainer));
                add(new VideoContainerPresenter((BaseRoomUI) presenterContainer, mVideoBgModel));
                add(new PetRoomPresenter((BaseRoomUI) presenterContainer));
                add(new AllRoomMsgSubPresenter((BaseRoomUI) presenterContainer));
                add(new ObvaNorRoomPresenter((BaseRoomUI) presenterContainer));
                add(new SeatExpressionPresenter((RoomUI) presenterContainer));
                add(new GiftInteractPresenter((RoomUI) presenterContainer));
                add(new VideoModePresenter((RoomUI) presenterContainer));
                add(new SeatModePresenter((RoomUI) presenterContainer));
                add(new LayoutPresenter((RoomUI) presenterContainer));

            }
        };
    }

    /**
     * Stores the pair for VideoContainerPresenter; see mVideoBgModel for when this must happen.
     */
    public void setFullRoomVideoContainer(ViewHolderPair pair) {
        mVideoBgModel = pair;
    }

    /**
     * Holds the fragment only through a WeakReference, so the listener alone does not keep it
     * reachable; it does nothing once the fragment is gone.
     */
    private static class FullVideoClickListener extends OnQuickClickListener {

        private WeakReference<RoomUI> roomRef;

        public FullVideoClickListener(int count, int interval, RoomUI room) {
            super(count, interval);
            roomRef = new WeakReference<>(room);
        }

        @Override
        public void onQuickClick(View v) {
            // fullVideo runs only when the current click count equals the configured count.
            if (getCount() == getCurrentCount()) {
                RoomUI roomUI = roomRef.get();
                if (roomUI != null) roomUI.fullVideo();
            }
        }
    }

    /**
     * Static, so the dialog keeps no fragment reference. Only action 1001 is handled: it reads
     * peerId from the Bundle and hands it to the stats service as the new room master.
     */
    private static class PeerSwitchClickListener implements DialogInterface.OnClickListener {

        private int actionId;
        private Bundle args;

        public PeerSwitchClickListener(int id, Bundle args) {
            actionId = id;
            this.args = args;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (actionId == 1001) {
                int peerId = args.getInt("peerId");
                AppServices.getStatsService().setRoomMaster(peerId);
            }
        }
    }

    /**
     * Cancels the debouncer if it is still reachable, then reports actionCode to the stats
     * service; the report happens even when the debouncer is gone.
     */
    public static class CallbackClickListener implements DialogInterface.OnClickListener {

        private int actionCode;
        private WeakReference<Debouncer> callback;

        public CallbackClickListener(int code, WeakReference<Debouncer> ref) {
            actionCode = code;
            callback = ref;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (callback.get() != null) {
                callback.get().cancel();
            }
            AppServices.getStatsService().handleAction(actionCode);
        }
    }
}
