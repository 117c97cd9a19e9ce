package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.LoginManager2;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableMaster;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import home.FrameworkUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private static final String EMAIL = "t4-login@example.com";
    private int me;

    @Before
    public void signIn() {
        me = AppTest.login(EMAIL, "secret123");
    }

    @Test
    public void feedbackEnablesOnTextAndFinishesWhenSent() {
        Activity guide = Robolectric.buildActivity(GuideUI.class).setup().get();
        FeedbackUI.startActivity(guide);
        FeedbackUI ui = Robolectric.buildActivity(FeedbackUI.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        View send = ui.findViewById(R.id.btn_feedback);
        EditText content = ui.findViewById(R.id.et_feedback_content);
        content.setText("   ");
        assertFalse("blank content keeps it off", send.isEnabled());
        content.setText("cannot sign in");
        assertTrue(send.isEnabled());
        send.performClick();
        assertTrue("sent and closed", AppTest.waitUntil(ui::isFinishing, 10000));
        java.util.List<org.json.JSONObject> kept = com.obdefen.manger.Writes.sent("/trace/international_feedback");
        assertEquals("the server keeps the feedback", "cannot sign in", kept.get(kept.size() - 1).optString("content"));
    }

    @Test
    public void loginDialogLoginOpensGuide() {
        LoginDialogUI ui = Robolectric.buildActivity(LoginDialogUI.class).setup().get();
        ui.findViewById(R.id.login_dialog_login_btn).performClick();
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(GuideUI.class.getName(), next.getComponent().getClassName());
        assertTrue(ui.isFinishing());
    }

    @Test
    public void loginDialogCancelOnlyCloses() {
        LoginDialogUI ui = Robolectric.buildActivity(LoginDialogUI.class).setup().get();
        ui.findViewById(R.id.login_dialog_cancel_btn).performClick();
        assertNull(shadowOf(ui).getNextStartedActivity());
        assertTrue(ui.isFinishing());
    }

    @Test
    public void guideRegisterOpensNumberEntryAndBackCloses() {
        Activity host = Robolectric.buildActivity(LoginDialogUI.class).setup().get();
        GuideUI.startActivity(host, true);
        GuideUI guide = Robolectric.buildActivity(GuideUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        guide.findViewById(R.id.btn_login_register).performClick();
        Intent next = AppTest.nextStarted(guide, 2000);
        assertEquals(RequestVerifyCodeUI.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("extra_request_type", -1));
        View back = guide.findViewById(R.id.btn_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theSignedInSessionStaysStoredWhenTheMasterIsSavedAgain() {
        String session = MasterManager.getSessionId();
        assertFalse(TextUtils.isEmpty(session));
        // A later save (a region, PES or location update) keeps it for the next start to load.
        MasterManager.saveMaster();
        Master stored = new Master();
        DatabaseManager.getDataTable(DbCommon.class, TableMaster.class).loadMaster(stored);
        assertEquals(session, stored.getSessionId());
    }
}
