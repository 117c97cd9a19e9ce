package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import app.account2.LoginManager2;
import app.model7.SessionInfo;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ui.BaseListAdapter;
import home.FrameworkUI;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/**
 * Switching between two recent logins. Its own class (own JVM): a sign-in started while another is
 * still running is dropped by LoginManager2 (the login lock is held), so each sign-in is waited for
 * until it has finished (online, lock released, saved as the first recent login).
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountUITest {

    @Test
    public void listsRecentLoginsAndSwitchesToTheOneClicked() {
        int me = AppTest.login("h4-switch@example.com", "secret123");
        assertTrue("first sign-in finished", AppTest.waitUntil(() -> AppTest.signedIn(me), 15000));
        AppTest.signInAnother("h4-switch-2@example.com", "secret456");

        Activity host = Robolectric.buildActivity(LoginDialogUI.class).setup().get();
        SwitchAccountUI.startActivity(host);
        SwitchAccountUI ui = Robolectric.buildActivity(SwitchAccountUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = ui.findViewById(R.id.account_list_view);
        List<?> rows = ((BaseListAdapter<?>) list.getAdapter()).getItems();
        assertEquals(2, rows.size());
        // The signed-in account first, then the earlier one, which is clicked.
        assertEquals(MasterManager.getMasterId(), ((SessionInfo) rows.get(0)).getUserId());
        assertEquals(me, ((SessionInfo) rows.get(1)).getUserId());
        int second = MasterManager.getMasterId();
        list.performItemClick(null, 1, 1);

        // The switch signs the earlier account in again; its login result opens the main screen.
        Intent main = AppTest.nextStarted(ui, 20000);
        assertNotNull("main screen opened", main);
        assertEquals(FrameworkUI.class.getName(), main.getComponent().getClassName());
        assertTrue(ui.isFinishing());
        assertEquals(ui.getString(R.string.vst_string_login_account_switch_success), ShadowToast.getTextOfLatestToast());
        assertTrue("switched back", AppTest.waitUntil(() -> AppTest.signedIn(me), 20000));
        assertNotEquals(second, MasterManager.getMasterId());
    }
}
