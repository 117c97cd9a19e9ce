/*
 * Verification-code confirmation screen built on UIActivity, with a VerifyCodeController presenter
 * that reads the launch extras and drives a countdown.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import app.compat2.OsSdkVersionChecker;
import app.login.ConfirmVerifyCodePresenter;
import app.login.VerifyCodeController;

import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认验证码页面
 */
public class ConfirmVerifyCodeUI extends UIActivity<VerifyCodeController> {

    /**
     * Packs account, account type, phone number and request type as extras; providePresenter
     * passes this intent to readIntent.
     */
    public static void startActivity(Context context, String account, int accountType, String phoneNumber, int requestType) {
        Intent intent = new Intent(context, ConfirmVerifyCodeUI.class);
        intent.putExtra("extra_account", account);
        intent.putExtra("extra_account_type", accountType);
        intent.putExtra("extra_phone_number", phoneNumber);
        intent.putExtra("extra_request_type", requestType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_confirm_verify_code);
        OsSdkVersionChecker.INSTANCE.getSdkInfo(this);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        // Message bindings come from groupHandles; the builder is not used.
        return groupHandles();
    }

    @Override
    protected List<BasePresenter> provideSubPresenter(VerifyCodeController presenter) {
        List<BasePresenter> subPresenter = new ArrayList<>();
        // ConfirmVerifyCodePresenter is attached only when the request type is 4; otherwise the
        // list is empty.
        if (presenter.getRequestType() == 4) {
            subPresenter.add(new ConfirmVerifyCodePresenter(this));
        }
        return subPresenter;
    }

    @Override
    protected VerifyCodeController providePresenter() {
        // readIntent runs before the presenter is returned, so a later getRequestType in
        // provideSubPresenter sees the launch values.
        VerifyCodeController presenter = new VerifyCodeController(this);
        presenter.readIntent(getIntent());
        return presenter;
    }

    @Override
    protected void onInitData() {
        // Resumes the presenter's countdown once data initialisation starts.
        presenter.resumeCountdown();
    }
}
