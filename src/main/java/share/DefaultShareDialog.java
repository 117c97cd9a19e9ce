/*
 * Shows a bottom share sheet with two horizontal rows, one of custom function items and one of
 * share targets, plus a title and an optional cancel button. Callers fill it through the
 * ShareDialog setters before showing it. onViewCreated tells the presenter the share is about to
 * begin. Each onStart then styles the window, binds both rows and applies the title and cancel
 * settings. Picking any item passes it to the presenter and dismisses the sheet, and the dismiss
 * listener runs once.
 */
package share;

import android.app.Activity;
import android.content.DialogInterface;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sharepanel.BaseSharePresenter;
import app.sharepanel.ShareDialog;
import app.share2.ShareItem;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.widget.dialog.YWDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class DefaultShareDialog extends YWDialogFragment implements ShareRecycleViewAdapter.OnItemClickListener2, ShareDialog {

    private ShareRecycleViewAdapter mShareAdapter, mCustomAdapter;
    private BaseSharePresenter mBaseSharePresenter;
    private Activity mActivity;
    /**
     * Read in onStart, so call showCancel before the sheet starts for it to apply at that start.
     */
    private boolean showCancel = true;
    private String mTitle;
    /**
     * Called on the first dismiss and then cleared, so it fires at most once per
     * setDismissListener call.
     */
    DismissListener dismissListener = null;
    protected View mRoot;


    /**
     * Assumes onCreateView has already set mRoot. Each row's adapter is attached before its click
     * listener is set, since the adapter ignores a listener given before it has a RecyclerView.
     * Both rows use this dialog as their listener.
     */
    private void onChangeShowLayout() {
        RecyclerView shareView = mRoot.findViewById(R.id.recyclerview_share);
        RecyclerView customView = mRoot.findViewById(R.id.recyclerview_func);
        shareView.setVisibility(View.VISIBLE);
        customView.setVisibility(View.VISIBLE);
        if (mCustomAdapter != null) {
            mCustomAdapter.setupRecyclerView(customView);
            mCustomAdapter.setOnItemClickListener(this);
        }
        if (mShareAdapter != null) {
            mShareAdapter.setupRecyclerView(shareView);
            mShareAdapter.setOnItemClickListener(this);
        }


        // The divider between both rows is only shown when both rows have items
        if (mCustomAdapter == null || mCustomAdapter.getItems().size() == 0 || mShareAdapter == null || mShareAdapter.getItems().size() == 0) {
            mRoot.findViewById(cn.velmeria.pengpeng.R.id.line1).setVisibility(View.GONE);
        }
    }


    public void showDialog(FragmentManager manager, String tag) {
        super.show(manager, tag);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested here, before the inflated view becomes the dialog's
        // content, because a window feature cannot be requested after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRoot = inflater.inflate(R.layout.ui_base_share, container, false);
        // A tap on the root, outside any child that handles its own click, dismisses the sheet.
        mRoot.setOnClickListener(v -> dismissAllowingStateLoss());
        return mRoot;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
            // Cleared after the call so a second onDismiss does not notify again.
            dismissListener = null;
        }
    }

    @Override
    public void onItemClick(int position, ShareItem model) {
        // The presenter may be absent; the sheet is dismissed either way.
        if (mBaseSharePresenter != null) {
            mBaseSharePresenter.onItemSelected(model);
        }
        dismissAllowingStateLoss();
    }


    @Override
    public void onStart() {
        super.onStart();
        setCancelable(true);
        Window window = getDialog().getWindow();
        setCancelable(isCancelable());
        getDialog().setCanceledOnTouchOutside(true);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window is full width, transparent and anchored to the bottom, with the area
            // behind it dimmed by 0.2.
            wlp.gravity = Gravity.BOTTOM;
            wlp.dimAmount = 0.2f;
            window.setWindowAnimations(R.style.share_dialog_anim);
            window.setAttributes(wlp);
        }
        onChangeShowLayout();

        TextView mTitleText = mRoot.findViewById(R.id.view_title);
        // A null or empty title falls back to the share-to string resource.
        if (TextUtils.isEmpty(mTitle)) {
            mTitleText.setText(R.string.vst_string_share_to);
        } else {
            mTitleText.setText(mTitle);
        }
        TextView cancelBtn = mRoot.findViewById(R.id.cancel);
        // The cancel button and its divider are shown or hidden together.
        mRoot.findViewById(R.id.cancel_divider).setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancelBtn.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancelBtn.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mBaseSharePresenter != null) {
            // Runs once per created view, before onStart binds the rows.
            mBaseSharePresenter.onBeforeShare();
        }
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void setCustomModels(List<ShareItem> models) {
        // A null list becomes an empty one. The adapter is created on the first call with
        // mActivity as its context, so setActivity must come first, and later calls append items.
        if (models == null) {
            models = new ArrayList<>();
        }
        if (mCustomAdapter == null){
            mCustomAdapter = new ShareRecycleViewAdapter(mActivity);
        }
        mCustomAdapter.addItems(models);
    }

    @Override
    public void setShareModels(List<ShareItem> models) {
        // Same rules as setCustomModels, applied to the share-target row.
        if (models == null) {
            models = new ArrayList<>();
        }
        if (mShareAdapter == null){
            mShareAdapter = new ShareRecycleViewAdapter(mActivity);
        }
        mShareAdapter.addItems(models);
    }

    @Override
    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void setBaseSharePresenter(BaseSharePresenter presenter) {
        mBaseSharePresenter = presenter;
    }

    @Override
    public void showCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }
}
