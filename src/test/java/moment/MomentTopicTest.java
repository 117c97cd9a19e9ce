/*
 * Checks that the topic list screen reacts to messages posted through MessageProxy rather than to
 * row taps. Opened for result, it finishes with the picked topic's name under extra_topic. Opened
 * from a list, it stays open and starts TopicDetailUI with the topic id as a string.
 */
package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.model5.TopicInfoData;
import app.moment.TopicInfo;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import moment.topic.ui.TopicDetailUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testing.AppTest;

/** MomentTopicListUI: a picked topic goes back to the editor, or opens the topic from the list. */
@RunWith(RobolectricTestRunner.class)
public class MomentTopicTest {

    private Activity host;

    @Before
    public void setUp() {
        AppTest.login("t2-moment-topic@example.com", "secret12");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pickedTopicIsReturnedToTheCaller() {
        // Started for result, which is the mode in which a pick returns instead of opening
        // details.
        MomentTopicListUI.startActivityForResult(host);
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MomentTopicListUI.REQUEST_CODE, sent.requestCode);
        MomentTopicListUI ui = Robolectric.buildActivity(MomentTopicListUI.class, sent.intent).setup().get();

        // what a topic row sends when tapped
        MessageProxy.sendMessage(40200062, new TopicInfo("#travel", "", 0));
        // Idling 100 ms lets the posted message reach the screen before it is checked.
        AppTest.idle(100);

        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        assertEquals("#travel", shadowOf(ui).getResultIntent().getStringExtra("extra_topic"));
    }

    @Test
    public void topicPickedFromTheHotListOpensItsDetails() {
        MomentTopicListUI.startActivityFromList(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        MomentTopicListUI ui = Robolectric.buildActivity(MomentTopicListUI.class, next).setup().get();

        // Gson builds the topic data from JSON; its numeric id 77 must reach the detail screen as
        // the string "77".
        MessageProxy.sendMessage(40200063, new com.google.gson.Gson().fromJson("{\"theme_id\":77,\"theme_title\":\"#food\"}", TopicInfoData.class));
        AppTest.idle(100);

        // In this mode a pick must leave the list open and start the detail screen instead.
        assertFalse(ui.isFinishing());
        Intent detail = shadowOf(ui).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(TopicDetailUI.class.getName(), detail.getComponent().getClassName());
        assertEquals("77", detail.getStringExtra("topic_id"));
    }
}
