package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common.FilePaths;
import app.moment.MomentInfo;
import app.moment.ViewerInfo;
import app.session.MomentActions;

import cn.velmeria.pengpeng.R;

import com.obdefen.manger.Writes;

import friend.FriendHomeUI;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import moment.topic.ui.ReportTopicHostUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import testing.AppTest;

/** Small moment screens: PictureConfirmUI, PictureDeleteUI, ReportTopicHostUI, MomentViewerListUI, RewardUI. */
@RunWith(RobolectricTestRunner.class)
public class MomentPickTest {

    private Activity host;

    @Before
    public void setUp() {
        AppTest.login("t2-moment-pick@example.com", "secret12");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Activity> T openNext(Class<T> type) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void pictureConfirmOkAndRetakeReturnTheirResults() {
        PictureConfirmUI.startActivityForResult(host, "/nowhere.jpg");
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PictureConfirmUI.REQUEST_CODE, sent.requestCode);
        PictureConfirmUI ok = Robolectric.buildActivity(PictureConfirmUI.class, sent.intent).setup().get();
        ok.findViewById(R.id.ok).performClick();
        assertTrue(ok.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());

        PictureConfirmUI retake = Robolectric.buildActivity(PictureConfirmUI.class, sent.intent).setup().get();
        retake.findViewById(R.id.repeat).performClick();
        assertTrue(retake.isFinishing());
        assertEquals(PictureConfirmUI.RESULT_REPEAT, shadowOf(retake).getResultCode());
    }

    /** Tests share the guard's static last-tap time; move the clock past it. */
    private static void pastDoubleTapGuard() {
        while (cn.velmeria.lmkit.ui.CheckDoubleClick.isFastDoubleClick()) {
            ShadowSystemClock.advanceBy(Duration.ofDays(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    @Test
    public void pictureDeleteRemovesTheShownPictureFromTheSelection() {
        List<String> paths = new ArrayList<>(List.of("/a.jpg", "/b.jpg", "/c.jpg"));
        MomentActions.setSelectedPaths(paths);
        pastDoubleTapGuard();
        PictureDeleteUI.startActivity(host, 1);
        PictureDeleteUI ui = openNext(PictureDeleteUI.class);
        assertEquals("(2/3)", ui.getHeader().getTitleView().getText().toString());

        ui.onHeaderRightButtonClick(ui.getHeader().getRightIconButton());

        assertEquals(List.of("/a.jpg", "/c.jpg"), MomentActions.getSelectedPaths());
        assertEquals("(1/2)", ui.getHeader().getTitleView().getText().toString());
        assertFalse(ui.isFinishing());
    }

    @Test
    public void pictureDeleteOfTheLastPictureFinishes() {
        MomentActions.setSelectedPaths(new ArrayList<>(List.of("/only.jpg")));
        pastDoubleTapGuard();
        PictureDeleteUI.startActivity(host, 0);
        PictureDeleteUI ui = openNext(PictureDeleteUI.class);
        ui.onHeaderRightButtonClick(ui.getHeader().getRightIconButton());
        assertTrue(MomentActions.getSelectedPaths().isEmpty());
        assertTrue(ui.isFinishing());
    }

    @Test
    public void cameraPhotoIsThePictureTheEditScreenGets() {
        MomentActions.setSelectedPaths(new ArrayList<>());
        FragmentActivity moments = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        moments.getSupportFragmentManager().beginTransaction().add(fragment, "moments").commitNow();

        MomentActions.openCamera(moments);
        MomentActions.onActivityResult(fragment, 32765, Activity.RESULT_OK, null);

        assertEquals(List.of(FilePaths.getMomentImagePath()), MomentActions.getSelectedPaths());
    }

    @Test
    public void reportTopicHostWithoutIdsFinishes() {
        ReportTopicHostUI.Companion.start(host, "", "7");
        assertTrue(openNext(ReportTopicHostUI.class).isFinishing());
    }

    @Test
    public void reportTopicHostSendsTheReportAndCloses() {
        ReportTopicHostUI.Companion.start(host, "42", "100001");
        ReportTopicHostUI ui = openNext(ReportTopicHostUI.class);
        assertFalse(ui.isFinishing());
        ui.findViewById(R.id.tv_report_type_2).performClick();
        ((android.widget.EditText) ui.findViewById(R.id.et_topic_report_content))
                .setText("this host posts spam every single day");
        ui.findViewById(R.id.btn_topic_report_commit).performClick();

        assertTrue("the server's answer closes the report", AppTest.waitUntil(ui::isFinishing, 10000));
    }

    @Test
    public void reportTopicHostWithoutATypeSendsNothing() {
        ReportTopicHostUI.Companion.start(host, "43", "100001");
        ReportTopicHostUI ui = openNext(ReportTopicHostUI.class);
        ((android.widget.EditText) ui.findViewById(R.id.et_topic_report_content))
                .setText("this host posts spam every single day");
        ui.findViewById(R.id.btn_topic_report_commit).performClick();

        assertFalse("a report without a type is not sent", AppTest.waitUntil(() -> Writes.sent("/topic_manager/report").stream()
                .anyMatch(r -> r.optInt("theme_id") == 43), 3000));
        assertFalse(ui.isFinishing());
    }

    @Test
    public void viewerListShowsTheMomentsViewersAndOpensOne() {
        MomentInfo moment = new MomentInfo();
        moment.setMomentId("55");
        moment.setUserId(AppTest.login("t2-moment-pick@example.com", "secret12"));
        moment.getViewerInfo().getViewers().add(new ViewerInfo(100123, 1_700_000_000_000L, "viewer"));
        MomentViewerListUI.startActivity(host, moment);
        MomentViewerListUI ui = openNext(MomentViewerListUI.class);
        AppTest.idle(500);
        ListView list = ((cn.velmeria.lmkit.widget.ultraptr.PtrWithListView) ui.findViewById(R.id.list)).getListView();

        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent home = shadowOf(ui).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(FriendHomeUI.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void viewerListWithoutAMomentFinishes() {
        MomentViewerListUI.startActivity(host, null);
        assertTrue(openNext(MomentViewerListUI.class).isFinishing());
    }

    @Test
    public void rewardListWithoutAMomentFinishes() {
        RewardUI.startActivity(host, null);
        assertTrue(openNext(RewardUI.class).isFinishing());
    }
}
