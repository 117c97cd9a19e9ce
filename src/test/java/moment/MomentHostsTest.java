package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.link.SchemeDispatcher;
import app.moment.MomentInfo;
import app.session.MomentActions;
import app.session.MomentManager;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import com.obdefen.manger.Writes;

import java.io.OutputStream;

import moment.adapter.TopicDetailRecyclerViewAdapter;
import moment.topic.ui.TopicDetailUI;
import moment.ui.MomentCommentUI;
import moment.ui.MomentDetailsBaseFragment;
import moment.ui.MomentDetailsEmptyFragment;
import moment.ui.MomentDetailsNewUI;
import moment.widget.MomentContentLayout;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/** The screens that host a moment list fragment: MomentRecordListUI, MomentLatestListUI, UserMomentUI, TopicDetailUI; MomentCommentUI, MomentDetailsNewUI. */
@RunWith(RobolectricTestRunner.class)
public class MomentHostsTest {

    private Activity host;
    private int me;

    @Before
    public void setUp() {
        me = AppTest.login("t2-moment-hosts@example.com", "secret12");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Activity> T openNext(Class<T> type) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static Fragment hosted(FragmentActivity ui, int container) {
        AppTest.idle(100);
        return ui.getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void recordListHostsTheRecordingsFeed() {
        MomentRecordListUI.start(host);
        MomentRecordListUI ui = openNext(MomentRecordListUI.class);
        Fragment feed = hosted(ui, R.id.moment_latest_fragment);
        assertTrue(feed instanceof DynamicMomentFragment);
        assertEquals(15, feed.getArguments().getInt(DynamicMomentFragment.EXTRA_LOADER_ID));
        assertEquals(ui.getString(R.string.vst_string_moment_wonderful_recordings),
                ui.getHeader().getTitleView().getText().toString());
    }

    @Test
    public void latestListHostsTheRewardRankFeed() {
        MomentLatestListUI.start(host);
        MomentLatestListUI ui = openNext(MomentLatestListUI.class);
        Fragment feed = hosted(ui, R.id.moment_latest_fragment);
        assertTrue(feed instanceof DynamicMomentFragment);
        assertEquals(14, feed.getArguments().getInt(DynamicMomentFragment.EXTRA_LOADER_ID));
    }

    @Test
    public void userMomentsShowTheUsersPostedMoment() throws Exception {
        post(me, "hello from t2");
        UserMomentUI.startActivity(host, me);
        UserMomentUI ui = openNext(UserMomentUI.class);
        assertTrue(MomentManager.isPendingSync());
        ListView list = ((PtrWithListView) ui.findViewById(R.id.list)).getListView();

        assertTrue("the user's moment from the server is listed", AppTest.waitUntil(() ->
                list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0,
                10000));
        ui.finish();
        assertFalse(MomentManager.isPendingSync());
    }

    @Test
    public void commentIsSentToTheMomentAndTheScreenCloses() throws Exception {
        MomentInfo moment = new MomentInfo();
        moment.setMomentId(post(me, "comment on me"));
        moment.setUserId(me);
        moment.setState(0);
        MomentCommentUI.startActivity(host, moment);
        MomentCommentUI ui = openNext(MomentCommentUI.class);

        ui.sendText("nice one");

        assertTrue(AppTest.waitUntil(ui::isFinishing, 10000));
        assertEquals("the server's comment heads the replies", 1, moment.getReplies().size());
        assertEquals(1, moment.getMomentList().getTotal());
    }

    private MomentDetailsNewUI details(String id) {
        MomentDetailsNewUI.startActivity(host, new MomentDetailsNewUI.MomentDetailsArgs(me, id));
        MomentDetailsNewUI ui = openNext(MomentDetailsNewUI.class);

        assertTrue("the details fragment shows the moment", AppTest.waitUntil(() -> {
            Fragment f = ui.getSupportFragmentManager().findFragmentById(R.id.container);
            return f instanceof MomentDetailsBaseFragment && ui.getCurrentInfo() != null
                    && id.equals(ui.getCurrentInfo().getMomentId());
        }, 10000));
        return ui;
    }

    @Test
    public void detailsShowTheServersMoment() throws Exception {
        details(post(me, "look at the details"));
    }

    @Test
    public void likeIsCountedAndShownLikedOnTheNextFetch() throws Exception {
        String id = post(me, "like me");
        MomentDetailsNewUI ui = details(id);
        ui.findViewById(R.id.momentLike).performClick();
        assertTrue("the like was answered", AppTest.waitUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg != null && l.msg.contains("like result response")), 10000));
        ui.finish();

        // Opened again, the screen shows the server's moment liked by me and counted once.
        MomentDetailsNewUI again = details(id);
        TextView count = again.findViewById(R.id.likeCount);
        ImageView liked = again.findViewById(R.id.likeStatus);
        assertTrue("liked and counted: " + count.getText(), AppTest.waitUntil(() -> "1".equals(count.getText().toString())
                && shadowOf(liked.getDrawable()).getCreatedFromResId() == R.drawable.moment_like_yes_d, 10000));
    }

    @Test
    public void topicLinkOpensTheTopicsPageWithItsMoments() throws Exception {
        String id = post(me, "#sunset over the bay");
        SchemeDispatcher.dispatch(host, "torvedor://www.vostic.net/goto_topic?title=%23sunset");
        TopicDetailUI ui = openNext(TopicDetailUI.class);

        assertTrue("the topic's moment is listed on its first page", AppTest.waitUntil(() -> {
            RecyclerView list = ui.findViewById(R.id.moment_topic_list_recyclerview);
            return list != null && list.getAdapter() instanceof TopicDetailRecyclerViewAdapter
                    && ((TopicDetailRecyclerViewAdapter) list.getAdapter()).getItems().stream().anyMatch(m -> id.equals(m.getMomentId()));
        }, 10000));
    }

    @Test
    public void topicLinkWithAPercentSignOpensThatTopic() {
        assertTrue(SchemeDispatcher.dispatch(host, "torvedor://www.vostic.net/goto_topic?title=100%"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TopicDetailUI.class.getName(), next.getComponent().getClassName());
        assertEquals("100%", next.getStringExtra("topic_title"));
    }

    @Test
    public void userLinkWithAnIdTooLongForAnIntOpensNothing() {
        assertFalse(SchemeDispatcher.dispatch(host, "torvedor://www.vostic.net/goto_userData?userID=12345678901"));
    }

    @Test
    public void detailsOfADeletedMomentShowTheDeletedText() {
        MomentDetailsNewUI.startActivity(host, new MomentDetailsNewUI.MomentDetailsArgs(me, "999999"));
        MomentDetailsNewUI ui = openNext(MomentDetailsNewUI.class);

        assertTrue(AppTest.waitUntil(() ->
                ui.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MomentDetailsEmptyFragment, 10000));
    }

    @Test
    public void detailsListTheCommentSentToTheMoment() throws Exception {
        MomentInfo moment = new MomentInfo();
        moment.setMomentId(post(me, "talk to me"));
        moment.setUserId(me);
        moment.setState(0);
        MomentCommentUI.startActivity(host, moment);
        MomentCommentUI comment = openNext(MomentCommentUI.class);
        comment.sendText("first!");
        assertTrue(AppTest.waitUntil(comment::isFinishing, 10000));

        MomentDetailsNewUI.startActivity(host, new MomentDetailsNewUI.MomentDetailsArgs(me, moment.getMomentId()));
        MomentDetailsNewUI ui = openNext(MomentDetailsNewUI.class);
        assertTrue(AppTest.waitUntil(() -> hosted(ui, R.id.container) instanceof MomentDetailsBaseFragment, 10000));
        MomentDetailsBaseFragment details = (MomentDetailsBaseFragment) hosted(ui, R.id.container);
        // Scrolled to the end, the details load the moment's comments.
        details.onLoadMore(null);
        ListView list = ((PtrWithListView) details.getView().findViewById(R.id.list)).getListView();
        assertTrue("the server's comment is listed", AppTest.waitUntil(() -> {
            for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
                if ("first!".equals(((MomentInfo) list.getAdapter().getItem(i)).getContent())) {
                    return true;
                }
            }
            return false;
        }, 10000));
    }

    @Test
    public void detailsKeepTheirCommentsWhenAnotherMomentsChange() throws Exception {
        MomentDetailsNewUI ui = details(post(me, "mine alone"));
        MomentDetailsBaseFragment details = (MomentDetailsBaseFragment) hosted(ui, R.id.container);
        MomentInfo other = new MomentInfo();
        other.setMomentId("other");
        other.setUserId(me);
        MomentInfo comment = new MomentInfo();
        comment.setContent("not yours");
        other.getMomentList().getMoments().add(comment);

        MomentActions.refreshCommentState(other);

        ListView list = ((PtrWithListView) details.getView().findViewById(R.id.list)).getListView();
        assertFalse("another moment's comment is not listed", AppTest.waitUntil(() -> {
            for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
                if ("not yours".equals(((MomentInfo) list.getAdapter().getItem(i)).getContent())) {
                    return true;
                }
            }
            return false;
        }, 3000));
    }

    @Test
    public void reportedMomentIsKeptByTheServer() throws Exception {
        String id = post(me + 1, "report me");
        MomentDetailsNewUI.startActivity(host, new MomentDetailsNewUI.MomentDetailsArgs(me + 1, id));
        MomentDetailsNewUI ui = openNext(MomentDetailsNewUI.class);
        assertTrue(AppTest.waitUntil(() -> ui.getCurrentInfo() != null && id.equals(ui.getCurrentInfo().getMomentId()), 10000));

        // The details menu's report item asks first; the user confirms.
        MomentActions.showAccuseDialog(ui, ui.getCurrentInfo());
        AppTest.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();

        assertTrue("the server keeps the report", AppTest.waitUntil(() -> Writes.sent("/report/report_moment").stream()
                .anyMatch(r -> id.equals(r.optString("thread_id"))), 10000));
    }

    @Test
    public void relayedMusicCommentSitsInTheQuotedArea() {
        MomentInfo quoted = new MomentInfo();
        quoted.setType(12);
        MomentInfo relay = new MomentInfo();
        relay.setType(2147483645);
        relay.getQuoteInfo().setQuoteMoment(quoted);
        MomentContentLayout layout = new MomentContentLayout(host);
        layout.bind(relay, null);

        View quotedArea = layout.findViewById(R.id.content_layout);
        assertNotNull("the music card is inside the quoted area", quotedArea.findViewById(R.id.item_rl_music_comment));
    }

    @Test
    public void reusedRelayOfALiveMomentDoesNotSayDeletedOnTap() {
        MomentInfo gone = new MomentInfo();
        gone.setType(2147483645);
        MomentInfo live = new MomentInfo();
        live.setType(2147483645);
        live.getQuoteInfo().setQuoteMoment(new MomentInfo());
        MomentContentLayout layout = new MomentContentLayout(host);
        layout.bind(gone, null);
        layout.bind(live, null);

        layout.getChildAt(0).performClick();
        AppTest.idle(100);
        assertNotEquals(host.getString(R.string.vst_string_moment_relay_moment_deleted), ShadowToast.getTextOfLatestToast());
    }

    /** A moment kept by the server, as the edit screen's send would leave it. */
    private static String post(int user, String content) throws Exception {
        String server = System.getProperty("app.server", "http://127.0.0.1:18080");
        String json = "{\"user_id\":" + user + ",\"type\":0,\"power_type\":0,\"content\":\"" + content + "\"}";
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/core/send_moment").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("json=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("thread_id");
        }
    }
}
