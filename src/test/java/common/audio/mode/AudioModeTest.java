/*
 * Tests the audio mode picker and the step-by-step test screen it opens. A helper builds the
 * picker, taps one case row, checks that the next started screen is the test screen, and builds it
 * from that intent. Tests then tap through the steps and check the tip text, or use the picker's
 * restore button and wait for its toast. Every test runs signed in.
 */
package common.audio.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/** The audio mode picker (opened from the device settings) and its test flow. */
@RunWith(RobolectricTestRunner.class)
public class AudioModeTest {

    @Before
    public void signIn() {
        // Login must return a positive value, or the test stops here.
        assertTrue(AppTest.login("t3.audio@example.com", "secret12") > 0);
    }

    /**
     * rowId picks the case. The intent started by that row is what carries the case into the test
     * screen.
     */
    private AudioModeTestUI pickCase(int rowId) {
        AudioModeSelectorUI selector = Robolectric.buildActivity(AudioModeSelectorUI.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioModeSelectorUI.class)).setup().get();
        selector.findViewById(rowId).performClick();
        Intent next = AppTest.nextStarted(selector, 10000);
        assertNotNull("the case's test screen opens", next);
        assertEquals(AudioModeTestUI.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AudioModeTestUI.class, next).setup().get();
    }

    @Test
    public void caseRunsThroughItsStepsAndSaves() {
        AudioModeTestUI test = pickCase(R.id.layout_case2);
        // Tapping layout_case2 must have set the controller's case index to 2 by the time the test
        // screen is up.
        assertEquals(2, AudioModeController.getInstance().getCaseIndex());
        // Three taps on the right button walk case 2 through its steps. After the last one, the
        // center tip shows the success state and the second bottom bar is visible.
        for (int i = 0; i < 3; i++) {
            test.findViewById(R.id.right_btn).performClick();
        }
        assertEquals(test.getString(R.string.audio_mode_success_state),
                ((TextView) test.findViewById(R.id.center_tip)).getText().toString());
        assertEquals(View.VISIBLE, test.findViewById(R.id.layout_bottom_2).getVisibility());

        // The save finishes the screen later, so the test waits before reading the latest toast.
        test.findViewById(R.id.save_btn).performClick();
        assertTrue(AppTest.waitUntil(test::isFinishing, 10000));
        assertEquals(test.getString(R.string.audio_mode_save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstRightTapTurnsTheSpeakerOn() {
        AudioModeTestUI test = pickCase(R.id.layout_case1);
        // For case 1, one tap is enough to reach the speaker-on state in the center tip.
        test.findViewById(R.id.right_btn).performClick();
        assertEquals(test.getString(R.string.audio_mode_speakeron_state),
                ((TextView) test.findViewById(R.id.center_tip)).getText().toString());
    }

    @Test
    public void restoreDefaultConfirms() {
        // Built without an explicit intent, unlike pickCase, since restoring needs no case.
        AudioModeSelectorUI selector = Robolectric.buildActivity(AudioModeSelectorUI.class).setup().get();
        selector.findViewById(R.id.restore_default_id).performClick();
        String ok = selector.getString(R.string.audio_mode_restore_success);
        assertTrue(AppTest.waitUntil(() -> ok.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
