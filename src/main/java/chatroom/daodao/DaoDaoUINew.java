/*
 * Shows a chat room's message stream in a RecyclerView, with an input box for text, emoji, images
 * and @-mentions, and a top banner that picks a gift notice, a spread-gift message or both by coin
 * value. Events arrive as Message objects in handleMessage, subscribed by the int codes in
 * mMessages. Many of them either reload the list from DaoDaoManager's current queue or append one
 * item through addMessage. Appended items go into both mDataSource and a pending buffer, and a
 * posted runnable later diffs mDataSource into the adapter and decides whether to jump to the end
 * or show a new-message counter. Hidden, resume and pause callbacks toggle isFragmentVisible,
 * which gates that runnable, and register or unregister one extra code, while skin changes reach
 * the input box through LiveData.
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

import app.animation.RedEnvelopeRainAnimator;

import app.message.MessageBuilder;

import call.matchgame.widget.NotifySizeChangeRelativeLayout;

import giftutil.ContentChecker;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.common.widget.RedPacketView;
import chatroom.core.BaseRoomFrameworkActivity;
import chatroom.core.ReferSelectListUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.RoomRightUI;
import chatroom.core.UserMenuHelper;
import chatroom.core.viewmodels.RoomSkinViewModel;
import chatroom.core.widget.RoomMessageView;
import chatroom.daodao.adapter.DaoDaoAdapterNew;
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

import app.data.DiffListManager;

import app.event.GrabGiftEntity;
import app.event.SpreadGiftState;

import app.format.ChatExpressionStore;

import app.filter.SpanBlockFilter;

import friend.FriendHomeUI;

import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.widget.ReadyGrabFlowerDialog;

import gift2.GiftCache;

import home.widget.ByteLengthFilter;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import app.moment.MentionSpan;
import app.moment.MomentUser;

import app.message.data.AltData;
import app.message.data.GiftNotifyData;
import app.message.data.GiftSpreadData;
import app.message.data.Message2;
import app.message.data.ParcelableItem;

import app.message2.ImageSendCallback;
import app.message2.KeywordsImageCallback;
import app.message2.MessageUtils;

import app.model.AllRoomMsg;
import app.model.BaseMember;
import app.model.MemberInfo;

import org.jetbrains.annotations.NotNull;

import app.image3.PreviewRoomUtil;

import app.gift.ProductInfo;

import request.ChatRoomRequest;

import app.chatroom2.DaoDaoManager;

import app.settings.SettingsStore;

import app.ornament.ShopItem;

import app.skin.RoomSkinManager;

import backpack.lock.SkinConfig;

import app.common.FilePaths;

import skin.Skinnable;

import app.context.AppContext;
import app.context.FileUtils;

/**
 * The fragment itself is the callback target for the adapter, popup menu, input box and
 * keyword-image sender, so these interfaces are wired up by passing `this` in onCreate,
 * onCreateView and initData rather than through separate listener objects.
 */
public class DaoDaoUINew extends ProximitySensorFragment implements View.OnTouchListener, DaoDaoAdapterNew.AltClickListener, PopupMenu.OnItemClickListener2, ImageSendCallback, ChatInputBox.SendListener, DaoDaoAdapterNew.DialogStateListener, KeywordsImageCallback, Skinnable, DaoDaoAdapterNew.AvatarClickListener {
    /**
     * Set true by onFragmentVisible and false by onFragmentInvisible. addMessage only schedules
     * the flush runnable while this is true, so items arriving while the fragment is hidden or
     * paused wait in buffer until onFragmentVisible posts the runnable with no delay.
     */
    private boolean isFragmentVisible;
    private RecyclerView mRecyclerView;
    /**
     * Counter pill shown by the flush runnable when items arrive while the list is not at its end;
     * tapping it resets mNewMsgCount and jumps to the last item, but only when the data source has
     * at least one item.
     */
    private TextView mTvNewMsg;
    private ChatInputBox mInputBox;
    private View mVideoSwitcher;
    /**
     * Receives a count from code 40720003 (positive values only) and is reset to zero on every
     * onResume.
     */
    private RoomMessageView mMessageView;
    /**
     * Avatar of the sender of DaoDaoManager's last-sent message, loaded in showAltMe.
     */
    private WebImageProxyView mAltAvatar;
    /**
     * Banner shown while DaoDaoManager holds a last-sent message; hiding it also clears that
     * message in the manager.
     */
    private View mAltMeRootView;
    /**
     * Fed every touch on the list through onTouch; its listener is GestureListener.
     */
    private GestureDetector mGestureDetector;
    /**
     * Room sort index read once in onCreate and handed to the adapter; case 40120286 later gives
     * the adapter a fresh value read directly from the room, without updating this field.
     */
    private int mOwnerId;
    private DaodaoLikeView mDaodaoLikeView;
    //分享命令发送Tips
    private RelativeLayout mSpreadCommandTipsLayout;
    /**
     * Holds the pending tip text; an empty string means no tip, which is what the tips-layout
     * click handler and case 40120322 check for.
     */
    private TextView mSpreadCommandTipsView;
    private RelativeLayout mDaodaoContentLayout;
    /**
     * One animator instance reused for every falling-gift start in case 40120203, always drawing
     * into mDaodaoContentLayout.
     */
    private RedEnvelopeRainAnimator mDistributeGiftAnimator = new RedEnvelopeRainAnimator();
    /**
     * Items added since the last flush. They are also already in mDataSource, so the runnable uses
     * the buffer only to count arrivals and check who sent them, then clears it.
     */
    private List<ParcelableItem> buffer = new ArrayList<>();
    /**
     * Accumulates buffered counts while the list is away from its end; once it passes 100 the
     * runnable jumps to the end and resets it to zero.
     */
    private int mNewMsgCount = 0;
    /**
     * Data-source size captured when an adapter dialog opens, compared against the size when it
     * closes in dialogSate.
     */
    private int mLastSize;
    /**
     * Mention list shared with ReferHelper by the text watcher in initData, by onClickAlt and by
     * case 40120342, so all three edit the same entries.
     */
    private List<MomentUser> mReferInfo = new ArrayList<>();
    private UserMenuHelper mHelper;
    /**
     * Always a MessageDataSource, created in onCreate; the flush runnable casts it to call
     * trimIfOversized, so it must stay that subtype.
     */
    private DiffListManager<ParcelableItem> mDataSource;
    private DaoDaoAdapterNew mAdapter;
    private DaodaoTopView mDaodaoTopView;
    private RedPacketView mRedPacketView;
    final DisplayOptions mDisplayOptions = new DisplayOptions();

    /**
     * Configures the display options held by this fragment: animated images auto-play, images
     * scale with FIT_CENTER, and a placeholder drawable shows until the image loads.
     */
    public DaoDaoUINew() {
        mDisplayOptions.setAutoPlayAnimation(true);
        mDisplayOptions.setScaleType(DisplayScaleType.FIT_CENTER);
        mDisplayOptions.setPlaceholderImageResID(R.drawable.moment_default_pic);
    }

    /**
     * Caps the list by removing the oldest entries from the front. For example, at 301 items it
     * drops the first 200 and keeps the newest 101; at exactly 300 nothing is removed.
     */
    private static class MessageDataSource extends DiffListManager<ParcelableItem> {
        /**
         * Returns true only when it trimmed, so the runnable knows to re-diff the adapter and
         * scroll to the end.
         */
        public boolean trimIfOversized() {
            List<ParcelableItem> messages = getItems();
            if (messages.size() > 300) {
                messages.subList(0, 200).clear();
                return true;
            }
            return false;
        }
    }

    /**
     * Any touch-down on the list hides the soft keyboard, collapses the input box and moves focus
     * to the list; a double tap posts fullVideo after 200 ms.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            ActivityHelper.hideSoftInput(getActivity());
            mInputBox.resetAll();
            mRecyclerView.requestFocus();
            // Returning false lets onTouch return false for the down event, so the RecyclerView
            // still handles the gesture and can scroll.
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning true marks the double tap as consumed; the broadcast itself is posted 200
            // ms later on the fragment's handler.
            getHandler().postDelayed(() -> fullVideo(), 200);
            return true;
        }
    }

    /**
     * Broadcasts an empty message with this code and no payload; any reaction happens in whoever
     * registered it.
     */
    private void fullVideo() {
        MessageProxy.sendEmptyMessage(40122004);
    }

    private RedDotView mMessageModeRedDot;
    private TextView mMessageModeText;
    private View mMessageModeView;

    /**
     * Kept so the skin-manager observer in onAttach can look up the current view lifecycle owner;
     * its value is null while no view exists.
     */
    private LiveData<LifecycleOwner> viewLifecycleOwnerLiveData;

    /**
     * Observing with the view's lifecycle owner ties the subscription to the view, so it stops
     * when the view is destroyed. A null manager or a null skin LiveData means nothing is bound.
     */
    private void bindSkinLiveData(LifecycleOwner lifecycleOwner, @Nullable RoomSkinManager skin) {
        LiveData<SkinConfig> liveData = skin == null ? null : skin.getSkinConfigLiveData();
        if (liveData == null) return;
        liveData.observe(lifecycleOwner, this::applySkin);
    }

    /**
     * Skin binding has two paths. When a view lifecycle owner appears, the room info's skin is
     * bound; when the view model's skin manager changes, that manager is bound, but only if a view
     * owner exists. Both can bind, so applySkin may be fed from more than one source.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewLifecycleOwnerLiveData = getViewLifecycleOwnerLiveData();
        viewLifecycleOwnerLiveData.observe(this, lifecycleOwner -> {
            bindSkinLiveData(lifecycleOwner, RoomUIManager.getRoomInfo());
        });
        ViewModelProvider provider = new ViewModelProvider(this);
        RoomSkinViewModel skinViewModel = provider.get(RoomSkinViewModel.class);
        LiveData<RoomSkinManager> skinData = skinViewModel.getSkinManagerLiveData();
        skinData.observe(this, s -> {
            // Skin-manager updates that arrive before a view exists are dropped here; the
            // view-owner observer above does the first binding once the view is created.
            LifecycleOwner lifecycleOwner = viewLifecycleOwnerLiveData.getValue();
            if (lifecycleOwner == null) return;
            bindSkinLiveData(lifecycleOwner, s);
        });

    }

    /**
     * The mode indicator view is supplied from outside and must contain the red dot and text ids.
     * Until this runs, those fields are null, and updateMessageShowMode and updateMessageRedDot
     * skip them through their null checks.
     */
    public void setDaoDaoStateView(View view) {
        mMessageModeRedDot = view.findViewById(R.id.daodao_mode_red_dot);
        mMessageModeText = view.findViewById(R.id.daodao_mode);
        mMessageModeView = view;
        mMessageModeView.setOnClickListener(this::showMessageModeMenu);
        updateMessageShowMode();
    }

    /**
     * Builds a two-entry menu from the current mode: the first entry names the other mode and the
     * second clears everything. onItemClick later identifies the chosen entry by comparing its
     * text with the same string resources.
     */
    private void showMessageModeMenu(View view) {
        int mode = DaoDaoManager.getMode();
        String[] items = null;
        boolean[] checkable = null;
        switch (mode) {
            case 0:
                items = new String[]{getString(R.string.chat_room_daodao_mode_attention),
                        getString(R.string.vst_string_new_chat_room_daodao_clear_all)};
                // The first entry is flagged checkable in mode 0 when either count is positive;
                // for example, with mention count 0 and unread count 3 the flag is true.
                checkable = new boolean[]{(DaoDaoManager.getMentionCount() > 0 || DaoDaoManager.getUnreadCount() > 0), false};
                break;
            case 2:
                items = new String[]{getString(R.string.vst_string_chat_room_daodao_mode_all),
                        getString(R.string.vst_string_new_chat_room_daodao_clear_all)};
                checkable = new boolean[]{false, false};
                break;
            default:
                break;
        }

        PopupMenu menu = new PopupMenu(view.getContext(), items, checkable);
        menu.setOnItemClickListener(this);
        menu.showAnchoredTo(view);

    }

    /**
     * The adapter and data source are built here, before any view exists, so onCreateView and
     * handleMessage can use them. ChatRoomManager.getCurrentRoom() is dereferenced without a
     * check, so a current room must exist when the fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new UserMenuHelper(this);
        mOwnerId = ChatRoomManager.getCurrentRoom().getRoomSortIndex();
        mAdapter = new DaoDaoAdapterNew(getActivity(), mOwnerId);
        mAdapter.setAvatarClickListener(this);
        mDataSource = new MessageDataSource();
        mAdapter.setAltClickListener(this);
        mAdapter.setDialogStateListener(this);
    }

    /**
     * Inflates the layout and wires all views and listeners, then calls initData and registers the
     * message codes last, so no handler runs before the views it touches are assigned.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_daodao, container, false);
        mDaodaoContentLayout = (RelativeLayout) rootView;
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.daodao_listview);
        mTvNewMsg = rootView.findViewById(R.id.tv_new_msg);
        // Acts only when the list has items; otherwise the pill stays as it is.
        mTvNewMsg.setOnClickListener(v -> {
            if (mDataSource.size() > 0) {
                mTvNewMsg.setVisibility(View.GONE);
                mNewMsgCount = 0;
                notifyDataSetChanged(true);
            }
        });
        mInputBox = rootView.findViewById(R.id.daodao_input_box);
        mDaodaoTopView = rootView.findViewById(R.id.daodao_top_view);
        mMessageView = rootView.findViewById(R.id.chat_room_message_view);
        mAltMeRootView = rootView.findViewById(R.id.layout_alt);
        mAltAvatar = rootView.findViewById(R.id.alt_avatar);

        mDaodaoLikeView = (DaodaoLikeView) rootView.findViewById(R.id.daodao_like);
        mDaodaoLikeView.setVisibility(View.GONE);//屏蔽点赞，不显示
        // The like view starts with the interval and the remaining countdown read from
        // RoomUIManager.
        mDaodaoLikeView.setLikeInterval(RoomUIManager.getLikeInterval());
        mRedPacketView = (RedPacketView) rootView.findViewById(R.id.daodao_red_packet);
        mDaodaoLikeView.setProgress(RoomUIManager.getLikeCountdown());
        mDaodaoLikeView.setOnClickListener(new OnSingleClickListener(2000) {
            @Override
            public void onSingleClick(View v) {
                if (RoomUIManager.canLike()) {
                    // When the current user's id equals the room's sort index and the room prefs
                    // are open, the tips flag is set once, before the like animation and the
                    // praise request.
                    if (MasterManager.getMasterId() == ChatRoomManager.getCurrentRoom().getRoomSortIndex()){
                        if (RoomUIManager.getRoomPrefs().isOpen() && !SettingsStore.isRoomOwnerThumbUpFlowerTips()){
                            SettingsStore.setRoomOwnerThumbUpFlowerTips(true);
                        }
                    }
                    mDaodaoLikeView.restartFadeOutAnimation();
                    ChatRoomRequest.chatroomPraise();
                } else {
                    String msg;
                    // Splits the countdown seconds for the toast; for example, 125 gives 2 minutes
                    // and 5 seconds.
                    int remainingMinute = RoomUIManager.getLikeCountdown() / 60;
                    int remainingSeconds = RoomUIManager.getLikeCountdown() % 60;
                    if (RoomUIManager.getRoomPrefs().isOpen()){
                        msg = AppContext.getAppContext().getString(R.string.chat_room_like_interval_tips_open, remainingMinute, remainingSeconds);
                    }else {
                        msg = AppContext.getAppContext().getString(R.string.chat_room_like_interval_tips_close, remainingMinute, remainingSeconds);
                    }
                    showToast(msg);
                }
            }
        });
        // Declared final because the size-change listener below also uses it to reposition the
        // last item.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, notifyItemChanged (used for spread-gift state updates)
        // rebinds the row in place instead of cross-fading; moves and changes are also kept short.
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setMoveDuration(50);
        itemAnimator.setChangeDuration(120);
        mRecyclerView.setItemAnimator(itemAnimator);

        ViewHelper.disableOverScrollMode(mRecyclerView);

        mSpreadCommandTipsLayout = rootView.findViewById(R.id.daodao_spread_command_tips_layout);
        mSpreadCommandTipsView = rootView.findViewById(R.id.daodao_spread_command_tips);
        // Tapping the tip hides it, copies its text into the input box with the cursor at the end,
        // and empties the stored tip so a later tap inserts nothing.
        mSpreadCommandTipsLayout.setOnClickListener(v -> {
            mSpreadCommandTipsLayout.setVisibility(View.GONE);
            String tips = mSpreadCommandTipsView.getText().toString();
            if (!"".equals(tips)) {
                mInputBox.getEditText().setText(tips);
                mInputBox.getEditText().setSelection(tips.length());
                mSpreadCommandTipsView.setText("");
            }
        });

        // 300字节限制
        ByteLengthFilter byteLengthFilter = new ByteLengthFilter(300, () -> {
            showToast(getString(R.string.vst_string_normal_msg_text_beyond_max_byte, "300"));
        });

        // Limits the input box to one image per send.
        mInputBox.setMaxImageCount(1);
        mInputBox.getSendMsgView().setBackgroundResource(R.drawable.bg_chat_input_daodao_send_selector);
        mInputBox.getEditText().setHint(R.string.vst_string_cp_input_content);
        mInputBox.getEditText().setHintTextColor(getResources().getColor(R.color.white));
        mInputBox.getEditText().setTextColor(getResources().getColor(R.color.white));
        // setFilters replaces any filters already on the EditText, so the byte limit and span
        // blocking are the only input filters; initData adds a second 300-byte check after every
        // text change.
        mInputBox.getEditText().setFilters(new InputFilter[]{byteLengthFilter, new SpanBlockFilter()});
        mInputBox.getEmojiEditText().setBackgroundResource(R.drawable.bg_daodao_input_edittext);
        mInputBox.getInputBoxRootView().setBackgroundColor(getResources().getColor(R.color.full_transparent));
        mInputBox.setOnKeywordsImageSendListener(this);

        mVideoSwitcher = rootView.findViewById(R.id.video_switch_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoSwitcher.getLayoutParams();
        // Only the top margin grows, by the status-bar margin dimension; the other margins are
        // kept as laid out.
        params.setMargins(params.leftMargin, params.topMargin + getResources().getDimensionPixelSize(R.dimen.video_kitkat_status_bar_margin_top),
                params.rightMargin, params.bottomMargin);
        mVideoSwitcher.setLayoutParams(params);
        mVideoSwitcher.setOnClickListener(v -> {
            MessageProxy.sendEmptyMessage(40122012);
        });
        mInputBox.setOnSendImageListener(this);
        mInputBox.setOnSendListener(this);

        NotifySizeChangeRelativeLayout layoutNotifySizeChange = rootView.findViewById(R.id.layout_notify_size_change);
        // On any size change the list is re-diffed and scrolled to the end if it has data. A width
        // change stops there. A height-only change then places the last item with an offset of
        // minus the height difference; for example, h 1200 and oldh 1800 give an offset of -600
        // px.
        layoutNotifySizeChange.setOnSizeChangedListener((w, h, oldw, oldh) -> {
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

        mRecyclerView.setOnTouchListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE)
                    return;
                notifyDataSetChanged(false);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findLastCompletelyVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    MessageProxy.sendEmptyMessage(40120412);
                }
            }
        });

        // Builds the detector used by onTouch; it needs the activity context, so it is created
        // here rather than in the constructor.
        mGestureDetector = new GestureDetector(getActivity(), new GestureListener());
        initData();
        registerMessages(mMessages);
        return rootView;
    }


    /**
     * Codes this fragment subscribes to while its view exists. 40120242 and 40150011 are absent on
     * purpose of the logic below: the first is registered only after 40120239, the second only
     * while the fragment is visible.
     */
    private int[] mMessages = {
            40120065, 40120064, 40120074, 40120099, 40120118, 40120201, 40120200, 40150011, 40120221,
            40120061, 40120062, 40120007, 40120008, 40120010, 40120234, 40120238, 40120009, 40120005, 40120239,
            40120108, 40120109, 40120203, 40120205, 40120267, 40120286, 40070016, 40120342, 40120298, 40120299,
            40120305, 40120306, 40120412, 40120321, 40120322, 40120344, 40720003, 40120355, 40120358, 40120016,
            40120365
    };

    /**
     * Every path returns false, including the early returns in case 40120118.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        final int what = msg.what;
        switch (what) {
            case 40070016: {
                // Skips the preview unless a view was passed and both the activity and this
                // fragment are visible; msg.obj must be a WebImageProxyView whose tag is a
                // Message2.
                if (msg.obj == null || !baseAtyVisible() || !isVisible()) {
                    break;
                }
                Message2 tag = (Message2) ((WebImageProxyView) msg.obj).getTag();
                // The lambda maps a message id to the attached list row tagged with that item, or
                // null when no such row is found, so the preview can animate from the row only
                // when it is on screen.
                PreviewRoomUtil.INSTANCE.previewRoomImages(requireContext(), tag, mAdapter.getItems(), messageId -> {
                    for (ParcelableItem item : mAdapter.getItems()) {
                        if (item.getSeqId() == messageId) {
                            return mRecyclerView.findViewWithTag(item);
                        }
                    }
                    return null;
                }, ViewHelper.dp2px(32.0F));
                break;
            }
            case 40120005:
            case 40120007:
            case 40120008:
            case 40120009:
            case 40120010:
            case 40120062:
            case 40120108:
            case 40120109:
                // Each stash-guarded case does its work only when stashMessage returns false.
                if (!stashMessage(msg, true)) {
                    // Plays the praise effect with a value computed by ChatRoomManager from its
                    // current reading.
                    mDaodaoLikeView.showPraise(ChatRoomManager.computeVolumeDelta(ChatRoomManager.getTalriLix()));
                }
                break;
            case 40120016:
                if (null != mHelper) {
                    mHelper.dismissMenu();
                }
                break;
            case 40120061:
                if (!stashMessage(msg, true))
                    mDaodaoLikeView.setProgress(msg.arg1);
                break;
            case 40120064:
                refreshMessageList(false);
                break;
            case 40120065:
                // Forwards an activity result carried in the message (arg1 request code, arg2
                // result code, obj intent) to onActivityResult, which hands it to the input box.
                onActivityResult(msg.arg1, msg.arg2, (Intent) msg.obj);
                break;
            case 40120074:
                if (!stashMessage(msg, true))
                    refreshMessageList(true);
                break;
            case 40120099:
                if (!stashMessage(msg, true))
                    showBestGift();
                break;
            case 40120118:
                // In mode 0 every item is added. In mode 2 only items whose AltData has at least
                // one entry are added, while a null item or one without AltData returns false at
                // once. Other modes only refresh the red dot.
                updateMessageRedDot();
                if (DaoDaoManager.getMode() == 0)
                    addMessage((ParcelableItem) msg.obj);
                else if (DaoDaoManager.getMode() == 2) {
                    ParcelableItem item = (ParcelableItem) msg.obj;
                    if (item == null)
                        return false;
                    AltData altData = item.findData(AltData.class);
                    if (altData == null) return false;
                    else if (!altData.getEntries().isEmpty())
                        addMessage((ParcelableItem) msg.obj);
                }
                break;
            case 40120200:
                showAltMe(DaoDaoManager.getLastSentMessage());
                break;
            case 40120201:
                // The red dot refreshes in any mode, but the item is appended only in mode 2.
                updateMessageRedDot();
                if (DaoDaoManager.getMode() == 2) {
                    addMessage((ParcelableItem) msg.obj);
                }
                break;
            case 40120203:
                // The same check repeats for three room kinds: the falling-gift animation starts
                // only when the host activity's current page index matches this fragment's page (0
                // in RTL, 2 otherwise) and the fragment is user-visible.
                if (ChatRoomManager.isSoloRoom() && getActivity() instanceof AccompanyRoomFrameworkUI) {
                    int index = RtlUtils.isRTL() ? 0 : 2;
                    boolean isDaoDao = (((AccompanyRoomFrameworkUI) getActivity()).getCurrentIndex() == index);
                    if (isDaoDao) {
                        if (getUserVisibleHint()) {
                            GiftSpreadData distributeGiftEntity = (GiftSpreadData) msg.obj;
                            if (distributeGiftEntity != null) {
                                mDistributeGiftAnimator.startFall(distributeGiftEntity, mDaodaoContentLayout);
                            }
                        }
                    }
                } else if (ChatRoomManager.isFreeRoom() && getActivity() instanceof RoomFrameworkUI) {
                    int index = RtlUtils.isRTL() ? 0 : 2;
                    boolean isDaoDao = (((RoomFrameworkUI) getActivity()).getCurrentIndex() == index);
                    if (isDaoDao) {
                        if (getUserVisibleHint()) {
                            GiftSpreadData mGiftSpreadData = (GiftSpreadData) msg.obj;
                            if (mGiftSpreadData != null) {
                                mDistributeGiftAnimator.startFall(mGiftSpreadData, mDaodaoContentLayout);
                            }
                        }
                    }
                } else if (ChatRoomManager.isManagedRoom() && getActivity() instanceof MusicRoomFrameworkUI) {
                    int index = RtlUtils.isRTL() ? 0 : 2;
                    boolean isDaoDao = (((MusicRoomFrameworkUI) getActivity()).getCurrentIndex() == index);
                    if (isDaoDao) {
                        if (getUserVisibleHint()) {
                            GiftSpreadData mGiftSpreadData = (GiftSpreadData) msg.obj;
                            if (mGiftSpreadData != null) {
                                mDistributeGiftAnimator.startFall(mGiftSpreadData, mDaodaoContentLayout);
                            }
                        }
                    }
                }
                break;
            case 40120205:
                hideAltMe();
                break;
            case 40120221:
                if (!stashMessage(msg, true))
                    showBestSpreadGift((Message2) msg.obj);
                break;
            case 40120234://点击ALT头像
                onClickAlt(msg.arg1, (String) msg.obj);
                break;
            case 40120238:
                if (!stashMessage(msg, true))
                    notifyDataSetChanged(false);
                break;
            case 40120239:
                // Mutes all regular codes and listens only for 40120242; when that arrives,
                // initData runs, the regular codes come back and 40120242 is dropped again.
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
            case 40120286://清空队列
                DaoDaoManager.clearQueues();
                // Gives the adapter the room sort index read again from the current room before
                // the list is rebuilt from the cleared queues.
                mAdapter.setRoomMasterId(ChatRoomManager.getCurrentRoom().getRoomSortIndex());
                initData();
                break;
            case 40120298:
                mRedPacketView.setCurrentTime(msg.arg1);
                break;
            case 40120299:
                // Red packets count as gainable only when a pause controller exists and reports
                // enabled.
                mRedPacketView.setGainAble(RoomUIManager.getPauseController() != null && RoomUIManager.getPauseController().isEnabled());
                break;
            case 40120305:
                mRedPacketView.setVisibility(View.GONE);
                break;
            case 40120321:
                // Any pending spread-command tip is discarded along with the state change.
                changeSpreadGift((SpreadGiftState) msg.obj);
                mSpreadCommandTipsLayout.setVisibility(View.GONE);
                mSpreadCommandTipsView.setText("");
                break;
            case 40120322:
                final String tips = (String) msg.obj;
                // Shows the tip only for non-empty text while the activity reports the right
                // screen and the parent reports the DaoDao page; the casts require a
                // BaseRoomFrameworkActivity host and a RoomRightUI parent. After 1000 ms the
                // keyboard opens and the tip appears.
                if (!"".equals(tips) && ((BaseRoomFrameworkActivity) getActivity()).isRightScreen()
                        && ((RoomRightUI) getParentFragment()).isDaoDaoUI()) {
                    getHandler().postDelayed(() -> {
                        mInputBox.setSoftInputVisible(true);
                        mSpreadCommandTipsLayout.setVisibility(View.VISIBLE);
                        mSpreadCommandTipsView.setText(tips);
                    }, 1000);
                } else {
                    mSpreadCommandTipsLayout.setVisibility(View.GONE);
                }
                break;
            case 40120342: {
                // A null member yields an empty id list, which is still passed to addRefer.
                BaseMember member = (MemberInfo) msg.obj;
                List<Integer> referIds = new ArrayList<>();
                if (member != null) {
                    referIds.add(member.getUserId());
                }
                ReferHelper.addRefer(mInputBox.getEditText(), mReferInfo, referIds, AppContext.getColor(R.color.white01), -1);
                break;
            }
            case 40120344:
                notifyDataSetChanged(false);
                break;
            case 40120355:
                // Removing before posting means several of these within 300 ms lead to a single
                // flush.
                getHandler().removeCallbacks(runnable);
                getHandler().postDelayed(runnable, 300);
                break;
            case 40120358:
                doAfterNotifySpreadState(msg);
                break;
            case 40120365:
                if (!stashMessage(msg, true))
                    showBestAllRoomMsg((AllRoomMsg) msg.obj);
                break;
            case 40120412:
                hideNewMsgRemind();
                break;
            case 40150011:
                // Acts only when arg1 is 0, the shown flag is 1 or 4 and the entity's send time is
                // DaoDaoManager's current target. It then opens the result screen if grab records
                // exist, or the ready dialog if they do not. This code is registered only while
                // the fragment is visible.
                GrabGiftEntity grabRedPacketRainEntity = (GrabGiftEntity) msg.obj;
                if (msg.arg1 == 0) {
                    if (grabRedPacketRainEntity.getShownFlag() == 1 || grabRedPacketRainEntity.getShownFlag() == 4) {
                        int index = RtlUtils.isRTL() ? 0 : 2;
                        if (DaoDaoManager.isCurrentTarget(grabRedPacketRainEntity.getSendTime())) {
                            if (ChatRoomManager.isFreeRoom()) {
                                // The type check is on the top activity, but the page index is
                                // read from this fragment's own activity.
                                if (AppContext.getTopActivity() instanceof RoomFrameworkUI && ((RoomFrameworkUI) getActivity()).getCurrentIndex() == index) {
                                    if (getUserVisibleHint()) {
                                        if (!grabRedPacketRainEntity.getGrabRecord().getRecords().isEmpty()) //有领取记录
                                            SpreadGiftResultUI.startActivity(getActivity(), grabRedPacketRainEntity.getSpreadUserId(), grabRedPacketRainEntity.getSendTime(), grabRedPacketRainEntity.getPostscript(), grabRedPacketRainEntity.getGiftId());
                                        else {
                                            ReadyGrabFlowerDialog.startActivity(getActivity(), grabRedPacketRainEntity.getSpreadUserId(), grabRedPacketRainEntity.getSendTime(), grabRedPacketRainEntity.getPostscript(), grabRedPacketRainEntity.getCurState(), grabRedPacketRainEntity.getShownFlag(), grabRedPacketRainEntity.getGiftId());
                                        }
                                    }
                                }
                            } else if (ChatRoomManager.isSoloRoom()) {
                                if (AppContext.getTopActivity() instanceof AccompanyRoomFrameworkUI && (grabRedPacketRainEntity.getShownFlag() == 1 || grabRedPacketRainEntity.getShownFlag() == 4)) {
                                    if (((AccompanyRoomFrameworkUI) getActivity()).getCurrentIndex() == index) {
                                        if (getUserVisibleHint()) {
                                            if (!grabRedPacketRainEntity.getGrabRecord().getRecords().isEmpty()) //有领取记录
                                                SpreadGiftResultUI.startActivity(getActivity(), grabRedPacketRainEntity.getSpreadUserId(), grabRedPacketRainEntity.getSendTime(), grabRedPacketRainEntity.getPostscript(), grabRedPacketRainEntity.getGiftId());
                                            else {
                                                ReadyGrabFlowerDialog.startActivity(getActivity(), grabRedPacketRainEntity.getSpreadUserId(), grabRedPacketRainEntity.getSendTime(), grabRedPacketRainEntity.getPostscript(), grabRedPacketRainEntity.getCurState(), grabRedPacketRainEntity.getShownFlag(), grabRedPacketRainEntity.getGiftId());
                                            }
                                        }
                                    }
                                }
                            } else if (ChatRoomManager.isManagedRoom()) {
                                if (AppContext.getTopActivity() instanceof MusicRoomFrameworkUI && (grabRedPacketRainEntity.getShownFlag() == 1 || grabRedPacketRainEntity.getShownFlag() == 4)) {
                                    if (((MusicRoomFrameworkUI) getActivity()).getCurrentIndex() == index) {
                                        if (getUserVisibleHint()) {
                                            if (!grabRedPacketRainEntity.getGrabRecord().getRecords().isEmpty()) //有领取记录
                                                SpreadGiftResultUI.startActivity(getActivity(), grabRedPacketRainEntity.getSpreadUserId(), grabRedPacketRainEntity.getSendTime(), grabRedPacketRainEntity.getPostscript(), grabRedPacketRainEntity.getGiftId());
                                            else {
                                                ReadyGrabFlowerDialog.startActivity(getActivity(), grabRedPacketRainEntity.getSpreadUserId(), grabRedPacketRainEntity.getSendTime(), grabRedPacketRainEntity.getPostscript(), grabRedPacketRainEntity.getCurState(), grabRedPacketRainEntity.getShownFlag(), grabRedPacketRainEntity.getGiftId());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 40720003:
                // Only positive counts are applied; zero or negative values leave the view
                // unchanged.
                if (mMessageView != null && msg.arg1 > 0)
                    mMessageView.setMessageCount(msg.arg1);
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Finds the first item whose spread data has type 4 and a matching gift session id, stores the
     * new state through setVersion, and redraws only that row; later matches are not touched.
     */
    private void changeSpreadGift(SpreadGiftState spreadGiftState) {
        if (spreadGiftState == null) return;
        List<ParcelableItem> items = mAdapter.getItems();
        if (items.isEmpty()) return;
        for (int i = 0; i < items.size(); i++) {
            ParcelableItem parcelableItem = items.get(i);
            if (parcelableItem == null) continue;
            GiftSpreadData giftSpreadData = parcelableItem.findData(GiftSpreadData.class);
            if (giftSpreadData != null && giftSpreadData.getSpreadType() == 4 && giftSpreadData.getGiftSpreadId() == spreadGiftState.getGiftSessionId()) {
                giftSpreadData.setVersion(spreadGiftState.getState());
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * arg1 is a list position, obj a boxed long spread id, and arg2 a gift total where -1 means
     * keep the current total. The position must be smaller than the item count; for example,
     * position 5 with 5 items does nothing.
     */
    private void doAfterNotifySpreadState(Message msg) {
        int position = msg.arg1;
        long spreadGiftId = (long) msg.obj;
        int num = msg.arg2;
        // Nothing is marked unless the row at that position still carries the same spread id, so a
        // shifted list leaves other rows untouched.
        if (mAdapter.getItems() != null && mAdapter.getItems().size() > position) {
            ParcelableItem parcelableItem = mAdapter.getItems().get(position);
            GiftSpreadData data = parcelableItem.findData(GiftSpreadData.class);
            if (data != null) {
                if (data.getGiftSpreadId() == spreadGiftId) {
                    data.markFinished();
                    if (num != -1) {
                        data.setTotalGifts(num);
                    }
                    mAdapter.notifyItemChanged(position);
                }
            }

        }
    }

    /**
     * Tapping the banner first re-diffs so the message is in the adapter, then scrolls to its
     * newest matching position, hides the banner and, if that position is the last row, hides the
     * new-message pill.
     */
    private void showAltMe(ParcelableItem message) {
        if (message == null) return;
        mAltMeRootView.setVisibility(View.VISIBLE);
        mAltMeRootView.setOnClickListener(v -> {
            notifyDataSetChanged(false);
            List<ParcelableItem> items = mAdapter.getItems();
            int position = findAltPosition(message, items);
            if (position > -1) {
                mRecyclerView.scrollToPosition(position);
            }
            hideAltMe();
            if (position == mAdapter.getItemCount() - 1) {
                mTvNewMsg.setVisibility(View.GONE);
            }
        });
        ImageLoader2.getInstance().displayAvatar(message.getUserId(), mAltAvatar, "xxs");
    }

    /**
     * Searches from the end so the newest equal item wins; returns -1 for a null message or when
     * there is no match.
     */
    private int findAltPosition(ParcelableItem message, List<ParcelableItem> items) {
        if (message == null) return -1;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (message.equals(items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clearing the last-sent message in the manager stops initData from showing the banner again.
     */
    private void hideAltMe() {
        mAltMeRootView.setVisibility(View.GONE);
        DaoDaoManager.clearLastSent();
    }

    /**
     * Resets the counter together with the pill so the next flush starts counting from zero.
     */
    private void hideNewMsgRemind() {
        mNewMsgCount = 0;
        mTvNewMsg.setVisibility(View.GONE);
    }

    /**
     * Runs from onCreateView and again from cases 40120242 and 40120286: sets the toolbar items by
     * owner status, reloads the list, picks the top banner, updates the mode label, shows or hides
     * the alt banner, then attaches the text listeners.
     */
    private void initData() {
        mInputBox.setFunctionVisibility(ChatExpressionStore.getToolbarItemIds(
                ChatRoomManager.isRoomOwner(MasterManager.getMasterId()), true));
        refreshMessageList(false);
        checkAndShowTopView();
        updateMessageShowMode();
        ParcelableItem message = DaoDaoManager.getLastSentMessage();
        if (message == null) {
            hideAltMe();
        } else {
            showAltMe(message);
        }
        // When the mention watcher fires, ReferSelectListUI opens with from_type 1, unless that
        // activity is already running.
        ReferHelper.addTextWatcher(mInputBox.getEditText(), mReferInfo, con -> {
            if(ActivityHelper.isActivityRunning(getContext(),ReferSelectListUI.class.getName())){
                return;
            }
            Intent intent = new Intent(getContext(), ReferSelectListUI.class);
            intent.putExtra("from_type", 1);
            startActivity(intent);
        });
        mInputBox.setOnTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // After every change the text is limited to 300 bytes, with a toast when it had to
                // be cut.
                ByteLengthFilter.limitText(mInputBox.getEditText(), 300, () -> showMaxByteToast());
            }
        });
        mDaodaoTopView.setOnClickAvatarListener(this);
    }

    private void showMaxByteToast() {
        showToast(getString(R.string.vst_string_normal_msg_text_beyond_max_byte, "300"));
    }

    /**
     * Resets the input box and stops listening for grab events, so they are not acted on while
     * hidden.
     */
    private void onFragmentInvisible() {
        isFragmentVisible = false;
        mInputBox.resetAll();
        unregisterMessages(40150011);
    }

    private void onFragmentVisible() {
        isFragmentVisible = true;
        // Flushes anything buffered while hidden immediately; nothing is posted when the buffer is
        // empty.
        showMessagePostDelayed(0);
        registerMessages(40150011);
    }

    /**
     * Replaces the data source with a snapshot of the manager's current queue; a null queue gives
     * an empty list, which is then diffed into the adapter.
     */
    private void refreshMessageList(boolean forceScrollToEnd) {
        Queue<ParcelableItem> queue = DaoDaoManager.getCurrentQueue();
        mDataSource.clear();
        if (queue != null)
            mDataSource.addAll(queue);
        notifyDataSetChanged(forceScrollToEnd);
    }

    /**
     * Diffs the data source into the adapter, then optionally jumps to the adapter's last
     * position.
     */
    private void notifyDataSetChanged(boolean forceScrollToEnd) {
        mDataSource.refresh(mAdapter);
        if (forceScrollToEnd) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Binds the RoomUIManager's current gift notice, which may be null, into the top view.
     */
    private void showBestGift() {
        GiftNotifyData giftNotifyData = RoomUIManager.getCurrentMessage();
        mDaodaoTopView.bindGift(giftNotifyData);
    }

    private void showBestAllRoomMsg(AllRoomMsg roomMsg) {
        mDaodaoTopView.bindRoomMsg(roomMsg);
    }

    private void showBestSpreadGift(Message2 spreadGiftState) {
        mDaodaoTopView.bindSpread(spreadGiftState);
    }

    /**
     * Spread coins are the gift count for red gifts, count times the cached price for other gifts,
     * or the plain count when no price is cached. For example, price 10 and count 5 give 50;
     * against a notice worth 30, only the spread banner is shown. Equal values, including both 0,
     * bind both, the gift first.
     */
    private void checkAndShowTopView() {
        Message2 giftSpreadMessage = DaoDaoManager.getPendingMessage();
        int spreadCoins = 0;
        int giftCoins = 0;
        if (giftSpreadMessage != null) {
            GiftSpreadData giftSpreadData = giftSpreadMessage.findData(GiftSpreadData.class);
            if (giftSpreadData != null) {
                if (ContentChecker.isRedGift(giftSpreadData.getGiftId())) {
                    spreadCoins = giftSpreadData.getGiftNum();
                } else {
                    ProductInfo productInfo = GiftCache.getGiftInfoCached(giftSpreadData.getGiftId());
                    if (productInfo != null) {
                        int price = productInfo.getPrice();
                        spreadCoins = price * giftSpreadData.getGiftNum();
                    } else {
                        spreadCoins = giftSpreadData.getGiftNum();
                    }
                }
            }
        }

        GiftNotifyData giftNotifyData = RoomUIManager.getCurrentMessage();
        if (giftNotifyData != null) {
            giftCoins = giftNotifyData.getProductCoin();
        }
        if (spreadCoins > giftCoins) {
            showBestSpreadGift(giftSpreadMessage);
        } else if (spreadCoins < giftCoins) {
            showBestGift();
        } else {//都显示
            showBestGift();
            showBestSpreadGift(giftSpreadMessage);
        }
    }


    /**
     * Returns false and shows a toast when the user's name is flagged illegal; every send path
     * checks this first.
     */
    public boolean checkUserName() {
        boolean isNameLegal = MasterManager.getMaster().isNameIsLegal();
        if (!isNameLegal) {
            showToast(R.string.vst_string_common_username_illegal);
        }
        return isNameLegal;
    }

    /**
     * A no-op on an empty buffer; otherwise any pending flush is replaced by one at the new delay.
     */
    private void showMessagePostDelayed(long delayed) {
        if (buffer.size() > 0) {
            getHandler().removeCallbacks(runnable);
            getHandler().postDelayed(runnable, delayed);
        }
    }

    /**
     * fromMe stays true only if every non-null buffered item has io type 0, and an empty buffer
     * leaves it true. With the last visible row at 40, 3 buffered items and 44 items in all, last
     * is 43 and equals myLast, so the list jumps to the end. With the last visible row at 30, last
     * is 33, the counter grows by 3 and the pill shows.
     */
    private final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            boolean fromMe = true;
            // 处理buffer里的数据
            for (ParcelableItem parcelableItem : buffer) {
                if (parcelableItem != null) {
                    fromMe &= parcelableItem.getIoType() == 0;
                }
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int last = layoutManager.findLastVisibleItemPosition() + buffer.size();
            int myLast = mDataSource.size() - 1;
            if (last == myLast || fromMe) {
                notifyDataSetChanged(true);
            } else {
                mNewMsgCount += buffer.size();
                // More than 100 unseen items drop the pill and jump to the end instead of growing
                // the count.
                if (mNewMsgCount > 100) {
                    mTvNewMsg.setVisibility(View.GONE);
                    mNewMsgCount = 0;
                    notifyDataSetChanged(true);
                } else if (mDataSource.size() == 0 && last == 0) {
                    mTvNewMsg.setVisibility(View.GONE);
                } else {
                    mTvNewMsg.setVisibility(View.VISIBLE);
                }
            }
            // Trimming runs after the scroll decision and before the buffer is cleared, so the
            // counts above use the untrimmed size.
            if (((MessageDataSource) mDataSource).trimIfOversized()) {
                notifyDataSetChanged(true);
            }
            buffer.clear();
        }
    };

    /**
     * Null items are ignored. The item joins both lists at once, but the adapter only sees it on
     * the next flush, 300 ms after the latest arrival while visible, or when the fragment next
     * becomes visible.
     */
    void addMessage(ParcelableItem item) {
        if (item == null)
            return;
        buffer.add(item);
        mDataSource.add(item);
        if (isFragmentVisible) {
            showMessagePostDelayed(300);
        }
    }

    /**
     * Returns true only when the input box consumed the back press.
     */
    public boolean onBackPressed() {
        if (mInputBox.handleBackPressed()) {
            return true;
        }
        return false;
    }

    /**
     * The same visible and invisible handlers serve hide/show and resume/pause, so both paths set
     * the flag and the grab-event registration the same way.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden)
            onFragmentInvisible();
        else
            onFragmentVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment that resumes stays invisible; the message count view is reset either
        // way.
        if (!isHidden())
            onFragmentVisible();
        mMessageView.setMessageCount(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a shown fragment runs the invisible handler on pause, because a hidden one already
        // did when it was hidden.
        if (!isHidden())
            onFragmentInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the input box drop the listeners it holds when the fragment is destroyed.
        mInputBox.releaseListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mInputBox.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickAlt(int userId, String userName) {
        ReferHelper.setEnabled(false);
        mInputBox.getEditText().getText().insert(mInputBox.getEditText().getSelectionEnd(), "@");
        List<Integer> list = new ArrayList<>();
        list.add(userId);
        ReferHelper.addRefer(mInputBox.getEditText(), mReferInfo, list, AppContext.getColor(R.color.white01), -1);
    }

    @Override
    public void onClickAvatar(View view, int uid) {
        if (MasterManager.isMaster(uid)) {
            FriendHomeUI.startActivity(requireContext(), uid, 0, 4, getClass().getSimpleName());
        } else if (mHelper != null) {
            mHelper.showUserMenu(ChatRoomManager.getCurrentRoom(), uid);
        }

    }

    @Override
    public void dialogSate(boolean isShowing) {
        if (isShowing) {
            mLastSize = mDataSource.size();
        } else if (mDataSource.size() - mLastSize < 3) {
            notifyDataSetChanged(true);
        }
    }

    @Override
    public void onSendKeywordsImage(String url, int width, int height) {
        DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildCustomMessage(url, width, height));
    }

    @Override
    public void onItemClick(PopupMenu menu, int position) {
        CharSequence item = menu.getItems()[position];

        if (item.equals(getString(R.string.vst_string_chat_room_daodao_mode_all))) {
            DaoDaoManager.setMode(0);
        } else if (item.equals(getString(R.string.chat_room_daodao_mode_attention))) {
            DaoDaoManager.setMode(2);
        } else if (item.equals(getString(R.string.vst_string_new_chat_room_daodao_clear_all))) {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getBaseActivity());
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(R.string.chat_room_daodao_clear_tips);
            builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
                DaoDaoManager.clearQueues();
            });
            builder.setNegativeButton(R.string.common_cancel, null);
            Dialog mDialog = builder.create();
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }
        mNewMsgCount = 0;
        mTvNewMsg.setVisibility(View.GONE);
        MessageProxy.sendEmptyMessage(40120074);

        updateMessageShowMode();
    }

    /**
     * Mode 2 resets both unread and mention counts before the red dot is recomputed, so switching
     * into it always clears the dot.
     */
    private void updateMessageShowMode() {
        int mode = DaoDaoManager.getMode();
        switch (mode) {
            case 0:
                if (null != mMessageModeText) {
                    mMessageModeText.setText(R.string.vst_string_chat_room_daodao_mode_all);
                }
                break;
            case 2:
                DaoDaoManager.resetUnreadCount();
                DaoDaoManager.resetMentionCount();
                if (null != mMessageModeText) {
                    mMessageModeText.setText(R.string.chat_room_daodao_mode_attention);
                }
                break;
            default:
                break;
        }
        updateMessageRedDot();
    }

    /**
     * Both modes test whether either count is positive. INVISIBLE rather than GONE keeps the dot's
     * space in the layout, and a missing dot view is skipped.
     */
    private void updateMessageRedDot() {
        int mode = DaoDaoManager.getMode();
        boolean hasRedDot = false;
        switch (mode) {
            case 0:
                hasRedDot = DaoDaoManager.getMentionCount() + DaoDaoManager.getUnreadCount() > 0;
                break;
            case 2:
                hasRedDot = DaoDaoManager.getMentionCount() > 0 || DaoDaoManager.getUnreadCount() > 0;
                break;
            default:
                break;
        }

        if (hasRedDot) {
            if (null != mMessageModeRedDot) {
                mMessageModeRedDot.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != mMessageModeRedDot) {
                mMessageModeRedDot.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A true result from checkSendLimit blocks the send.
     */
    @Override
    public void sendEmoji(ShopItem item) {
        if (!checkUserName()) {
            return;
        }
        if (DaoDaoManager.checkSendLimit()) {
            return;
        }
        DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildEmojiMessage(item));
    }

    /**
     * GIFs are copied into the DaoDao pictures folder under the current time in milliseconds and
     * sent only if the copy exists. Other images are uploaded first; the callback copies the local
     * file to url plus "_L", deletes the original, compresses it to a JPEG at the plain url path
     * and sends with the compression result code.
     */
    @Override
    public void sendImage(String path, int sending) {
        if (!checkUserName())
            return;

        if (ImageUtil.isGif(path)) {
            String oldUrl = String.valueOf(System.currentTimeMillis());
            String newUrl = FilePaths.getDaodaoPicsPath() + "/" + oldUrl;
            FileUtils.copyFile(path, newUrl);
            if (FileUtils.exists(newUrl)) {
                DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildFileMessage(oldUrl, newUrl));
            } else {
                showToast(R.string.message_decode_failed);
            }
        } else {
            MessageUtils.uploadPhoto(path, 0, (url, localPath) -> {
                // An empty local path from the upload callback means there is no file to send, so
                // the decode-failed toast shows instead.
                if (!TextUtils.isEmpty(localPath)) {
                    String targetPath = FilePaths.getDaodaoPicsPath() + "/" + url + "_L";
                    FileUtils.copyFile(localPath, targetPath);
                    FileUtils.deleteFile(localPath);
                    String largePath = FilePaths.getDaodaoPicsPath() + "/" + url;
                    int ret = MessageUtils.compressImageToJpeg(targetPath, largePath);
                    DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildImageMessage(ret, largePath, url));
                } else {
                    showToast(R.string.message_decode_failed);
                }
            });
        }
    }

    /**
     * Mention spans with user id 0 or marked invalid are skipped; each remaining one becomes an
     * entry with altType 1. Line breaks are stripped only from Editable input. Empty content shows
     * a toast and keeps the box; otherwise the box is cleared before the message is sent.
     */
    @Override
    public void sendText(CharSequence text) {
        if (!checkUserName()) {
            return;
        }
        if (DaoDaoManager.checkSendLimit()) {
            return;
        }

        AltData altData = new AltData();
        String content;
        if (text instanceof Editable) {
            Editable editable = (Editable) text;
            MentionSpan[] spans = editable.getSpans(0, editable.length(), MentionSpan.class);
            if (spans != null) {
                for (MentionSpan span : spans) {
                    if (span.getUserId() == 0 || !span.isValid()) {
                        continue;
                    }
                    AltData.AltEntry entry = new AltData.AltEntry();
                    entry.id = span.getUserId();
                    entry.name = span.getUserName();
                    entry.altType = 1;
                    altData.addEntry(entry);
                }
            }
            text = editable.subSequence(0, editable.length());
            content = text.toString();
            content = MessageUtils.stripLineBreaks(content);
        } else {
            content = text.toString();
        }

        if (TextUtils.isEmpty(content)) {
            showToast(R.string.message_toast_content_empty);
            return;
        }

        mInputBox.getEditText().setText("");
        DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildAtMessage(content, altData));
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onIncreaseDistance() {

    }

    @Override
    protected void onDecreaseDistance() {

    }

    @Override
    public void applySkin(@NotNull SkinConfig skin) {
        mInputBox.applySkin(skin);
    }
}
