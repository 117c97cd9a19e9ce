package chatroom.musicroom;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;

import skin.SkinApplier;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import skin.Skinnable;

import backpack.lock.SkinConfig;

import app.model.RoomInfo;

import chatroom.seldeza.SeldeZaRoomDialogViewModel;
import chatroom.seldeza.SeldeZaViewModelManager;
import chatroom.core.BaseRoomUI;
import chatroom.dynamicmsg.DynamicMessageUseCase;
import chatroom.header.RankUseCase;
import chatroom.header.RoomHeaderUseCase;
import chatroom.header.RoomHeaderViewModel;
import chatroom.musicroom.songprogress.SongProgressUseCase;
import chatroom.musicroom.widget.SongProgressLayout;
import chatroom.rolldice.RollDiceRoomDialogViewModel;
import chatroom.rolldice.RollDiceViewModelManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutDynamicMessageBinding;
import cn.velmeria.pengpeng.databinding.LayoutRoomHeaderBinding;
import cn.velmeria.pengpeng.databinding.LayoutTalriLixViewBinding;
import cn.velmeria.pengpeng.databinding.LayoutSongProgressBarBinding;

import com.opensource.svgaplayer.SVGAImageView;

import common.architecture.usecase.UseCase;
import common.architecture.viewmanager.ViewManagerProviderFactory;
import common.audio.AudioComponents;
import common.svga.SvgaAnimManager;
import common.ui.PresenterContainer;
import common.ui.UIFragment;
import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import app.chatroom.presenter.GiftInteractPresenter;
import app.chatroom.presenter.AllRoomMsgSubPresenter;
import app.chatroom.presenter.LikePresenter;
import app.chatroom.presenter.RoomMessagePresenter;
import app.chatroom.presenter.MountsAnimPresenter;
import app.chatroom.presenter.PetRoomPresenter;
import app.chatroom.presenter.DanmakuPresenter2;
import app.chatroom.presenter.ChatRoomGameController;
import app.chatroom.presenter.SeatExpressionPresenter;
import app.chatroom.presenter.ActiveOperationEntry;

import videochat.VideoManager;

import chatroom.musicroom.presenter.MusicRoomSeatPresenter;
import chatroom.musicroom.presenter.MusicRoomMessagePresenter;
import chatroom.musicroom.presenter.MusicRoomInputPresenter;
import chatroom.musicroom.presenter.MusicRoomGiftPresenter;
import chatroom.musicroom.presenter.MusicRoomPresenter;
import chatroom.musicroom.presenter.MusicRoomTopicPresenter;

import request.ChatRoomRequest;

import app.room.skin.RoomHeaderSkinApplier;

import stats.StatisticsUtil;

import app.common.NavigationBarUtil;
import app.common.ScreenHelper2;

import app.context.AppContext;

import roomevent.RoomEventBanner;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

public class MusicRoomUI extends BaseRoomUI<MusicRoomMessagePresenter, ViewDataBinding> implements MusicRoomFrameworkUI.OnKeyDownListener {
    private RollDiceViewModelManager rollDiceViewModelManager;
    private SeldeZaViewModelManager rouletteLittleViewModelManager;
    private List<Skinnable> skinnables;
    /**
     * Once this is true it is never set back to false in this class, so the navigation-bar shrink
     * happens at most once per instance.
     */
    private boolean isNavigationShow = false;

    private final RoomEventBanner roomEventHandler = new RoomEventBanner();
    private RoomInfo mRoom;
    private boolean mIsOwner;
    private final List<UseCase<ViewBinding>> mUseCases = new ArrayList<>();

    /**
     * 修改中间唱盘尺寸
     *
     * @param size 尺寸，单位dp
     */
    private void changeCenterTurntableSize(View view, int size) {
        WebImageProxyView musicRoomShareAvatar = view.findViewById(R.id.music_room_share_avatar);
        ImageView musicRoomEmptyImg = view.findViewById(R.id.music_room_empty_img);
        setLayoutParamsWidthAndHeight(musicRoomShareAvatar, size, size);
        setLayoutParamsWidthAndHeight(musicRoomEmptyImg, size, size);
    }

    /**
     * 修改中间进度条尺寸
     *
     * @param size 尺寸，单位dp
     */
    private void changeCenterProgressBarSize(View view, int size) {
        SongProgressLayout songProgressLayout = view.findViewById(R.id.songProgressLayout);
        setLayoutParamsWidthAndHeight(songProgressLayout, size, size);
    }

    /**
     * 有导航栏时缩小中间唱盘和进度条，并调整话题区的上边距
     */
    private void changeViewByNavigationBar(View view) {
        LinearLayout musicRoomContentLayout = view.findViewById(R.id.music_room_content_layout);
        LinearLayout musicRoomLayoutTopic = view.findViewById(R.id.music_room_layout_topic);
        // The progress ring is always 24dp larger than the disc: 180/204 here and 220/244 for the
        // full-screen layout.
        changeCenterTurntableSize(view, 180);
        changeCenterProgressBarSize(view, 204);

        LinearLayout.LayoutParams musicRoomLayoutTopicParams = (LinearLayout.LayoutParams) musicRoomLayoutTopic.getLayoutParams();
        musicRoomLayoutTopicParams.topMargin = ViewHelper.dp2px(getBaseActivity(), 6);
        musicRoomLayoutTopic.setLayoutParams(musicRoomLayoutTopicParams);

    }

    private void changeView(View view) {
    }

    /**
     * 全面屏布局：使用较大的唱盘和进度条尺寸
     */
    private void checkAllScreenView(View view) {
        LinearLayout musicRoomContentLayout = view.findViewById(R.id.music_room_content_layout);

        changeCenterTurntableSize(view, 220);
        changeCenterProgressBarSize(view, 244);

    }

    /**
     * 检查底部是否有导航栏，有则调整中间区域的大小；否则监听导航栏的出现
     */
    private void checkNavigationBar(View view) {
        if (getBaseActivity() != null && NavigationBarUtil.INSTANCE.hasNavigationBar(getBaseActivity())) {
            isNavigationShow = true;
            changeViewByNavigationBar(view);
        }
        // The insets listener is registered only when no navigation bar was found up front.
        // Together with the flag, this keeps changeViewByNavigationBar to at most one run.
        if (!isNavigationShow) {
            ScreenHelper2.setInsetsListener(getBaseActivity(), (isNavigationShow, navBarHeight) -> {
                // The lambda parameter shadows the field, so the field is reached through this.
                // The shrink runs only on the first report of a visible bar with a positive
                // height.
                if (isNavigationShow && !this.isNavigationShow && navBarHeight > 0) {
                    this.isNavigationShow = true;
                    changeViewByNavigationBar(view);
                } else {
                    changeView(view);
                }
            });
        }
    }

    private void initData() {
        getSubPresenter(MusicRoomPresenter.class).showShareAvatar(getSubPresenter(MusicRoomPresenter.class).getShareAvatarView());
        getSubPresenter(MusicRoomPresenter.class).startRotateAnim();
        getSubPresenter(MusicRoomPresenter.class).refreshMusicName();//歌曲相关
        getSubPresenter(MusicRoomSeatPresenter.class).resetSeatView();//初始化麦位
        getSubPresenter(MusicRoomSeatPresenter.class).updateRoomName();
        getSubPresenter(MusicRoomSeatPresenter.class).refreshMusicSeat();//刷新麦位
        getSubPresenter(MusicRoomTopicPresenter.class).requestTopicRefresh();//房间主题
        getSubPresenter(MusicRoomInputPresenter.class).resetFunctionBar();
        getSubPresenter(MusicRoomInputPresenter.class).refreshInputBar();

        getSubPresenter(PetRoomPresenter.class).loadPetState();
        // Music pause follows the pending-record state each time the view is initialised.
        ChatRoomRequest.setMusicPause(ChatRoomManager.isPendingRecord());
    }

    private void initUseCases() {
        // Clearing first keeps repeated calls from stacking entries.
        mUseCases.clear();
        // 各用例在构造时完成绑定，列表本身不保存实例
        mUseCases.addAll(new ArrayList<UseCase<ViewBinding>>() {{
            new RoomHeaderUseCase(LayoutRoomHeaderBinding.bind($(R.id.view_music_header)), MusicRoomUI.this, MusicRoomUI.this);
            new DynamicMessageUseCase(LayoutDynamicMessageBinding.bind($(R.id.chat_room_dynamic_msg)), MusicRoomUI.this, MusicRoomUI.this);
            new SongProgressUseCase(LayoutSongProgressBarBinding.bind($(R.id.songProgressLayout)), MusicRoomUI.this, MusicRoomUI.this);
            new RankUseCase(LayoutTalriLixViewBinding.bind($(R.id.layout_rank_view)), MusicRoomUI.this, MusicRoomUI.this);
        }});
    }

    private void initView(View view) {
        setView(view);
        setMarginForSmallPhone();
    }

    @Override
    public void applySkin(@NonNull SkinConfig skin) {
        SkinApplier.apply(this, skin);
    }

    @Override
    public void applySkinSelf(@NonNull SkinConfig skin) {

    }

    private void registerOnClick() {
        // The host context must be a ViewModelStoreOwner. These view models are scoped to the
        // host, not to this fragment, so other holders get the same instances.
        RollDiceRoomDialogViewModel roomDiceDialogViewModel = new ViewModelProvider(((ViewModelStoreOwner) getContext())).get(RollDiceRoomDialogViewModel.class);
        SeldeZaRoomDialogViewModel rouletteViewModel = new ViewModelProvider(((ViewModelStoreOwner) getContext())).get(SeldeZaRoomDialogViewModel.class);
        $(R.id.roulette).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                rouletteViewModel.fireOpenEvent();
            }
        });
        $(R.id.roll_dice).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                roomDiceDialogViewModel.dismiss();
            }
        });
    }

    /**
     * 设置控件的宽高，单位dp
     */
    private void setLayoutParamsWidthAndHeight(View view, int width, int height) {
        ViewGroup.LayoutParams musicRoomShareAvatarParams = view.getLayoutParams();
        // Values of zero or below leave that dimension unchanged. A caller therefore cannot pass
        // 0, MATCH_PARENT or WRAP_CONTENT through here.
        if (width > 0) {
            musicRoomShareAvatarParams.width = ViewHelper.dp2px(getBaseActivity(), width);
        }
        if (height > 0) {
            musicRoomShareAvatarParams.height = ViewHelper.dp2px(getBaseActivity(), height);
        }
        view.setLayoutParams(musicRoomShareAvatarParams);

    }

    @NonNull
    @Override
    public List<Skinnable> getSkinnables() {
        // The list is built once and cached, so later calls return the same skinnables. The first
        // call needs the view, because the header binding looks up view_music_header.
        if (skinnables == null) {
            skinnables = new ArrayList<Skinnable>() {{
                add(getSubPresenter(MusicRoomSeatPresenter.class));
                add(getSubPresenter(MusicRoomInputPresenter.class));
                add(getSubPresenter(LikePresenter.class));
                add(new RoomHeaderSkinApplier(LayoutRoomHeaderBinding.bind($(R.id.view_music_header))));
            }};
        }
        return skinnables;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int provideLayout() {
        return R.layout.ui_music_room;
    }

    private void openRankPage(Message message) {
        // The game entry is refreshed 2 seconds after the message arrives, not immediately.
        getHandler().postDelayed(() -> getSubPresenter(ChatRoomGameController.class).resetGame(), 2000);

    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        // This message id is routed to openRankPage for as long as the messages stay bound.
        return builder.bind(40120242, this::openRankPage).build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The headset route is refreshed and the unread message count cleared on every resume,
        // not only the first.
        AudioComponents.getHeadsetAudioRouter().requestFocusIfIdle();
        getSubPresenter(RoomMessagePresenter.class).clearUnread();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entering the room marks it as not running in the background. Back press sets this to
        // true again.
        RoomUIManager.setBackground(false);
        mRoom = ChatRoomManager.getCurrentRoom();
        // mRoom is dereferenced here and in the like-count observer, so a current room must
        // already exist when this fragment is created.
        mIsOwner = MasterManager.getMasterId() == mRoom.getOwnerId();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled. Both branches return true, so the
        // default back handling never also runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            StatisticsUtil.init(getActivity(), "room_minimize", "\u70b9\u51fb\u6536\u56de\u6309\u94ae");
            RoomUIManager.setBackground(true);
            RoomUIManager.setRecording(true);
            // If the danmaku input box is showing, back only hides it and the activity stays open.
            // The background and recording flags above are set in both cases.
            if (getSubPresenter(MusicRoomInputPresenter.class).getDanmakuInputBox().isEmojiShowing()) {
                getSubPresenter(MusicRoomInputPresenter.class).hideSpreadTipsAndInput();
            } else {
                getActivity().finish();
                // The 0 means no enter animation for the screen underneath; the room slides out
                // with push_room_down_out.
                getActivity().overridePendingTransition(0, R.anim.push_room_down_out);
            }
            return true;
        }
        return false;
    }

    /**
     * 屏幕高宽比小于16:9时，去掉音乐信息区的上边距
     */
    private void setMarginForSmallPhone() {
        int[] size = ScreenHelper2.getScreenSize(AppContext.getAppContext());
        float rate = (float) size[1] / (float) size[0];
        // 1.7777778f is 16/9 as a float. Only ratios strictly below it drop the margin: 1800/1080
        // ≈ 1.667 does, while 1920/1080 rounds to the same float and keeps it.
        if (rate < 1.7777778f) {
            View musicInfoContainer = $(R.id.llMusicInfoContainer);
            RelativeLayout.LayoutParams musicInfoContainerParams = (RelativeLayout.LayoutParams) musicInfoContainer.getLayoutParams();
            musicInfoContainerParams.topMargin = 0;
            musicInfoContainer.setLayoutParams(musicInfoContainerParams);
        }
    }

    @NonNull
    @Override
    protected MusicRoomMessagePresenter providePresenter() {
        return new MusicRoomMessagePresenter(this);
    }

    @Override
    protected List<BasePresenter> provideSubPresenter(PresenterContainer container) {
        // The casts require the container to be this MusicRoomUI; a different container fails with
        // ClassCastException.
        return new ArrayList<BasePresenter>() {
            {
                add(new LikePresenter((UIFragment) container));
                add(new ChatRoomGameController((UIFragment) container));
                add(new DanmakuPresenter2((BaseRoomUI) container));
                add(new MusicRoomInputPresenter((MusicRoomUI) container));
                add(new ActiveOperationEntry((MusicRoomUI) container));
                add(new MusicRoomTopicPresenter((MusicRoomUI) container));
                add(new MusicRoomSeatPresenter((MusicRoomUI) container));
                add(new MusicRoomPresenter((MusicRoomUI) container));
                add(new MusicRoomGiftPresenter((MusicRoomUI) container));
                add(new PetRoomPresenter((BaseRoomUI) container));
                add(new MountsAnimPresenter((BaseRoomUI) container));
                add(new RoomMessagePresenter((BaseRoomUI) container, 1));
                add(new AllRoomMsgSubPresenter((BaseRoomUI) container));
                add(new SeatExpressionPresenter((BaseRoomUI) container));
                add(new GiftInteractPresenter((BaseRoomUI) container));
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RoomHeaderViewModel roomHeaderViewModel = getViewModel(RoomHeaderViewModel.class);
        // This is re-evaluated on every like-count emission, so the secure flag follows the
        // current video state, not just the state at creation.
        roomHeaderViewModel.getLikeCount().observe(getViewLifecycleOwner(), count -> {
            roomHeaderViewModel.updateVideoTips(getActivity(), mRoom);
            if (!(VideoManager.isVideoActive() && mRoom.getLimitType() != 0)) {
                if (getActivity() != null) {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            } else {
                // The secure flag is set only while video is active in a room with a non-zero
                // limit type, and only for non-owners. In every other case it is cleared. For an
                // owner in a limited room, the flag is left as it was.
                if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) && getActivity() != null) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

                }
            }
        });

        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        roomEventHandler.observeEvents(view, lifecycleOwner);

        // This runs first so the view is set before the lookups, click handlers, use-case bindings
        // and presenter refreshes that follow.
        initView(view);
        registerOnClick();
        initUseCases();
        registerViewStub(R.id.stub_chat_room_gift_anim_layer);
        registerViewStub(R.id.stub_all_room_receive_gift_anim);
        registerViewStub(R.id.stubAllRoomMsgAnimContainer);
        initData();

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        // The managers come from a factory that wraps this fragment's own provider, so they share
        // the fragment's scope.
        ViewModelProvider managerProvider = new ViewModelProvider(this, new ViewManagerProviderFactory(viewModelProvider));


        rouletteLittleViewModelManager = managerProvider.get(SeldeZaViewModelManager.class);
        rollDiceViewModelManager = managerProvider.get(RollDiceViewModelManager.class);

        rouletteLittleViewModelManager.getRouletteVisibleLiveData().observe(getViewLifecycleOwner(), isShow -> {
            // INVISIBLE rather than GONE keeps the entry's space in the layout when it is hidden.
            int visible = isShow ? View.VISIBLE : View.INVISIBLE;
            $(R.id.roulette).setVisibility(visible);
            // The roulette and the dice both toggle the shared game entry, so whichever emits last
            // decides its visibility.
            if (visible == View.VISIBLE) {
                getSubPresenter(ChatRoomGameController.class).updateVisibility(View.GONE);
                startRouletteSvga();
            } else {
                getSubPresenter(ChatRoomGameController.class).updateVisibility(View.VISIBLE);
            }
        });
        rollDiceViewModelManager.getVisibleLiveData().observe(getViewLifecycleOwner(), isShow -> {
            int visible = isShow ? View.VISIBLE : View.INVISIBLE;
            $(R.id.roll_dice).setVisibility(visible);
            if (visible == View.VISIBLE) {
                startRollDiceFrame();
                getSubPresenter(ChatRoomGameController.class).updateVisibility(View.GONE);
            } else {
                getSubPresenter(ChatRoomGameController.class).updateVisibility(View.VISIBLE);
            }
        });
    }

    private void startRouletteSvga() {
        SVGAImageView ivRoulette = (SVGAImageView) $(R.id.iv_roulette);
        // A running animation is left alone, so repeated visible emissions do not restart it.
        if (ivRoulette.isAnimating()) {
            return;
        }
        SvgaAnimManager.getInstance().loadUrlIntoView(ivRoulette, "svga/room_roulette_small_entrance.svga");
    }

    private void startRollDiceFrame() {
        SVGAImageView ivDice = (SVGAImageView) $(R.id.iv_roll_dice);
        if (ivDice.isAnimating()) {
            return;
        }
        SvgaAnimManager.getInstance().loadUrlIntoView(ivDice, "svga/room_roll_dice_small_entrance.svga");
    }


    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

}
