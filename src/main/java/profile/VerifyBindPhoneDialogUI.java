/*
 * A dialog-styled screen that verifies the user's bound phone number with a code. Tapping send
 * requests a code for the number taken from MasterManager and starts a 60 second countdown that
 * locks the send button. The entered code is checked here for length and digits before it goes to
 * the server. Results arrive as messages registered in onResume, and a successful check opens
 * RequestVerifyCodeUI for binding and closes this screen.
 */
package profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.protocol.AccountRequests;
import app.toast.ToastUtil;

import booter.AppStarter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import login.RequestVerifyCodeUI;

public class VerifyBindPhoneDialogUI extends BaseActivity implements View.OnClickListener{

    private static final int COUNT_DOWN_TIME = 60 * 1000; // 重新发送验证码时间
    private static final int UNIT_SECOND = 1 * 1000; // 倒数间隔时间
    private static final int REQUEST_TYPE = 2; // 请求的验证码类型
    /**
     * The minimum code length accepted by verifyNumIsOk; longer codes pass the length test.
     */
    private static final int VERIFY_CODE_LENGTH = 4;

    private EditText mVerifyNumEditText;
    private RelativeLayout mVerifyNext;
    private TextView mVerifyNextText;
    private TextView mSendText;
    private TextView mBindPhoneTip;

    private String mBindPhone;
    private CountDownTimer mResendTimer;

    /**
     * Result message ids; handleMessage reads arg1 as 0 or an error code, and arg2 as the request
     * type of the code.
     */
    private int[] messages=new int[]{
            40010001,40010002
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_bind_phone_verify);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerMessages(messages);
    }

    /**
     * Cancels the countdown before teardown, so no later tick updates views of a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (mResendTimer!=null){
            mResendTimer.cancel();
            mResendTimer=null;
        }
        super.onDestroy();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        mVerifyNumEditText=findViewById(R.id.input_verify_num);
        mVerifyNext=findViewById(R.id.verify_bind_phone_ok);
        mVerifyNextText=findViewById(R.id.verify_bind_phone_ok_text);
        mSendText=findViewById(R.id.verify_bind_phone_send);
        mBindPhoneTip=findViewById(R.id.verify_bind_phone_num_tip);
        mVerifyNext.setOnClickListener(this);
        mSendText.setOnClickListener(this);
        (findViewById(R.id.verify_bind_phone_cancel)).setOnClickListener(this);
        mVerifyNumEditText.addTextChangedListener(mTextWatcher);
        updateSaveState();
        ActivityHelper.showSoftInput(this,mVerifyNumEditText);
        // Send starts selected, the same state onFinish restores when the countdown ends.
        mSendText.setSelected(true);
    }

    @Override
    protected void onInitData() {
        // The bound number shown in the tip is also the number that every code request and check
        // uses.
        mBindPhone = MasterManager.getMaster().getBindPhone();
        String tipText = String.format(getString(R.string.modify_bind_phone_num_tip), mBindPhone);
        mBindPhoneTip.setText(tipText);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        int type=msg.arg1;
        switch (msg.what){
            // Result of sending a code. A success for type 2 stops listening for this id until the
            // next onResume registers it again. Other types and errors show a toast, with 1010003
            // reported as a phone number error.
            case 40010001:
                dismissWaitingDialog();
                if (type==0){
                    if (msg.arg2==REQUEST_TYPE){
                        unregisterMessages(40010001);
                    }else {
                        showToast(R.string.vst_string_common_submit_failed);
                    }
                }else if (type==1010003){
                    ToastUtil.showToastRes(R.string.vst_string_phone_error);
                }else {
                    showToast(R.string.vst_string_common_submit_failed);
                }
                break;
            // Result of checking a code. A success for type 2 moves on to RequestVerifyCodeUI for
            // binding and closes this screen; error 1020024 is reported as a wrong code.
            case 40010002:
                dismissWaitingDialog();
                if (type==0){
                    if (msg.arg2==REQUEST_TYPE){
                        RequestVerifyCodeUI.startActivityForBindPhone(this);
                        finish();
                    }else {
                        showToast(R.string.vst_string_common_submit_failed);
                    }
                }else if (type==1020024){
                    showToast(R.string.modify_bind_phone_verify_code_error);
                }else {
                    showToast(R.string.vst_string_common_submit_failed);
                }
                break;
            default:break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int vid=v.getId();
        if (vid==R.id.verify_bind_phone_cancel){
            finish();
        }else if (vid==R.id.verify_bind_phone_send){
            // If the app is not started, no request is sent and no countdown starts.
            if (!AppStarter.isAppStarted()){
                showToast(R.string.common_network_error);
            }else {
                AccountRequests.requestVerifyCode(mBindPhone,REQUEST_TYPE);
                // A running countdown is cancelled before a new one starts, so two timers never
                // write to the send button.
                if (mResendTimer!=null){
                    mResendTimer.cancel();
                }
                mResendTimer=new ResendCountDownTimer();
                mResendTimer.start();
            }
        }else if (vid==R.id.verify_bind_phone_ok){
            // The button is disabled while the box is empty, but if it is reached with an empty
            // box it just closes the screen.
            if (TextUtils.isEmpty(mVerifyNumEditText.getText().toString().trim())){
                finish();
            }else {
                verifyNumIsOk();
            }
        }
    }

    /**
     * Counts 60 seconds in 1 second steps; each tick keeps send disabled and shows the seconds
     * left, and onFinish enables it again.
     */
    private class ResendCountDownTimer extends CountDownTimer{
        public ResendCountDownTimer(){
            super(COUNT_DOWN_TIME,UNIT_SECOND);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSendText.setEnabled(false);
            mSendText.setSelected(false);
            mSendText.setText(buildResendText(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            mSendText.setEnabled(true);
            mSendText.setSelected(true);
            mSendText.setText(R.string.common_resend);
        }
    }

    /**
     * Whole seconds left by integer division, followed by a double-prime mark; e.g. 59400 ms shows
     * 59.
     */
    private CharSequence buildResendText(long millisInFuture) {
        String seconds = String.valueOf(millisInFuture / 1000);
        return Html.fromHtml(seconds + "″");
    }

    /**
     * Rejects codes shorter than 4 characters ("123") or with non-digits ("12a4") before showing a
     * waiting dialog and sending the check.
     */
    private void verifyNumIsOk(){
        String verifyNum=mVerifyNumEditText.getText().toString().trim();
        if (verifyNum.length()<VERIFY_CODE_LENGTH){
            showToast(R.string.reg_verify_code_length_invalid);
            return;
        }
        boolean digitsOnly=TextUtils.isDigitsOnly(verifyNum);
        if (!digitsOnly){
            showToast(R.string.reg_verify_code_error);
            return;
        }
        showWaitingDialog(R.string.vst_string_validating_wait_later,15000);
        AccountRequests.checkVerifyCode(mBindPhone,verifyNum,REQUEST_TYPE);
    }

    private TextWatcher mTextWatcher=new TextWatcher() {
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
     * Enables the next button and its label together only when the trimmed box is non-empty, so
     * spaces alone keep them off.
     */
    private void updateSaveState() {
        if (TextUtils.isEmpty(mVerifyNumEditText.getText().toString().trim())) {
            mVerifyNext.setEnabled(false);
            mVerifyNextText.setEnabled(false);
        } else {
            mVerifyNext.setEnabled(true);
            mVerifyNextText.setEnabled(true);
        }
    }

    public static void startActivity(Context context){
        Intent intent=new Intent(context,VerifyBindPhoneDialogUI.class);
        context.startActivity(intent);
    }

    /**
     * A press outside the window is consumed, which keeps the base Activity handling from seeing
     * it; for a dialog-styled window that handling can close the window on an outside touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_DOWN&&isOutOfBounds(this,event)){
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Touch coordinates are relative to the window, so the window spans 0 to the decor size,
     * widened by the touch slop; with a width of 600 and a slop of 16, an x of 620 is outside and
     * 610 is inside.
     */
    private boolean isOutOfBounds(Activity context,MotionEvent event){
        int x=(int)event.getX();
        int y=(int)event.getY();
        int slop= ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView=context.getWindow().getDecorView();
        return (x<-slop||y <-slop||x>(decorView.getWidth()+slop)||y>(decorView.getHeight()+slop));
    }
}
