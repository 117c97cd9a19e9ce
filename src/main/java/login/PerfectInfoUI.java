/*
 * Hosts the profile-completion screen and hands its work to PerfectInfoPresenter: results from
 * onActivityResult are forwarded to the presenter, and message bindings come from groupHandles
 * rather than from the builder. startActivity returns without doing anything on a null context and
 * passes the gender under TYPE_GENDER. A back key press is logged with trace id 170 before normal
 * key handling.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.UIActivity;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import analytics.LogHelper2;

import java.util.List;

import app.login.PerfectInfoPresenter;

public class PerfectInfoUI extends UIActivity<PerfectInfoPresenter> {

    public static final String TYPE_GENDER = "type_gender";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResultPick(requestCode, resultCode, data);
    }

    @Override
    protected PerfectInfoPresenter providePresenter() {
        return new PerfectInfoPresenter(this);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return groupHandles();
    }

    public static void startActivity(Context context, int gender) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PerfectInfoUI.class);
        intent.putExtra(TYPE_GENDER, gender);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_perfect_info_new);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press (ACTION_DOWN) of the back key is logged, and the event is still passed to
        // the superclass either way.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            LogHelper2.logTraceTempDefault(170);
        }
        return super.onKeyDown(keyCode, event);
    }
}
