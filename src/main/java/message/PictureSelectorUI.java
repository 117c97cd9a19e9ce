/*
 * Previews a picked picture scaled to the screen and returns a duration to the caller. OK returns
 * that duration under EXTRA_DURATION with RESULT_OK, and cancel returns RESULT_CANCELED. The
 * duration text, and with it the only way to change the value, is shown only in traceless mode;
 * otherwise the value stays 20.
 */
package message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.device.ScreenHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import java.io.File;

public class PictureSelectorUI extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_DURATION = "extra_duration";
    /**
     * Request code used by startActivityForResult; callers match on it when handling the result.
     */
    public final static short REQUEST_CODE = 32667;
    private static final String EXTRA_URI = "extra_uri";
    private static final String EXTRA_TRACELESS = "extra_traceless";

    private ImageView mPicture;
    private TextView mTextDuration;

    private boolean mIsTraceless;
    private int mDuration;

    /**
     * If the uri extra is missing or its file does not exist, returns before anything is set. The
     * picture stays empty, the duration text stays shown, and mDuration stays 0, which OK then
     * returns.
     */
    private void initData() {
        Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
        if (uri == null || !new File(uri.getPath()).exists()) {
            return;
        }
        mIsTraceless = getIntent().getBooleanExtra(EXTRA_TRACELESS, false);

        int width = ScreenHelper.getWidth(this);
        int height = ScreenHelper.getHeight(this);
        // Decodes a sample sized to the screen's width and height rather than the full-size file.
        Bitmap bm = ImageUtil.decodeSampledFile(uri.getPath(), width, height, false);
        mPicture.setImageBitmap(bm);

        mDuration = 20;
        if (mIsTraceless) {
            mTextDuration.setText(mDuration + "\"");
        } else {
            mTextDuration.setVisibility(View.GONE);
            findViewById(R.id.tip_set_duration).setVisibility(View.GONE);
        }
    }

    private void initView() {
        mPicture = (ImageView) findViewById(R.id.img_picture);
        mTextDuration = (TextView) findViewById(R.id.text_duration);

        mTextDuration.setOnClickListener(this);
        findViewById(R.id.button_cancel).setOnClickListener(this);
        findViewById(R.id.button_ok).setOnClickListener(this);
    }

    private void onCancelClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void onOkClick() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DURATION, mDuration);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Maps the picked row to a duration: index 0 gives 2, index 3 gives 8, and index 6 is forced
     * to 20 instead of 14.
     */
    private void selectorDuration() {
        String[] texts = getResources().getStringArray(R.array.traceless_duration);
        new AlertDialogEx.Builder(this).setTitle(R.string.common_please_select). setItems(texts, (dialog1, which) -> {
            mDuration = (which + 1) * 2;
            if (which == 6) {
                mDuration = 20;
            }

            mTextDuration.setText(mDuration + "\"");

        }).create().show();
    }

    /**
     * initView must run first because initData writes to the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_traceless_picture);
        initView();
        initData();
    }

    public static void startActivityForResult(Activity context, Uri uri, boolean isTraceless) {
        Intent intent = new Intent(context, PictureSelectorUI.class);
        intent.putExtra(EXTRA_URI, uri);
        intent.putExtra(EXTRA_TRACELESS, isTraceless);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_duration) {
            selectorDuration();
        } else if (id == R.id.button_cancel) {
            onCancelClick();
        } else if (id == R.id.button_ok) {
            onOkClick();
        }
    }
}
