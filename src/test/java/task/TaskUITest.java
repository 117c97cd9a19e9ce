/*
 * Opens TaskUI for a signed-in account and checks its list layout and how it answers an app
 * message. open() starts the screen from a host activity and builds it from the recorded intent,
 * so each test gets a fully set-up TaskUI.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TaskUITest {

    private TaskUI open() {
        AppTest.login("t6-taskui@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaskUI.startActivity(host);
        return Robolectric.buildActivity(TaskUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void taskListCarriesTheSignInHeader() {
        TaskUI screen = open();
        TextView title = screen.findViewById(R.id.common_header_text_title);
        assertEquals(screen.getString(R.string.vst_string_task_1), title.getText().toString());
        ListView list = screen.findViewById(R.id.new_task_list);
        // Exactly one header view is expected, the sign-in header above the task rows.
        assertEquals(1, list.getHeaderViewsCount());
    }

    @Test
    public void limitTaskAcceptedOpensTheLimitedTimeScreen() {
        TaskUI screen = open();
        // Both arguments are 0. The test expects the open TaskUI to answer this message by
        // starting LimitTimeTaskUI within 3 s.
        MessageProxy.sendMessage(40140018, 0, 0);
        Intent next = AppTest.nextStarted(screen, 3000);
        assertNotNull(next);
        assertEquals(LimitTimeTaskUI.class.getName(), next.getComponent().getClassName());
    }
}
