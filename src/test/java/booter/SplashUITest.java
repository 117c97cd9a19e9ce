/*
 * Checks that with no one signed in, the splash screen, launched with the main action and launcher
 * category, moves to the guide screen and finishes itself.
 */
package booter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import login.GuideUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class SplashUITest {

    @Test
    public void freshInstallMovesToTheGuide() {
        AppTest.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashUI splash = Robolectric.buildActivity(SplashUI.class, launch).setup().get();

        // Waits up to 15000 ms for the next started activity; null would mean the splash never
        // moved on.
        Intent next = AppTest.nextStarted(splash, 15000);
        assertNotNull("SplashUI moved on", next);
        assertEquals(GuideUI.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
