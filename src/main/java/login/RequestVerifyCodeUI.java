/*
 * Hosts the screen that requests a phone verification code, with RequestVerifyCodePresenter doing
 * the work. Each static starter fills the same extra keys that PasswordSetUI uses, with a request
 * type of 7, 9, 0 or 1; the register starter sets only the type. providePresenter has the
 * presenter read these extras as it is created, and onInitData asks it to pick a country from the
 * SIM. Country-code results from onActivityResult are forwarded with no request-code check in this
 * class.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.UIActivity;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import java.util.List;

import app.login.RequestVerifyCodePresenter;

public class RequestVerifyCodeUI extends UIActivity<RequestVerifyCodePresenter> {

    // 禁用自动填充
    private void disableAutoFill() {
        // The autofill API exists from API 26, so older versions return early. On newer versions
        // the decor view and all of its descendants are excluded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    public static void startActivityForBindPhone(Context context) {
        Intent intent = new Intent(context, RequestVerifyCodeUI.class);
        // The account is the current master id as text, with account type 5.
        intent.putExtra("extra_account", String.valueOf(MasterManager.getMasterId()));
        intent.putExtra("extra_account_type", 5);
        intent.putExtra("extra_request_type", 7);
        context.startActivity(intent);
    }

    public static void startActivityForInviteBindPhone(Context context) {
        Intent intent = new Intent(context, RequestVerifyCodeUI.class);
        intent.putExtra("extra_account", String.valueOf(MasterManager.getMasterId()));
        intent.putExtra("extra_account_type", 5);
        intent.putExtra("extra_request_type", 9);
        context.startActivity(intent);
    }

    public static void startActivityForRegister(Context context) {
        Intent intent = new Intent(context, RequestVerifyCodeUI.class);
        // No account or account type is set, so anything reading those extras gets its defaults.
        intent.putExtra("extra_request_type", 0);
        context.startActivity(intent);
    }

    public static void startActivityForResetPwd(Context context) {
        Intent intent = new Intent(context, RequestVerifyCodeUI.class);
        intent.putExtra("extra_account", String.valueOf(MasterManager.getMasterId()));
        intent.putExtra("extra_account_type", 5);
        intent.putExtra("extra_request_type", 1);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onCountryCodeResult(requestCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁用自动填充
        disableAutoFill();
        // disableAutoFill runs before the layout is inflated. Because the flag sits on the decor
        // view and excludes descendants, the views added here are covered too.
        setContentView(R.layout.ui_request_verify_code);
    }

    @Override
    protected RequestVerifyCodePresenter providePresenter() {
        RequestVerifyCodePresenter presenter = new RequestVerifyCodePresenter(this);
        presenter.readArguments(getIntent());
        return presenter;
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return groupHandles();
    }

    @Override
    protected void onInitData() {
        presenter.initCountryFromSim();
    }


}
