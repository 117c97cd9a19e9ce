/*
 * Device settings screen: an audio-mode summary, a proximity-sensor toggle, an SCO toggle shown
 * only on Android 12 and later, and rows that open the audio-mode selector and the video settings.
 * Each checkbox change is written straight to SettingsStore. onResume re-reads the audio and video
 * mode summaries so choices made on the opened screens show on return.
 */
package setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.settings.AppSettings;
import app.settings.CacheSettings;
import app.settings.SettingsStore;

import cn.velmeria.pengpeng.R;

import common.audio.mode.AudioModeController;
import common.audio.mode.AudioModeSelectorUI;
import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

public class DevicesSettingUI extends BaseActivity {

    /**
     * Reflects SettingsStore's proximity-sensor flag.
     */
    private CheckBox mProximityCheckBox;

    @Override
    protected boolean handleMessage(Message msg) {

        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ui_devices_setting);
    }

    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT,
                HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.setting_devices);

        // Also refreshed in onResume, which runs after this.
        TextView tv = (TextView) findViewById(R.id.audio_mode_tips);
        tv.setText(AudioModeController
                .getInstance().getCaseName(this, CacheSettings.getLocalAudioMode()));

        mProximityCheckBox = (CheckBox) findViewById(R.id.sensor_setting_enable_proximity_sensor_checkbox);
        mProximityCheckBox.setChecked(SettingsStore
                .isEnableProximitySensor());
        // The listener is attached after setChecked, so loading the stored value does not write it
        // back.
        mProximityCheckBox
                .setOnCheckedChangeListener((buttonView, isChecked) -> {
                    SettingsStore
                            .setEnableProximitySensor(isChecked);
                });

        // Build.VERSION_CODES.S is API 31; below it the SCO row is hidden and its checkbox is
        // never bound.
        ViewGroup rlScoContainer = findViewById(R.id.rlScoContainer);
        // 仅Android 12及以上才有该设置
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            rlScoContainer.setVisibility(View.GONE);
        } else {
            rlScoContainer.setVisibility(View.VISIBLE);
            CheckBox cbSco = findViewById(R.id.cb_sco);
            // Same order as above: stored value first, listener second.
            cbSco.setChecked(SettingsStore
                    .isKeySco());
            cbSco.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SettingsStore.setKeySco(isChecked);
            });
        }

        findViewById(R.id.layout_audio_mode).
                setOnClickListener(v -> startActivity(new Intent(getContext(), AudioModeSelectorUI.class)));

        findViewById(R.id.layout_video_mode).
                setOnClickListener(v -> VideoSettingUI.startActivity(getContext()));

    }

    @Override
    protected void onResume() {
        super.onResume();
        TextView tv = (TextView) findViewById(R.id.audio_mode_tips);
        tv.setText(AudioModeController
                .getInstance().getCaseName(this, CacheSettings.getLocalAudioMode()));
        AudioModeController.getInstance().reset(this);

        String[] mode = getResources().getStringArray(R.array.video_modes);
        // The stored mode is used directly as an index into the video_modes array, so it must lie
        // inside that array; 0 picks the first entry.
        String modeText = mode[AppSettings.getVideoOrientationMode()];
        TextView videoModeTips = (TextView) findViewById(R.id.video_mode_tips);
        videoModeTips.setText(modeText);
    }

}
