/*
 * Covers how TaskPopActivity works with its static start helper. Started through start(host,
 * listener), it hands itself to the listener, becomes the current instance and keeps its pop view.
 * After finish, getCurrent returns null again. Built without the helper, it finishes during its
 * own setup.
 */
package task;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import task.widget.TaskPopView;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TaskPopActivityTest {

    @Test
    public void startedWithAListenerHandsItselfToTheListenerAndKeepsItsPopView() {
        AppTest.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the lambda record the activity, because captured locals must be
        // effectively final.
        TaskPopActivity[] ready = new TaskPopActivity[1];
        TaskPopActivity.start(host, activity -> {
            ready[0] = activity;
            activity.setContentView(new TaskPopView(activity));
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        TaskPopActivity pop = Robolectric.buildActivity(TaskPopActivity.class, intent).setup().get();

        // The listener must have received this very instance, compared by identity and not by
        // equality.
        assertSame(pop, ready[0]);
        assertSame(pop, TaskPopActivity.getCurrent());
        assertTrue(pop.getPopView() != null);

        pop.finish();
        assertNull(TaskPopActivity.getCurrent());
    }

    @Test
    public void startedWithoutTheStartHelperClosesAtOnce() {
        AppTest.start();
        // No intent comes from start here, so no listener is attached, and the activity is
        // expected to close itself.
        TaskPopActivity pop = Robolectric.buildActivity(TaskPopActivity.class).setup().get();
        assertTrue(pop.isFinishing());
    }
}
