package common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.config.ServerConfig;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ui.webjs.JsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** The web screens: BrowserUI, HybridUI and the help page SignWechatUI. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private int me;

    @Before
    public void signIn() {
        me = AppTest.login("t3.web@example.com", "secret12");
        assertTrue(me > 0);
    }

    private static Intent opened(java.util.function.Consumer<Activity> opener) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(caller);
        return shadowOf(caller).getNextStartedActivity();
    }

    private static String loaded(Activity ui) {
        WebView web = ui.findViewById(R.id.browser);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void browserLoadsThePageWithTheUsersParameters() {
        String url = ServerConfig.getBaseUrl() + "/help/page";
        Intent intent = opened(c -> BrowserUI.startActivity(c, url, false, true, 5, me, false));
        BrowserUI ui = Robolectric.buildActivity(BrowserUI.class, intent).setup().get();
        String shown = loaded(ui);
        assertTrue(shown, shown.startsWith(url + "?"));
        assertTrue(shown, shown.contains("ywuid=" + me));
    }

    @Test
    public void browserSendsNoSessionToAnOutsideSite() {
        String url = "http://example.org/page";
        Intent intent = opened(c -> BrowserUI.startActivity(c, url, false, true, 5, me, false));
        BrowserUI ui = Robolectric.buildActivity(BrowserUI.class, intent).setup().get();
        String shown = loaded(ui);
        assertTrue(shown, shown.startsWith(url + "?"));
        assertTrue(shown, !shown.contains("ywuid=") && !shown.contains("ywsid="));
    }

    @Test
    public void browserLoadsAFileUrlAsIs() {
        String url = "file:///android_asset/none.html";
        Intent intent = opened(c -> BrowserUI.startActivity(c, url, false, false, 5, me, false));
        BrowserUI ui = Robolectric.buildActivity(BrowserUI.class, intent).setup().get();
        assertEquals(url, loaded(ui));
    }

    @Test
    public void hybridAddsSchemeAndLanguage() {
        Intent intent = opened(c -> HybridUI.startActivity(c, "example.org/page"));
        HybridUI ui = Robolectric.buildActivity(HybridUI.class, intent).setup().get();
        String shown = loaded(ui);
        assertTrue(shown, shown.startsWith("http://example.org/page?lang="));

        ui.findViewById(R.id.browser_header_return).performClick();
        assertTrue(ui.isFinishing());
    }

    @Test
    public void aPageShareWithSpacedTypesOpensTheSharePanel() {
        String url = ServerConfig.getBaseUrl() + "/help/page";
        Intent intent = opened(c -> BrowserUI.startActivity(c, url, false, true, 5, me, false));
        BrowserUI ui = Robolectric.buildActivity(BrowserUI.class, intent).setup().get();
        JsBridge bridge = (JsBridge) shadowOf((WebView) ui.findViewById(R.id.browser))
                .getJavascriptInterface("TorvedorJsBridge");
        bridge.invoke(JsBridge.SUPPORT_FUNC_SHARE, "{\"title\":\"Sale\",\"types\":\"1, 17\"}");

        ui.findViewById(R.id.browser_header_right_text).performClick();
        assertTrue(AppTest.waitUntil(() -> ui.getSupportFragmentManager()
                .findFragmentByTag("BaseSharePresenter") != null, 1000));
    }

    @Test
    public void signWechatOpensTheHelpPageAndLaunchesTheOtherApp() {
        Intent intent = opened(SignWechatUI::startActivity);
        SignWechatUI ui = Robolectric.buildActivity(SignWechatUI.class, intent).setup().get();
        assertTrue(loaded(ui).startsWith(ServerConfig.getBaseUrl() + "/help/OfficialAccountsFollow"));
        assertEquals(View.VISIBLE, ui.findViewById(R.id.fl_bottom).getVisibility());

        ui.findViewById(R.id.tv_open_wechat).performClick();
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.tencent.mm", next.getComponent().getPackageName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
