/*
 * Wraps caller content in a borderless, centered dialog fragment that has an exit button.
 * onCreateView inflates the frame and keeps the content slot, the root and a weak inflater
 * reference. The setContentView, exit-button and findViewById methods all rely on that state, so
 * they only work once the view exists. Showing through a FragmentActivity commits the fragment
 * while allowing state loss. A static flag shared by all instances is raised by either show path
 * and cleared on dismiss.
 */
package common.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import java.lang.ref.WeakReference;

public class YWDialog extends YWDialogFragment {
    /**
     * Static, so one value covers every instance: any show sets it and any dismissal clears it.
     */
    private static boolean sDialogShowing = false;
    private FrameLayout mContentView;
    private View mRoot;
    private WeakReference<LayoutInflater> mInflaterRef;
    private View.OnClickListener mOnExitClick;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container,
            Bundle savedInstanceState) {
        // Runs before the dialog receives its content; when shown as a dialog, DialogFragment
        // creates the dialog before calling onCreateView, so getDialog() is set here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a non-null container, inflate attaches the layout and returns the container rather
        // than the layout root; the lookups below find the children either way.
        mRoot = inflater.inflate(R.layout.ui_yw_dialog, container);
        // The inflater is kept weakly so that it does not hold on to the dialog's window
        mInflaterRef = new WeakReference<LayoutInflater>(inflater);
        mContentView = (FrameLayout) mRoot.findViewById(R.id.dialog_content);
        // A listener set through setOnExitClick replaces dismissal entirely, so it has to dismiss
        // the dialog itself if that is wanted.
        mRoot.findViewById(R.id.common_dialog_exit).setOnClickListener(v -> {
            if (mOnExitClick != null) {
                mOnExitClick.onClick(v);
            } else {
                // Allowing state loss lets a click that lands after the activity saved its state
                // dismiss without throwing.
                dismissAllowingStateLoss();
            }
        });
        return mRoot;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        sDialogShowing = false;
        if (null != getActivity()) {
            ActivityHelper.defaultHideSoftInput(getActivity());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null == window) {
            return;
        }
        // The window is transparent, so only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = window.getAttributes();
        p.dimAmount = 0.5f;
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }

    /**
     * Each call appends to the frame slot rather than replacing it, so two calls stack both views;
     * calling before onCreateView fails because the slot is still null.
     */
    public final void setContentView(View v) {
        mContentView.addView(v);
    }

    /**
     * A zero id is ignored; before the view exists, or if the layout has no exit view, the call
     * does nothing.
     */
    public void setExitBtnImage(@DrawableRes int resId) {
        if (resId == 0) {
            return;
        } else {
            if (null == mRoot) {
                return;
            }
            if (null != mRoot.findViewById(R.id.common_dialog_exit)) {
                ((ImageView) mRoot.findViewById(R.id.common_dialog_exit)).setImageResource(resId);
            }
        }
    }

    public void setExitBtnRes(@DrawableRes int resId) {
        if (null == mRoot) {
            return;
        }
        ((ImageView) mRoot.findViewById(R.id.common_dialog_exit)).setImageResource(resId);
    }

    public void setExitBtnShow(boolean isShow) {
        if (null == mRoot) {
            return;
        }
        if (null != mRoot.findViewById(R.id.common_dialog_exit)) {
            mRoot.findViewById(R.id.common_dialog_exit).setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }
        sDialogShowing = true;
        super.show(manager, tag);
    }

    /**
     * Inflated with no parent, so the layout root's own layout_ attributes are dropped and
     * FrameLayout's default match-parent params apply in addView; returns null and adds nothing if
     * the inflater is gone.
     */
    public final View setContentView(int layoutResId) {
        View v = null;
        if (mInflaterRef.get() != null) {
            v = mInflaterRef.get().inflate(layoutResId, null, false);
            mContentView.addView(v);
        }
        return v;
    }

    @Override
    public void show(FragmentActivity activity, String tag) {
        if (activity == null || activity.isFinishing() || activity.getApplication() == null) {
            return;
        }
        showAllowingStateLoss(activity, tag);
    }

    public <T extends View> T findViewById(int resId) {
        return mRoot.findViewById(resId);
    }

    /**
     * Unlike DialogFragment.show, which uses commit(), this commits allowing state loss, so it
     * does not throw after onSaveInstanceState; the add still runs asynchronously, so the view is
     * not ready when this returns.
     */
    private void showAllowingStateLoss(FragmentActivity activity, String tag) {
        sDialogShowing = true;
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void setOnExitClick(View.OnClickListener clickListener) {
        this.mOnExitClick = clickListener;
    }
}
