/*
 * Shows a chat room's message list together with its input box, top banner, like button and
 * red-packet view, all fed by the shared queues held by DaoDaoManager. Incoming items reach
 * handleMessage, go through addMessage into both a pending buffer and the diff data source, and a
 * debounced runnable later decides whether to refresh and scroll to the bottom or to show a
 * new-message counter. The adapter only sees data-source changes when notifyDataSetChanged calls
 * refresh. Visibility callbacks decide when that runnable is scheduled and whether message
 * 40150011 is received. The filter mode from DaoDaoManager (0 or 2) decides which items are added
 * and what the mode text and red dot show.
 */
package chatroom.daodao;

import app.chatroom.ChatRoomManager;
import app.chatroom.ReferHelper;
import app.chatroom.RoomUIManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AllRoomMsg;
import app.model.BaseMember;
import app.model.MemberInfo;

import app.message.data.AltData;
import app.message.data.Message2;
import app.message.data.GiftNotifyData;
import app.message.data.GiftSpreadData;
import app.message.data.ParcelableItem;

import app.ornament.ShopItem;

import app.context.AppContext;
import app.context.FileUtils;
import app.common.FilePaths;
import app.message2.ImageSendCallback;
import app.message2.KeywordsImageCallback;
import app.message2.MessageUtils;
import app.message.MessageBuilder;
import app.image3.PreviewRoomUtil;
import app.image2.ImageLoader2;
import app.settings.SettingsStore;
import gift2.GiftCache;
import giftutil.ContentChecker;
import app.gift.ProductInfo;
import app.animation.RedEnvelopeRainAnimator;
import app.moment.MomentUser;
import app.moment.MentionSpan;
import app.data.DiffListManager;
import app.chatroom2.DaoDaoManager;
import app.event.GrabGiftEntity;
import app.event.SpreadGiftState;
import app.skin.RoomSkinManager;
import app.format.ChatExpressionStore;
import app.filter.SpanBlockFilter;
import request.ChatRoomRequest;
import backpack.lock.SkinConfig;
import skin.Skinnable;

import home.widget.ByteLengthFilter;

import call.matchgame.widget.NotifySizeChangeRelativeLayout;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.common.widget.RedPacketView;
import chatroom.core.BaseRoomFrameworkActivity;
import chatroom.core.ReferSelectListUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.RoomRightUI;
import chatroom.core.UserMenuHelper;
import chatroom.core.viewmodels.RoomSkinViewModel;
import chatroom.core.widget.RoomMessageView;
import chatroom.daodao.adapter.DaoDaoAdapter;
import chatroom.daodao.widget.DaodaoLikeView;
import chatroom.daodao.widget.DaodaoTopView;
import chatroom.musicroom.MusicRoomFrameworkUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.ProximitySensorFragment;
import common.widget.PopupMenu;
import common.widget.RedDotView;
import common.widget.inputbox.ChatInputBox;

import friend.FriendHomeUI;

import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.widget.ReadyGrabFlowerDialog;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the listener for the adapter's alt, avatar and dialog-state callbacks, for the mode
 * popup menu and for the input box's send callbacks. mHelper, mAdapter and mDataSource are created
 * in onCreate and the views in onCreateView, so any callback that touches a view relies on
 * onCreateView having already run.
 */
public class DaoDaoUI extends ProximitySensorFragment implements View.OnTouchListener,
        DaoDaoAdapter.AltClickListener, PopupMenu.OnItemClickListener2,
        ImageSendCallback, ChatInputBox.SendListener, DaoDaoAdapter.DialogStateListener,
        KeywordsImageCallback, Skinnable, DaoDaoAdapter.AvatarClickListener {

    //dialog打开前消息数
    private int mLastSize;

    /**
     * Receives every touch on the message list through onTouch. onDown collapses the input, and a
     * double tap asks the host to switch to full video.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A tap anywhere on the list hides the keyboard, resets the input box and moves focus
            // onto the list, so the edit text no longer holds focus.
            ActivityHelper.hideSoftInput(getActivity());
            mInputBox.resetAll();
            mRecyclerView.requestFocus();
            // Returning false here means onTouch passes a plain touch-down back to the
            // RecyclerView, so scrolling still works.
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Full video is requested 200 ms after the double tap rather than at once, and
            // fullVideo sends message 40122004.
            getHandler().postDelayed(() -> fullVideo(), 200);
            // Returning true makes onTouch consume the second tap, so the RecyclerView never
            // receives that down event.
            return true;
        }
    }

    private RecyclerView mRecyclerView;
    private DaoDaoAdapter mAdapter;
    /**
     * Holds the working list of items. Adding to it does not update the adapter; the rows change
     * only when notifyDataSetChanged calls refresh(mAdapter). It is always created as a
     * MessageDataSource, which the runnable depends on when it casts the field.
     */
    private DiffListManager<ParcelableItem> mDataSource;
    private ChatInputBox mInputBox;
    private DaodaoTopView mDaodaoTopView;
    private TextView mTvNewMsg;
    private View mAltMeRootView;
    private WebImageProxyView mAltAvatar;
    private DaodaoLikeView mDaodaoLikeView;
    private RedPacketView mRedPacketView;

    /**
     * Plays the falling animation for spread gifts inside mDaodaoContentLayout when message
     * 40120203 arrives.
     */
    private RedEnvelopeRainAnimator mDistributeGiftAnimator = new RedEnvelopeRainAnimator();

    /**
     * Items added since the last run of runnable. Their count is used to estimate whether the user
     * was at the bottom before they arrived, and runnable clears the list at the end of each run.
     */
    private List<ParcelableItem> buffer = new ArrayList<>();

    /**
     * Kept in a field so the skin-manager observer in onAttach can read the current view owner,
     * which is null while no view exists.
     */
    private LiveData<LifecycleOwner> viewLifecycleOwnerLiveData;

    /**
     * Running count of items that arrived while the list was not at the bottom. Once it passes 100
     * the list jumps to the bottom and the count returns to 0.
     */
    private int mNewMsgCount = 0; //消息记数用于刷新数据并过滤

    private RelativeLayout mSpreadCommandTipsLayout;// 消息推荐模块
    private TextView mSpreadCommandTipsView;// 消息推荐

    private View mMessageModeView;// 打开过滤列表view
    private RedDotView mMessageModeRedDot;// 过滤模式红点
    private TextView mMessageModeText;// 当前模式显示

    private UserMenuHelper mHelper;
    private RoomMessageView mMessageView; // 消息列表
    /**
     * List of mentioned users, shared between the ReferHelper text watcher set up in initData and
     * the addRefer calls in handleMessage and onClickAlt.
     */
    private List<MomentUser> mReferInfo = new ArrayList<>();

    /**
     * Read once in onCreate. The 40120286 case updates the adapter's owner id from the room, not
     * this field.
     */
    private int mOwnerId;
    /**
     * Set by onFragmentVisible and onFragmentInvisible, and checked by addMessage to decide
     * whether to schedule runnable.
     */
    private boolean isFragmentVisible;

    private GestureDetector mGestureDetector;

    final DisplayOptions mDisplayOptions = new DisplayOptions();

    public DaoDaoUI() {
        mDisplayOptions.setAutoPlayAnimation(true);
        mDisplayOptions.setScaleType(DisplayScaleType.FIT_CENTER);
        mDisplayOptions.setPlaceholderImageResID(R.drawable.moment_default_pic);
    }

    /**
     * Skin changes are observed with the view's lifecycle owner, so the observation ends when the
     * view is destroyed. A null manager, or a manager with no skin LiveData, leaves nothing
     * observed.
     */
    private void bindSkinLiveData(LifecycleOwner owner, @Nullable RoomSkinManager skinManager) {
        LiveData<SkinConfig> currentSkinLiveData = skinManager != null ? skinManager.getSkinConfigLiveData() : null;
        if (currentSkinLiveData != null) {
            currentSkinLiveData.observe(owner, this::applySkin);
        }
    }

    /**
     * Two sources lead to skin binding. Each time a view lifecycle owner appears, the room's skin
     * manager is bound to it. Each time the view model emits a skin manager, that manager is bound
     * to the current owner, but only if a view exists at that moment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The view-owner LiveData is stored before the view-model observer is registered, because
        // that observer reads it.
        LiveData<LifecycleOwner> liveData = viewLifecycleOwnerLiveData = getViewLifecycleOwnerLiveData();
        liveData.observe(this, owner -> bindSkinLiveData(owner, RoomUIManager.getRoomInfo()));

        new ViewModelProvider(this).get(RoomSkinViewModel.class).getSkinManagerLiveData().observe(this, skinManager -> {
            LifecycleOwner owner = viewLifecycleOwnerLiveData.getValue();
            if (owner != null) {
                bindSkinLiveData(owner, skinManager);
            }
        });
    }

    /**
     * Passes the skin to the input box only. This is reached through an observer tied to the view
     * lifecycle owner, which exists only after onCreateView has assigned mInputBox.
     */
    @Override
    public void applySkin(@NotNull SkinConfig config) {
        mInputBox.applySkin(config);
    }

    /**
     * Builds the helper, adapter and data source before any view exists. It reads the owner id
     * from ChatRoomManager.getCurrentRoom(), which must therefore return a room when the fragment
     * is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new UserMenuHelper(this);
        mOwnerId = ChatRoomManager.getCurrentRoom().getOwnerId();
        mAdapter = new DaoDaoAdapter(getActivity(), mOwnerId);
        mAdapter.setAvatarClickListener(this);
        mDataSource = new MessageDataSource();
        mAdapter.setAltClickListener(this);
        mAdapter.setDialogStateListener(this);

    }

    /**
     * dialog打开关闭状态
     */
    @Override
    public void dialogSate(boolean dialogState) {
        // Records the list size when a dialog opens. When it closes, the list is refreshed and
        // scrolled to the bottom only if fewer than 3 items arrived in between. Example: opened at
        // 40, closed at 42, 2 < 3, so it scrolls; closed at 45, nothing happens here. A trim while
        // the dialog was open makes the difference negative, which also scrolls.
        if (dialogState) {//dialog打开
            mLastSize = mDataSource.size();
        } else {//dialog 关闭
            int currentSize = mDataSource.size();
            if (currentSize - mLastSize < 3) {//dialog打开期间新消息少于3条
                notifyDataSetChanged(true);
            }
        }
    }

    /**
     * Finds the views, then sets up the like button, the list, the tips strip, input limits, the
     * video switch and size tracking. Once the views exist it calls initData and registers
     * mMessages, so handleMessage can run only after setup.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ui_daodao, container, false);
        // The root view doubles as the parent in which the spread-gift fall animation is drawn.
        mDaodaoContentLayout = (RelativeLayout) root;
        mRecyclerView = root.findViewById(R.id.daodao_listview);

        mTvNewMsg = root.findViewById(R.id.tv_new_msg);
        // Tapping the new-message banner does nothing on an empty list. Otherwise it clears the
        // counter, hides the banner and jumps to the newest item.
        mTvNewMsg.setOnClickListener(v -> {
            if (mDataSource.size() > 0) {
                mTvNewMsg.setVisibility(View.GONE);
                mNewMsgCount = 0;
                notifyDataSetChanged(true);
            }
        });
        mInputBox = root.findViewById(R.id.daodao_input_box);
        mDaodaoTopView = root.findViewById(R.id.daodao_top_view);
        mMessageView = root.findViewById(R.id.chat_room_message_view);

        mAltMeRootView = root.findViewById(R.id.layout_alt);
        mAltAvatar = root.findViewById(R.id.alt_avatar);

        mDaodaoLikeView = root.findViewById(R.id.daodao_like);
        // The like view starts hidden. Its interval and countdown progress are taken from
        // RoomUIManager.
        mDaodaoLikeView.setVisibility(View.GONE);
        mDaodaoLikeView.setLikeInterval(RoomUIManager.getLikeInterval());

        mRedPacketView = root.findViewById(R.id.daodao_red_packet);

        mDaodaoLikeView.setProgress(RoomUIManager.getLikeCountdown());
        mDaodaoLikeView.setOnClickListener(new OnSingleClickListener(2000) {
            @Override
            public void onSingleClick(View v) {
                // 点赞超过时间间隔才可以
                if (RoomUIManager.canLike()) {
                    // 主播点赞,没开提示过，提示一次
                    if (MasterManager.getMasterId() == ChatRoomManager.getCurrentRoom().getOwnerId()
                            && RoomUIManager.getRoomPrefs().isOpen() && !SettingsStore.isRoomOwnerThumbUpFlowerTips()) {
                        SettingsStore.setRoomOwnerThumbUpFlowerTips(true);
                    }
                    mDaodaoLikeView.restartFadeOutAnimation();

                    ChatRoomRequest.chatroomPraise();
                } else {
                    // While a like is not yet allowed, the remaining countdown is split into
                    // minutes and seconds for the toast. Example: 135 gives 2 min and 15 s. The
                    // text resource depends on whether the room prefs are open.
                    int miss = RoomUIManager.getLikeCountdown() / 60; //（分）
                    int seconds = RoomUIManager.getLikeCountdown() % 60;//(秒)

                    String time;
                    if (RoomUIManager.getRoomPrefs().isOpen()) {
                        time = AppContext.getContext().getString(R.string.chat_room_like_interval_tips_open, miss, seconds);
                    } else {
                        time = AppContext.getContext().getString(R.string.chat_room_like_interval_tips_close, miss, seconds);
                    }
                    showToast(time);
                }
            }
        });

        // The layout manager is kept in a local variable because the size-change listener below
        // scrolls with it directly.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are turned off, so notifyItemChanged from changeSpreadGift and
        // doAfterNotifySpreadState redraws a row in place instead of cross-fading it. Moves take
        // 50 ms and changes 120 ms.
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setMoveDuration(50);
        itemAnimator.setChangeDuration(120);
        mRecyclerView.setItemAnimator(itemAnimator);
        ViewHelper.disableOverScrollMode(mRecyclerView);

        mSpreadCommandTipsLayout = root.findViewById(R.id.daodao_spread_command_tips_layout);
        mSpreadCommandTipsView = root.findViewById(R.id.daodao_spread_command_tips);
        // Tapping the suggested-command strip hides it. A non-empty tip is copied into the input
        // with the cursor at the end, and the tip is then cleared so it cannot be inserted again.
        mSpreadCommandTipsLayout.setOnClickListener(v -> {
            mSpreadCommandTipsLayout.setVisibility(View.GONE);
            String msg = mSpreadCommandTipsView.getText().toString();
            if (!"".equals(msg)) {
                mInputBox.getEditText().setText(msg);
                mInputBox.getEditText().setSelection(msg.length());
                mSpreadCommandTipsView.setText("");
            }
        });

        // Limits input to 300 bytes and shows the over-limit toast with "300" filled in.
        ByteLengthFilter filter = new ByteLengthFilter(300, () ->
                showToast(getString(R.string.vst_string_normal_msg_text_beyond_max_byte, "300")));

        // Only one image can be picked at a time.
        mInputBox.setMaxImageCount(1);
        mInputBox.getSendMsgView().setBackgroundResource(R.drawable.bg_chat_input_daodao_send_selector);
        mInputBox.getEditText().setHint(R.string.vst_string_cp_input_content);
        mInputBox.getEditText().setHintTextColor(getResources().getColor(R.color.white));
        mInputBox.getEditText().setTextColor(getResources().getColor(R.color.white));
        // setFilters replaces any filters already on the edit text with just the byte-length
        // filter and the span-blocking filter.
        mInputBox.getEditText().setFilters(new InputFilter[]{filter, new SpanBlockFilter()});
        mInputBox.getEmojiEditText().setBackgroundResource(R.drawable.bg_daodao_input_edittext);
        mInputBox.getInputBoxRootView().setBackgroundColor(getResources().getColor(R.color.full_transparent));
        mInputBox.setOnKeywordsImageSendListener(this);

        //全屏切换按钮
        mVideoSwitcher = root.findViewById(R.id.video_switch_view);
        // The switch button's top margin grows by the status-bar dimension. The cast requires the
        // button's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoSwitcher.getLayoutParams();
        layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin + getResources().getDimensionPixelSize(R.dimen.video_kitkat_status_bar_margin_top),
                layoutParams.rightMargin,
                layoutParams.bottomMargin);
        mVideoSwitcher.setLayoutParams(layoutParams);
        // Clicking the switch sends message 40122012, with no data, to whoever has registered for
        // it.
        mVideoSwitcher.setOnClickListener(v -> MessageProxy.sendEmptyMessage(40122012));

        mInputBox.setOnSendImageListener(this);//图片请求
        mInputBox.setOnSendListener(this);//文字发送

        NotifySizeChangeRelativeLayout notifySizeChangeRelativeLayout = root.findViewById(R.id.layout_notify_size_change);
        // Runs whenever the layout changes size. It first refreshes and scrolls to the bottom if
        // there is data. Only on a height-only change does it also place the last item with the
        // height difference as a negative offset. Example: the height goes from 1800 to 1200, so
        // the offset is -600.
        notifySizeChangeRelativeLayout.setOnSizeChangedListener((w, h, oldw, oldh) -> {
            if (mDataSource.size() > 0) {
                notifyDataSetChanged(true);
            }
            if (oldw != w) {
                return;
            }
            if (mAdapter.getItems().size() != 0) {
                layoutManager.scrollToPositionWithOffset(mAdapter.getItems().size() - 1, -Math.abs(h - oldh));
            }

        });
        // Touches on the list go through mGestureDetector, see onTouch.
        mRecyclerView.setOnTouchListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //停止滚动
                        notifyDataSetChanged(false);
                        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();

                        //全见底部 发送消息通知 隐藏消息数
                        if (lastVisibleItemPosition == mAdapter.getItemCount() - 1) {
                            MessageProxy.sendEmptyMessage(40120412);
                        }
                        break;
                }
            }
        });

        // The gesture detector is built before initData, and mMessages is registered last, so
        // handleMessage sees fully set-up views.
        mGestureDetector = new GestureDetector(getActivity(), new GestureListener());
        initData();
        registerMessages(mMessages);
        return root;
    }

    /**
     * Loads the screen state from DaoDaoManager and attaches the input watchers. It runs from
     * onCreateView and again on messages 40120242 and 40120286. The toolbar items depend on
     * whether the current user owns the room.
     */
    private void initData() {
        mInputBox.setFunctionVisibility(ChatExpressionStore.getToolbarItemIds(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()), true));
        refreshMessageList(false);
        checkAndShowTopView();
        updateMessageShowMode();
        // The "alt me" banner is shown for the last sent message if there is one. Otherwise the
        // banner is hidden, and the stored message is cleared.
        ParcelableItem parcelable = DaoDaoManager.getLastSentMessage();
        if (parcelable == null) {
            hideAltMe();
        } else {
            showAltMe(parcelable);
        }
        // When the watcher reports a refer trigger, the selection list is opened with from_type 1,
        // unless that screen is already running. The guard keeps a second copy from being stacked.
        ReferHelper.addTextWatcher(mInputBox.getEditText(), mReferInfo, item -> {
            if (ActivityHelper.isActivityRunning(this.getContext(), ReferSelectListUI.class.getName())) {
                return;
            }
            Intent intent = new Intent(this.getContext(), ReferSelectListUI.class);
            intent.putExtra("from_type", 1);
            startActivity(intent);
        });
        mInputBox.setOnTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // After each text change the text is trimmed to 300 bytes, with the same toast the
                // input filter uses.
                ByteLengthFilter.limitText(mInputBox.getEditText(), 300, () ->
                        showMaxBytesTip());
            }

            private void showMaxBytesTip() {
                showToast(getString(R.string.vst_string_normal_msg_text_beyond_max_byte, "300"));
            }
        });
        // Avatar clicks on the top banner go to onClickAvatar, as list avatars do.
        mDaodaoTopView.setOnClickAvatarListener(this);
    }

    /**
     * Finds the first row whose GiftSpreadData has spread type 4 and the same session id as the
     * state, copies the state into its version, and redraws only that row. A null state or an
     * empty list does nothing, and the scan stops at the first match.
     */
    private void changeSpreadGift(SpreadGiftState spreadGiftState) {
        if (spreadGiftState == null) {
            return;
        }
        List<ParcelableItem> list = mAdapter.getItems();
        if (list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ParcelableItem data = list.get(i);
            if (data == null) {
                continue;
            }
            GiftSpreadData giftSpreadData = data.findData(GiftSpreadData.class);
            if (giftSpreadData == null) {
                continue;
            }
            if (giftSpreadData.getSpreadType() == 4
                    && giftSpreadData.getGiftSpreadId() == spreadGiftState.getGiftSessionId()) {
                giftSpreadData.setVersion(spreadGiftState.getState());
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Chooses what the top banner shows by comparing the value of the pending spread message with
     * the coin value of the current gift notice.
     */
    private void checkAndShowTopView() {
        Message2 spreadItem = DaoDaoManager.getPendingMessage();
        //判断发刀人的数值
        int giftSpreadValue = 0;
        if (spreadItem != null) {
            GiftSpreadData giftSpreadData = spreadItem.findData(GiftSpreadData.class);
            if (giftSpreadData != null) {
                // A red gift's value is its count. Other gifts are worth cached price times count,
                // or just the count if the price is not cached. Example: price 10 and count 5 give
                // 50, which beats a gift notice of 30, so only the spread is shown. The int
                // product wraps on overflow.
                if (ContentChecker.isRedGift(giftSpreadData.getGiftId())) {
                    giftSpreadValue = giftSpreadData.getGiftNum();
                } else {
                    ProductInfo productInfo = GiftCache.getGiftInfoCached(giftSpreadData.getGiftId());
                    if (productInfo != null) {
                        giftSpreadValue = productInfo.getPrice() * giftSpreadData.getGiftNum();
                    } else {
                        giftSpreadValue = giftSpreadData.getGiftNum();
                    }
                }
            }
        }
        //判断送礼的数值
        int giftValue = 0;
        GiftNotifyData giftNotifyData = RoomUIManager.getCurrentMessage();
        if (giftNotifyData != null) {
            giftValue = giftNotifyData.getProductCoin();
        }
        //判断大小 更新
        if (giftSpreadValue > giftValue) {
            //显示发刀人
            showBestSpreadGift(spreadItem);
        } else if (giftSpreadValue < giftValue) {
            //显示送礼人
            showBestGift();
        } else {
            //相等时两者都显示
            showBestGift();
            showBestSpreadGift(spreadItem);
        }
    }

    /**
     * Marks a spread-gift row as finished. arg1 is the row position, obj a boxed Long gift id and
     * arg2 the new total. A position past the end, or a row with no GiftSpreadData, is ignored.
     */
    private void doAfterNotifySpreadState(Message msg) {
        int position = msg.arg1;
        long giftId = (long) msg.obj;
        int status = msg.arg2;
        if (mAdapter.getItems() == null) {
            return;
        }
        if (mAdapter.getItems().size() <= position) {
            //越界
            return;
        }
        ParcelableItem data = mAdapter.getItems().get(position);
        GiftSpreadData giftSpreadData = data.findData(GiftSpreadData.class);
        if (giftSpreadData == null) {
            return;
        }
        //校验
        if (giftSpreadData.getGiftSpreadId() != giftId) {
            return;
        }
        giftSpreadData.markFinished();
        // -1 means the current total is kept and the spread is only marked finished.
        if (status != -1) {
            giftSpreadData.setTotalGifts(status);
        }
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Searches from the end, so the newest row equal to the message wins. A null message or no
     * match returns -1.
     */
    private int findAltPosition(ParcelableItem altMsg, List<ParcelableItem> items) {
        if (altMsg == null) {
            return -1;
        }

        for (int i = items.size() - 1; i >= 0; i--) {
            if (altMsg.equals(items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clearing the manager's last-sent message keeps initData from showing the banner again.
     */
    private void hideAltMe() {
        mAltMeRootView.setVisibility(View.GONE);
        DaoDaoManager.clearLastSent();
    }

    /**
     * A null message leaves the banner as it is. The click listener and avatar are bound to this
     * particular message, replacing any earlier one.
     */
    private void showAltMe(ParcelableItem altMsg) {
        if (altMsg == null) {
            return;
        }
        mAltMeRootView.setVisibility(View.VISIBLE);
        mAltMeRootView.setOnClickListener(v -> {
            // Pending items are pushed to the adapter first, so the search below sees the current
            // rows.
            notifyDataSetChanged(false);
            int position = findAltPosition(altMsg, mAdapter.getItems());
            if (position > -1) {
                mRecyclerView.scrollToPosition(position);
            }
            hideAltMe();
            // Reaching the last row also hides the new-message banner. With an empty list,
            // position -1 equals item count 0 minus 1, so the banner is hidden then too.
            if (position == mAdapter.getItemCount() - 1) {
                mTvNewMsg.setVisibility(View.GONE);
            }

        });
        // Loads the sender's avatar at size "xxs".
        ImageLoader2.getInstance().loadAvatar(altMsg.getUserId(), mAltAvatar, "xxs");
    }

    /**
     * The only place data-source changes reach the adapter. Scrolling targets the last adapter
     * index after the refresh.
     */
    private void notifyDataSetChanged(boolean scrollToBottom) {
        mDataSource.refresh(mAdapter);
        if (scrollToBottom) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Proximity-sensor changes have no effect on this screen.
     */
    @Override
    protected void onIncreaseDistance() {
    }

    @Override
    protected void onDecreaseDistance() {
    }

    /**
     * Besides resetting the input, stops receiving 40150011, so grab-result screens are not opened
     * while the fragment is not visible.
     */
    private void onFragmentInvisible() {
        isFragmentVisible = false;
        mInputBox.resetAll();
        unregisterMessages(40150011);
    }

    private void onFragmentVisible() {
        isFragmentVisible = true;
        // addMessage does not schedule a flush while the fragment is invisible, so buffered items
        // are flushed at once here.
        showMessagePostDelayed(0);
        registerMessages(40150011);
    }

    /**
     * The root layout, assigned in onCreateView and used as the parent for the spread-gift fall
     * animation.
     */
    private RelativeLayout mDaodaoContentLayout;

    /**
     * Rebuilds the list from the manager's current queue. A null queue gives an empty list.
     */
    private void refreshMessageList(boolean scrollToBottom) {
        Queue<ParcelableItem> items = DaoDaoManager.getCurrentQueue();
        mDataSource.clear();
        if (items != null) {
            mDataSource.addAll(items);
        }
        notifyDataSetChanged(scrollToBottom);
    }

    private void showBestGift() {
        GiftNotifyData data = RoomUIManager.getCurrentMessage();
        mDaodaoTopView.bindGift(data);
    }

    /**
     * In mode 0 the menu offers the attention filter and clear-all, and the first entry is flagged
     * when mentions or unread items exist. In mode 2 it offers the full list and clear-all. Any
     * other mode passes null arrays to PopupMenu.
     */
    private void showMessageModeMenu(@NonNull View v) {
        String[] items = null;
        boolean[] states = null;
        PopupMenu menu;
        int daodaoMode = DaoDaoManager.getMode();
        switch (daodaoMode) {
            case 0:
                items = new String[]{
                        getString(R.string.chat_room_daodao_mode_attention),
                        getString(R.string.vst_string_new_chat_room_daodao_clear_all)
                };
                states = new boolean[2];
                boolean hasAttention = DaoDaoManager.getMentionCount() > 0 || DaoDaoManager.getUnreadCount() > 0;
                states[0] = hasAttention;
                states[1] = false;
                break;
            case 2:
                items = new String[]{
                        getString(R.string.vst_string_chat_room_daodao_mode_all),
                        getString(R.string.vst_string_new_chat_room_daodao_clear_all)
                };
                states = new boolean[]{
                        false,
                        false
                };
                break;
        }
        menu = new PopupMenu(v.getContext(), items, states);
        menu.setOnItemClickListener(this);
        menu.showAnchoredTo(v);

    }

    /**
     * Public check used before each send. An illegal name shows a toast and returns false.
     */
    public boolean checkUserName() {
        boolean isLegal = MasterManager.getMaster().isNameIsLegal();
        if (!isLegal) {
            showToast(R.string.vst_string_common_username_illegal);
        }
        return isLegal;
    }

    /**
     * Used by message 40120412, which the scroll listener sends when the list is fully at the
     * bottom.
     */
    private void hideNewMsgRemind() {
        mNewMsgCount = 0;
        mTvNewMsg.setVisibility(View.GONE);
    }

    /**
     * 点击选项之后，更新提示状态
     */
    @Override
    public void onItemClick(PopupMenu menu, int index) {
        // The choice is made by comparing the clicked label with the resource strings: "all" sets
        // mode 0, "attention" sets mode 2, and "clear all" opens a confirmation.
        CharSequence message = menu.getItems()[index];
        if (message.equals(getString(R.string.vst_string_chat_room_daodao_mode_all))) {
            DaoDaoManager.setMode(0);
        } else if (message.equals(getString(R.string.chat_room_daodao_mode_attention))) {
            DaoDaoManager.setMode(2);
        } else if (message.equals(getString(R.string.vst_string_new_chat_room_daodao_clear_all))) {
            final AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getBaseActivity());
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(R.string.chat_room_daodao_clear_tips);
            // Only the OK button clears the queues. The dialog cannot be cancelled by back or by
            // an outside touch.
            builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> DaoDaoManager.clearQueues());
            builder.setNegativeButton(R.string.common_cancel, null);
            Dialog enterDialog = builder.create();
            enterDialog.setCancelable(false);
            enterDialog.setCanceledOnTouchOutside(false);
            enterDialog.show();
        }
        // Runs for every choice, even before the clear-all dialog is answered. Message 40120074
        // makes this fragment reload the list and scroll to the bottom, unless stashMessage holds
        // it back.
        mNewMsgCount = 0;
        mTvNewMsg.setVisibility(View.GONE);
        MessageProxy.sendEmptyMessage(40120074);
        updateMessageShowMode();
    }

    /**
     * Modes 0 and 2 use the same rule: the dot shows when there are any mentions or unread items.
     * Any other mode hides it, and nothing happens before setDaoDaoStateView supplies the dot.
     */
    private void updateMessageRedDot() {
        boolean hasMessage = false;
        int daodaoMode = DaoDaoManager.getMode();
        switch (daodaoMode) {
            case 0:
                if (DaoDaoManager.getMentionCount() + DaoDaoManager.getUnreadCount() > 0) {
                    hasMessage = true;
                } else {
                    hasMessage = false;
                }
                break;
            case 2:
                if (DaoDaoManager.getMentionCount() > 0 || DaoDaoManager.getUnreadCount() > 0) {
                    hasMessage = true;
                } else {
                    hasMessage = false;
                }
                break;
        }
        if (hasMessage) {
            if (mMessageModeRedDot != null) {
                mMessageModeRedDot.setVisibility(View.VISIBLE);
            }
        } else {
            if (mMessageModeRedDot != null) {
                mMessageModeRedDot.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 更新消息过滤状态文字
     */
    private void updateMessageShowMode() {
        // The text is skipped while setDaoDaoStateView has not been called. Entering mode 2 resets
        // both counters, so the red-dot update at the end hides the dot.
        int daodaoMode = DaoDaoManager.getMode();
        switch (daodaoMode) {
            case 0:
                if (mMessageModeText != null) {
                    mMessageModeText.setText(R.string.vst_string_chat_room_daodao_mode_all);
                }
                break;
            case 2:
                if (mMessageModeText != null) {
                    mMessageModeText.setText(R.string.chat_room_daodao_mode_attention);
                }
                DaoDaoManager.resetMentionCount();
                DaoDaoManager.resetUnreadCount();
                break;
        }
        updateMessageRedDot();

    }

    /**
     * An empty buffer schedules nothing. Removing the pending run first means repeated calls
     * collapse into one run after the last delay. Example: three items 100 ms apart with a 300 ms
     * delay give one run 300 ms after the third.
     */
    private void showMessagePostDelayed(long delayMillis) {
        if (buffer.size() > 0) {
            getHandler().removeCallbacks(runnable);
            getHandler().postDelayed(runnable, delayMillis);
        }
    }

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // allowNotify stays true only if every non-null buffered item has io type 0. An empty
            // buffer, as after message 40120355, leaves it true, so the list refreshes and
            // scrolls.
            boolean allowNotify = true;
            for (ParcelableItem item : buffer) {
                if (item != null) {
                    int source = item.getIoType();
                    allowNotify &= source == 0;
                }
            }

            // The last visible row plus the number of buffered items equals the last index only if
            // the user was at the bottom before they arrived. Example: row 19 visible, 3 buffered,
            // 23 items, 22 == 22, so it scrolls.
            int lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
            lastVisibleItem += buffer.size();
            int count = mDataSource.size();
            if (lastVisibleItem == count - 1 || allowNotify) {
                notifyDataSetChanged(true);
            } else if (lastVisibleItem != count - 1) {//消息超过一屏 需要处理
                // Otherwise the items are counted as unseen and the banner appears. Past 100 the
                // count is dropped and the list jumps to the bottom. With count 0 and
                // lastVisibleItem 0 the banner stays hidden.
                mNewMsgCount += buffer.size();
                if (mNewMsgCount > 100) {
                    mTvNewMsg.setVisibility(View.GONE);
                    mNewMsgCount = 0;
                    notifyDataSetChanged(true);
                } else {
                    if (count == 0 && lastVisibleItem == 0) {//list 为空 && 消息不足一屏
                        mTvNewMsg.setVisibility(View.GONE);
                    } else {
                        mTvNewMsg.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The cast holds because onCreate always assigns a MessageDataSource. A trim changes
            // positions, so the list is refreshed and scrolled again.
            if (((MessageDataSource) mDataSource).trimOverflow()) {
                notifyDataSetChanged(true);
            }
            // Cleared after all uses above, so the next run counts only newer items.
            buffer.clear();
        }
    };

    /**
     * Null items are dropped. Each item goes into both the buffer and the data source, but the
     * adapter is not touched until runnable runs.
     */
    void addMessage(ParcelableItem item) {
        if (item == null) {
            return;
        }

        buffer.add(item);
        mDataSource.add(item);
        if (isFragmentVisible) {
            showMessagePostDelayed(300);
        }
    }

    /**
     * Message ids registered in onCreateView and handled in handleMessage. 40150011 is also
     * toggled by visibility. 40120242 is not in this list and is registered only between 40120239
     * and its own arrival.
     */
    private int[] mMessages = {
            40120065, 40120064, 40120074, 40120099, 40120118, 40120201, 40120200, 40150011, 40120221,
            40120061, 40120062, 40120007, 40120008, 40120010, 40120234, 40120238, 40120009, 40120005, 40120239,
            40120108, 40120109, 40120203, 40120205, 40120267, 40120286, 40070016, 40120342, 40120298, 40120299,
            40120305, 40120306, 40120412, 40120321, 40120322, 40120344, 40720003, 40120355, 40120358, 40120016,
            40120365
    };

    /**
     * Keeps the list from growing without limit. Over 300 items it drops the oldest 200 in place
     * and returns true so the caller refreshes. Example: 301 items become 101, while exactly 300
     * are kept.
     */
    private static class MessageDataSource extends DiffListManager<ParcelableItem> {

        /**
         * 超过300条时移除最早的200条
         */
        public boolean trimOverflow() {
            List<ParcelableItem> list = getItems();
            if (list.size() > 300) {
                list.subList(0, 200).clear();
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for every message. Many cases first call stashMessage(msg, true) and do
        // nothing further when it returns true.
        switch (msg.what) {
            case 40070016:
                // Opens the image preview only when the fragment and its activity are visible. obj
                // is the tapped image view, and its tag is the Message2.
                if (msg.obj != null && baseAtyVisible() && isVisible()) {
                    WebImageProxyView imageView = (WebImageProxyView) msg.obj;
                    Message2 item = (Message2) imageView.getTag();
                    PreviewRoomUtil.INSTANCE.previewRoomImages(requireContext(),
                            item,
                            mAdapter.getItems(),
                            integer -> {
                                // Maps a seq id back to the on-screen row view by tag. It returns
                                // null when no item matches or the row is not attached.
                                for (ParcelableItem parcelableItem : mAdapter.getItems()) {
                                    if (parcelableItem.getSeqId() == integer) {
                                        return mRecyclerView.findViewWithTag(parcelableItem);
                                    }
                                }
                                return null;
                            },
                            ViewHelper.dp2px(32));
                }
                break;

            case 40120005:
            case 40120007:
            case 40120008:
            case 40120009:
            case 40120010:
            case 40120062:
            case 40120108:
            case 40120109:
                if (!stashMessage(msg, true)) {
                    // Shows in the like view the volume delta computed by ChatRoomManager.
                    int gifts = ChatRoomManager.computeVolumeDelta(ChatRoomManager.getTalriLix());
                    mDaodaoLikeView.showPraise(gifts);
                }
                break;

            case 40120016:
                if (mHelper != null) {
                    mHelper.dismissMenu();
                }
                break;

            case 40120061:
                if (!stashMessage(msg, true)) {
                    mDaodaoLikeView.setProgress(msg.arg1);
                }
                break;

            case 40120064:
                refreshMessageList(false);
                break;

            case 40120065:
                // The activity result is taken from the message and passed to onActivityResult,
                // which forwards it to the input box.
                int requestCode = msg.arg1;
                int resultCode = msg.arg2;
                Intent data = (Intent) msg.obj;
                onActivityResult(requestCode, resultCode, data);
                break;

            case 40120074:
                if (!stashMessage(msg, true)) {
                    refreshMessageList(true);
                }
                break;

            case 40120099:
                if (!stashMessage(msg, true)) {
                    showBestGift();
                }
                break;

            // The red dot is updated first. In mode 0 every item is added; in mode 2 only items
            // carrying non-empty AltData entries are added; in other modes none.
            case 40120118:
                updateMessageRedDot();
                if (DaoDaoManager.getMode() == 0) {
                    addMessage((ParcelableItem) msg.obj);
                } else if (DaoDaoManager.getMode() == 2) {
                    ParcelableItem item = (ParcelableItem) msg.obj;
                    if (item != null) {
                        AltData pairData = item.findData(AltData.class);
                        if (pairData != null && !pairData.getEntries().isEmpty()) {
                            addMessage(item);
                        }
                    }
                }
                break;

            case 40120200:
                // A null last-sent message leaves the banner as it is, see showAltMe.
                ParcelableItem altMeMsg = DaoDaoManager.getLastSentMessage();
                showAltMe(altMeMsg);
                break;

            case 40120201:
                updateMessageRedDot();
                if (DaoDaoManager.getMode() == 2) {
                    addMessage((ParcelableItem) msg.obj);
                }
                break;

            // The fall animation plays only when the host activity matches the room type, its page
            // index is 0 in RTL layouts or 2 otherwise, and the fragment is user-visible. Once a
            // room type matches, its break skips the remaining checks.
            case 40120203: {
                int targetIndex = RtlUtils.isRTL() ? 0 : 2;
                if (ChatRoomManager.isSoloRoom() && getActivity() instanceof AccompanyRoomFrameworkUI) {
                    if (((AccompanyRoomFrameworkUI) getActivity()).getCurrentIndex() == targetIndex
                            && getUserVisibleHint()) {
                        GiftSpreadData spreadData = (GiftSpreadData) msg.obj;
                        if (spreadData != null) {
                            mDistributeGiftAnimator.startFall(spreadData, mDaodaoContentLayout);
                        }
                    }
                    break;
                }
                if (ChatRoomManager.isFreeRoom() && getActivity() instanceof RoomFrameworkUI) {
                    if (((RoomFrameworkUI) getActivity()).getCurrentIndex() == targetIndex
                            && getUserVisibleHint()) {
                        GiftSpreadData spreadData = (GiftSpreadData) msg.obj;
                        if (spreadData != null) {
                            mDistributeGiftAnimator.startFall(spreadData, mDaodaoContentLayout);
                        }
                    }
                    break;
                }
                if (ChatRoomManager.isManagedRoom() && getActivity() instanceof MusicRoomFrameworkUI
                        && ((MusicRoomFrameworkUI) getActivity()).getCurrentIndex() == targetIndex
                        && getUserVisibleHint()) {
                    GiftSpreadData spreadData = (GiftSpreadData) msg.obj;
                    if (spreadData != null) {
                        mDistributeGiftAnimator.startFall(spreadData, mDaodaoContentLayout);
                    }
                }
                break;
            }

            case 40120205:
                hideAltMe();
                break;

            case 40120221:
                if (!stashMessage(msg, true)) {
                    showBestSpreadGift((Message2) msg.obj);
                }
                break;

            case 40120234:
                onClickAlt(msg.arg1, (String) msg.obj);
                break;

            case 40120238:
                if (!stashMessage(msg, true)) {
                    notifyDataSetChanged(false);
                }
                break;

            // These two cases pause and resume message handling. 40120239 unregisters everything
            // and waits for 40120242, which reruns initData, registers mMessages again and
            // unregisters itself.
            case 40120239:
                unregisterMessages(mMessages);
                registerMessages(40120242);
                break;

            case 40120242:
                initData();
                registerMessages(mMessages);
                unregisterMessages(40120242);
                break;

            case 40120267:
                mDaodaoLikeView.updateView();
                break;

            // Clears the queues, gives the adapter the current room's owner id, and reloads the
            // screen through initData.
            case 40120286:
                DaoDaoManager.clearQueues();
                mAdapter.setOwnerId(ChatRoomManager.getCurrentRoom().getOwnerId());
                initData();
                break;

            case 40120298: {
                int leftTime = msg.arg1;
                mRedPacketView.setCurrentTime(leftTime);
            }
            break;

            case 40120299: {
                // Gaining a red packet is allowed only when a pause controller exists and is
                // enabled.
                if (RoomUIManager.getPauseController() == null || !RoomUIManager.getPauseController().isEnabled()) {
                    mRedPacketView.setGainAble(false);
                } else {
                    mRedPacketView.setGainAble(true);
                }
            }
            break;

            case 40120305: {
                mRedPacketView.setVisibility(View.GONE);
            }
            break;

            case 40120321:
                // Updates the matching spread row and also removes any pending command tip.
                changeSpreadGift((SpreadGiftState) msg.obj);
                mSpreadCommandTipsLayout.setVisibility(View.GONE);
                mSpreadCommandTipsView.setText("");
                break;

            case 40120322: {
                String newTips = (String) msg.obj;

                // A non-empty tip is shown after 1000 ms together with the keyboard, but only when
                // the activity reports the right screen and the parent reports this list. The
                // casts assume a BaseRoomFrameworkActivity host and a RoomRightUI parent.
                if (!"".equals(newTips) && ((BaseRoomFrameworkActivity) getActivity()).isRightScreen() &&
                        ((RoomRightUI) getParentFragment()).isDaoDaoUI()) {
                    getHandler().postDelayed(() -> {
                        mInputBox.setSoftInputVisible(true);
                        mSpreadCommandTipsLayout.setVisibility(View.VISIBLE);
                        mSpreadCommandTipsView.setText(newTips);
                    }, 1000);
                } else {
                    mSpreadCommandTipsLayout.setVisibility(View.GONE);
                }
            }
            break;

            case 40120342:
                // A null member leaves the id list empty before it is handed to addRefer.
                BaseMember contributionRankingInfo = (MemberInfo) msg.obj;
                List<Integer> userIds = new ArrayList<>();
                if (contributionRankingInfo != null) {
                    userIds.add(contributionRankingInfo.getUserId());
                }
                ReferHelper.addRefer(mInputBox.getEditText(), mReferInfo, userIds, AppContext.getColor(R.color.white01), -1);
                break;

            case 40120344:
                notifyDataSetChanged(false);
                break;

            case 40120355:
                // Schedules runnable 300 ms ahead whatever the visibility, replacing any pending
                // run.
                getHandler().removeCallbacks(runnable);
                getHandler().postDelayed(runnable, 300);
                break;

            case 40120358:
                doAfterNotifySpreadState(msg);
                break;

            case 40120365:
                if (!stashMessage(msg, true)) {
                    showBestAllRoomMsg((AllRoomMsg) msg.obj);
                }
                break;

            case 40120412:
                hideNewMsgRemind();
                break;

            case 40150011: {
                GrabGiftEntity entity = (GrabGiftEntity) msg.obj;
                // Acts only when arg1 is 0, the shown flag is 1 or 4, and the entity's send time
                // is the current target. In each room type, a non-empty grab record opens the
                // result screen and an empty one opens the ready dialog.
                if (msg.arg1 == 0 && (entity.getShownFlag() == 1 || entity.getShownFlag() == 4)) {
                    int index = RtlUtils.isRTL() ? 0 : 2;
                    if (DaoDaoManager.isCurrentTarget(entity.getSendTime())) {
                        if (ChatRoomManager.isFreeRoom()) {
                            // The type check uses AppContext's current activity, while the index
                            // is read from this fragment's own activity.
                            if (AppContext.getCurrentActivity() instanceof RoomFrameworkUI
                                    && ((RoomFrameworkUI) getActivity()).getCurrentIndex() == index
                                    && getUserVisibleHint()) {
                                if (!entity.getGrabRecord().getRecords().isEmpty()) {
                                    SpreadGiftResultUI.startActivity(getActivity(), entity.getSpreadUserId(),
                                            entity.getSendTime(), entity.getPostscript(), entity.getGiftId());
                                    break;
                                }
                                ReadyGrabFlowerDialog.startActivity(getActivity(), entity.getSpreadUserId(),
                                        entity.getSendTime(), entity.getPostscript(), entity.getCurState(),
                                        entity.getShownFlag(), entity.getGiftId());
                            }
                            break;
                        }
                        if (ChatRoomManager.isSoloRoom()) {
                            if (AppContext.getCurrentActivity() instanceof AccompanyRoomFrameworkUI
                                    && (entity.getShownFlag() == 1 || entity.getShownFlag() == 4)
                                    && ((AccompanyRoomFrameworkUI) getActivity()).getCurrentIndex() == index
                                    && getUserVisibleHint()) {
                                if (!entity.getGrabRecord().getRecords().isEmpty()) {
                                    SpreadGiftResultUI.startActivity(getActivity(), entity.getSpreadUserId(),
                                            entity.getSendTime(), entity.getPostscript(), entity.getGiftId());
                                    break;
                                }
                                ReadyGrabFlowerDialog.startActivity(getActivity(), entity.getSpreadUserId(),
                                        entity.getSendTime(), entity.getPostscript(), entity.getCurState(),
                                        entity.getShownFlag(), entity.getGiftId());
                            }
                            break;
                        }
                        if (ChatRoomManager.isManagedRoom()
                                && AppContext.getCurrentActivity() instanceof MusicRoomFrameworkUI
                                && (entity.getShownFlag() == 1 || entity.getShownFlag() == 4)
                                && ((MusicRoomFrameworkUI) getActivity()).getCurrentIndex() == index
                                && getUserVisibleHint()) {
                            if (!entity.getGrabRecord().getRecords().isEmpty()) {
                                SpreadGiftResultUI.startActivity(getActivity(), entity.getSpreadUserId(),
                                        entity.getSendTime(), entity.getPostscript(), entity.getGiftId());
                                break;
                            }
                            ReadyGrabFlowerDialog.startActivity(getActivity(), entity.getSpreadUserId(),
                                    entity.getSendTime(), entity.getPostscript(), entity.getCurState(),
                                    entity.getShownFlag(), entity.getGiftId());
                        }
                    }
                }
                break;
            }

            case 40720003: {
                if (mMessageView != null) {
                    int count = msg.arg1;
                    // Only positive counts are passed on. onResume resets the count to 0.
                    if (count > 0) {
                        mMessageView.setMessageCount(count);
                    }
                }
                break;
            }

            default:
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mInputBox.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hide and show through a fragment transaction are handled here. onPause and onResume
        // handle only the case where the fragment is not hidden, so the two paths do not overlap.
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onFragmentInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onFragmentVisible();
        }
        // Each resume resets the message count view to 0.
        mMessageView.setMessageCount(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the input box's listeners when the fragment is destroyed.
        mInputBox.releaseListeners();
    }

    /**
     * Public so the host can ask the input box to consume back first. The result is whatever
     * handleBackPressed returns.
     */
    public boolean onBackPressed() {
        return mInputBox.handleBackPressed();
    }

    @Override
    public void sendEmoji(ShopItem emoticonPackageInfo) {
        if (!checkUserName()) {
            return;
        }
        // A true result from checkSendLimit stops the send.
        if (DaoDaoManager.checkSendLimit()) {
            return;
        }
        DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildEmojiMessage(emoticonPackageInfo));
    }

    @Override
    public void sendImage(String imagePath, int type) {
        if (!checkUserName()) {
            return;
        }
        // gif 直接复制后发送，其他图片先处理再发送
        if (ImageUtil.isGif(imagePath)) {
            String targetName = String.valueOf(System.currentTimeMillis());
            String targetPath = FilePaths.getDaodaoPicsPath() + "/" + targetName;
            FileUtils.copy(imagePath, targetPath);
            if (FileUtils.exists(targetPath)) {
                DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildFileMessage(targetName, targetPath));
            } else {
                showToast(R.string.message_decode_failed);
            }
        } else {
            // Other images are processed first. The result is copied to name "_L", the processed
            // file is deleted, and the "_L" copy is compressed to a JPEG at the plain name. The
            // image type returned by compression is sent with it. An empty path shows the
            // decode-failed toast.
            MessageUtils.uploadPhoto(imagePath, 0, (targetName, targetPath) -> {
                if (!TextUtils.isEmpty(targetPath)) {
                    String largeImagePath = FilePaths.getDaodaoPicsPath() + "/" + targetName + "_L";
                    FileUtils.copy(targetPath, largeImagePath);
                    FileUtils.delete(targetPath);
                    targetPath = FilePaths.getDaodaoPicsPath() + "/" + targetName;
                    int type1 = MessageUtils.compressImageToJpeg(largeImagePath, targetPath);
                    DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildImageMessage(type1, targetPath, targetName));
                } else {
                    showToast(R.string.message_decode_failed);
                }
            });
        }
    }

    @Override
    public void onSendKeywordsImage(String imageUrl, int width, int height) {
        // Keyword images are sent directly, without the name check or send limit used by the other
        // send paths.
        DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildCustomMessage(imageUrl, width, height));
    }

    @Override
    public void sendText(CharSequence messageContent) {
        if (!checkUserName()) {
            return;
        }
        if (DaoDaoManager.checkSendLimit()) {
            return;
        }
        String text;
        // Each valid mention span with a non-zero user id becomes an alt entry of type 1 in
        // pairData. A non-Editable input carries no mentions and keeps its line breaks.
        AltData pairData = new AltData();
        if (messageContent instanceof Editable) {
            Editable editable = (Editable) messageContent;
            MentionSpan[] spans = editable.getSpans(0, editable.length(), MentionSpan.class);
            if (spans != null) {
                for (MentionSpan span : spans) {
                    if (span.getUserId() != 0 && span.isValid()) {
                        AltData.AltEntry entry = new AltData.AltEntry();
                        entry.id = span.getUserId();
                        entry.name = span.getName();
                        entry.altType = 1;
                        pairData.addEntry(entry);
                    }
                }
            }
            text = MessageUtils.stripLineBreaks(editable.subSequence(0, editable.length()).toString());
        } else {
            text = messageContent.toString();
        }
        // Empty text after line breaks are stripped shows a toast and leaves the input untouched.
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.message_toast_content_empty);
            return;
        }
        // The input is cleared before the message is built and sent.
        mInputBox.getEditText().setText("");
        DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildAtMessage(text, pairData));

    }

    /**
     * Attaches the external mode view. Until this is called, mode text and red-dot updates are
     * skipped because those fields are null.
     */
    public void setDaoDaoStateView(@NonNull View stateView) {
        mMessageModeRedDot = stateView.findViewById(R.id.daodao_mode_red_dot);
        mMessageModeText = stateView.findViewById(R.id.daodao_mode);
        mMessageModeView = stateView;
        mMessageModeView.setOnClickListener(v -> showMessageModeMenu(v));
        updateMessageShowMode();
    }

    private View mVideoSwitcher;

    private void fullVideo() {
        MessageProxy.sendEmptyMessage(40122004);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result, so a down event is consumed only when the detector
        // reports it handled.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 用户头像点击事件的处理
     */
    @Override
    public void onClickAvatar(View v, int userId) {
        // Tapping your own avatar opens the friend home screen. Any other user gets the user menu
        // for the current room.
        if (MasterManager.isMaster(userId)) {
            FriendHomeUI.startActivity(requireContext(), userId, 0, 4, getClass().getSimpleName());
            return;
        }
        if (mHelper != null) {
            mHelper.showUserMenu(ChatRoomManager.getCurrentRoom(), userId);
        }
    }

    private void showBestAllRoomMsg(AllRoomMsg data) {
        mDaodaoTopView.bindRoomMsg(data);
    }

    private void showBestSpreadGift(Message2 data) {
        mDaodaoTopView.bindSpread(data);
    }

    /**
     * 在输入框中插入@用户
     */
    @Override
    public void onClickAlt(int targetId, String key) {
        // The refer watcher is switched off before the "@" is inserted, because ReferHelper binds this
        // input to open the selection list.
        ReferHelper.setEnabled(false);
        // An "@" is inserted at the cursor before addRefer adds the chosen user.
        mInputBox.getEditText().getText().insert(mInputBox.getEditText().getSelectionEnd(), "@");
        List<Integer> userIds = new ArrayList<>();
        userIds.add(targetId);
        ReferHelper.addRefer(mInputBox.getEditText(), mReferInfo, userIds, AppContext.getColor(R.color.white01), -1);
    }
}
