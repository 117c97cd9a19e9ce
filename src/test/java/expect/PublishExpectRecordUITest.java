package expect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;
import meet.MeetCardEditUI;
import meet.MeetCardEditUITest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class PublishExpectRecordUITest {

    private static PublishExpectRecordUI open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, PublishExpectRecordUI.class));
        return Robolectric.buildActivity(PublishExpectRecordUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void publishAgainOpensTheCardEditor() {
        AppTest.login("t6-expect@x.com", "pw123456");
        PublishExpectRecordUI screen = open();

        TextView title = screen.findViewById(R.id.common_header_text_title);
        assertEquals(screen.getString(R.string.vst_string_meet_prologue), title.getText().toString());
        screen.findViewById(R.id.publishExpectAgain).performClick();
        Intent next = AppTest.nextStarted(screen, 3000);
        assertNotNull(next);
        assertEquals(MeetCardEditUI.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void publishedCardIsListed() throws Exception {
        AppTest.login("t6-expect-list@x.com", "pw123456");
        assertTrue(MeetCardEditUITest.publish("coffee this weekend?"));
        PublishExpectRecordUI screen = open();
        RecyclerView list = screen.findViewById(R.id.lv_publish_expect_record);
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getItemCount() == 1, 15000));
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(row, 0);
        // The row shows the publish icon (an image span over "[image]"), then the text.
        assertEquals("[image]coffee this weekend?", ((TextView) row.itemView.findViewById(R.id.contentTv)).getText().toString());
        // The stand-in passes each publish's audit: the card shows no violation tag.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.violationTv).getVisibility());
    }
}
