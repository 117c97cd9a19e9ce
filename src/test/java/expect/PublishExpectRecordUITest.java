/*
 * Checks the publish record screen's title and its publish-again button. The test signs in, starts
 * the screen from a host activity with an explicit intent, and builds it from the captured intent.
 * It then expects a click on publishExpectAgain to start MeetCardEditUI within three seconds.
 */
package expect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;
import meet.MeetCardEditUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class PublishExpectRecordUITest {

    @Test
    public void publishAgainOpensTheCardEditor() {
        AppTest.login("t6-expect@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An explicit intent with no extras; the screen needs none to show its header.
        host.startActivity(new Intent(host, PublishExpectRecordUI.class));
        PublishExpectRecordUI screen = Robolectric.buildActivity(PublishExpectRecordUI.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        TextView title = screen.findViewById(R.id.common_header_text_title);
        assertEquals(screen.getString(R.string.vst_string_meet_prologue), title.getText().toString());
        screen.findViewById(R.id.publishExpectAgain).performClick();
        // nextStarted is given up to 3000 ms to see the editor's launch.
        Intent next = AppTest.nextStarted(screen, 3000);
        assertNotNull(next);
        // The started intent is matched by its component's class name.
        assertEquals(MeetCardEditUI.class.getName(), next.getComponent().getClassName());
    }
}
