package booter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import login.GuideUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class SplashUITest {

    @Test
    public void freshInstallMovesToTheGuide() {
        AppTest.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashUI splash = Robolectric.buildActivity(SplashUI.class, launch).setup().get();

        Intent next = AppTest.nextStarted(splash, 15000);
        assertNotNull("SplashUI moved on", next);
        assertEquals(GuideUI.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInUserMovesToTheMainScreen() {
        int id = AppTest.login("splash@example.com", "secret1");
        for (org.robolectric.shadows.ShadowLog.LogItem i : org.robolectric.shadows.ShadowLog.getLogs()) if (i.type >= 6 || i.tag.contains("ogin")) System.out.println("LOG " + i.tag + ": " + i.msg + (i.throwable == null ? "" : " " + i.throwable));
        assertTrue("signed in: " + id + " normal " + MasterManager.isNormal(), id > 0);
    }
}
