package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import api.cpp.response.MomentResponse;
import app.api.HttpResult;
import app.api.MomentApi;
import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.moment.TopicInfo;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import app.session.MomentManager;
import cn.velmeria.pengpeng.R;
import common.ui.BaseActivity;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import testing.AppTest;

/** Moment news, the topic page and the video recorder. */
@RunWith(RobolectricTestRunner.class)
public class MomentMoreScreensTest {

    private Activity host;

    @Before
    public void setUp() {
        AppTest.login("h6-moment@example.com", "secret123");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void newsShowsTheCommentPushedByTheServerAndClearCloses() throws Exception {
        // what the native client hands over when someone comments on the user's moment
        MomentResponse.onBlogNotify(0, "{\"_peerID\":777,\"_peerName\":\"Ann\",\"_rootUserID\":1,\"_type\":2,"
                + "\"_content\":\"nice pic\",\"_cmtBlogID\":\"c1\",\"_rootBlogID\":\"m1\",\"_srcBlogID\":\"m1\",\"_cmtDT\":\"1700000000\"}");
        assertEquals(1, MomentManager.getNews().size());
        BaseActivity ui = (BaseActivity) AppTest.open(h -> MomentNewsUI.startActivity(h, MomentNewsUI.UNREAD_NEWS));
        ListView list = ui.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("nice pic", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertTrue(ui.getHeader().getRightTextButton().isEnabled());
        ui.getHeader().getRightTextButton().performClick();
        assertTrue(ui.isFinishing());
        assertTrue(MomentManager.getNews().isEmpty());
    }

    @Test
    public void topicPageShowsItsTopicOnTheHotTabAndClosesFromTheToolbar() throws Exception {
        TopicInfo topic = new TopicInfo("#sunny", "walks in the sun", 0);
        topic.setThemeThreadNum(12);
        topic.setThemePartakeNum(5);
        Activity ui = AppTest.open(h -> MomentTopicNewUI.startActivity(h, topic));
        assertEquals("#sunny", ((TextView) ui.findViewById(R.id.discover_moment_topic_text_title)).getText().toString());
        assertEquals("walks in the sun", ((TextView) ui.findViewById(R.id.discover_moment_topic_description)).getText().toString());
        assertEquals(String.format(Locale.ENGLISH, ui.getString(R.string.moment_topic_number), 12),
                ((TextView) ui.findViewById(R.id.discover_moment_topic_activity_moment)).getText().toString());
        assertEquals(1, ((ViewPager) ui.findViewById(R.id.discover_moment_topic_view_pager)).getCurrentItem());
        ui.findViewById(R.id.discover_moment_topic_toolbar_icon).performClick();
        assertTrue(ui.isFinishing());
    }

    @Test
    public void topicWithoutADescriptionShowsTheDefaultOne() throws Exception {
        TopicInfo topic = new TopicInfo("#cloudy", null, 0);
        Activity ui = AppTest.open(h -> MomentTopicNewUI.startActivity(h, topic));
        assertEquals(ui.getString(R.string.vst_string_moment_room_topic_default_description),
                ((TextView) ui.findViewById(R.id.discover_moment_topic_description)).getText().toString());
    }

    @Test
    public void topicOpenedByItsTitleShowsWhatTheServerKeepsOfIt() throws Exception {
        // a moment that names the topic, sent as the edit screen sends it
        MomentInfo moment = new MomentInfo();
        moment.setUserId(MasterManager.getMasterId());
        moment.setType(1);
        moment.setContent("a long walk #h8rain today");
        AtomicReference<HttpResult<MomentInfo>> sent = new AtomicReference<>();
        MomentApi.sendMoment(moment, 1, sent::set);
        assertTrue(AppTest.waitUntil(() -> sent.get() != null, 10000));
        assertTrue(sent.get().isSuccess());

        Activity ui = AppTest.open(h -> MomentTopicNewUI.startActivity(h, "#h8rain"));
        assertEquals("#h8rain", ((TextView) ui.findViewById(R.id.discover_moment_topic_text_title)).getText().toString());
        TextView moments = ui.findViewById(R.id.discover_moment_topic_activity_moment);
        String one = String.format(Locale.ENGLISH, ui.getString(R.string.moment_topic_number), 1);
        assertTrue(AppTest.waitUntil(() -> one.equals(moments.getText().toString()), 10000));
        assertEquals(String.format(Locale.ENGLISH, ui.getString(R.string.moment_topic_join), 1),
                ((TextView) ui.findViewById(R.id.discover_moment_topic_activity_join)).getText().toString());
    }

    @Test
    public void momentsPictureComesBackOnTheUsersTimeline() throws Exception {
        // a moment with one picture, sent as the edit screen sends it after the upload
        MomentInfo moment = new MomentInfo();
        moment.setUserId(MasterManager.getMasterId());
        moment.setType(1);
        moment.setContent("with a picture");
        AttachInfo picture = new AttachInfo();
        picture.setAttachType(3);
        picture.setAttachIdx(1);
        picture.setAttachName("image_42");
        picture.setAttachSize(1.5f);
        picture.setAssistant("640x480");
        moment.getAttachments().getAttachList().add(picture);
        moment.getAttachments().setCount(1);
        AtomicReference<HttpResult<MomentInfo>> sent = new AtomicReference<>();
        MomentApi.sendMoment(moment, 1, sent::set);
        assertTrue(AppTest.waitUntil(() -> sent.get() != null, 10000));

        AtomicReference<HttpResult<List<MomentInfo>>> mine = new AtomicReference<>();
        MomentApi.getUserMomentList(MasterManager.getMasterId(), 0, 0, "", mine::set);
        assertTrue(AppTest.waitUntil(() -> mine.get() != null, 10000));
        List<AttachInfo> back = mine.get().getObject().get(0).getAttachments().getAttachList();
        assertEquals(1, back.size());
        assertEquals("image_42", back.get(0).getAttachName());
        assertEquals("640x480", back.get(0).getAssistant());
    }

    @Test
    public void recordedVideoGoesToPreviewAndItsPathComesBack() throws Exception {
        // the host device's cameras
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        String path = new File(host.getCacheDir(), "h6-take.mp4").getAbsolutePath();
        MomentVideoRecordUI.startActivityForResult(host, path, MomentVideoRecordUI.REQUEST_CODE);
        Activity ui = AppTest.open(AppTest.nextStarted(host, 3000));
        assertFalse(ui.isFinishing());
        ui.findViewById(R.id.video_shutter).performClick();
        AppTest.idle(2000);
        ui.findViewById(R.id.video_next_step).performClick();
        Intent preview = AppTest.nextStarted(ui, 5000);
        assertNotNull(preview);
        assertEquals(MomentVideoRecordPreviewUI.class.getName(), preview.getComponent().getClassName());
        shadowOf(ui).receiveResult(preview, Activity.RESULT_OK, new Intent());
        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        assertEquals(path, shadowOf(ui).getResultIntent().getStringExtra(MomentVideoRecordUI.EXTRA_OUTPUT_PATH));
    }
}
