package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import app.database.MainDatabase;
import app.db2.MomentTable;
import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.moment.StringPair;
import app.session.MomentManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/** MomentEditUI: a typed moment is published to the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class MomentEditTest {

    @Test
    public void publishSendsTheMomentAndCloses() throws Exception {
        int me = AppTest.login("t2-moment-edit@example.com", "secret12");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MomentEditUI.startActivity(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MomentEditUI.class.getName(), next.getComponent().getClassName());
        MomentEditUI ui = Robolectric.buildActivity(MomentEditUI.class, next).setup().get();

        ((EditText) ui.findViewById(R.id.content)).setText("first post from t2");
        ui.onHeaderRightButtonClick(ui.getHeader().getRightTextButton());

        assertTrue("the server's answer closes the editor", AppTest.waitUntil(ui::isFinishing, 10000));
        JSONArray mine = timeline(me);
        assertEquals(1, mine.length());
        assertEquals("first post from t2", mine.getJSONObject(0).getString("content"));
    }

    @Test
    public void recordWithAMissingCoverLeavesNoWaitingDialog() throws Exception {
        AppTest.login("t2-moment-edit@example.com", "secret12");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MomentEditUI.startActivity(host);
        MomentEditUI ui = Robolectric.buildActivity(MomentEditUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        File record = File.createTempFile("voice", ".aac");
        MessageProxy.sendMessage(40200028, new StringPair(record.getPath(), record.getPath() + ".missing.jpg"));
        AppTest.idle(100);

        ui.onHeaderRightButtonClick(ui.getHeader().getRightTextButton());

        assertEquals(ui.getString(R.string.moment_record_send_image_not_exist), ShadowToast.getTextOfLatestToast());
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertFalse("the waiting dialog is closed with the toast", waiting != null && waiting.isShowing());
    }

    @Test
    public void failedMomentKeepsItsPictureAfterARestart() {
        AppTest.login("t2-moment-edit@example.com", "secret12");
        MomentInfo moment = failedMoment("failed-with-picture");
        AttachInfo picture = new AttachInfo();
        picture.setUserId(MasterManager.getMasterId());
        picture.setMomentId(moment.getMomentId());
        picture.setAttachType(3);
        picture.setAttachName("image_42");
        moment.getAttachments().getAttachList().add(picture);
        moment.getAttachments().setCount(1);

        MomentInfo back = keptAndReloaded(moment);
        assertEquals(1, back.getAttachments().getAttachList().size());
        assertEquals("image_42", back.getAttachments().getAttachList().get(0).getAttachName());
    }

    @Test
    public void failedSharedMomentKeepsWhatItSharesAfterARestart() {
        AppTest.login("t2-moment-edit@example.com", "secret12");
        MomentInfo moment = failedMoment("failed-share");
        moment.setRemark("{\"title\":\"a song\"}");

        assertEquals("{\"title\":\"a song\"}", keptAndReloaded(moment).getRemark());
    }

    /** A moment of the user whose send failed (state -1). */
    private static MomentInfo failedMoment(String id) {
        MomentInfo moment = new MomentInfo();
        moment.setUserId(MasterManager.getMasterId());
        moment.setMomentId(id);
        moment.setType(1);
        moment.setState(-1);
        moment.setContent("not sent yet");
        return moment;
    }

    /** Kept as a failed send keeps it, then the moments are loaded again as on the app's start. */
    private static MomentInfo keptAndReloaded(MomentInfo moment) {
        DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(moment);
        MomentManager.reset();
        MomentManager.init();
        for (MomentInfo m : MomentManager.getFailedMoments()) {
            if (moment.getMomentId().equals(m.getMomentId())) {
                return m;
            }
        }
        fail("the failed moment is loaded again");
        return null;
    }

    /** What the server keeps on the user's timeline. */
    private static JSONArray timeline(int user) throws Exception {
        String server = System.getProperty("app.server", "http://127.0.0.1:18080");
        String json = URLEncoder.encode("{\"author_id\":" + user + "}", "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/timeline/user_timeline?json=" + json).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("thread_info");
        }
    }
}
