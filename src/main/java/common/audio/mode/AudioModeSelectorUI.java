/*
 * Lets the user pick one of five audio mode cases to try, or restore the defaults. onInitData
 * resets the shared controller, so each visit starts with a new adapter and no recorded results.
 * Tapping a case sets the controller's case index and plays it, which opens the test screen.
 * Leaving the screen stops any running test and uploads results if any were recorded.
 */
package common.audio.mode;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

public class AudioModeSelectorUI extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.no_case) {
            return;
        } else if (id == R.id.restore_default_id) {
            // Runs off the UI thread because resetToDefault reloads the config from storage; the
            // toast is posted back to the UI thread.
            Dispatcher.runOnNewThread(() -> {
                AudioModeManager.resetToDefault();
                AudioModeController.getInstance().stopTest(this);
                MessageProxy.sendEmptyMessage(40000015);
                runOnUiThread(() -> showToast(R.string.audio_mode_restore_success));
            });
            return;
        } else if (id == R.id.layout_case1) {
            AudioModeController.getInstance().setCaseIndex(1);
        } else if (id == R.id.layout_case2) {
            AudioModeController.getInstance().setCaseIndex(2);
        } else if (id == R.id.layout_case3) {
            AudioModeController.getInstance().setCaseIndex(3);
        } else if (id == R.id.layout_case4) {
            AudioModeController.getInstance().setCaseIndex(4);
        } else if (id == R.id.layout_case5) {
            AudioModeController.getInstance().setCaseIndex(5);
        }
        // Reached for every case layout, since the restore and no-case buttons return before this
        // line.
        AudioModeController.getInstance().playCase(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_audio_mode_selector);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping does not depend on results, so it runs even when uploadIfChanged sends nothing.
        AudioModeController.getInstance().stopTest(this);
        AudioModeController.getInstance().uploadIfChanged(this);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(getString(R.string.audio_mode_title));

        findViewById(R.id.layout_case1).setOnClickListener(this);
        findViewById(R.id.layout_case2).setOnClickListener(this);
        findViewById(R.id.layout_case3).setOnClickListener(this);
        findViewById(R.id.layout_case4).setOnClickListener(this);
        findViewById(R.id.layout_case5).setOnClickListener(this);
        findViewById(R.id.no_case).setOnClickListener(this);
        findViewById(R.id.restore_default_id).setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        // Creates the adapter before any click can call playCase.
        AudioModeController.getInstance().reset(this);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
