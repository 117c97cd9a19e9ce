/*
 * A singleton that runs a manual audio-mode test for one of six cases and collects a result for
 * each. playCase opens the raw config for the current caseIndex and hands it to startTest on a new
 * thread. startTest stops any running loop, loads the config into the adapter, opens
 * AudioModeTestUI and starts a CallRequest loop with the config's source, stream and sampling
 * rates. recordResult fills the slot for caseIndex in two parallel arrays, and uploadIfChanged
 * sends all six slots once at least one is filled. The adapter is only created in reset, so reset
 * must run before setSpeakerOn, playCase or stopTest.
 */
package common.audio.mode;

import android.content.Intent;

import app.api.AudioModeReporter;

import audio.AudioAdapter;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import request.CallRequest;

import java.io.IOException;
import java.io.InputStream;

public class AudioModeController {
    /**
     * Created lazily by getInstance, which uses double-checked locking.
     */
    private static AudioModeController instance;
    private AudioAdapter adapter;
    /**
     * Holds one slot per case index 0 to 5, where -1 means no result yet; uploadIfChanged treats
     * any other value as a change, and feedbacks holds the matching reason for each slot.
     */
    private int[] focusTokens = {-1, -1, -1, -1, -1, -1};
    private String[] feedbacks = {"", "", "", "", "", ""};
    /**
     * True only while a loop started by startTest is running, so that a later startTest or
     * stopTest knows to tear it down.
     */
    private boolean configured = false;
    /**
     * Picks both the raw config that playCase opens and the slot that recordResult writes, so it
     * must stay within 0 to 5.
     */
    private int caseIndex = 0;

    public static AudioModeController getInstance() {
        if (instance == null) {
            synchronized (AudioModeController.class) {
                if (instance == null) {
                    instance = new AudioModeController();
                }
            }
        }
        return instance;
    }

    public void reset(BaseActivity activity) {
        // Each reset builds a fresh adapter and then clears all six results, so results never
        // carry over into a new session.
        adapter = new AudioAdapter(activity.getApplicationContext(), 6);
        focusTokens[0] = focusTokens[1] = focusTokens[2] = focusTokens[3] = focusTokens[4] = focusTokens[5] = -1;
        feedbacks[0] = feedbacks[1] = feedbacks[2] = feedbacks[3] = feedbacks[4] = feedbacks[5] = "";
    }

    public void setSpeakerOn(boolean isOn) {
        if (isOn) {
            adapter.setRightMode("speakerOn");
        } else {
            adapter.setRightMode("speakerOff");
        }
        CallRequest.speakerOn(isOn);
    }

    /**
     * The stream is opened on the calling thread for the current caseIndex and closed on the
     * worker thread by try-with-resources; an IOException from closing it is dropped.
     */
    public void playCase(BaseActivity activity) {
        InputStream in = AudioModeManager.AudioModeResources.openRawConfig(activity, caseIndex);
        Dispatcher.runOnNewThread(() -> {
            try (InputStream stream = in) {
                startTest(stream, activity);
            } catch (IOException ignored) {
            }
        });
    }

    /**
     * Synchronized together with stopTest, so a teardown and a new start never interleave on the
     * adapter or the loop.
     */
    private synchronized void startTest(InputStream in, BaseActivity activity) {
        if (configured) {
            CallRequest.stopLoop();
            adapter.setRightMode("reset");
            configured = false;
        }

        if (adapter.loadConfig(in)) {
            activity.startActivity(new Intent(activity, AudioModeTestUI.class));
            // The mode steps run in order around the loop start: processIncall before it, then
            // afterVoice and speakerOff after it, so every test begins with the speaker off.
            adapter.setRightMode("processIncall");
            CallRequest.startLoop(adapter.getConfig().getRecordSourceType(), adapter.getConfig().getStreamType(), adapter.getConfig().getSamplingRates());
            adapter.setRightMode("afterVoice");
            adapter.setRightMode("speakerOff");
            CallRequest.speakerOn(false);
            configured = true;
        } else {
            // On a failed load configured stays false, so a later stopTest does nothing.
            activity.showToast(R.string.audio_mode_set_failed);
        }
    }

    public synchronized void stopTest(BaseActivity activity) {
        if (configured) {
            CallRequest.stopLoop();
            adapter.setRightMode("reset");
            configured = false;
        }
    }

    /**
     * Returns early while all six tokens are still -1 or the network is down. For example, with
     * only case 3 recorded the array is {-1,-1,-1,x,-1,-1}, so changed is true and the upload runs
     * on the HTTP thread.
     */
    public void uploadIfChanged(BaseActivity activity) {
        boolean changed = false;
        for (int i = 0; i < focusTokens.length; ++i) {
            if (focusTokens[i] != -1) {
                changed = true;
                break;
            }
        }
        if (!changed) {
            return;
        }
        if (!NetworkHelper.isAvailable(activity)) {
            return;
        }
        Dispatcher.runOnHttpThread(this::uploadResults);
    }

    public void recordResult(int feedback, String reason) {
        // A second result for the same case overwrites the first.
        focusTokens[caseIndex] = feedback;
        feedbacks[caseIndex] = reason;
    }

    private void uploadResults() {
        // All six pairs are sent in index order, and cases never recorded go out as -1 and "".
        AudioModeReporter.reportAudioModeResult(
                focusTokens[0],
                feedbacks[0],
                focusTokens[1],
                feedbacks[1],
                focusTokens[2],
                feedbacks[2],
                focusTokens[3],
                feedbacks[3],
                focusTokens[4],
                feedbacks[4],
                focusTokens[5],
                feedbacks[5]);
    }

    public String getCaseName(BaseActivity activity, int index) {
        // Indexes 1 to 5 each get their own string; index 0 and any other value keep this default.
        String name = activity.getString(R.string.audio_mode_case_default);
        switch (index) {
            case 5:
                name = activity.getString(R.string.audio_mode_case_5);
                break;
            case 4:
                name = activity.getString(R.string.audio_mode_case_4);
                break;
            case 3:
                name = activity.getString(R.string.audio_mode_case_3);
                break;
            case 2:
                name = activity.getString(R.string.audio_mode_case_2);
                break;
            case 1:
                name = activity.getString(R.string.audio_mode_case_1);
                break;
        }
        return name;
    }

    public int getCaseIndex() {
        return caseIndex;
    }

    public void setCaseIndex(int caseIndex) {
        this.caseIndex = caseIndex;
    }
}
