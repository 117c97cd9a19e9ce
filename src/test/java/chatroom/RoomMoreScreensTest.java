/*
 * Opens side screens of a chat room one at a time after signing in, checking each one's layout,
 * its response to server data and how it closes. Several tests need a running server. The replay
 * test first stores a moment through post, and the gift and text-limit tests wait for the user
 * card and the config table to arrive. The screen-share tests skip the activity flow and drive
 * CaptureScreenService directly through a ServiceController.
 */
package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.capture.CaptureScreenServiceCompat;
import app.config.base.ConfigTableManager;
import app.config5.TuwenLimitTable;
import app.model.ItemDetail;
import chatroom.accompanyroom.AccompanyRoomAuditorListUI;
import chatroom.core.ActionReplayUI;
import chatroom.core.AudienceListUI;
import chatroom.core.MemberGiftAnimationUI;
import chatroom.core.RoomChangeThemeUI;
import chatroom.daodao.DaodaoTimeLimitSettingUI;
import chatroom.record.RoomRecorderUI;
import chatroom.roomtopic.ui.RoomTopicActivity;
import chatroom.sharescreen.service.CaptureScreenService;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import common.ui.BaseActivity;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import videoinfo.VideoCaptureInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import testing.AppTest;

/** Room side screens: audience list, record replays, gift animation, themes, recorder, topic, text limits, screen share. */
@RunWith(RobolectricTestRunner.class)
public class RoomMoreScreensTest {

    /**
     * The signed-in user's id. It is used as the moment's author, as the replay list's user and as
     * the gift's level and cost.
     */
    private int me;

    @Before
    public void signIn() {
        me = AppTest.login("h2-more@example.com", "secret123");
    }

    /**
     * Reads the header's title text. It is shared by the tests whose screens extend BaseActivity.
     */
    private static String title(BaseActivity ui) {
        return ui.getHeader().getTitleView().getText().toString();
    }

    @Test
    public void auditorListHostsTheAudienceAndClosesOnRoomExit() throws Exception {
        AccompanyRoomAuditorListUI ui = (AccompanyRoomAuditorListUI) AppTest.open(
                new Intent(RuntimeEnvironment.getApplication(), AccompanyRoomAuditorListUI.class));
        assertEquals(ui.getString(R.string.vst_string_chat_room_audience), title(ui));
        assertTrue(ui.getSupportFragmentManager().findFragmentById(cn.velmeria.lmkit.R.id.container) instanceof AudienceListUI);
        // Posting 40120016 must close the auditor list, and waitUntil allows up to 5 s for that.
        MessageProxy.sendEmptyMessage(40120016);
        assertTrue(AppTest.waitUntil(ui::isFinishing, 5000));
    }

    @Test
    public void replayListsTheUsersMomentsFromTheServer() throws Exception {
        // Stores a moment on the server before the screen opens, so the list has at least one row
        // to load.
        post(me, "room record of h2");
        ActionReplayUI ui = (ActionReplayUI) AppTest.open(h -> ActionReplayUI.startActivity(h, me));
        ListView list = ((PtrWithListView) ui.findViewById(R.id.list)).getListView();
        // Counts only data rows by subtracting header and footer views from the adapter's count,
        // so a list holding only those views still reads 0.
        assertTrue("the user's moment from the server is listed", AppTest.waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0, 10000));
        assertEquals(ui.getString(R.string.vst_string_chat_room_record_list),
                ((TextView) ui.findViewById(R.id.common_header_text_title)).getText().toString());
    }

    @Test
    public void giftAnimationNamesTheGiverFromTheServer() throws Exception {
        // The gift views animate without end: frames run only as the tests' clock moves.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ItemDetail gift = new ItemDetail(3001);
        gift.setLevel(me);
        gift.setCost(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberGiftAnimationUI.class)
                .putExtra(MemberGiftAnimationUI.EXTRA_MEMBER_GIFT, gift);
        MemberGiftAnimationUI ui = (MemberGiftAnimationUI) AppTest.open(intent);
        TextView info = ui.findViewById(R.id.gift_anim_info);
        String give = ui.getString(R.string.gift_anim_info_give);
        // The giver's name comes from the master user card, which loads from the server. The wait
        // first requires a non-empty name, so an empty card cannot match the start of the line.
        assertTrue("the line names the giver: " + info.getText(), AppTest.waitUntil(() -> {
            String name = app.common.UserCardManager.getMasterCard().getUserName();
            return !name.isEmpty() && info.getText().toString().startsWith(name + give);
        }, 10000));
        // Tapping the root must close the screen at once, with no wait.
        ui.findViewById(R.id.gift_anim_root).performClick();
        assertTrue(ui.isFinishing());
    }

    @Test
    public void changeThemeShowsBackgroundAndSkinPages() throws Exception {
        // start is a Kotlin companion function passed as the opener.
        RoomChangeThemeUI ui = (RoomChangeThemeUI) AppTest.open(RoomChangeThemeUI.Companion::start);
        androidx.viewpager.widget.ViewPager pager = ui.findViewById(R.id.viewPager);
        // Exactly two pages are expected, background first and skin second.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(ui.getString(R.string.vst_string_title_room_background), pager.getAdapter().getPageTitle(0).toString());
        assertEquals(ui.getString(R.string.vst_string_title_room_skin), pager.getAdapter().getPageTitle(1).toString());
        ui.findViewById(R.id.backBtn).performClick();
        assertTrue(ui.isFinishing());
    }

    @Test
    public void recorderStartsIdleAndMinimizes() throws Exception {
        RoomRecorderUI ui = (RoomRecorderUI) AppTest.open(new Intent(RuntimeEnvironment.getApplication(), RoomRecorderUI.class));
        // showing is a static flag that must be set once the recorder is up.
        assertTrue(RoomRecorderUI.showing);
        assertEquals(View.VISIBLE, ui.findViewById(R.id.chat_room_recorder_start_tips).getVisibility());
        assertEquals(View.GONE, ui.findViewById(R.id.chat_room_recorder_done).getVisibility());
        // The timer is INVISIBLE rather than GONE, so it keeps its space in the layout while the
        // recorder is idle.
        assertEquals(View.INVISIBLE, ui.findViewById(R.id.chat_room_recorder_time).getVisibility());
        ui.findViewById(R.id.chat_room_recorder_minimize).performClick();
        assertTrue(ui.isFinishing());
    }

    @Test
    public void topicTypingEnablesDoneWhichSavesAndCloses() throws Exception {
        RoomTopicActivity ui = (RoomTopicActivity) AppTest.open(RoomTopicActivity::startActivity);
        assertEquals(ui.getString(R.string.vst_string_room_topic_title), title(ui));
        assertFalse(ui.getHeader().getRightTextButton().isEnabled());
        ((TextView) ui.findViewById(R.id.topicEditText)).setText("hello");
        // The counter counts bytes with ByteLengthFilter.byteLength rather than characters, so the
        // expected text is built with that same function over a limit of 25.
        assertEquals(home.widget.ByteLengthFilter.byteLength("hello") + "/25", ((TextView) ui.findViewById(R.id.topicTextNum)).getText().toString());
        assertTrue(ui.getHeader().getRightTextButton().isEnabled());
        ui.getHeader().getRightTextButton().performClick();
        assertTrue(ui.isFinishing());
    }

    @Test
    public void textLimitsListTheServersConfigAndAPickCloses() throws Exception {
        // Waits up to 15 s for the config table to hold six limits, because the list below must
        // show the same six rows.
        assertTrue("the server's tuwen-limit table arrived", AppTest.waitUntil(() -> {
            TuwenLimitTable t = ConfigTableManager.INSTANCE.getTable(TuwenLimitTable.class);
            return t != null && t.getLimits().size() == 6;
        }, 15000));
        DaodaoTimeLimitSettingUI ui = (DaodaoTimeLimitSettingUI) AppTest.open(DaodaoTimeLimitSettingUI::startActivity);
        ListView list = ui.findViewById(R.id.times_list);
        assertEquals(6, list.getAdapter().getCount());
        // Row 0 is the cancel entry, row 1 is the 10-second limit and row 4 is the speakers-only
        // entry.
        assertEquals(ui.getString(R.string.chat_room_daodao_time_limit_cancel), list.getAdapter().getItem(0));
        assertEquals(ui.getString(R.string.chat_room_daodao_time_limit_second, 10), list.getAdapter().getItem(1));
        assertEquals(ui.getString(R.string.vst_string_chat_room_daodao_limit_only_speaker), list.getAdapter().getItem(4));
        // The room's limit (5 s, speakers and all) is no row of the table: the last row is checked.
        assertEquals(5, list.getCheckedItemPosition());
        // Clicks row 2 with a null view, and that pick alone must close the screen.
        list.performItemClick(null, 2, 2);
        assertTrue(ui.isFinishing());
    }

    @Test
    public void screenShareServiceGoesForeground() {
        Application app = RuntimeEnvironment.getApplication();
        VideoCaptureInfo info = new VideoCaptureInfo();
        info.setVideoSsrc(7);
        CaptureScreenServiceCompat.start(app, 8081, Activity.RESULT_OK, new Intent(), info);
        Intent started;
        // The helper may start other services first, so started Intents are drained until one
        // names CaptureScreenService. Running out of Intents fails the assertion.
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull("the screen share service was started", started);
        } while (!CaptureScreenService.class.getName().equals(started.getComponent().getClassName()));
        // create followed by startCommand with flags 0 and start id 1 runs onStartCommand with the
        // Intent found above.
        ServiceController<CaptureScreenService> c = Robolectric.buildService(CaptureScreenService.class, started).create().startCommand(0, 1);
        // The service must go foreground with id 2000002, with the sharing-screen string as the
        // notification's android.text extra, and must not stop itself.
        assertEquals(2000002, shadowOf(c.get()).getLastForegroundNotificationId());
        assertEquals(app.getString(R.string.vst_string_notification_sharing_screen),
                shadowOf(c.get()).getLastForegroundNotification().extras.getCharSequence("android.text").toString());
        assertFalse(shadowOf(c.get()).isStoppedBySelf());
    }

    @Test
    public void screenShareServiceWithoutCaptureInfoStops() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<CaptureScreenService> c = Robolectric.buildService(CaptureScreenService.class,
                new Intent(app, CaptureScreenService.class)).create().startCommand(0, 1);
        // With no capture info in its Intent, the service must stop itself on its first start
        // command.
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
    }

    /** A moment kept by the server, as the app's send would leave it. */
    private static void post(int user, String content) throws Exception {
        // The server base comes from the app.server system property, with a local default.
        String server = System.getProperty("app.server", "http://127.0.0.1:18080");
        // The JSON is built by concatenation, so content must hold no quote or backslash.
        String json = "{\"user_id\":" + user + ",\"type\":3,\"power_type\":0,\"content\":\"" + content + "\"}";
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/core/send_moment").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The body is a single form field named json holding the URL-encoded JSON, matching
            // the Content-Type set above.
            out.write(("json=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Only a 200 status counts, and the response body is never read.
        assertEquals(200, c.getResponseCode());
    }
}
