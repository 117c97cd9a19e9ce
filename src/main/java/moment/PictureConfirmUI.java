/*
 * Previews a picture file full screen and lets the user accept it or ask to take it again,
 * returning the choice as an activity result. Callers start it through one of the two
 * startActivityForResult helpers. Each puts the file path in the intent and uses REQUEST_CODE, so
 * the result reaches the calling activity or fragment. onPreInitView reads the path, and
 * onInitData decodes the file only if it exists.
 */
package moment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.velmeria.lmkit.device.ScreenHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import java.io.File;

public class PictureConfirmUI extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE = 0x7E;
    public static final int RESULT_USE_PICTURE = 0x7D;
    public static final int RESULT_REPEAT = 0x7E;
    private static final String EXTRA_PICTURE_PATH = "extra_picture_path";

    private String mPicturePath;
    private ImageView mPicture;

    public static void startActivityForResult(Activity activity, String picturePath) {
        Intent intent = new Intent(activity, PictureConfirmUI.class);
        intent.putExtra(EXTRA_PICTURE_PATH, picturePath);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.repeat) {
            setResult(RESULT_REPEAT);
        } else if (id == R.id.ok) {
            setResult(RESULT_OK);
        }
        // A click on any other view finishes without setting a result, so the caller gets the
        // default RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_picture_confirm);
    }

    @Override
    protected void onInitData() {
        // A null path or a missing file leaves the image view empty instead of failing.
        boolean isExist = mPicturePath != null && new File(mPicturePath).exists();
        if (isExist) {
            int screenWidth = ScreenHelper.getWidth(this);
            int screenHeight = ScreenHelper.getHeight(this);
            // Decoding is sampled against the screen's width and height, so a large photo is not
            // loaded at full resolution.
            Bitmap bitmap = ImageUtil.decodeSampledFile(mPicturePath, screenWidth, screenHeight, false);
            mPicture.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onInitView() {
        mPicture = findViewById(R.id.picture);
        findViewById(R.id.repeat).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
    }

    @Override
    protected void onPreInitView() {
        // onInitData uses mPicturePath, and this is the only place it is assigned.
        mPicturePath = getIntent().getStringExtra(EXTRA_PICTURE_PATH);
    }

    public static void startActivityForResult(Fragment fragment, String picturePath) {
        Intent intent = new Intent(fragment.getActivity(), PictureConfirmUI.class);
        intent.putExtra(EXTRA_PICTURE_PATH, picturePath);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
