/*
 * Runs a chat input bar: an edit field with three shortcut bars (left, center, right) that are
 * filled from a Config of ToolbarItemState items, plus emoji, tools and record panels that are
 * swapped in as the current InputFunction or replaced by the soft keyboard. A shortcut tap goes
 * through a shared click listener, then an optional ShortCutClickListener, then
 * handleShortcutClick, and is then broadcast through the InputBoxObserver. The per-shortcut
 * message listeners registered in the bind methods react to that broadcast by showing or hiding
 * sibling icons. Text edits flow from one internal TextWatcher to the subclass hooks, an external
 * watcher and the observer, which updates the send and tools buttons. Shortcuts are stored in a
 * ShortcutHolder keyed by direction and are looked up by icon resource id. initViews must build
 * the views, click listener and holder before setConfig runs, because applyConfig uses all of
 * them.
 */
package common.widget.inputbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.api.ChatApi;
import app.emoji2.InputLayoutConfig;
import app.emoji2.InputListener;
import app.format.ToolbarItemState;
import app.format.ToolbarItemView;
import app.ornament.ShopItem;
import app.settings.AppSettings;
import app.common.ChatInputItems;
import app.common.FilePaths;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.emoji.EmojiContainerRoot;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TypicalInputBox extends InputBoxBase {
    /**
     * Direction values serve both as the key in ShortcutHolder and as the selector in
     * getShortcutBar; any other value selects the right bar but is still stored under its own key
     * in the holder.
     */
    private static final int DIRECTION_LEFT = 0;
    private static final int DIRECTION_RIGHT = 1;
    private static final int DIRECTION_CENTER = 2;

    private ViewGroup inputBar;
    private ViewGroup editBar;
    private ViewGroup leftShortcutBar;
    private ViewGroup rightShortcutBar;
    private ViewGroup centerShortcutBar;
    private EditText editText;
    private TextView editTipsView;
    private SendListener sendListener;
    /**
     * External watcher set through setOnTextChangedListener; the internal watcher forwards each
     * callback to it after the matching subclass hook.
     */
    private TextWatcher textWatcher;
    private ShortCutClickListener shortCutListener;
    private ToolsClickListener toolsClickListener;
    private RecorderListener recorderListener;

    private Config config;

    /**
     * One listener shared by every shortcut icon that createShortcutView makes, so it must be
     * assigned before the first shortcut is added.
     */
    private View.OnClickListener shortCutClickListener;
    private ShortcutHolder shortcutHolder;

    /**
     * The three panels are created lazily by their getters and reused afterwards, so equality
     * checks against getCurrentFunction compare the same instances.
     */
    private InputFunction faceLayer;
    private InputFunction toolsLayer;
    private InputFunction recordLayer;

    /**
     * Flips the rules in updateSendShortcut and updateToolsShortcut. When true, send shows only
     * for non-blank text and tools only for blank text. When false, send always shows (enabled
     * only for non-blank text) and tools is hidden. It is set by applyConfig and setSendMode.
     */
    private boolean sendEnabled;

    public TypicalInputBox(Context context) {
        super(context);
        if (!isInEditMode()) {
            initViews();
        }
    }

    public TypicalInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initViews();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks the parent on every event not to intercept, so a scrolling container cannot take
        // over a gesture that starts inside the bar.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so children such as shortcut icons and the edit field always receive
        // their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the bar itself, so it does not fall through to views
        // behind the bar.
        return true;
    }

    @Override
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 设置输入框底部按钮栏的配置
     */
    public void setConfig(Config config) {
        // applyConfig rebuilds all three shortcut bars from the new config; a null config returns
        // early and leaves the current bars in place.
        this.config = config;
        applyConfig();
    }

    /**
     * 隐藏输入框二级菜单容器
     */
    public boolean hideCurrentFunction() {
        // Short-circuits: returns false without touching state when nothing is shown, otherwise
        // returns whatever the base class's setCurrentFunction(null) reports.
        return getCurrentFunction() != null && setCurrentFunction(null);
    }

    /**
     * The internal watcher calls this hook before the external watcher; its return value is
     * ignored.
     */
    protected boolean onTextAfterChanged(Editable s) {
        return false;
    }

    protected boolean onTextBeforeChanged(CharSequence s, int start, int count, int after) {
        return false;
    }

    protected boolean onTextChanging(CharSequence s, int start, int before, int count) {
        return false;
    }

    public ViewGroup getInputBar() {
        return inputBar;
    }

    public ViewGroup getEditBar() {
        return editBar;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * 获取输入框下方的输入小提示
     */
    public TextView getEditTips() {
        return editTipsView;
    }

    /**
     * 显示系统输入法键盘，并且使输入框获得焦点
     */
    public void showInputKeyboard() {
        // Focus is taken first and the open panel is then closed, so the keyboard opens for a
        // focused field with no panel underneath.
        getEditText().requestFocus();

        setCurrentFunction(null);

        ActivityHelper.showSoftInputNow(getContext(), getEditText());
    }

    public void setShortcuts(int post, List<ToolbarItemState> shortcuts) {
        // The bar is always cleared first, so passing null simply empties that bar; applyConfig
        // relies on this.
        clearShortcuts(post);
        if (shortcuts != null) {
            for (ToolbarItemState state : shortcuts) {
                addShortcut(post, state);
            }
        }
    }

    /**
     * 隐藏所有输入控件，如系统输入键盘、表情选择控件等
     */
    public void hideInput() {
        getEditText().clearFocus();
        setCurrentFunction(null);

        // The cast requires the view's context to be an Activity; any other context type throws
        // ClassCastException here.
        ActivityHelper.hideSoftInput((Activity) getContext());
    }

    /**
     * Adds the emoji and keyboard shortcuts to the given bar, then makes them a toggle pair
     * through observer listeners. Tapping emoji hides emoji and shows keyboard
     * (updateKeyboardShortcut), and tapping keyboard does the reverse (updateFaceShortcut). When
     * any panel is about to hide, keyboard goes away and emoji returns. Each call registers
     * another set of listeners.
     */
    public void bindFunctions(int position) {
        addShortcut(position, config.faceFunction);
        addShortcut(position, config.shortcutFunction);
        if (config.shortcutFunction != null) {
            // Looked up by icon id across all bars, which returns the view addShortcut just
            // created as long as no other shortcut uses the same icon id.
            final ToolbarItemView shortcutView = getShortcut(config.shortcutFunction.getIconResId());
            getInputBoxObserver().addMessageListener(item -> updateKeyboardShortcut(shortcutView, item));
            getInputBoxObserver().addFunctionVisibilityListener(new InputBoxObserver.FunctionVisibilityListener() {
                @Override
                public void onFunctionWillHide(InputFunction function) {
                    shortcutView.setVisibility(View.GONE);
                }

                @Override
                public void onFunctionWillShow(InputFunction function) {

                }
            });
        }

        if (config.faceFunction != null) {
            final ToolbarItemView faceView = getShortcut(config.faceFunction.getIconResId());
            getInputBoxObserver().addMessageListener(item -> updateFaceShortcut(faceView, item));
            getInputBoxObserver().addFunctionVisibilityListener(new InputBoxObserver.FunctionVisibilityListener() {
                @Override
                public void onFunctionWillHide(InputFunction function) {
                    faceView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFunctionWillShow(InputFunction function) {

                }
            });
        }
    }

    /**
     * Adds voice and record to the left bar as a second toggle pair. Tapping record hides record
     * and shows voice, tapping voice hides voice and shows record, and a hiding panel resets the
     * pair to record visible and voice gone. Called by applyConfig and by resetFunctions(true).
     */
    private void bindShortcutFunctions() {
        addShortcut(DIRECTION_LEFT, config.voiceFunction);
        addShortcut(DIRECTION_LEFT, config.recordFunction);

        if (config.voiceFunction != null) {
            final ToolbarItemView voiceView = getShortcut(config.voiceFunction.getIconResId());
            getInputBoxObserver().addMessageListener(item -> updateVoiceShortcut(voiceView, item));
            getInputBoxObserver().addFunctionVisibilityListener(new InputBoxObserver.FunctionVisibilityListener() {
                @Override
                public void onFunctionWillHide(InputFunction function) {
                    voiceView.setVisibility(View.GONE);
                }

                @Override
                public void onFunctionWillShow(InputFunction function) {

                }
            });
        }
        if (config.recordFunction != null) {
            final ToolbarItemView recordView = getShortcut(config.recordFunction.getIconResId());
            getInputBoxObserver().addMessageListener(item -> updateRecordShortcut(recordView, item));
            getInputBoxObserver().addFunctionVisibilityListener(new InputBoxObserver.FunctionVisibilityListener() {
                @Override
                public void onFunctionWillHide(InputFunction function) {
                    recordView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFunctionWillShow(InputFunction function) {

                }
            });
        }
    }

    /**
     * 绑定文本框的TextWatcher，根据文本框内容更新“发送”按钮
     */
    public void bindEditTextWatcher() {
        // Adds the send shortcut to the right bar, starting disabled until the first text change
        // arrives through the observer.
        addShortcut(DIRECTION_RIGHT, config.sendFunction);
        if (config.sendFunction != null) {
            final ToolbarItemView sendView = getShortcut(config.sendFunction.getIconResId());
            sendView.setEnabled(false);
            getInputBoxObserver().addTextChangeListener(editable -> updateSendShortcut(sendView, editable));
        }
    }

    private void bindToolsTextWatcher() {
        // Adds the tools shortcut to the right bar; its visibility then follows the text and the
        // sendEnabled flag via updateToolsShortcut.
        addShortcut(DIRECTION_RIGHT, config.toolsFunction);
        if (config.toolsFunction != null) {
            final ToolbarItemView toolsView = getShortcut(config.toolsFunction.getIconResId());
            getInputBoxObserver().addTextChangeListener(editable -> updateToolsShortcut(toolsView, editable));
        }
    }

    /**
     * Handles a broadcast tap on any shortcut. Emoji hides the tapped emoji icon and shows
     * keyboard. Record or tools hides keyboard. Other taps leave it alone. States are compared by
     * reference to the config's instances.
     */
    private void updateKeyboardShortcut(ToolbarItemView keyboardView, ToolbarItemView toolbarItemView) {
        if (toolbarItemView.getState() == config.faceFunction) {
            toolbarItemView.setVisibility(View.GONE);
            keyboardView.setVisibility(View.VISIBLE);
        } else if (toolbarItemView.getState() == config.recordFunction
                || toolbarItemView.getState() == config.toolsFunction) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    /**
     * Keyboard tapped: emoji reappears and the keyboard icon hides. Record or tools tapped: emoji
     * is made visible.
     */
    private void updateFaceShortcut(ToolbarItemView faceView, ToolbarItemView toolbarItemView) {
        if (toolbarItemView.getState() == config.shortcutFunction) {
            faceView.setVisibility(View.VISIBLE);
            toolbarItemView.setVisibility(View.GONE);
        } else if (toolbarItemView.getState() == config.recordFunction
                || toolbarItemView.getState() == config.toolsFunction) {
            faceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Emoji or tools tapped: record reappears. Voice tapped: voice hides and record shows.
     */
    private void updateRecordShortcut(ToolbarItemView shortView, ToolbarItemView toolbarItemView) {
        if (toolbarItemView.getState() == config.faceFunction
                || toolbarItemView.getState() == config.toolsFunction) {
            shortView.setVisibility(View.VISIBLE);
        } else if (toolbarItemView.getState() == config.voiceFunction) {
            toolbarItemView.setVisibility(View.GONE);
            shortView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Emoji or tools tapped: voice hides. Record tapped: voice shows and record hides, completing
     * the toggle.
     */
    private void updateVoiceShortcut(ToolbarItemView shortView, ToolbarItemView toolbarItemView) {
        if (toolbarItemView.getState() == config.faceFunction
                || toolbarItemView.getState() == config.toolsFunction) {
            shortView.setVisibility(View.GONE);
        } else if (toolbarItemView.getState() == config.recordFunction) {
            shortView.setVisibility(View.VISIBLE);
            toolbarItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Text is trimmed, so whitespace-only input counts as empty. For example, "  " disables send
     * (and hides it when sendEnabled is true), while " hi " enables it.
     */
    private void updateSendShortcut(ToolbarItemView sendView, Editable editable) {
        if (sendEnabled) {
            if (editable.toString().trim().isEmpty()) {
                sendView.setEnabled(false);
                sendView.setVisibility(View.GONE);
            } else {
                sendView.setEnabled(true);
                sendView.setVisibility(View.VISIBLE);
            }
        } else {
            sendView.setVisibility(View.VISIBLE);
            if (editable.toString().trim().isEmpty()) {
                sendView.setEnabled(false);
            } else {
                sendView.setEnabled(true);
            }
        }
    }

    /**
     * With sendEnabled true, tools and send swap places: for "", tools shows, and once a character
     * is typed it hides while send appears.
     */
    private void updateToolsShortcut(ToolbarItemView toolsView, Editable editable) {
        if (sendEnabled) {
            if (editable.toString().trim().isEmpty()) {
                toolsView.setVisibility(View.VISIBLE);
            } else {
                toolsView.setVisibility(View.GONE);
            }
        } else {
            toolsView.setVisibility(View.GONE);
        }
    }

    /**
     * Null states are skipped and return null, so optional config items can be passed unchecked.
     * Left icons get 12dp of start padding, right icons 12dp of end padding, and center icons
     * none. The bar is made visible whenever an icon is added.
     */
    public ToolbarItemView addShortcut(int position, ToolbarItemState state) {
        // 为null的item不显示
        if (state == null) {
            return null;
        }
        ToolbarItemView shortcutView;
        switch (position) {
            case DIRECTION_LEFT:
                shortcutView = createShortcutView(state, true, false);
                break;
            case DIRECTION_CENTER:
                shortcutView = createShortcutView(state, false, false);
                break;
            case DIRECTION_RIGHT:
            default:
                shortcutView = createShortcutView(state, false, true);
                break;
        }
        getShortcutBar(position).addView(shortcutView.getIcon());
        getShortcutBar(position).setVisibility(View.VISIBLE);
        shortcutHolder.add(position, shortcutView);
        return shortcutView;
    }

    public void removeShortcutByFunction(int position, ToolbarItemState state) {
        if (state != null) {
            // Removal is keyed by the state's icon resource id, not by the state object.
            removeShortcut(position, state.getIconResId());
        }
    }

    public void removeShortcut(int position, int function) {
        // Removes only the first entry in that position whose icon id matches; when nothing
        // matches, the views are left untouched.
        ToolbarItemView toolbarItemView = shortcutHolder.removeByFunction(position, function);
        if (toolbarItemView == null) {
            return;
        }
        getShortcutBar(position).removeView(toolbarItemView.getIcon());
        // The bar collapses once its last icon is removed, mirroring addShortcut showing it.
        if (getShortcutBar(position).getChildCount() == 0) {
            getShortcutBar(position).setVisibility(View.GONE);
        }
    }

    public ToolbarItemView getShortcutByFunction(ToolbarItemState item) {
        if (item == null) {
            return null;
        }
        return getShortcut(item.getIconResId());
    }

    public ToolbarItemView getShortcut(int function) {
        // Searches every position, not one bar; see findByFunction for the search order. Returns
        // null when no icon id matches.
        return shortcutHolder.findByFunction(function);
    }

    public void clearShortcuts(int direction) {
        // Removes the views and the holder's list for this direction together, keeping the two in
        // step.
        getShortcutBar(direction).removeAllViews();
        getShortcutBar(direction).setVisibility(View.GONE);
        shortcutHolder.removeAll(direction);
    }

    public void resetFunctions(boolean isSoundMode) {
        // Removes the voice/record pair and closes the panel; in sound mode the pair is re-added
        // at the end of the left bar with a fresh set of listeners.
        removeShortcutByFunction(DIRECTION_LEFT, config.recordFunction);
        removeShortcutByFunction(DIRECTION_LEFT, config.voiceFunction);
        setCurrentFunction(null);

        if (isSoundMode) {
            bindShortcutFunctions();
        }
    }

    public void setSendMode(boolean isSendMode) {
        // The tools icon is always removed first. In send mode it is re-added at the end of the
        // right bar. Otherwise the send icon is created if missing and forced visible. sendEnabled
        // changes last, so the new rule takes effect on the next text change.
        removeShortcutByFunction(DIRECTION_RIGHT, config.toolsFunction);
        setCurrentFunction(null);
        if (isSendMode) {
            bindToolsTextWatcher();
        } else {
            if (getShortcutByFunction(config.sendFunction) == null) {
                bindEditTextWatcher();
            }
            getShortcutByFunction(config.sendFunction).setVisibility(View.VISIBLE);
        }
        sendEnabled = isSendMode;
    }

    public void setEmojiSimpleMode(boolean emojiVisible) {
        ((EmojiContainerRoot) getMessageFaceView().getView()).setEmojiVisible(emojiVisible);
    }

    /**
     * Built once. The panel view's height is the larger of the stored keyboard height and 198dp;
     * for example, a stored 600px against 594px (198dp at density 3) gives 600px. The
     * InputFunction itself is given a fixed 198dp height.
     */
    public InputFunction getMessageFaceView() {
        if (faceLayer == null) {
            EmojiContainerRoot faceRoot = new EmojiContainerRoot(getContext());
            int keyBoardHeight = AppSettings.getKeyBoardHeight();
            int height = ViewHelper.dp2px(getContext(), 198);
            if (keyBoardHeight < height) {
                keyBoardHeight = height;
            }
            faceRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyBoardHeight));

            EmojiViewer emojiViewer = new EmojiViewer(getContext());

            faceRoot.setIMessageInput(new InputListener() {
                @Override
                public void onItemAdded(ShopItem item) {
                    if (sendListener != null) {
                        sendListener.sendEmoji(item);
                    }
                }

                @Override
                public void onCleared() {
                    // Acts as backspace at the selection start; at position 0 there is nothing to
                    // delete.
                    int index = getEditText().getSelectionStart();
                    if (index == 0) {
                        return;
                    }
                    int index2 = index - 1;

                    // If the three characters before the cursor equal a face name, all three are
                    // deleted together. With the cursor at 5 this removes 2..5 instead of only
                    // 4..5.
                    if (index >= 3) {
                        Editable editable = getEditText().getText();
                        String word1 = editable.subSequence(index - 3, index).toString();
                        // Iterates by the thumb array's length while indexing the name array, so
                        // both arrays are treated as parallel.
                        for (int i = 0; i < FaceList.getThumbIds().length; i++) {
                            if (FaceList.getFacenameStr()[i].equals(word1)) {
                                index2 = index - 3;
                                break;
                            }
                        }
                    }

                    getEditText().getText().delete(index2, index);
                }

                @Override
                public void onTextChanged(int i, SpannableStringBuilder spannableStringBuilder) {
                    int index = getEditText().getSelectionStart();
                    // Inserts the supplied spannable at the selection start rather than appending
                    // it.
                    getEditText().getText().insert(index, spannableStringBuilder);
                }

                @Override
                public void onItemRemoved(ShopItem shopItem) {
                    emojiViewer.dismiss();
                }

                @Override
                public void onItemUpdated(ShopItem shopItem) {
                    // The preview is positioned from the box's on-screen top minus the status bar
                    // height, so y is measured from below the status bar.
                    Point location = ViewHelper.getLocationOnScreen(TypicalInputBox.this);
                    emojiViewer.show(shopItem, location.y - ViewHelper.getStatusBarHeight(getContext()), TypicalInputBox.this);
                }
            });
            faceLayer = new InputFunction(faceRoot)
                    .setFixedHeight(true)
                    .setHeight(ViewHelper.dp2px(getContext(), 198));
        }
        return faceLayer;
    }

    /**
     * Built once with config.tools as it was at that moment. Visibility is refreshed on every
     * call, so the panel collapses whenever its tool list is null or empty.
     */
    public InputFunction getMessageToolsLayer() {
        if (toolsLayer == null) {
            InputToolsLayer root = new InputToolsLayer(getContext());
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setInputTools(config.tools);
            root.setOnToolClickListener(toolsClickListener);
            toolsLayer = new InputFunction(root);
        }
        if (((InputToolsLayer) toolsLayer.getView()).getInputTools() == null
                || ((InputToolsLayer) toolsLayer.getView()).getInputTools().isEmpty()) {
            toolsLayer.getView().setVisibility(GONE);
        } else {
            toolsLayer.getView().setVisibility(VISIBLE);
        }
        return toolsLayer;
    }

    public InputFunction getRecordLayer(boolean isSimpleMode) {
        if (recordLayer == null) {
            InputRecordLayer root = new InputRecordLayer(getContext());
            RecordViewer recorderView = new RecordViewer(getContext());
            root.setOnRecordListener(new InputRecordLayer.RecordListener() {

                @Override
                public String getUploadPath(String fileName) {
                    // A listener path wins if it is non-empty; a null listener or an empty result
                    // falls back to the ChatApi upload URL.
                    String path = recorderListener != null ? recorderListener.getRecordUploadPath(fileName) : null;
                    if (TextUtils.isEmpty(path)) {
                        path = ChatApi.uploadFileUrl(fileName);
                    }
                    return path;
                }

                @Override
                public String getLocalPath(String name) {
                    // Same fallback rule as the upload path, using the chat voice file path for
                    // the name.
                    String path = recorderListener != null ? recorderListener.getRecordLocalPath(name) : null;
                    if (TextUtils.isEmpty(path)) {
                        path = FilePaths.getChatVoiceFilePathByName(name);
                    }
                    return path;
                }

                @Override
                public void onRecordStart() {
                    recorderView.reset();
                    Point location = ViewHelper.getLocationOnScreen(TypicalInputBox.this);
                    // The recording overlay uses the same status-bar-adjusted position as the
                    // emoji preview.
                    recorderView.show(location.y - ViewHelper.getStatusBarHeight(getContext()), TypicalInputBox.this);
                }

                @Override
                public void onRecordProgress(int second) {
                    recorderView.updateDuration(second);
                }

                @Override
                public void onRecordStop() {
                    recorderView.dismiss();
                }

                @Override
                public void onRecordError(String msg) {

                }

                @Override
                public void onRecordCompleted(String filePath, String uploadUrl, int recordCountdown) {
                    if (recorderListener != null) {
                        recorderListener.onRecordCompleted(filePath, uploadUrl, recordCountdown);
                    }
                }

                @Override
                public void onRecordCancel() {
                    recorderView.dismiss();
                }

                @Override
                public void onRecordMoveOutside() {
                    recorderView.showCancelHint();
                }

                @Override
                public void onRecordMoveInside() {
                    recorderView.showRecordingHint();
                }

                @Override
                public void onRecordUploadCompleted(String filePath, String uploadUrl) {
                    if (recorderListener != null) {
                        recorderListener.onRecordUploadCompleted(filePath, uploadUrl);
                    }
                }
            });
            recordLayer = new InputFunction(root);
        }
        ((InputRecordLayer) recordLayer.getView()).setSimpleMode(isSimpleMode);
        recordLayer.getView().setVisibility(VISIBLE);
        // Full mode is a fixed 198dp, non-overlay, interactive panel; simple mode is an overlay
        // that is not interactive and has no fixed height.
        if (!isSimpleMode) {
            recordLayer.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 198)));
            recordLayer.setFixedHeight(true)
                    .setHeight(ViewHelper.dp2px(getContext(), 198))
                    .setOverlay(false)
                    .setInteractive(true);
        } else {
            recordLayer.setFixedHeight(false)
                    .setOverlay(true)
                    .setInteractive(false);
        }
        return recordLayer;
    }

    /**
     * 隐藏当前功能菜单（如表情、工具等）及系统输入法键盘
     */
    public void hideFunction() {
        // Unlike hideInput, this keeps the edit field's focus.
        setCurrentFunction(null);
        ActivityHelper.hideSoftInput((Activity) getContext());
    }

    public void setEditTips(String text) {
        // Null or empty text collapses the tips view; any other text shows it.
        if (TextUtils.isEmpty(text)) {
            editTipsView.setVisibility(View.GONE);
        } else {
            editTipsView.setVisibility(View.VISIBLE);
            editTipsView.setText(text);
        }
    }

    /**
     * @param toolbarItemState 要响应点击的工具项，必须在{@link #addShortcut(int, ToolbarItemState)}中定义过的工具项
     */
    protected void handleShortcutClick(ToolbarItemView toolbarItemState) {
        // Emoji and record tap twice to toggle: the first tap opens the panel and the second asks
        // for the keyboard. Keyboard and voice always ask for the keyboard. Tools toggles its
        // panel without the keyboard. Send passes the current text and does not clear the field.
        boolean showSoftInput = false;
        ToolbarItemState state = toolbarItemState.getState();
        if (state == config.faceFunction) {
            if (getCurrentFunction() != getMessageFaceView()) {
                setCurrentFunction(getMessageFaceView());
            } else {
                showSoftInput = true;
            }

        } else if (state == config.shortcutFunction
                || (state == config.voiceFunction)) {
            showSoftInput = true;
        } else if (state == config.recordFunction) {
            // getRecordLayer(false) returns the same instance on both calls, so the comparison
            // checks identity after switching it to full mode.
            if (getCurrentFunction() != getRecordLayer(false)) {
                setCurrentFunction(getRecordLayer(false));
            } else {
                showSoftInput = true;
            }
        } else if (state == config.toolsFunction) {
            if (getCurrentFunction() == getMessageToolsLayer()) {
                setCurrentFunction(null);
            } else {
                setCurrentFunction(getMessageToolsLayer());
            }
        } else if (state == config.sendFunction) {
            if (sendListener != null) {
                sendListener.sendText(getEditText().getText());
            }
        }

        if (showSoftInput) {
            ActivityHelper.showSoftInputNow(getContext(), getEditText());
        }
    }

    private ToolbarItemView createShortcutView(ToolbarItemState id, boolean isFirstPlace, boolean isFromRightToLeft) {
        // The icon fills the bar's height and takes its own width.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView view = new ImageView(getContext());

        view.setLayoutParams(layoutParams);
        view.setScaleType(ImageView.ScaleType.CENTER);
        // The drawable comes from the label resource id, while holder lookups use the icon
        // resource id.
        view.setImageDrawable(getResources().getDrawable(id.getLabelResId()));
        view.setEnabled(id.isEnabled());
        view.setSelected(id.isSelected());
        view.setVisibility(id.getVisibility());

        view.setPadding(isFirstPlace ? ViewHelper.dp2px(getContext(), 12) : 0,
                0, isFromRightToLeft ? ViewHelper.dp2px(getContext(), 12) : 0, 0);

        ToolbarItemView item = new ToolbarItemView(id, view);
        // The ToolbarItemView is stored as the tag so the shared click listener can recover the
        // state from the clicked view.
        view.setTag(item);
        view.setOnClickListener(shortCutClickListener);

        return item;
    }

    private ViewGroup getShortcutBar(int position) {
        // Unknown positions fall through to the right bar.
        switch (position) {
            case DIRECTION_LEFT:
                return leftShortcutBar;
            case DIRECTION_CENTER:
                return centerShortcutBar;
            case DIRECTION_RIGHT:
            default:
                return rightShortcutBar;
        }
    }

    public void setOnToolsClickListener(ToolsClickListener onToolsClickListener) {
        toolsClickListener = onToolsClickListener;
    }

    public void setRecorderListener(RecorderListener recorderListener) {
        this.recorderListener = recorderListener;
    }

    public void setOnTextChangedListener(TextWatcher textChangedListener) {
        textWatcher = textChangedListener;
    }

    public void setOnSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setOnShortCutClickListener(ShortCutClickListener shortCutListener) {
        this.shortCutListener = shortCutListener;
    }

    private void applyConfig() {
        // Bars are rebuilt in left, center, right order. The right bar gets only the tools item
        // here; send is added later by bindEditTextWatcher or setSendMode.
        if (config == null) {
            return;
        }
        setShortcuts(DIRECTION_LEFT, null);
        bindShortcutFunctions();

        setShortcuts(DIRECTION_CENTER, null);
        bindFunctions(DIRECTION_CENTER);

        setShortcuts(DIRECTION_RIGHT, null);
        bindToolsTextWatcher();
        // Send mode is on exactly when the config has a tools item.
        sendEnabled = config.toolsFunction != null;

        // Setting the same text fires the watcher, so the listeners just registered apply their
        // rules right away.
        getEditText().setText(getEditText().getText());  // 主动触发文本框事件

        if (config.hintRes != 0) {
            getEditText().setHint(config.hintRes);
        }

        // 1 makes the field single-line, values above 1 cap the line count, and 0 or negatives
        // keep the field's current setting.
        if (config.maxLines == 1) {
            getEditText().setSingleLine(true);
        } else if (config.maxLines > 0) {
            getEditText().setMaxLines(config.maxLines);
        }
        // A non-zero color takes precedence; otherwise the bar uses inputBarBackgroundRes.
        if (config.backgroundColor != 0) {
            getInputBar().setBackgroundColor(config.backgroundColor);
        } else {
            getInputBar().setBackgroundResource(config.inputBarBackgroundRes);
        }
    }

    void notifyShortcutTapped(ToolbarItemView toolbarItemState) {
        // Broadcasts a tap to the message listeners that run the visibility toggles.
        getInputBoxObserver().dispatchMessage(toolbarItemState);
    }

    void notifyTextChanged(Editable editable) {
        getInputBoxObserver().notifyTextChanged(editable);
    }

    private void initViews() {
        // The click listener and holder are created below before setConfig, because applyConfig's
        // addShortcut calls need both.
        inflateStub(R.layout.stub_typical_input_box_bar, R.id.input_box_bar);
        inputBar = findViewById(R.id.input_box_bar);
        editBar = findViewById(R.id.input_box_edit_bar);
        leftShortcutBar = findViewById(R.id.input_box_left_shortcut);
        rightShortcutBar = findViewById(R.id.input_box_right_shortcut);
        centerShortcutBar = findViewById(R.id.input_box_center_shortcut);
        editText = findViewById(R.id.input_box_edit_text);
        editTipsView = findViewById(R.id.input_box_edit_tips);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                onTextAfterChanged(s);
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
                // The observer is notified last, after the hook and the external watcher have seen
                // the change.
                notifyTextChanged(s);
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
                onTextChanging(s, start, before, count);
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }

            }
        });

        // The listener returns false, so the edit field still handles the touch itself, for
        // example placing the cursor.
        editText.setOnTouchListener((v, event) -> onKeywordsTouch(v, event));

        shortCutClickListener = new OnSingleClickListener(200) {
            @Override
            public void onSingleClick(View v) {
                // Only views tagged by createShortcutView are handled.
                if (v.getTag() == null || !(v.getTag() instanceof ToolbarItemView)) {
                    return;
                }

                ToolbarItemView item = (ToolbarItemView) v.getTag();
                // A true result from the external listener skips the default handling, but
                // notifyShortcutTapped still runs, so icon toggles happen either way.
                if (shortCutListener == null ||
                        /*消耗了该点击则不作处理*/!shortCutListener.onShortCutClick(TypicalInputBox.this, item)) {
                    handleShortcutClick(item);
                }
                notifyShortcutTapped(item);
            }
        };

        shortcutHolder = new ShortcutHolder();

        setConfig(new Config());

        // Creates the emoji panel eagerly so it exists before the first emoji tap.
        getMessageFaceView();
    }

    private boolean onKeywordsTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Short taps reopen the keyboard while presses held 500ms or longer do not; for
            // example, down at 1000 and up at 1300 gives 300, which shows it.
            if (event.getEventTime() - event.getDownTime() < 500) {
                ActivityHelper.showSoftInputNow(getContext(), getEditText());
            }
        }
        return false;
    }

    public interface SendListener {
        void sendText(CharSequence text);

        void sendEmoji(ShopItem shopItem);
    }

    public interface ShortCutClickListener {
        /**
         * @param inputBox 触发点击事件的输入框
         * @param action   被点击的元素
         * @return true表示该元素的点击事件被消耗，不会作进一步的默认处理
         */
        boolean onShortCutClick(TypicalInputBox inputBox, ToolbarItemView action);
    }

    /**
     * Null or empty results from the two path getters make the record panel fall back to default
     * paths.
     */
    public interface RecorderListener {
        void onRecordCompleted(String path, String uploadUrl, int recordSec);

        void onRecordUploadCompleted(String path, String uploadUrl);

        String getRecordUploadPath(String name);

        String getRecordLocalPath(String name);
    }

    public interface ToolsClickListener {
        boolean onToolClick(InputLayoutConfig config);
    }

    /**
     * Send, keyboard and voice states start hidden; tools, record and emoji keep their own
     * defaults. The update methods compare ToolbarItemViews against these exact instances by
     * reference.
     */
    public static class Config {
        int maxLines = 7;
        int backgroundRes = R.drawable.message_input_bg;
        int backgroundColor;
        int hintRes;
        int inputBarBackgroundRes = R.drawable.message_trace_bottom_bg;
        List<InputLayoutConfig> tools;

        ToolbarItemState sendFunction = ChatInputItems.sendItem()
                .setVisibility(View.GONE);
        ToolbarItemState toolsFunction = ChatInputItems.addItem();
        ToolbarItemState recordFunction = ChatInputItems.recordItem();
        ToolbarItemState faceFunction = ChatInputItems.emojiItem();
        ToolbarItemState shortcutFunction = ChatInputItems.keyboardItem()
                .setVisibility(View.GONE);
        ToolbarItemState voiceFunction = ChatInputItems.keyboardSwitchItem()
                .setVisibility(View.GONE);

        /**
         * The index follows List.add rules: it must lie within 0..size, so the first call must
         * pass 0, and a larger index throws IndexOutOfBoundsException.
         */
        public Config addTool(int index, InputLayoutConfig tool) {
            if (tools == null) {
                tools = new ArrayList<>();
            }
            tools.add(index, tool);
            return this;
        }

    }

    /**
     * Holds the added shortcuts per direction in insertion order, alongside the views actually
     * placed in each bar.
     */
    private static class ShortcutHolder {
        SparseArray<List<ToolbarItemView>> shortcuts = new SparseArray<>();

        void add(int position, ToolbarItemView shortcut) {
            List<ToolbarItemView> list = shortcuts.get(position);
            if (list == null) {
                list = new ArrayList<>();
                shortcuts.put(position, list);
            }
            list.add(shortcut);
        }

        /**
         * Stops at the first matching icon id and returns it, or null when the position has no
         * list or no match.
         */
        ToolbarItemView removeByFunction(int position, int function) {
            List<ToolbarItemView> list = shortcuts.get(position);
            if (list == null) {
                return null;
            }
            Iterator<ToolbarItemView> iterator = list.iterator();
            while (iterator.hasNext()) {
                ToolbarItemView item = iterator.next();
                if (item.getState().getIconResId() == function) {
                    iterator.remove();
                    return item;
                }
            }

            return null;
        }

        /**
         * Drops the whole list for the position and returns it, or null if nothing was stored.
         */
        List<ToolbarItemView> removeAll(int position) {
            List<ToolbarItemView> list = shortcuts.get(position);
            shortcuts.remove(position);
            return list;
        }

        /**
         * SparseArray iterates keys in ascending order, so left (0) is searched before right (1)
         * and center (2), and the first match wins.
         */
        ToolbarItemView findByFunction(int function) {
            for (int i = 0; i < shortcuts.size(); i++) {
                List<ToolbarItemView> list = shortcuts.valueAt(i);
                for (ToolbarItemView item : list) {
                    if (item.getState().getIconResId() == function) {
                        return item;
                    }
                }
            }
            return null;
        }
    }
}
