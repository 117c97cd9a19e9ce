/*
 * Shows a centered share dialog with one image card loaded from a path and a horizontal row of
 * share targets, and fills it through the ShareDialog setters. Callers set the activity,
 * presenter, image path and share models before showing it. onCreateView finds the card and the
 * close button, onViewCreated wires the close button, and every onStart binds the row to its
 * RecyclerView and reloads the image. Tapping a target passes the item to the presenter, and
 * dismissing releases that presenter. The title, custom-model, cancel and dismiss-listener setters
 * are accepted but do nothing here.
 */
package share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sharepanel.BaseSharePresenter;
import app.sharepanel.ShareDialog;
import app.share2.ShareItem;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.widget.dialog.YWDialogFragment;

import app.image2.ImageLoaderHolder;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

public class DailySignShareDialog extends YWDialogFragment implements ShareRecycleViewAdapter.OnItemClickListener2, ShareDialog {
    /**
     * Context for the share row's adapter. setActivity must run before setShareModels, because the
     * adapter is built with whatever value is stored here at that moment.
     */
    private BaseActivity mActivity;
    private ShareRecycleViewAdapter mShareAdapter;
    private BaseSharePresenter mBaseSharePresenter;
    protected View mRoot;
    /**
     * Parsed as a Uri in initImage, so set it before the dialog starts; onStart is where the image
     * is loaded.
     */
    private String mImagePath;
    private WebImageProxyView mDailyCardView;
    private View mCloseBtn;
    /**
     * Optional hook that runs on every onResume, not only the first one.
     */
    private OnDialogResumeListener mOnResume;

    /**
     * Builds display options (center crop, with the same drawable as placeholder and failure
     * image) and a round parameter of 12dp converted to pixels, then gives the loader a Uri made
     * from mImagePath. Any exception, for example from a null path, is caught and printed, so the
     * dialog still opens without its image.
     */
    private void initImage() {
        try{
            DisplayOptions displayOptions = new DisplayOptions();
            displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
            displayOptions.setFailureImageResID(R.drawable.default_avatar_failed);
            displayOptions.setPlaceholderImageResID(R.drawable.default_avatar_failed);
            RoundParams mPopupRoundParams = new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(12.0f));
            mDailyCardView.setRoundParams(mPopupRoundParams);
            ImageLoaderHolder.loader.getPresenter().display(android.net.Uri.parse(mImagePath), mDailyCardView, displayOptions);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Runs on each onStart. It attaches the share adapter to the row before setting the click
     * listener, because the adapter ignores a listener set before it has a RecyclerView. With no
     * root or no row it returns without loading the image. With no models set, the row shows empty
     * and the image still loads.
     */
    private void onChangeShowLayout() {
        if (mRoot == null) {
            return;
        }

        RecyclerView shareView = mRoot.findViewById(R.id.recyclerview_share);
        if(shareView == null){
            return;
        }
        shareView.setVisibility(View.VISIBLE);
        if (mShareAdapter != null) {
            mShareAdapter.setupRecyclerView(shareView);
            mShareAdapter.setOnItemClickListener(this);
        }
        initImage();
    }


    public void showDialog(FragmentManager manager, String tag) {
        super.show(manager, tag);

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also runs when the view is destroyed. A dialog restored after recreation has no
        // presenter, so there is nothing to release.
        if (mBaseSharePresenter != null) {
            mBaseSharePresenter.release();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window background is transparent and the window is full width and centered, with
            // the area behind it dimmed by 0.2.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.gravity = Gravity.CENTER;
            wlp.dimAmount = 0.2f;
            window.setWindowAnimations(R.style.share_dialog_anim);
            window.setAttributes(wlp);
        }
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.BottomDialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.daily_sign_share, container, false);
        mDailyCardView = mRoot.findViewById(R.id.daily_sign_card);
        mCloseBtn = mRoot.findViewById(R.id.closeBtn);
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mOnResume != null) {
            // Passes this dialog so the listener can act on it each time it resumes.
            mOnResume.onDialogResume(this);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Lets the back key cancel the dialog from its first start on.
        setCancelable(true);
        onChangeShowLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // dismissAllowingStateLoss lets the close button work even after the activity has saved
        // its state.
        mCloseBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setDismissListener(DismissListener dismissListener) {

    }

    @Override
    public void setCustomModels(List<ShareItem> models) {

    }

    @Override
    public void setShareModels(List<ShareItem> models) {
        // A null list becomes an empty one, so the adapter is still created and the row shows
        // empty.
        if (models == null) {
            models = new ArrayList<>();
        }
        if (mShareAdapter == null){
            // The width 120 is used as is, in pixels. The one-argument constructor instead
            // converts 80dp.
            mShareAdapter = new ShareRecycleViewAdapter(mActivity,120);
        }
        // Items are appended, so repeated calls add to the row rather than replace it. Null
        // entries in the list are skipped by addItems.
        mShareAdapter.addItems(models);
    }

    @Override
    public void onItemClick(int position, ShareItem model) {
        // Needs setBaseSharePresenter to have been called first. Unlike the default dialog, this
        // one stays open after a pick.
        mBaseSharePresenter.onItemSelected(model);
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

    }

    public void setImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public void setOnResume(OnDialogResumeListener onResume) {
        this.mOnResume = onResume;
    }

    /**
     * Lets a caller run code each time the dialog resumes; the callback receives the dialog
     * itself.
     */
    public interface OnDialogResumeListener{
        void onDialogResume(DailySignShareDialog dialog);
    }
}
