/*
 * Collects a password and submits it for the phone number and verification code handed in through
 * the launch intent, then reacts to the server's reply. startActivity packs the extras, onInitView
 * binds the views, and onInitData reads the extras and registers the three message codes. submit
 * picks a request by request type, and handleMessage later receives the reply on the same
 * activity, which shows the result and may finish the task. Keyboard show and hide events slide
 * the form up and back, and the two extra buttons request a new code before opening
 * ConfirmVerifyCodeUI.
 */
package login;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.utils.MD5Util;
import cn.velmeria.lmkit.widget.InputMethodRelativeLayout;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import app.account2.LoginManager2;
import app.account2.LoginProxy;

import app.config4.PendingVerify;

import app.compat2.StatusBarUtils;

import app.log.Log2;

import app.protocol.AccountRequests;

import app.settings.AppSettings;

import app.context.AppContext;

import weakref.WeakRunnable;

public class PasswordSetUI extends BaseActivity implements InputMethodRelativeLayout.OnSizeSoftChangedListener, View.OnClickListener {

    /**
     * Codes passed to registerMessages in onInitData; each has a matching case in handleMessage,
     * so a code added here needs a case there too.
     */
    private final int[] messages = new int[]{40010003,
            40020001,
            40010005
    };

    private static final String EXTRA_ACCOUNT = "extra_account";
    private static final String EXTRA_ACCOUNT_TYPE = "extra_account_type";
    private static final String EXTRA_PHONE_NUMBER = "extra_phone_number";
    private static final String EXTRA_VERIFY_CODE = "extra_verify_code";
    private static final String EXTRA_REQUEST_TYPE = "extra_request_type";

    /**
     * The next button stays disabled until the field holds at least this many characters.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private EditText mPasswordEditText;
    private TextView mBtnNext;
    private ImageView mBtnShowPwd;
    private ViewGroup mScrollRoot;

    private String mAccount;
    private int mAccountType;
    private String mPhoneNumber;
    private String mVerifyCode;
    private int mRequestType;
    /**
     * Non-null only while the scroll root is shifted up for the keyboard, so that onSizeChange
     * knows whether there is a shift to undo.
     */
    private ObjectAnimator mScrollRootAnim;
    /**
     * Set by submit and read later by the 40010005 handler, which stores it encrypted after a
     * successful reset.
     */
    private String mPassword;

    /**
     * Created on the first submit that needs it and reused afterwards.
     */
    private LoginProxy mLoginProxy;

    /**
     * Compares the scroll root's bottom edge in window coordinates with the visible frame left
     * above the keyboard. For example, with a visible bottom of 1200, a root top of 900 and a
     * height of 500, the bottom is 1400, so the root is animated up by 200. If the root already
     * fits, nothing moves and mScrollRootAnim keeps its old value.
     */
    private void ensureLoginBtVisible() {
        View rootPanelView = getWindow().getDecorView();
        Rect r = new Rect();
        rootPanelView.getWindowVisibleDisplayFrame(r);
        int[] location = new int[2];
        mScrollRoot.getLocationInWindow(location);
        int scrollRootBottom = location[1] + mScrollRoot.getHeight();
        if (scrollRootBottom > r.bottom) {
            mScrollRootAnim = ObjectAnimator.ofFloat(mScrollRoot, View.TRANSLATION_Y, 0, r.bottom - scrollRootBottom);
            mScrollRootAnim.start();
        }
    }

    /**
     * An empty phone number only logs a stack trace; the activity is still launched with it.
     */
    public static void startActivity(Context context, String account, int accountType, String phoneNumber, String verifyCode, int requestType) {
        if (TextUtils.isEmpty(phoneNumber)) {
            Log2.logStack("phoneNumber_is_empty", true);
        }
        Intent intent = new Intent(context, PasswordSetUI.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_ACCOUNT_TYPE, accountType);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        intent.putExtra(EXTRA_VERIFY_CODE, verifyCode);
        intent.putExtra(EXTRA_REQUEST_TYPE, requestType);
        context.startActivity(intent);
    }

    private void submit() {
        // The trimmed text is what gets sent, even though the length check in onInitView counts
        // the untrimmed text.
        mPassword = mPasswordEditText.getText().toString().trim();
        // Types 0, 6 and 8 authenticate with the phone, password and code, while type 1 sends an
        // MD5 hash of the password. Any other type sends nothing and shows no waiting dialog.
        if (mRequestType == 0
                || mRequestType == 6
                || mRequestType == 8) {
            if (mLoginProxy == null) {
                mLoginProxy = LoginProxy.newInstance(PasswordSetUI.this);
            }

            mLoginProxy.authAccount(mPhoneNumber, mPassword, 4, mVerifyCode);
            showWaitingDialog(R.string.login_tips, 5000);
        } else if (mRequestType == 1) {
            showWaitingDialog(R.string.vst_string_setting_waiting, 15000);
            AccountRequests.forgetPasswd(this.mPhoneNumber, this.mVerifyCode, MD5Util.getMD5(mPassword));
        }

    }

    @Override
    protected boolean handleMessage(Message message) {
        // Each branch dismisses the waiting dialog before showing a toast or prompt. The method
        // returns false on every path.
        switch (message.what) {
            case 40010003: {
                int result = message.arg1;
                dismissWaitingDialog();
                // Result 0 shows nothing. Three known codes get their own toast or prompt dialog,
                // and any other code falls back to a generic failure toast.
                switch (result) {
                    case 0:
                        break;
                    case 1020009:
                        showToast(R.string.reg_account_already_exist);
                        break;
                    case 1020033:
                        DialogUtil.showPromptDialog(this, getString(cn.velmeria.lmkit.R.string.common_prompt), getString(R.string.vst_string_register_count_limit_an), getString(R.string.vst_string_common_got_it));
                        break;
                    case 1020060:
                        DialogUtil.showPromptDialog(this, getString(cn.velmeria.lmkit.R.string.common_prompt), getString(R.string.vst_string_reg_faild_by_device_limit), getString(R.string.vst_string_common_got_it));
                        break;
                    case 1020054:
                        showToast(R.string.vst_string_user_has_no_power_for_register);
                        break;
                    default:
                        showToast(R.string.vst_string_localized_register_failed_try_later);
                        break;
                }
            }
            break;
            case 40020001: {
                int loginResult = message.arg1;
                dismissWaitingDialog();
                // On success with type 0, the in-register flag is set, 40000014 is broadcast and
                // PerfectGenderUI opens while this screen stays open. For other types the task is
                // finished only if the master user id is already non-zero.
                if (loginResult == 0) {
                    if (mRequestType == 0) {
                        AppSettings.setInRegister(true);
                        MessageProxy.sendEmptyMessage(40000014);
                        PerfectGenderUI.start(getContext());
                    } else {
                        if (MasterManager.getMaster().getUserId() != 0) {
                            finishAffinity();
                        }
                    }

                } else {
                    showToast(R.string.vst_string_localized_register_failed_try_later);
                }
            }
            break;
            case 40010005: {
                int res = message.arg1;
                if (res == 0) //成功
                {
                    dismissWaitingDialog();
                    showToast(R.string.reg_find_pwd_success);

                    // The password is AES-encrypted on the common thread, keyed by the string form
                    // of the app signature hash, and saved under the master id. finishAffinity
                    // does not wait for this work.
                    Dispatcher.runOnCommonThread(() -> {
                        String signatures = String.valueOf(PackageHelper.getSignatureHashCode(AppContext.getAppContext()));
                        final String saveDat = MD5Util.encryptByAES(mPassword, signatures);
                        LoginManager2.updateLoginRecord(MasterManager.getMasterId(), saveDat);
                    });

                    finishAffinity();
                } else {
                    dismissWaitingDialog();
                    showToast(R.string.vst_string_reg_find_pwd_failed);
                }
            }
            break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.checkbox_eye) {
            // The selected state of the eye icon is the only record of visibility: selected shows
            // plain text, unselected masks it.
            mBtnShowPwd.setSelected(!mBtnShowPwd.isSelected());
            mPasswordEditText.setTransformationMethod(mBtnShowPwd.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            String pswd = mPasswordEditText.getText().toString();
            // 切换后将EditText光标置于末尾
            mPasswordEditText.setSelection(pswd.length());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_password_set);
    }

    @Override
    protected void onInitData() {
        // Reads mPasswordEditText below, so it depends on onInitView having bound the views before
        // this runs.
        registerMessages(messages);
        mAccount = getIntent().getStringExtra(EXTRA_ACCOUNT);
        mAccountType = getIntent().getIntExtra(EXTRA_ACCOUNT_TYPE, 0);
        mPhoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        mVerifyCode = getIntent().getStringExtra(EXTRA_VERIFY_CODE);
        mRequestType = getIntent().getIntExtra(EXTRA_REQUEST_TYPE, 0);

        // Type 8 retitles the screen and changes the hint. It also shows the forget-password and
        // SMS buttons and hides the set-password tip.
        if (mRequestType == 8) {
            TextView title = (TextView) $(cn.velmeria.pengpeng.R.id.title);
            title.setText(R.string.login_input_password_title);

            mPasswordEditText.setHint(R.string.vst_string_login_input_password);

            $(R.id.forget_and_sms_btn_group).setVisibility(View.VISIBLE);
            $(R.id.password_set_tips).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onInitView() {
        mPasswordEditText = (EditText) $(R.id.password_edit_text);
        mBtnNext = (TextView) $(R.id.btn_next_step);
        // Starts disabled because the field is empty when the screen opens.
        enableNext(false);
        mScrollRoot = (ViewGroup) $(R.id.scroll_root);
        mBtnShowPwd = (ImageView) $(R.id.checkbox_eye);
        mBtnShowPwd.setOnClickListener(this);
        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                submit();
            }
        });

        mPasswordEditText.setTypeface(Typeface.DEFAULT);

        mPasswordEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit, so deleting below the minimum disables the button
                // again. With 5 characters it stays disabled, and with 6 it is enabled.
                enableNext(false);
                if (s.length() >= MIN_PASSWORD_LENGTH) {
                    enableNext(true);
                }
            }
        });

        // Delayed 100 ms so that focus is taken and the soft keyboard is shown after the view is
        // set up.
        mPasswordEditText.postDelayed(new WeakRunnable(() -> {
            mPasswordEditText.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mPasswordEditText, 0);
        }), 100);

        View backBtn = $(R.id.back_btn);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The cast requires the back button's parent to be a RelativeLayout. Its top margin is
            // set to the status bar offset so the button sits below the status bar.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backBtn.getLayoutParams();
            params.topMargin = StatusBarUtils.statusBarOffset;
            backBtn.setLayoutParams(params);
        }

        backBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        $(R.id.btn_forget_password).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // A cached pending verification for type 1 is reused only if it is for this phone
                // number and is under 60 s old. Otherwise a new code is requested, after any stale
                // entry is removed. For example, a second click 45 s after a request for the same
                // number sends nothing.
                PendingVerify pendingVerify = LoginManager2.getServerInfo(1);
                if (pendingVerify != null) {
                    if (!pendingVerify.phoneNumber.equals(mPhoneNumber)) {

                        LoginManager2.removeServerInfo(1);

                        AccountRequests.requestVerifyCode(mPhoneNumber, 1);

                    } else {
                        long current = System.currentTimeMillis();
                        long offset = current - pendingVerify.requestTime;
                        if (offset >= 60000L) {
                            LoginManager2.removeServerInfo(1);

                            AccountRequests.requestVerifyCode(mPhoneNumber, 1);
                        }
                    }
                } else {

                    AccountRequests.requestVerifyCode(mPhoneNumber, 1);

                }

                // Opens whether or not a new code was requested in this click.
                ConfirmVerifyCodeUI.startActivity(getContext(), mAccount, mAccountType, mPhoneNumber, 1);
            }
        });

        $(R.id.btn_sms_login).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Follows the same caching rule as the forget-password button, but for
                // verification type 4 (SMS login).
                PendingVerify pendingVerify = LoginManager2.getServerInfo(4);
                if (pendingVerify != null) {
                    if (!pendingVerify.phoneNumber.equals(mPhoneNumber)) {

                        LoginManager2.removeServerInfo(4);

                        AccountRequests.requestVerifyCode(mPhoneNumber, 4);
                    } else {
                        long current = System.currentTimeMillis();
                        long offset = current - pendingVerify.requestTime;
                        if (offset >= 60000L) {

                            LoginManager2.removeServerInfo(4);

                            AccountRequests.requestVerifyCode(mPhoneNumber, 4);
                        }
                    }
                } else {

                    AccountRequests.requestVerifyCode(mPhoneNumber, 4);
                }

                ConfirmVerifyCodeUI.startActivity(getContext(), mAccount, mAccountType, mPhoneNumber, 4);
            }
        });

        // Keyboard show and hide events from this layout arrive in onSizeChange.
        InputMethodRelativeLayout root = (InputMethodRelativeLayout) $(R.id.login_size_change_view);
        root.setOnSizeChangedListener(this);
    }

    @Override
    public void onSizeChange(boolean show, int w, int h) {
        // Showing the keyboard may shift the form up. Hiding it plays the last shift backwards and
        // clears the field, so a later hide with no shift in place does nothing.
        if (show) {
            ensureLoginBtVisible();
        } else if (mScrollRootAnim != null) {
            mScrollRootAnim.reverse();
            mScrollRootAnim = null;
        }
    }

    /**
     * Disabling also blocks submit, because submit is reached only through this button's click
     * listener.
     */
    private void enableNext(boolean enable) {
        mBtnNext.setEnabled(enable);
    }
}
