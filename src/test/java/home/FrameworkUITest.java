/*
 * Signs in, launches SplashUI with a launcher intent and waits for the screen it starts next. It
 * checks that this screen is FrameworkUI, then builds FrameworkUI from that same intent. Finally
 * it checks the screen is not finishing after the looper has run.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import booter.SplashUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** A signed-in user's start goes from SplashUI to the main screen, which stays open. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkUITest {

    @Test
    public void signedInStartOpensTheMainScreen() {
        AppTest.login("home@example.com", "secret1");
        SplashUI splash = Robolectric.buildActivity(SplashUI.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = AppTest.nextStarted(splash, 15000);
        assertNotNull("SplashUI moved on", next);
        assertEquals(FrameworkUI.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent hands FrameworkUI whatever extras SplashUI put on it.
        FrameworkUI main = Robolectric.buildActivity(FrameworkUI.class, next).setup().get();
        AppTest.idle(1000);
        assertFalse(main.isFinishing());
    }
}
