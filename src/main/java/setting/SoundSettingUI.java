/*
 * Sound settings screen with one checkbox that mirrors SettingsStore's call-remind flag.
 * onInitView attaches the listener, onInitData loads the stored value into the box, and each
 * toggle writes the new state back.
 */
package setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.settings.SettingsStore;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

public class SoundSettingUI extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    private CheckBox mCallCheckBox;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the call checkbox is handled, and both branches store isChecked unchanged.
        if (buttonView.getId() == R.id.setting_call_checkbox) {
            if (isChecked) {
                SettingsStore.setCallRemind(true);
            } else {
                SettingsStore.setCallRemind(false);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_setting_sound);
    }

    @Override
    protected void onInitData() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.setting_sound);

        // The listener is already attached here. If the stored value differs from the box's
        // current state, this call fires onCheckedChanged and writes the same value back.
        mCallCheckBox.setChecked(SettingsStore.isCallRemind());
    }

    @Override
    protected void onInitView() {
        mCallCheckBox = findViewById(R.id.setting_call_checkbox);

        mCallCheckBox.setOnCheckedChangeListener(this);
    }


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SoundSettingUI.class));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
