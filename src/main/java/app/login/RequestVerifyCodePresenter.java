/*
 * Runs the first step of registration, password reset or phone binding, which sends a verification
 * code to the phone number the user enters. The host calls readArguments and then
 * initCountryFromSim to set the request type, the country calling code and the title, and it
 * forwards the area-picker result to onCountryCodeResult. onNextClicked validates the number,
 * reuses a pending verification under 60 seconds old for the same number, or sends a request
 * chosen by requestType. Server replies come back as messages: 40010004 decides between setting a
 * password and requesting a code, and 40010001 records the pending verification and opens the
 * confirm-code screen.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;

import booter.AppStarter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.PhoneNetworkAndIdentifierUtil;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.ClearableEditText;

import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import app.account2.LoginManager2;
import app.protocol.AccountRequests;
import app.toast.ToastUtil;
import app.compat2.StatusBarUtils;
import weakref.WeakRunnable;
import app.common.UserCardManager;
import app.common.VersionUtils;
import app.model7.SessionInfo;
import app.config4.PendingVerify;
import app.config.model.MccInfo;
import country.CountryRepository;

import java.util.List;

import login.AreaCodeUI;
import login.ConfirmVerifyCodeUI;
import login.PasswordSetUI;
import login.RequestVerifyCodeUI;

/**
 * 注册/重置密码第一步 发送验证码到用户手机
 */
public class RequestVerifyCodePresenter extends PresenterPage<RequestVerifyCodeUI> implements View.OnClickListener {

    private TextView titleView;
    private ClearableEditText phoneInput;
    private TextView nextButton;
    /**
     * Shows the calling code such as "+86", prefixed with U+202A in right-to-left layouts;
     * getCountryCode strips that mark again.
     */
    private TextView countryRulesView;
    /**
     * Shows the ISO country code next to the calling code.
     */
    private final TextView countryCodeView;

    private String accountName;
    private int accountType;
    /**
     * Chooses the flow: 6 third-party account, 7 or 9 bind phone, 1 reset password; readArguments
     * defaults it to 0.
     */
    private int requestType;
    /**
     * Calling code plus digits, for example "+86" and "13800000000" give "+8613800000000"; set in
     * onNextClicked before any request.
     */
    private String fullPhone;

    /**
     * While true, handleMessage2 consumes every message without passing it on; onPrepare and
     * onStop clear it.
     */
    private boolean ignoreMessages;

    public RequestVerifyCodePresenter(RequestVerifyCodeUI ui) {
        super(ui);
        titleView = findView(cn.velmeria.pengpeng.R.id.title);

        phoneInput = findView(R.id.et_input_phone);

        nextButton = findView(R.id.btn_next_step);

        countryCodeView = findView(R.id.tv_iso_country_code);
        countryRulesView = findView(R.id.tv_countryrules);

        // Tapping the country row opens the area-code picker through onClick.
        LinearLayout layout = findView(R.id.ll_country_rules);
        layout.setOnClickListener(this);

        nextButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onNextClicked();
            }
        });

        ImageView backButton = findView(R.id.back_btn);
        // On API 23 and above the back button is pushed down by the status bar height so it is not
        // drawn under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) backButton.getLayoutParams();
            layoutParams.topMargin = StatusBarUtils.statusBarOffset;
            backButton.setLayoutParams(layoutParams);
        }

        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getPresenterContainer().finish();
            }
        });

        // Re-evaluates the Next button on every edit, so it tracks the current digits and country
        // code.
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        });
        // Focus and the soft keyboard are deferred 100 ms instead of being requested directly in
        // the constructor.
        phoneInput.postDelayed(new WeakRunnable(this::focusPhoneInput), 100L);
    }

    private String getCountryCode(){
        String viewCode = countryRulesView.getText().toString().trim();
        if (RtlUtils.isRTL()){
            // U+202A (LEFT-TO-RIGHT EMBEDDING) is added in RTL layouts to keep "+86" in order. It
            // is removed here so that equality checks with "+86" and concatenation into fullPhone
            // see the plain code.
            viewCode = viewCode.replace("\u202A", "");
        }
        return viewCode;
    }

    private void focusPhoneInput() {
        phoneInput.requestFocus();
        Context context = getPresenterContainer();
        if (context != null) {
            Object service = context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The instanceof check also covers a null service.
            if (service instanceof InputMethodManager) {
                InputMethodManager inputMethodManager = (InputMethodManager) service;
                inputMethodManager.showSoftInput(phoneInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private void handleVerifyResult(Message msg) {
        getPresenterContainer().dismissWaitingDialog();
        // Only success codes 0 or 1020023 with a SessionInfo payload store a timestamped
        // PendingVerify and open the confirm screen. A success code with any other payload falls
        // through to the generic failure toast.
        if (msg.arg1 == 0 || msg.arg1 == 1020023) {
            if (msg.obj instanceof SessionInfo) {
                SessionInfo session = (SessionInfo) msg.obj;
                LoginManager2.addServerInfo(new PendingVerify(session.getExtra(), System.currentTimeMillis(), requestType));
                ConfirmVerifyCodeUI.startActivity(getContext3(), accountName, accountType, session.getExtra(), requestType);
                return;
            }
        }
        if (msg.arg1 == 1020040) {
            ToastUtil.showToastRes(R.string.mobile_phone_already_bound);
        } else if (msg.arg1 == 1020009) {
            ToastUtil.showToastRes(R.string.vst_string_reg_phone_exist);
        } else if (msg.arg1 == 1010003) {
            ToastUtil.showToastRes(R.string.vst_string_phone_error);
        } else if (msg.arg1 == 1020054) {
            // Other arg2 values show no toast.
            if (msg.arg2 == 0) {
                // arg2 为0表示禁止注册，为4表示禁止登录
                ToastUtil.showToastRes(R.string.vst_string_user_has_no_power_for_register);
            } else if (msg.arg2 == 4) {
                ToastUtil.showToastRes(R.string.vst_string_user_has_no_power_for_login);
            }
        } else {
            ToastUtil.showToastRes(R.string.vst_string_common_submit_failed);
        }
    }

    /**
     * Works on a local copy of requestType, so the field is unchanged. With requestType 0 and
     * reply 1020040, the account becomes fullPhone with type 4 and the password screen opens with
     * type 8. With requestType 1, the same reply requests a code of type 1. With reply 0, type 4
     * is sent as 0. Other replies only dismiss the dialog.
     */
    private void handleRequestResult(Message msg) {
        getPresenterContainer().dismissWaitingDialog();
        int responseCode = msg.arg1;
        int type = requestType;
        if (responseCode == 1020040) {
            // 账号已存在
            if (type == 0) {
                accountName = fullPhone;
                accountType = 4;
                type = 8;
            }
            if (type == 8) {
                PasswordSetUI.startActivity(getPresenterContainer(), accountName, accountType, fullPhone, "", type);
            } else {
                AccountRequests.requestVerifyCode(fullPhone, type);
            }
        } else if (responseCode == 0) {
            if (type == 4) {
                type = 0;
            }
            AccountRequests.requestVerifyCode(fullPhone, type);
        }
    }

    private void onNextClicked() {
        // For "+86" the number must pass TextHelper.isPhoneNumber; other country codes only need
        // digits.
        String phone = phoneInput.getText().toString().trim();
        String viewCode = getCountryCode();
        if (viewCode.equals("+86")){
            if (!TextHelper.isPhoneNumber(phone)){
                ToastUtil.showToastRes(R.string.vst_string_wrong_num_input_again);
                return;
            }
        }else{
            if (!isValidDigits(phone)){
                ToastUtil.showToastRes(R.string.vst_string_wrong_num_input_again);
                return;
            }
        }

        PendingVerify serverInfo = LoginManager2.getServerInfo(requestType);

        // For example, "+44" and "7700900000" give "+447700900000", which is compared with the
        // number saved in the pending verification.
        String defaultPwd = viewCode + phone;

        if (serverInfo != null) {
            // 检查是否修改过手机号码
            if (!defaultPwd.equals(serverInfo.phone)) {
                LoginManager2.removeServerInfo(requestType);
            } else {
                // Elapsed milliseconds since the code was sent. A code sent 45 s ago gives 45000,
                // which is below 60000, so no new request is made; older entries are removed.
                long sessionExpire = System.currentTimeMillis() - serverInfo.sendTime;
                // session未过期，直接进行下一步
                if (sessionExpire < 60000) {
                    fullPhone = defaultPwd;
                    ConfirmVerifyCodeUI.startActivity(getContext3(), accountName, accountType, fullPhone, requestType);
                    return;
                }
                LoginManager2.removeServerInfo(requestType);
            }
        }

        // 重新请求验证码
        getPresenterContainer().showWaitingDialog(R.string.common_submitting, 15000);

        fullPhone = viewCode + phone;
        // When AppStarter reports not started, the dialog is closed and a network error toast
        // shown instead of sending.
        if (AppStarter.isAppStarted()) {
            if (requestType == 6) {
                AccountRequests.requestThirdAccountVerifyCode(accountName, accountType, fullPhone);
            } else if (requestType == 7 ||
                requestType == 9 ) {
                AccountRequests.bindPhone(MasterManager.getMasterId(), fullPhone);
            } else {
                // 判断该账号是否已经注册
                AccountRequests.queryAccountEx(fullPhone, 4);
            }
        } else {
            getPresenterContainer().dismissWaitingDialog();
            ToastUtil.showToastRes(R.string.common_network_error);
        }
    }

    private void updateNextButtonState() {
        // With "+86" exactly 11 characters are required, otherwise at least 1, and both cases
        // require only digits. For example, ten digits under "+86" leave the button disabled.
        boolean enabledState = false;
        String phone = phoneInput.getText().toString().trim();
        String viewCode = getCountryCode();
        if (viewCode.equals("+86")){
            enabledState = phone.length() == 11;
        }else{
            enabledState = phone.length() >= 1;
        }

        enabledState = enabledState && TextUtils.isDigitsOnly(phone);
        nextButton.setEnabled(enabledState);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Clears the flag each time the page is prepared, so replies are handled again when the
        // page returns.
        ignoreMessages = false;
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // 40010001 carries the verify-code reply and 40010004 the account-query reply.
        return builder
                .bind(40010001, this::handleVerifyResult)
                .bind(40010004, this::handleRequestResult)
                .getBindings();
    }

    public void onCountryCodeResult(int resultCode, Intent data) {
        // The update is applied only when resultCode equals 1000 and data is present; the picker
        // is started with request code 1000 in onClick.
        if (resultCode == 1000) {
            if (data != null) {
                String phoneCode = data.getStringExtra("extra_country_code");
                String iso = data.getStringExtra("extra_iso_country_code");
                if (RtlUtils.isRTL()) {
                    countryRulesView.setText("\u202A" + phoneCode);
                } else {
                    countryRulesView.setText(phoneCode);
                }
                // A trailing space is appended after the ISO code taken from the picker.
                countryCodeView.setText(iso + " ");
                updateNextButtonState();
            }
        }
    }

    public void initCountryFromSim(){
        // An MCC of 0 is treated as no SIM country, and the default calling code and ISO code
        // resources are used instead.
        int mccCode = PhoneNetworkAndIdentifierUtil.getSimMcc(getContext3());
        MccInfo mccInfo = null;
        if (mccCode != 0){
            mccInfo = CountryRepository.getMccInfo(mccCode);
        }

        if (mccInfo != null){
            if (RtlUtils.isRTL()){
                countryRulesView.setText("\u202A+" + mccInfo.getCallingCode());
            }else{
                countryRulesView.setText("+" + mccInfo.getCallingCode());
            }

            countryCodeView.setText(mccInfo.getIsoCountryCode());
        }else{
            if (RtlUtils.isRTL()){
                countryRulesView.setText("\u202A" + getPresenterContainer().getText(R.string.default_phone_suffix));
            }else{
                countryRulesView.setText(getPresenterContainer().getText(R.string.default_phone_suffix));
            }
            countryCodeView.setText(getPresenterContainer().getText(R.string.login_phone_ios_country_code));
        }

        //设置标题
        if(7 == requestType
            || 9 == requestType){
            titleView.setText(R.string.vst_string_bind_phone);
        } else if(1 == requestType){
            // 重置密码
            titleView.setText(R.string.reset_password);
        } else {
            titleView.setText(R.string.vst_string_common_login_title);
        }

    }

    public void readArguments(Intent arguments) {
        // A null intent leaves the fields untouched, so requestType keeps its default 0.
        if (arguments == null){
            return;
        }
        accountName = arguments.getStringExtra("extra_account");
        // Missing extras give accountType -1 and requestType 0.
        accountType = arguments.getIntExtra("extra_account_type", -1);
        requestType = arguments.getIntExtra("extra_request_type", 0);
    }

    private boolean isValidDigits(String input){
        // TextUtils.isDigitsOnly returns true for an empty string, so emptiness is only blocked by
        // the disabled Next button.
        return TextUtils.isDigitsOnly(input);
    }

    @Override
    public void onClick(View v) {
        // The country row uses request code 1000, which onCountryCodeResult checks as its
        // resultCode.
        if (v.getId() == R.id.ll_country_rules) {
            Intent intent = new Intent(getContext3(), AreaCodeUI.class);

            getPresenterContainer().startActivityForResult(intent, 1000);
        } else if (v.getId() == R.id.tv_user_agreement) {
            BrowserUI.startActivity(getContext3(), getPresenterContainer().getString(R.string.customer_important_protocol),
                    false, false, VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
        }
    }

    @Override
    protected boolean handleMessage2(Message msg) {
        if (ignoreMessages) {
            return true;
        }
        return super.handleMessage2(msg);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ignoreMessages = false;
    }
}
