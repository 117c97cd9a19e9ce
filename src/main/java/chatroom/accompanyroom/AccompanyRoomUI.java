/*
 * Hosts the accompany room as a fragment that assembles many sub-presenters and feeds them from
 * room messages. After the view is created it binds use cases, registers view stubs and runs
 * initData, which loads titles, seats, input bar, magic finger and pet state. Room messages
 * trigger a one-time re-initialisation, an off-thread snapshot of the activity, and an @-mention
 * inserted into the input box. Roll-dice and roulette entrances appear or hide when the view-model
 * managers report visibility, and the game controller is shown only while both are hidden. The
 * isKeyBoardShow flag, set by the input box listener, decides what back presses and touches do.
 */
package chatroom.accompanyroom;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.ReferHelper;
import app.chatroom.RoomHelper;
import app.chatroom.RoomUIManager;

import app.chatroom.presenter.ActiveOperationEntry;
import app.chatroom.presenter.AllRoomMsgSubPresenter;
import app.chatroom.presenter.ChatRoomGameController;
import app.chatroom.presenter.DanmakuPresenter2;
import app.chatroom.presenter.GiftInteractPresenter;
import app.chatroom.presenter.LikePresenter;
import app.chatroom.presenter.MagicFingerPresenter;
import app.chatroom.presenter.MountsAnimPresenter;
import app.chatroom.presenter.MusicPlayMinPanel;
import app.chatroom.presenter.PetRoomPresenter;
import app.chatroom.presenter.SeatExpressionPresenter;

import skin.SkinApplier;
import skin.Skinnable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import app.model.MemberInfo;

import app.moment.MomentUser;

import app.room.skin.RoomHeaderSkinApplier;

import app.config2.VideoStateHelper;

import app.common.FilePaths;

import app.context.FileUtils;

import backpack.lock.SkinConfig;

import chatroom.accompany.AccompanyRoomManager;

import chatroom.accompanyroom.presenter.AccompanyGiftAnimPresenter;
import chatroom.accompanyroom.presenter.AccompanyMessagePresenter;
import chatroom.accompanyroom.presenter.AccompanyRoomInputPresenter;
import chatroom.accompanyroom.presenter.AccompanyRoomSeatSubPresenter;
import chatroom.accompanyroom.presenter.AccompanyTopicPresenter;

import chatroom.accompanyroom.widget.AccompanyRoomInputBox;
import chatroom.seldeza.SeldeZaRoomDialogViewModel;
import chatroom.seldeza.SeldeZaViewModelManager;
import chatroom.core.BaseRoomUI;
import chatroom.core.ReferSelectListUI;
import chatroom.core.viewmodels.RoomTitleViewModel;
import chatroom.dynamicmsg.DynamicMessageUseCase;
import chatroom.header.RoomHeaderUseCase;
import chatroom.rolldice.RollDiceRoomDialogViewModel;
import chatroom.rolldice.RollDiceViewModelManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutDynamicMessageBinding;
import cn.velmeria.pengpeng.databinding.LayoutRoomHeaderBinding;
import cn.velmeria.pengpeng.databinding.UiAccompanyRoomBinding;

import com.opensource.svgaplayer.SVGAImageView;

import common.architecture.usecase.UseCase;
import common.architecture.viewmanager.ViewManagerProviderFactory;
import common.svga.SvgaAnimManager;
import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterContainer;
import common.ui.UIFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import roomevent.RoomEventBanner;

import roomrecord.RoomRecordManager;

public class AccompanyRoomUI extends BaseRoomUI<AccompanyMessagePresenter, UiAccompanyRoomBinding> implements AccompanyRoomFrameworkUI.KeyDownConsumer {

    /**
     * Set by the input box keyboard listener in initData and read by onKeyDown and the root touch
     * listener to pick between restoring the input bar and other handling.
     */
    private boolean isKeyBoardShow;
    /**
     * Users mentioned in the input text; the same list is handed to the text watcher and to
     * addReferWithColor so both work on one shared set.
     */
    private List<MomentUser> mReferInfo = new ArrayList<>();
    private RoomEventBanner roomEventHandler = new RoomEventBanner();
    /**
     * Built lazily on the first getSkinnables call and then reused.
     */
    private List<Skinnable> skinnables;
    private final List<UseCase<ViewBinding>> mUseCases = new ArrayList<>();
    private RollDiceRoomDialogViewModel rollDiceRoomDialogViewModel;
    private RollDiceViewModelManager rollDiceViewModelManager;
    private SeldeZaViewModelManager rouletteLittleViewModelManager;
    private View mMainContainerView;

    /**
     * Runs from onViewCreated and again when message 40120242 arrives, so every step must tolerate
     * being repeated on the same view.
     */
    private void initData() {
        getViewModel(RoomTitleViewModel.class).refreshTitles();
        getViewModel(RoomTitleViewModel.class).loadRoomOnlineInfo(ChatRoomManager.getCurrentRoom());
        getSubPresenter(AccompanyTopicPresenter.class).showRoomName();
        getSubPresenter(AccompanyRoomSeatSubPresenter.class).getVideoSeatView().refreshSeats();
        getSubPresenter(AccompanyRoomSeatSubPresenter.class).setSeatVideoVisible(true);

        getSubPresenter(AccompanyRoomInputPresenter.class).updateFunctionBar();
        // Hiding before showing resets the function bar panel to a known shown state, whatever
        // state it was left in.
        getSubPresenter(AccompanyRoomInputPresenter.class).hideFunctionBarPanel();
        getSubPresenter(AccompanyRoomInputPresenter.class).showFunctionBarPanel();

        // Frames are loaded before the animation starts, and the finger is registered only after
        // both.
        getSubPresenter(MagicFingerPresenter.class).getMagicFingerView().loadFrames();
        getSubPresenter(MagicFingerPresenter.class).getMagicFingerView().startMagicFinger();
        getSubPresenter(MagicFingerPresenter.class).registerFinger();
        getSubPresenter(AccompanyRoomSeatSubPresenter.class).refreshRoomHeaderAndTitle();

        getSubPresenter(PetRoomPresenter.class).loadPetState();

        getSubPresenter(AccompanyRoomInputPresenter.class).getInputBox().setOnKeyBoardShowListener(new AccompanyRoomInputBox.OnKeyBoardListener() {
            @Override
            public void onKeyBoardShow() {
                isKeyBoardShow = false;
            }

            @Override
            public void onKeyBoardHide() {
                isKeyBoardShow = true;
            }
        });

        // When the watcher fires, the mention picker opens with from_type 1, unless a
        // ReferSelectListUI is already running, which stops a second copy from stacking on top.
        ReferHelper.addTextWatcher(getSubPresenter(AccompanyRoomInputPresenter.class).getInputBox().getEditText(), mReferInfo, o -> {
            if (ActivityHelper.isActivityRunning(getContext(), ReferSelectListUI.class.getName())) {
                return;
            }
            Intent intent = new Intent(getContext(), ReferSelectListUI.class);
            intent.putExtra("from_type", 1);
            startActivity(intent);
        });
    }


    private void initUseCases() {
        // Clearing first means a recreated view does not keep entries bound to an earlier view's
        // bindings.
        mUseCases.clear();
        mUseCases.addAll(new ArrayList<UseCase<ViewBinding>>() {
             {
                new DynamicMessageUseCase(LayoutDynamicMessageBinding.bind($(R.id.chat_room_dynamic_msg)), AccompanyRoomUI.this, AccompanyRoomUI.this);
                new RoomHeaderUseCase(LayoutRoomHeaderBinding.bind($(R.id.accompany_header_layout)), AccompanyRoomUI.this, AccompanyRoomUI.this);
            }
        });
    }



    @Override
    public void applySkin(@NonNull SkinConfig skinConfig) {
        SkinApplier.apply(this, skinConfig);
    }

    @NonNull
    @Override
    public List<Skinnable> getSkinnables() {
        // Every skinnable is fetched once, so the sub-presenters and the header layout must exist
        // before the first call; later calls return the same list.
        if (skinnables == null) {
            skinnables = new ArrayList<>();
            skinnables.add(getSubPresenter(AccompanyRoomInputPresenter.class));
            skinnables.add(getSubPresenter(AccompanyRoomSeatSubPresenter.class));
            skinnables.add(getSubPresenter(MusicPlayMinPanel.class));
            skinnables.add(getSubPresenter(LikePresenter.class));
            skinnables.add(new RoomHeaderSkinApplier(LayoutRoomHeaderBinding.bind($(R.id.accompany_header_layout))));
        }
        return skinnables;
    }

    @Override
    public void applySkinSelf(@NonNull SkinConfig skinConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of 20088 reloads the accompany background file into its fixed path. A result of
        // 8080 starts room recording in mode 3 and hands the projection result to screen
        // recording. Cancelled results and other codes are ignored.
        if (requestCode == 20088 && resultCode == Activity.RESULT_OK) {
            AccompanyRoomManager.downloadAccompanyFile(FilePaths.getAccompanyBgPath());
        } else if (requestCode == 8080 && resultCode == Activity.RESULT_OK) {
            RoomRecordManager.getInstance().startRecord(3);
            RoomHelper.startScreenRecording(requestCode, resultCode, data, getContext());
        }
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return builder
                .bind(40120242, message -> {
                    initData();
                    unregisterMessages(40120242);
                    getSubPresenter(AccompanyRoomSeatSubPresenter.class).getVideoSeatView().refreshSeats();
                    getSubPresenter(AccompanyRoomSeatSubPresenter.class).getVideoSeatView().refreshSeatStatus();
                    getHandler().postDelayed(() -> getSubPresenter(ChatRoomGameController.class).resetGame(), 2000);
                })
                .bind(40120314, message -> {
                    // The snapshot is saved on the common thread to keep file writing off the UI
                    // thread. The name joins the room id and the current time. For room 42 it is
                    // "42_" followed by year_month_day_hour_minute_second, saved at quality 100.
                    // The full path with ".jpg" is then sent as message 40120315.
                    Dispatcher.runOnCommonThread(() -> {
                        String dirPath = FilePaths.getChatroomSnapshotPath();
                        String name = ChatRoomManager.getCurrentRoom().getRoomId() + "_" + DateUtil.parseString(new Date(), "yyyy_MM_dd_HH_mm_ss");
                        FileUtils.saveBitmap(ViewHelper.createActivitySnapshot(getActivity()), dirPath, name, 100, true);
                        MessageProxy.sendMessage(40120315, dirPath + File.separator + name + ".jpg");
                    });
                })
                .bind(40120342, message -> {
                    AccompanyRoomInputBox inputBox = getSubPresenter(AccompanyRoomInputPresenter.class).getInputBox();
                    // Input activation is delayed 100 ms so the box can settle before it takes
                    // focus.
                    inputBox.postDelayed(inputBox::activateInput, 100);
                    MemberInfo memberInfo = (MemberInfo) message.obj;
                    List<Integer> userIds = new ArrayList<>();
                    // A null member adds no id, and the mention call then gets an empty list.
                    if (memberInfo != null) {
                        userIds.add(memberInfo.getUserId());
                    }
                    ReferHelper.addReferWithColor(inputBox.getEditText(), mReferInfo, userIds, Color.WHITE);
                })
                .getBindings();
    }


    @Override
    public int provideLayout() {
        return R.layout.ui_accompany_room;
    }

    @NonNull
    @Override
    protected AccompanyMessagePresenter providePresenter() {
        return new AccompanyMessagePresenter(this);
    }

    @Override
    protected List<BasePresenter> provideSubPresenter(PresenterContainer presenterContainer) {
        // Each constructor casts the container to AccompanyRoomUI, BaseRoomUI or UIFragment. This
        // only works when the container is this fragment. The list order is the order in which the
        // presenters are added.
        return new ArrayList<BasePresenter>() {{
            add(new AccompanyRoomInputPresenter((AccompanyRoomUI) presenterContainer));
            add(new MagicFingerPresenter((AccompanyRoomUI) presenterContainer));
            add(new ActiveOperationEntry((UIFragment) presenterContainer));
            add(new MusicPlayMinPanel((BaseRoomUI) presenterContainer));
            add(new LikePresenter((UIFragment) presenterContainer));
            add(new ChatRoomGameController((UIFragment) presenterContainer));
            add(new AccompanyRoomSeatSubPresenter((AccompanyRoomUI) presenterContainer));
            add(new AccompanyGiftAnimPresenter((AccompanyRoomUI) presenterContainer));
            add(new AccompanyTopicPresenter((AccompanyRoomUI) presenterContainer));
            add(new MountsAnimPresenter((BaseRoomUI) presenterContainer));
            add(new DanmakuPresenter2((BaseRoomUI) presenterContainer));
            add(new PetRoomPresenter((BaseRoomUI) presenterContainer));
            add(new AllRoomMsgSubPresenter((BaseRoomUI) presenterContainer));
            add(new SeatExpressionPresenter((BaseRoomUI) presenterContainer));
            add(new GiftInteractPresenter((BaseRoomUI) presenterContainer));
        }};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The music panel's rotation is stopped before the base class tears down the presenters.
        getSubPresenter(MusicPlayMinPanel.class).stopRotation();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (getView() != null) {
            // The root view requests focus in onViewCreated, so focus is cleared here before the
            // view is destroyed.
            getView().clearFocus();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled. With isKeyBoardShow set it restores the input
        // bar; otherwise it minimizes the room. In both cases it returns true, so the host does
        // nothing more with the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (isKeyBoardShow) {
                getSubPresenter(AccompanyRoomInputPresenter.class).getInputBox().restoreInputBar();
            } else {
                minimize();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        RoomUIManager.setBackground(true);
        // Seat expressions are dropped on every pause, and onResume only clears the background
        // flag, so expressions do not come back by themselves.
        AppServices.getRoomService().clearAllSeatExpressions();
    }

    @Override
    public void onResume() {
        super.onResume();
        RoomUIManager.setBackground(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        roomEventHandler.observeEvents(view, lifecycleOwner);
        // initView must run before initUseCases, because the use cases bind child views found
        // through $(...).
        initView(view);
        initUseCases();
        registerViewStub(R.id.stub_chat_room_warning);
        registerViewStub(R.id.stub_chat_room_gift_anim_layer);
        registerViewStub(R.id.stub_all_room_receive_gift_anim);
        registerViewStub(R.id.stubAllRoomMsgAnimContainer);

        initData();

        // The root view takes focus so that key events reach this fragment.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.requestFocus();
        mMainContainerView = view.findViewById(R.id.main_container);
        // Double tap hides the main container, single tap shows it again
        GestureDetector mDoubleClickDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (VideoStateHelper.getEnabled()){
                    mMainContainerView.setVisibility(View.GONE);
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (VideoStateHelper.getEnabled()) {
                    mMainContainerView.setVisibility(View.VISIBLE);
                }
                return super.onSingleTapUp(e);
            }
        });
        // Returning false leaves the event unconsumed, so other handlers and the root click
        // listener still get it. With isKeyBoardShow set, a touch hides the soft keyboard and
        // restores the input bar instead of feeding the gesture detector.
        view.setOnTouchListener((v, event) -> {
            if (isKeyBoardShow) {
                ActivityHelper.hideSoftInput((Activity) getContext());
                getSubPresenter(AccompanyRoomInputPresenter.class).getInputBox().restoreInputBar();
            } else {
                mDoubleClickDetector.onTouchEvent(event);
            }
            return false;
        });

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        ViewModelProvider viewPresenterProvider = new ViewModelProvider(this, new ViewManagerProviderFactory(viewModelProvider));
        // The dialog view models come from the hosting activity's store, so other fragments of
        // that activity share them. The managers come from this fragment's own store through the
        // view-manager factory.
        rollDiceRoomDialogViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(RollDiceRoomDialogViewModel.class);
        SeldeZaRoomDialogViewModel rouletteRoomDialogViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(SeldeZaRoomDialogViewModel.class);
        rouletteLittleViewModelManager = viewPresenterProvider.get(SeldeZaViewModelManager.class);
        rollDiceViewModelManager = viewPresenterProvider.get(RollDiceViewModelManager.class);
        rouletteLittleViewModelManager.getRouletteVisibleLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            // A hidden entrance becomes INVISIBLE, not GONE, so it keeps its layout space. The
            // game controller is shown or hidden as the opposite of the entrance.
            int visibility = aBoolean ? View.VISIBLE : View.INVISIBLE;
            $(R.id.roulette).setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                getSubPresenter(ChatRoomGameController.class).updateVisibility(View.GONE);
                startRouletteSvga();
            } else {
                getSubPresenter(ChatRoomGameController.class).updateVisibility(View.VISIBLE);
            }
        });

        rollDiceViewModelManager.getVisibleLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            int visibility = aBoolean ? View.VISIBLE : View.INVISIBLE;
            $(R.id.roll_dice).setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                startRollDiceFrame();
                getSubPresenter(ChatRoomGameController.class).updateVisibility(View.GONE);
            } else {
                getSubPresenter(ChatRoomGameController.class).updateVisibility(View.VISIBLE);
            }
        });
        $(R.id.roll_dice).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clicking the roll-dice entrance dismisses the dialog through the shared view
                // model; the roulette entrance below fires the open event instead.
                rollDiceRoomDialogViewModel.dismiss();
            }
        });
        $(R.id.roulette).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                rouletteRoomDialogViewModel.fireOpenEvent();
            }
        });
    }

    private void startRollDiceFrame() {
        SVGAImageView imageView = (SVGAImageView) $(R.id.iv_roll_dice);
        // An animation that is already running is left alone, so repeated visible emissions do not
        // restart it.
        if (imageView.isAnimating()) return;
        SvgaAnimManager.getInstance().loadUrlIntoView(imageView, "svga/room_roll_dice_small_entrance.svga");
    }

    private void startRouletteSvga() {
        SVGAImageView imageView = (SVGAImageView) $(R.id.iv_roulette);
        if (imageView.isAnimating()) return;
        SvgaAnimManager.getInstance().loadUrlIntoView(imageView, "svga/room_roulette_small_entrance.svga");
    }

    private void initView(View view) {

        // setView stores the root view before initUseCases looks children up with $(...).
        setView(view);
        // The root click listener is built with 300 and 2; its callback has no body.
        view.setOnClickListener(new OnQuickClickListener(300, 2) {
            @Override
            public void onQuickClick(View v) {

            }
        });
    }
}
