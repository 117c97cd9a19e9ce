/*
 * Opens the report and avatar screens through their start helpers and checks how each one closes.
 * The opened helper captures the intent a helper fires from a throwaway caller, and the test
 * builds the screen from that intent. The report tests cover a submit that waits for the server's
 * reply and a bare intent that closes at once. The avatar test waits for the loading spinner to
 * hide, then taps the avatar to close the screen.
 */
package common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.model7.ParamBuilder;
import cn.velmeria.pengpeng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class AvatarAndReportTest {

    /**
     * The signed-in user's id, used both as the reported user and as the avatar's owner.
     */
    private int me;

    @Before
    public void signIn() {
        me = AppTest.login("t3.report@example.com", "secret12");
        assertTrue(me > 0);
    }

    /**
     * Runs opener against a fresh activity and returns the intent it started, or null if it
     * started none.
     */
    private static Intent opened(java.util.function.Consumer<Activity> opener) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(caller);
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void reportOfARoomUserIsSentAndCloses() {
        // The builder's page-index slot carries the signed-in user's id; the other values are
        // fixed inputs.
        ParamBuilder info = new ParamBuilder(0).withTimestamp(77).withTitle("room").withPageSize(0).withPageIndex(me);
        ReportUI ui = Robolectric.buildActivity(ReportUI.class, opened(c -> ReportUI.startActivity(c, info))).setup().get();
        ui.findViewById(R.id.submit).performClick();

        // The screen closes only after the submit's reply arrives, so finishing is polled for up
        // to fifteen seconds; the toast then shows the success text.
        assertTrue("closed on the server's OK", AppTest.waitUntil(ui::isFinishing, 15000));
        assertEquals(ui.getString(R.string.vst_string_accuse_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportWithoutDataCloses() {
        ReportUI ui = Robolectric.buildActivity(ReportUI.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ReportUI.class)).create().get();
        assertTrue(ui.isFinishing());
    }

    @Test
    public void avatarLoadsAndTapShrinksItClosed() {
        Intent intent = opened(c -> {
            ImageView icon = new ImageView(c);
            // A new, unattached ImageView is handed to the helper as its view argument.
            ShowAvatarUI.startActivity(c, me, icon, ShowAvatarUI.TYPE_USER);
        });
        ShowAvatarUI ui = Robolectric.buildActivity(ShowAvatarUI.class, intent).setup().get();
        View spinner = ui.findViewById(R.id.show_avatar_progressBar);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertTrue("load ended", AppTest.waitUntil(() -> spinner.getVisibility() == View.GONE, 20000));

        ui.findViewById(R.id.avatar_container).performClick();
        // The tap starts a closing step rather than finishing at once, so finishing is polled.
        assertTrue(AppTest.waitUntil(ui::isFinishing, 15000));
    }
}
