/*
 * Lets the user set a password, reusing the EditPasswordUI screen with a title and failure toast
 * taken from intent extras. onSubmit shows a waiting dialog and sends an MD5 hash of the password.
 * handleMessage then receives message 40010008, which onInitData registers for, and either reports
 * failure or clears the need-to-set-password flag and closes the screen.
 */
package profile;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.MD5Util;
import cn.velmeria.pengpeng.R;

import common.ui.HeaderButtonType;

import app.log.Log2;

import app.protocol.AccountRequests;

import app.account2.LoginManager2;

import app.toast.ToastUtil;

import app.settings.SettingsStore;

public class SetPasswordUI extends EditPasswordUI {

    public String mTitle; // 标题
    /**
     * Defaults to the generic failure string and is replaced in onPreInitView when the intent
     * supplies "key_id".
     */
    public int mFailedToastRes = R.string.vst_string_reg_find_pwd_failed;

    public static void startActivity(Context context, String title, int idRes) {
        Intent intent = new Intent(context, SetPasswordUI.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_id", idRes);
        context.startActivity(intent);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        mTitle = getIntent().getStringExtra("key_title");
        // Falls back to the same default when "key_id" is missing.
        mFailedToastRes = getIntent().getIntExtra("key_id", R.string.vst_string_reg_find_pwd_failed);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Without this registration, handleMessage would never receive the result.
        registerMessages(40010008);
    }

    @Override
    protected void onInitHeader() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getTitleView().setText(mTitle);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40010008: {
                int result = msg.arg1;
                Log2.debug("recv REG_SET_PASSWORD_RESULT, result:" + result);
                // A non-zero arg1 keeps the screen open with the dialog dismissed; zero clears the
                // SettingsStore flag and finishes. The success toast only appears when
                // LoginManager2.isLoginFlag() is true.
                if (result != 0) { // 设置密码失败
                    dismissWaitingDialog();
                    showToast(mFailedToastRes);
                } else {
                    if (LoginManager2.isLoginFlag()) {
                        ToastUtil.showToastRes(R.string.profile_bind_mobile_success);
                    }
                    SettingsStore.setNeedSetPwd(false);
                    finish();
                }
                return true;
            }
        }
        // Any other message is left to the parent class.
        return super.handleMessage(msg);
    }

    /**
     * The waiting dialog is given 15 * 1000 = 15000 ms. Only the MD5 hash of the password is sent,
     * with an empty string as the second argument.
     */
    @Override
    public void onSubmit(String pwdText) {
        // 显示等待对话框
        showWaitingDialog(R.string.vst_string_setting_waiting,
                15 * 1000);
        // 发送设置密码请求
        AccountRequests.setPasswd(MasterManager.getMasterId(), "", MD5Util.getMD5(pwdText));
    }
}
