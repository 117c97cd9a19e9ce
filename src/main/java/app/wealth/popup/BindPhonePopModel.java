/*
 * Shows a non-floating pop with one button that starts phone binding. The button sets the login
 * flag, closes this pop (showing the next queued pop or finishing the pop activity) and then posts
 * a message.
 */
package app.wealth.popup;

import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.account2.LoginManager2;

/**
 * 绑定手机号
 */
public class BindPhonePopModel extends TaskPopBaseModel {


    private void onBindClicked(View v) {
        LoginManager2.setLoginFlag(true);
        closePop();
        MessageProxy.sendMessage(40010012);
    }

    @Override
    protected int getPriority() {
        // This is the lowest priority among the pop models here, so it sorts after every other
        // one.
        return 1;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pop_task_bind_phone;
    }

    @Override
    protected boolean bindViewData(ViewGroup contentView) {
        contentView.findViewById(R.id.btn_bind_phone).setOnClickListener(this::onBindClicked);
        return true;
    }

    @Override
    protected boolean isFloating() {
        return false;
    }
}
