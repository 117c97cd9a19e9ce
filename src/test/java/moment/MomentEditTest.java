/*
 * Publishes a moment through the edit screen and checks it on the server. The screen is started
 * from a bare host, text is typed, and the header's right button is clicked as publish. After the
 * screen finishes, the helper reads the user's timeline over HTTP and expects exactly one moment
 * with that content.
 */
package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.velmeria.pengpeng.R;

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
        // The header click callback is invoked directly with its right text button.
        ui.onHeaderRightButtonClick(ui.getHeader().getRightTextButton());

        assertTrue("the server's answer closes the editor", AppTest.waitUntil(ui::isFinishing, 10000));
        JSONArray mine = timeline(me);
        assertEquals(1, mine.length());
        assertEquals("first post from t2", mine.getJSONObject(0).getString("content"));
    }

    /** What the server keeps on the user's timeline. */
    private static JSONArray timeline(int user) throws Exception {
        // The server address comes from the app.server system property and defaults to port 18080
        // on the loopback address.
        String server = System.getProperty("app.server", "http://127.0.0.1:18080");
        // The query is a JSON object with author_id, URL-encoded and passed as the json parameter;
        // the answer's thread_info array holds the moments.
        String json = URLEncoder.encode("{\"author_id\":" + user + "}", "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/timeline/user_timeline?json=" + json).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("thread_info");
        }
    }
}
