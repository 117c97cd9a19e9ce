/*
 * Hosts a screen where the user writes a comment on one moment, passed in as a serialized
 * MomentInfo extra and read in onInitData. onCreate sets up the input box with a 50-byte text
 * limit and opens the keyboard. sendText cleans and clears the typed text, then sendComment builds
 * the reply, posts it through MomentApi, and on success prepends the returned reply to the parent
 * moment and publishes the updated parent via SessionManager2. After any server response, a back
 * press or a tap on the blank area, finishThis closes the screen without a transition and hides
 * the keyboard.
 */
package moment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.ornament.ShopItem;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.InputMethodRelativeLayout;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.widget.inputbox.TypicalInputBox;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import home.widget.ByteLengthFilter;

import app.api.MomentApi;

import app.session.SessionManager2;

import app.toast.ToastUtil;

import app.moment.MomentList;
import app.moment.MomentInfo;

import app.common.UserCardManager;

import app.context.AppContext;

import app.room.TimeFormatter;

/**
 * 功能描述：留言界面
 */
public class MomentCommentUI extends BaseActivity implements InputMethodRelativeLayout.OnSizeSoftChangedListener, TypicalInputBox.SendListener, InputBoxObserver.FunctionVisibilityListener, View.OnClickListener {
    // 动态数据
    private MomentInfo mMomentInfo;
    // 输入框
    private TypicalInputBox mInputBox;
    // 输入框是否有功能显示
    private boolean mIsInputBoxFunctionShow = false;
    // 软键盘是否显示
    private boolean mIsKeyboardOpen = false;
    // 根布局
    private InputMethodRelativeLayout mRootInput;
    // 空白占位
    private FrameLayout mSpaceView;

    /**
     * 功能描述：finish当前界面
     */
    private void finishThis() {
        // Finishes the activity with no exit animation; on API 23 and above it also hides the soft
        // keyboard explicitly.
        finish();
        overridePendingTransition(0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityHelper.hideSoftInput(this);
        }
    }

    /**
     * 功能描述：初始化View
     */
    private void initView() {
        mInputBox = findViewById(R.id.moment_input_box);
        mRootInput = findViewById(R.id.input_root);
        mSpaceView = findViewById(R.id.moment_input_space);
        mRootInput.setOnSizeChangedListener(this);
        mSpaceView.setOnClickListener(this);
        mInputBox.setActivity(this);
        mInputBox.resetFunctions(false);
        mInputBox.setEmojiSimpleMode(false);
        mInputBox.setShortcuts(2, null);
        mInputBox.bindFunctions(1);
        mInputBox.bindEditTextWatcher();
        mInputBox.setSendMode(false);
        mInputBox.getEditText().setHint(R.string.vst_string_input_moment_comment_msg_here);
        mInputBox.setOnSendListener(this);
        // Caps the comment at 50 bytes as the user types; the callback is empty, so nothing tells
        // the user when input is cut off.
        InputFilter[] filters = new InputFilter[]{new ByteLengthFilter(50, () -> {
        })};
        mInputBox.getEditText().setFilters(filters);
        mInputBox.setOnTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same 50-byte limit again after every edit, with a null callback.
                ByteLengthFilter.limitText(mInputBox.getEditText(), 50, null);
            }
        });
        // 注册功能显示的时候监听
        mInputBox.getInputBoxObserver().addFunctionVisibilityListener(this);
        // The screen exists only for typing, so the keyboard opens as soon as the view is built.
        mInputBox.showInputKeyboard();
    }

    /**
     * 功能描述：启动留言界面
     */
    public static void startActivity(Context context, MomentInfo momentInfo) {
        Intent intent = new Intent(context, MomentCommentUI.class);
        // The key "MomentInfo" must match the one read in onInitData, and the object must be
        // Serializable because it is read back with getSerializableExtra.
        intent.putExtra("MomentInfo", momentInfo);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; finishThis then removes the transition
        // and hides the keyboard.
        super.onBackPressed();
        finishThis();
    }

    @Override
    public void onClick(View v) {
        // The blank space around the input box acts as a dismiss area.
        if (v.getId() == R.id.moment_input_space) {
            finishThis();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_comment_layout);
        initView();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Stays null if the extra is missing; sendText checks for that before sending.
        mMomentInfo = (MomentInfo) getIntent().getSerializableExtra("MomentInfo");
    }

    /**
     * 功能描述：发送评论
     */
    public void sendComment(String content) {
        // Only a parent moment whose state is 0 accepts comments; otherwise it returns silently
        // and the screen stays open.
        if (mMomentInfo.getState() != 0) {
            return;
        }
        UserCard userCard = UserCardManager.getMasterCard();
        MomentInfo momentInfo = new MomentInfo();
        momentInfo.setUserId(userCard.getUserId());
        momentInfo.setUserName(userCard.getUserName());
        momentInfo.setContent(content);
        // Both values are current milliseconds times 1000, so 5000 ms gives 5000000. The two clock
        // reads are separate, so they can differ.
        momentInfo.setMomentId(String.valueOf(System.currentTimeMillis() * 1000));
        momentInfo.setCommitTime(System.currentTimeMillis() * 1000);
        // Links the reply to the parent moment and records the parent's poster as its author.
        momentInfo.setRootMomentId(mMomentInfo.getMomentId());
        momentInfo.setAuthorId(mMomentInfo.getUserId());
        momentInfo.setAuthorName(mMomentInfo.getUserName());
        momentInfo.getShareInfo().setShareLink(null);
        MomentApi.sendComment(momentInfo, httpModuleResult -> {
            int errorCode = httpModuleResult.getCode();
            // Failure means either an unsuccessful result or no returned reply object; each known
            // error code picks its own toast, and any other code gets the generic failure toast.
            if (!httpModuleResult.isSuccess() || httpModuleResult.getObject() == null) {
                if (errorCode == -110) {
                    showToast(R.string.blanklist_tip_you_have_been_joined);
                } else if (errorCode == -8) {
                    showToast(R.string.vst_string_moment_operation_delete_moment_failure_tip);
                } else if (errorCode == -111) {
                    showToast(R.string.vst_string_moment_operation_send_moment_failure_repeat_tip);
                } else if (errorCode == -113) {
                    showToast(R.string.blanklist_tip_you_have_been_joined);
                } else if (errorCode == -115) {
                    // For this code, the value from getIndex is formatted by
                    // TimeFormatter.formatHms and put into the mute message.
                    String banTimeLeft = TimeFormatter.formatHms(httpModuleResult.getIndex());
                    ToastUtil.showToast(String.format(AppContext.getString3(R.string.vst_string_mute_tips), banTimeLeft));
                } else if (errorCode == -119) {
                    showToast(R.string.vst_string_moment_operation_send_moment_failure_too_quick_tip);
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_moment_comment_failure_tip);
                }
            } else {
                // Bumps the parent's reply total by one and inserts the server's reply at index 0,
                // so the newest comment comes first, then publishes the whole parent moment.
                MomentList mMomentList = mMomentInfo.getMomentList();
                mMomentList.setTotal(mMomentList.getTotal() + 1);
                mMomentInfo.getReplies().add(0, httpModuleResult.getObject());
                SessionManager2.postCreate(mMomentInfo);
            }
            // Runs on both branches, so the screen closes after every response, successful or not.
            finishThis();
        });
    }

    @Override
    public void sendEmoji(ShopItem shopItem) {
    }

    @Override
    public void sendText(CharSequence text) {
        if (showNetworkUnavailableIfNeed() || mMomentInfo == null) {
            return;
        }
        // Trims first, then turns tabs and newlines into spaces, e.g. "  hi\tthere\n" becomes "hi
        // there". Whitespace-only input ends up empty and is rejected below.
        text = text.toString().trim().replace("\t", " ").replace("\n", " ");
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.message_toast_content_empty);
            return;
        }
        // The box is cleared before the request, so the typed text is gone even if sending fails.
        mInputBox.hideInput();
        mInputBox.getEditText().setText("");
        mInputBox.getEditText().setHint(R.string.vst_string_input_moment_comment_msg_here);
        sendComment(String.valueOf(text));
    }

    @Override
    protected void setStatusBar() {
        // Configures a dark-font status bar with keyboard handling only when the bar and its
        // params exist.
        if (getStatusBar() != null && getStatusBar().getBarParams() != null)
            getStatusBar()
                    .statusBarDarkFont(true)
                    .keyboardEnable(true, 20)
                    .init();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for every message, so this screen handles none.
        return false;
    }

    @Override
    public void onFunctionWillHide(InputFunction inputFunction) {
        // Tracks whether an input-box function panel is visible, updated from the observer
        // registered in initView.
        mIsInputBoxFunctionShow = false;
    }

    @Override
    public void onFunctionWillShow(InputFunction inputFunction) {
        mIsInputBoxFunctionShow = true;
    }

    @Override
    public void onSizeChange(boolean shown, int w, int h) {
        // Records whether the soft keyboard is shown, as reported by the root layout's size
        // listener.
        mIsKeyboardOpen = shown;
    }
}
