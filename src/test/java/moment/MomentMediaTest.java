/*
 * Checks both exits of the video preview screen and the record screen's route into its music
 * picker. The preview must finish with its retake code when the given file is absent, and with
 * RESULT_OK when an existing file is confirmed. The record test accepts the record screen whether
 * it was launched plainly or for result. It then taps the music area and compares the picker's
 * first tab label with the first entry of a string array resource.
 */
package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testing.AppTest;

/** MomentVideoRecordPreviewUI, MomentRecordUI and the music picker it opens (RecordMusicBgUI). */
@RunWith(RobolectricTestRunner.class)
public class MomentMediaTest {

    private Activity host;

    @Before
    public void setUp() {
        AppTest.login("t2-moment-media@example.com", "secret12");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void previewOfAMissingVideoAsksForARetake() {
        // The path names no file, so the preview must finish during setup, before any tap.
        MomentVideoRecordPreviewUI.startActivityForResult(host, "/nowhere/video.mp4");
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MomentVideoRecordPreviewUI.REQUEST_CODE, sent.requestCode);
        MomentVideoRecordPreviewUI ui = Robolectric.buildActivity(MomentVideoRecordPreviewUI.class, sent.intent).setup().get();

        assertTrue(ui.isFinishing());
        assertEquals(MomentVideoRecordPreviewUI.RESULT_REPEAT, shadowOf(ui).getResultCode());
    }

    @Test
    public void previewOkAcceptsTheRecordedVideo() throws Exception {
        // An empty temporary file is enough, because only the path's existence matters here.
        File video = File.createTempFile("record", ".mp4");
        MomentVideoRecordPreviewUI.startActivityForResult(host, video.getPath());
        MomentVideoRecordPreviewUI ui = Robolectric.buildActivity(MomentVideoRecordPreviewUI.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();

        ui.findViewById(R.id.ok).performClick();

        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
    }

    @Test
    public void recordScreenOpensTheMusicPickerWithItsLocalMusicTab() {
        MomentRecordUI.startActivity(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        // Falls back to the for-result queue when the plain start queue is empty, so the test
        // holds for either launch style.
        if (next == null) {
            next = shadowOf(host).getNextStartedActivityForResult().intent;
        }
        assertEquals(MomentRecordUI.class.getName(), next.getComponent().getClassName());
        MomentRecordUI record = Robolectric.buildActivity(MomentRecordUI.class, next).setup().get();

        record.findViewById(R.id.moment_record_music_layout).performClick();
        Intent picker = shadowOf(record).getNextStartedActivity();
        assertNotNull(picker);
        assertEquals(RecordMusicBgUI.class.getName(), picker.getComponent().getClassName());
        RecordMusicBgUI ui = Robolectric.buildActivity(RecordMusicBgUI.class, picker).setup().get();

        YwTabLayout tabs = ui.findViewById(R.id.music_bg_tablayout);
        // The expected label is read from the same resource array, so the check doesn't depend on
        // the label's wording.
        assertEquals(ui.getResources().getStringArray(R.array.moment_record_music_bg)[0],
                String.valueOf(tabs.getTabAt(0).getText()));
        // Back closes the picker without a track being picked.
        ui.findViewById(R.id.music_bg_back_btn).performClick();
        assertTrue(ui.isFinishing());
    }
}
