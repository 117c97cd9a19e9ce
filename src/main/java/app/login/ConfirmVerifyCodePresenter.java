/*
 * Drives the verify-code confirmation screen: requestVerifyCode schedules an account auth call
 * through LoginProxy, and message bindings react to the outcomes. Message 40020009 sends the user
 * to the home screen, and 40020001 with arg1 0 removes the stored verify data for type 4.
 */
package app.login;

import android.os.Message;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import home.FrameworkUI;

import java.util.List;

import app.account2.LoginManager2;
import app.account2.LoginProxy;

import login.ConfirmVerifyCodeUI;

public class ConfirmVerifyCodePresenter extends BasePresenter<ConfirmVerifyCodeUI> {

    LoginProxy loginManager;

    public ConfirmVerifyCodePresenter(ConfirmVerifyCodeUI container) {
        super(container);
        loginManager = LoginProxy.newInstance(getContainer());
    }

    /**
     * Dismisses the waiting dialog and the keyboard before launching home; finishAffinity then
     * closes this screen and the activities below it with the same affinity, so pressing back does
     * not return to login.
     */
    private void navigateToHome(Message msg) {
        getContainer().dismissWaitingDialog();
        ActivityHelper.hideSoftInput(getContainer());
        FrameworkUI.startActivity(getContainer());
        getContainer().finishAffinity();
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        loginManager = null;
    }

    private static void clearLoginStatus(Message msg) {
        if (msg.arg1 == 0) {
            LoginManager2.removeServerInfo(4);
        }
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40020009, this::navigateToHome)
                // 需要手动清除服务器时效性数据
                .bind(40020001, ConfirmVerifyCodePresenter::clearLoginStatus)
                .getBindings();
    }

    public void requestVerifyCode(String account, String newPassword) {
        Dispatcher.delayRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onRelease sets loginManager to null, so if the presenter is released during the
                // 500 delay the call is skipped instead of running on a dropped proxy.
                if (loginManager != null) {
                    loginManager.authAccount(account, "", 4, newPassword);
                }
            }
        }, 500);
    }
}
