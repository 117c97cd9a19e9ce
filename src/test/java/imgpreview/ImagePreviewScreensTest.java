/*
 * Drives the image preview screens through their start helpers. Each test signs in, builds a bare
 * host activity and calls a helper. It then reads the intent the host started from its shadow,
 * builds the target screen from that intent and checks the pager size, a view's visibility or the
 * finishing state. One test builds the preview with no intent and expects it to close itself.
 */
package imgpreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import java.util.Arrays;

import app.image3.PreviewRoomUtil;
import cn.velmeria.pengpeng.R;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewScreensTest {

    /**
     * Every test calls this first, so the login always comes before the host is built; the host's
     * shadow then records the intents the helpers start.
     */
    private Activity host() {
        AppTest.login("t6-imgpreview@x.com", "pw123456");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void roomPreviewShowsEveryImageInItsPager() {
        Activity host = host();
        // showPreview takes a Kotlin builder lambda, which must return Unit.INSTANCE when written
        // in Java; the two drawables set here are what the pager count of 2 is checked against.
        PreviewRoomUtil.INSTANCE.showPreview(host, b -> {
            b.setPreviewRes(Arrays.asList(R.drawable.moment_default_pic, R.drawable.ic_topic_avatar_default));
            return Unit.INSTANCE;
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(YWImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        YWImagePreviewActivity screen = Robolectric.buildActivity(YWImagePreviewActivity.class, intent).setup().get();

        assertFalse(screen.isFinishing());
        RtlViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void previewWithoutImagesCloses() {
        host();
        // Built with no intent, so no images reach the screen, and the screen finishing right
        // after setup is what is checked.
        YWImagePreviewActivity screen = Robolectric.buildActivity(YWImagePreviewActivity.class).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void topicHeadWithoutImageShowsTheDefaultAndBackCloses() {
        Activity host = host();
        // A null image with the flag false; the next test passes a URL with true and expects the
        // default view gone instead of visible.
        TopicHeadPreviewActivity.Companion.start(host, null, 3, false);
        TopicHeadPreviewActivity screen = Robolectric.buildActivity(TopicHeadPreviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_default).getVisibility());
        screen.findViewById(R.id.back_iv).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void topicHeadWithAnImageHidesTheDefault() {
        Activity host = host();
        TopicHeadPreviewActivity.Companion.start(host, "http://127.0.0.1:18080/t6.png", 3, true);
        TopicHeadPreviewActivity screen = Robolectric.buildActivity(TopicHeadPreviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals(View.GONE, screen.findViewById(R.id.iv_default).getVisibility());
    }
}
