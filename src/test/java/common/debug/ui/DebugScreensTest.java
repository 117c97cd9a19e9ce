package common.debug.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;

import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.pengpeng.R;
import common.ui.BrowserUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/** The debug tool screens, opened as the debug fragments and settings open them. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    @Before
    public void signIn() {
        assertTrue(AppTest.login("t3.debug@example.com", "secret12") > 0);
    }

    private static Intent to(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void threadStackDumpsTheThreads() {
        ThreadStackUI ui = Robolectric.buildActivity(ThreadStackUI.class, to(ThreadStackUI.class)).setup().get();
        Button dump = ui.getHeader().getRightTextButton();
        dump.performClick();
        assertFalse(dump.isEnabled());

        assertTrue("dump over", AppTest.waitUntil(dump::isEnabled, 10000));
        String text = ((TextView) ui.findViewById(R.id.stack_content_view)).getText().toString();
        assertTrue(text, text.contains("[main]\n"));
        assertEquals(ui.getString(R.string.dump_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkLoggerClearDisablesItsButton() {
        AppNetworkLogger ui = Robolectric.buildActivity(AppNetworkLogger.class, to(AppNetworkLogger.class)).setup().get();
        assertEquals(ui.getString(R.string.debug_clear_buffer_logger), ui.getHeader().getRightTextButton().getText().toString());
        ui.getHeader().getRightTextButton().performClick();
        assertFalse(ui.getHeader().getRightTextButton().isEnabled());
    }

    @Test
    public void cacheUsageShowsTheConfigTables() {
        AppCacheUsageUI ui = Robolectric.buildActivity(AppCacheUsageUI.class, to(AppCacheUsageUI.class)).setup().get();
        StringBuilder expected = new StringBuilder();
        for (app.config.base.ViewItem item : app.config.base.ConfigTableManager.INSTANCE.getTables()) {
            expected.append(item.getTitle()).append(':').append(item.getCount()).append(':').append(item.getType()).append('\n');
        }
        assertEquals(expected.toString(), ((TextView) ui.findViewById(R.id.config_tables_stat)).getText().toString());
    }

    @Test
    public void databaseTableOpensATableInTheBrowser() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DatabaseTableUI.startActivity(caller, DatabaseInfoUI.DB_COMMON, "db_common");
        DatabaseTableUI ui = Robolectric.buildActivity(DatabaseTableUI.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("db_common", ui.getHeader().getTitleView().getText().toString());
        ListView list = ui.findViewById(R.id.db_tables_listview);
        assertTrue(list.getAdapter().getCount() > 0);
        String table = (String) list.getAdapter().getItem(0);

        list.performItemClick(null, 0, 0);
        Intent next = AppTest.nextStarted(ui, 10000);
        assertNotNull(next);
        assertEquals(BrowserUI.class.getName(), next.getComponent().getClassName());
        assertTrue(next.toUri(0), next.toUri(0).contains(table + ".html"));
    }

    @Test
    public void debugHostShowsTheChosenSection() {
        DebugUI ui = Robolectric.buildActivity(DebugUI.class, to(DebugUI.class)).setup().get();
        ui.onNavigationDrawerItemSelected(10);
        AppTest.idle(100);
        Fragment shown = ui.getSupportFragmentManager().findFragmentById(cn.velmeria.lmkit.R.id.container);
        assertTrue(String.valueOf(shown), shown instanceof DatabaseInfoUI);
        ui.onNavigationDrawerClosed();
        Toolbar toolbar = ui.findViewById(R.id.common_toolbar);
        assertEquals(ui.getString(R.string.debug_database), String.valueOf(toolbar.getTitle()));
    }

    @Test
    public void debugHostDismissesItsWaitingDialog() {
        DebugUI ui = Robolectric.buildActivity(DebugUI.class, to(DebugUI.class)).setup().get();
        ui.showWaitingDialog("wait");
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        ui.dismissWaitingDialog();
        assertFalse(waiting.isShowing());
    }

    @Test
    public void oomCheckHoldsTheBlocksAsked() {
        // MemoryInfoUI opens it with this plain intent; that fragment itself needs the process
        // memory figures the host's activity manager doesn't give.
        OomCheckUI ui = Robolectric.buildActivity(OomCheckUI.class, to(OomCheckUI.class)).setup().get();
        ui.findViewById(R.id.bt2).performClick();
        String shown = ((TextView) ui.findViewById(R.id.tv_dashboard)).getText().toString();
        assertTrue(shown, shown.startsWith("held 2 blocks"));
    }

    @Test
    public void networkDiagnosticsShowsStepsAndSubmitsOnStop() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkDiagnosticsUI.startActivity(caller);
        NetworkDiagnosticsUI ui = Robolectric.buildActivity(NetworkDiagnosticsUI.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Button check = ui.findViewById(R.id.check_network);
        TextView log = ui.findViewById(R.id.check_content_view);
        check.performClick();
        String first = ui.getString(R.string.get_internet_type);
        assertTrue(AppTest.waitUntil(() -> log.getText().toString().startsWith(first), 10000));

        check.performClick();
        String start = ui.getString(R.string.debug_network_diagnostics_start);
        assertTrue(AppTest.waitUntil(() -> start.equals(check.getText().toString()), 15000));
        String done = ui.getString(R.string.debug_network_diagnostics_submited);
        assertTrue("log submitted", AppTest.waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 15000));
    }

    @Test
    public void pictureDownloadsGiveTheirConnectionsBack() throws Exception {
        // The diagnostics' download steps and the image loaders fetch through getBitmap; here the
        // server answers a page that is no picture, which the decoder stops reading early.
        StringBuilder page = new StringBuilder();
        while (page.length() < 100000) {
            page.append("<p>not found</p>\n");
        }
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        java.nio.file.Files.write(file.toPath(), page.toString().getBytes("UTF-8"));
        String base = app.config.ServerConfig.getCdnUrl();
        okhttp3.ConnectionPool pool = Http.client().connectionPool();
        Thread fetch = new Thread(() -> {
            try {
                Http.postFile(base + "upload?file_name=page.html", "text/html", file).close();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            for (int i = 0; i < 3; i++) {
                Http.getBitmap(base + "file/page.html");
            }
        });
        fetch.start();
        fetch.join();
        assertTrue("connections in use: " + (pool.connectionCount() - pool.idleConnectionCount()),
                AppTest.waitUntil(() -> pool.connectionCount() == pool.idleConnectionCount(), 10000));
    }
}
