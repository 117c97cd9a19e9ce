/*
 * Runs a public chat room screen: it joins a room, shows the room's message list and sends text,
 * emoji, voice and share messages through ZalviRaManager. The base-class hooks must run in order:
 * onPreInitView reads the intent, onInitView binds views using the room type, and onInitData
 * builds the adapter and joins. After that, handleMessage reacts to registered message codes. It
 * reloads the list from the manager's copy, plays queued gift animations one at a time, and shows
 * the best gift, the publish banner, @ notices and join or send failures. For same-city rooms,
 * joining waits until a location with a city name is available.
 */
package zalvira;

import app.chatroom.RoomJoinHelper;
import app.model.JoinRoom;
import app.message.data.AltData;
import app.message.data.EmojiData;
import app.message.data.GiftNotifyData;
import app.message.data.GiftSpreadData;
import app.message.data.Message2;
import app.message.data.ShareLinkData;
import app.message.data.TextData;
import app.message.data.VoiceAttachmentMessage;
import app.filter.ColoredTextSpan;
import app.filter.SpanBlockFilter;
import app.ornament.ShopItem;
import app.event.GrabGiftEntity;
import app.emoji2.InputFuncItem;
import app.api.ChatApi;
import app.zalvira.ZalviRaManager;
import app.common.FilePaths;
import app.common.UserCardManager;
import app.common.VersionUtils;
import app.config.base.ConfigTableManager;
import app.config5.MockPropertyTable;
import app.context.AppContext;
import app.format.ToolbarItemView;
import app.log.Log2;
import app.location.GpsStateMonitor;
import app.location.GpsSwitchListener;
import app.location.LocationCenter;
import app.location.LocationHelper;
import app.location.LocationInfo;
import app.location.LocationListener2;
import app.location.LocationSettingsChecker;
import app.message2.MessageUtils;
import app.message2.ProximityAudioRouter;
import app.animation.RedEnvelopeRainAnimator;
import app.settings.SettingsStore;
import app.toast.ToastUtil;
import app.image2.ImageLoader2;
import message2.Countdown;
import request.PublicRoomRequest;
import home.widget.ByteLengthFilter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zalvira.adapter.ZalviRaAdapter;
import zalvira.widget.GiftAnimRankingLayer;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.ObservableListView;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrSimpleProgressHeader;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.ui.UserDisplayHelper;
import common.widget.NumSelectorView;
import common.widget.TimerText;
import common.widget.dialog.CustomDialog;
import common.widget.dialog.CustomDialogController;
import common.widget.inputbox.ChatInputBox;
import common.widget.inputbox.ChatInputNewBox;
import common.widget.inputbox.InputSmoothSwitchRoot;
import common.widget.inputbox.TypicalInputBox;

import friend.FriendHomeUI;

import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.SpreadGiftSetUI;
import gift.spreadgift.widget.ReadyGrabFlowerDialog;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import message.widget.VoiceTipsBar;

import setting.AccountSafetyUI;

/**
 * 公聊大厅
 */
public class ZalviRaUI extends BaseActivity implements
        ChatInputBox.SendListener, TypicalInputBox.RecorderListener, ZalviRaAdapter.AltClickListener, View.OnTouchListener,
        View.OnClickListener, OnRefreshListener, GpsSwitchListener, GiftAnimRankingLayer.OnAnimatorEndListener,
        ZalviRaAdapter.DialogStateListener, TypicalInputBox.ShortCutClickListener {

    /**
     * Intent key for the room id. startActivity writes it, and onPreInitView reads it with 1 as
     * the default.
     */
    public static final String EXTRA_ROOM_ID = "extra_room_id";
    public static final String EXTRA_ROOM_NAME = "extra_room_name";
    /**
     * Intent key for the room type. When it is absent, onPreInitView falls back to
     * EXTRA_COMMON_CHAT_HALL.
     */
    public static final String EXTRA_ROOM_TYPE = "extra_room_type";
    /**
     * Intent key for text that sendShareWebPage posts once the join succeeds. It is parsed as
     * '#'-separated parts, with a plain-text fallback.
     */
    public static final String EXTRA_SHARE_TEXT = "extra_share_text";
    /**
     * Values of mPublicRoomType. Type 1 switches on the location flow: a third header button, the
     * location-error layout, requestLocation before joining, and the city flag on the input box.
     */
    public static final int EXTRA_COMMON_CHAT_HALL = 0;
    public static final int EXTRA_SAME_CITY_CHAT_HALL = 1;

    private ZalviRaAdapter mAdapter;
    private PtrWithListView mPtrListView;
    private ObservableListView mMsgListView;
    private View mProgressBar;
    private GiftAnimRankingLayer mAnimRankingLayer;
    /**
     * Codes registered in onCreate that handleMessage dispatches on. The publish dialog's codes
     * 40220014 and 40220015 are not listed here, because the dialog registers them through
     * setHandleMessage.
     */
    private int[] mMessages = {40220001, 40220002, 40220004, 40220003, 40220005, 40220006, 40070011, 40070012, 40220007,
            40220008, 40220009, 40220010, 40220012, 40150011, 40220011, 40220013, 40220017};
    private VoiceTipsBar mVoiceTipsBar;
    private InputSmoothSwitchRoot mRootLayout;
    private TextView mBindPhoneView;
    private ChatInputNewBox mChatInputNewBox;
    private TimerText mPublishTimer;// 发布消息倒计时
    private WebImageProxyView mPublishAvatar;//发布人头像
    private TextView mPublishContent; //发布的消息
    private ViewGroup mPublishLayout;
    /**
     * Room name sent with the join request and shown on the header button. It stays empty for
     * same-city rooms until a city name is known, and gpsSwitchState resets it to empty.
     */
    private String mPublicRoomName = "";

    // 最佳礼物
    private WebImageProxyView mGiftSenderAvatar;
    private TextView mGiftSenderName;
    private WebImageProxyView mGiftRecverAvatar;
    private WebImageProxyView mGiftIcon;
    private View mGiftLayout;
    private View mCommonLayout;
    private View mLocationErrorLayout;
    private GpsStateMonitor mGpsPresenter;
    private LocationListener2 mOnLocationListener;

    /**
     * Only playGiftAnim sets this flag and only onAnimatorEnd clears it, so at most one gift
     * animation runs. The pending queue advances by one gift each time an animation finishes.
     */
    private boolean isPlayingGiftAnim = false; // 是否正在播放礼物特效
    /**
     * Adapter count saved when an adapter dialog opens; dialogSate compares against it when the
     * dialog closes.
     */
    private int mLastSize;
    /**
     * False while an adapter dialog is showing. updateData checks it before auto-scrolling, so new
     * messages do not move the list under an open dialog.
     */
    private boolean mCanScroll = true;

    /**
     * Plays the falling animation for code 40220011 over the content RelativeLayout.
     */
    private RedEnvelopeRainAnimator mDistributeGiftAnimator = new RedEnvelopeRainAnimator();

    /**
     * Room id from the intent. It is used for join and exit requests, and it filters replies: code
     * 40220001 checks arg2 against it and code 40220011 checks arg1.
     */
    private int mPublicRoomId;
    private int mPublicRoomType;

    // @我提醒相关组件
    private WebImageProxyView mAltAvatar;
    private View mAltMeRootView;
    /**
     * Message behind the visible @ notice. It is set by code 40220010, searched by findAltPosition
     * and cleared by hideAltMe.
     */
    private Message2 mAltMessage;

    /**
     * Scans the adapter items from the newest back, using equals, so the latest matching entry
     * wins. For example, with 50 items and a match at index 47, the list selects 47. If the
     * message is no longer in the list, nothing scrolls.
     */
    private void findAltPosition() {
        if (mAltMessage != null) {
            List<Message2> messages = mAdapter.getItems();
            // 从后向前查找
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (mAltMessage.equals(messages.get(i))) {
                    mMsgListView.setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * Hides the notice and drops the stored message, so a later click cannot jump to an old
     * message.
     */
    private void hideAltMe() {
        mAltMeRootView.setVisibility(View.GONE);
        mAltMessage = null;
    }

    /**
     * Sets up the input box: one function entry, voice hidden, sends routed to this activity's
     * SendListener methods, and the box handed to mRootLayout. It also resizes the content area
     * around the keyboard and closes the box's panels when the list is touched outside it.
     */
    private void initNewInputBox() {
        mChatInputNewBox = (ChatInputNewBox) $(R.id.chat_input_new_box);
        List<InputFuncItem> datas = new ArrayList<>();
        datas.add(new InputFuncItem(7,
                R.drawable.icon_input_func_notice, getResources().getString(R.string.vst_string_chat_input_func_notice)));
        mChatInputNewBox.setVoiceShow(false);
        mChatInputNewBox.setFuncList(datas);
        mChatInputNewBox.setOnSendListener(this);
        mChatInputNewBox.setPageType(3);
        mRootLayout.setInputBox(mChatInputNewBox);

        final View content = $(R.id.content);
        mChatInputNewBox.setInputNewBoxListener(new ChatInputNewBox.InputNewBoxListener() {

            @Override
            public void onKeyboardWillShow() {
                // While the keyboard shows, content gets zero height and weight 1, so it takes
                // only the space left in the LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.weight = 1;
                content.setLayoutParams(layoutParams);
            }

            @Override
            public void onKeyboardWillHide() {
                // As the keyboard hides, the current pixel height is fixed and the weight dropped.
                // Content keeps its size instead of growing back at once into the freed space.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
                int contentPageHeight = content.getHeight();// 获取content当前高度
                layoutParams.height = contentPageHeight;
                layoutParams.weight = 0;
                content.setLayoutParams(layoutParams);
            }

            @Override
            public void onFunctionVisibilityChanged(boolean visible) {

            }
        });

        // On ACTION_DOWN outside the box's on-screen rectangle, the box's onTouchOutside result
        // decides whether the list intercepts the touch. Raw coordinates are used because
        // getGlobalVisibleRect gives screen coordinates. If the box is not visible, the touch
        // passes through untouched.
        mMsgListView.setOnInterceptTouchListener(event -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Rect rect = new Rect();
                View box = mChatInputNewBox;
                if (box != null && box.getGlobalVisibleRect(rect)) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    if (!rect.contains(x, y)) {
                        return mChatInputNewBox.onTouchOutside();
                    }
                }
            }
            return false;
        });

        // Same-city rooms mark the box as a city chat and show the send button straight away.
        if (mPublicRoomType == EXTRA_SAME_CITY_CHAT_HALL) {
            mChatInputNewBox.setCityChat(true);
            mChatInputNewBox.showSendButton();
        }
    }

    /**
     * Joins the room of the gift shown on the animation layer. Three checks run first, in order:
     * network, online state, then an ongoing system call. The first check that fails shows its
     * toast and stops the method. Only when all three pass does RoomJoinHelper.prepareJoin run.
     */
    private void joinChatRoomIfCan(final int roomId) {
        BaseActivity act = (BaseActivity) getContext();
        if (act.showNetworkUnavailableIfNeed()) {
            return;
        }
        if (!MasterManager.isUserOnline()) {
            act.showToast(R.string.common_network_poor);
            return;
        }

        if (PhoneHelper.isSystemCalling(act)) {
            act.showToast(R.string.message_sys_tel_be_used);
            return;
        }

        RoomJoinHelper.prepareJoin(act, new JoinRoom(roomId, 32, 1, ""));
    }

    /**
     * Shows the progress bar and then looks up the user's honor asynchronously; a null honor is
     * replaced by an empty UserHonor, so the join is always sent. The reply comes back as code
     * 40220001, which hides the progress bar. When the network is unavailable, nothing is shown or
     * sent.
     */
    private void joinPublicRoom() {
        if (!showNetworkUnavailableIfNeed()) {
            mProgressBar.setVisibility(View.VISIBLE);
            UserDisplayHelper.queryUserHonor(MasterManager.getMasterId(), (userCard, userHonor) -> {
                UserHonor honor = userHonor == null ? new UserHonor() : userHonor;
                PublicRoomRequest.join(mPublicRoomId, mPublicRoomName, VersionUtils.getServerVersion(), honor);
            }, false);
        }
    }

    /**
     * Code 40150011 is listened to only between onResume and onPause.
     */
    private void onFragmentInvisible() {
        unregisterMessages(40150011);
    }

    private void onFragmentVisible() {
        registerMessages(40150011);
    }

    /**
     * 每播放礼物特效一次,就判断当前是否正在播放特效,如果没有就手动触发一次播放动画方法
     */
    private void playAnimShowIfNeed() {
        if (isPlayingGiftAnim) {
            return;
        }

        // A null or empty queue ends the drain.
        if (ZalviRaManager.getPendingMessages() == null) {
            return;
        }

        if (ZalviRaManager.getPendingMessages().size() <= 0) {
            return;
        }
        Log2.info(getClassName(), "SendGiftAnimMsgList === " + ZalviRaManager.getPendingMessages().size());
        // Only the queue head is examined: if it holds gift data it is played and removed from the
        // queue, otherwise it is only removed. Once playGiftAnim has set isPlayingGiftAnim, the
        // recursive call below returns at the first check.
        Message2 msg = ZalviRaManager.getPendingMessages().get(0);
        if (msg != null && msg.findData(GiftNotifyData.class) != null) {
            playGiftAnim(msg);
        } else {
            ZalviRaManager.removePendingMessage(msg);
        }
        // The recursion keeps draining until a gift starts or the queue is empty. For example, a
        // queue of text, text, gift removes the two text messages and then plays the gift.
        playAnimShowIfNeed();
    }


    /**
     * 播放指定消息的礼物特效,并将其移出队列
     */
    private void playGiftAnim(Message2 message) {
        if (isPlayingGiftAnim) { // 如果正在播放礼物特效,则不再播放
            return;
        }

        // The only caller passes messages that have gift data, so the removal below runs every
        // time this flag is set.
        isPlayingGiftAnim = true;
        if (message != null && message.findData(GiftNotifyData.class) != null) {
            GiftNotifyData data = message.findData(GiftNotifyData.class);
            // The layer takes the gift data and plays; when it finishes it calls onAnimatorEnd,
            // which starts the next queued gift.
            mAnimRankingLayer.setViewResource(data);
            mAnimRankingLayer.playAnim();
            ZalviRaManager.removePendingMessage(message);
        }
    }

    /**
     * Creates the GPS monitor, with this activity as its GpsSwitchListener, and the location
     * listener once each. With no location yet, the listener is registered unless the transaction
     * manager reports the "requestLocation" transaction as repeated. With a ready location that
     * has a city name, the room is joined at once.
     */
    private void requestLocation() {
        if (mGpsPresenter == null) {
            mGpsPresenter = new GpsStateMonitor(getContext(), this);
        }
        if (mOnLocationListener == null) {
            mOnLocationListener = new LocationListener2() {

                @Override
                public void onLocationChanged(LocationInfo location) {
                    // Updates are ignored until the city name is non-empty and LocationHelper
                    // reports ready. The first usable update swaps the error layout for the
                    // content, sets the header label and joins.
                    String mChatRoomName = LocationCenter.getInstance().getCityName();
                    if (TextUtils.isEmpty(mChatRoomName) || !LocationHelper.isLocationReady()) {
                        return;
                    }

                    mPublicRoomName = mChatRoomName;
                    mLocationErrorLayout.setVisibility(View.GONE);
                    mCommonLayout.setVisibility(View.VISIBLE);
                    setSameCityRightButtom();
                    joinPublicRoom();
                }
            };
        }

        if (LocationCenter.getInstance().getLocation2() == null) {
            // When this named transaction is reported as repeated, the method returns without
            // adding the listener again.
            if (TransactionManager.newTransaction("requestLocation",
                    null, 15 * 1000, 1500,
                    null).isRepeated()) {
                return;
            }
            LocationCenter.getInstance().addListener(mOnLocationListener);
        } else {
            if (LocationHelper.isLocationReady()
                    && !TextUtils.isEmpty(LocationCenter.getInstance().getCityName())) {
                mPublicRoomName = LocationCenter.getInstance().getCityName();
                setSameCityRightButtom();
                joinPublicRoom();
            }
        }
    }

    /**
     * Splits the share text on '#' and uses part 1 as the title. Part 2 is cut at its first
     * "http": the text before it becomes the content and the rest becomes the url. For example,
     * "x#T#hi httpabc" gives title "T", content "hi " and url "httpabc". Fewer than three parts,
     * or no "http" (indexOf returns -1, so substring throws), falls into the catch. The catch
     * sends the whole text as one TextData message.
     */
    private void sendShareWebPage() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_SHARE_TEXT))) {
            try {
                String shareText = getIntent().getStringExtra(EXTRA_SHARE_TEXT);
                String title = shareText.split("#")[1];
                String content = shareText.split("#")[2];
                String shareContent = content.substring(0, content.indexOf("http"));
                String url = content.substring(content.indexOf("http"));
                ShareLinkData linkData = new ShareLinkData();
                linkData.setTitle(title);
                linkData.setContent(shareContent);
                linkData.setUrl(url);
                Message2 message2 = new Message2();
                message2.setMsgType(4);
                message2.addData(linkData);
                ZalviRaManager.sendWithCoinCheck(message2, this);
            } catch (Exception e) {
                e.printStackTrace();
                String shareText = getIntent().getStringExtra(EXTRA_SHARE_TEXT);
                Message2 message2 = new Message2();
                message2.addData(new TextData(shareText));
                ZalviRaManager.sendWithCoinCheck(message2, this);
            }
        }
    }

    /**
     * Shows the city name as a disabled header text button with a 10x12 dp location icon 4 dp
     * before it, so it works as a label. An empty name hides the button.
     */
    private void setSameCityRightButtom() {
        if (!TextUtils.isEmpty(mPublicRoomName)) {
            getHeader().getRightTextButton().setVisibility(View.VISIBLE);
            getHeader().getRightTextButton().setText(mPublicRoomName);
            getHeader().getRightTextButton().setTextSize(12);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_chat_room_list_location);
            drawable.setBounds(0, 0, ViewHelper.dp2px(getContext(), 10), ViewHelper.dp2px(getContext(), 12));
            getHeader().getRightTextButton().setCompoundDrawables(drawable, null, null, null);
            getHeader().getRightTextButton().setCompoundDrawablePadding(ViewHelper.dp2px(getContext(), 4));
            getHeader().getRightTextButton().setEnabled(false);
        } else {
            getHeader().getRightTextButton().setVisibility(View.GONE);
        }
    }


    /**
     * Loads the sender's avatar into the notice. A click scrolls to the message first and then
     * hides the notice; hideAltMe clears mAltMessage, so the order matters.
     */
    private void showAltMe(Message2 message2) {
        mAltMeRootView.setVisibility(View.VISIBLE);
        mAltMeRootView.setOnClickListener(v -> {
            findAltPosition();
            hideAltMe();
        });
        ImageLoader2.getAvatarLoader().displayAvatar(message2.getUserId(), mAltAvatar, "xxs");
    }

    /**
     * Builds the publish dialog. It has a text field capped at 20 characters, a number selector
     * that starts at getMaxHistoryCount(), and a grey description. The OK button is enabled only
     * while the text is non-empty. OK sends PublicRoomRequest.notice but does not close the
     * dialog; only code 40220015 dismisses it.
     */
    private void showPublishDialog() {
        LinearLayout publishDialogLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.chat_hall_publish_num_selector, null);
        NumSelectorView numSelectorView = publishDialogLayout.findViewById(R.id.num_selector);
        numSelectorView.setMinNum(ZalviRaManager.getMaxHistoryCount());
        new CustomDialog.Builder(this).setTitleRes(R.string.vst_string_chat_hall_publish_title)
                .setExitBtnVisible(true)
                .setWidth(ViewHelper.dp2px(getContext(), 270))
                .setShowInputAble(true)
                .addEditText(R.string.vst_string_chat_input_hint_publish, new CustomDialogController.EditTextElement(getContext())
                        .setHeight(ViewHelper.dp2px(getContext(), 55))
                        .setGravity(Gravity.START)
                        .setMaxLength(20)
                        .setTag("content")
                        .setTextInputListener((text, controller) -> {
                            // Each edit is forwarded to the dialog's input listener under the tag
                            // "edit_change", which toggles the OK button.
                            controller.dispatchInput("edit_change", text);
                        }))
                .addView(new CustomDialogController.CustomViewElement(this, publishDialogLayout)
                        .setMargins(0, ViewHelper.dp2px(getContext(), 13), 0,
                                ViewHelper.dp2px(getContext(), 10))
                        .setTag("num_select"))
                .addTextView(getString(R.string.vst_string_chat_input_publish_describe), false, new CustomDialogController.TextViewElement(getContext())
                        .setTextColor(Color.LTGRAY)
                        .setMargins(0, ViewHelper.dp2px(getContext(), 10), 0,
                                ViewHelper.dp2px(getContext(), 5)).setTextSize(12))
                .addNegativeButton(R.string.common_cancel, dialog -> {
                    CustomDialogController.DialogElement element = dialog.getController().findElement("content");
                    if (element != null) {
                        ActivityHelper.hideSoftInput((Activity) getContext(), element.getView());
                    }
                    dialog.dismiss();
                })
                .addPositiveButtonText(getString(R.string.vst_string_common_ok), false, dialog -> {
                    // Reads the text and the selected number. Without the selector no request is
                    // sent, and the dialog stays open either way.
                    NumSelectorView numSelectorView1 = dialog.findViewById(R.id.num_selector);
                    CustomDialogController.DialogElement element = dialog.getController().findElement("content");
                    String editText = "";
                    if (element != null) {
                        EditText editText2 = (EditText) element.getView();
                        editText = editText2.getText().toString();
                        ActivityHelper.hideSoftInput((Activity) getContext(), element.getView());
                    }
                    if (numSelectorView1 != null) {
                        int second = numSelectorView1.getSelectedNum();
                        PublicRoomRequest.notice(1, UserCardManager.getMasterCard().getUserName(),
                                editText, second);
                    }
                }).setInputListener((controller, tag, value) -> {
            // The button is disabled first and re-enabled only for a non-empty string, so clearing
            // the field disables OK again.
            if ("edit_change".equals(tag)) {
                if (controller.getPositiveButtonView() != null) {
                    controller.getPositiveButtonView().setEnabled(false);
                }
                if (value != null && !TextUtils.isEmpty((String) value)) {
                    if (controller.getPositiveButtonView() != null) {
                        controller.getPositiveButtonView().setEnabled(true);
                    }
                } else {
                    if (controller.getPositiveButtonView() != null) {
                        controller.getPositiveButtonView().setEnabled(false);
                    }
                }
            }
        }).setHandleMessage((dialog, msg) -> {
            // Codes 40220014 and 40220015 are delivered here because the dialog registers them
            // below.
            switch (msg.what) {
                case 40220014:
                    // The selector's new minimum is arg1 plus 10; for example, arg1 90 raises the
                    // minimum to 100, and the user is told the price changed.
                    int price = msg.arg1 + 10;
                    NumSelectorView numSelectorView1 = dialog.findViewById(R.id.num_selector);
                    if (numSelectorView1 != null) {
                        numSelectorView1.setMinNum(price);
                    }
                    ToastUtil.showToastRes(R.string.vst_string_chat_hall_publish_price_changed);
                    break;
                case 40220015:
                    dialog.dismiss();
                    ToastUtil.showToast(AppContext.getString3(R.string.vst_string_chat_hall_notice_success));
                    break;
            }
        }, 40220014, 40220015).show(this,
                "");
    }


    /**
     * Stops and resets the timer on every call. The banner shows only in the common hall while the
     * room config has remaining seconds above 0. The avatar uses the id returned by
     * getStartTime(). The timer gets a 3600 maximum and the remaining seconds as its current
     * value. The reach-max callback set in onInitView stops it and hides the banner.
     */
    private void showPublishMsg() {
        mPublishTimer.stopTimer();
        mPublishTimer.reset();
        if (mPublicRoomType == EXTRA_COMMON_CHAT_HALL && ZalviRaManager.getRoomConfig() != null && ZalviRaManager.getRoomConfig().getRemainingSeconds() > 0) {
            Countdown countdown = ZalviRaManager.getRoomConfig();
            mPublishLayout.setVisibility(View.VISIBLE);
            //头像，倒计时，消息内容
            ImageLoader2.getAvatarLoader().displayAvatar(countdown.getStartTime(), mPublishAvatar, "xxs");
            mPublishContent.setText(countdown.getContent());
            mPublishTimer.setMaxDuration(3600);
            mPublishTimer.setCurrentDuration(countdown.getRemainingSeconds());
            mPublishTimer.startTimer();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.enter_down);
            mPublishLayout.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.exit_up);
            mPublishLayout.startAnimation(animation);
            mPublishLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the screen with only a room id and type; there is no share text, so sendShareWebPage
     * sends nothing.
     */
    public static void startActivity(Context context, int roomId, int type) {
        Intent intent = new Intent(context, ZalviRaUI.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_ROOM_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Shows the manager's current message as the best gift, only in the common hall and only when
     * it has gift data. Both avatars open the matching user's home. Otherwise the layout is hidden
     * and both click listeners are cleared, so a hidden row cannot open an old gift's users.
     */
    private void updateBestGift() {
        Message2 msg = ZalviRaManager.getCurrentMessage();
        if (mPublicRoomType == EXTRA_COMMON_CHAT_HALL && msg != null && msg.findData(GiftNotifyData.class) != null) {
            final GiftNotifyData data = msg.findData(GiftNotifyData.class);
            mGiftLayout.setVisibility(View.VISIBLE);
            ImageLoader2.getAvatarLoader().displayAvatar(data.getGiverId(), mGiftSenderAvatar, "xxs");
            mGiftSenderName.setText(UserDisplayHelper.getDisplayNameOr(data.getGiverId(),
                    null, data.getGiverName()));
            ImageLoader2.getAvatarLoader().displayAvatar(data.getReceiverId(), mGiftRecverAvatar, "xxs");
            ImageLoader2.getGiftLoader().displayGift(data.getProductId(), "m", mGiftIcon);

            mGiftSenderAvatar.setOnClickListener(v -> {
                FriendHomeUI.startActivity(ZalviRaUI.this,
                        data.getGiverId(),
                        0, 2, ZalviRaUI.class.getSimpleName());
            });

            mGiftRecverAvatar.setOnClickListener(v -> {
                    FriendHomeUI.startActivity(ZalviRaUI.this,
                            data.getReceiverId(),
                            0, 2, ZalviRaUI.class.getSimpleName());
            });
        } else {
            mGiftLayout.setVisibility(View.GONE);
            mGiftSenderAvatar.setOnClickListener(null);
            mGiftRecverAvatar.setOnClickListener(null);
        }
    }

    /**
     * The scroll check uses the old count before the items are replaced. For example, with 100
     * items and last visible position 97, 97 >= 97, so a scroll is posted. The posted lambda reads
     * getCount() only when it runs, so it targets the new last item.
     */
    private void updateData() {
        // 更新数据
        if (mCanScroll && mMsgListView.getLastVisiblePosition() >= mAdapter.getCount() - 3) {// 接近底部时滚动到最后一条
            getHandler().post(() -> mMsgListView.setSelection(mAdapter.getCount() - 1));
        }
        // Replaces the adapter's items with the manager's copy, then rechecks the pull mode.
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(ZalviRaManager.getMessageListCopy());
        mAdapter.notifyDataSetChanged();
        updatePullMode();
    }

    /**
     * arg1 carries the price and arg2 the free count. Above 10 free messages the plain hint shows;
     * from 1 to 10 the free-count text does, for example 3 fills in 3; at 0 or below the coin text
     * shows with the price. Locale.ENGLISH keeps the formatted digits ASCII.
     */
    private void updateFreeCnt(Message msg) {
        if (mChatInputNewBox == null) {
            return;
        }

        int price = msg.arg1;
        int freeCnt = msg.arg2;
        String hintText;
        String priceFormat;
        if (freeCnt > 10) {
            hintText = AppContext.getString3(R.string.vst_string_chat_input_content_hint);
        } else if (freeCnt > 0) {
            priceFormat = AppContext.getString3(R.string.vst_string_chat_hall_free_cnt);
            hintText = String.format(Locale.ENGLISH, priceFormat, freeCnt);
        } else {
            priceFormat = AppContext.getString3(R.string.vst_string_chat_hall_send_coin);
            hintText = String.format(Locale.ENGLISH, priceFormat, price);
        }

        mChatInputNewBox.getEditText().setHint(hintText);
    }

    private final static int MAX_LENGTH_300 = 300;

    /**
     * Caps input at 300 bytes in two places, each with the same toast. ByteLengthFilter sits in
     * the EditText's filters next to SpanBlockFilter, and afterTextChanged runs
     * ByteLengthFilter.limitText on the field after every change.
     */
    private void updateInputBox() {
        int maxLength = MAX_LENGTH_300;
        ByteLengthFilter bf = new ByteLengthFilter(MAX_LENGTH_300, () -> {
            showToast(getString(R.string.vst_string_normal_msg_text_beyond_max_byte,
                    String.valueOf(maxLength)));
        });
        mChatInputNewBox.getEditText().setFilters(new InputFilter[]{
                bf, new SpanBlockFilter()});
        mChatInputNewBox.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int cutOf = MAX_LENGTH_300;
                ByteLengthFilter.limitText(mChatInputNewBox.getEditText(),
                        cutOf,
                        this::showByteLimitToast);
            }

            private void showByteLimitToast() {
                showToast(getString(R.string.vst_string_normal_msg_text_beyond_max_byte,
                        String.valueOf(MAX_LENGTH_300)));
            }
        });
    }

    /**
     * Gate used by sendText and sendEmoji: if the master's name is not legal, a toast shows and
     * nothing is sent.
     */
    public boolean checkUserName() {
        boolean cond = MasterManager.getMaster().isNameIsLegal();
        if (!cond) {
            showToast(R.string.vst_string_common_username_illegal);
        }

        return cond;
    }

    /**
     * While an adapter dialog is open, auto-scroll stops and the count is saved. On close, fewer
     * than 3 new items scrolls to the last row. For example, opened at 40 and closed at 42 gives 2
     * < 3, so it selects 41; closed at 45, the list stays where it was.
     */
    @Override
    public void dialogSate(boolean isShow) {
        mCanScroll = !isShow;
        if (isShow) {
            mLastSize = mAdapter.getCount();
        } else {
            if (mAdapter.getCount() - mLastSize < 3) {
                mMsgListView.setSelection(mAdapter.getCount() - 1);
            }
        }
    }

    /**
     * Every finish clears the manager and sends an exit for mPublicRoomId. That includes the
     * finishes started by a failed join reply and by code 40220007.
     */
    @Override
    public void finish() {
        super.finish();
        ZalviRaManager.clearAll();
        PublicRoomRequest.exit(mPublicRoomId);
        if (mChatInputNewBox != null) {
            ActivityHelper.hideSoftInput((Activity) getContext(), mChatInputNewBox.getEditText());
        }
    }

    /**
     * When enabled, shows the content and registers the location listener if there is no location
     * yet, guarded by the "gpsSwitchState" transaction. When disabled, it clears the room name,
     * hides the header label and shows the location-error layout.
     */
    @Override
    public void gpsSwitchState(boolean isEnable) {
        if (isEnable) {
            mLocationErrorLayout.setVisibility(View.GONE);
            mCommonLayout.setVisibility(View.VISIBLE);
            if (LocationCenter.getInstance().getLocation2() == null) {
                if (TransactionManager.newTransaction("gpsSwitchState",
                        null, 15 * 1000, 2 * 60 * 1000,
                        null).isRepeated()) {
                    return;
                }
                LocationCenter.getInstance().addListener(mOnLocationListener);
            }
        } else {
            mPublicRoomName = "";
            setSameCityRightButtom();
            mCommonLayout.setVisibility(View.GONE);
            mLocationErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches the codes from mMessages and returns false in every case.
     */
    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40220003:
                // The history reply ends the refresh and reloads the list, then selects arg1 - 1
                // plus the header count, because ListView positions include header views. For
                // example, arg1 5 with one header selects position 5.
                mProgressBar.setVisibility(View.GONE);
                mPtrListView.onRefreshComplete(mAdapter.isEmpty());
                updateData();
                mMsgListView.setSelection(message.arg1 - 1 + mMsgListView.getHeaderViewsCount());
                break;

            case 40220008:
                // After the list reloads, the gift queue is started if no animation is running.
                updateData();
                playAnimShowIfNeed();
                break;
            case 40220002:
            case 40220009:
                updateData();
                break;
            // A non-zero arg1 means the send failed. The list is reloaded, then 1100021 and
            // 1010029 each get their own toast and any other code gets the generic failure toast.
            case 40220006:
                if (message.arg1 != 0) {
                    updateData();
                    if (message.arg1 == 1100021) {
                        showToast(R.string.vst_string_chat_hall_forbid_speak);
                    } else if (message.arg1 == 1010029) {
                        showToast(AppContext.getString3(R.string.chat_hall_msg_too_more));
                    } else {
                        showToast(R.string.chat_hall_send_message_failed);
                    }
                }
                break;
            // Replies for another room id are ignored. A non-zero arg1 shows the failure toast for
            // the room type and finishes the screen; zero goes on to send the share text.
            case 40220001:
                mProgressBar.setVisibility(View.GONE);
                if (message.arg2 != mPublicRoomId) {
                    break;
                }
                if (message.arg1 != 0) {
                    mProgressBar.setVisibility(View.GONE);
                    if (mPublicRoomType == EXTRA_SAME_CITY_CHAT_HALL) {
                        showToast(R.string.chat_hall_same_city_join_failed);
                    } else {
                        showToast(R.string.chat_hall_join_failed);
                    }
                    finish();
                    break;
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
                // This runs after every successful join reply for this room and sends the intent's
                // share text, if any.
                sendShareWebPage();
                break;
            case 40220007:
                // The room was closed from outside: a toast, then finish, which also sends the
                // exit request.
                showToast(R.string.chat_hall_close);
                finish();
                break;

            case 40220005:
                updateBestGift();
                break;

            case 40220017:
                updateFreeCnt(message);
                break;

            case 40220013:
                showPublishMsg();
                break;

            case 40220012:
                showPublishDialog();
                break;

            case 40220010:
                // Only Message2 objects are stored and shown as the @ notice; anything else is
                // ignored.
                Object object = message.obj;
                if (object instanceof Message2) {
                    mAltMessage = (Message2) object;
                    showAltMe((Message2) object);
                }
                break;

            case 40150011:
                // Acts only when arg1 is 0, the shown flag is 3 and the send time belongs to the
                // current session. If grab records exist, the result screen opens; otherwise the
                // grab dialog opens with the current state.
                GrabGiftEntity remindMessage = (GrabGiftEntity) message.obj;
                if ((message.arg1 == 0)
                        && (remindMessage.getShownFlag() == 3)) {
                    if (ZalviRaManager.isCurrentSession(remindMessage.getSendTime())) {
                        if (!remindMessage.getGrabRecord().getRecords().isEmpty()) {
                            SpreadGiftResultUI.startActivity(this,
                                    remindMessage.getSpreadUserId(),
                                    remindMessage.getSendTime(),
                                    remindMessage.getPostscript(),
                                    remindMessage.getGiftId());
                        } else {
                            ReadyGrabFlowerDialog.startActivity(this,
                                    remindMessage.getSpreadUserId(),
                                    remindMessage.getSendTime(),
                                    remindMessage.getPostscript(),
                                    remindMessage.getCurState(),
                                    remindMessage.getShownFlag(),
                                    remindMessage.getGiftId());
                        }
                    }
                }
                break;

            case 40220011: // 红包雨
                // Only the current room's data starts the animation, and null data is skipped.
                if (message.arg1 == mPublicRoomId) {
                    GiftSpreadData giftSpreadData = (GiftSpreadData) message.obj;
                    if (giftSpreadData != null) {
                        mDistributeGiftAnimator.startFall(giftSpreadData,
                                (RelativeLayout) $(R.id.content));
                    }
                }
                break;

            case 40070011:
            case 40070012:
                // These two codes only redraw the rows, without reloading the data.
                mAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    public void onAnimatorEnd(Animator animation) {
        // Clears the flag before draining, otherwise playAnimShowIfNeed would return at its first
        // check.
        isPlayingGiftAnim = false;
        playAnimShowIfNeed();
    }

    @Override
    public void onClick(View v) {
        // The bind mask opens account safety; the location button asks LocationSettingsChecker to
        // check and prompt.
        int id = v.getId();
        if (id == R.id.bind_phone_mask) {
            AccountSafetyUI.startActivity(this);
        } else if (id == R.id.ptr_with_list_view_location_open) {//开启地理位置
            LocationSettingsChecker.getInstance().checkAndPromptLocation();
        }
    }

    @Override
    public void onClickAlt(int targetId, String targetName) {
        // Inserts a grey (0xFF808080) mention span at the selection end. sendText later reads
        // these spans back into AltData.
        int start = mChatInputNewBox.getEditText().getSelectionEnd();
        mChatInputNewBox.getEditText().getText().insert(start,
                MessageUtils.buildMentionSpan(this, targetId, targetName,
                        0xFF808080));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All codes in mMessages are registered for the whole activity lifetime except 40150011,
        // which onPause and onResume toggle; before setContentView, whose onInitData joins.
        registerMessages(mMessages);
        setContentView(R.layout.ui_public_room);
        // Turns off the manager's coin check when the screen is created; sendShareWebPage sends
        // through sendWithCoinCheck.
        ZalviRaManager.setCoinCheckEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops proximity audio playback and unregisters the GPS monitor, which only
        // requestLocation creates.
        ProximityAudioRouter.getInstance().stopPlayback();
        if (mGpsPresenter != null) {
            mGpsPresenter.unregister();
        }
    }

    @Override
    protected void onInitData() {
        // The adapter must exist before the update calls below, which read mAdapter. mMsgListView
        // comes from onInitView.
        mAdapter = new ZalviRaAdapter(getContext());
        mAdapter.setAltListener(this);
        mAdapter.setDialogListener(this);
        mMsgListView.setAdapter(mAdapter);
        updateInputBox();
        updatePullMode();
        updateBestGift();
        updatePhoneBindMask();
        showPublishMsg();
        // Opening this screen clears the stored red-dot flag.
        if (SettingsStore.isShowRedDotOnZalviRa()) {
            SettingsStore.setShowRedDotOnZalviRa(false);
        }
        // Same-city rooms join only after a city name is known; other rooms join at once.
        if (mPublicRoomType == EXTRA_SAME_CITY_CHAT_HALL) {
            requestLocation();
        } else {
            joinPublicRoom();
        }
    }

    @Override
    protected void onInitView() {
        // Only same-city rooms get the third, text header button, which setSameCityRightButtom
        // fills with the city name.
        if (mPublicRoomType == EXTRA_SAME_CITY_CHAT_HALL) {
            initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        } else {
            initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        }
        MockPropertyTable propertyTable = ConfigTableManager.INSTANCE
                .getTable(MockPropertyTable.class);
        if (propertyTable != null) {
            propertyTable.findById(1);
        }
        if (mPublicRoomType == EXTRA_SAME_CITY_CHAT_HALL) {
            getHeader().getTitleView().setText(R.string.chat_hall_same_city_title);
        } else {
            getHeader().getTitleView().setText(R.string.vst_string_commom_chat_hall_title);
        }
        mRootLayout = (InputSmoothSwitchRoot) $(R.id.input_smooth_switch_root);
        mAnimRankingLayer = (GiftAnimRankingLayer) $(R.id.ranking_anim_layer);
        mAnimRankingLayer.setOnAnimatorEndListener(this);
        // The icon joins the room of whatever gift data the layer currently holds.
        mAnimRankingLayer.getIconView().setOnClickListener(v -> joinChatRoomIfCan(mAnimRankingLayer.getGiftData().getRoomId()));
        mVoiceTipsBar = (VoiceTipsBar) $(R.id.voice_tips_bar);
        mProgressBar = $(R.id.waiting_progressbar);
        mPtrListView = (PtrWithListView) $(R.id.list_message);
        mPublishTimer = (TimerText) $(R.id.public_room_publish_timer);
        mPublishTimer.setFormat(6);
        mPublishAvatar = (WebImageProxyView) $(R.id.public_room_publish_avatar);
        mPublishContent = (TextView) $(R.id.public_room_publish_content);
        mPublishLayout = (ViewGroup) $(R.id.public_room_publish_layout);
        mCommonLayout = $(R.id.public_room_common_layout);
        mLocationErrorLayout = $(R.id.location_error);
        $(R.id.ptr_with_list_view_location_open).setOnClickListener(this);
        // A same-city room without a ready location starts on the error layout; every other case
        // starts on the content.
        if (mPublicRoomType == EXTRA_SAME_CITY_CHAT_HALL && !LocationHelper.isLocationReady()) {
            mLocationErrorLayout.setVisibility(View.VISIBLE);
            mCommonLayout.setVisibility(View.GONE);
        } else {
            mLocationErrorLayout.setVisibility(View.GONE);
            mCommonLayout.setVisibility(View.VISIBLE);
        }

        // Only pull-to-refresh is used: load-more, empty and loading views are off, and the
        // progress header serves as both the header view and the UI handler.
        mPtrListView.setOnRefreshListener(this);
        mPtrListView.setLoadMoreEnabled(false);
        mPtrListView.setEmptyViewEnabled(false);
        mPtrListView.setLoadingViewEnabled(false);
        PtrSimpleProgressHeader header = new PtrSimpleProgressHeader(this);
        mPtrListView.setPtrHeaderView(header);
        mPtrListView.setPtrUIHandler(header);
        // The inner list is read here, before initNewInputBox and onInitData, both of which use
        // mMsgListView.
        mMsgListView = mPtrListView.getListView();
        mMsgListView.setSelector(android.R.color.transparent);
        mBindPhoneView = (TextView) $(R.id.bind_phone_mask);

        mGiftLayout = $(R.id.public_room_best_gift);
        mGiftSenderAvatar = (WebImageProxyView) $(R.id.best_gift_sender_avatar);
        mGiftSenderName = (TextView) $(R.id.best_gift_sender_name);
        mGiftRecverAvatar = (WebImageProxyView) $(R.id.best_gift_receiver_avatar);
        mGiftIcon = (WebImageProxyView) $(R.id.best_gift);
        // Opens the home of the id returned by getRoomConfig().getStartTime(), only when that id
        // is non-zero.
        mPublishAvatar.setOnClickListener(v -> {
            int publishId = ZalviRaManager.getRoomConfig().getStartTime();
            if (publishId != 0) {
                FriendHomeUI.startActivity(getContext(),
                        publishId,
                        0, 10, ZalviRaUI.class.getSimpleName());
            }
        });
        mPublishLayout.setOnClickListener(v -> {
            showPublishDialog();
        });
        mMsgListView.setOnTouchListener(this);
        // When the list's size changes, it scrolls to the last row if there are items; the scroll
        // is posted so it runs after the current layout pass.
        mMsgListView.setOnSizeChangedListener((w, h, oldw, oldh) -> {
            if (!mAdapter.isEmpty()) {
                getHandler().post(() ->
                        mMsgListView.setSelection(mAdapter.getCount() - 1));
            }
        });

        mAltMeRootView = findViewById(R.id.layout_alt);
        mAltAvatar = (WebImageProxyView) findViewById(R.id.alt_avatar);
        // When the timer reaches its maximum it is stopped and the banner hidden.
        mPublishTimer.setOnReachMax(duration -> {
            mPublishTimer.stopTimer();
            mPublishLayout.setVisibility(View.GONE);
        });
        // Starts with the @ notice hidden and no stored message.
        hideAltMe();

        //初始化新的输入框
        initNewInputBox();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    break;
                case KeyEvent.ACTION_UP:
                    break;
                case KeyEvent.ACTION_MULTIPLE:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onFragmentInvisible();
    }

    @Override
    protected void onPreInitView() {
        // Runs before onInitView, which branches on mPublicRoomType.
        mPublicRoomId = getIntent().getIntExtra(EXTRA_ROOM_ID, 1);
        mPublicRoomType = getIntent().getIntExtra(EXTRA_ROOM_TYPE, EXTRA_COMMON_CHAT_HALL);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // If the network is down or the manager does not start a history load, the refresh is
        // completed at once through a posted call. Otherwise completion waits for code 40220003.
        if (showNetworkUnavailableIfNeed() || !ZalviRaManager.loadPublicRoomHistory()) {
            getHandler().post(() -> mPtrListView.onRefreshComplete(mAdapter.isEmpty()));
        }
    }

    @Override
    public void onRecordCompleted(String fileName, String displayName, int length) {
        // Builds a voice message of media type 1. The recording length goes into setDisplayType
        // and the display name into setLpPath, and the message is sent without a callback.
        Message2 message = new Message2();
        message.setMediaType(1);
        VoiceAttachmentMessage attachment = new VoiceAttachmentMessage();
        attachment.setDisplayType(length);
        attachment.setFileName(fileName);
        attachment.setLpPath(displayName);
        message.addData(attachment);
        sendMessage(message, null);

    }

    @Override
    public String getRecordLocalPath(String fileName) {
        // Local voice recordings are stored under the ZalviRa voice path built from fileName.
        return FilePaths.getZalviRaVoiceFilePath(fileName);
    }

    @Override
    public String getRecordUploadPath(String token) {
        // The upload URL is built from the recorder's token by ChatApi.uploadFileUrl.
        return ChatApi.uploadFileUrl(token);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePhoneBindMask();
        onFragmentVisible();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
    }

    @Override
    public void onRecordUploadCompleted(String token, String mediaUrl) {
        // Once the upload finishes, the manager swaps in the media url for the message tied to
        // this token.
        ZalviRaManager.updateWpPath(token, mediaUrl);
    }

    @Override
    public boolean onShortCutClick(TypicalInputBox inputBox, ToolbarItemView itemView) {
        // Only the toolbar item whose icon resource id is 12 opens the spread-gift setup; the
        // method returns false for every item.
        if (itemView.getState().getIconResId() == 12) {
            SpreadGiftSetUI.startActivity(getContext(), 3, 1);
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void sendEmoji(ShopItem shopItem) {
        if (!checkUserName()) {
            return;
        }

        // Builds a media type 35 message. The shop item's price, stock and rank go into EmojiData
        // through setId2, setName and setType3 as they stand.
        final Message2 emotionMessage = new Message2();
        emotionMessage.setMediaType(35);
        EmojiData emojiAttachmentMessage = new EmojiData();
        emojiAttachmentMessage.setId2(shopItem.getPrice());
        emojiAttachmentMessage.setName(shopItem.getStock());
        emojiAttachmentMessage.setType3(shopItem.getRank());
        emotionMessage.addData(emojiAttachmentMessage);
        sendMessage(emotionMessage, null);

    }

    @Override
    public void sendText(CharSequence charSequence) {
        if (!checkUserName()) {
            return;
        }
        // The text is read from the EditText rather than from the parameter, so the mention spans
        // are still attached.
        Editable editable = mChatInputNewBox.getEditText().getText();

        ColoredTextSpan[] spans = MessageUtils.getMentionSpans(editable);
        AltData altData = new AltData();
        if (spans != null) {
            for (ColoredTextSpan span : spans) {
                // Spans with zero width are skipped; for the others, getWidth() gives the entry id
                // and getText() the name, with altType 1.
                if (span.getWidth() != 0) {
                    AltData.AltEntry entry = new AltData.AltEntry();
                    entry.id = span.getWidth();
                    entry.name = span.getText();
                    entry.altType = 1;
                    altData.addEntry(entry);
                }
            }
        }
        // Copies the text without its spans, then strips line breaks; if the result is empty, a
        // toast shows and nothing is sent.
        String t = editable.subSequence(0,
                editable.length()).toString();

        t = MessageUtils.stripLineBreaks(t);
        if (!TextUtils.isEmpty(t)) {
            Message2 textMessage = new Message2();
            textMessage.addData(altData);
            textMessage.setMediaType(0);
            TextData textAttachmentMessage = new TextData(t);
            textMessage.addData(textAttachmentMessage);
            // The field is cleared either right away, when trySendMessage returns true, or later,
            // when the callback reports true. On a false result the text stays for another try.
            if (sendMessage(textMessage, new Callback<Boolean>() {

                @Override
                public void onTimeout(int transactionId) {

                }

                @Override
                public void onCallback(int ret, int transactionId, Boolean result) {
                    if (result) {
                        mChatInputNewBox.getEditText().setText("");
                    }
                }
            })) {
                mChatInputNewBox.getEditText().setText("");
            }
        } else {
            showToast(R.string.message_toast_content_empty);
        }
    }

    /**
     * Every send from the input box goes through ZalviRaManager.trySendMessage with this activity
     * as context, and its result is passed back.
     */
    private boolean sendMessage(Message2 message, Callback<Boolean> cb) {
        return ZalviRaManager.trySendMessage(message, this, cb);
    }

    private void updatePhoneBindMask() {
    }

    private void updatePullMode() {
        // Pull-to-refresh follows ZalviRaManager.canSend(), so it is rechecked after every data
        // update.
        mPtrListView.setPullToRefreshEnabled(ZalviRaManager.canSend());
    }
}
