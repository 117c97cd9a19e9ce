/*
 * Checks how NobleActivity builds the URL its WebView loads. A page on the app's own web host
 * should get the signed-in user's id and a client type, and should show the help button. A rule
 * page on another host should get no user id and should hide help. open keeps the login's id in me
 * so the URL can be checked against it.
 */
package noble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import app.config.ServerConfig;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class NobleActivityTest {

    /**
     * User id returned by login in open; compared with the ywuid parameter.
     */
    private int me;

    private NobleActivity open(String url) {
        me = AppTest.login("t6-noble@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NobleActivity.startActivity(host, url);
        return Robolectric.buildActivity(NobleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void nobleWebPageOfTheAppHostCarriesTheUser() {
        NobleActivity screen = open(ServerConfig.getWebHost() + "/nobleService/index");
        String loaded = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        // loaded is passed as the message so a failure prints the actual URL. For example, a user
        // id of 42 must appear as ywuid=42.
        assertTrue(loaded, loaded.contains("ywuid=" + me));
        assertTrue(loaded, loaded.contains("ywctype=1"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnHelp).getVisibility());

        screen.findViewById(R.id.btnBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rulePageHidesHelpAndOtherHostsGetNoUser() {
        // Both the host and the RuleNoble path differ from the first test, so this one case covers
        // the missing user id and the hidden help together.
        NobleActivity screen = open("https://example.org/nobleService/RuleNoble");
        String loaded = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(loaded, !loaded.contains("ywuid="));
        assertEquals(View.GONE, screen.findViewById(R.id.btnHelp).getVisibility());
    }
}
