/*
 * Wraps a chat input bar: after its layout stub is inflated, one click listener dispatches every
 * function-bar button by view id, and panels (emoji/face, voice record, simple image send) are
 * swapped in through the base class's setCurrentFunction. The buttons' activated flags are kept in
 * step with whichever panel is current. Text edits flow through an internal TextWatcher to
 * subclass hooks, an optional external watcher and the base observer; typed text and emoji leave
 * through SendListener, and picked or captured images leave through ImageSendCallback once the
 * host forwards activity results to handleActivityResult. Host activity or fragment must be set
 * before calling or recording; setUserId should precede call, picture and gift actions.
 */
package common.widget.inputbox;

import skin.Skinnable;

import app.common.FilePaths;
import app.common.OperationGuard;
import app.call.CallManager;
import app.call.CallPermissionHelper;
import app.call3.MomentPlayRecordHelper;
import app.callback.PermissionManager;
import videochat.VideoManager;
import app.context.AppContext;
import app.emoji2.InputListener;
import app.focus.FriendManager;
import app.gift.GiftSource;
import app.log.Log2;
import app.message2.ChatMarker;
import app.message2.ImageSendCallback;
import app.ornament.ShopItem;
import app.permission.PermissionDialogUtil;
import app.permission.PermissionHelper;
import app.permission.StatusCallback;
import app.settings.AppSettings;
import app.skin.SkinImageLoader;
import app.toast.ToastUtil;
import analytics.LogHelper2;
import app.chatroom.ChatRoomManager;
import chatroom.accompany.AccompanyRoomManager;
import backpack.lock.SkinConfig;
import request.EmojiRequests;
import app.api.ChatApi;
import fileprovider.FileProviderUtil;
import inputcache.InputCache;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import chatroom.daodao.DaodaoTimeLimitSettingUI;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.gallery.PhotoPicker;
import common.ui.UserDisplayHelper;
import common.widget.EmojiEditText;
import common.widget.emoji.EmojiContainerRoot;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputFunction;

import gift.SendGiftDialog;
import gift.redenvelop.RedEnvelopSendUI;
import gift.spreadgift.SpreadGiftSetUI;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import message.PictureSelectorUI;

import org.jetbrains.annotations.NotNull;

/**
 * 封装了富聊天输入框
 */
public class ChatInputBox extends InputBoxBase implements Skinnable {

    /**
     * Its content decides whether sendMsgView is enabled: enabled only while the text is
     * non-empty.
     */
    private EmojiEditText editText;
    private Button sendMsgView;
    private ViewGroup inputBar;//输入框
    private ViewGroup functionBar;//输入框底部的
    /**
     * Passed to SendGiftDialog as the gift source; stays FROM_CHAT_GIFT unless setGiveModule
     * changes it.
     */
    private GiftSource giveModule = GiftSource.FROM_CHAT_GIFT;
    /**
     * Built once by getMessageFaceView and shared by both the face button and the emoji button, so
     * either button opening it shows the same panel instance.
     */
    private InputFunction messageFaceView;//消息表情输入view
    /**
     * Created lazily by getRecordView; its simple or full mode is re-applied on every call.
     */
    private InputFunction recordView;//语音输入view
    /**
     * The activated state of faceButton, recordButton and emojiButton records which panel each one
     * opened; code that closes panels clears these flags before setCurrentFunction(null).
     */
    private ImageView callPhoneButton, faceButton, recordButton, emojiButton;
    private ImageView joinRoomButton;

    private View simpleImageSendView;
    private ImageSendCallback sendImageListener;

    private SendListener sendListener;
    private TextWatcher textWatcher;
    /**
     * Rebuilt as cache root plus the current millisecond time on each picture-button click, then
     * read back by handleActivityResult for the camera and duration results.
     */
    private String imagePath;//用相机照相输入框发送时，需要用到
    /**
     * maxImageCount stays 0 until setMaxImageCount is called; userId drives the friend checks,
     * call permission, gift dialog and call button state.
     */
    private int maxImageCount, userId;
    private boolean cropEnabled;
    /**
     * Read only inside initViews, which runs from the constructor, so a later setCallPhoneEnable
     * does not change the button; updateCallPhoneState sets it from userId instead.
     */
    private boolean callPhoneEnabled;//控制是否可以点击电话按钮
    private boolean canSendGif = false; //控制是否可以发送动态表情
    /**
     * Forwarded to onInputTextChanged on each text change; set from the inputBoxOption3 attribute
     * in the XML constructor.
     */
    private boolean inputEnabled = false;
    /**
     * Set true and false by RecordListenerAdapter; while true every function-bar click is ignored
     * and the edit text is disabled.
     */
    private boolean recording = false;

    /**
     * Single-permission array handed to PermissionHelper when voice recording is requested.
     */
    @NonNull
    private final String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};
    private View inputBoxRootView;

    /**
     * In edit mode (layout preview) no views are looked up or wired.
     */
    public ChatInputBox(Context context) {
        super(context);
        if (!isInEditMode()) {
            initViews();
        }
    }

    /**
     * One listener handles every function-bar button and branches on the clicked view's id.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener(200) {
        @Override
        public void onSingleClick(View v) {
            // Keyboard is hidden before the recording check, so even a click ignored during
            // recording still closes it.
            setSoftInputVisible(false);
            if (recording) {
                return;
            }
            int id = v.getId();
            if (id == R.id.chat_input_call_phone) {
                setCurrentFunction(null);
                recordButton.setActivated(false);
                emojiButton.setActivated(false);
                // If a call with this same user is already active, its call screen is brought back
                // instead of placing a new call.
                if (CallManager.isCallActive2() && CallManager.getInstance().getCalleeUserId() == userId) {
                    CallManager.getInstance().restoreActivity();
                } else {
                    // A true result from OperationGuard.checkAnyBlocked stops the call attempt
                    // with no message.
                    if (OperationGuard.checkAnyBlocked()) {
                        return;
                    }
                    // Only friends can be called; strangers get a toast and no permission request
                    // is made.
                    if (FriendManager.isFriend(userId)) {
                        MomentPlayRecordHelper.resetOnUiThread();
                        requestCallPermission();
                    } else {
                        ToastUtil.showToastRes(R.string.vst_string_message_call_no_strangeness);
                    }
                }
            } else if (id == R.id.chat_daodao_face) {
                // Toggle: an activated face button closes the panel; otherwise the emoji list is
                // queried and the face panel opened. The activated flag is flipped afterwards to
                // match.
                if (faceButton.isActivated()) {
                    setCurrentFunction(null);
                } else {
                    EmojiRequests.queryEmojiList();
                    setCurrentFunction(getMessageFaceView());
                }
                faceButton.setActivated(!faceButton.isActivated());
            } else if (id == R.id.chat_input_emoji) {
                // Record button is deactivated because opening the emoji panel replaces the record
                // panel.
                recordButton.setActivated(false);
                if (emojiButton.isActivated()) {
                    setCurrentFunction(null);
                } else {
                    setCurrentFunction(getMessageFaceView());
                }
                emojiButton.setActivated(!emojiButton.isActivated());
            } else if (id == R.id.chat_input_record) {
                startVoiceRecord();
            } else if (id == R.id.chat_input_send_picture) {
                // Sending pictures is friends-only; all panel buttons are cleared and a fresh
                // imagePath prepared before the picker starts.
                if (FriendManager.isFriend(userId)) {
                    recordButton.setActivated(false);
                    emojiButton.setActivated(false);
                    faceButton.setActivated(false);
                    setCurrentFunction(null);
                    imagePath = FilePaths.getCacheRootPath() + "/" + System.currentTimeMillis();
                    // Selection count is shown only when more than one image may be picked, e.g.
                    // maxImageCount 1 hides it; start casts the context, so the widget must live
                    // in an Activity.
                    PhotoPicker.newBuilder()
                            .setShowSelectionCount(maxImageCount > 1)
                            .setPathList(new ArrayList<>())
                            .setMaxSelectionCount(maxImageCount)
                            .setShowCamera(false)
                            .setSupportGif(canSendGif)
                            .setSharingVideo(VideoManager.isSelfSharingActive())
                            .setTopRightButtonText(getContext().getString(R.string.vst_string_common_send))
                            .start((Activity) getContext());
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_message_stranger_cannot_send_image);
                }
            } else if (id == R.id.chat_daodao_image) {
                // Unlike the chat picture button, this path has no friend check and disables video
                // in the picker.
                recordButton.setActivated(false);
                emojiButton.setActivated(false);
                faceButton.setActivated(false);
                setCurrentFunction(null);
                imagePath = FilePaths.getCacheRootPath() + "/" + System.currentTimeMillis();

                // In a solo room AccompanyRoomManager is switched to mode 1 before the picker
                // opens.
                if (ChatRoomManager.isSoloRoom()) {
                    AccompanyRoomManager.setMode(1);
                }
                PhotoPicker.newBuilder()
                        .setShowSelectionCount(false)
                        .setPathList(new ArrayList<>())
                        .setMaxSelectionCount(maxImageCount)
                        .setSupportGif(canSendGif)
                        .setShowCamera(false)
                        .enableVideo(false)
                        .setTopRightButtonText(getContext().getString(R.string.vst_string_common_send))
                        .setSharingVideo(VideoManager.isSelfSharingActive())
                        .start((Activity) getContext());
            } else if (id == R.id.chat_chat_hall_flower) {
                SpreadGiftSetUI.startActivity(getContext(), 3, 1);
            } else if (id == R.id.chat_chat_hall_publish) {
                MessageProxy.sendMessage(40220012);
            } else if (id == R.id.chat_daodao_flower) {
                LogHelper2.logTraceTempDefault(107);
                // Needs a current room from ChatRoomManager; its long room id is narrowed to int.
                SpreadGiftSetUI.startActivity(getContext(), 1, (int) ChatRoomManager.getCurrentRoom().getRoomId(), true);
            } else if (id == R.id.chat_daodao_limit) {
                DaodaoTimeLimitSettingUI.startActivity(getContext());
            } else if (id == R.id.chat_input_send_gift) {
                showSendGiftDialog();
            } else if (id == R.id.chat_input_join_room) {
                // Join-room click only clears the panel buttons and closes the current panel here.
                recordButton.setActivated(false);
                emojiButton.setActivated(false);
                faceButton.setActivated(false);
                setCurrentFunction(null);
            } else if (id == R.id.chat_red_envelop) {
                LogHelper2.logTraceTempDefault(108);
                RedEnvelopSendUI.startActivity(getContext(), 1, (int) ChatRoomManager.getCurrentRoom().getRoomId());
            }
        }
    };

    /**
     * XML constructor: attributes are read before initViews so canSendGif and inputEnabled are set
     * when views are wired.
     */
    public ChatInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatInputBox);
            // canSendGif keeps the field default when its attribute is absent; inputEnabled
            // defaults to false.
            canSendGif = typedArray.getBoolean(R.styleable.ChatInputBox_inputBoxOption1, canSendGif);
            inputEnabled = typedArray.getBoolean(R.styleable.ChatInputBox_inputBoxOption3, false);
            typedArray.recycle();
            initViews();
        }
    }

    /**
     * Opened from the simple image send view; unlike the click-listener pickers it sets no GIF or
     * video-sharing option and starts from an empty path list.
     */
    private void sendImageFromGallery(View view) {
        PhotoPicker.newBuilder()
                .setShowSelectionCount(false)
                .setPathList(new ArrayList<>())
                .setMaxSelectionCount(maxImageCount)
                .setShowCamera(false)
                .setTopRightButtonText(getContext().getString(R.string.vst_string_common_send))
                .start((Activity) getContext());
    }

    /**
     * Subclass hook run on every text change after the send button is updated; the default
     * forwards to onInputTextChanged with inputEnabled. The caller ignores the returned value.
     */
    protected boolean onTextChangedHandler(CharSequence s, int start, int before, int count) {
        onInputTextChanged(inputEnabled, s);
        return false;
    }

    /**
     * No-op hook called first in afterTextChanged; subclasses may override, the return value is
     * ignored.
     */
    protected boolean onTextAfterChanged(Editable s) {
        return false;
    }

    /**
     * No-op hook called first in beforeTextChanged, ahead of the external watcher.
     */
    protected boolean onTextBeforeChanged(CharSequence s, int start, int count, int after) {
        return false;
    }

    /**
     * Called last in afterTextChanged, after the subclass hook and the external watcher.
     */
    void notifyInputObserver(Editable s) {
        getInputBoxObserver().notifyTextChanged(s);
    }

    /**
     * sendText receives the edit text's live Editable, not a String snapshot; nothing happens when
     * no SendListener is set.
     */
    private void onSendClick(View v) {
        if (sendListener != null) {
            sendListener.sendText(getEditText().getText());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Stub inflation must come first; every findViewById below depends on it.
        inflateStub(R.layout.view_chat_input_box, R.id.chat_input_root_layout);
        inputBoxRootView = findViewById(R.id.chat_input_root_layout);
        inputBar = findViewById(R.id.chat_input_edit_bar);
        editText = findViewById(R.id.chat_input_box_edit_text);
        sendMsgView = findViewById(R.id.chat_input_send_msg);
        functionBar = findViewById(R.id.chat_input_function_layout);
        callPhoneButton = findViewById(R.id.chat_input_call_phone);
        callPhoneButton.setOnClickListener(clickListener);
        // Reflects only the value callPhoneEnabled held when initViews ran.
        if (callPhoneEnabled) {
            callPhoneButton.setEnabled(true);
        } else {
            callPhoneButton.setEnabled(false);
        }

        emojiButton = findViewById(R.id.chat_input_emoji);
        emojiButton.setOnClickListener(clickListener);

        recordButton = findViewById(R.id.chat_input_record);
        recordButton.setOnClickListener(clickListener);
        findViewById(R.id.chat_input_send_picture).setOnClickListener(clickListener);
        findViewById(R.id.chat_input_send_gift).setOnClickListener(clickListener);
        findViewById(R.id.chat_chat_hall_flower).setOnClickListener(clickListener);//聊天厅 鲜花
        joinRoomButton = findViewById(R.id.chat_input_join_room);
        joinRoomButton.setOnClickListener(clickListener);
        faceButton = findViewById(R.id.chat_daodao_face);
        faceButton.setOnClickListener(clickListener);
        findViewById(R.id.chat_daodao_image).setOnClickListener(clickListener);//道道 发图片
        findViewById(R.id.chat_daodao_flower).setOnClickListener(clickListener);//道道 鲜花
        findViewById(R.id.chat_daodao_limit).setOnClickListener(clickListener);//道道 限时
        findViewById(R.id.chat_chat_hall_publish).setOnClickListener(clickListener);//聊天厅 发布
        findViewById(R.id.chat_red_envelop).setOnClickListener(clickListener);//红包
        // Internal watcher order: before runs hook then external watcher; on-change updates the
        // send button, then hook, then external watcher; after runs hook, external watcher, then
        // the input observer.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                onTextAfterChanged(s);
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
                notifyInputObserver(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                onTextBeforeChanged(s, start, count, after);
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send button is enabled exactly when the text has at least one character, e.g.
                // deleting the last character disables it.
                if (s.toString().length() > 0) {
                    sendMsgView.setEnabled(true);
                } else {
                    sendMsgView.setEnabled(false);
                }
                onTextChangedHandler(s, start, before, count);
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }
        });
        // A tap shorter than 500 ms opens the soft keyboard, which also closes any open panel;
        // returning false lets the EditText still handle the touch for cursor and selection.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if ((event.getEventTime() - event.getDownTime()) < 500) {
                    setSoftInputVisible(true);
                }
            }
            return false;
        });
        getSendMsgView().setOnClickListener(v -> onSendClick(v));
        inputBar.setOnClickListener(v -> onFunctionBarClick(v));
        // Builds the emoji panel eagerly so its height comes from the keyboard height saved at
        // this moment.
        getMessageFaceView();
    }

    private static void onFunctionBarClick(View v) {

    }

    /**
     * Face button gets state-based skins, the other room buttons single skins; each
     * SkinImageLoader call is given a bundled drawable as its default.
     */
    @Override
    public void applySkin(@NotNull SkinConfig config) {
        Map<String, String> skinFileMap = config.getFileConfigs();
        // LinkedHashMap keeps insertion order, so the activated entry is listed before the
        // not-activated and catch-all entries.
        Map<int[], String> skinFileStateMap = new LinkedHashMap<>();
        skinFileStateMap.put(new int[]{android.R.attr.state_activated}, "room_skin_icon_msg_send_emoji_open");
        skinFileStateMap.put(new int[]{-android.R.attr.state_activated}, "room_skin_icon_msg_send_emoji_close");
        // An empty state array matches any state, so it is placed last as the fallback.
        skinFileStateMap.put(new int[0], "room_skin_icon_msg_send_emoji_close");
        SkinImageLoader.applyStateSkins(faceButton, skinFileMap, R.drawable.bg_daodao_face_selector, skinFileStateMap);
        SkinImageLoader.applySkin(findViewById(R.id.chat_daodao_image), skinFileMap, R.drawable.icon_chat_room_daodao_image,
                "room_skin_icon_msg_send_picture");
        SkinImageLoader.applySkin(findViewById(R.id.chat_red_envelop), skinFileMap, R.drawable.chat_input_red_envelop,
                "room_skin_icon_scatter_gold");
        SkinImageLoader.applySkin(findViewById(R.id.chat_daodao_flower), skinFileMap, R.drawable.icon_chat_room_daodao_flower,
                "room_skin_icon_scatter_flower");
        SkinImageLoader.applySkin(findViewById(R.id.chat_daodao_limit), skinFileMap, R.drawable.icon_chat_room_daodao_limit,
                "room_skin_icon_msg_send_limit");
    }

    /**
     * Activity is preferred over fragment; with neither set only a log line is written and no call
     * starts.
     */
    public void requestCallPermission() {
        if (activity != null) {
            CallPermissionHelper.callWithActivityPermission(activity, userId, 7);
        } else if (fragment != null) {
            CallPermissionHelper.callWithFragmentPermission(fragment, userId, 7);
        } else {
            Log2.log("recordingView", "please set fragment or activity");
        }
    }

    /**
     * 获取语音输入面板
     */
    public InputFunction getRecordView(boolean simpleMode) {
        if (recordView == null) {
            InputRecordLayer recordLayer = new InputRecordLayer(getContext());
            // Adapter is created once with the panel and keeps only a weak reference to this box.
            recordLayer.setOnRecordListener(new RecordListenerAdapter(ChatInputBox.this, null));
            recordView = new InputFunction(recordLayer);
        }
        ((InputRecordLayer) recordView.getView()).setSimpleMode(simpleMode);
        recordView.getView().setVisibility(View.VISIBLE);
        if (!simpleMode) {
            recordView.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 198)));
            recordView.setFixedHeight(true).setHeight(ViewHelper.dp2px(getContext(), 198)).setOverlay(false).setInteractive(true);
        } else {
            recordView.setFixedHeight(false).setOverlay(true).setInteractive(false);
        }
        return recordView;
    }

    /**
     * Returns true for the three request codes handled here, even when the result was cancelled or
     * failed, and false otherwise so the host can handle the rest.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 20088:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    // Each returned path is sent with its position as the second argument, e.g.
                    // three paths give indices 0, 1 and 2.
                    List<String> pathArr = bundle.getStringArrayList("PhotoPickerUI_Path_List");
                    if ((pathArr != null) && (pathArr.size() > 0)) {
                        if (sendImageListener != null) {
                            int count = 0;
                            for (String path : pathArr) {
                                sendImageListener.sendImage(path, count++);
                            }
                        }
                    }
                }
                return true;
            case 32765:
                // Selector opens only if the captured file exists and is non-empty; any exception
                // is printed and swallowed, and true is still returned.
                if (resultCode == Activity.RESULT_OK) {//相机拍照成功，然后跳转到图片选择页面
                    try {
                            File imageFile = new File(imagePath);
                            if (imageFile.exists() && imageFile.length() > 0) {
                                Uri uri = FileProviderUtil.getUriForFile(getContext(), imageFile);
                                PictureSelectorUI.startActivityForResult((Activity) getContext(), uri, cropEnabled);
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;

            case 32667:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Here the second sendImage argument is the returned duration extra,
                    // defaulting to 0, not a list index.
                    int duration = data.getIntExtra("extra_duration", 0);
                    if (sendImageListener != null) {
                        sendImageListener.sendImage(imagePath, duration);
                    }
                }
                return true;
        }
        return false;
    }


    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Only the bottom system inset is kept, e.g. insets (0, 80, 0, 900) become (0, 0, 0, 900),
        // so the box reacts to the bottom edge only.
        return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Legacy inset path applies the same rule: left, top and right are zeroed and the bottom
        // passes through.
        insets.left = 0;
        insets.top = 0;
        insets.right = 0;
        return super.fitSystemWindows(insets);
    }

    /**
     * Closes the keyboard and the current panel, then hideAllPanels also clears button states and
     * hides keywords.
     */
    public void resetAll() {
        setSoftInputVisible(false);
        setCurrentFunction(null);
        hideAllPanels();
    }

    /**
     * Panel height is the saved keyboard height raised to at least 250 dp, e.g. a 600 px keyboard
     * at density 3 (250 dp = 750 px) gives 750 px. Later calls reuse the panel and reset its tab
     * layout.
     */
    public InputFunction getMessageFaceView() {
        if (messageFaceView == null) {
            EmojiContainerRoot emojiLayer = new EmojiContainerRoot(getContext());
            int height = AppSettings.getKeyBoardHeight();
            int minHeight = ViewHelper.dp2px(getContext(), 250);
            height = height < minHeight ? minHeight : height;
            emojiLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            EmojiViewer viewer = new EmojiViewer(getContext());
            emojiLayer.setIMessageInput(new InputListener() {
                @Override
                public void onItemAdded(ShopItem object) {
                    if (sendListener != null) {
                        sendListener.sendEmoji(object);
                    }
                }

                @Override
                public void onCleared() {
                    // Backspace from the emoji panel: a cursor at 0 deletes nothing; otherwise one
                    // character is removed, or three when those three match a face name.
                    int selectionStart = getEditText().getSelectionStart();
                    if (selectionStart == 0) {
                        return;
                    }
                    // 往前删掉一个字符，如果光标前三个字符是表情名则删掉这三个字符
                    int deleteStart = selectionStart - 1;
                    // E.g. cursor at 5 with characters 2–5 equal to a face name deletes 2–5;
                    // without a match only 4–5 is deleted. The loop bound comes from getThumbIds
                    // while names come from getFacenameStr.
                    if (selectionStart >= 3) {
                        Editable editable = getEditText().getText();
                        CharSequence str = editable.subSequence(selectionStart - 3, selectionStart);
                        String strFace = str.toString();
                        for (int i = 0; i < FaceList.getThumbIds().length; i++) {
                            if (FaceList.getFacenameStr()[i].equals(strFace)) {
                                deleteStart = selectionStart - 3;
                                break;
                            }
                        }
                    }
                    getEditText().getText().delete(deleteStart, selectionStart);
                }

                @Override
                public void onTextChanged(int start, SpannableStringBuilder text) {
                    // Emoji text from the panel is inserted at the cursor rather than appended.
                    int selectionStart = getEditText().getSelectionStart();
                    getEditText().getText().insert(selectionStart, text);
                }

                @Override
                public void onItemUpdated(ShopItem object) {
                    // Preview is positioned from the box's top on screen minus the status bar
                    // height.
                    Point pos = ViewHelper.getLocationOnScreen(ChatInputBox.this);
                    viewer.show(object, pos.y - ViewHelper.getStatusBarHeight(getContext()), ChatInputBox.this);
                }

                @Override
                public void onItemRemoved(ShopItem object) {
                    viewer.dismiss();
                }
            });
            // Wrapped as a fixed-height function using the same height computed for the layout
            // params.
            messageFaceView = new InputFunction(emojiLayer).setFixedHeight(true).setHeight(height);
        } else {
            if (messageFaceView.getView() instanceof EmojiContainerRoot) {
                ((EmojiContainerRoot) messageFaceView.getView()).resetTypeLayout();
            }
        }
        return messageFaceView;
    }

    /**
     * Inflated view is cached, but every call wraps it in a new overlay InputFunction; its height
     * is 52 dp.
     */
    public InputFunction getSimpleImageSendView() {
        if (simpleImageSendView == null) {
            simpleImageSendView = View.inflate(getContext(), R.layout.view_only_image_send, null);
            simpleImageSendView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewHelper.dp2px(getContext(), 52)));
            simpleImageSendView.setOnClickListener(v -> sendImageFromGallery(v));
        }
        return new InputFunction(simpleImageSendView).setOverlay(true);
    }

    /**
     * 设置输入法面板可见或者隐藏
     *
     * @param visible 可见则隐藏其他输入面板
     */
    public void setSoftInputVisible(boolean visible) {
        if (visible) {
            recordButton.setActivated(false);
            emojiButton.setActivated(false);
            faceButton.setActivated(false);
            setCurrentFunction(null);
            ActivityHelper.showSoftInputNow(getContext(), getEditText());
        } else {
            ActivityHelper.hideSoftInput((Activity) getContext(), getEditText());
        }
    }

    @Override
    public void onKeywordSent() {
        super.onKeywordSent();
        editText.setText("");
    }

    /**
     * 如果有表情显示则隐藏表情并且返回true
     */
    public boolean handleBackPressed() {
        // When the face button opened the emoji panel, it is closed through that button's click so
        // the button's activated state stays in step. getMessageFaceView() also resets its tab layout here.
        if (faceButton != null && getMessageFaceView() == getCurrentFunction()) {
            // performClick routes through clickListener, which toggles the face button and closes
            // the panel together.
            if (faceButton.isActivated()) {
                faceButton.performClick();
            } else {
                // Emoji-button case: the shared panel is closed directly and the emoji button's
                // flag cleared.
                emojiButton.setActivated(false);
                setCurrentFunction(null);
            }
            return true;
        }
        // Returns false when no panel is open, so the host can handle the back press itself.
        return getCurrentFunction() != null && setCurrentFunction(null);
    }

    /**
     * 隐藏所有输入面板
     */
    public void hideAllPanels() {
        // Besides panels and buttons, this also hides keywords and the soft keyboard.
        emojiButton.setActivated(false);
        recordButton.setActivated(false);
        faceButton.setActivated(false);
        setCurrentFunction(null);
        hideKeywords();
        ActivityHelper.hideSoftInput((Activity) getContext());
    }

    public void setOpenRoomListener(OpenRoomListener listener) {
    }

    /**
     * Activity path uses the combined request, fragment path the fragment request; the callback is
     * bound to the activity used for dialogs.
     */
    public void startVoiceRecord() {
        if (activity != null) {
            PermissionHelper.INSTANCE.requestCombinedInActivity(activity, audioPermissions, createPermissionCallback(activity));
        } else if (fragment != null) {
            PermissionHelper.INSTANCE.requestInFragment(fragment, audioPermissions, createPermissionCallback(fragment.getActivity()));
        } else {
            Log2.log("ChatInputBox", "please set fragment or activity");
        }
    }

    /**
     * Grant toggles the record panel like the other panel buttons: an activated record button
     * closes it, otherwise the full-mode panel opens, then the flag flips.
     */
    private StatusCallback createPermissionCallback(Activity targetActivity) {
        return new StatusCallback() {
            @Override
            public void onGranted(String permission) {
                // Bluetooth permission is requested silently before the panel changes.
                PermissionManager.requestBluetoothSilently(targetActivity);
                emojiButton.setActivated(false);
                if (recordButton.isActivated()) {
                    setCurrentFunction(null);
                } else {
                    setCurrentFunction(getRecordView(false));
                }
                recordButton.setActivated(!recordButton.isActivated());
            }

            @Override
            public void onRationale(String permission) {
            }

            @Override
            public void onDenied(String permission) {
                // Denial shows a permission tip whose result handler does nothing.
                PermissionDialogUtil.getInstance().showPermissionTip(targetActivity, R.string.vst_string_permission_denied_dialog_record, ChatInputBox::onSettingsResult);
            }
        };
    }

    private static void onSettingsResult(View view, boolean confirm) {
    }

    /**
     * Relays recorder events to a RecordViewer overlay and to the box's recording flag.
     */
    static class RecordListenerAdapter implements InputRecordLayer.RecordListener {
        /**
         * Viewer uses the application context and lives as long as this adapter, which
         * getRecordView creates only once.
         */
        private RecordViewer recordViewer = new RecordViewer(AppContext.getAppContext());
        private WeakReference<ChatInputBox> chatBox;

        public RecordListenerAdapter(ChatInputBox x, ChatMarker y) {
            chatBox = new WeakReference<>(x);
        }

        /**
         * Resolves the local voice file from the record name through FilePaths.
         */
        @Override
        public String getLocalPath(String name) {
            String path = null;
            if (TextUtils.isEmpty(path)) {
                path = FilePaths.getChatVoiceFilePathByName(name);
            }
            return path;
        }

        /**
         * Upload target comes from ChatApi.uploadFileUrl for the given local path.
         */
        @Override
        public String getUploadPath(String localPath) {
            String path = null;
            if (TextUtils.isEmpty(path)) {
                path = ChatApi.uploadFileUrl(localPath);
            }
            return path;
        }

        @Override
        public void onRecordMoveInside() {
            if (recordViewer != null) {
                recordViewer.showRecordingHint();
            }
        }

        @Override
        public void onRecordUploadCompleted(String fileName, String filePath) {
            Log2.debug("dly", "onRecordUploadCompleted", false);
        }

        @Override
        public void onRecordError(String fileName) {
            Log2.debug("dly", "onRecordUploadFailed", false);
        }

        @Override
        public void onRecordStop() {
            // Stop and cancel both clear recording, which re-enables the edit text and clicks,
            // then dismiss the overlay.
            if (chatBox.get() != null) {
                chatBox.get().setRecording(false);
            }
            if (recordViewer != null) {
                recordViewer.dismiss();
            }
        }

        @Override
        public void onRecordCancel() {
            if (chatBox.get() != null) {
                chatBox.get().setRecording(false);
            }
            if (recordViewer != null) {
                recordViewer.dismiss();
            }
        }

        @Override
        public void onRecordProgress(int count) {
            if (recordViewer != null) {
                Log2.debug("dly", "onRecording setDuration " + count, false);
                recordViewer.updateDuration(count);
            }
        }

        @Override
        public void onRecordMoveOutside() {
            if (recordViewer != null) {
                recordViewer.showCancelHint();
            }
        }

        @Override
        public void onRecordStart() {
            // Viewer is reset before showing, and recording is set so clicks are blocked for the
            // whole recording.
            if (recordViewer != null) {
                recordViewer.reset();
                if (chatBox.get() != null) {
                    chatBox.get().setRecording(true);
                }
                Point pos = ViewHelper.getLocationOnScreen(chatBox.get());
                // Overlay is placed at the box's screen top minus the status bar height, like the
                // emoji preview.
                recordViewer.show(pos.y - ViewHelper.getStatusBarHeight(chatBox.get().getContext()), chatBox.get());
                Log2.debug("dly", "onRecordStart setDuration recordViewer show", false);
            }
        }

        @Override
        public void onRecordCompleted(String path, String name, int duration) {
        }
    }

    public void setOnSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setRecorderListener(ChatMarker recorderListener) {
    }

    /**
     * Only the send listener and InputCache are cleared; the text watcher and image callback stay
     * set.
     */
    public void releaseListeners() {
        sendListener = null;
        InputCache.release();
        InputCache.getItems().clear();
    }

    public void setGiveModule(GiftSource giveModule) {
        this.giveModule = giveModule;
    }

    /**
     * All panels close before the gift dialog opens with the current gift source and userId.
     */
    public void showSendGiftDialog() {
        recordButton.setActivated(false);
        emojiButton.setActivated(false);
        faceButton.setActivated(false);
        setCurrentFunction(null);
        SendGiftDialog.Companion.newInstance(giveModule, userId)
                .show(getContext());
    }

    /**
     * Enabled state comes from UserDisplayHelper.isCallable for the current userId; setUserId
     * calls this.
     */
    public void updateCallPhoneState() {
        callPhoneButton.setEnabled(UserDisplayHelper.isCallable(userId));
    }

    public interface SendListener {
        /**
         * 实现这个方法以便收到Emoji发送事件
         */
        void sendEmoji(ShopItem object);

        /**
         * 实现这个方法以便收到用户发送的文字
         */
        void sendText(CharSequence text);
    }

    public interface OpenRoomListener {

    }

    /**
     * Only direct children of functionBar are affected: ids in the list become VISIBLE, all others
     * GONE, e.g. a list holding only the emoji id leaves just that button.
     */
    public void setFunctionVisibility(List<Integer> visible) {
        for (int i = 0; i < functionBar.getChildCount(); i++) {
            View view = functionBar.getChildAt(i);
            if (visible.contains(view.getId())) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        requestLayout();
    }

    /**
     * Only one external watcher is kept; a new one replaces the old, and it always runs after the
     * box's own handling.
     */
    public void setOnTextChangedListener(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public View getInputBoxRootView() {
        return inputBoxRootView;
    }

    public void setOnSendImageListener(ImageSendCallback sendImageListener) {
        this.sendImageListener = sendImageListener;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns the same object as getEditText, typed as EmojiEditText.
     */
    public EmojiEditText getEmojiEditText() {
        return editText;
    }

    public ViewGroup getFunctionBar() {
        return functionBar;
    }

    public ViewGroup getInputBar() {
        return inputBar;
    }

    public Button getSendMsgView() {
        return sendMsgView;
    }

    /**
     * Takes effect the next time a picker is opened from the click listener.
     */
    public void setCanSendGif(boolean can) {
        canSendGif = can;
    }

    /**
     * 设置电话按钮是否可用
     */
    public void setCallPhoneEnable(boolean enable) {
        this.callPhoneEnabled = enable;
    }

    /**
     * Toggles edit-text input with the recording state; RecordListenerAdapter calls this on start,
     * stop and cancel.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
        if (recording) {
            editText.setEnabled(false);
        } else {
            editText.setEnabled(true);
        }
    }

    /**
     * Updating userId immediately re-evaluates the call button.
     */
    public void setUserId(int userId) {
        this.userId = userId;
        updateCallPhoneState();
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    /**
     * Stored in the base-class field read by startVoiceRecord and requestCallPermission, which
     * prefer it over the fragment.
     */
    @Override
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

}
