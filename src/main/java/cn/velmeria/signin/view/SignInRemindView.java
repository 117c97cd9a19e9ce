/*
 * Shows a checkbox for the sign-in reminder, ticked when SignInManager reports state 1, and passes
 * each change to SignInRequest.setAttendRemind as 1 or 0.
 */
package cn.velmeria.signin.view;

import request.SignInRequest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.manager.SignInManager;

public class SignInRemindView extends LinearLayout {

    public SignInRemindView(Context context) {
        this(context, null);
    }

    public SignInRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_sign_in_remind, this);
        initViews();
    }

    private void initViews() {
        CheckBox checkBox = findViewById(R.id.setting_sign_in_checkbox);
        checkBox.setChecked(SignInManager.getSignInRemindState() == 1);
        // The listener is attached after setChecked, so setting the initial state sends no
        // request.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SignInRequest.setAttendRemind(isChecked ? 1 : 0);
        });
    }
}
