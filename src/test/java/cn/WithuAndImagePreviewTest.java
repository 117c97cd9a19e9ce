/*
 * Covers the image preview screen and the Withu list screen. Each test signs in and builds a bare
 * Activity as the caller. The code under test starts its screen from that caller. The started
 * intent is read off the caller's shadow, and the screen is built from it with full setup.
 */
package cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import cn.velmeria.imagepreview.ImagePreview;
import cn.velmeria.imagepreview.ui.ImagePreviewActivity;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.ui.BlackListUI;
import cn.velmeria.withu.ui.WithuUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class WithuAndImagePreviewTest {

    /**
     * Logs in on each call, so every test gets a fresh caller already under the test account.
     */
    private Activity host() {
        AppTest.login("t6-cn@x.com", "pw123456");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void imagePreviewShowsTheBuilderImages() {
        Activity host = host();
        // One drawable resource is set as the preview content and start gets null. The pager below
        // must then hold exactly one page.
        new ImagePreview.Builder(host).setPreviewRes(R.drawable.moment_default_pic).start(null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();

        assertFalse(screen.isFinishing());
        RtlViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void withuListAsksTheServerAndShowsTheEmptyTip() {
        Activity host = host();
        WithuUI.startActivity(host);
        WithuUI screen = Robolectric.buildActivity(WithuUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        View tip = screen.findViewById(R.id.accompany_no_data_tip);
        // The wait's result is ignored. The assertion on the next line is what fails the test if
        // the tip never becomes visible.
        AppTest.waitUntil(() -> tip.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    @Test
    public void withuHeaderRightIconOpensTheBlackList() {
        Activity host = host();
        WithuUI.startActivity(host);
        WithuUI screen = Robolectric.buildActivity(WithuUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        // The header's right icon button must start BlackListUI within the 3000 wait.
        screen.findViewById(R.id.common_header_right_icon_btn).performClick();
        Intent next = AppTest.nextStarted(screen, 3000);
        assertEquals(BlackListUI.class.getName(), next.getComponent().getClassName());
    }
}
