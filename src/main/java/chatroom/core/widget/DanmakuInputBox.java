/*
 * Shows a chat room input bar where the user types a short message and sends it either as ordinary
 * chat or as a broadcast, while switching between a room function panel, an emoji panel and the
 * soft keyboard. initViews builds the bar, wires the buttons, and starts on the room function
 * panel. The base class's observer reports panel visibility, which toggles the face and keyboard
 * buttons and hides the bar while the room panel is up. The chat and broadcast tabs share one
 * EditText and swap drafts through savedText. Sends go out through OnSendListener, and keyboard
 * changes are reported through OnKeyBoardShowListener.
 */
package chatroom.core.widget;

import app.chatroom.ChatRoomManager;

import skin.Skinnable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.InputFilter;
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

import app.settings.AppSettings;
import app.config3.ConfigKey;
import app.emoji2.InputListener;
import app.ornament.ShopItem;
import app.toast.ToastUtil;
import app.ui.TextWatcherBinder;

import app.context.AppContext;

import backpack.lock.SkinConfig;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.emoji.EmojiContainerRoot;
import common.widget.inputbox.EmojiViewer;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import home.widget.ByteLengthFilter;

import org.jetbrains.annotations.NotNull;

import app.common.NoblePrivilegeManager;

public class DanmakuInputBox extends InputBoxBase implements View.OnClickListener, Skinnable {

    /**
     * Set to true by openKeyboard. refreshFunctionState recomputes it as whether the current
     * panel's view is an EmojiContainerRoot.
     */
    private boolean emojiShowing = false;
    /**
     * Kept so the previous callback can be unregistered, both by setupFunctionListener before it
     * adds a new one and by refreshFunctionState.
     */
    private InputBoxObserver.FunctionCallback functionCallback;
    private View danmakuInputBarView;
    private EditText inputEditText;
    private View danmakuStateView;
    private TextView chatTab;
    private TextView broadcastTab;
    private View danmakuFaceView;
    private View danmakuSendView;
    private View danmakuKeyboardView;
    /**
     * Created lazily by getRoomFunctionBar, and already created by the end of initViews.
     * getFunctionBar returns null only while this is still unset.
     */
    private InputFunction roomFunction;
    private InputFunction messageFaceFunction;
    /**
     * Holds the draft of the tab that is not showing. Each tab switch swaps it with the field's
     * text: typing "hi" in chat and then opening broadcast stores "hi" here and shows the earlier
     * broadcast draft, which is null the first time.
     */
    private CharSequence savedText;
    private OnKeyBoardShowListener keyBoardShowListener;
    private OnSendListener sendListener;

    public DanmakuInputBox(Context context) {
        super(context);
        initViews();
    }

    public DanmakuInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * A cached noble level above zero gets the free-broadcast hint formatted with that level.
     * Otherwise the hint shows the configured all-room message cost, falling back to the key's
     * default.
     */
    private String getDanmakuBroadcastEditHintText() {
        int level = NoblePrivilegeManager.INSTANCE.getCachedLevel();
        if (level > 0) {
            return AppContext.getAppContext().getString(R.string.vst_string_danmaku_input_free_broadcast_hint, level);
        } else {
            ConfigKey configKey = ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_COST;
            int cost = ConfigKey.getIntValue(configKey, configKey.defaultIntValue);
            return AppContext.getAppContext().getString(R.string.vst_string_danmaku_input_hint_b, cost);
        }
    }

    /**
     * Built only once, because callers compare the current function with this instance using ==. A
     * second instance would break those checks.
     */
    private InputFunction getRoomFunctionBar() {
        if (roomFunction == null) {
            ChatRoomFunctionBar roomFunctionBar = new ChatRoomFunctionBar(getContext());
            roomFunction = new InputFunction(roomFunctionBar).setFixedHeight(false).setOverlay(true);
        }
        return roomFunction;
    }

    /**
     * Consumes only the IME send action. Other actions return false so the editor handles them as
     * usual.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendDanmaku(inputEditText.getText());
            return true;
        }
        return false;
    }

    /**
     * The broadcast flag is read from the broadcast tab's activated state. Nothing is sent when no
     * listener is set, and the field is not cleared here.
     */
    private void sendDanmaku(CharSequence text) {
        if (sendListener != null) {
            sendListener.onSend(text, broadcastTab.isActivated());
        }
    }

    private void initViews() {
        inflateStub(R.layout.stub_danmaku_input_bar, R.id.danmaku_input_bar);
        danmakuInputBarView = findViewById(R.id.danmaku_input_bar);
        inputEditText = findViewById(R.id.danmaku_input);
        // Limits typed input with a ByteLengthFilter of 20, the same figure that is passed to the
        // watcher binder below.
        inputEditText.setFilters(new InputFilter[]{new ByteLengthFilter(20)});
        danmakuStateView = findViewById(R.id.danmaku_state);
        chatTab = findViewById(R.id.danmakuChat);
        broadcastTab = findViewById(R.id.danmakuBroadcast);
        danmakuFaceView = findViewById(R.id.danmaku_face);
        danmakuSendView = findViewById(R.id.danmaku_send);
        // Stays disabled until the watcher sees non-blank text.
        danmakuSendView.setEnabled(false);
        danmakuKeyboardView = findViewById(R.id.danmaku_keyboard);
        danmakuKeyboardView.setVisibility(GONE);

        // The danmaku state toggle is shown only outside solo rooms.
        if (ChatRoomManager.isSoloRoom()) {
            danmakuStateView.setVisibility(GONE);
        } else {
            danmakuStateView.setVisibility(VISIBLE);
        }
        danmakuStateView.setOnClickListener(this);
        danmakuFaceView.setOnClickListener(this);
        danmakuKeyboardView.setOnClickListener(this);
        danmakuSendView.setOnClickListener(this);
        chatTab.setOnClickListener(this);
        // The activated flags of the two tabs are the only record of the current mode. Exactly one
        // of them is set at any time.
        chatTab.setActivated(true);
        broadcastTab.setOnClickListener(this);
        broadcastTab.setActivated(false);
        inputEditText.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));
        new TextWatcherBinder().bindWatcher(inputEditText, 20, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only text keep the send button disabled.
                danmakuSendView.setEnabled(!s.toString().trim().isEmpty());
            }
        });

        // Hiding any panel restores the face button. Showing any panel other than the emoji panel
        // also restores it. Showing the room panel hides the whole input bar, and showing any
        // other panel shows it.
        getInputBoxObserver().addFunctionVisibilityListener(new InputBoxObserver.FunctionVisibilityListener() {
            @Override
            public void onFunctionWillHide(InputFunction function) {
                danmakuKeyboardView.setVisibility(GONE);
                danmakuFaceView.setVisibility(VISIBLE);
            }

            @Override
            public void onFunctionWillShow(InputFunction function) {
                if (function != getMessageFaceView()) {
                    danmakuKeyboardView.setVisibility(GONE);
                    danmakuFaceView.setVisibility(VISIBLE);
                }

                if (function == getRoomFunctionBar()) {
                    danmakuInputBarView.setVisibility(GONE);
                } else {
                    danmakuInputBarView.setVisibility(VISIBLE);
                }
            }
        });

        // Ensures roomFunction exists and makes the room panel the starting panel.
        setCurrentFunction(getRoomFunctionBar());
    }

    @Override
    protected void onFunctionDeselected() {
        super.onFunctionDeselected();
        // Posted so the room panel is restored after the base class finishes the current
        // deselection.
        getHandler().post(this::restoreRoomFunction);
    }

    /**
     * Removing the old callback first stops repeated calls from stacking callbacks. Because
     * refreshFunctionState also removes it, the callback is in effect handled once per
     * registration.
     */
    public void setupFunctionListener() {
        getInputBoxObserver().removeFunctionCallback(functionCallback);
        functionCallback = new InputBoxObserver.FunctionCallback() {
            @Override
            public boolean tryHideFunction() {
                // When a panel gives way to the keyboard while broadcast is active, the box falls
                // back to chat mode and swaps the drafts the same way onClick does.
                if (broadcastTab.isActivated()) {
                    broadcastTab.setActivated(false);
                    chatTab.setActivated(true);
                    inputEditText.setHint(R.string.vst_string_danmaku_input_hint_a);
                    CharSequence cs = savedText;
                    savedText = inputEditText.getText();
                    inputEditText.setText(cs);
                    if (cs != null) {
                        inputEditText.setSelection(cs.length());
                    }
                }
                danmakuInputBarView.setVisibility(View.VISIBLE);
                if (keyBoardShowListener != null) {
                    keyBoardShowListener.onKeyBoardShow();
                }
                return false;
            }

            @Override
            public boolean tryShowFunction() {
                // Falls back to the room panel if no panel is selected, then refreshes state,
                // which unregisters this callback.
                if (getCurrentFunction() == null) {
                    setCurrentFunction(getRoomFunctionBar());
                }
                refreshFunctionState();
                if (keyBoardShowListener != null) {
                    if (getCurrentFunction() == getRoomFunctionBar()) {
                        keyBoardShowListener.onKeyBoardHide();
                    }
                }
                return false;
            }
        };
        getInputBoxObserver().addFunctionCallback(functionCallback);
    }

    /**
     * Switches to the room panel and reports the keyboard as hidden.
     */
    public void showRoomFunction() {
        setCurrentFunction(getRoomFunctionBar());
        refreshFunctionState();
        if (keyBoardShowListener != null) {
            keyBoardShowListener.onKeyBoardHide();
        }
    }

    @Override
    public void applySkin(@NotNull SkinConfig skin) {
        // Null only before roomFunction is created, so the skin is applied only once the room
        // panel exists.
        ChatRoomFunctionBar functionBar = getFunctionBar();
        if (functionBar != null) {
            functionBar.applySkin(skin);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so child views always receive touches first.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches it, so touches on the box never fall through to views
        // behind it.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent not to intercept this gesture, so a scrolling parent cannot take it away
        // from the input box.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides the soft input, which requires the context to be an Activity because of the cast. If
     * another panel is current, it switches to the room panel and notifies at once. If the room
     * panel is already current, the hide notice is posted 100 ms later.
     */
    public void restoreRoomFunction() {
        refreshFunctionState();
        ActivityHelper.hideSoftInput((Activity) getContext());
        if (getCurrentFunction() != getRoomFunctionBar()) {
            setCurrentFunction(getRoomFunctionBar());
            if (keyBoardShowListener != null) {
                keyBoardShowListener.onKeyBoardHide();
            }
        } else if (keyBoardShowListener != null) {
            getHandler().postDelayed(this::notifyKeyBoardHide, 100);
        }
    }

    /**
     * The listener's null check is done by restoreRoomFunction when it posts this.
     */
    private void notifyKeyBoardHide() {
        keyBoardShowListener.onKeyBoardHide();
    }

    public void hideExpressionPopup() {
        // Relies on the room panel existing, which initViews guarantees.
        getFunctionBar().hideExpressionPopup();
    }

    public void refreshFunctionState() {
        emojiShowing = getCurrentFunction() != null && getCurrentFunction().getView() instanceof EmojiContainerRoot;
        // Unregisters the callback added by setupFunctionListener.
        getInputBoxObserver().removeFunctionCallback(functionCallback);
    }

    public boolean isEmojiShowing() {
        return emojiShowing;
    }

    public void releaseExpressionPopup() {
        getFunctionBar().releaseExpressionPopup();
    }

    public ChatRoomFunctionBar getFunctionBar() {
        return roomFunction != null ? (ChatRoomFunctionBar) roomFunction.getView() : null;
    }

    /**
     * The emoji panel is created once. Its layout height is the stored keyboard height, raised to
     * 198 dp if smaller, while the InputFunction wrapping it gets a fixed height of 198 dp.
     */
    public InputFunction getMessageFaceView() {
        if (messageFaceFunction == null) {
            EmojiContainerRoot emojiContainerRoot = new EmojiContainerRoot(getContext());
            int height = AppSettings.getKeyBoardHeight();
            int maxHeight = ViewHelper.dp2px(getContext(), 198);
            if (height < maxHeight) {
                height = maxHeight;
            }
            emojiContainerRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            emojiContainerRoot.setEmojiVisible(false);
            EmojiViewer emojiViewer = new EmojiViewer(getContext());
            emojiContainerRoot.setIMessageInput(new InputListener() {

                @Override
                public void onTextChanged(int position, SpannableStringBuilder af) {
                    int selectionStart = inputEditText.getSelectionStart();
                    inputEditText.getText().insert(selectionStart, af);
                }

                @Override
                public void onCleared() {
                    int selectionStart = inputEditText.getSelectionStart();
                    if (selectionStart == 0) {
                        return;
                    }
                    int index = selectionStart - 1;
                    if (selectionStart >= 3) {
                        CharSequence subSequence = inputEditText.getText().subSequence(selectionStart - 3, selectionStart);
                        // Loops over the thumb id count while indexing the face name list, so the
                        // two lists must be the same length.
                        for (int n = 0; n < FaceList.getThumbIds().length; n++) {
                            if (FaceList.getFacenameStr()[n].equals(subSequence.toString())) {
                                index = selectionStart - 3;
                                break;
                            }
                        }
                    }
                    inputEditText.getText().delete(index, selectionStart);
                }

                @Override
                public void onItemAdded(ShopItem shopItem) {

                }

                @Override
                public void onItemRemoved(ShopItem shopItem) {
                    emojiViewer.dismiss();
                }

                @Override
                public void onItemUpdated(ShopItem shopItem) {
                    // Shows the item preview at this box's screen y minus the status bar height,
                    // placing it in window coordinates.
                    Point location = ViewHelper.getLocationOnScreen(DanmakuInputBox.this);
                    emojiViewer.show(shopItem, location.y - ViewHelper.getStatusBarHeight(DanmakuInputBox.this.getContext()), DanmakuInputBox.this);
                }
            });
            messageFaceFunction = new InputFunction(emojiContainerRoot).setFixedHeight(true)
                    .setHeight(ViewHelper.dp2px(getContext(), 198));
        }
        return messageFaceFunction;
    }

    public void openKeyboard() {
        // Marks the emoji state and registers the one-shot callback before the keyboard opens, so
        // the coming panel hide or show is handled.
        emojiShowing = true;
        setupFunctionListener();
        ActivityHelper.showSoftInputNow(getContext(), inputEditText);
    }

    public EditText getEditText() {
        return inputEditText;
    }

    public void refreshDanmakuState() {
        // The state button's activated look mirrors whether the danmaku plugin is temporarily
        // open.
        if (DanmakuPlugin.isDanmakuTempOpen()) {
            danmakuStateView.setActivated(true);
        } else {
            danmakuStateView.setActivated(false);
        }
    }

    public void refreshBroadcastHint() {
        // Only the broadcast hint depends on noble level and cost, so nothing changes while chat
        // is active.
        if (broadcastTab.isActivated()) {
            String text = getDanmakuBroadcastEditHintText();
            inputEditText.setHint(text);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.danmaku_state) {
            // The state toggle is handled elsewhere, reached through a message sent by
            // MessageProxy.
            MessageProxy.sendEmptyMessage(40120222);
        } else if (id == R.id.danmaku_face) {
            // Shows the emoji panel and swaps the face button for the keyboard button. The
            // visibility listener reverses this when another panel shows.
            setCurrentFunction(getMessageFaceView());
            danmakuKeyboardView.setVisibility(VISIBLE);
            danmakuFaceView.setVisibility(GONE);
        } else if (id == R.id.danmaku_keyboard) {
            ActivityHelper.showSoftInputNow(getContext(), inputEditText);
            danmakuKeyboardView.setVisibility(GONE);
            danmakuFaceView.setVisibility(VISIBLE);
        } else if (id == R.id.danmaku_send) {
            sendDanmaku(inputEditText.getText());
            // In solo rooms, a send also returns to the room panel and hides the keyboard.
            if (ChatRoomManager.isSoloRoom()) {
                restoreRoomFunction();
            }
        } else if (id == R.id.danmakuChat) {
            // Only a real tab change swaps drafts. Tapping the active tab does nothing.
            if (!chatTab.isActivated()) {
                chatTab.setActivated(true);
                broadcastTab.setActivated(false);
                inputEditText.setHint(R.string.vst_string_danmaku_input_hint_a);
                CharSequence cs = savedText;
                savedText = inputEditText.getText();
                inputEditText.setText(cs);
                if (cs != null) {
                    inputEditText.setSelection(cs.length());
                }
            }
        } else if (id == R.id.danmakuBroadcast) {
            ConfigKey allRoomMsgSwitchEnableKey = ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_SWITCH;
            boolean allRoomMsgSwitchEnabled = ConfigKey.getBooleanValue(allRoomMsgSwitchEnableKey,
                    allRoomMsgSwitchEnableKey.defaultBooleanValue);
            // Broadcasting can be turned off by config. In that case the user gets a toast and the
            // tab does not change.
            if (!allRoomMsgSwitchEnabled) {
                ToastUtil.showToastRes(R.string.vst_string_room_user_broadcast_limit);
                return;
            }

            if (!broadcastTab.isActivated()) {
                chatTab.setActivated(false);
                broadcastTab.setActivated(true);
                String text = getDanmakuBroadcastEditHintText();
                inputEditText.setHint(text);
                CharSequence cs = savedText;
                savedText = inputEditText.getText();
                inputEditText.setText(cs);
                if (cs != null) {
                    inputEditText.setSelection(cs.length());
                }
                // 说明广播弹窗
                if (!AppSettings.isExplainAllRoomMsg()) {
                    // The flag is set before the dialog shows, so the explanation appears only
                    // once, even if it is never confirmed.
                    AppSettings.enableExplainAllRoomMsg();
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.Theme_AllRoomMsg_Dialog));
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_all_room_msg_explain, null);
                    TextView textView = view.findViewById(R.id.tvContent);
                    ConfigKey configKey = ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_COST;
                    int cost = ConfigKey.getIntValue(configKey, configKey.defaultIntValue);
                    textView.setText(getContext().getString(R.string.all_room_msg_explain_content, cost));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setView(view);
                    alertDialog.show();
                    view.findViewById(R.id.btnConfirm).setOnClickListener(confirmButton -> dismissDialog(alertDialog, confirmButton));
                }
            }
        }
    }

    /**
     * Closes the explain dialog when its confirm button is tapped.
     */
    private static void dismissDialog(AlertDialog alertDialog, View confirmButton) {
        alertDialog.dismiss();
    }

    public void setOnKeyBoardShowListener(OnKeyBoardShowListener keyBoardShowListener) {
        this.keyBoardShowListener = keyBoardShowListener;
    }

    public void setOnSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Receives hide notices when the room panel takes over and show notices when a panel gives way
     * to the keyboard.
     */
    public interface OnKeyBoardShowListener {
        void onKeyBoardHide();

        void onKeyBoardShow();
    }

    public interface OnSendListener {
        /**
         * isBroadcastMsg is true when the broadcast tab was active at send time.
         */
        void onSend(CharSequence text, boolean isBroadcastMsg);
    }
}
