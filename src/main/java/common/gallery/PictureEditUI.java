/*
 * Opens an image editor fragment on one picture and returns the edited file's path. onPreInitView
 * builds a single-entry list from the srcPath extra and a new timestamped JPEG path. onInitData
 * hands that list to ImageEditFragment and installs a FrameCallback. The callback's
 * onThumbnailsReady ends the activity with RESULT_OK and the dstPath extra.
 */
package common.gallery;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import cn.velmeria.pengpeng.R;

import com.torvedor.imageeditelib.view.ImageEditFragment;

import common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import overlay.FrameCallback;

import app.common.FilePaths;

import app.model4.UriEntry;

/**
 * Desc: 图片编辑
 */
public class PictureEditUI extends BaseActivity {
    public static final String EDIT_PICTURE_SRC_PATH = "srcPath";
    public static final String EDIT_PICTURE_DST_PATH = "dstPath";
    public static final String EDIT_PICTURE_SRC_INDEX = "edit_index";
    public static final int REQUEST_CODE = 8888;
    private String mSrcPath;
    private String mDstPath;
    private ImageEditFragment mFragment;
    /**
     * Holds the one source and destination pair; the fragment receives this same list instance.
     */
    private List<UriEntry> lists = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_edit_layout);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        mFragment = ImageEditFragment.A(lists, true);
        mFragment.B(new FrameCallback() {
            @Override
            public void onThumbnailsReady(List<Bitmap> list) {
                // The media scanner broadcast makes the new file at mDstPath known to the media
                // store before the result is returned.
                PictureEditUI.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mDstPath)));
                Intent intent = new Intent();
                intent.putExtra(EDIT_PICTURE_DST_PATH, mDstPath);
                showToast(R.string.edit_picture_success);
                PictureEditUI.this.setResult(RESULT_OK, intent);
                PictureEditUI.this.finish();
            }

            @Override
            public void onReset() {
                // When the editor resets, the activity closes without setting a result.
                PictureEditUI.this.finish();
            }

            @Override
            public void onFramesExtracted(List<Bitmap> list) {

            }

            @Override
            public void onError(String message) {

            }
        });
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.picture_edit_fragment, mFragment);
        ft.addToBackStack(null);
        ft.commit();


    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The editor is the only screen here, so back closes the activity instead of popping it.
        finish();
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        // Clearing first keeps exactly one entry if this method runs again.
        lists.clear();
        mSrcPath = getIntent().getStringExtra(EDIT_PICTURE_SRC_PATH);
        // The destination is the photos directory path joined directly with the current
        // milliseconds and ".jpg", so each edit writes a new file.
        mDstPath = FilePaths.getPhotosDirPath() + System.currentTimeMillis() + ".jpg";
        UriEntry uriEntry = new UriEntry(Uri.parse(mSrcPath), mDstPath);
        lists.add(uriEntry);
    }
}
