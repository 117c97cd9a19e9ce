/*
 * Chat input bar that lets the user type text with emoji, hold a button to record a voice clip,
 * and open a grid of extra functions such as image picking, calls and gifts. Button clicks go
 * through onClick, which switches between text mode, voice mode and the panel hosted in
 * functionContainer3 via switchFunctionBox. Recording starts on touch-down of the hold-to-talk
 * view, and sendOnRelease is updated as the finger moves and lifts. The recorder callback's onStop
 * reads that flag to either hand the file to recorderTranslateListener or delete it. Picker and
 * camera results arrive through handleActivityResult and room-join results through handleMessage,
 * both of which the host has to forward here.
 */
package common.widget.inputbox;

import app.call.CallManager;

import app.chatroom.RoomJoinHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.PermissionHelper;
import app.permission.PermissionDialogUtil;
import app.permission.StatusCallback;
import app.focus.FriendManager;
import app.ornament.ShopItem;

import app.audio2.Mp3VoiceRecorder;
import app.audio2.RecordStateListener;
import app.call3.MomentPlayRecordHelper;
import app.callback.PermissionManager;
import app.common.FilePaths;
import app.common.OperationGuard;
import videochat.VideoManager;
import app.context.AppContext;
import app.context.FileUtils;
import app.emoji2.ChatRecorderBinding;
import app.emoji2.InputFuncItem;
import app.emoji2.InputListener;
import app.gift.GiftSource;
import app.log.Log2;
import app.message2.ChatMarker;
import app.message2.FilePathCallback;
import app.message2.ImageSendCallback;
import app.message2.ProximityAudioRouter;
import app.message2.RecordCompletedListener;
import app.message2.SceneManager;
import app.model.JoinRoomResponseParam;
import app.settings.AppSettings;
import app.settings.SettingsStore;
import app.toast.ToastUtil;
import analytics.LogHelper2;
import request.ChatRoomRequest;
import request.EmojiRequests;

import call.CallTypePromptDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PowerHelper;
import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ShapeDrawableUtils;
import cn.velmeria.pengpeng.R;

import common.audio.audioroute.AudioRouteSwitcher;
import common.gallery.PhotoPicker;
import common.ui.BaseActivity;
import common.ui.UserDisplayHelper;
import common.widget.EmojiEditText;
import common.widget.emoji.EmojiContainerRoot;
import common.widget.inputbox.adapter.FuncAdapter;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import chatroom.accompanyroom.ForbiddenDurationFormatter;

import message.ChatSceneUI;
import message.MessageCallback;
import message.PictureSelectorUI;

import app.record.RecordCallback;

import gift.SendGiftDialog;
import gift.spreadgift.SpreadGiftSetUI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 普通消息输入框 有表情和录音
 */

public class ChatInputRecorderBox extends InputBoxBase implements View.OnClickListener, MessageCallback {
    /**
     * Time of the last accepted button click; onClick ignores any click less than clickIntervalMs
     * after it, e.g. clicks at 1000 ms and 1150 ms accept only the first.
     */
    private long lastClickTime = 0;
    private int clickIntervalMs = 200;
    private static final int maxLines = 4;

    // 白天夜间标识
    private boolean darkMode;
    // 是否显示拍摄按钮
    private boolean showCamera = false;
    // 是否允许录制拍摄
    private boolean allowVideo = false;
    // 是否使用emoji模式，默认不开启
    private boolean emojiOnly = false;
    /**
     * pickImage lets non-friends receive images only when this is 2.
     */
    private int pageType;
    private String photoPath; // 拍摄照片文件路径
    // 最多发送多少张图片
    private int maxImageCount = 9;
    /**
     * Created in createFuncBox during initViews; it stays null only in edit mode, which is why
     * updateSendButton and setFuncList check it.
     */
    private FuncAdapter funcAdapter; // 功能列表Adapter

    private View rootLayout;
    private View leftLayout;
    private View rightLayout;
    // 左侧切换录音/文本按钮
    private ImageView textModeButton;
    // 左侧录音按钮
    private ImageView recordButton;
    // 左侧切换表情/键盘按钮
    private ImageView emojiButton;
    // 右侧切换功能/发送按钮
    private ImageView funcButton;
    // 功能按钮红点
    private View funcRedDot;
    // 右侧切换功能/发送按钮
    private ImageView sendButton;
    private EmojiEditText editText; // 输入框
    private TextView recordPressView; // 按住说话按钮
    /**
     * Peer user id used for friend checks, calls, gifts, the chat scene and the room invite in
     * handleMessage; 0 until setUserId is called.
     */
    private int userId;
    // 输入框文本监听
    private TextWatcher textChangedListener;
    // 内部注册到输入框上的文本监听
    private TextWatcher innerTextWatcher;
    /**
     * Gift source passed to the gift dialog from the function grid; onMessage uses its own
     * argument instead.
     */
    private GiftSource giveModule = GiftSource.FROM_CHAT_GIFT;

    // 功能区域布局
    private FrameLayout functionContainer3;
    // 表情和功能面板
    private InputFunction emojiBox;
    private InputFunction funcBox;
    // 悬浮通知
    private RecordNewViewer recordViewer;
    // 录音状态监听
    private RecordStateListener recorderObserver;
    /**
     * Set by the observer callbacks registered in initViews: true when the keyboard is about to
     * show, false when it is about to hide.
     */
    private boolean keyboardShowing; // 键盘是否弹出
    // 功能发送事件
    private ChatInputBox.SendListener onSendListener;
    // 最小录制时长 单位：秒
    private static final int minRecordSeconds = 1;
    // 最大录制时长 单位：秒
    private static final int maxRecordSeconds = 60;
    // 剩余多少秒时开始提示 单位：秒
    private static final int recordTipSeconds = 10;
    // 是否发送语音
    private boolean sendOnRelease = true;
    // 最近一次录音事件
    private long lastRecordTouchTime;
    // 录音输入模式
    private int inputMode;
    // 录音监听器
    private VoiceListener voiceListener;
    // 录制开始时间
    private long recordStartTime;
    // 发送图片事件监听
    private ImageSendCallback onSendImageListener;
    private FilePathCallback onSendVideoListener;
    // 语音翻译模式
    private boolean voiceTranslateMode;
    // 语音翻译监听器
    private RecordCompletedListener recorderTranslateListener;
    // 需要申请的录音权限
    private @NonNull
    String[] requiredPermissions = new String[]{Manifest.permission.RECORD_AUDIO};

    private int pendingAction;

    /**
     * Setup is skipped in the layout editor, so preview rendering neither inflates the stub nor
     * touches the recorder.
     */
    public ChatInputRecorderBox(Context context) {
        super(context);
        if (!isInEditMode()) {
            initViews();
        }
    }

    public ChatInputRecorderBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // Attributes are read before initViews, so showCamera, allowVideo and emojiOnly hold
            // their final values when views and watchers are built; the styled array is recycled
            // right after.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChatInputBox);
            showCamera = array.getBoolean(R.styleable.ChatInputBox_inputBoxOption1, showCamera);
            allowVideo = array.getBoolean(R.styleable.ChatInputBox_inputBoxOption2, allowVideo);
            emojiOnly = array.getBoolean(R.styleable.ChatInputBox_inputBoxOption3, false);
            array.recycle();

            initViews();
        }
    }

    // 选择图片（相机、相册）
    private void pickImage() {
        // Only friends may be sent images, or any user when pageType is 2; others get a toast and
        // no picker opens.
        if (FriendManager.isFriend(userId) || pageType == 2) {
            // The path is a millisecond timestamp under the cache root, with no extension, kept in
            // the field so handleActivityResult can find the camera output later.
            photoPath = FilePaths.getCacheRootPath() + "/" + System.currentTimeMillis();
            // Selection counts are shown only when more than one image may be chosen; with
            // maxImageCount 1 they are hidden.
            PhotoPicker.newBuilder().setShowSelectionCount(maxImageCount > 1)
                    .setPathList(new ArrayList<>())
                    .setMaxSelectionCount(maxImageCount)
                    .setPreviewEnabled(false)
                    .setShowCamera(showCamera)
                    .setVideoOptions(allowVideo, false, false)
                    .setSharingVideo(VideoManager.isSelfSharingActive())
                    .setTopRightButtonText(getContext().getString(R.string.vst_string_common_send))
                    .start((Activity) getContext());
        } else
            ToastUtil.showToastRes(R.string.vst_string_message_stranger_cannot_send_image);
    }

    private void startVoiceCall() {
        // pendingAction is set only after the network check passes. handleMessage reads and
        // clears it.
        if (NetworkHelper.showNetworkUnavailableIfNeed(getContext()))
            return;
        pendingAction = 44;

        // Without a BaseActivity context no join starts, yet pendingAction stays 44 until the next
        // join result reaches handleMessage.
        BaseActivity activity = getContext() instanceof BaseActivity ? (BaseActivity) getContext() : null;
        if (activity != null) {
            RoomJoinHelper.startJoinById(activity, 44, userId);
        }
    }

    // 打开聊天情景
    private void openChatScene() {
        SceneManager.setCurrentSceneId(userId);
        getContext().startActivity(new Intent(getContext(), ChatSceneUI.class));
    }

    /**
     * Used when a release happens outside the record area: clears sendOnRelease so onStop deletes
     * the file, restores the idle label and closes the popup with its time limit reset.
     */
    private void showRecordPressTip() {
        Log2.debug("onRecordStart onRecordCancel");
        sendOnRelease = false;
        if (recordPressView != null) {
            recordPressView.setText(getResources().getString(R.string.vst_string_message_record_tip_pressed));
        }
        if (recordViewer != null) {
            recordViewer.dismissPopup();
            recordViewer.setTimeLimit(0);
        }
    }

    /**
     * Marks the take for sending and shows the popup's normal tip; called while the finger stays
     * inside the area and on each countdown tick.
     */
    private void showRecordLeaveSendTip() {
        sendOnRelease = true;
        if (recordPressView != null) {
            recordPressView.setText(getResources().getString(R.string.vst_string_message_record_leave_send));
        }
        if (recordViewer != null) {
            recordViewer.showNormalTip();
            Log2.debug("onRecordStart showRecordingTips");
        }
    }

    /**
     * Forwards the elapsed whole seconds from the recorder callback to the popup's level display.
     */
    private void updateRecordDuration(int duration) {
        if (recordViewer != null) {
            Log2.debug("onRecording setDuration " + duration, false);
            recordViewer.updateLevel(duration);
        }
    }

    /**
     * Opens the recording popup at this view's top on screen minus the status bar height, e.g. a
     * top of 1800 px with a 60 px status bar passes 1740.
     */
    private void showRecordViewer() {
        if (recordPressView != null) {
            recordPressView.setText(getResources().getString(R.string.vst_string_message_record_leave_send));
        }
        if (recordViewer != null) {
            recordViewer.reset();
            Point point = ViewHelper.getLocationOnScreen(this);
            recordViewer.showPopup(point.y - ViewHelper.getStatusBarHeight(getContext()), ChatInputRecorderBox.this);
            Log2.debug("onRecordStart setDuration recordViewer show", false);
        }
    }

    /**
     * Restores the idle label and closes the popup without changing sendOnRelease, so the send
     * decision made just before is left as it is.
     */
    private void resetRecordTip() {
        if (recordPressView != null) {
            recordPressView.setText(getResources().getString(R.string.vst_string_message_record_tip_pressed));
        }
        if (recordViewer != null) {
            recordViewer.dismissPopup();
            recordViewer.setTimeLimit(0);
        }
    }

    /**
     * Shown while the finger is outside the enlarged record area; clears sendOnRelease so
     * releasing there discards the take.
     */
    private void showRecordCancelTip() {
        sendOnRelease = false;
        if (recordPressView != null) {
            recordPressView.setText(getResources().getString(R.string.vst_string_message_record_tip_cancel));
        }
        if (recordViewer != null) {
            recordViewer.showCancelTip();
            Log2.debug("onRecordStart showCancelTips");
        }
    }

    /**
     * Attaches the press-and-hold handler. Touch-down checks permission, rejects repeated or
     * overlapping takes and starts one; move toggles between the send and cancel tips; up or
     * cancel settles sendOnRelease and schedules the stop 300 ms later.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupRecordTouch() {
        // The popup is built on the application context once and reused for every take.
        if (recordViewer == null) {
            recordViewer = new RecordNewViewer(AppContext.getAppContext());
        }
        recordPressView.setOnTouchListener((view, event) -> {
            Log2.verbose("onTouch", "touch, x = " + view.getX() + ",y = " + view.getY()
                    + ",action = " + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                // Without the microphone permission a request is issued and false is returned, so
                // this gesture gets no further events and no recording starts; the user must press
                // again after granting.
                if (!permissionHelper.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    permissionHelper.requestCombinedInActivity(AppContext.getTopActivity(), requiredPermissions,
                            new StatusCallback() {
                                @Override
                                public void onGranted(String message) {
                                }

                                @Override
                                public void onDenied(String message) {
                                    // Only denial shows an explanation dialog; grant and rationale
                                    // do nothing here.
                                    PermissionDialogUtil.getInstance().showPermissionTip(AppContext.getTopActivity(), R.string.vst_string_permission_denied_dialog_record,
                                            (v, preventTip) -> {
                                            });
                                }

                                @Override
                                public void onRationale(String message) {
                                }
                            });
                    return false;
                }
                if (voiceListener != null) {
                    voiceListener.onRecordStart();
                }
                // Any voice playback in progress is stopped before a take can begin.
                ProximityAudioRouter.getInstance().stopPlayback();
                long currentTime = System.currentTimeMillis();
                // Presses within 1000 ms of the last accepted press return false, e.g. a press at
                // 10.4 s after one at 9.8 s is dropped.
                if (currentTime - lastRecordTouchTime < 1000) {
                    return false;
                }
                lastRecordTouchTime = currentTime;
                // A new take is refused while the shared recorder is still busy, such as inside
                // the 300 ms stop delay of the previous take.
                if (Mp3VoiceRecorder.getInstance().isRecording()) {
                    ToastUtil.showToastRes(R.string.vst_string_chat_room_recording_tips);
                    return false;
                }
                // Selected state switches the background to the pressed drawable built in
                // initViews.
                recordPressView.setSelected(true);
                recordStartTime = System.currentTimeMillis();
                // The audio route is switched before recording starts and switched back in
                // resetAudioRoute after the take ends.
                AudioRouteSwitcher.routeTo(1);
                startRecording();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Moving within the area that isOutOfRecordBounds stretches upward keeps the take
                // for sending; leaving it shows the cancel tip.
                if (!isOutOfRecordBounds((int) event.getRawX(), (int) event.getRawY())) {
                    showRecordLeaveSendTip();
                } else {
                    showRecordCancelTip();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (voiceListener != null) {
                    voiceListener.onRecordEnd();
                }
                recordPressView.setSelected(false);
                // Inside the area the outcome depends on length: whole seconds are truncated, so a
                // 900 ms hold gives 0 and is rejected as too short, while 1500 ms gives 1 and is
                // kept for sending.
                if (!isOutOfRecordBounds((int) event.getRawX(), (int) event.getRawY())) {
                    int duration = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
                    if (duration < minRecordSeconds) {
                        sendOnRelease = false;
                        ToastUtil.showToastRes(R.string.vst_string_message_record_toast_time_short);
                    } else {
                        sendOnRelease = true;
                    }
                } else {
                    // Outside the area the take is discarded because showRecordPressTip clears
                    // sendOnRelease.
                    showRecordPressTip();
                }
                resetRecordTip();
                // The recorder is stopped 300 ms after release, not at once; the callback's onStop
                // then reads sendOnRelease as set above, and a new press in that window hits the
                // isRecording check.
                Dispatcher.delayRunOnUiThread(() -> resetAudioRoute(), 300L);
            }
            // Returning true keeps the press view receiving the move and up events of this
            // gesture.
            return true;
        });
    }

    /**
     * Stops the shared recorder and switches the audio route back from the one chosen at
     * touch-down.
     */
    private static void resetAudioRoute() {
        Mp3VoiceRecorder.getInstance().stopRecording();
        AudioRouteSwitcher.routeTo(2);
    }

    private void setFuncRedDot(boolean isShow) {
        if (isShow) funcRedDot.setVisibility(VISIBLE);
        else funcRedDot.setVisibility(GONE);
    }

    /**
     * Called on each countdown tick with the seconds left; the send tip is re-shown only while the
     * take is still marked for sending, so a showing cancel tip is not overwritten.
     */
    private void updateRecordVolume(int timeLimit) {
        if (recordViewer != null) {
            recordViewer.setTimeLimit(timeLimit);
            if (sendOnRelease) {
                showRecordLeaveSendTip();
            }
        }
    }

    /**
     * * ******** 接口、监听 **********
     */

    public void removeTextWatcher() {
        // Removing the inner watcher also stops the send/function button toggling and the
        // forwarding to textChangedListener and the observer.
        if (editText != null && innerTextWatcher != null) {
            editText.removeTextChangedListener(innerTextWatcher);
        }
    }

    /**
     * Text present shows the send button and hides the function button with its dot; empty text
     * restores the function button and recomputes the dot from the adapter's items.
     */
    private void updateSendButton(boolean showSend) {
        if (showSend) {
            sendButton.setVisibility(VISIBLE);
            funcButton.setVisibility(GONE);
            setFuncRedDot(false);
        } else {
            sendButton.setVisibility(GONE);
            funcButton.setVisibility(VISIBLE);
            if (funcAdapter != null) updateFuncRedDot(funcAdapter.getItems());
        }
    }

    /**
     * Only ever turns the dot on, when the one-time setting is still false and any item has type
     * 5; hiding is done by updateSendButton and by the type 5 click in onFuncItemClick.
     */
    private void updateFuncRedDot(List<InputFuncItem> funcItemList) {
        if (!SettingsStore.getBooleanSetting("have_show_chat_scene_red_dot", false)) {// 首次红点
            if (funcItemList != null && !funcItemList.isEmpty()) {
                for (InputFuncItem item : funcItemList) {
                    if (item.type == 5) {
                        setFuncRedDot(true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Text mode shows the record toggle, hides the keyboard toggle and tells the listener voice
     * mode is off; it does not open the keyboard by itself.
     */
    private void showTextInput() {
        textModeButton.setVisibility(GONE);
        recordButton.setVisibility(VISIBLE);
        getEditText().setVisibility(VISIBLE);
        recordPressView.setVisibility(GONE);
        if (inputNewBoxListener != null) inputNewBoxListener.onVoiceModeChanged(false);
    }

    /**
     * Builds a selected/unselected drawable from two resources; every caller passes the same id
     * twice, so the icon looks the same in both states.
     */
    private Drawable createStateIconDrawable(@DrawableRes int normalResId, @DrawableRes int pressedResId) {
        return createPressedDrawable(getResources().getDrawable(normalResId),
                getResources().getDrawable(pressedResId));
    }

    /**
     * Voice mode hides the edit text, shows the hold-to-talk view, hides the keyboard and closes
     * any open panel through switchFunctionBox(null).
     */
    private void showRecordMode() {
        PermissionManager.requestBluetoothSilently(getContext());
        recordButton.setVisibility(GONE);
        textModeButton.setVisibility(VISIBLE);
        getEditText().setVisibility(GONE);
        recordPressView.setVisibility(VISIBLE);
        if (inputNewBoxListener != null) inputNewBoxListener.onVoiceModeChanged(true);
        setSoftInputShown(false);
        switchFunctionBox(null);
    }

    private void showKeyboard() {
        showTextInput();
        setSoftInputShown(true);
    }

    /**
     * Unselected maps to normal and selected to pressed; the touch handler's setSelected calls on
     * recordPressView flip between them.
     */
    private Drawable createPressedDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{-android.R.attr.state_selected}, normal);
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        return stateDrawable;
    }

    /**
     * Inflates the layout, wires every button to onClick, installs icons, the record touch handler
     * and the inner text watcher, builds the panel host sized from the keyboard height, registers
     * observer callbacks and creates both panels eagerly.
     */
    private void initViews() {
        inflateStub(R.layout.view_chat_input_new_box, R.id.chat_input_root_layout);
        rootLayout = findViewById(R.id.chat_input_root_layout);
        editText = findViewById(R.id.chat_input_box_edit_text);
        recordPressView = findViewById(R.id.chat_input_box_record_press);
        recordButton = findViewById(R.id.chat_input_record);
        leftLayout = findViewById(R.id.chat_input_left_lay);
        rightLayout = findViewById(R.id.chat_input_right_lay);
        textModeButton = findViewById(R.id.chat_input_txt);
        emojiButton = findViewById(R.id.chat_input_emoji);
        sendButton = findViewById(R.id.chat_input_send_msg);
        funcButton = findViewById(R.id.chat_input_show_func);

        recordPressView.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        textModeButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        funcButton.setOnClickListener(this);

        // 功能按钮红点
        funcRedDot = findViewById(R.id.chat_input_show_func_flag);

        funcButton.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_n_plus, R.drawable.icon_input_n_plus));
        textModeButton.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_n_keyword, R.drawable.icon_input_n_keyword));
        emojiButton.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_n_emoji, R.drawable.icon_input_n_emoji));
        recordButton.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_n_voice, R.drawable.icon_input_n_voice));
        sendButton.setImageDrawable(createStateIconDrawable(R.drawable.message_send_select_true, R.drawable.message_send_select_true));

        // The two backgrounds differ only in their first colour argument: 0 for the normal state
        // and common_text_color3_trans for the pressed one.
        Drawable normal = ShapeDrawableUtils.getRoundCornerFrameDrawable(0,
                getResources().getColor(R.color.common_text_color3),
                ViewHelper.dp2px(getContext(), 0.5F), ViewHelper.dp2px(getContext(), 2));

        Drawable pressed = ShapeDrawableUtils.getRoundCornerFrameDrawable(
                getResources().getColor(R.color.common_text_color3_trans),
                getResources().getColor(R.color.common_text_color3),
                ViewHelper.dp2px(getContext(), 0.5F), ViewHelper.dp2px(getContext(), 2));
        recordPressView.setBackground(createPressedDrawable(normal, pressed));

        setupRecordTouch();

        // 输入框文本变化
        innerTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textChangedListener != null) textChangedListener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a single space, switches the right button to send.
                String txt = s.toString();
                // 判断发送和功能按钮切换
                if (txt.length() > 0) updateSendButton(true);
                else updateSendButton(false);
                // emojiOnly from the XML attribute is passed to the base class's handling of every
                // change.
                onInputTextChanged(emojiOnly, s);
                if (textChangedListener != null) textChangedListener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangedListener != null) textChangedListener.afterTextChanged(s);
                // The observer is notified after the external listener's afterTextChanged has run.
                notifyTextChanged(s);
            }
        };

        editText.addTextChangedListener(innerTextWatcher);

        // 底层容器
        functionContainer3 = new FrameLayout(getContext());
        // The host is at least 250 dp tall, following getKeyWordHeight.
        int height = getKeyWordHeight();
        Log2.debug("ChatInputNewBox SoftInputHeight FunctionContainer height: " + height);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, height);
        functionContainer3.setLayoutParams(layoutParams);

        functionContainer3.setBackgroundColor(getResources().getColor(R.color.white));

        // Keeps keyboardShowing and the panel host in step with the keyboard: when it hides, an
        // empty host resets the panel state; when it shows, any open panel is removed and the
        // emoji button returns to its emoji icon.
        getInputBoxObserver().addFunctionCallback(new InputBoxObserver.FunctionCallback() {
            @Override
            public boolean tryShowFunction() {
                keyboardShowing = false;
                if (functionContainer3.getChildCount() == 0) {
                    Log2.debug("newbox onKeyBoardWillHide switchFunc");
                    switchFunctionBox(null);
                }
                return false;
            }

            @Override
            public boolean tryHideFunction() {
                keyboardShowing = true;
                if (functionContainer3.getChildCount() > 0) {
                    Log2.debug("newbox onKeyBoardWillShow removeAllViews");
                    functionContainer3.removeAllViews();
                }
                updateEmojiIcon(true);
                return false;
            }
        });

        initFunctionBoxes();
    }

    // 初始化底层各功能容器
    private void initFunctionBoxes() {
        // Both panels are created here, so funcAdapter exists before setFuncList or
        // updateSendButton first run.
        getEmojiBox();
        createFuncBox();
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    /**
     * Returns true when the touch was used to close something: an open panel first, otherwise the
     * keyboard; the base class's keyword view is hidden in every case.
     */
    public boolean onTouchOutside() {
        Log2.debug("ChatInputNewBox onTouchOutside");
        hideKeywords();
        if (functionContainer3.getChildCount() > 0) {
            switchFunctionBox(null);
            return true;
        }
        if (isKeyboardShowing()) {
            setSoftInputShown(false);
            return true;
        }
        return false;
    }

    /**
     * Back closes an open panel first, then visible keywords; false lets the caller handle back.
     * The keyboard is not checked here.
     */
    public boolean onBackPressed() {
        if (functionContainer3.getChildCount() > 0) {
            switchFunctionBox(null);
            return true;
        }
        if (isKeywordsVisible()) {
            hideKeywords();
            return true;
        }
        return false;
    }

    /**
     * Used by the recorder callback when the 60 s limit is reached; the stop goes straight to the
     * recorder without the 300 ms delay used on release.
     */
    public void cancelRecording() {
        resetRecordTip();
        Mp3VoiceRecorder.getInstance().stopRecording();
    }

    /**
     * Returns true for the three request codes it owns, whatever the result, so the caller can
     * stop routing.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 32765:// 拍照
                // The photo written to photoPath is opened in PictureSelectorUI only if the file
                // exists and is non-empty; exceptions are printed and swallowed.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        File imageFile = new File(photoPath);
                        if (imageFile.exists() && imageFile.length() > 0) {
                            Uri photoUri = Uri.fromFile(imageFile);
                            PictureSelectorUI.startActivityForResult((Activity) getContext(), photoUri, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            // The result carries extra_duration, defaulting to 0, which is passed with photoPath
            // to the image listener.
            case 32667:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int duration = data.getIntExtra("extra_duration", 0);
                    if (onSendImageListener != null) {
                        onSendImageListener.sendImage(photoPath, duration);
                    }
                }
                return true;
            case 20088:// 相册
                // Each selected path is sent with a running index as the second argument, e.g.
                // three images get 0, 1 and 2.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // 获取返回的图片列表
                    int imageCount = 0;
                    List<String> paths = data.getExtras().getStringArrayList("PhotoPickerUI_Path_List");
                    if (paths != null && paths.size() > 0) {
                        if (onSendImageListener != null)
                            for (String image : paths) {
                                onSendImageListener.sendImage(image, imageCount++);
                            }
                    }
                } else if (resultCode == 2 && data != null) {
                    String path = data.getStringExtra("dstPath");
                    if (onSendVideoListener != null) {
                        onSendVideoListener.onResult(path);
                    }
                }
                return true;
        }

        return false;
    }

    @Override
    protected void detachAllViewsFromParent() {
        // The recorder singleton is released before this view's children are detached.
        Mp3VoiceRecorder.getInstance().release();
        super.detachAllViewsFromParent();
    }

    // 功能事件分发
    private void onFuncItemClick(InputFuncItem funcItem) {
        // Dispatches on the item's type value; types not listed do nothing.
        switch (funcItem.type) {
            case 2:
                if (voiceListener != null) {
                    voiceListener.onFuncClicked();
                }
                // The voice listener is told of the click before the picker opens.
                pickImage();//图库
                break;
            case 1:
                startCall();
                break;
            case 4:
                showGiftDialog();
                break;
            case 6:
                showSpreadGift();
                break;
            case 3:
                startVoiceCall();
                break;
            case 5:
                openChatScene();
                // Storing the setting means updateFuncRedDot never shows the dot again; the grid
                // is refreshed and the dot hidden right away.
                SettingsStore.putBooleanSetting("have_show_chat_scene_red_dot", true);
                funcAdapter.notifyDataSetChanged();
                setFuncRedDot(false);
                LogHelper2.logTraceTempDefault(106);
                break;
            case 7:
                sendRecordEvent();
                break;
            case 8:
                onSpreadAction();
                break;
        }
    }

    /**
     * 发送语音输入事件
     */
    private void sendRecordEvent() {
        MessageProxy.sendMessage(40220012);
    }

    /**
     * The record area is the press view's visible rectangle stretched upward by three view
     * heights: a 50 px view spanning y 1900 to 1950 accepts y from 1750 up to but not including
     * 1950, so 1800 is inside and 1700 outside. Horizontal bounds are unchanged.
     */
    private boolean isOutOfRecordBounds(int eventX, int eventY) {
        Rect rect = new Rect();
        recordPressView.getGlobalVisibleRect(rect);
        rect.top -= 3 * recordPressView.getHeight();
        Log2.debug("Record isOutOfBounds x=" + eventX + ",y=" + eventY);
        Log2.debug("Record isOutOfBounds top=" + rect.top + ",right=" + rect.right + ",bottom=" + rect.bottom + ",left=" + rect.left);
        return !rect.contains(eventX, eventY);
    }

    // 文本输入输出隐藏
    private void setSoftInputShown(boolean show) {
        Log2.debug("onClick isShowSoftInput isShow:" + show);
        if (show) {
            ActivityHelper.showSoftInputNow(getContext(), getEditText());
        } else {
            ActivityHelper.hideSoftInput((Activity) getContext(), getEditText());
        }
    }

    /**
     * Text mode is set first so the edit text is visible beneath the grid.
     */
    private void showFuncBox() {
        showTextInput();
        switchFunctionBox(createFuncBox());
    }

    /**
     * Returns the saved keyboard height raised to at least 250 dp: at density 3, 250 dp is 750 px,
     * so a saved 600 gives 750 and a saved 900 stays 900.
     */
    private int getKeyWordHeight() {
        int softHeight = AppSettings.getKeyBoardHeight();
        int standardHeight = ViewHelper.dp2px(getContext(), 250);
        if (softHeight < standardHeight) return standardHeight;
        return softHeight;
    }

    /**
     * Builds the function grid once: four columns, grid height 80 % of the keyboard height, each
     * item half of that. With 750 px the grid is 600 px tall and items 300 px, so two rows fill
     * it.
     */
    private InputFunction createFuncBox() {
        if (funcBox == null) {
            RecyclerView recycler = new RecyclerView(getContext());
            int height = getKeyWordHeight();
            height = (int) (height * 0.8f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.leftMargin = lp.rightMargin = ViewHelper.dp2px(getContext(), 10);
            recycler.setLayoutParams(lp);
            recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
            height = height / 2;
            funcAdapter = new FuncAdapter();
            funcAdapter.setItemHeight(height);
            recycler.setAdapter(funcAdapter);
            funcBox = new InputFunction(recycler);
            // Clicks go to onFuncItemClick, which dispatches on item type.
            funcAdapter.setItemClickListener(this::onFuncItemClick);
        }
        return funcBox;
    }

    // 打赏功能
    private void onSpreadAction() {
        if (onSpreadListener != null) onSpreadListener.onRedEnvelop();
    }

    // 语音通话
    private void startCall() {
        // A call already active with this same user is brought back; otherwise nothing happens
        // unless the guard reports no block.
        if (CallManager.isCallActive2() && CallManager.getInstance().getCalleeUserId() == userId) {
            CallManager.getInstance().restoreActivity();
        } else if (!OperationGuard.checkAnyBlocked()) {
            // Friends get the call type prompt; for others the toast differs by whether the user
            // is callable.
            if (FriendManager.isFriend(userId)) {
                MomentPlayRecordHelper.resetOnUiThread();
                CallTypePromptDialog.newInstance(userId)
                        .show(AppContext.getTopActivity(), "");
            } else {
                if (UserDisplayHelper.isCallable(userId))
                    ToastUtil.showToastRes(R.string.message_call_limit);
                else
                    ToastUtil.showToastRes(R.string.vst_string_message_call_no_strangeness);
            }
        }
    }

    private void showGiftDialog() {
        SendGiftDialog.Companion.newInstance(giveModule, userId).show(getContext());
    }

    // 没有监听时打开打赏礼物设置页
    private void showSpreadGift() {
        if (onSpreadListener != null) {
            onSpreadListener.onSpreadGift();
        } else {
            SpreadGiftSetUI.startActivity(getContext(), 3, 1);
        }
    }

    // 表情面板
    public InputFunction getEmojiBox() {
        // Builds the emoji panel once. Its view is laid out at keyboard height, but the wrapper is
        // fixed at 198 dp. Shop items go to onSendListener.sendEmoji, face text is inserted at the
        // cursor, and a preview popup shows while an item is held.
        if (emojiBox == null) {
            EmojiContainerRoot view = new EmojiContainerRoot(getContext());
            int height = getKeyWordHeight();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            EmojiViewer itemViewer = new EmojiViewer(getContext());
            view.setIMessageInput(new InputListener() {
                @Override
                public void onItemAdded(ShopItem item) {
                    if (onSendListener != null) onSendListener.sendEmoji(item);
                }

                @Override
                public void onCleared() {
                    // Backspace from the panel: at cursor 0 nothing happens; otherwise one
                    // character is removed, or three when the three before the cursor equal a face
                    // name. E.g. cursor 7 removes 6 to 7, or 4 to 7 on a match.
                    int end = getEditText().getSelectionStart();
                    if (end == 0) return;
                    int start = end - 1;
                    if (end >= 3) {
                        CharSequence faceStr = getEditText().getText().subSequence(end - 3, end);
                        // The loop bound is the thumb id count while names come from the face name
                        // array, so both are read at the same index.
                        for (int i = 0; i < FaceList.getThumbIds().length; i++) {
                            if (FaceList.getFacenameStr()[i].equals(faceStr.toString())) {
                                start = end - 3;
                                break;
                            }
                        }
                    }
                    getEditText().getText().delete(start, end);
                }

                @Override
                public void onItemUpdated(ShopItem item) {
                    Point pt = ViewHelper.getLocationOnScreen(ChatInputRecorderBox.this);
                    itemViewer.show(item, pt.y - ViewHelper.getStatusBarHeight(getContext()), ChatInputRecorderBox.this);
                }

                @Override
                public void onItemRemoved(ShopItem item) {
                    itemViewer.dismiss();
                }

                @Override
                public void onTextChanged(int cursorPos, SpannableStringBuilder builder) {
                    Editable editable = getEditText().getText();
                    if (editable == null) return;
                    // The passed position is replaced by the current selection start and clamped
                    // to the text length; e.g. -1 becomes 0, and 12 in a 10-character text becomes
                    // 10.
                    cursorPos = getEditText().getSelectionStart();
                    editable.insert(MathUtils.clamp(cursorPos, 0, editable.length()), builder);
                }
            });
            emojiBox = new InputFunction(view).setFixedHeight(true).setHeight(ViewHelper.dp2px(getContext(), 198));
        }
        return emojiBox;
    }

    // 切换功能区域
    private void switchFunctionBox(InputFunction newBox) {
        // Null closes the panel, deferred with post so it runs after the current event; the box
        // already shown toggles closed and opens the keyboard; any other box replaces the current
        // one. The emoji button shows the keyboard icon only while the emoji panel is open.
        if (newBox == null) {
            post(this::resetFunctionBox);
            return;
        }
        boolean addContainer = (getCurrentFunction() == null);
        Log2.debug("newbox addContainer : " + addContainer);
        // The host is registered with the base class as the current function only on first use
        // after a reset.
        if (addContainer) {
            setCurrentFunction(new InputFunction(functionContainer3));
        }
        int count = functionContainer3.getChildCount();
        Log2.debug("newbox count: " + count);
        if (count == 0) { // 没有则添加
            functionContainer3.removeAllViews();
            functionContainer3.addView(newBox.getView());
            newBox.getView().requestFocus();
            if (newBox == getEmojiBox()) updateEmojiIcon(false);
            else updateEmojiIcon(true);
        } else {
            boolean isSame = functionContainer3.getChildAt(0) == newBox.getView();
            Log2.debug("newbox isSame: " + isSame);
            if (isSame) { // 相同功能则隐藏
                functionContainer3.removeAllViews();
                // Closing the repeated panel reports show and then hide around opening the
                // keyboard, so the listener sees both changes in that order.
                dispatchInputStateChanged(true);
                setSoftInputShown(true);
                dispatchInputStateChanged(false);
            } else {
                functionContainer3.removeAllViews(); // 与当前功能不同，则移除并添加新功能
                functionContainer3.addView(newBox.getView());
                newBox.getView().requestFocus();
                if (newBox == getEmojiBox()) updateEmojiIcon(false);
                else updateEmojiIcon(true);
            }
        }
    }

    /**
     * true shows the emoji icon; false shows the keyboard icon and requests the emoji list again
     * on each opening, in the dark or light variant chosen by darkMode.
     */
    private void updateEmojiIcon(boolean checked) {
        if (checked) {
            emojiButton.setImageResource(darkMode ?
                    R.drawable.icon_input_s_emoji : R.drawable.icon_input_n_emoji);
        } else {
            EmojiRequests.queryEmojiList();
            emojiButton.setImageResource(darkMode ?
                    R.drawable.icon_input_s_keyword : R.drawable.icon_input_n_keyword);
        }
    }


    public void setRecorderTranslateListener(RecordCompletedListener recorderTranslateListener) {
        this.recorderTranslateListener = recorderTranslateListener;
    }

    // 隐藏功能区域
    private void resetFunctionBox() {
        // Clears and unregisters the host, so the next switchFunctionBox call registers it again;
        // listeners are told the panel hid.
        updateEmojiIcon(true);
        Log2.debug("newbox view null : ");
        dispatchInputStateChanged(false);
        functionContainer3.removeAllViews();
        setCurrentFunction(null);
    }

    // 通知界面当函数框（emoji,func,record）显示状态变化
    private void dispatchInputStateChanged(boolean show) {
        if (inputNewBoxListener != null) {
            if (show) inputNewBoxListener.onFuncBoxShow();
            else inputNewBoxListener.onFuncBoxHide();
        }
    }

    // 输入且发送文本
    private void sendText() {
        // Sends the current text through onSendListener; clearing happens separately in
        // onKeywordSent.
        if (onSendListener != null) {
            onSendListener.sendText(getEditText().getText());
        }
    }

    private void showEmojiBox() {
        showTextInput();
        switchFunctionBox(getEmojiBox());
    }

    protected void notifyTextChanged(Editable s) {
        getInputBoxObserver().notifyTextChanged(s);
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // The popup opens before the recorder starts. Each take uses a file named from the master
        // id and start time, e.g. id 123 at time t ms gives 123_t.mp3.
        showRecordViewer();
        String fileName = MasterManager.getMasterId() +
                "_" + System.currentTimeMillis() + ".mp3";
        String filePath = FilePaths.getChatVoiceFilePathByName(fileName);
        // The callback keeps its own start time and last whole second, posts UI work to the UI
        // thread, holds a screen wake lock for the take, and on stop either delivers the file or
        // deletes it.
        Mp3VoiceRecorder.getInstance().startRecording(filePath, fileName, new RecordCallback() {
            // 上一次记录的录制秒数
            private int lastSecond;
            // 录制起始时间
            private long startTime;
            private PowerManager.WakeLock wakeLock;

            @Override
            public void onError(String path) {
            }

            @Override
            public void onStart(String path) {
                // The screen is kept on from onStart. The lock is released in onStop.
                wakeLock = PowerHelper.screenOn(AppContext.getAppContext(), "group_screen_on");
                lastSecond = 0;
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onRecording(String path, byte[] buffer, int size) {
                // Updates are reduced to whole seconds and repeats dropped, so UI work runs once
                // per second.
                int second = (int) ((System.currentTimeMillis() - startTime) / 1000);
                if (second == lastSecond) {
                    return;
                }
                lastSecond = second;
                // The countdown runs when 1 to 10 seconds remain, i.e. at seconds 50 to 59; at 55
                // the tip gets 5. At 60 or more the take is cancelled with a limit toast instead
                // of a duration update.
                int limit = maxRecordSeconds - second;
                if (limit > 0 && limit <= 10) {
                    Dispatcher.runOnUiThread(() -> showTimeLimit(limit));
                }
                if (second >= maxRecordSeconds) {
                    Dispatcher.runOnUiThread(this::onRecordTimeout);
                    ToastUtil.showToastRes(R.string.message_record_toast_time_limit2);
                } else {
                    Dispatcher.runOnUiThread(() -> updateDuration(second));
                }
            }

            @Override
            public void onStop(String path, int dataLength, int status) {
                Log2.debug("ccccc", "ChatRecorder onRecordStop");
                // Duration is measured from onStart, not from the touch-down time used by the
                // touch handler.
                int duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
                PowerHelper.screenOff(wakeLock);
                wakeLock = null;
                // Takes under one second are deleted whatever sendOnRelease says.
                if (duration < minRecordSeconds) {
                    FileUtils.deleteFile(path);
                    return;
                }
                // Only a take still marked for sending is delivered; an empty one shows a failure
                // toast and is deleted, a cancelled one is deleted silently. Delivery passes the
                // fileName and filePath chosen above with the whole-second duration.
                if (sendOnRelease) {
                    if (dataLength == 0) {
                        ToastUtil.showToastRes(R.string.message_record_failed);
                        FileUtils.deleteFile(path);
                    } else {
                        //发送语音消息
                        if (recorderTranslateListener != null) {
                            recorderTranslateListener.onRecordCompleted(fileName, filePath, duration);
                        }
                    }
                } else {
                    FileUtils.deleteFile(path);
                }
            }

            private void updateDuration(int second) {
                ChatInputRecorderBox.this.updateRecordDuration(second);
            }

            private void onRecordTimeout() {
                ChatInputRecorderBox.this.cancelRecording();
            }

            private void showTimeLimit(int limit) {
                ChatInputRecorderBox.this.updateRecordVolume(limit);
            }
        });

        // A new binding is set as the recorder listener after each start, replacing the previous
        // one.
        recorderObserver = new ChatRecorderBinding(this);
        Mp3VoiceRecorder.getInstance().setListener(recorderObserver);
    }

    /**
     * *********** ChatBox *************
     */
    public void setOnSendListener(ChatInputBox.SendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    //控制语音send是否show
    public void setVoiceShow(boolean isShow) {
        // Only the left layout's visibility changes; the current input mode is kept.
        if (leftLayout != null) leftLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    @SuppressWarnings("unused")
    public void setTextChangedListener(TextWatcher textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public void setOnSendImageListener(ImageSendCallback onSendImageListener) {
        this.onSendImageListener = onSendImageListener;
    }

    public void setOnSendVideoListener(FilePathCallback onSendVideoListener) {
        this.onSendVideoListener = onSendVideoListener;
    }

    /**
     * The dot is evaluated from the new list before the adapter receives it; the items are dropped
     * only when the adapter was never built.
     */
    public void setFuncList(List<InputFuncItem> funcItems) {
        updateFuncRedDot(funcItems);
        if (funcAdapter != null) funcAdapter.setItems(funcItems);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setGiveModule(GiftSource giveModule) {
        this.giveModule = giveModule;
    }

    public void setMaxImageCount(int maxCount) {
        this.maxImageCount = maxCount;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * All buttons share one debounce: a click within 200 ms of the last accepted one shows a busy
     * toast and is ignored; an accepted click updates lastClickTime before dispatch.
     */
    @Override
    public void onClick(View v) {
        //防止快速点击发送消息
        if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
            ToastUtil.showToastRes(R.string.vst_string_send_msg_buisy);
            return;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        int viewId = v.getId();
        if (viewId == R.id.chat_input_record) showRecordMode();
        else if (viewId == R.id.chat_input_txt) showKeyboard();
        else if (viewId == R.id.chat_input_emoji) showEmojiBox();
        else if (viewId == R.id.chat_input_send_msg) sendText();
        else if (viewId == R.id.chat_input_show_func) showFuncBox();
    }

    @Override
    public void onKeywordSent() {
        // Clearing the text runs the inner watcher, which switches the right button back to the
        // function icon.
        editText.setText("");
    }

    /**
     * Restyles the bar for the dark or light theme; darkMode is also read later by
     * updateEmojiIcon, so the emoji button follows the theme set here.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        if (darkMode) {
            recordPressView.setTextColor(getResources().getColor(R.color.white));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.two_transparent));
            funcButton.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_s_plus, R.drawable.icon_input_s_plus));
            textModeButton.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_s_keyword, R.drawable.icon_input_s_keyword));
            emojiButton.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_s_emoji, R.drawable.icon_input_s_emoji));
            recordButton.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_s_voice, R.drawable.icon_input_s_voice));
            sendButton.setImageDrawable(createStateIconDrawable(R.drawable.message_send_select_true, R.drawable.message_send_select_true));
            Drawable normal = ShapeDrawableUtils.getRoundCornerDrawable(getResources().getColor(R.color.four_white), ViewHelper.dp2px(getContext(), 2f));
            editText.setBackground(normal);
            editText.setHintTextColor(getResources().getColor(R.color.common_text_color2));

            Drawable drawable1 = ShapeDrawableUtils.getRoundCornerFrameDrawable(0, getResources().getColor(R.color.white),
                    ViewHelper.dp2px(getContext(), 0.5f), ViewHelper.dp2px(getContext(), 2f));
            Drawable drawable2 = ShapeDrawableUtils.getRoundCornerFrameDrawable(getResources().getColor(R.color.two_white),
                    getResources().getColor(R.color.white), ViewHelper.dp2px(getContext(), 0.5f), ViewHelper.dp2px(getContext(), 2f));
            recordPressView.setBackground(createPressedDrawable(drawable1, drawable2));
        } else {
            recordPressView.setTextColor(getResources().getColor(R.color.moment_topic_edit_text));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            funcButton.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_n_plus, R.drawable.icon_input_n_plus));
            textModeButton.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_n_keyword, R.drawable.icon_input_n_keyword));
            emojiButton.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_n_emoji, R.drawable.icon_input_n_emoji));
            recordButton.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_n_voice, R.drawable.icon_input_n_voice));
            sendButton.setImageDrawable(createStateIconDrawable(R.drawable.message_send_select_true, R.drawable.message_send_select_true));
            editText.setBackground(getResources().getDrawable(R.drawable.bg_chat_input_box_shape));
            editText.setHintTextColor(getResources().getColor(R.color.emoji_view_point_gry));

            Drawable drawable1 = ShapeDrawableUtils.getRoundCornerFrameDrawable(0, getResources().getColor(R.color.common_text_color3),
                    ViewHelper.dp2px(getContext(), 0.5f), ViewHelper.dp2px(getContext(), 2f));
            Drawable drawable2 = ShapeDrawableUtils.getRoundCornerFrameDrawable(getResources().getColor(R.color.common_text_color3_trans),
                    getResources().getColor(R.color.common_text_color3), ViewHelper.dp2px(getContext(), 0.5f), ViewHelper.dp2px(getContext(), 2f));
            recordPressView.setBackground(createPressedDrawable(drawable1, drawable2));
        }
    }

    @Override
    public void onMessage(GiftSource giftModule) {
        // Opens the gift dialog with the given source instead of the stored giveModule.
        SendGiftDialog.Companion.newInstance(giftModule, userId).show(getContext());
    }

    /**
     * Join results with code 0 for the own room send the peer an invite when startVoiceCall left
     * 44 pending and userId is positive; pendingAction is cleared only in that success branch.
     * Error 1020008 with a response shows the forbidden time.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40120003:
                int errorCode = msg.arg1;
                int roomId = msg.arg2;
                Object param = msg.obj;
                if (errorCode == 0 && roomId == MasterManager.getMasterId()) {
                    if (pendingAction == 44 && userId > 0) {
                        ChatRoomRequest.inviteFriendJoinRoom(roomId, "", 0L, 0, new int[]{userId});
                    }
                    pendingAction = 0;
                } else if (errorCode == 1020008 && param instanceof JoinRoomResponseParam) {
                    ForbiddenDurationFormatter.showJoinRoomForbidden(((JoinRoomResponseParam) param)
                            .getForbidTimeout());
                }
                break;
        }
    }

    /**
     * Callbacks for the record touch handler and the image item: start fires on a permitted
     * touch-down, end on release or cancel.
     */
    public interface VoiceListener {
        void onRecordStart();

        void onRecordEnd();

        void onFuncClicked();
    }

    // 输入框布局切换监听
    public interface InputNewBoxListener {
        void onFuncBoxShow(); // 打开时

        void onFuncBoxHide(); // 隐藏时

        /**
         * Called with true when voice mode shows and false when text mode shows.
         */
        void onVoiceModeChanged(boolean isShow);
    }

    /**
     * **********Observers*********
     */
    InputNewBoxListener inputNewBoxListener;
    /**
     * Handles the spread-gift and red-envelope items; without it the spread-gift item opens the
     * settings page and the red-envelope item does nothing.
     */
    private ChatInputNewBox.SendListener onSpreadListener;

    public void setOnVoiceListener(VoiceListener listener) {
        this.voiceListener = listener;
    }

    /**
     * Mode 1 switches to voice by clicking the record button, which passes through onClick and its
     * 200 ms guard; other values are only stored.
     */
    public void setInputMode(int mode) {
        this.inputMode = mode;
        if (inputMode == 1 && recordButton != null) {
            recordButton.performClick();
        }
    }

    public void setVoiceTranslateMode(boolean codeTranslate) {
        voiceTranslateMode = codeTranslate;
    }

    public void setOnSpread(ChatInputNewBox.SendListener listener) {
        this.onSpreadListener = listener;
    }

    public void setInputNewBoxListener(InputNewBoxListener newBoxListener) {
        this.inputNewBoxListener = newBoxListener;
    }

    public void setRecorderListener(ChatMarker recorderListener) {

    }
}
