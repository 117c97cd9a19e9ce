/*
 * Checks two display types of MyAVGUi, each closed by a tap. Type 3 shows the fly view; type 1
 * uses the mounts layer. Both tests start the screen for ornament id 7 through its start helper
 * from a host activity.
 */
package ornament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class MyAVGUiTest {

    /**
     * ornamentId and type go into the start helper's intent, which is then built into the screen,
     * so type decides which view the test can tap.
     */
    private MyAVGUi open(int ornamentId, int type) {
        AppTest.login("t6-ornament-avg@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyAVGUi.startActivity(host, ornamentId, type);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(MyAVGUi.class, intent).setup().get();
    }

    @Test
    public void flyOrnamentShowsAndATapCloses() {
        MyAVGUi screen = open(7, 3);
        View fly = screen.findViewById(R.id.ornament_fly_view);
        assertEquals(View.VISIBLE, fly.getVisibility());
        // Checking that the screen is not finishing before the tap shows that the close comes from
        // the click and not from setup.
        assertFalse(screen.isFinishing());
        fly.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mountOrnamentPlaysAndATapOnTheLayerCloses() {
        MyAVGUi screen = open(7, 1);
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.mountsAnimViewLayer).performClick();
        assertTrue(screen.isFinishing());
    }
}
