/*
 * Walks the user through one audio mode case chosen in the controller, whose test is already
 * running with the speaker off. Each right-button press advances mStep: steps 1 and 2 toggle the
 * speaker and relabel the screen, and step 3 stops the test and swaps the bottom layouts. The left
 * button asks for a reason and records it as a code with text. Save makes the case's raw config
 * the local mode, records success and closes the screen. Leaving through the header button, the
 * back key or the reason dialog stops the test and reloads through AudioModeManager.loadConfig, so
 * an unsaved case does not stay loaded.
 */
package common.audio.mode;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

public class AudioModeTestUI extends BaseActivity implements View.OnClickListener {
    /**
     * Tracks the controller's speaker state, which startTest leaves off.
     */
    private boolean mSpeakerOn;
    /**
     * 0 at the start, 1 speaker on, 2 speaker off, 3 finished.
     */
    private int mStep;
    private String[] mChoices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_audio_mode_test);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(AudioModeController.getInstance().getCaseName(this, AudioModeController.getInstance().getCaseIndex()) + getString(R.string.audio_mode_test_step1));

        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.right_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        mSpeakerOn = false;
        mStep = 0;
        mChoices = new String[]{
                getString(R.string.audio_mode_reason_1),
                getString(R.string.audio_mode_reason_2),
                getString(R.string.audio_mode_reason_3),
                getString(R.string.audio_mode_reason_4),
                getString(R.string.audio_mode_reason_5),
                getString(R.string.audio_mode_reason_6)
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            DialogUtil.showSelectDialog(this, getString(R.string.audio_mode_submit_result_please_select), mChoices, -1, (dialog, which) -> {
                // Code 0 only when the chosen text equals the reason_0 string, and 1 otherwise.
                int feed = getString(R.string.audio_mode_reason_0).equals(mChoices[which]) ? 0 : 1;
                // The text pairs the current title, which names the case and the step, with the
                // chosen reason.
                String data = String.format(getString(R.string.audio_mode_feedback_fmt), getHeader().getTitleView().getText(), mChoices[which]);
                AudioModeController.getInstance().recordResult(feed, data);
                stop();
                dialog.dismiss();
            }, getString(R.string.common_cancel));

        } else if (id == R.id.right_btn) {
            mStep++;
            // Toggling from off gives speaker on at step 1 and speaker off at step 2.
            if (mStep < 3) {
                mSpeakerOn ^= true;
                AudioModeController.getInstance().setSpeakerOn(mSpeakerOn);
            } else {
                // Steps past 3 call stopTest again, which does nothing once configured is false,
                // and switchView ignores those steps.
                AudioModeController.getInstance().stopTest(this);
            }
            switchView(mStep);
        } else if (id == R.id.save_btn) {
            Dispatcher.runOnNewThread(() -> {
                // Done on a new thread because applyRawConfig reads a raw resource into the shared
                // adapter; the UI work is posted back.
                AudioModeManager.applyRawConfig(this, AudioModeController.getInstance().getCaseIndex());
                AudioModeController.getInstance().stopTest(this);
                // Saving counts as success and is recorded with the same reason_0 text that the
                // dialog treats as code 0.
                AudioModeController.getInstance().recordResult(0, getString(R.string.audio_mode_reason_0));
                runOnUiThread(() -> {
                    MessageProxy.sendEmptyMessage(40000015);
                    showToast(R.string.audio_mode_save_success);
                    finish();
                });
            });

        }
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // stop finishes the activity, and super still receives the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            stop();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void stop() {
        AudioModeController.getInstance().stopTest(this);
        // Replaces the case config the test loaded with whatever loadConfig selects.
        AudioModeManager.loadConfig();
        finish();
    }

    private void switchView(int step) {
        // Steps other than 1 to 3 leave the screen unchanged.
        if (step == 1) {
            ((ImageView) findViewById(R.id.center_icon)).setImageResource(R.drawable.audio_mode_speakeron);
            ((TextView) findViewById(R.id.center_tip)).setText(R.string.audio_mode_speakeron_state);
            ((TextView) findViewById(R.id.center_guide)).setText(R.string.audio_mode_center_guide_2);
            getHeader().getTitleView().setText(AudioModeController.getInstance().getCaseName(this, AudioModeController.getInstance().getCaseIndex()) + getString(R.string.audio_mode_test_step2));
        } else if (step == 2) {
            ((ImageView) findViewById(R.id.center_icon)).setImageResource(R.drawable.audio_mode_speakeroff);
            ((TextView) findViewById(R.id.center_tip)).setText(R.string.audio_mode_speakeroff_state);
            ((TextView) findViewById(R.id.center_guide)).setText(R.string.audio_mode_center_guide_1);
            getHeader().getTitleView().setText(AudioModeController.getInstance().getCaseName(this, AudioModeController.getInstance().getCaseIndex()) + getString(R.string.audio_mode_test_step3));
        } else if (step == 3) {
            ((ImageView) findViewById(R.id.center_icon)).setImageResource(R.drawable.audio_mode_success);
            ((TextView) findViewById(R.id.center_tip)).setText(R.string.audio_mode_success_state);
            findViewById(R.id.center_guide).setVisibility(View.INVISIBLE);
            // In the finished state the first bottom layout is removed and the second one is
            // shown.
            findViewById(R.id.layout_bottom_1).setVisibility(View.GONE);
            findViewById(R.id.layout_bottom_2).setVisibility(View.VISIBLE);
            getHeader().getTitleView().setText(AudioModeController.getInstance().getCaseName(this, AudioModeController.getInstance().getCaseIndex()) + getString(R.string.audio_mode_test_step4));
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
