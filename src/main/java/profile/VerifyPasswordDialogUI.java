/*
 * Dialog-style screen that asks the current user for their password and sends it, MD5-hashed, to a
 * password check keyed by the user's bound phone. A text watcher keeps the confirm button disabled
 * while the trimmed input is empty. The screen closes on cancel, on confirming an empty field, or
 * when message 40010009 arrives.
 */
package profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.MD5Util;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import app.protocol.AccountRequests;

public class VerifyPasswordDialogUI extends BaseActivity implements View.OnClickListener {
    private EditText mPasswordEditText;

    private RelativeLayout mVerifyPassword;
    private TextView mVerifyText;

    /**
     * Registered on every resume; handleMessage finishes the screen when 40010009 is delivered.
     */
    private int[] messages = new int[]{40010009};

    /**
     * A touch counts as outside when it lies more than the scaled window touch slop beyond the
     * decor view's edges; with slop 8 and width 600, x = -9 or x = 609 is outside, but x = 605 is
     * not.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();

        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, VerifyPasswordDialogUI.class));
    }

    /**
     * Re-checks the confirm button after every edit; the other two callbacks do nothing.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSaveState();
        }
    };

    /**
     * The confirm container and its label are always switched together, and the input is trimmed
     * first, so whitespace-only input counts as empty.
     */
    private void updateSaveState() {
        String pwd = mPasswordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            mVerifyPassword.setEnabled(false);
            mVerifyText.setEnabled(false);
        } else {
            mVerifyPassword.setEnabled(true);
            mVerifyText.setEnabled(true);
        }
    }

    /**
     * The password is trimmed and hashed before sending. When showNetworkUnavailableIfNeed reports
     * no network, neither the waiting dialog nor the request happens.
     */
    private void verifyPasswordRequest() {
        Master master = MasterManager.getMaster();
        String pwd = mPasswordEditText.getText().toString().trim();
        String encryPwd = MD5Util.getMD5(pwd);
        if (!showNetworkUnavailableIfNeed()) {
            showWaitingDialog(R.string.common_please_wait, 15000);
            AccountRequests.checkPwd(master.getBindPhone(), 4, encryPwd);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40010009:
                finish();
                break;
        }
        // Returns false for every message, including the one it handles.
        return false;
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // Cancel and confirm share this listener and are told apart by view id.
        if (viewId == R.id.password_cancel) {
            finish();
        } else if (viewId == R.id.password_ok) {
            String pwd = mPasswordEditText.getText().toString().trim();
            // An empty trimmed password closes the screen instead of sending a check.
            if (TextUtils.isEmpty(pwd)) {
                finish();
            } else {
                verifyPasswordRequest();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_password_verify);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        mPasswordEditText = (EditText) findViewById(R.id.input_password);

        mVerifyPassword = (RelativeLayout) findViewById(R.id.password_ok);
        mVerifyText = (TextView) findViewById(R.id.password_ok_text);
        mVerifyPassword.setOnClickListener(this);
        findViewById(R.id.password_cancel).setOnClickListener(this);

        mPasswordEditText.addTextChangedListener(mTextWatcher);
        // Called once directly so the button state matches the field before any edit.
        updateSaveState();

        // Opens the soft keyboard on the password field as soon as the views are set up.
        ActivityHelper.showSoftInput(this, mPasswordEditText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerMessages(messages);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming an outside ACTION_DOWN keeps Activity.onTouchEvent from closing the
        // dialog-style window when the user touches outside it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(VerifyPasswordDialogUI.this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
