package profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

/**
 * Dialog-style screen telling that the password was wrong or was tried too often; its one button
 * closes it.
 */
public class PasswordIncorrectDialogUI extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PasswordIncorrectDialogUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_password_error);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        findViewById(R.id.common_know).setOnClickListener(v -> finish());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
