/*
 * Opens MeetCardEditUI through its companion start helper and builds it from the intent the host
 * started. It checks that the pager has two pages and starts on page 0, and that the close icon
 * finishes the screen.
 */
package meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class MeetCardEditUITest {

    @Test
    public void editorOpensOnTheExpectCardBesideTheRoomCardAndCloses() {
        AppTest.login("t6-meet@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // null and 0 are passed as given; with them the editor is checked to open on the first of
        // the two pages.
        MeetCardEditUI.Companion.start(host, null, 0);
        MeetCardEditUI screen = Robolectric.buildActivity(MeetCardEditUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        screen.findViewById(R.id.closeIv).performClick();
        assertTrue(screen.isFinishing());
    }
}
