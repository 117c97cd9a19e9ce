/*
 * Debug activity for the network request screen. onCreate sets the layout. onInitView sets the
 * title, labels the right header button with the clear-buffer text and binds the ListView. A click
 * on that right button disables the button.
 */
package common.debug.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

/**
 * 网络请求信息界面
 */
public class AppNetworkLogger extends BaseActivity {

    private ListView mContentView;

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_network_logger);
    }

    @Override
    protected void onInitView() {
        // The right header slot is TEXT so that it can carry the clear-buffer label set below.
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getTitleView().setText(R.string.debug_app_network_logger);
        getHeader().getRightTextButton().setText(R.string.debug_clear_buffer_logger);
        mContentView = (ListView) findViewById(R.id.network_content_view);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // Only the button's enabled state changes here; nothing in this class re-enables it
        // afterwards.
        getHeader().getRightTextButton().setEnabled(false);
    }
}
