/*
 * Runs a full-screen camera that takes one picture and writes it to the output path passed in the
 * intent. onInitView wires the buttons and the tap-to-focus touch listener to the
 * CameraSurfaceView. The shutter hands the JPEG bytes and rotation to savePicture, which decodes,
 * rotates and writes on a common thread, then returns to the UI thread to finish with RESULT_OK or
 * restart the preview. The mSaving flag, set before the background work and cleared on the UI
 * thread, makes onClick ignore every button meanwhile.
 */
package common.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiCameraBinding;

import common.widget.CameraSurfaceView;

/**
 * Full-screen camera. Takes one picture with the device camera and writes it upright, as JPEG, to
 * the path the caller gave; the result is RESULT_OK once the file is written, RESULT_CANCELED when
 * the screen is left without a picture. Callers read the file at their own path.
 */
public class CameraUI extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key shared by startActivityForResult and onCreate.
     */
    private static final String EXTRA_PATH = "camera_output_path";

    private UiCameraBinding mBinding;
    private String mOutputPath;
    /**
     * True from the start of a save until its UI-thread result arrives; touched only on the UI
     * thread.
     */
    private boolean mSaving;

    public static void startActivityForResult(Activity activity, String outputPath, int requestCode) {
        Intent intent = new Intent(activity, CameraUI.class);
        intent.putExtra(EXTRA_PATH, outputPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOutputPath = getIntent().getStringExtra(EXTRA_PATH);
        // The result is canceled by default, so leaving by back, by the back button or after a
        // failed write reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.ui_camera);
    }

    @Override
    protected void onInflateContentView(@NonNull View view) {
        // The binding is made from the view inflated by setContentView, so it exists before
        // onInitView uses it.
        mBinding = UiCameraBinding.bind(view);
    }

    @Override
    protected void onInitView() {
        mBinding.cameraBack.setOnClickListener(this);
        mBinding.cameraShutter.setOnClickListener(this);
        mBinding.cameraFlash.setOnClickListener(this);
        mBinding.cameraSwitch.setOnClickListener(this);
        // Switching only makes sense with a camera on each side.
        mBinding.cameraSwitch.setVisibility(CameraSurfaceView.hasFrontAndBack() ? View.VISIBLE : View.GONE);
        // The flash button's selected state mirrors the surface view's flash so its look matches
        // the camera.
        mBinding.cameraFlash.setSelected(mBinding.cameraSurfaceview.isFlashOn());
        mBinding.cameraFocus.setVisibility(View.INVISIBLE);
        mBinding.cameraSurfaceview.setOpenListener(opened -> {
            if (!opened) {
                ToastUtil.showToast(getString(R.string.common_camera_not_available));
            }
        });
        mBinding.cameraSurfaceview.setOnTouchListener((v, event) -> {
            // Focusing happens only when the finger lifts; returning true for every event is what
            // lets ACTION_UP reach this listener.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showFocus(event.getX(), event.getY());
            }
            return true;
        });
    }

    /** The focus mark is centred on the tap and stays until the camera reports focus. */
    private void showFocus(float x, float y) {
        View focus = mBinding.cameraFocus;
        // The tap is relative to the surface view, so its left edge is added and half the mark's
        // width subtracted; left 0, tap 300 and width 80 put the mark at 260.
        focus.setX(mBinding.cameraSurfaceview.getLeft() + x - focus.getWidth() / 2f);
        focus.setY(mBinding.cameraSurfaceview.getTop() + y - focus.getHeight() / 2f);
        focus.setVisibility(View.VISIBLE);
        // The mark is hidden when focusing ends, whether or not it succeeded.
        mBinding.cameraSurfaceview.focusAt(x, y, (success, camera) -> focus.setVisibility(View.INVISIBLE));
    }

    @Override
    public void onClick(View v) {
        // While a picture is being written every button, back included, is ignored, so no second
        // save or early finish can start.
        if (mSaving) {
            return;
        }
        if (v == mBinding.cameraBack) {
            finish();
        } else if (v == mBinding.cameraShutter) {
            mBinding.cameraSurfaceview.takePicture(this::savePicture);
        } else if (v == mBinding.cameraFlash) {
            mBinding.cameraFlash.setSelected(mBinding.cameraSurfaceview.toggleFlash());
        } else if (v == mBinding.cameraSwitch) {
            mBinding.cameraSurfaceview.switchCamera();
        }
    }

    /** Decoding, turning and writing run off the UI thread; a failed write lets the user retry. */
    private void savePicture(byte[] jpeg, int rotation) {
        // Without an output path there is nowhere to write, so the screen closes with
        // RESULT_CANCELED.
        if (TextUtils.isEmpty(mOutputPath)) {
            finish();
            return;
        }
        mSaving = true;
        Dispatcher.runOnCommonThread(() -> {
            boolean written = false;
            // A JPEG that fails to decode gives null and leaves written false, which leads to a
            // preview restart.
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (bitmap != null) {
                Bitmap upright = ImageUtil.rotate(bitmap, rotation);
                written = ImageUtil.writeBitmapToFile(mOutputPath, upright, Bitmap.CompressFormat.JPEG, 100);
                // rotate may return the same bitmap, so the rotated copy is recycled only when it
                // differs, and the original is recycled last.
                if (upright != bitmap) {
                    upright.recycle();
                }
                bitmap.recycle();
            }
            final boolean ok = written;
            // The outcome is applied on the UI thread because it touches the views and the
            // activity result.
            Dispatcher.runOnUiThread(() -> {
                mSaving = false;
                // If the user left while saving, nothing more is done.
                if (isFinishing()) {
                    return;
                }
                if (ok) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // After a failed write the preview restarts so another picture can be taken;
                    // mSaving is already false.
                    mBinding.cameraSurfaceview.restartPreview();
                }
            });
        });
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
