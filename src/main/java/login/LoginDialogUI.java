/*
 * Small login prompt: the login button opens GuideUI and the cancel button just closes.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

public class LoginDialogUI extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_login_dialog);
    }

    @Override
    protected void onInitView() {
        // This activity handles clicks for both buttons in onClick.
        findViewById(R.id.login_dialog_login_btn).setOnClickListener(this);
        findViewById(R.id.login_dialog_cancel_btn).setOnClickListener(this);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are handled here.
        return false;
    }

    @Override
    public void onClick(View v) {
        // On login, GuideUI is started before this screen finishes, then message 40000006 is sent
        // through MessageProxy; any other clicked view is ignored.
        int id = v.getId();
        if (id == R.id.login_dialog_login_btn) {
            GuideUI.startActivity(getContext());
            finish();
            MessageProxy.sendEmptyMessage(40000006);
        } else if (id == R.id.login_dialog_cancel_btn) {
            finish();
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginDialogUI.class);
        context.startActivity(intent);
    }
}
