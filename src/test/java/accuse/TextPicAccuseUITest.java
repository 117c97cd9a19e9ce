/*
 * Checks that a signed-in user who taps submit on the text-and-picture report screen with no
 * picture attached gets the please-upload-a-picture toast, and that the screen stays open.
 */
package accuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TextPicAccuseUITest {

    @Test
    public void submittingWithoutAPictureAsksForOneAndStays() {
        AppTest.login("t6-accuse@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextPicAccuseUI.Companion.startActivity(host, 100123);
        // The screen is built from the intent that the start helper asked the host to launch, so
        // it carries whatever extras the helper puts in for the id 100123.
        TextPicAccuseUI screen = Robolectric.buildActivity(TextPicAccuseUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.btnSubmitAccuse).performClick();
        AppTest.idle(200);
        assertEquals(screen.getString(R.string.vst_string_please_upload_pic), ShadowToast.getTextOfLatestToast());
        // Not finishing is the sign that the submit stopped at the picture check.
        assertFalse(screen.isFinishing());
    }
}
