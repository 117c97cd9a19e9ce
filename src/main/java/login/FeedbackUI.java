/*
 * Collects feedback text and an optional phone number, and gathers version, IP, SIM codes, network
 * type and city into an ItemDetails. ReportApi.reportLoginFailed then sends these, with the latest
 * log, from a background thread. A text watcher enables the submit button only while the trimmed
 * content is non-empty. A successful response with state 0 shows a success toast and closes the
 * screen; every other outcome shows the failure toast.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.api.ReportApi;
import app.config4.ItemDetails;
import app.location.LocationCenter;
import app.log.Log2;
import app.message2.LogReporter;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.IpUtil;
import cn.velmeria.lmkit.utils.PhoneNetworkAndIdentifierUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

public class FeedbackUI extends BaseActivity {

    private EditText mETFeedbackContent;
    private EditText mETFeedbackPhone;
    /**
     * Holds the trimmed phone text read at the last submit click; it may be empty.
     */
    private String mFeedbackPhone = "";
    private Button mBtnFeedback;
    private SimpleTextWatcher mEtFeedbackContentWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_login_feedback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on onInitView having set mETFeedbackContent; otherwise this dereferences null.
        mETFeedbackContent.removeTextChangedListener(mEtFeedbackContentWatcher);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_new_suggestion_feedback);
        mETFeedbackContent = findViewById(R.id.et_feedback_content);
        mETFeedbackPhone = findViewById(R.id.et_feedback_phone);
        mBtnFeedback = findViewById(R.id.btn_feedback);
        mBtnFeedback.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String feedbackContent = mETFeedbackContent.getText().toString().trim();
                mFeedbackPhone = mETFeedbackPhone.getText().toString().trim();
                // Empty trimmed content disables the button instead of sending; the watcher
                // enables it again once non-blank text is typed.
                if (!TextUtils.isEmpty(feedbackContent)) {
                    feedback(feedbackContent, mFeedbackPhone);
                } else {
                    mBtnFeedback.setEnabled(false);
                }
            }
        });
        mEtFeedbackContentWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty because of the trim.
                if (s.toString().trim().length() > 0) {
                    enableFeedback(true);
                } else {
                    enableFeedback(false);
                }
            }
        };
        mETFeedbackContent.addTextChangedListener(mEtFeedbackContentWatcher);
    }

    private void enableFeedback(boolean enable) {
        mBtnFeedback.setEnabled(enable);
    }


    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    private void feedback(String feedbackContent, String phone) {
        String version = String.valueOf(PackageHelper.getVersionCode(this));
        String ip = IpUtil.getIPAddress(getApplicationContext());
        String netType = PhoneNetworkAndIdentifierUtil.checkNetworkType(this);
        String location = LocationCenter.getInstance().getCurrentCity();

        String mcc = null;
        String mnc = null;

        // A failure reading either SIM value is printed, and the value that failed stays null.
        try {
            mcc = String.valueOf(PhoneNetworkAndIdentifierUtil.getSimMcc(this));
            mnc = PhoneNetworkAndIdentifierUtil.getSimMnc(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null values become empty strings before building ItemDetails. version and netType are
        // passed as returned.
        if (ip == null) {
            ip = "";
        }
        if (mcc == null) {
            mcc = "";
        }
        if (mnc == null) {
            mnc = "";
        }
        if (location == null) {
            location = "";
        }
        ItemDetails itemDetails = new ItemDetails(version, ip, mcc, mnc, netType, location);
        // Details are gathered before the network check. When it reports no network, nothing is
        // sent and no waiting dialog appears.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        showWaitingDialog(R.string.common_submitting);
        Dispatcher.runOnCommonThread(() -> {
            ReportApi.reportLoginFailed(feedbackContent, phone, itemDetails, LogReporter.readLatestLog(), res -> {
                // The dialog is dismissed first on every outcome. A null response or null state
                // counts as failure.
                dismissWaitingDialog();
                if (res == null) {
                    showToast(R.string.login_feedback_failed);
                    return;
                }
                Integer state = res.getObject();
                if (state == null) {
                    showToast(R.string.login_feedback_failed);
                    return;
                }
                // state is unboxed here only after the null check above, so the comparison cannot
                // throw. Success needs both isSuccess and state 0; any other state is logged.
                if (res.isSuccess() && state == 0) {
                    showToast(R.string.login_feedback_success);
                    finish();
                } else {
                    showToast(R.string.login_feedback_failed);
                    Log2.error("登录反馈错误码是：" + state);
                }
            });
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedbackUI.class);
        context.startActivity(intent);
    }
}
