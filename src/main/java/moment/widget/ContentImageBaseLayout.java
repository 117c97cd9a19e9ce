/*
 * Displays a moment's text and image grid, with the layout resource supplied by a subclass. The
 * constructor inflates that layout and looks up its child views. setData stores the moment,
 * attaches the text's click, long-click, link, user-name and refer listeners, and passes the
 * attachment list to the grid. Tapping a grid cell pairs each attachment with its cell view, turns
 * the pairs into preview data and opens the image preview. A long press inside the preview opens a
 * menu whose save item asks for media permission before writing the image to the gallery. The
 * collapsed text shows a "more" label only when it wraps past 12 lines.
 */
package moment.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import app.context.AppContext;

import cn.velmeria.imagepreview.ImagePreview;
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.listener.OnPreviewSavePicturesListener;
import cn.velmeria.imagepreview.model.PreviewData;
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import app.permission.PermissionDialogUtil;

import friend.FriendHomeUI;

import home.FrameworkUI;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import moment.topic.ui.TopicDetailUI;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentNewFragment;

import app.session.MomentActions;

import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.moment.MomentUser;

import app.callback.PermissionManager;
import app.callback.StateCallback;

import app.image3.AttachPreviewUtil;
import app.image3.ImagePreviewLauncher;

import app.settings.AppSettings;

import app.toast.ToastUtil;

public abstract class ContentImageBaseLayout extends LinearLayout
        implements View.OnLongClickListener, MomentLinkTextView.OnLinkClickListener, MomentLinkTextView.OnUserNameClickListener, MomentLinkTextView.OnReferClickListener {

    protected MomentLinkTextView contentText;
    protected TextView moreText;
    protected MomentNineGridWraperGif imageGrid;
    protected MomentInfo moment;
    protected View contentLayout;
    /**
     * This flag is read only in setImageText, so changing it affects the text the next time
     * setData runs.
     */
    protected boolean showTextMore = true;
    /**
     * While this is null, setExitTransitionName returns without touching any cell.
     */
    private String exitTransitionName = null;

    /**
     * This is called from the superclass constructor through initViews, before a subclass's own
     * field initializers run, so it must return a value that does not depend on subclass fields.
     */
    protected abstract int getLayoutID();

    public ContentImageBaseLayout(Context context) {
        this(context, null);
    }

    public ContentImageBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentImageBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated views as children of this layout, which
        // is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(getLayoutID(), this);
        contentText = findViewById(R.id.image_text);
        moreText = findViewById(R.id.image_text_more);
        // The label stays hidden until updateTextMore has counted the laid-out lines.
        moreText.setVisibility(GONE);
        imageGrid = findViewById(R.id.images_container);
        contentLayout = findViewById(R.id.moment_content_layout);
    }

    private void expandText(View v) {
        // This lifts the 12-line cap set by setImageText; the label is hidden because all of the
        // text is now visible.
        contentText.setMaxLines(Integer.MAX_VALUE);
        moreText.setVisibility(GONE);
    }

    private void updateTextMore() {
        // getLineCount is only meaningful after a layout pass, which is why setImageText posts
        // this call instead of making it directly; 13 lines shows the label, while exactly 12
        // hides it.
        if (contentText.getLineCount() > 12) {
            moreText.setVisibility(VISIBLE);
        } else {
            moreText.setVisibility(GONE);
        }
    }

    /**
     * The host writes the image to the gallery, and this listener only reports the outcome as a
     * toast; a failure and a permission denial show the same message.
     */
    private void saveImage(BigImageView bigImageView, IActivityHosting host, Activity lifecycle) {
        host.onSaveImageIntoGallery(bigImageView, new OnPreviewSavePicturesListener() {
            @Override
            public void onSuccess(@Nullable String imagePath) {
                ToastUtil.showToastRes(R.string.common_save_success);
            }

            @Override
            public void onFail(@Nullable Throwable error) {
                ToastUtil.showToastRes(R.string.reg_save_failed);
            }

            @Override
            public void onRequestPermissionDenied() {
                ToastUtil.showToastRes(R.string.reg_save_failed);
            }

            @Override
            public void onShowRequestPermissionRationale() {
                // The tip's button callback is empty, so dismissing the tip takes no further
                // action.
                PermissionDialogUtil.getInstance().showPermissionTip(lifecycle, R.string.vst_string_permission_storage_denial, (v, buttonClick) -> { });
            }
        });
    }

    /**
     * The Unit return lets the lambda in showImagePreview be used as a Kotlin function body; the
     * builder is changed in place.
     */
    private Unit configurePreview(List<PreviewData> previewDataList, int position, MomentInfo moment, ImagePreview.Builder builder) {
        builder.setPreviewData(previewDataList)
                .setIndex(position)
                .setFailurePlaceHolder(R.drawable.moment_default_pic)
                .setTransitionsViewRadius(ViewHelper.dp2px(8f))
                .setOnPreviewLongClickListener((activity, activityHosting, view, pos, data) -> {
                    // The moment captured when the preview was opened is passed on, so the menu
                    // acts on the moment whose image is being viewed.
                    onPreviewLongClick(moment, activity, activityHosting, view, pos, data);
                });
        return Unit.INSTANCE;
    }

    private void showImagePreview(List attachInfos, MomentInfo moment, View view, int index) {
        // An out-of-range tap is ignored; for example, index 3 with three attachments returns
        // here.
        if (index < 0 || index >= attachInfos.size()) return;
        List<PreviewData> previewDataList = new ArrayList<>();
        // The nine_grid child holds one view per cell, and those views serve as the transition
        // sources for the preview.
        ViewGroup viewGroup2 = (ImageNewLayout) imageGrid.findViewById(R.id.nine_grid);
        int count = viewGroup2.getChildCount();
        // Cells and attachments are paired by position, up to the smaller of the two counts; for
        // example, 9 cells and 4 attachments give 4 preview entries.
        for (int i = 0; i < count; i++) {
            if (i < attachInfos.size()) {
                previewDataList.add(AttachPreviewUtil.INSTANCE.buildPreviewData((AttachInfo) attachInfos.get(i), viewGroup2.getChildAt(i)));
            }
        }
        // The builder is configured through this callback, so the preview data and the start index
        // are applied when the launcher builds the preview.
        ImagePreviewLauncher.openPreview(getContext(), builder -> configurePreview(previewDataList, index, moment, builder));
    }

    private void openMomentDetail(MomentInfo moment, View view) {
        MomentDetailsNewUI.startActivity(getContext(), new MomentDetailsNewUI.MomentDetailsArgs(moment));
    }

    @Override
    public void onLinkClick(String topicId) {
        TopicDetailUI.Companion.startByTopicTitleFromModule(getContext(), topicId, 220);
    }

    private static void finishActivity(Activity lifecycle, View v, boolean buttonClick) {
        lifecycle.finish();
    }

    @Override
    public void onUserNameClick(View v) {
        // When the context is FrameworkUI, the source is reported as MomentNewFragment's simple
        // name; otherwise the context's own class name is used.
        Class clazz = getContext() instanceof FrameworkUI ? MomentNewFragment.class : getContext().getClass();
        FriendHomeUI.startActivity(getContext(), moment.getUserId(),
                23, 12, clazz.getSimpleName());
    }

    @Override
    public void onReferClick(MomentUser user) {
        // Users that are missing or have a non-positive id are ignored, so no profile is opened
        // for them.
        if (user == null || user.getUserId() <= 0) return;
        Class clazz = getContext() instanceof FrameworkUI ? MomentNewFragment.class : getContext().getClass();
        FriendHomeUI.startActivity(getContext(), user.getUserId(),
                23, 12, clazz.getSimpleName());
    }

    /**
     * On onStop, the denial tip's button finishes the activity. On onPause, the rationale dialog
     * either retries through this same method or finishes the activity. onResume does nothing
     * here.
     */
    private void requestStoragePermission(final Activity activity) {
        PermissionManager.requestMediaPermissionDefault(activity, new StateCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                PermissionDialogUtil.getInstance().showPermissionTip(activity, R.string.vst_string_permission_storage_denial, (v, buttonClick) -> finishActivity(activity, v, buttonClick));
            }

            @Override
            public void onPause() {
                PermissionDialogUtil.getInstance().showPermissionRationaleDialog(activity, (v, buttonClick) -> retryStoragePermission(activity, v, buttonClick), (v, buttonClick) -> finishOnDenied(activity, v, buttonClick));
            }

            @Override
            public void onResume() {

            }
        });
    }

    private void retryStoragePermission(Activity activity, View view, boolean buttonClick) {
        // Each retry starts a new permission request with the same callbacks, so the user can loop
        // through the rationale dialog repeatedly.
        requestStoragePermission(activity);
    }

    private void finishOnDenied(Activity activity, View view, boolean buttonClick) {
        activity.finish();
    }

    private void savePictureWithPermission(final Activity activity, final IActivityHosting host, final BigImageView bigImageView) {
        // A null activity makes the save request a silent no-op.
        if (activity == null) return;
        PermissionManager.requestMediaPermissionDefault(activity, new StateCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                PermissionDialogUtil.getInstance().showPermissionTip(activity, R.string.vst_string_permission_storage_denial, (v, buttonClick) -> finishActivity(activity, v, buttonClick));
            }

            @Override
            public void onPause() {
                PermissionDialogUtil.getInstance().showPermissionRationaleDialog(activity, (v, buttonClick) -> retryStoragePermission(activity, v, buttonClick), (v, buttonClick) -> finishOnDenied(activity, v, buttonClick));
            }

            @Override
            public void onResume() {
                // The image is saved only once the permission callback reaches onResume.
                saveImage(bigImageView, host, activity);
            }
        });
    }

    private void onSavePictureRequested(final Activity activity, final IActivityHosting host, final BigImageView bigImageView) {
        savePictureWithPermission(activity, host, bigImageView);
    }

    /**
     * The index matches the menu order built in showMomentMenu: 0 saves the image and 1 reports
     * the moment; index 1 exists only when the two-item menu is shown.
     */
    private static void onSaveMenuClick(Runnable r, MomentInfo moment, DialogInterface dialog, int which) {
        if (which == 0) {
            r.run();
        } else if (which == 1) {
            //accuse
            MomentActions.accuseMoment(moment);
        }
    }

    private void showMomentMenu(Context context, MomentInfo moment, Runnable saveImg) {
        boolean self = moment.getUserId() == AppSettings.getLastLoginId();
        if (context == null) return;
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context, R.style.HoloEx);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        // Own moments and moments whose state is not 0 offer only the save item; for example,
        // another user's moment in state 0 gets both save and report.
        String[] menus = self || moment.getState() != 0 ? new String[]{AppContext.getString3(R.string.vst_string_save_common)} :
                new String[]{AppContext.getString3(R.string.vst_string_save_common), AppContext.getString3(R.string.vst_string_common_accuse)};
        builder.setItems(menus, (dialog, which) -> onSaveMenuClick(saveImg, moment, dialog, which));
        final Dialog dialog = builder.create();
        // Both the back key and a touch outside the dialog dismiss it without selecting an item.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onPreviewLongClick(MomentInfo moment, Activity activity, IActivityHosting activityHosting, BigImageView bigImageView, int pos, PreviewData previewData) {
        showMomentMenu(activity, moment, () -> onSavePictureRequested(activity, activityHosting, bigImageView));
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the content text opens the copy dialog; returning false leaves the long press
        // unconsumed.
        if (v.getId() == R.id.image_text) {
            MomentActions.showCopyDialog(getContext(), moment.getContent());
        }
        return false;
    }

    public void setData(MomentInfo moment) {
        // A null moment leaves the previous moment and its listeners in place.
        if (moment == null) {
            return;
        }
        this.moment = moment;
        // Refer infos are set only when tag info exists, and this code does not reset them
        // otherwise.
        if (this.moment.getUserTagInfo() != null) {
            contentText.setReferInfos(this.moment.getUserTagInfo().getUsers());
        }
        setImageText(moment);
        contentText.setOnClickUserNameListener(this);
        contentText.setOnLongClickListener(this);
        contentText.setOnClickLinkListener(this);
        contentText.setOnClickReferListener(this);
        contentText.setOnClickListener(v -> openMomentDetail(moment, v));
        // With no attachments object, the grid's visibility and data stay as the previous binding
        // left them.
        if (moment.getAttachments() != null) {
            List attachInfos = moment.getAttachments().getAttachList();
            if (attachInfos != null) {
                // An empty list hides the grid, but the grid still receives the list so its cells
                // are rebuilt.
                if (attachInfos.size() <= 0) imageGrid.setVisibility(View.GONE);
                else imageGrid.setVisibility(VISIBLE);
                imageGrid.setData(attachInfos);
                // The lambda captures this particular list, so preview indexes refer to the
                // attachments bound in this call.
                imageGrid.setItemClickListener((v, index) -> showImagePreview(attachInfos, moment, v, index));
            } else {
                imageGrid.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据大图查看返回的index重新设置ExitTransitionName
     *
     * @param pos 选中的position
     */
    public void setExitTransitionName(int pos) {
        if (imageGrid == null || exitTransitionName == null) return;
        ViewGroup viewGroup = (ImageNewLayout) imageGrid.findViewById(R.id.nine_grid);
        int count = viewGroup.getChildCount();
        // The position is clamped before use; for example, with 4 cells, pos 7 becomes 3 and pos
        // -2 becomes 0.
        if (pos > count) {
            pos = count - 1;
        } else if (pos < 0) {
            pos = 0;
        }
        // Only the cell at pos carries the name and every other cell is cleared, so the returning
        // shared-element transition has a single view to match.
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            if (i == pos) {
                view.setTransitionName(exitTransitionName);
            } else {
                view.setTransitionName("");
            }
        }
    }

    /**
     * Overrides must call this method so that the 12-line cap, the "more" click handler and the
     * delayed line check stay in place.
     */
    @CallSuper
    protected void setImageText(MomentInfo moment) {
        if (showTextMore) {
            contentText.setMaxLines(12);
            moreText.setOnClickListener(this::expandText);
            // The 100 ms delay gives the text time to lay out with its content before its lines
            // are counted.
            contentText.postDelayed(this::updateTextMore, 100);
        } else {
            contentText.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * The new value takes effect at the next setData call.
     */
    public void setShowTextMore(boolean showTextMore) {
        this.showTextMore = showTextMore;
    }
}
