/*
 * Drives two task screens for an account with no tasks. The invite-user list is expected to
 * forward straight to InviteTaskUI and finish. The limited-time task screen must show its title
 * and hide the apply-to-all-friends button. Each screen is started from a plain host activity and
 * then built from the intent that host recorded.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

    /**
     * Signs the shared test account in before building the host, so screens opened from it find a
     * signed-in master.
     */
    private Activity host() {
        AppTest.login("t6-task@x.com", "pw123456");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void inviteUserListWithoutTasksSendsTheUserToTheInviteScreen() {
        Activity host = host();
        InviteUserListUI.startActivity(host);
        InviteUserListUI screen = Robolectric.buildActivity(InviteUserListUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        // The forward can happen after setup returns, so nextStarted runs the looper for up to 3
        // s. It returns null if nothing was started.
        Intent next = AppTest.nextStarted(screen, 3000);
        assertNotNull(next);
        assertEquals(InviteTaskUI.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void limitTimeTaskWithoutFriendsHidesTheApplyButton() {
        Activity host = host();
        LimitTimeTaskUI.startActivity(host);
        LimitTimeTaskUI screen = Robolectric.buildActivity(LimitTimeTaskUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        TextView title = screen.findViewById(R.id.common_header_text_title);
        assertEquals(screen.getString(R.string.vst_string_task_time_limit_task_title), title.getText().toString());
        // GONE rather than INVISIBLE, so the button also takes no room in the layout.
        assertEquals(View.GONE, screen.findViewById(R.id.task_apply_all_friend).getVisibility());
    }
}
