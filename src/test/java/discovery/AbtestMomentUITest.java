/*
 * Opens the moments screen of the moment test group through its Kotlin companion start helper and
 * checks its content and back button. After signing in, it asks for tab 3 and expects three
 * things: the moment fragment hosted in ab_moment_root, its pager on that tab, and a visible back
 * icon that finishes the screen when clicked.
 */
package discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;
import discovery.ui.AbtestMomentUI;
import moment.ui.MomentNewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** The moments screen of the moment test group: the moment tabs with a way back. */
@RunWith(RobolectricTestRunner.class)
public class AbtestMomentUITest {

    @Before
    public void setUp() {
        // Unlike the other test classes, the login result is not asserted here.
        AppTest.login("h6-abtest@example.com", "secret123");
    }

    @Test
    public void opensTheAskedMomentTabWithABackButtonThatCloses() throws Exception {
        // as the task list opens it
        AbtestMomentUI ui = (AbtestMomentUI) AppTest.open(h -> AbtestMomentUI.Companion.start(h, 3));
        Fragment moments = ui.getSupportFragmentManager().findFragmentById(R.id.ab_moment_root);
        assertTrue(moments instanceof MomentNewFragment);
        // The 3 passed to start is the pager index the screen opens on.
        assertEquals(3, ((ViewPager) ui.findViewById(R.id.moment_viewpager)).getCurrentItem());
        View back = ui.findViewById(R.id.moment_back_icon);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(ui.isFinishing());
    }
}
