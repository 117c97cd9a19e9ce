package common.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callback.StateCallback;
import app.callback.TelephonyHelper;
import app.music.MusicListManager;
import cn.velmeria.pengpeng.R;
import media.MediaFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import testing.AppTest;

/** The photo picker, its viewer, and the picture and video editors the viewer opens. */
@RunWith(RobolectricTestRunner.class)
public class GalleryScreensTest {

    @Before
    public void signIn() {
        assertTrue(AppTest.login("t3.gallery@example.com", "secret12") > 0);
    }

    private static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static PhotoPickerUI picker(ArrayList<String> earlier) {
        // A device whose shared storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = PhotoPicker.newBuilder().setPathList(earlier).build(caller);
        return Robolectric.buildActivity(PhotoPickerUI.class, intent).setup().get();
    }

    @Test
    public void pickerCompleteReturnsThePaths() {
        ArrayList<String> earlier = new ArrayList<>(Collections.singletonList("/sdcard/a.jpg"));
        PhotoPickerUI ui = picker(earlier);
        ui.findViewById(R.id.photo_picker_complete).performClick();

        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        assertEquals(earlier, shadowOf(ui).getResultIntent().getStringArrayListExtra(PhotoPickerUI.PATH_LIST));
    }

    @Test
    public void pickerExitIsCancelled() {
        PhotoPickerUI ui = picker(new ArrayList<>(Collections.singletonList("/sdcard/a.jpg")));
        ui.findViewById(R.id.photo_picker_exit_btn).performClick();

        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ui).getResultCode());
    }

    /** Below Android 13 the picker asks for storage; a grant comes back as the granted outcome. */
    @Test
    public void aStorageGrantIsReportedAsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PhotoPickerUI ui = picker(new ArrayList<>());
        boolean[] granted = {false};
        TelephonyHelper.requestStoragePermission(ui, new StateCallback() {
            @Override
            public void onResume() {
                granted[0] = true;
            }
        });
        AppTest.idle(100);
        assertTrue("granted", granted[0]);
    }

    @Test
    public void viewerPreviewConfirmsTheSelection() throws IOException {
        String path = picture("viewer.png");
        MediaFile file = new MediaFile("1", "viewer.png", path, 0, 0, 1);
        file.setSelected(true);
        ArrayList<MediaFile> selected = new ArrayList<>(Collections.singletonList(file));
        // As PhotoPickerUI's preview hands its selection over.
        MusicListManager.getInstance().setLocalItems(selected);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerUI.class)
                .putExtra("PhotoPickerUI_Max_Selection_Count", 9).putExtra(PhotoViewerUI.IMAGE_INDEX, 0)
                .putExtra(PhotoViewerUI.FILE_PATH, path).putExtra(PhotoViewerUI.IS_PREVIEW_MODE, true);
        PhotoViewerUI ui = Robolectric.buildActivity(PhotoViewerUI.class, intent).setup().get();
        ui.onHeaderRightButtonClick(ui.getHeader().getRightTextButton());

        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
    }

    @Test
    public void pictureEditDoneWritesTheCopyAndReturnsIt() throws IOException {
        String src = picture("edit.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureEditUI.class)
                .putExtra(PictureEditUI.EDIT_PICTURE_SRC_PATH, src).putExtra(PictureEditUI.EDIT_PICTURE_SRC_INDEX, 0);
        PictureEditUI ui = Robolectric.buildActivity(PictureEditUI.class, intent).setup().get();
        AppTest.idle(100);
        ViewGroup editor = (ViewGroup) ui.getFragmentManager().findFragmentById(R.id.picture_edit_fragment).getView();
        editor.getChildAt(editor.getChildCount() - 2).performClick(); // Done

        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        String dst = shadowOf(ui).getResultIntent().getStringExtra(PictureEditUI.EDIT_PICTURE_DST_PATH);
        assertTrue(dst, new File(dst).length() > 0);
    }

    @Test
    public void videoEditCapsTheShowOffLengthAndCancels() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditUI.class)
                .putExtra(VideoEditUI.EDIT_VIDEO_SRC_PATH, "/sdcard/none.mp4")
                .putExtra(VideoEditUI.EDIT_VIDEO_DURATION, 20000L).putExtra(VideoEditUI.FROM_SHOW_OFF, true);
        VideoEditUI ui = Robolectric.buildActivity(VideoEditUI.class, intent).setup().get();
        assertEquals("15s", ((TextView) ui.findViewById(R.id.video_edit_duration)).getText().toString());

        ui.findViewById(R.id.video_edit_cancel).performClick();
        assertTrue(ui.isFinishing());
    }
}
