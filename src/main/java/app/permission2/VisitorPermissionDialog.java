/*
 * Shows a dimmed dialog that lists the privileges for the given user level and offers one button
 * to buy coins. The privilege list built from the level is handed, together with the layout's
 * container view, to a privilege view. The button opens the coin purchase screen and then
 * dismisses the dialog.
 */
package app.permission2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

import app.privilege.VisitorPrivilegeBuilder;

import app.privilege.VisitorPrivilegeView;

import shop.BuyCoinActUI;

/**
 * 功能：访客权限弹窗
 */
public class VisitorPermissionDialog extends YWBaseDialog {
    public VisitorPermissionDialog(Context context, int user_level) {
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.dialog_visitor_permission);

        LinearLayout layout = findViewById(cn.velmeria.lmkit.R.id.container);
        Button bt = findViewById(R.id.bt);
        bt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                BuyCoinActUI.startActivity(getContext());
                dismiss();
            }
        });

        new VisitorPrivilegeView(context, layout, VisitorPrivilegeBuilder.buildVisitorPrivileges(context, user_level));
    }
}
