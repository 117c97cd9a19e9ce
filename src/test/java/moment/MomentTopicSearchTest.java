/*
 * Posts a moment whose text names a topic, then checks that the editor's topic search finds that
 * topic by prefix and returns it. The send runs first and must succeed, so the server already
 * holds the topic when the search opens. The search list shows a new-topic row ahead of matching
 * topics. Tapping the kept topic must finish the screen with RESULT_OK and the topic name under
 * extra_topic.
 */
package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import app.api.HttpResult;
import app.api.MomentApi;
import app.moment.MomentInfo;
import app.moment.TopicInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testing.AppTest;

/** MomentTopicSearchUI: the editor's topic search finds a topic the server keeps, and the pick goes back. */
@RunWith(RobolectricTestRunner.class)
public class MomentTopicSearchTest {

    @Test
    public void searchFindsAKeptTopicAndReturnsThePick() throws Exception {
        AppTest.login("h8-topic-search@example.com", "secret123");
        // a moment that names the topic, sent as the edit screen sends it
        MomentInfo moment = new MomentInfo();
        moment.setUserId(MasterManager.getMasterId());
        moment.setType(1);
        // The topic opens the content, so the server can pick it out of the text.
        moment.setContent("#h8hiking up the hill");
        AtomicReference<HttpResult<MomentInfo>> sent = new AtomicReference<>();
        // The callback result is handed to the test through the AtomicReference and polled for up
        // to ten seconds.
        MomentApi.sendMoment(moment, 1, sent::set);
        assertTrue(AppTest.waitUntil(() -> sent.get() != null, 10000));
        assertTrue(sent.get().isSuccess());

        // The host is built only after the send has succeeded.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MomentTopicSearchUI.startActivityForResult(host);
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        MomentTopicSearchUI ui = Robolectric.buildActivity(MomentTopicSearchUI.class, asked.intent).setup().get();
        ((EditText) ui.findViewById(R.id.topic_search_editText)).setText("h8hik");

        // the new-topic row first, then the kept topic
        ListView list = ((PtrWithListView) ui.findViewById(R.id.topic_search_list_new)).getListView();
        // Typing starts an asynchronous search, so the test waits until exactly two data rows
        // remain after headers and footers are removed.
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == 2, 10000));
        // Header count plus one is the second data row, e.g. adapter position 2 when there is one
        // header.
        int row = list.getHeaderViewsCount() + 1;
        // The typed prefix "h8hik" must match the full kept name "#h8hiking".
        assertEquals("#h8hiking", ((TopicInfo) list.getAdapter().getItem(row)).getTopicName());
        // The tap must return the topic's name to the caller.
        list.performItemClick(null, row, 0);
        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        assertEquals("#h8hiking", shadowOf(ui).getResultIntent().getStringExtra("extra_topic"));
    }
}
