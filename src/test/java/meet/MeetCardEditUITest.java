package meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.account2.LoginManager2;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import meet.cardedit.expectcard.MeetExpectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class MeetCardEditUITest {

    @Test
    public void editorOpensOnTheExpectCardBesideTheRoomCardAndCloses() {
        AppTest.login("t6-meet@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MeetCardEditUI.Companion.start(host, null, 0);
        MeetCardEditUI screen = Robolectric.buildActivity(MeetCardEditUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        screen.findViewById(R.id.closeIv).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Publishes a text from the expect card, as a tap on its publish button does; true when the
     * editor says it was published. With the switch off, the editor asks to turn it on first and
     * the answer is yes.
     */
    public static boolean publish(String text) throws Exception {
        // A sign-in still under way would make the editor refuse for want of a connection.
        assertTrue(AppTest.waitUntil(() -> MasterManager.isUserOnline() && !LoginManager2.isLoginLocked(), 20000));
        Activity editor = AppTest.open(a -> MeetCardEditUI.Companion.start(a, null, 0));
        MeetExpectFragment card = null;
        for (Fragment f : ((FragmentActivity) editor).getSupportFragmentManager().getFragments()) {
            card = f instanceof MeetExpectFragment ? (MeetExpectFragment) f : card;
        }
        ((EditText) card.getView().findViewById(R.id.editView)).setText(text);
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        card.getView().findViewById(R.id.publishTv).performClick();
        String done = editor.getString(R.string.vst_string_meet_msg_pub_success);
        AppTest.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() != before, 15000);
        if (ShadowDialog.getLatestDialog() != before) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        }
        AppTest.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 15000);
        return done.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchTurnedOnForAPublishStaysOn() throws Exception {
        AppTest.login("t6-meet-switch@x.com", "pw123456");
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(publish("anyone for chess?"));
        // The switch was off: the editor asked to turn it on.
        assertTrue(ShadowDialog.getLatestDialog() != before);
        Dialog asked = ShadowDialog.getLatestDialog();
        // Kept on: the next publish goes without asking.
        assertTrue(publish("or for go?"));
        assertEquals(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void publishPastTheFreeOnesWithoutCoinsIsRefused() throws Exception {
        AppTest.login("t6-meet-coins@x.com", "pw123456");
        for (int i = 1; i <= 3; i++) {
            assertTrue("free publish " + i, publish("free one " + i));
        }
        // The fourth costs coins, and this account has none.
        assertFalse(publish("one more"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.vst_string_meet_gold_leak_tips),
                ShadowToast.getTextOfLatestToast());
    }
}
