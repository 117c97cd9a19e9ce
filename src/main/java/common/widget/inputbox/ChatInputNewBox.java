/*
 * Implements a chat input bar that switches between typing, hold-to-record voice, an emoji panel
 * and a grid of feature shortcuts. Taps arrive through onClick, which flips the visible controls
 * and calls switchFunctionContainer; that method swaps one panel at a time into
 * functionContainer2, which the base class's keyboard callbacks clear or restore. A press on the
 * record view drives startRecording and stopRecording, and the recording flag set during the
 * gesture decides in the recorder's onStop whether the clip is forwarded or deleted. Listeners,
 * user id and page type must be set by the host before the matching actions can do their work.
 */
package common.widget.inputbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ChatApi;
import app.audio2.DefaultVoiceRecorder;
import app.call.CallManager;
import app.call.CallPermissionHelper;
import app.call3.MomentPlayRecordHelper;
import app.callback.PermissionManager;
import app.chatroom.RoomJoinHelper;
import app.common.FilePaths;
import app.common.OperationGuard;
import videochat.VideoManager;
import app.context.AppContext;
import app.context.FileUtils;
import app.emoji2.InputFuncItem;
import app.emoji2.InputListener;
import app.focus.FriendManager;
import app.gift.GiftSource;
import app.log.Log2;
import app.message2.ChatMarker;
import app.message2.FilePathCallback;
import app.message2.ImageSendCallback;
import app.message2.MessageManager;
import app.message2.RecordCompletedListener;
import app.message2.SceneManager;
import app.message2.VoiceUploadListener;
import app.message2.VoiceUploader;
import app.ornament.ShopItem;
import app.permission.PermissionDialogUtil;
import app.permission.PermissionHelper;
import app.permission.StatusCallback;
import app.settings.AppSettings;
import app.settings.SettingsStore;
import app.toast.ToastUtil;
import request.EmojiRequests;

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

import common.gallery.PhotoPicker;
import common.ui.BaseActivity;
import common.ui.UserDisplayHelper;
import common.widget.EmojiEditText;
import common.widget.emoji.EmojiContainerRoot;
import common.widget.inputbox.adapter.FuncAdapter;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import gift.SendGiftDialog;
import gift.spreadgift.SpreadGiftSetUI;

import java.util.ArrayList;
import java.util.List;

import message.ChatSceneUI;
import message.MessageCallback;

public class ChatInputNewBox extends InputBoxBase implements View.OnClickListener, MessageCallback {
    /**
     * Column count of the shortcut grid; with two rows sized to the panel height, eight items fill
     * it.
     */
    private final int gridColumns = 4;
    private View rootLayout;
    private View rightLayout;
    private View leftLayout;
    private RecordNewViewer recordViewer;
    private TextWatcher textWatcher;
    private EmojiEditText editText;
    private TextView recordPressView;
    private ImageView recordImage;
    private ImageView textImage;
    private ImageView emojiImage;
    private ImageView sendImage;
    private ImageView showFuncImage;
    private View funcRedDot;
    private FrameLayout functionContainer2;
    private InputFunction funcContainer;
    private InputFunction emojiContainer;
    /**
     * Time of the last accepted press on the record view, used to ignore presses less than 1000 ms
     * apart.
     */
    private long lastRecordTime;
    /**
     * When false, a finished recording reaches onRecordFinished but is not passed to
     * recorderTranslateListener.
     */
    private boolean voiceTranslateMode;
    private RecordCompletedListener recorderTranslateListener;
    private int userId;
    /**
     * Start of the current press, read on release to reject clips shorter than recordMinSeconds.
     */
    private long recordStartTime;
    private FuncAdapter funcAdapter;
    private ChatInputBox.SendListener sendListener;
    private ImageSendCallback sendImageListener;
    private SpreadListener spreadListener;
    InputNewBoxListener inputNewBoxListener;
    private boolean enableCamera = false;
    private boolean enableEdit = false;
    private boolean showSendCounter = false;
    private int maxImageCount = 9;
    private boolean emojiSelected;
    private int pageType;
    private GiftSource giveModule = GiftSource.FROM_CHAT_GIFT;
    private String photoPath;
    private FilePathCallback sendVideoListener;
    /**
     * Stored by setInputMode; only the value 1 triggers an action, a switch to voice mode.
     */
    private int inputMode;

    private final int recordMinSeconds = 1;
    private final int recordMaxSeconds = 60;
    /**
     * Remaining seconds at which the countdown starts: with a 60 s limit, updates begin at 50 s
     * elapsed.
     */
    private final int recordWarnSeconds = 10;
    /**
     * Read by the recorder's onStop: true forwards the clip, false deletes the file. The touch
     * handler and the hint methods set it during the gesture, so it must be correct before
     * stopRecording runs.
     */
    private boolean recording = true;

    /**
     * Mirrors the keyboard state reported by the observer callbacks in initViews, and is what
     * onTouchOutside checks.
     */
    private boolean keyboardShowing;
    private boolean cityChat = false;
    private int requestCode;

    /**
     * Permission list passed in one request when the record view is pressed without audio
     * permission.
     */
    @NonNull
    private final String[] recordPermissions = {"android.permission.RECORD_AUDIO"};

    /**
     * Shows the red dot first when the list has an unseen type 5 entry; the list reaches the grid
     * only once getFuncContainer has created the adapter, which initViews does in the constructor.
     */
    public void setFuncList(List<InputFuncItem> items) {
        updateFuncRedDot(items);
        if (funcAdapter != null) {
            funcAdapter.setItems(items);
        }
    }

    /**
     * Mode 1 simulates a tap on the voice button, which runs switchToVoiceMode through onClick;
     * the null check covers calls before the views exist.
     */
    public void setInputMode(int mode) {
        inputMode = mode;
        if (inputMode == 1) {
            if (null != recordImage) {
                recordImage.performClick();
            }
        }
    }

    public void setInputNewBoxListener(InputNewBoxListener inputNewBoxListener) {
        this.inputNewBoxListener = inputNewBoxListener;
    }

    /**
     * Hides or shows the left group, which holds the voice/keyboard toggles.
     */
    public void setVoiceShow(boolean isShow) {
        if (leftLayout != null) {
            leftLayout.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * Told when the panel area opens or closes and when the bar enters or leaves voice mode.
     */
    public interface InputNewBoxListener {
        void onKeyboardWillShow();

        void onKeyboardWillHide();

        void onFunctionVisibilityChanged(boolean isShow);
    }

    /**
     * When set, openSpreadGift calls openGiftPanel, and shortcut type 8 calls openSpreadPanel.
     */
    public interface SpreadListener {
        void openGiftPanel();

        void openSpreadPanel();
    }

    /**
     * Told by a chat input box when the reward (red envelope) or the spread gift entry is tapped.
     */
    public interface SendListener {
        void onSpreadGift();

        void onRedEnvelop();
    }

    /**
     * Views are only built outside layout-editor preview, since initViews reaches app singletons
     * and settings.
     */
    public ChatInputNewBox(Context context) {
        super(context);
        if (!isInEditMode()) {
            initViews();
        }
    }

    /**
     * Image sending is allowed only to friends or when pageType is 2; anyone else gets a toast.
     * The context must be an Activity because the picker is started from it, and photoPath is set
     * to a timestamped cache path before the picker opens.
     */
    private void openGallery() {
        if (FriendManager.isFriend(userId) || pageType == 2) {
            photoPath = FilePaths.getCacheRootPath() + "/" + System.currentTimeMillis();

            PhotoPicker.newBuilder()
                    .setShowSelectionCount(maxImageCount > 1)
                    .setPathList(new ArrayList<>())
                    .setMaxSelectionCount(maxImageCount)
                    .setShowCamera(enableCamera)
                    .setVideoOptions(enableEdit, false, false)
                    .setSharingVideo(VideoManager.isSelfSharingActive())
                    .setTopRightButtonText(getContext().getString(R.string.vst_string_common_send))
                    .start(((Activity) getContext()));
        } else {
            ToastUtil.showToastRes(R.string.vst_string_message_stranger_cannot_send_image);
        }
    }

    /**
     * requestCode is set to 44 even when the network check returns early; the join is only
     * attempted when the context is a BaseActivity.
     */
    private void startCallRequest() {
        requestCode = 44;
        if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
            return;
        }

        BaseActivity activity = getContext() instanceof BaseActivity ? (BaseActivity) getContext() : null;
        if (activity != null) {
            RoomJoinHelper.startJoinById(activity, 44, userId);
        }
    }

    /**
     * The user id is stored as the current scene before the activity starts, so the scene screen
     * opens for this conversation.
     */
    private void openChatScene() {
        SceneManager.setCurrentSceneId(userId);
        getContext().startActivity(new Intent(getContext(), ChatSceneUI.class));
    }

    /**
     * Used when the finger is released outside the record area: clearing recording makes onStop
     * delete the file, and the popup is closed with its countdown reset to 0.
     */
    private void showRecordCancelHint() {
        Log2.debug("onRecordStart onRecordCancel");
        recording = false;
        if (recordPressView != null) {
            recordPressView.setText(getResources().getString(R.string.vst_string_message_record_tip_pressed));
        }
        if (recordViewer != null) {
            recordViewer.dismissPopup();
            recordViewer.setTimeLimit(0);
        }
    }

    /**
     * Setting recording to true here means that moving back inside the area before release turns a
     * pending cancel back into a send.
     */
    private void showRecordSendHint() {
        recording = true;
        if (recordPressView != null) {
            recordPressView.setText(getResources().getString(R.string.vst_string_message_record_leave_send));
        }
        if (recordViewer != null) {
            recordViewer.showNormalTip();
            Log2.debug("onRecordStart showRecordingTips");
        }
    }

    /**
     * Receives whole seconds elapsed, once per second, from the recorder callback on the UI
     * thread.
     */
    private void updateRecordDuration(int duration) {
        if (recordViewer != null) {
            Log2.debug("onRecording setDuration " + duration, false);
            recordViewer.updateLevel(duration);
        }
    }

    /**
     * The popup is positioned by this bar's top edge in screen coordinates minus the status bar
     * height, so it appears just above the bar.
     */
    private void showRecordViewer() {
        if (recordPressView != null) {
            recordPressView.setText(getResources().getString(R.string.vst_string_message_record_leave_send));
        }
        if (recordViewer != null) {
            recordViewer.reset();
            Point point = ViewHelper.getLocationOnScreen(this);
            recordViewer.showPopup(point.y - ViewHelper.getStatusBarHeight(getContext()), this);
            Log2.debug("onRecordStart setDuration recordViewer show", false);
        }
    }

    /**
     * Restores the idle label and closes the popup without touching recording, so the
     * send-or-delete decision already made is kept.
     */
    private void resetRecordHint() {
        if (recordPressView != null) {
            recordPressView.setText(getResources().getString(R.string.vst_string_message_record_tip_pressed));
        }
        if (recordViewer != null) {
            recordViewer.dismissPopup();
            recordViewer.setTimeLimit(0);
        }
    }

    /**
     * Shown while the finger is outside the record area; recording becomes false so a release here
     * deletes the clip unless the finger comes back.
     */
    private void showRecordCancelTips() {
        recording = false;
        if (recordPressView != null) {
            recordPressView.setText(getResources().getString(R.string.vst_string_message_record_tip_cancel));
        }
        if (recordViewer != null) {
            recordViewer.showCancelTip();
            Log2.debug("onRecordStart showCancelTips");
        }
    }

    /**
     * Only logs both paths; no message is sent from this method.
     */
    private void onRecordUploadComplete(String audioUrl, String audioWebUrl) {
        Log2.debug("onRecordUploadComplete,localPath: " + audioUrl);
        Log2.debug("onRecordUploadComplete,webPath: " + audioWebUrl);
    }

    /**
     * The popup viewer is created once with the application context, then reused for every press.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupRecordTouch() {
        if (recordViewer == null) {
            recordViewer = new RecordNewViewer(AppContext.getAppContext());
        }
        recordPressView.setOnTouchListener(this::onRecordTouch);
    }

    /**
     * Called from the recorder's onStop only when recording is true and the length is non-zero.
     */
    private void onRecordStop(String recorderFilePath, int recorderLength) {
        sendRecordedFile(recorderFilePath, recorderLength, null);
    }

    /**
     * Resolves the local path, then hops to the UI thread because onStop can arrive on the
     * recorder's thread.
     */
    private void sendRecordedFile(String recorderFilePath, int recorderLength, String audioWebUrl) {
        final String localPath = FileUtils.resolvePath(recorderFilePath);
        Dispatcher.runOnUiThread(() -> onRecordFinished(recorderLength, localPath, recorderFilePath));
    }

    /**
     * funcRedDot must already be bound by initViews, or this throws.
     */
    private void setFuncRedDotVisible(boolean visible) {
        if (visible) {
            funcRedDot.setVisibility(VISIBLE);
        } else {
            funcRedDot.setVisibility(GONE);
        }
    }

    /**
     * Receives the remaining seconds (10 down to 1) and shows them as the popup's countdown; the
     * normal tip is re-shown only while the finger is inside the area, so the cancel tip is not
     * overwritten.
     */
    private void updateRecordAmplitude(int amplitude) {
        if (recordViewer != null) {
            recordViewer.setTimeLimit(amplitude);
            if (recording) {
                showRecordSendHint();
            }
        }
    }

    /**
     * Restores the typing layout (edit text and voice button) without opening the keyboard;
     * callers decide whether to open a panel or the keyboard next.
     */
    private void switchToTextInput() {
        textImage.setVisibility(GONE);
        recordImage.setVisibility(VISIBLE);
        getEditText().setVisibility(VISIBLE);
        recordPressView.setVisibility(GONE);
        if (inputNewBoxListener != null) {
            inputNewBoxListener.onFunctionVisibilityChanged(false);
        }
    }

    /**
     * Builds a file name from the master id and current time, so each recording gets its own local
     * file and the same name is used in the upload URL. The listener below runs on the recorder's
     * side and posts UI work to the main thread.
     */
    private void startRecording() {
        showRecordViewer();
        String localName = MasterManager.getMasterId() + "_" + System.currentTimeMillis() + ".mp3";
        final String filePath = FilePaths.getChatVoiceFilePathByName(localName);
        String webUrl = ChatApi.uploadFileUrl(localName);
        DefaultVoiceRecorder.getInstance().startRecording(filePath, new VoiceUploader(webUrl, new VoiceUploadListener() {
            // Held from onStart until onStop or upload failure so the screen stays on while
            // recording.
            private PowerManager.WakeLock wakeLock;
            // Last whole second reported, so the UI updates at most once per elapsed second.
            private int lastSecond;
            private long startTime;

            @Override
            public void onStart(String filePath) {
                Log2.debug("onRecordStart", false);
                wakeLock = PowerHelper.screenOn(AppContext.getAppContext(), "group_screen_on");
                lastSecond = 0;
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onRecording(String filePath) {
                // Whole seconds since onStart; at 3.7 s this is 3, and further calls in that same
                // second return early.
                int currentMillis = (int) ((System.currentTimeMillis() - startTime) / 1000);
                if (currentMillis == lastSecond) {
                    return;
                }
                Log2.debug("onRecording", false);
                lastSecond = currentMillis;
                // With a 60 s limit: at 50 s remain is 10 and the countdown starts; at 59 s it is
                // 1; at 60 s remain is 0, so no countdown, and the branch below stops recording.
                int remain = recordMaxSeconds - currentMillis;
                if (remain > 0 && remain <= recordWarnSeconds) {
                    Dispatcher.runOnUiThread(() -> updateAmplitude(remain));
                }
                if (currentMillis >= recordMaxSeconds) {
                    Dispatcher.runOnUiThread(this::stopRecordingOnLimit);
                    // The toast is shown directly from this callback, while the stop is posted to
                    // the UI thread.
                    ToastUtil.showToastRes(R.string.message_record_toast_time_limit2);
                } else {
                    Dispatcher.runOnUiThread(() -> updateDuration(currentMillis));
                }
            }

            @Override
            public void onUploadComplete(String localFilePath, int recoderLength, String audioWebUrl) {
                Log2.debug("onFinish", false);
                // Waits 800 ms on the UI thread before handling the result.
                Dispatcher.delayRunOnUiThread(() -> handleUploadComplete(localFilePath, audioWebUrl), 800);
            }

            @Override
            public void onUploadFailed(String filePath, int error) {
                Log2.debug("onError", false);
                // A failed upload recalls the message keyed by the file path and releases the
                // screen lock.
                MessageManager.recallMessage(filePath);
                PowerHelper.screenOff(wakeLock);
                wakeLock = null;
            }

            @Override
            public void onStop(String localFilePath, int recoderLength, boolean isSuccess) {
                Log2.debug("onRecordStop recoderLength:" + recoderLength + ",isRecordStatus:" + recording);
                // The lock is released before the send decision so it is freed in every outcome,
                // including early returns.
                PowerHelper.screenOff(wakeLock);
                wakeLock = null;
                if (recording) {
                    // A zero-length recording is reported as a failure and its file removed even
                    // when the user chose to send.
                    if (recoderLength == 0) {
                        ToastUtil.showToastRes(R.string.message_record_failed);
                        FileUtils.deleteFile(localFilePath);
                        return;
                    }
                    ChatInputNewBox.this.onRecordStop(localFilePath, recoderLength);
                } else {
                    FileUtils.deleteFile(localFilePath);
                }
            }

            private void handleUploadComplete(String localFilePath, String audioWebUrl) {
                ChatInputNewBox.this.onRecordUploadComplete(localFilePath, audioWebUrl);
            }

            private void updateAmplitude(int remain) {
                ChatInputNewBox.this.updateRecordAmplitude(remain);
            }

            private void stopRecordingOnLimit() {
                ChatInputNewBox.this.stopRecording();
            }

            private void updateDuration(int currentMillis) {
                ChatInputNewBox.this.updateRecordDuration(currentMillis);
            }
        }));
    }

    /**
     * The icon tells what a tap will open next: true shows the emoji icon, false shows the
     * keyboard icon and also refreshes the emoji list, since the emoji panel is the one on screen.
     */
    private void updateEmojiIcon(boolean showEmoji) {
        if (showEmoji) {
            emojiImage.setImageResource(emojiSelected ?
                    R.drawable.icon_input_s_emoji : R.drawable.icon_input_n_emoji);
        } else {
            EmojiRequests.queryEmojiList();
            emojiImage.setImageResource(emojiSelected ?
                    R.drawable.icon_input_s_keyword : R.drawable.icon_input_n_keyword);
        }
    }

    /**
     * Toggles a panel in the shared frame: an empty frame gets the panel; tapping the same panel
     * again removes it and reopens the keyboard; a different panel replaces the current one. Null
     * clears everything, posted so it runs after the current event.
     */
    private void switchFunctionContainer(InputFunction container) {
        if (container != null) {
            // The base class needs a current function wrapping the frame before a panel can be
            // shown; it is created on first use and cleared in onContainerViewNull.
            boolean addContainer = getCurrentFunction() == null;
            Log2.debug("newbox addContainer : " + addContainer);
            if (addContainer) {
                setCurrentFunction(new InputFunction(functionContainer2));
            }

            int count = functionContainer2.getChildCount();
            Log2.debug("newbox count: " + count);
            // removeAllViews on an already empty frame is harmless and keeps both add paths
            // identical.
            if (count == 0) {
                functionContainer2.removeAllViews();
                functionContainer2.addView(container.getView());
                container.getView().requestFocus();
                // Emoji panel on screen means the icon switches to the keyboard; any other panel
                // shows the emoji icon.
                if (container == getEmojiContainer()) {
                    updateEmojiIcon(false);
                } else {
                    updateEmojiIcon(true);
                }
            } else {
                boolean isSame = functionContainer2.getChildAt(0) == container.getView();
                Log2.debug("newbox isSame: " + isSame);
                if (isSame) {
                    functionContainer2.removeAllViews();
                    // Reports the panel as shown, opens the keyboard, then reports it as hidden,
                    // so listeners see both notifications in that order around the keyboard
                    // request.
                    notifyFuncVisibility(true);
                    toggleSoftInput(true);
                    notifyFuncVisibility(false);
                } else {
                    functionContainer2.removeAllViews();
                    functionContainer2.addView(container.getView());
                    container.getView().requestFocus();
                    if (container == getEmojiContainer()) {
                        updateEmojiIcon(false);
                    } else {
                        updateEmojiIcon(true);
                    }
                }
            }
        } else {
            post(this::onContainerViewNull);
        }
    }

    /**
     * With text, the send button replaces the plus button and the red dot is hidden. Without text
     * the plus button and dot come back, except in city chat, where the current buttons stay as
     * they are.
     */
    private void updateSendButton(boolean hasText) {
        if (hasText) {
            sendImage.setVisibility(VISIBLE);
            showFuncImage.setVisibility(GONE);
            setFuncRedDotVisible(false);
        } else if (!cityChat) {
            sendImage.setVisibility(GONE);
            showFuncImage.setVisibility(VISIBLE);
            if (funcAdapter != null) {
                updateFuncRedDot(funcAdapter.getItems());
            }
        }
    }

    /**
     * Reads three boolean layout attributes: camera in the picker, video edit options, and the
     * character counter passed to onInputTextChanged.
     */
    public ChatInputNewBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // Recycle must come after the last read.
            TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.ChatInputBox);
            enableCamera = typed.getBoolean(R.styleable.ChatInputBox_inputBoxOption1, enableCamera);
            enableEdit = typed.getBoolean(R.styleable.ChatInputBox_inputBoxOption2, enableEdit);
            showSendCounter = typed.getBoolean(R.styleable.ChatInputBox_inputBoxOption3, false);
            typed.recycle();
            initViews();
        }
    }

    private Drawable createStateIconDrawable(int normal, int selected) {
        return createStateDrawable(getResources().getDrawable(normal), getResources().getDrawable(selected));
    }

    /**
     * Opens the same gift dialog as shortcut type 4, using giveModule and userId.
     */
    @Override
    public void onMessage(GiftSource giftSource) {
        SendGiftDialog dialog = SendGiftDialog.Companion.newInstance(giveModule, userId);
        dialog.show(getContext());
    }

    /**
     * Forwards each edit to the base class observer after the external watcher has run.
     */
    protected void notifyTextChanged(Editable editable) {
        getInputBoxObserver().notifyTextChanged(editable);
    }

    /**
     * The unselected state is added first so a view without state_selected matches it; the
     * selected drawable shows while setSelected(true) is in effect, as on the record view during a
     * press.
     */
    private Drawable createStateDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_selected}, normal);
        states.addState(new int[]{android.R.attr.state_selected}, pressed);

        return states;
    }

    /**
     * Builds both panels at setup so the adapter exists before setFuncList and the panels can be
     * shown without delay.
     */
    private void initContainers() {
        getEmojiContainer();
        getFuncContainer();
    }

    /**
     * Lazily builds a four-column grid at 80 percent of the panel height; each item gets half of
     * that. Example: a 750 px panel gives a 600 px grid and 300 px items, two rows. Clicks are
     * routed to onFuncItemClick.
     */
    private InputFunction getFuncContainer() {
        if (null == funcContainer) {
            RecyclerView listView = new RecyclerView(getContext());
            int keyboardHeight = (int) (getKeyWordHeight() * 0.8f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.leftMargin = ViewHelper.dp2px(getContext(), 10);
            lp.rightMargin = ViewHelper.dp2px(getContext(), 10);
            listView.setLayoutParams(lp);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), gridColumns);
            listView.setLayoutManager(layoutManager);
            int funcHeight = keyboardHeight / 2;
            funcAdapter = new FuncAdapter();
            funcAdapter.setItemHeight(funcHeight);
            listView.setAdapter(funcAdapter);
            funcContainer = new InputFunction(listView);
            funcAdapter.setItemClickListener(inputFuncItem -> onFuncItemClick(inputFuncItem));
        }

        return funcContainer;
    }

    /**
     * Returns the stored keyboard height, but never less than 250 dp. Example: stored 600 px on a
     * 3x screen (250 dp is 750 px) returns 750; stored 900 returns 900.
     */
    private int getKeyWordHeight() {
        int height = AppSettings.getKeyBoardHeight();
        int def = ViewHelper.dp2px(getContext(), 250);
        return height < def ? def : height;
    }

    /**
     * Only turns the dot on, when the settings flag is unset and any item has type 5; hiding is
     * left to setFuncRedDotVisible callers.
     */
    private void updateFuncRedDot(List<InputFuncItem> items) {
        if (!SettingsStore.getBooleanSetting("have_show_chat_scene_red_dot", false)) {
            if (items != null && !items.isEmpty()) {
                for (InputFuncItem item : items) {
                    if (item.type == 5) {
                        setFuncRedDotVisible(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The hit area is the record view's on-screen rect stretched upward by three times its height.
     * Example: a view from y 1800 to 1900 accepts touches from 1500 to 1900; anything above 1500
     * or sideways off the view counts as outside.
     */
    private boolean isOutOfRecordArea(int x, int y) {
        Rect rect = new Rect();
        recordPressView.getGlobalVisibleRect(rect);
        rect.top = rect.top - recordPressView.getHeight() * 3;
        Log2.debug("Record isOutOfBounds x=" + x + ",y=" + y);
        Log2.debug("Record isOutOfBounds top=" + rect.top + ",right=" + rect.right + ",bottom=" + rect.bottom + ",left=" + rect.left);
        return !rect.contains(x, y);
    }

    /**
     * Opening needs the edit text as target; closing also needs the context to be an Activity.
     */
    private void toggleSoftInput(boolean isShowSoftInput) {
        Log2.debug("onClick isShowSoftInput isShow:" + isShowSoftInput);
        if (isShowSoftInput) {
            ActivityHelper.showSoftInputNow(getContext(), getEditText());
        } else {
            ActivityHelper.hideSoftInput(((Activity) getContext()), getEditText());
        }
    }

    /**
     * Maps shortcut type to an action; unknown types do nothing. For type 5 the settings flag is
     * stored so updateFuncRedDot stops showing the dot, and the grid is refreshed.
     */
    private void onFuncItemClick(InputFuncItem inputFuncItem) {
        switch (inputFuncItem.type) {
            case 1:
                startVoiceCall();
                break;
            case 2:
                openGallery();
                break;
            case 3:
                startCallRequest();
                break;
            case 4:
                openGiftDialog();
                break;
            case 5:
                openChatScene();
                SettingsStore.putBooleanSetting("have_show_chat_scene_red_dot", true);
                funcAdapter.notifyDataSetChanged();
                setFuncRedDotVisible(false);
                break;
            case 6:
                openSpreadGift();
                break;
            case 7:
                sendCallInvite();
                break;
            case 8:
                openFuncSpread();
                break;
            default:
                break;
        }
    }

    /**
     * Press starts recording, move updates the send/cancel hint, release or cancel decides send or
     * drop and stops. Returning false on press ends the gesture, so no later move or release
     * arrives for it.
     */
    private boolean onRecordTouch(View v, MotionEvent event) {
        Log2.verbose("onTouch", "touch, x = " + v.getX() + ",y = " + v.getY() + ",action = " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
            // Without permission it asks once and returns without recording; on denial a settings
            // hint dialog is shown.
            if (!permissionHelper.hasPermission("android.permission.RECORD_AUDIO")) {
                permissionHelper.requestCombinedInActivity(AppContext.getTopActivity(), recordPermissions, new StatusCallback() {
                    @Override
                    public void onGranted(String permission) {
                    }

                    @Override
                    public void onDenied(String permission) {
                        PermissionDialogUtil.getInstance().showPermissionTip(AppContext.getTopActivity(), R.string.vst_string_permission_denied_dialog_record, (view, granted) -> ignoreSettingsClick(view, granted));
                    }

                    @Override
                    public void onRationale(String permission) {
                    }

                    private static void ignoreSettingsClick(View v, boolean granted) {
                    }

                });
                return false;
            }
            long now = System.currentTimeMillis();
            // Presses within 1000 ms of the last accepted press are ignored, as is a press while
            // the recorder is still busy.
            if (now - lastRecordTime < 1000) {
                return false;
            }
            lastRecordTime = now;
            if (DefaultVoiceRecorder.getInstance().isRecording()) {
                ToastUtil.showToastRes(R.string.vst_string_chat_room_recording_tips);
                return false;
            }
            recordPressView.setSelected(true);
            recordStartTime = System.currentTimeMillis();
            startRecording();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!isOutOfRecordArea((int) event.getRawX(), (int) event.getRawY())) {
                showRecordSendHint();
            } else {
                showRecordCancelTips();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            recordPressView.setSelected(false);
            if (!isOutOfRecordArea((int) event.getRawX(), (int) event.getRawY())) {
                // Whole seconds held: releasing after 0.8 s gives 0, below the one-second minimum,
                // so recording becomes false and onStop deletes the clip.
                int recordDuration = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
                if (recordDuration < recordMinSeconds) {
                    recording = false;
                    ToastUtil.showToastRes(R.string.vst_string_message_record_toast_time_short);
                } else {
                    recording = true;
                }
            } else {
                showRecordCancelHint();
            }
            // Stop is requested in every release path; the recorder's onStop then reads the
            // recording flag set above.
            stopRecording();
        }
        return true;
    }

    /**
     * duration is divided by 1000 and a result of 0 is raised to 1, so 400 becomes 1 and 2500
     * becomes 2. The clip is passed on only in voice translate mode with a listener set.
     */
    private void onRecordFinished(int duration, String filePath, String fileUrl) {
        int recordTime = duration / 1000;
        if (recordTime == 0) {
            recordTime = 1;
        }
        if (voiceTranslateMode) {
            if (recorderTranslateListener != null) {
                recorderTranslateListener.onRecordCompleted(filePath, fileUrl, recordTime);
            }
        }
    }

    /**
     * Final step of closing panels: shows the emoji icon, reports the panel as gone, empties the
     * frame and drops the current function so the next panel recreates it.
     */
    private void onContainerViewNull() {
        updateEmojiIcon(true);
        Log2.debug("newbox view null : ");
        notifyFuncVisibility(false);
        functionContainer2.removeAllViews();
        setCurrentFunction(null);
    }

    /**
     * true calls onKeyboardWillHide and false calls onKeyboardWillShow.
     */
    private void notifyFuncVisibility(boolean isShow) {
        if (inputNewBoxListener != null) {
            if (isShow) {
                inputNewBoxListener.onKeyboardWillHide();
            } else {
                inputNewBoxListener.onKeyboardWillShow();
            }
        }
    }

    @Override
    public void onKeywordSent() {
        editText.setText("");
    }

    /**
     * Hands over the live Editable without clearing it; the text is emptied later through
     * onKeywordSent.
     */
    private void sendText() {
        if (sendListener != null) {
            sendListener.sendText(getEditText().getText());
        }
    }

    private void showEmojiPanel() {
        switchToTextInput();
        switchFunctionContainer(getEmojiContainer());
    }

    private void showFuncPanel() {
        switchToTextInput();
        switchFunctionContainer(getFuncContainer());
    }

    /**
     * Hides the keyboard and clears any open panel so only the record bar remains.
     */
    private void switchToVoiceMode() {
        PermissionManager.requestBluetoothSilently(getContext());
        recordImage.setVisibility(GONE);
        textImage.setVisibility(VISIBLE);
        getEditText().setVisibility(GONE);
        recordPressView.setVisibility(VISIBLE);
        if (inputNewBoxListener != null) {
            inputNewBoxListener.onFunctionVisibilityChanged(true);
        }
        toggleSoftInput(false);
        switchFunctionContainer(null);
    }

    /**
     * Going back to typing always opens the keyboard, unlike the panel paths, which leave it to
     * switchFunctionContainer.
     */
    private void showTextInput() {
        switchToTextInput();
        toggleSoftInput(true);
    }

    private void initViews() {
        // The inflated stub must provide every id looked up below; the click listener and touch
        // setup assume they are all present.
        inflateStub(R.layout.view_chat_input_new_box, R.id.chat_input_root_layout);

        rootLayout = findViewById(R.id.chat_input_root_layout);
        editText = findViewById(R.id.chat_input_box_edit_text);
        recordPressView = findViewById(R.id.chat_input_box_record_press);
        recordImage = findViewById(R.id.chat_input_record);
        leftLayout = findViewById(R.id.chat_input_left_lay);
        rightLayout = findViewById(R.id.chat_input_right_lay);
        textImage = findViewById(R.id.chat_input_txt);
        emojiImage = findViewById(R.id.chat_input_emoji);
        sendImage = findViewById(R.id.chat_input_send_msg);
        showFuncImage = findViewById(R.id.chat_input_show_func);

        recordPressView.setOnClickListener(this);
        recordImage.setOnClickListener(this);
        textImage.setOnClickListener(this);
        emojiImage.setOnClickListener(this);
        sendImage.setOnClickListener(this);
        showFuncImage.setOnClickListener(this);

        funcRedDot = findViewById(R.id.chat_input_show_func_flag);

        showFuncImage.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_n_plus, R.drawable.icon_input_n_plus));
        textImage.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_n_keyword, R.drawable.icon_input_n_keyword));
        emojiImage.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_n_emoji, R.drawable.icon_input_n_emoji));
        recordImage.setImageDrawable(createStateIconDrawable(R.drawable.icon_input_n_voice, R.drawable.icon_input_n_voice));
        sendImage.setImageDrawable(createStateIconDrawable(R.drawable.message_send_select_false, R.drawable.message_send_select_true));

        Drawable normalDrawable = ShapeDrawableUtils.getRoundCornerFrameDrawable(0, getResources().getColor(R.color.common_text_color3), ViewHelper.dp2px(getContext(), 0.5f), ViewHelper.dp2px(getContext(), 2f));
        Drawable selectDrawable = ShapeDrawableUtils.getRoundCornerFrameDrawable(getResources().getColor(R.color.common_text_color3_trans), getResources().getColor(R.color.common_text_color3), ViewHelper.dp2px(getContext(), 0.5f), ViewHelper.dp2px(getContext(), 2f));
        recordPressView.setBackground(createStateDrawable(normalDrawable, selectDrawable));
        setupRecordTouch();

        // Wraps the external watcher so the send button and counter update before the caller's own
        // callbacks run.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    updateSendButton(true);
                } else {
                    updateSendButton(false);
                }
                onInputTextChanged(showSendCounter, s);
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
                notifyTextChanged(s);
            }
        });
        // The shared panel frame is sized to the keyboard height, so opening a panel in place of
        // the keyboard keeps the layout height the same.
        functionContainer2 = new FrameLayout(getContext());
        int height = getKeyWordHeight();
        Log2.debug("ChatInputNewBox SoftInputHeight FunctionContainer height: " + height);
        functionContainer2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        functionContainer2.setBackgroundColor(getResources().getColor(R.color.white));
        getInputBoxObserver().addFunctionCallback(new InputBoxObserver.FunctionCallback() {
            // Its log labels this as the keyboard about to show: any open panel is removed and the
            // emoji icon restored. Returns false in both callbacks.
            @Override
            public boolean tryHideFunction() {
                keyboardShowing = true;
                if (functionContainer2.getChildCount() > 0) {
                    Log2.debug("newbox onKeyBoardWillShow removeAllViews");
                    functionContainer2.removeAllViews();
                }
                updateEmojiIcon(true);
                return false;
            }

            @Override
            public boolean tryShowFunction() {
                // On keyboard hide with no panel open, the panel state is cleared through the null
                // path of switchFunctionContainer.
                keyboardShowing = false;
                if (functionContainer2.getChildCount() == 0) {
                    Log2.debug("newbox onKeyBoardWillHide switchFunc");
                    switchFunctionContainer(null);
                }
                return false;
            }
        });

        initContainers();
    }

    private void openFuncSpread() {
        if (spreadListener != null) {
            spreadListener.openSpreadPanel();
        }
    }

    /**
     * An ongoing call with the same user is brought back to the front instead of starting a new
     * one. Otherwise only friends can be called, and the context must be a FragmentActivity; for
     * non-friends the toast depends on isCallable.
     */
    private void startVoiceCall() {
        if (CallManager.isCallActive2() && CallManager.getInstance().getCalleeUserId() == userId) {
            CallManager.getInstance().restoreActivity();
        } else {
            if (OperationGuard.checkAnyBlocked()) {
                return;
            }
            if (FriendManager.isFriend(userId)) {
                MomentPlayRecordHelper.resetOnUiThread();
                CallPermissionHelper.callWithActivityPermission(((FragmentActivity) getContext()), userId, 7);
            } else {
                if (UserDisplayHelper.isCallable(userId)) {
                    ToastUtil.showToastRes(R.string.message_call_limit);
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_message_call_no_strangeness);
                }
            }
        }
    }

    /**
     * Lazily builds the emoji panel at keyboard height; the wrapper then fixes it at 198 dp. Picks
     * go to sendListener, long-press previews show through EmojiViewer, and text edits act at the
     * edit text's cursor.
     */
    public InputFunction getEmojiContainer() {
        if (null == emojiContainer) {
            EmojiContainerRoot container = new EmojiContainerRoot(getContext());
            int keyWordHeight = getKeyWordHeight();
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyWordHeight));

            EmojiViewer viewer = new EmojiViewer(getContext());
            container.setIMessageInput(new InputListener() {
                @Override
                public void onItemAdded(ShopItem shopItem) {
                    if (sendListener != null) {
                        sendListener.sendEmoji(shopItem);
                    }
                }

                @Override
                public void onItemRemoved(ShopItem shopItem) {
                    viewer.dismiss();
                }

                @Override
                public void onItemUpdated(ShopItem shopItem) {
                    Point point = ViewHelper.getLocationOnScreen(ChatInputNewBox.this);
                    viewer.show(shopItem, point.y - ViewHelper.getStatusBarHeight(getContext()), ChatInputNewBox.this);
                }

                @Override
                public void onCleared() {
                    // Backspace: at position 0 nothing is deleted.
                    int index = getEditText().getSelectionStart();
                    if (index == 0) return;
                    // A face code takes three characters and is deleted as a whole
                    int width = 1;
                    // If the three characters before the cursor match a face name, all three are
                    // deleted; with the cursor at 7 and a match in 4..7, the range 4 to 7 goes,
                    // otherwise only the character at 6. At positions 1 and 2 a single character
                    // is always removed.
                    if (index >= 3) {
                        String name = getEditText().getText().subSequence(index - 3, index).toString();
                        for (int i = 0; i < FaceList.getThumbIds().length; i++) {
                            if (FaceList.getFacenameStr()[i].equals(name)) {
                                width = 3;
                                break;
                            }
                        }
                    }
                    getEditText().getText().delete(index - width, index);
                }

                @Override
                public void onTextChanged(int emojiSize, SpannableStringBuilder builder) {
                    int index = getEditText().getSelectionStart();
                    getEditText().getText().insert(index, builder);
                }
            });
            emojiContainer = new InputFunction(container)
                    .setFixedHeight(true)
                    .setHeight(ViewHelper.dp2px(getContext(), 198));
        }

        return emojiContainer;
    }

    /**
     * Dispatches taps on the five controls by view id; the record press view is also registered
     * but has no branch here, so taps on it do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_input_record) {
            switchToVoiceMode();
        } else if (id == R.id.chat_input_txt) {
            showTextInput();
        } else if (id == R.id.chat_input_emoji) {
            showEmojiPanel();
        } else if (id == R.id.chat_input_send_msg) {
            sendText();
        } else if (id == R.id.chat_input_show_func) {
            showFuncPanel();
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns true when the touch closed an open panel or the keyboard, so callers can stop the
     * touch there; panels are closed before the keyboard is checked.
     */
    public boolean onTouchOutside() {
        Log2.debug("ChatInputNewBox onTouchOutside");
        hideKeywords();
        if (functionContainer2.getChildCount() > 0) {
            switchFunctionContainer(null);
            return true;
        }
        if (isKeyboardShowing()) {
            toggleSoftInput(false);
            return true;
        }
        return false;
    }

    private void openGiftDialog() {
        SendGiftDialog dialog = SendGiftDialog.Companion.newInstance(giveModule, userId);
        dialog.show(getContext());
    }

    /**
     * Without a spread listener it falls back to opening the spread gift screen directly.
     */
    private void openSpreadGift() {
        if (spreadListener != null) {
            spreadListener.openGiftPanel();
        } else {
            SpreadGiftSetUI.startActivity(getContext(), 3, 1);
        }
    }

    /**
     * Posts a fixed message id through the message proxy; handling happens wherever that id is
     * registered.
     */
    private void sendCallInvite() {
        MessageProxy.sendMessage(40220012);
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    /**
     * The hint is reset before the stop so the popup closes at once; the send-or-delete decision
     * comes later in the recorder's onStop.
     */
    public void stopRecording() {
        resetRecordHint();
        DefaultVoiceRecorder.getInstance().stopRecording();
    }

    /**
     * Unlike updateSendButton, this leaves the red dot as it is.
     */
    public void showSendButton() {
        sendImage.setVisibility(VISIBLE);
        showFuncImage.setVisibility(GONE);
    }

    /**
     * In city chat an empty input keeps the current buttons instead of restoring the plus button.
     */
    public void setCityChat(boolean cityChat) {
        this.cityChat = cityChat;
    }

    public void setGiveModule(GiftSource giveModule) {
        this.giveModule = giveModule;
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public void setOnSendImageListener(ImageSendCallback sendImageListener) {
        this.sendImageListener = sendImageListener;
    }

    public void setOnSendListener(ChatInputBox.SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setOnSendVideoListener(FilePathCallback sendVideoListener) {
        this.sendVideoListener = sendVideoListener;
    }

    public void setOnSpread(SpreadListener spreadListener) {
        this.spreadListener = spreadListener;
    }

    /**
     * Page type 2 allows sending images even to non-friends.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setRecorderListener(ChatMarker listener) {
    }

    public void setRecorderTranslateListener(RecordCompletedListener recorderTranslateListener) {
        this.recorderTranslateListener = recorderTranslateListener;
    }

    public void setTextChangedListener(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVoiceTranslateMode(boolean voiceTranslateMode) {
        this.voiceTranslateMode = voiceTranslateMode;
    }
}
