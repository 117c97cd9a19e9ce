/*
 * Edits a chat room's name or introduction in a single text field and saves it to the server.
 * startActivity packs the settings into intent extras. onPreInitView reads them, onInitView picks
 * the single- or multi-line field and attaches the byte limit and counter, and onInitData seeds
 * the text, so these must run in that order. Saving first sends the trimmed text to
 * UserSettingRequest.checkSensitiveWord. The reply 40000016 triggers save(), and the save reply
 * 40120035 resets the baseline and closes the screen. mOldEditValue is that baseline: it decides
 * whether save is enabled and whether leaving asks for confirmation.
 */
package chatroom.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.chatroom.RoomInfoManager;
import app.model.RoomInfo2;
import app.ui.TextWatcherBinder;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import home.widget.ByteLengthFilter;

import request.ChatRoomRequest;
import request.UserSettingRequest;

/**
 * 房间文本信息编辑界面（ 房间名字和介绍 编辑界面）
 *
 */
public class RoomTextEditUI extends BaseActivity implements TextView.OnEditorActionListener {
    public static final String EXTRA_MODE = "extra_mode";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_HINT = "extra_hint";
    public static final String EXTRA_LENGTH = "extra_length";
    public static final String EXTRA_TEXT = "extra_text";
    public static final String EXTRA_FROM = "extra_from";
    public static final String RETURN_TEXT = "return_text";

    public static final int EXTRA_MODE_SINGLE_LINE = 1;
    public static final int EXTRA_MODE_MULTI_LINE = 2;

    public static final int FROM_CHAT_ROOM_NAME = 1;
    public static final int FROM_CHAT_ROOM_INTRO = 2;

    public static final int DEFAULT_LENGTH = 10;

    public static final int REQUEST_CODE = 1;

    /**
     * Registered in onCreate so handleMessage receives both the sensitive-word reply and the save
     * reply.
     */
    private int[] messages = new int[]{40000016, 40120035};

    private int mMode;
    /**
     * Limit in bytes as measured by ByteLengthFilter, not in characters; DEFAULT_LENGTH when the
     * extra is absent.
     */
    private int mLength;
    private int mFrom;

    private String mTitle;
    private String mHint;
    private String mText;

    private EditText mEditText;
    private TextView mNumOfChar;
    private TextWatcherBinder mLimitEditTextProxy;

    private String mNewEditValue;
    /**
     * mOldEditValue is the last saved text and the comparison baseline; mNewEditValue only stages
     * the value read back after a successful save.
     */
    private String mOldEditValue;

    private boolean mIsFinish;

    /**
     * Launches with context.startActivity, not for a result. length is the byte limit. from must
     * be FROM_CHAT_ROOM_NAME or FROM_CHAT_ROOM_INTRO for save() to send anything.
     */
    public static void startActivity(Context context, int mode, String title, String hint, int length, String text, int from) {
        Intent intent = new Intent(context, RoomTextEditUI.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HINT, hint);
        intent.putExtra(EXTRA_LENGTH, length);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120035:
                dismissWaitingDialog();
                // On success the baseline is reset from the master room info before finishing. On
                // failure the screen stays open with the edit intact.
                if (msg.arg1 == 0) {
                    showToast(R.string.chat_room_settings_save_success);
                    updateRoomInfo(RoomInfoManager.getMasterRoomInfo());
                    refreshSaveButState();
                    RoomTextEditUI.this.finish();
                } else {
                    showToast(R.string.chat_room_settings_save_failed);
                }
                break;
            case 40000016:
                dismissWaitingDialog();
                // Any reply other than 1020047 goes on to save. 1020047 shows the sensitive-word
                // toast and saves nothing.
                if (msg.arg1 != 1020047) {
                    save();
                } else {
                    showToast(R.string.vst_string_common_contain_sensitive_word);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_text_edit);

        registerMessages(messages);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the watcher bound in onInitView; the null check covers a destroy before the view
        // was set up.
        if (mLimitEditTextProxy != null) {
            mLimitEditTextProxy.unbindWatcher(mEditText);
        }
    }

    @Override
    protected void onInitData() {
        mNewEditValue = mText;
        mOldEditValue = mText;
        mEditText.setText(mText);
        // Puts the cursor after the seeded text so typing appends.
        mEditText.setSelection(mEditText.length());
        refreshSaveButState();
    }

    @Override
    protected void onInitView() {
        HeaderButtonType type = HeaderButtonType.ICON;
        initHeader(type, HeaderButtonType.TEXT, HeaderButtonType.TEXT);

        getHeader().getTitleView().setText(mTitle);
        getHeader().getRightTextButton().setText(getString(R.string.vst_string_save_common));

        mNumOfChar = (TextView) findViewById(R.id.editor_num_of_char);
        // Mode picks which field is used. Only the chosen one is made visible and wired up below.
        if (mMode == EXTRA_MODE_SINGLE_LINE) {
            mEditText = (EditText) findViewById(R.id.editor_single_line_edit_text);
        } else {
            mEditText = (EditText) findViewById(R.id.editor_multi_line_edit_text);
        }

        mEditText.setVisibility(View.VISIBLE);
        mEditText.setHint(mHint);
        mEditText.setOnEditorActionListener(this);
        // The filter enforces the byte limit on input. The watcher displays the count, e.g. "6/10"
        // for six bytes with limit 10, and re-evaluates the save button after every change.
        mEditText.setFilters(new InputFilter[]{new ByteLengthFilter(mLength)});
        mLimitEditTextProxy = new TextWatcherBinder();
        mLimitEditTextProxy.bindWatcher(mEditText, mLength, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int nowNumOfChar = mEditText.getText().length();
                mNumOfChar.setText(ByteLengthFilter.byteLength(s.toString()) + "/" + mLength);
                refreshSaveButState();
            }
        });
        // The keyboard's done action saves the same way as the header button and also hides the
        // keyboard.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkSensitiveWordsBeforeSave();
                ActivityHelper.hideSoftInput(RoomTextEditUI.this, mEditText);
                return true;
            }
            return false;
        });

        ActivityHelper.showSoftInput(RoomTextEditUI.this, mEditText);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through exit, so unsaved edits ask for confirmation instead of closing at
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPreInitView() {
        mMode = getIntent().getIntExtra(EXTRA_MODE, EXTRA_MODE_SINGLE_LINE);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mHint = getIntent().getStringExtra(EXTRA_HINT);
        mLength = getIntent().getIntExtra(EXTRA_LENGTH, DEFAULT_LENGTH);
        mText = getIntent().getStringExtra(EXTRA_TEXT);
        mFrom = getIntent().getIntExtra(EXTRA_FROM, DEFAULT_LENGTH);
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        checkSensitiveWordsBeforeSave();
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        exit();
    }

    private void exit() {
        String value = mEditText.getText().toString().trim();
        switch (mFrom) {
            case FROM_CHAT_ROOM_NAME:
                // This amounts to: prompt only when the trimmed text is non-empty and differs from
                // the baseline. An emptied name leaves without a prompt, since an empty name is
                // never saved.
                if (!TextUtils.isEmpty(value) && (TextUtils.isEmpty(value) || !value.equals(mOldEditValue))) {
                    displaySaveTip(getString(R.string.chat_room_settings_name_exit_tips));
                } else {
                    finish();
                }
                break;
            case FROM_CHAT_ROOM_INTRO:
                // The intro leaves silently when it is unchanged or when both baseline and text
                // are empty. Any other case, including clearing a non-empty intro, prompts.
                if ((!TextUtils.isEmpty(value) && value.equals(mOldEditValue)) ||
                        (TextUtils.isEmpty(mOldEditValue) && TextUtils.isEmpty(value))) {
                    finish();
                } else {
                    displaySaveTip(getString(R.string.chat_room_settings_intro_exit_tips));
                }
                break;
            default:
                break;
        }
    }

    private void refreshSaveButState() {
        String value = mEditText.getText().toString().trim();
        // An intro may be saved empty, so any difference from the baseline enables save; a name
        // also needs non-empty text. Values are trimmed, so with baseline "abc" the text "abc "
        // keeps save disabled.
        if (mFrom == FROM_CHAT_ROOM_INTRO) {
            if (!value.equals(mOldEditValue)) {
                getHeader().getRightTextButton().setEnabled(true);
            } else {
                getHeader().getRightTextButton().setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(value) && !value.equals(mOldEditValue)) {
                getHeader().getRightTextButton().setEnabled(true);
            } else {
                getHeader().getRightTextButton().setEnabled(false);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return true;
    }

    private void checkSensitiveWordsBeforeSave() {
        // Returns before any request when it reports no network.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        String value = mEditText.getText().toString().trim();
        // An empty intro skips the sensitive-word check and saves directly. An empty name or
        // unchanged text sends nothing and shows no waiting dialog, so pressing save then has no
        // effect.
        if (mFrom == FROM_CHAT_ROOM_INTRO && TextUtils.isEmpty(value)) {
            save();
        } else if (!TextUtils.isEmpty(value) && !value.equals(mOldEditValue)) {
            // Dismissed in handleMessage when the check reply arrives.
            showWaitingDialog(R.string.common_saving);
            UserSettingRequest.checkSensitiveWord(0, value);
        }
    }

    private void save() {
        // Tabs and newlines are removed after trimming, so multi-line input is saved as one line,
        // while the check saw the text with them.
        String text = mEditText.getText().toString().trim().replace("\t", "").replace("\n", "");
        switch (mFrom) {
            case FROM_CHAT_ROOM_NAME:
                // The edited value goes in the second argument for a name and the third for an
                // intro, with null in the other.
                ChatRoomRequest.saveChatRoomSetting(0, text, null, 0, 0);
                break;
            case FROM_CHAT_ROOM_INTRO:
                ChatRoomRequest.saveChatRoomSetting(0, null, text, 0, 0);
                break;
            default:
                break;
        }
    }

    private void displaySaveTip(String message) {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(message);
        // Confirming takes the normal save path, which finishes only after a successful save
        // reply. Cancelling discards the edit and closes.
        builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
            mIsFinish = true;
            checkSensitiveWordsBeforeSave();
        });
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> finish());
        builder.create().show();
    }

    private void updateRoomInfo(RoomInfo2 roomInfo) {
        if (mFrom == FROM_CHAT_ROOM_NAME) {
            // Takes the stored value for the edited field, makes it the new baseline and writes it
            // back into the field.
            mNewEditValue = roomInfo.getRoomName();
        } else if (mFrom == FROM_CHAT_ROOM_INTRO) {
            mNewEditValue = roomInfo.getRoomIntro();
        }
        mOldEditValue = mNewEditValue;
        mEditText.setText(mOldEditValue);
    }
}
