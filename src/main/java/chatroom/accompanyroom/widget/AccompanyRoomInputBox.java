/*
 * Implements a room chat input bar with an emoji edit text, face, image and send buttons, and two
 * mode toggles: danmaku chat and broadcast. Panels are switched with setCurrentFunction from
 * InputBoxBase: the lazily built room function bar, the lazily built emoji panel, or none. A
 * visibility listener hides the text row while the function bar is shown. The two modes swap the
 * editor's filters, IME options and text watcher, and trade the current text with savedText so
 * each mode keeps its own draft. Text and emoji go out through OnSendListener, picked images
 * through ImageSendCallback via handleActivityResult, and keyboard changes reach
 * OnKeyBoardListener through a FunctionCallback that activateInput registers and
 * removeFunctionListener drops.
 */
package chatroom.accompanyroom.widget;

import app.chatroom.ChatRoomManager;

import skin.Skinnable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import backpack.lock.SkinConfig;

import chatroom.accompany.AccompanyRoomManager;
import chatroom.core.widget.AccompanyRoomFunctionBar;

import videochat.VideoManager;
import app.config3.ConfigKey;
import app.context.AppContext;
import app.emoji2.InputListener;
import fileprovider.FileProviderUtil;
import app.message2.ImageSendCallback;
import app.ornament.ShopItem;
import app.settings.AppSettings;
import app.toast.ToastUtil;
import app.ui.TextWatcherBinder;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.gallery.PhotoPicker;
import common.widget.EmojiEditText;
import common.widget.emoji.EmojiContainerRoot;
import common.widget.inputbox.EmojiViewer;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import home.widget.ByteLengthFilter;

import message.PictureSelectorUI;

import app.common.FilePaths;
import app.common.NoblePrivilegeManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 聊天输入框
 */

public class AccompanyRoomInputBox extends InputBoxBase implements View.OnClickListener, Skinnable {

    /**
     * 默认当前的编辑框输入状态
     */
    private boolean mInput = false;
    /**
     * Holds the editor whose text, filters and input settings are replaced on each mode switch.
     */
    private EmojiEditText editText;
    private View rootLayout;

    //view
    private View sendButton;
    private View faceButton;
    private View imageButton;

    /**
     * The activated flags of these two views are the mode state; onClick and onEditorAction pass
     * the broadcast flag to send as isBroadcast.
     */
    private TextView danmakuChatView;
    private TextView danmakuBroadcastView;
    /**
     * Read from the layout attribute in the two-argument constructor; the one-argument constructor
     * leaves it false.
     */
    private boolean limitEnabled = false;

    /**
     * Draft of the mode not on screen: each mode switch puts the current text here and shows the
     * text that was held before, which is null on the first switch.
     */
    private CharSequence savedText;

    /**
     * The binder currently attached to editText; each mode switch unbinds it before binding a new
     * one, so one watcher set stays active.
     */
    private TextWatcherBinder textLimitHelper;

    /**
     * Both panels are created on first use by their getters and reused after that.
     */
    private InputFunction roomFunctionBar;
    private InputFunction messageFaceView;

    /**
     * Set on each image button click to a cache file named by the current milliseconds, then read
     * by the 32765 and 32667 result branches.
     */
    private String imagePath;
    private boolean singlePick;

    private OnSendListener sendListener;
    private OnKeyBoardListener keyBoardListener;
    /**
     * The callback most recently added by registerFunctionListener, kept so it can be removed
     * again.
     */
    private InputBoxObserver.FunctionCallback functionListener;
    private ImageSendCallback imageSendListener2;

    /**
     * Built without attributes, so limitEnabled stays false.
     */
    public AccompanyRoomInputBox(Context context) {
        super(context);
        initViews();
    }

    public AccompanyRoomInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The ChatInputBox inputBoxOption3 attribute sets the flag passed to onInputTextChanged.
        // When the attribute is absent it is false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatInputBox);
        limitEnabled = typedArray.getBoolean(R.styleable.ChatInputBox_inputBoxOption3, false);
        typedArray.recycle();

        initViews();
    }

    private void initViews() {
        // The stub has to be inflated first, because the lookups below find views inside it.
        inflateStub(R.layout.stub_accompany_room_input_bar, R.id.accompany_room_input_root_layout);

        this.rootLayout = findViewById(R.id.accompany_room_input_root_layout);
        this.editText = (EmojiEditText) findViewById(R.id.accompany_room_input_box_edit_text);
        this.sendButton = findViewById(R.id.accompany_room_input_send_msg);
        this.faceButton = findViewById(R.id.accompany_room_input_daodao_face);
        this.imageButton = findViewById(R.id.accompany_room_input_daodao_image);
        this.danmakuChatView = findViewById(R.id.danmakuChat);
        this.danmakuBroadcastView = findViewById(R.id.danmakuBroadcast);

        this.faceButton.setOnClickListener(this);
        this.imageButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.danmakuChatView.setOnClickListener(this);

        // Chat mode starts active, but until a mode button is pressed the editor keeps the
        // 70-character LengthFilter set below; showDanmakuMode later replaces it with
        // ByteLengthFilter(70) and multi-line settings.
        this.danmakuChatView.setActivated(true);

        this.danmakuBroadcastView.setOnClickListener(this);
        this.danmakuBroadcastView.setActivated(false);

        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(70)});
        editText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        textLimitHelper = new TextWatcherBinder();
        // The send button is enabled when the trimmed text is non-empty, so "  " disables it and "
        // a " enables it; each change is also forwarded to onTextChanged2.
        textLimitHelper.bindWatcher(editText, 70, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                sendButton.setEnabled(!editable.toString().trim().isEmpty());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccompanyRoomInputBox.this.onTextChanged2(s, start, before, count);
            }
        });

        editText.setOnClickListener(v -> onEditTextClick(v));

        // The text row is hidden while the room function bar is about to show, since that bar is
        // set to overlay, and shown again for any other function such as the emoji panel.
        getInputBoxObserver().addFunctionVisibilityListener(new InputBoxObserver.FunctionVisibilityListener() {
            @Override
            public void onFunctionWillShow(InputFunction function) {

                if (function == getRoomFunctionBar()) {
                    rootLayout.setVisibility(GONE);
                } else {
                    rootLayout.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onFunctionWillHide(InputFunction function) {

            }
        });
        // Makes the room function bar current at construction, which also builds it, so
        // getFunctionBar is non-null afterwards.
        setCurrentFunction(getRoomFunctionBar());
    }

    /**
     * 功能面板取消后恢复默认输入状态
     */
    @Override
    protected void onFunctionDeselected() {
        super.onFunctionDeselected();
        // Posting runs restoreInputBar on a later message-loop pass, after the deselection in the
        // base class has finished.
        getHandler().post(this::restoreInputBar);
    }

    /**
     * Passes the attribute flag and the new text to onInputTextChanged and returns false every
     * time.
     */
    protected boolean onTextChanged2(CharSequence s, int start, int before, int count) {
        onInputTextChanged(limitEnabled, s);
        return false;
    }

    /**
     * Reached through the IME send action, which showBroadcastMode enables; the action is consumed
     * even with no listener set, and the text is not cleared here.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (sendListener != null) {
                sendListener.send(editText.getText(), danmakuBroadcastView.isActivated());
            }
            return true;
        }
        return false;
    }

    /**
     * 表情面板打开时点击编辑框，切回软键盘
     */
    private void onEditTextClick(View v) {
        // Acts only while the emoji panel is open: it brings back the keyboard and clears the face
        // button's activated state.
        if (faceButton.isActivated()) {
            ActivityHelper.showSoftInputNow(getContext(), editText);
            faceButton.setActivated(!faceButton.isActivated());
        }
    }


    public EditText getEditText() {
        return editText;
    }

    public void registerFunctionListener() {

        // Each call replaces the callback of the last call, so at most one stays registered.
        getInputBoxObserver().removeFunctionCallback(functionListener);
        functionListener = new InputBoxObserver.FunctionCallback() {
            @Override
            public boolean tryHideFunction() {
                // When the panel or keyboard hides while broadcast is active, the bar falls back
                // to danmaku mode, which swaps the drafts back, then shows the row and reports the
                // hide.
                if (danmakuBroadcastView.isActivated()) {
                    showDanmakuMode();
                }
                rootLayout.setVisibility(VISIBLE);
                if (keyBoardListener != null) {
                    keyBoardListener.onKeyBoardHide();
                }
                return false;
            }

            @Override
            public boolean tryShowFunction() {
                // Guarantees that some function is current before the show is reported, defaulting
                // to the room function bar.
                if (getCurrentFunction() == null) {
                    setCurrentFunction(getRoomFunctionBar());
                }
                // The callback unregisters itself here, so each registration reports at most one
                // show and no later hides.
                removeFunctionListener();

                if (keyBoardListener != null && getCurrentFunction() == getRoomFunctionBar()) {
                    keyBoardListener.onKeyBoardShow();
                }
                return false;
            }
        };
        getInputBoxObserver().addFunctionCallback(functionListener);
    }

    /**
     * Returns to the function bar, marks the face button inactive and stops listening for keyboard
     * changes.
     */
    public void showRoomFunctionBar() {
        setCurrentFunction(getRoomFunctionBar());
        faceButton.setActivated(false);
        removeFunctionListener();
    }

    /**
     * Returns true for the three request codes below whatever their result, so the caller can stop
     * dispatching; any other code returns false.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 20088:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    ArrayList<String> pathList = bundle
                            .getStringArrayList("PhotoPickerUI_Path_List");
                    // Each picked path is sent as its own image with a duration of 0; an empty or
                    // missing list sends nothing.
                    if (pathList != null && pathList.size() > 0 && imageSendListener2 != null) {
                        for (String imgPath : pathList) {
                            imageSendListener2.sendImage(imgPath, 0);
                        }
                    }
                }

                return true;

            case 32765:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // If imagePath was never set, new File throws a NullPointerException,
                        // which the catch below prints; an empty or missing file does not start
                        // the picture selector.
                        File file = new File(imagePath);
                        if (file.exists() && file.length() > 0) {
                            Uri uri = FileProviderUtil.getUriForFile(getContext(), file);

                            PictureSelectorUI.startActivityForResult(
                                    (Activity) getContext(),
                                    uri, singlePick);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return true;

            case 32667:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The file at imagePath is sent with the duration extra, or 0 when the extra
                    // is absent.
                    int videoDuration = data.getIntExtra("extra_duration", 0);
                    if (imageSendListener2 != null) {
                        imageSendListener2.sendImage(imagePath, videoDuration);
                    }

                }
                return true;
            default:
                return false;
        }
    }

    public void updateHint() {

        // Changes the hint only in broadcast mode, recomputing it from the current cached level
        // and configured cost.
        if (danmakuBroadcastView.isActivated()) {
            String hint = getDanmakuBroadcastEditHintText();
            editText.setHint(hint);
        }
    }

    /**
     * 清空输入框
     */
    @Override
    public void reset() {
        super.reset();
        // Clears only the visible text; the other mode's draft in savedText is kept.
        editText.setText("");
    }

    @Override
    public void applySkin(@NonNull SkinConfig config) {

        AccompanyRoomFunctionBar functionBar = getFunctionBar();

        // The function bar is skinned only if it has been built.
        if (functionBar != null) {
            functionBar.applySkin(config);
        }
    }

    /**
     * 返回默认初始状态
     */
    public void restoreInputBar() {
        // Stops keyboard callbacks first, so hiding the keyboard below does not trigger
        // tryHideFunction's fallback to danmaku mode.
        removeFunctionListener();
        hideKeywords();
        ActivityHelper.hideSoftInput((Activity) getContext());

        faceButton.setActivated(false);

        // If the bar has to be switched back, the show is reported at once; if it is already
        // current, the report is delayed by 100 ms.
        if (getCurrentFunction() != getRoomFunctionBar()) {

            setCurrentFunction(getRoomFunctionBar());

            if (keyBoardListener != null) {
                keyBoardListener.onKeyBoardShow();
            }
        } else {
            if (keyBoardListener != null) {
                getHandler().postDelayed(this::notifyKeyBoardShow, 100);
            }
        }
    }

    /**
     * Runs 100 ms after posting and calls keyBoardListener directly, so the listener must not be
     * cleared in the meantime.
     */
    private void notifyKeyBoardShow() {
        keyBoardListener.onKeyBoardShow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children get every touch; the box never takes a gesture from them.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each event the parent is asked not to intercept, so scrolling containers cannot steal
        // gestures that start on the bar.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the box itself, so it does not pass through to views
        // behind.
        return true;
    }

    /**
     * 移除键盘改变监听器
     */
    public void removeFunctionListener() {
        // Removing an unregistered or null callback is left to the observer; this is also called
        // from inside tryShowFunction.
        mInput = false;
        getInputBoxObserver().removeFunctionCallback(functionListener);
    }

    public void activateInput() {

        mInput = true;
        // The callback is registered before the keyboard is requested, so the coming show is
        // observed.
        registerFunctionListener();
        ActivityHelper.showSoftInputNow(getContext(), editText);
    }

    /**
     * Returns null until getRoomFunctionBar has created the bar; the cast relies on that getter
     * wrapping an AccompanyRoomFunctionBar.
     */
    public AccompanyRoomFunctionBar getFunctionBar() {
        InputFunction chainBar = roomFunctionBar;
        if (chainBar == null) {
            return null;
        }
        return (AccompanyRoomFunctionBar) chainBar.getView();
    }

    private InputFunction getRoomFunctionBar() {
        if (roomFunctionBar == null) {
            AccompanyRoomFunctionBar functionBar = new AccompanyRoomFunctionBar(getContext());
            // The bar overlays the input area and does not use a fixed height.
            roomFunctionBar = new InputFunction(functionBar)
                    .setFixedHeight(false)
                    .setOverlay(true);
        }
        return roomFunctionBar;
    }

    public InputFunction getMessageFaceView() {
        if (messageFaceView == null) {

            EmojiContainerRoot view = new EmojiContainerRoot(getContext());

            // The panel view gets the larger of the stored keyboard height and 198 dp; at a
            // density of 3, a stored 500 px gives 594 px, while a stored 700 px gives 700 px.
            int fixedHeight;
            int keyboardHeight = AppSettings.getKeyBoardHeight();
            int minHeight = ViewHelper.dp2px(getContext(), 198.0F);
            if (keyboardHeight < minHeight) {
                fixedHeight = minHeight;
            } else {
                fixedHeight = keyboardHeight;
            }
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fixedHeight));

            EmojiViewer viewer = new EmojiViewer(getContext());

            view.setIMessageInput(new InputListener() {
                @Override
                public void onItemAdded(ShopItem data) {
                    // Selecting an emoji item sends it right away instead of inserting it into the
                    // text.
                    if (sendListener != null) {
                        sendListener.sendEmoji(data);
                    }
                }

                @Override
                public void onItemUpdated(ShopItem data) {
                    Point point = ViewHelper.getLocationOnScreen(AccompanyRoomInputBox.this);
                    // The preview's y is the bar's screen top minus the status bar height, so it
                    // is measured from below the status bar.
                    int y = point.y - ViewHelper.getStatusBarHeight(getContext());
                    viewer.show(data, y, AccompanyRoomInputBox.this);
                }

                @Override
                public void onItemRemoved(ShopItem data) {
                    viewer.dismiss();
                }

                @Override
                public void onCleared() {
                    // Deletes one character before the cursor, or three characters when the three
                    // before the cursor match an entry of FaceList.getFacenameStr(); with the
                    // cursor at 5, a match deletes 2 to 5 and otherwise 4 to 5, and a cursor at 0
                    // deletes nothing.
                    int selectionStart = getEditText().getSelectionStart();
                    if (selectionStart == 0) {
                        return;
                    }

                    int start = selectionStart - 1;

                    if (selectionStart >= 3) {
                        CharSequence delText = getEditText().getText().subSequence(selectionStart - 3, selectionStart);
                        String delStr = delText.toString();

                        // The loop runs over the length of getThumbIds while indexing the name
                        // array, so both arrays are taken to have the same length.
                        for (int i = 0; i < FaceList.getThumbIds().length; i++) {
                            if (FaceList.getFacenameStr()[i].equals(delStr)) {
                                start =  selectionStart - 3;
                            }
                        }
                    }

                    getEditText().getText().delete(start, selectionStart);
                }

                @Override
                public void onTextChanged(int index, SpannableStringBuilder data) {
                    int selectionStart = getEditText().getSelectionStart();
                    // Inserts the supplied text at the cursor position.
                    getEditText().getText().insert(selectionStart, data);
                }
            });

            // The panel itself is registered with a fixed 198 dp height, apart from the view's
            // layout height set above.
            messageFaceView = new InputFunction(view)
                    .setFixedHeight(true)
                    .setHeight(ViewHelper.dp2px(getContext(), 198.0F));
        }
        return messageFaceView;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.accompany_room_input_daodao_face:
                // The face button toggles: when active it returns to the keyboard, otherwise it
                // opens the emoji panel, and then its state is flipped.
                if (faceButton.isActivated()) {
                    ActivityHelper.showSoftInputNow(getContext(), editText);
                } else {
                    setCurrentFunction(getMessageFaceView());
                }
                faceButton.setActivated(!faceButton.isActivated());
                break;

            case R.id.accompany_room_input_daodao_image:
                // Clears the current function, then sets a new cache path before the picker opens;
                // results arrive later in handleActivityResult.
                setCurrentFunction(null);
                imagePath = FilePaths.getCacheRootPath() + "/" + System.currentTimeMillis();

                if (ChatRoomManager.isSoloRoom()) {
                    AccompanyRoomManager.setMode(1);
                }

                // The picker has no camera and allows one item, with a send label on its top-right
                // button.
                PhotoPicker.newBuilder()
                        .setShowCamera(false)
                        .setPathList(new ArrayList<>())
                        .setMaxSelectionCount(1)
                        .setTopRightButtonText(getContext().getString(R.string.vst_string_common_send))
                        .setSharingVideo(VideoManager.isSelfSharingActive())
                        .start((Activity) getContext());

                break;

            case R.id.accompany_room_input_send_msg:
                if (sendListener != null) {
                    // The text is handed over as it is and is not cleared here; in a solo room the
                    // bar is also returned to its default state.
                    sendListener.send(editText.getText(), danmakuBroadcastView.isActivated());

                    if (ChatRoomManager.isSoloRoom()) {
                        restoreInputBar();
                    }
                }
                break;

            case R.id.danmakuChat:
                // The switch happens only when chat is not already active, since each switch swaps
                // the drafts and a repeated click would bring back the other one.
                if (!danmakuChatView.isActivated()) {
                    showDanmakuMode();
                }
                break;

            case R.id.danmakuBroadcast:
                // While the configured broadcast switch is off, a toast is shown and the mode
                // stays unchanged.
                if (!ConfigKey.getBooleanValue(ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_SWITCH, ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_SWITCH.defaultBooleanValue)) {
                    ToastUtil.showToastRes(R.string.vst_string_room_user_broadcast_limit);
                    return;
                }

                if (!danmakuBroadcastView.isActivated()) {
                    showBroadcastMode();

                    // The explanation dialog appears once: the setting is enabled before the first
                    // dialog, so later switches return here.
                    if (AppSettings.isExplainAllRoomMsg()) {
                        return;
                    }

                    AppSettings.enableExplainAllRoomMsg();

                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                            getContext(),
                            R.style.Theme_AllRoomMsg_Dialog
                    ));
                    View dialogContent = LayoutInflater.from(getContext()).inflate(R.layout.dialog_all_room_msg_explain, null);
                    TextView tvContent = dialogContent.findViewById(R.id.tvContent);
                    // The configured cost is formatted into the dialog text.
                    int cost = ConfigKey.getIntValue(ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_COST, ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_COST.defaultIntValue);
                    tvContent.setText(getContext().getString(R.string.all_room_msg_explain_content, cost));
                    AlertDialog dialog = builder.create();
                    dialog.setView(dialogContent);
                    dialog.show();
                    View btnConfirm = dialogContent.findViewById(R.id.btnConfirm);
                    btnConfirm.setOnClickListener(v1 -> dismissDialog(dialog, v1));
                }
                break;
        }

    }

    /**
     * 关闭表情窗口
     */
    public void dismissExpression() {
        // Relies on the bar built during construction; getFunctionBar returns null only before
        // that.
        getFunctionBar().dismissExpression();
    }

    /**
     * 关闭对话框
     */
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 切换到「弹幕模式」
     */
    private void showDanmakuMode() {
        // Danmaku mode: a multi-line editor of up to 7 lines, no send action on the keyboard,
        // ByteLengthFilter(70), and a watcher limit of 70.
        danmakuBroadcastView.setActivated(false);
        danmakuChatView.setActivated(true);

        editText.setImeOptions(EditorInfo.IME_NULL);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setSingleLine(false);
        editText.setMaxLines(7);
        editText.setHint(R.string.vst_accompany_room_danmaku_view);
        editText.setFilters(new InputFilter[]{new ByteLengthFilter(70)});

        // The old binder is detached before a new one is bound, so watchers do not pile up on
        // editText.
        if (textLimitHelper != null) {
            textLimitHelper.unbindWatcher(editText);
        }
        textLimitHelper = new TextWatcherBinder();
        textLimitHelper.bindWatcher(editText, 70, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                sendButton.setEnabled(!editable.toString().trim().isEmpty());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccompanyRoomInputBox.this.onTextChanged2(s, start, before, count);
            }
        });

        // Trades the drafts: typing "hi" in broadcast and switching here stores "hi" and shows the
        // earlier chat text, and the cursor goes to the end of the restored text.
        CharSequence tmp = savedText;
        savedText = editText.getText();
        editText.setText(tmp);
        if (tmp != null) {
            editText.setSelection(tmp.length());
        }
    }

    /**
     * 切换到「大喇叭模式」
     */
    private void showBroadcastMode() {
        // Broadcast mode: the keyboard gets a send action, and the editor uses
        // ByteLengthFilter(20) and a watcher limit of 20.
        danmakuChatView.setActivated(false);
        danmakuBroadcastView.setActivated(true);

        String hint = getDanmakuBroadcastEditHintText();

        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setHint(hint);
        editText.setFilters(new InputFilter[]{new ByteLengthFilter(20)});

        if (textLimitHelper != null)
            textLimitHelper.unbindWatcher(editText);
        textLimitHelper = new TextWatcherBinder();
        textLimitHelper.bindWatcher(editText, 20, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                sendButton.setEnabled(!editable.toString().trim().isEmpty());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccompanyRoomInputBox.this.onTextChanged2(s, start, before, count);
            }
        });

        // Same draft swap as in showDanmakuMode, in the other direction.
        CharSequence tmp = savedText;
        savedText = editText.getText();
        editText.setText(tmp);
        if (tmp != null) {
            editText.setSelection(tmp.length());
        }
    }

    private String getDanmakuBroadcastEditHintText() {
        // A positive value from getCachedLevel is formatted into the free-broadcast hint; zero or
        // less falls back to the hint with the configured broadcast cost.
        int privilegedFreeBroadcastCount = NoblePrivilegeManager.INSTANCE.getCachedLevel();

        if (privilegedFreeBroadcastCount > 0) {
            return AppContext.getAppContext().getString(R.string.vst_string_danmaku_input_free_broadcast_hint,
                    privilegedFreeBroadcastCount);
        } else {
            int broadcastCostB = ConfigKey.getIntValue(ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_COST, ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_COST.defaultIntValue);
            return AppContext.getAppContext().getString(R.string.vst_string_danmaku_input_hint_b,
                    broadcastCostB);
        }
    }

    /**
     * Each setter keeps a single listener, and a later call replaces the earlier one.
     */
    public void setOnSendImageListener(ImageSendCallback listener) {
        this.imageSendListener2 = listener;
    }

    public void setOnSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    public void setOnKeyBoardShowListener(OnKeyBoardListener listener) {
        this.keyBoardListener = listener;
    }

    /**
     * onKeyBoardShow is called from tryShowFunction and restoreInputBar, onKeyBoardHide from
     * tryHideFunction.
     */
    public interface OnKeyBoardListener {
        void onKeyBoardShow();

        void onKeyBoardHide();
    }

    public interface OnSendListener {
        /**
         * origin is the editor's own text at send time, and isBroadcast is whether broadcast mode
         * was active; sendEmoji is called when an emoji item is added.
         */
        void send(CharSequence origin, boolean isBroadcast);

        void sendEmoji(ShopItem data);
    }
}
