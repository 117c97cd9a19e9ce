/*
 * Shows the dialog_cp_pet layout as a borderless, centered, full-width dialog over a half-dimmed
 * transparent window. onCreate sets the frameless style, onCreateView inflates the layout and
 * keeps references to the title and confirm views, and onStart applies the window size, position
 * and dim each time the dialog starts.
 */
package couple.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.galvador.EmptyModel;

import cn.velmeria.pengpeng.R;

import common.widget.dialog.YWDialogFragment;

public class CouplePetDialog extends YWDialogFragment {

    private TextView mTvTitle;
    private Button mBtConfirm;

    private OnConfirmListener mOnConfirmListener;
    private EmptyModel mCouplePetModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the Dialog object is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cp_pet, container);
        mTvTitle = view.findViewById(R.id.tv_title);
        // Looked up on each inflation, so these references point at the current view.
        mBtConfirm = view.findViewById(R.id.bt_confirm);
        mBtConfirm.setOnClickListener(v -> {

        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent background lets the layout draw its own shape. Width matches the
            // screen and height wraps the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.5f;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    public void setModel(EmptyModel model) {
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
    }

    public interface OnConfirmListener {
    }
}
