/*
 * Activity showing room visitor privileges. onCreate sets the visitor-record layout, onInitView
 * finds the LinearLayout container, and onInitData sets the header and title and then builds a
 * VisitorPrivilegeView into that container, so it relies on onInitView having run first.
 */
package privilege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;

import app.privilege.VisitorPrivilegeBuilder;
import app.privilege.VisitorPrivilegeView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

public class RoomVisitorRecordUI extends BaseActivity {

    private LinearLayout mLayout;

    /**
     * Starts this screen with a plain explicit intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RoomVisitorRecordUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_visitor_record);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_privilege_room);

        // Differs from VisitorRecordUI only in this argument, 1 rather than 0, and in the title
        // string.
        new VisitorPrivilegeView(this, mLayout, VisitorPrivilegeBuilder.buildVisitorPrivileges(this, 1));
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        mLayout = $(R.id.lv_permission);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returning false leaves every message unhandled here.
        return false;
    }
}
