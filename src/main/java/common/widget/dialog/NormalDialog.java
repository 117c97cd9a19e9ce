/*
 * Shows a borderless, centered dialog with a title, a message and cancel and confirm buttons,
 * built from the dialog_normal layout. Text and listeners are stored by the setters and pushed
 * into the views once in onCreateView, so they must be set before the dialog's view is created.
 * onStart then makes the window transparent, wrap-sized, centered and dimmed, and onViewCreated
 * sets its window animation. The nested OnButtonClickListener is the callback type for both
 * buttons; LocationDialog also uses it.
 */
package common.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.velmeria.pengpeng.R;

public class NormalDialog extends YWDialogFragment {

    /**
     * Null means the default for that button: cancel dismisses, confirm does nothing.
     */
    private OnButtonClickListener mOnConfirmListener;
    private OnButtonClickListener mOnCancelListener;

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    /**
     * These strings are read only in initView, so later changes do not reach a dialog that is
     * already showing.
     */
    private String mTitleText = "";
    private String mContentText = "";
    private String mCancelText = "";
    private String mConfirmText = "";


    public NormalDialog() {
    }

    private void findViews(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
    }


    /**
     * A set listener replaces the default behaviour entirely, and the dialog stays open unless
     * that listener dismisses the DialogFragment it is given. Confirm has no fallback, so a
     * confirm button without a listener is inert.
     */
    private void initListener() {
        mTvCancel.setOnClickListener(v -> {
            if (mOnCancelListener != null) {
                mOnCancelListener.onClick(NormalDialog.this);
            } else {
                dismiss();
            }
        });
        mTvConfirm.setOnClickListener(v -> {
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onClick(NormalDialog.this);
            }
        });
    }


    /**
     * Must run after findViews, since it writes to the TextViews found there. For example,
     * setTitle("") leaves mTitleText empty, so the title view is GONE.
     */
    private void initView() {
        if (TextUtils.isEmpty(mTitleText)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitleText);
        }
        mTvContent.setText(mContentText);
        mTvCancel.setText(mCancelText);
        mTvConfirm.setText(mConfirmText);
    }


    /**
     * The style must be set before the dialog is created, and DialogFragment creates it after
     * onCreate, so this is where the call belongs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //除去dialog的边框
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //隐去标题栏 一定要放在setContentView之前
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without attaching to the container; the DialogFragment sets the returned view
        // as the dialog's content.
        View view = inflater.inflate(R.layout.dialog_normal, container, false);
        findViews(view);
        initView();
        initListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // WRAP_CONTENT sizes the window to the inflated layout, and dimAmount 0.5f dims what lies
        // behind it by half.
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //dialog大小
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //半透明效果
            params.dimAmount = 0.5f;
            //居中显示
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.CoupleCalenderDialog);
        }
    }


    /**
     * Null or empty text is ignored and the earlier label is kept, while the listener is always
     * overwritten, including with null.
     */
    public void setConfirm(String text, OnButtonClickListener l) {
        if (!TextUtils.isEmpty(text)) {
            mConfirmText = text;
        }
        mOnConfirmListener = l;
    }

    public void setCancel(String text, OnButtonClickListener l) {
        if (!TextUtils.isEmpty(text)) {
            mCancelText = text;
        }
        mOnCancelListener = l;
    }

    /**
     * An empty value is ignored rather than stored, so a title that has been set cannot be cleared
     * through this setter.
     */
    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTitleText = text;
        }
    }

    public void setContent(String text) {
        if (!TextUtils.isEmpty(text)) {
            mContentText = text;
        }
    }


    /**
     * click listener
     */
    public interface OnButtonClickListener {
        /**
         * click event
         *
         * @param dialog dialog
         */
        void onClick(DialogFragment dialog);
    }
}
