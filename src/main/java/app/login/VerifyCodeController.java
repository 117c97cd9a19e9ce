/*
 * Runs a four-digit verification-code screen. A hidden EditText takes the input, and a watcher
 * copies each character into four boxes and highlights the next box; at four characters the code
 * is checked and sent by request type. A resend countdown ticks on a TaskScheduler thread and
 * posts each value to the UI thread; at zero the resend button is enabled and restarts the
 * countdown. Server replies arrive through message bindings and lead to password setup, closing
 * the screen, a toast or a not-registered dialog. readIntent should run before resumeCountdown or
 * any submit, since those use the request type, account and phone number it reads.
 */
package app.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;

import app.account2.LoginManager2;
import app.compat2.StatusBarUtils;
import app.compat2.UuidManager;
import app.config4.PendingVerify;
import app.context.ActivityStack;
import app.protocol.AccountRequests;
import app.schedule.TaskScheduler;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

import login.ConfirmVerifyCodeUI;
import login.FeedbackUI;
import login.PasswordSetUI;
import login.RequestVerifyCodeUI;

/**
 * The four code boxes only display the text of codeInput; tapping any box focuses the real input
 * and opens the keyboard.
 */
public class VerifyCodeController extends PresenterPage<ConfirmVerifyCodeUI> implements View.OnClickListener {
    private TextView codeView1;
    private TextView codeView2;
    private TextView codeView3;
    private TextView codeView4;
    private EditText codeInput;
    private TextView resendButton;
    private int countdownSeconds = 60;
    private TaskScheduler countdownTimer;
    private int requestType;
    private String account;
    private String phoneNumber;
    private int accountType;

    public VerifyCodeController(ConfirmVerifyCodeUI presenterContainer) {
        super(presenterContainer);

        codeView1 = (TextView) findView(R.id.verify_code_1);
        codeView2 = (TextView) findView(R.id.verify_code_2);
        codeView3 = (TextView) findView(R.id.verify_code_3);
        codeView4 = (TextView) findView(R.id.verify_code_4);
        codeInput = (EditText) findView(R.id.real_input_verify_code);
        resendButton = (TextView) findView(R.id.btn_resend_verify_code);
        resendButton.setClickable(true);

        codeView1.setOnClickListener(this);
        codeView2.setOnClickListener(this);
        codeView3.setOnClickListener(this);
        codeView4.setOnClickListener(this);

        highlightCodeBox(0);
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each length case fills boxes up to that length and clears the rest. Lengths
                // above four match no case and leave the boxes unchanged.
                int length = s.length();
                switch (length) {
                    case 0: {
                        codeView1.setText("");
                        codeView2.setText("");
                        codeView3.setText("");
                        codeView4.setText("");
                        highlightCodeBox(0);
                        break;
                    }
                    case 1: {
                        codeView1.setText(String.valueOf(s.charAt(0)));
                        codeView2.setText("");
                        codeView3.setText("");
                        codeView4.setText("");
                        highlightCodeBox(1);
                        break;
                    }
                    case 2: {
                        codeView1.setText(String.valueOf(s.charAt(0)));
                        codeView2.setText(String.valueOf(s.charAt(1)));
                        codeView3.setText("");
                        codeView4.setText("");
                        highlightCodeBox(2);
                        break;
                    }
                    case 3: {
                        codeView1.setText(String.valueOf(s.charAt(0)));
                        codeView2.setText(String.valueOf(s.charAt(1)));
                        codeView3.setText(String.valueOf(s.charAt(2)));
                        codeView4.setText("");
                        highlightCodeBox(3);
                        break;
                    }
                    case 4: {
                        codeView1.setText(String.valueOf(s.charAt(0)));
                        codeView2.setText(String.valueOf(s.charAt(1)));
                        codeView3.setText(String.valueOf(s.charAt(2)));
                        codeView4.setText(String.valueOf(s.charAt(3)));
                        // Submission happens at exactly four characters; highlightCodeBox(4)
                        // matches no case there, so all four boxes end in the normal background.
                        checkCode(s);
                        highlightCodeBox(4);
                        break;
                    }
                }
            }
        });
        View toolbar = findView(R.id.back_btn);
        // On API 23 and above the back button is moved down by the status bar offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
            lp.topMargin = StatusBarUtils.statusBarOffset;
            toolbar.setLayoutParams(lp);
        }
        toolbar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getPresenterContainer().finish();
            }
        });

        View btnLoginHelp = findView(R.id.btn_login_help);
        // readIntent applies the same visibility rule again once requestType has been read from
        // the intent.
        if (requestType == 6) {
            btnLoginHelp.setVisibility(View.GONE);
        } else {
            btnLoginHelp.setVisibility(View.VISIBLE);
        }
        btnLoginHelp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                FeedbackUI.startActivity(getPresenterContainer());
            }
        });
    }

    /**
     * Remaining seconds are 60 minus the time elapsed since the pending send. For example, a code
     * sent 15 s ago gives 45. With no pending record it is 60. If more than 60 s have passed the
     * value is zero or negative, and updateCountdown shows the resend label at once.
     */
    public void resumeCountdown() {
        int delay = 60;
        PendingVerify pendingVerify = LoginManager2.getServerInfo(requestType);
        if (pendingVerify != null) {
            delay = 60 - (int) ((System.currentTimeMillis() - pendingVerify.sendTime) / 1000);
        }
        resendButton.setEnabled(false);
        // Shows the starting value right away, because the timer's first tick shows the value
        // already decremented by one.
        postCountdown(delay);
        startCountdown(delay);
    }

    public void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing request type defaults to 0 and a missing account type to -1.
        requestType = intent.getIntExtra("extra_request_type", 0);
        account = intent.getStringExtra("extra_account");
        accountType = intent.getIntExtra("extra_account_type", -1);
        phoneNumber = intent.getStringExtra("extra_phone_number");
        findView(R.id.btn_login_help).setVisibility(requestType == 6 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        hideKeyboard();
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        cancelCountdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The keyboard is shown 200 ms after the page stops, posted on the input view.
        codeInput.postDelayed(this::showKeyboard, 200);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Maps each server message id to the handler that receives its Message.
        return builder.bind(40010002, this::handleSubmitResult)
                .bind(40010007, this::handleBindResult)
                .bind(40400015, this::handleRegisterResult)
                .getBindings();
    }

    /**
     * Resets all four boxes to the normal background, then marks the box at index as active. Index
     * 4 or any other value leaves them all normal.
     */
    private void highlightCodeBox(int index) {

        for (TextView code : new TextView[]{codeView1, codeView2, codeView3, codeView4}) {
            code.setBackgroundResource(R.drawable.verify_code_bg_normal);
        }

        switch (index) {
            case 0: {
                codeView1.setBackgroundResource(R.drawable.verify_code_bg);
                break;
            }
            case 1: {
                codeView1.setBackgroundResource(R.drawable.verify_code_bg_normal);
                codeView2.setBackgroundResource(R.drawable.verify_code_bg);
                break;
            }
            case 2: {
                codeView2.setBackgroundResource(R.drawable.verify_code_bg_normal);
                codeView3.setBackgroundResource(R.drawable.verify_code_bg);
                break;
            }
            case 3: {
                codeView3.setBackgroundResource(R.drawable.verify_code_bg_normal);
                codeView4.setBackgroundResource(R.drawable.verify_code_bg);
                break;
            }
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext3().getSystemService(Context.INPUT_METHOD_SERVICE);
        codeInput.requestFocus();
        imm.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext3().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(codeInput.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void updateCountdown(int delay) {
        // The English locale keeps the seconds in ASCII digits whatever the device language.
        String resendHint = String.format(Locale.ENGLISH, getContext3().getString(R.string.bind_mobile_countdown_tips), delay);
        // At zero or below, the label changes to resend and a one-shot listener is installed. The
        // listener removes itself before requesting, so repeated taps do not send again until the
        // next countdown ends.
        if (delay <= 0) {
            resendHint = getContext3().getString(R.string.vst_string_resend_verify_code);
            resendButton.setEnabled(true);
            resendButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    resendButton.setOnClickListener(null);
                    requestVerifyCodeAgain();
                    resendButton.setEnabled(false);
                    startCountdown(60);
                }
            });
        }
        resendButton.setText(resendHint);
    }

    private void checkCode(CharSequence verifyCode) {
        // Only the watcher's four-character case calls this, so the length toast is a guard for
        // other callers.
        if (verifyCode.length() < 4) {
            ToastUtil.showToastRes(R.string.reg_verify_code_length_invalid);
            return;
        }
        if (TextUtils.isDigitsOnly(verifyCode)) {
            // The waiting dialog is capped at 15 s. Types 7 and 9 confirm a phone binding for the
            // current master with the device uuid, type 6 checks the code under type 0, and every
            // other type passes its own value.
            getPresenterContainer().showWaitingDialog(R.string.vst_string_validating_wait_later, 15 * 1000);
            switch (requestType) {
                case 7:
                case 9:
                    AccountRequests.confirmBindPhone(MasterManager.getMasterId(), phoneNumber, verifyCode.toString(), UuidManager.getUuid2());
                    break;
                case 6:
                    AccountRequests.checkVerifyCode(phoneNumber, verifyCode.toString(), 0);
                    break;
                default:
                    AccountRequests.checkVerifyCode(phoneNumber, verifyCode.toString(), requestType);
                    break;
            }
        } else {
            ToastUtil.showToastRes(R.string.reg_verify_code_error);
        }
    }

    /**
     * A fresh timer replaces any running one. Each task compares countdownTimer with its own
     * timer, so a tick from a replaced timer returns without changing or posting the count. For
     * example, starting at 60, the first tick runs immediately and posts 59; at 0 the timer shuts
     * itself down.
     */
    private synchronized void startCountdown(int delay) {
        countdownSeconds = delay;
        cancelCountdown();
        final TaskScheduler timer = new TaskScheduler();
        countdownTimer = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (VerifyCodeController.this) {
                    if (countdownTimer != timer) {
                        return;
                    }
                    countdownSeconds--;
                    if (countdownSeconds <= 0) {
                        timer.shutdown();
                        countdownTimer = null;
                    }
                    postCountdown(countdownSeconds);
                }
            }
        }, 0L, 1000L);
    }

    /**
     * Called from onRecycle and from startCountdown; clearing the field makes any leftover task
     * from the old timer return early.
     */
    private synchronized void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.shutdown();
            countdownTimer = null;
        }
    }

    /**
     * Ticks run on the timer's thread, so view updates are posted to the UI thread.
     */
    private void postCountdown(int delay) {
        Dispatcher.runOnUiThread(() -> updateCountdown(delay));
    }

    /**
     * Type 6 requests the code for a third-party account using the account and its type; other
     * types request it for the phone number.
     */
    private void requestVerifyCodeAgain() {
        if (requestType == 6) {
            AccountRequests.requestThirdAccountVerifyCode(account, accountType, phoneNumber);
        } else {
            AccountRequests.requestVerifyCode(phoneNumber, requestType);
        }
    }

    private void onVerifySuccess(String verifyCode) {
        // Types 0, 1 and 6 close the waiting dialog and open password setup with the accepted
        // code. Type 4 passes the code to the confirm sub-presenter, if present, without closing
        // the dialog here, and other types only close the dialog.
        switch (requestType) {
            case 6:
            case 0: {
                getPresenterContainer().dismissWaitingDialog();
                PasswordSetUI.startActivity(getContext3(), account, accountType, phoneNumber, verifyCode, requestType);
                break;
            }
            case 1: {
                getPresenterContainer().dismissWaitingDialog();
                PasswordSetUI.startActivity(getContext3(), account, accountType, phoneNumber, verifyCode, requestType);
                break;
            }
            case 4: {
                ConfirmVerifyCodePresenter subPresenter = getSubPresenter2(ConfirmVerifyCodePresenter.class);
                if (subPresenter != null) {
                    subPresenter.requestVerifyCode(phoneNumber, verifyCode);
                }
                break;
            }
            default:
                getPresenterContainer().dismissWaitingDialog();
                break;
        }
    }

    /**
     * The positive button goes to registration; the negative button and a touch outside only
     * dismiss the dialog.
     */
    private void showNotRegisteredDialog() {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getPresenterContainer());
        builder.setMessage(getContext3().getString(R.string.vst_string_register_phone_not));
        builder.setCanceledOnTouchOutside(true);
        builder.setPositiveButton(getContext3().getString(R.string.vst_string_register),
                this::onRegisterConfirm);

        builder.setNegativeButton(getContext3().getString(R.string.vst_string_user_dialog_none),
                VerifyCodeController::dismissDialog);
        builder.create().show();
    }

    private void onRegisterConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        RequestVerifyCodeUI.startActivityForRegister(getContext3());
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * arg1 carries the result code and obj carries the submitted code string; 0 means the code was
     * accepted.
     */
    private void handleSubmitResult(Message msg) {
        int result = msg.arg1;
        String verifyCode = (String) msg.obj;
        if (result == 0) {
            onVerifySuccess(verifyCode);
        } else {
            getPresenterContainer().dismissWaitingDialog();
            // 1020024 shows the wrong-code toast, 1020010 opens the not-registered dialog, and any
            // other code shows a generic failure.
            if (result == 1020024) {
                ToastUtil.showToastRes(R.string.modify_bind_phone_verify_code_error);
            } else if (msg.arg1 == 1020010) {
                showNotRegisteredDialog();
            } else {
                ToastUtil.showToastRes(R.string.vst_string_common_submit_failed);
            }
        }
    }

    private void handleBindResult(Message msg) {
        getPresenterContainer().dismissWaitingDialog();
        if (msg.arg1 == 0) {
            // After a successful binding the whole task is closed only when a user is signed in
            // and the request type is not 9; otherwise the screen stays open.
            if (MasterManager.getMaster().getUserId() > 0 && requestType != 9) {
                getPresenterContainer().finishAffinity();
            }
        } else if (msg.arg1 == 1020024) {
            ToastUtil.showToastRes(R.string.modify_bind_phone_verify_code_error);
        }
    }

    private void handleRegisterResult(Message msg) {
        // Both outcomes close the task; success first finishes any open BrowserUI activities.
        if (msg.arg1 == 0) {
            ActivityStack.getInstance().finishActivities(BrowserUI.class);
            getPresenterContainer().finishAffinity();
        } else {
            getPresenterContainer().finishAffinity();
        }
    }

    @Override
    public void onClick(View v) {
        showKeyboard();
    }

    public int getRequestType() {
        return requestType;
    }
}
