package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.session.RecordManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testing.AppTest;

/** Music list, topic page, topic searches and the video player of the moment screens. */
@RunWith(RobolectricTestRunner.class)
public class MomentMoreTest {

    private Activity host;

    @Before
    public void setUp() {
        AppTest.login("u3-moment@example.com", "secret123");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void musicListShowsThePresetAndRecordedMusic() {
        MomentMusicListUI.startActivity(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        MomentMusicListUI ui = Robolectric.buildActivity(MomentMusicListUI.class, next).setup().get();
        assertEquals(ui.getString(R.string.moment_record_music), ui.getHeader().getTitleView().getText().toString());
        ListView list = ui.findViewById(R.id.moment_music_listview);
        int expected = RecordManager.getPresetRecords().size() + RecordManager.getRecords().size();
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getCount() == expected && expected > 0, 10000));
    }

    @Test
    public void topicSearchClosesFromItsButtonWithoutAResult() {
        MomentTopicSearchUI.startActivityForResult(host);
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MomentTopicSearchUI.REQUEST_CODE, sent.requestCode);
        MomentTopicSearchUI ui = Robolectric.buildActivity(MomentTopicSearchUI.class, sent.intent).setup().get();
        PtrWithListView list = ui.findViewById(R.id.topic_search_list_new);
        assertNotNull(list.getListView().getAdapter());
        ui.findViewById(R.id.topic_search_new).performClick();
        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ui).getResultCode());
    }

    @Test
    public void topicMomentSearchClosesFromItsButton() {
        TopicMomentSearchUI.Companion.start(host, "42");
        Intent next = shadowOf(host).getNextStartedActivity();
        TopicMomentSearchUI ui = Robolectric.buildActivity(TopicMomentSearchUI.class, next).setup().get();
        assertFalse(ui.isFinishing());
        ui.findViewById(R.id.topic_search_new).performClick();
        assertTrue(ui.isFinishing());
    }

    @Test
    public void editedVideoIsDeletedFromTheHeader() throws Exception {
        File video = File.createTempFile("u3-video", ".mp4");
        MomentVideoUI.startActivity(host, video.getAbsolutePath(), MomentVideoUI.FROM_MOMENT_EDIT, 0.5625F);
        Intent next = shadowOf(host).getNextStartedActivity();
        MomentVideoUI ui = Robolectric.buildActivity(MomentVideoUI.class, next).setup().get();
        assertFalse(ui.isFinishing());
        ui.onHeaderRightButtonClick(null);
        assertFalse(video.exists());
        assertTrue(ui.isFinishing());
    }

    @Test
    public void videoWithoutAMomentCloses() {
        Intent intent = new Intent(host, MomentVideoUI.class);
        MomentVideoUI ui = Robolectric.buildActivity(MomentVideoUI.class, intent).setup().get();
        assertTrue(ui.isFinishing());
    }

    @Test
    public void videoMomentWithOnlyOneAttachmentCloses() {
        // a moment from the list whose attachments hold the cover alone
        MomentInfo moment = new MomentInfo();
        moment.setUserId(MasterManager.getMasterId());
        moment.setType(6);
        AttachInfo cover = new AttachInfo();
        cover.setAttachType(3);
        cover.setAttachIdx(1);
        cover.setAttachName("cover_42");
        moment.getAttachments().getAttachList().add(cover);
        moment.getAttachments().setCount(1);
        MomentVideoUI.startActivity(host, moment, new View(host), 0.5625F);
        Intent next = shadowOf(host).getNextStartedActivity();
        MomentVideoUI ui = Robolectric.buildActivity(MomentVideoUI.class, next).setup().get();
        assertTrue(ui.isFinishing());
    }
}
