package accuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import com.obdefen.manger.Writes;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TextPicAccuseUITest {

    /** Signs the user in; after another test of this class, as a switch from the user still online. */
    private static int signIn(String email) {
        if (MasterManager.getMasterId() <= 0) {
            return AppTest.login(email, "pw123456");
        }
        AppTest.start();
        return AppTest.signInAnother(email, "pw123456");
    }

    @Test
    public void submittingWithoutAPictureAsksForOneAndStays() {
        signIn("t6-accuse@x.com");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextPicAccuseUI.Companion.startActivity(host, 100123);
        TextPicAccuseUI screen = Robolectric.buildActivity(TextPicAccuseUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.btnSubmitAccuse).performClick();
        AppTest.idle(200);
        assertEquals(screen.getString(R.string.vst_string_please_upload_pic), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPickedPictureShowsAndTheReportIsSent() throws Exception {
        int reported = signIn("t6-accused@x.com");
        AppTest.signInAnother("t6-accuser@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextPicAccuseUI.Companion.startActivity(host, reported);
        TextPicAccuseUI screen = Robolectric.buildActivity(TextPicAccuseUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        File photo = new File(screen.getCacheDir(), "proof.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // The add cell opens the photo picker; it hands back the picked file's path.
        RecyclerView grid = screen.findViewById(R.id.rvPic);
        grid.getChildAt(0).performClick();
        Intent picker = AppTest.nextStarted(screen, 3000);
        Intent picked = new Intent().putStringArrayListExtra("PhotoPickerUI_Path_List",
                new ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, picked);
        assertTrue("the picture joins the grid", AppTest.waitUntil(() -> grid.getAdapter().getItemCount() == 2, 10000));

        screen.findViewById(R.id.btnSubmitAccuse).performClick();
        assertTrue("sent and closed", AppTest.waitUntil(screen::isFinishing, 15000));
        assertEquals(screen.getString(R.string.vst_string_text_pic_accuse_success), ShadowToast.getTextOfLatestToast());
        assertTrue(Writes.sent("/report/report_user_more_info").stream().anyMatch(r -> r.optInt("reported_id") == reported));
    }
}
