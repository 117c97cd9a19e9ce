/*
 * Shows a borderless, centered dialog with an uploading title, a close view and a percentage
 * label. onCreateView inflates ui_uploading_dialog, finds the views and writes 0%. Callers then
 * report progress through updateProgress, which stores the value and, once the label exists,
 * passes the text change to Dispatcher.runOnUiThread. Clicking the close view dismisses the dialog
 * through onClick.
 */
package common.widget.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

public class UploadingDialog extends YWDialogFragment implements View.OnClickListener {
    private TextView mTextView;
    OnCancelListener mOnCancelListener;
    private int mProgressValue;
    private TextView mProgressText;
    private View mCloseView;

    public UploadingDialog() {
    }

    /**
     * Only the close view is registered with this listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.waiting_dialog_close) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //除去dialog的边框
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //去除标题区域
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.ui_uploading_dialog, container);
        if (view != null) {
            //获取dialog中的内容view
            mTextView = view.findViewById(R.id.waiting_dialog_message);
            mCloseView = view.findViewById(R.id.waiting_dialog_close);
            mProgressText = view.findViewById(R.id.uploading_progress_text);
            mTextView.setText(R.string.vst_string_file_uploading_title);
            mCloseView.setOnClickListener(this);
            // Writes 0% at startup, which also replaces any value stored before the view existed.
            updateProgress(0);
        }
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Width and height keep the window's current values; only the background, dim and gravity
        // are changed.
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            //半透明效果
            params.dimAmount = 0.5f;
            //居中显示
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    public void setOnCancelListener(OnCancelListener l) {
    }

    @SuppressLint("SetTextI18n")
    public void updateProgress(int value) {
        // A repeat of the same nonzero value is skipped, so three calls with 40 post one update; 0
        // is never skipped. Before onCreateView, mProgressText is null and only the field is set.
        if (mProgressValue == value && mProgressValue != 0) {
            return;
        }
        mProgressValue = value;

        if (mProgressText != null) {
            // The lambda uses the value parameter, so each queued update shows the number it was
            // called with.
            Dispatcher.runOnUiThread(()-> mProgressText.setText(value + "%"));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public interface OnCancelListener {
    }
}
