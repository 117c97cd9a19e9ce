/*
 * Opens the delivery notice screen and keeps RoomUIManager's pending-alert flag set from onCreate
 * until onDestroy. The header gets an icon on the left, a text title and no right button, and
 * pressing the left icon finishes the activity. The presenter comes from providePresenter. The
 * message builder is returned without any bindings added here.
 */
package chatroom.core;

import app.chatroom.RoomUIManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.UIActivity;
import common.ui.HeaderButtonType;
import common.ui.ObjectCallback;

import app.chatroom.presenter.DeliveryPresenter;

import java.util.List;

import common.ui.MessageBindingBuilder;

/**
 * 通知界面
 */

public class DeliveryUI extends UIActivity<DeliveryPresenter> {
    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DeliveryUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_delivery);
        RoomUIManager.setHasPendingAlert(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RoomUIManager.setHasPendingAlert(false);
    }

    @Override
    public void onHeaderLeftButtonClick(View headerLeftButton) {
        super.onHeaderLeftButtonClick(headerLeftButton);
        finish();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(getString(R.string.chat_room_delivery_title));
    }

    @Override
    protected DeliveryPresenter providePresenter() {
        return new DeliveryPresenter(this);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return builder
                .getBindings();
    }
}
