/*
 * Shows gallery media in a swipeable full-screen pager where the user can mark items up to a
 * limit, open a picture or video editor, and confirm. onPreInitView reads the options from the
 * launching Intent. initView wires the header and bottom controls. onInitData loads the lists from
 * MusicListManager, builds the pager list and the strip of selected items, then calls updateUI.
 * The pager, the strip, the select badge and the header count all read the same shared state: the
 * ordered mSelectedFiles list plus each MediaFile's selected flag and select position. Confirming
 * either returns RESULT_OK with an empty Intent, or, for a lone video, result code 2 with
 * "dstPath" and "duration" after optional background compression. Video playback through
 * MomentPlayerHolder is released on page change, exit and destroy.
 */
package common.gallery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import common.gallery.adapter.PhotoPictureAdapter;
import common.gallery.adapter.PhotoViewAdapter;
import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import media.compress.VideoCompressor;

import app.context.FileUtils;

import java.util.ArrayList;
import java.util.List;

import app.log.Log2;

import media.MediaFile;

import app.music.MusicListManager;

import player.MomentPlayerHolder;

import profile.AlbumPictureViewPager;

import app.room.TimeFormatter;

import app.toast.ToastUtil;

import app.session.VideoThumbnailUtil;

public class PhotoViewerUI extends BaseActivity implements View.OnClickListener, PhotoPictureAdapter.OnPageClickListener, PhotoViewAdapter.OnPictureSelectListener {
    /**
     * This limit is checked against MediaFile.getDuration() only when multi-select is off and
     * editing is required. A longer video then disables the confirm button in updateUI and is
     * refused in complete().
     */
    public static final int MOMENT_VIDEO_MAX_DURATION = 60000;
    /**
     * These are keys for extras read in onPreInitView. The other options read there use literal
     * key strings.
     */
    public static final String IS_PREVIEW_MODE = "IsPreviewMode";
    public final static String FOLDER_INDEX = "FolderIndex";
    public final static String IMAGE_INDEX = "ImageIndex";
    public final static String FILE_PATH = "FilePath";
    public final static String FILE_TYPE = "FileType";
    public final static String IS_SHOW_NUMBER_COUNT = "IsShowNumberCount";
    public final static int REQUEST_CODE = 21001;
    /**
     * These extras set the accepted video duration range for multi-select. They default to
     * Integer.MAX_VALUE and 0, so when neither is given these checks reject no video.
     */
    public final static String MULTI_VIDEO_MAXIMUM_SUPPORT_DURATION = "multi_video_Maximum_support_duration";
    public final static String MULTI_VIDEO_MINIMUM_SUPPORT_DURATION = "multi_video_Minimum_support_duration";

    /**
     * Unfiltered source list chosen in onInitData. It stays null when none of the loading branches
     * apply.
     */
    private List<MediaFile> mFiles;
    /**
     * Selection in the order it was made. Entry i shows as strip row i and as badge number i + 1.
     */
    private List<MediaFile> mSelectedFiles;
    /**
     * Pager contents: either all of mFiles or mFiles without its type-3 entries. Every pager
     * position indexes this list, not mFiles.
     */
    private List<MediaFile> mTempFiles;

    /**
     * -1 means no folder was passed. Otherwise the value indexes MusicListManager.getItem in
     * onInitData.
     */
    private int mFolderIndex; // album 相册
    /**
     * Starting page. obtainTempList may rewrite it to the filtered position of mFilePath, and the
     * page listener keeps it in step with the page shown.
     */
    private int mImageIndex;
    private String mFilePath;
    /**
     * Defaults to 1. It only matters in obtainTempList, where a value of 3 keeps type-3 entries
     * when multi-select is off.
     */
    private int mFileTyp;

    private int mVideoMaxSupportDuration;
    private int mVideoMinSupportDuration;

    /**
     * edit
     */
    private boolean mIsVideoNeedEdit;
    /**
     * Set by editMediaFile to the page that was current when an editor opened. onActivityResult
     * stores the edited path on this same object.
     */
    private MediaFile mEditImageFile;

    /**
     * 外部控制参数
     */
    private String mBtnName;
    private int mMaxSelectionCount;
    private boolean mIsSupportVideo;
    private boolean mIsSupportMultiSelectVideoPicture;
    /**
     * Preview mode keeps every file in the pager. In setCheckBox it rebuilds the pager on deselect
     * and closes the screen once nothing is selected.
     */
    private boolean mIsPreviewMode;

    private AlbumPictureViewPager mViewPagerLargePicture;
    private PhotoPictureAdapter mAdapter;

    private RecyclerView mViewBottomControlRecyclerviewPicture;
    private Button mViewBottomControlEditBtnPicture;
    private TextView mViewBottomControlSelectTextPicture;
    private LinearLayout mViewBottomControlPicture;


    private Button mViewBottomControlVideoEditBtnPicture;
    private TextView mViewBottomControlVideoEditTextPicture;

    private LinearLayoutManager mLinearLayoutManager;
    private PhotoViewAdapter mPhotoViewAdapter;
    /**
     * When true, complete() compresses a lone selected video into a new file before returning it.
     * Otherwise the source path is returned unchanged.
     */
    private boolean mIsCompressVideo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set here, because initView looks up its views with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_photo_view);
    }

    /**
     * 获取图片列表
     */
    private void obtainSelectList() {
        // The selection list is taken straight from the manager. Later add, remove and clear calls
        // act on the list returned here.
        mSelectedFiles = MusicListManager.getInstance().getLocalItems();
    }

    /**
     * 生成副本供底部选择条目筛选
     */
    private void obtainTempList(boolean isSupportVideo) {
        // Without a source list there is nothing to filter, and mTempFiles is left as it was.
        if (mFiles == null)
            return;
        mTempFiles = new ArrayList<>();
        // type 3 = video
        if ((isSupportVideo && mIsSupportMultiSelectVideoPicture) || (mFileTyp == 3 && isSupportVideo && !mIsSupportMultiSelectVideoPicture) || mIsPreviewMode || mMaxSelectionCount == 1) {
            // All files are kept in four cases: video support with multi-select; a type-3 starting
            // file with video support but no multi-select; preview mode; or a limit of one. In
            // every other case type-3 entries are dropped.
            mTempFiles.addAll(mFiles);
        } else {
            for (int i = 0; i < mFiles.size(); i++) {
                if (mFiles.get(i).getType() == 3)
                    continue;
                mTempFiles.add(mFiles.get(i));
                // The start index is remapped to the filtered list. For example, mFiles [image,
                // video, image at mFilePath] becomes [image, image], so mImageIndex becomes 1. In
                // the keep-all branch the index from the Intent is used unchanged.
                if (mFilePath != null && mFiles.get(i).getPath().equals(mFilePath)) {
                    mImageIndex = mTempFiles.size() - 1;
                }
            }
        }
    }


    /**
     * Builds the header and finds the bottom controls. It must run before onInitData, which sets
     * adapters on the views found here.
     */
    private void initView() {

        // top header
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        // header bg
        getHeader().getHeaderLayout().setBackgroundResource(R.color.white);
        // back
        getHeader().getLeftIconButton().setImageResource(R.drawable.common_header_back_icon);

        // Restyles the right header text button as a fixed 75x28 dp pill at the end edge with a 12
        // dp margin. Its label is later rewritten by updateUI to show the count.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewHelper.dp2px(this, 75), ViewHelper.dp2px(this, 28));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMarginEnd(ViewHelper.dp2px(this, 12));
        getHeader().getRightTextButton().setText(mBtnName);
        getHeader().getRightTextButton().setTextSize(14);
        getHeader().getRightTextButton().setBackgroundResource(R.drawable.photo_picker_selector);
        getHeader().getRightTextButton().setTextColor(getResources().getColorStateList(R.color.white));
        getHeader().getRightTextButton().setLayoutParams(layoutParams);
        getHeader().getRightTextButton().setGravity(Gravity.CENTER);
        getHeader().getRightTextButton().setSingleLine();
        getHeader().getRightTextButton().setPadding(0, 0, 0, 0);

        // header txt
        getHeader().getTitleView().setTextColor(Color.BLACK);

        mViewPagerLargePicture = findViewById(R.id.picture_view_pager_large);
        mViewBottomControlRecyclerviewPicture = findViewById(R.id.picture_view_bottom_control_recyclerview);
        mViewBottomControlEditBtnPicture = findViewById(R.id.picture_view_bottom_control_edit_btn);
        mViewBottomControlSelectTextPicture = findViewById(R.id.picture_view_bottom_control_select_text);
        mViewBottomControlPicture = findViewById(R.id.picture_view_bottom_control);

        mViewBottomControlVideoEditTextPicture = findViewById(R.id.picture_view_bottom_control_video_edit_text);
        mViewBottomControlVideoEditBtnPicture = findViewById(R.id.picture_view_bottom_control_video_edit_btn);

        mViewBottomControlEditBtnPicture.setOnClickListener(this);
        mViewBottomControlSelectTextPicture.setOnClickListener(this);


        // The strip of selected items scrolls horizontally. Its row i matches mSelectedFiles index
        // i.
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // 设置布局管理器
        mViewBottomControlRecyclerviewPicture.setLayoutManager(mLinearLayoutManager);
        mViewBottomControlRecyclerviewPicture.setHasFixedSize(true);
        ((SimpleItemAnimator) mViewBottomControlRecyclerviewPicture.getItemAnimator()).setSupportsChangeAnimations(false);
        mViewPagerLargePicture.addOnPageChangeListener(new PageChangeListener());
        mViewBottomControlVideoEditBtnPicture.setOnClickListener(this);
    }

    /**
     * Keeps the rest of the screen in step with the page shown. Only onPageSelected does any work.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Order matters: the index is stored first, then the player is stopped so no previous
            // video keeps playing, then updateUI reads the new page. Finally the strip highlights
            // the page's row, or -1 if the page is not selected.
            mImageIndex = position;
            closePlayingVideo();
            updateUI();
            updateBottomViewSelect(getBottomSelectIndex(mTempFiles.get(position).getPath()));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Releases the shared player only in multi-select video mode with a limit above one. In other
     * modes playback continues across page changes until exit.
     */
    private void closePlayingVideo() {
        if (mIsSupportVideo && mIsSupportMultiSelectVideoPicture && mMaxSelectionCount > 1) {
            MomentPlayerHolder.getInstance().release();
        }
    }

    /**
     * Returns the row of path in the selection, or -1 when the path is null, the selection is
     * empty or the path is absent. Callers pass this -1 on to the strip.
     */
    private int getBottomSelectIndex(String path) {
        if (path == null || mSelectedFiles == null || mSelectedFiles.size() <= 0)
            return -1;
        for (int i = 0; i < mSelectedFiles.size(); i++) {
            if (path.equals(mSelectedFiles.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unlike getBottomSelectIndex, a miss returns 0, so the pager falls back to its first page
     * instead of receiving -1.
     */
    private int getAllfilesSelectIndex(String path) {
        if (path == null || mTempFiles == null || mTempFiles.size() <= 0)
            return 0;
        for (int i = 0; i < mTempFiles.size(); i++) {
            if (path.equals(mTempFiles.get(i).getPath())) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Hides the strip once the last selected item is removed. The strip is shown again by the
     * select paths.
     */
    private void removeSelectlist(MediaFile image) {
        mSelectedFiles.remove(image);
        if (mSelectedFiles.size() == 0) {
            mViewBottomControlRecyclerviewPicture.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes header, badge and edit controls from the current pager item and the selection. It
     * is called after every change to the page or to the selection.
     */
    private void updateUI() {
        // The button is re-enabled on every call, so a disable caused by the previous page never
        // carries over. Only the video checks below disable it again.
        getHeader().getRightTextButton().setEnabled(true);
        // The strip is only hidden here. Showing it again is left to the select paths.
        if (mSelectedFiles == null || mSelectedFiles.size() == 0 || mMaxSelectionCount == 1) {
            mViewBottomControlRecyclerviewPicture.setVisibility(View.GONE);
        }
        int selectedCount = mSelectedFiles != null ? mSelectedFiles.size() : 0;

        if (mTempFiles != null && mTempFiles.size() > 0) {
            MediaFile file = mTempFiles.get(mViewPagerLargePicture.getCurrentItem());
            // The badge shows the 1-based place in the selection order. For example, the third
            // item selected shows "3"; an unselected item gets an empty badge.
            updateSelectBoxStatu(file.isSelected(), mSelectedFiles.indexOf(file) + 1);
            // type 3 = video, type 2 = gif
            if (file.getType() == 3) {
                // First case: single-video mode with editing required and a video over the limit.
                // This blocks confirm and shows the over-length controls. Second case:
                // single-video mode otherwise shows the normal controls. Third case, multi-select:
                // the range check applies.
                if (file.getDuration() > MOMENT_VIDEO_MAX_DURATION && !mIsSupportMultiSelectVideoPicture && mIsVideoNeedEdit) {
                    getHeader().getRightTextButton().setEnabled(false);
                    showVideoEditMode(true);
                } else if (!mIsSupportMultiSelectVideoPicture) {
                    showVideoEditMode(false);
                } else {
                    // For example, with a range of 3000 to 15000, a video of 20000 or of 2000
                    // disables confirm. A video of 9000 leaves confirm enabled.
                    if (file.getDuration() > mVideoMaxSupportDuration || file.getDuration() < mVideoMinSupportDuration) {
                        getHeader().getRightTextButton().setEnabled(false);
                    }
                    showVideoEditMode(false);
                }
            } else if (file.getType() == 2) {
                showPictureEditMode(true);
            } else {
                showPictureEditMode(false);
            }
        }
        if (selectedCount > 0) {
            getHeader().getRightTextButton().setText(mBtnName + "(" + selectedCount + ")");
        } else {
            getHeader().getRightTextButton().setText(mBtnName);
        }
        // With a limit of one there is no badge and no count, so the label set above is
        // overwritten with the bare name.
        if (mMaxSelectionCount == 1) {
            mViewBottomControlSelectTextPicture.setVisibility(View.GONE);
            getHeader().getRightTextButton().setText(mBtnName);
        }
    }

    /**
     * selectValue is only shown when isSelect is true. Callers pass index + 1, so an unselected
     * item's 0 is never displayed.
     */
    private void updateSelectBoxStatu(boolean isSelect, int selectValue) {
        mViewBottomControlSelectTextPicture.setSelected(isSelect);
        if (isSelect) {
            mViewBottomControlSelectTextPicture.setText(String.valueOf(selectValue));
        } else {
            mViewBottomControlSelectTextPicture.setText("");
        }
    }

    /**
     * For non-video pages: the video controls are hidden. The edit button shows for everything
     * except type 2, and the select badge is always visible.
     */
    private void showPictureEditMode(boolean isGif) {
        mViewBottomControlVideoEditTextPicture.setVisibility(View.GONE);
        mViewBottomControlVideoEditBtnPicture.setVisibility(View.GONE);
        if (isGif) {
            mViewBottomControlEditBtnPicture.setVisibility(View.GONE);
        } else {
            mViewBottomControlEditBtnPicture.setVisibility(View.VISIBLE);
        }
        mViewBottomControlSelectTextPicture.setVisibility(View.VISIBLE);
    }

    /**
     * When editing is not required, the whole bottom bar is hidden and nothing else changes.
     * Otherwise both edit controls start hidden, and single-video mode then shows either the
     * over-length pair or the normal edit button.
     */
    private void showVideoEditMode(boolean isOverLength) {
        if (mIsVideoNeedEdit) {
            mViewBottomControlPicture.setVisibility(View.VISIBLE);
            mViewBottomControlEditBtnPicture.setVisibility(View.GONE);
            mViewBottomControlVideoEditTextPicture.setVisibility(View.GONE);
            mViewBottomControlVideoEditBtnPicture.setVisibility(View.GONE);
            if (!mIsSupportMultiSelectVideoPicture) {
                if (isOverLength) {
                    mViewBottomControlVideoEditTextPicture.setVisibility(View.VISIBLE);
                    mViewBottomControlVideoEditBtnPicture.setVisibility(View.VISIBLE);
                } else {
                    mViewBottomControlEditBtnPicture.setVisibility(View.VISIBLE);
                }
            }
            if (mMaxSelectionCount > 1) {
                mViewBottomControlSelectTextPicture.setVisibility(View.VISIBLE);
            } else {
                mViewBottomControlSelectTextPicture.setVisibility(View.GONE);
            }
        } else {
            mViewBottomControlPicture.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true marks every message passed here as handled, without acting on it.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        return true;
    }

    /**
     * Reads every option from the launching Intent before the views and data are built.
     */
    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        Intent intent = getIntent();
        mFolderIndex = intent.getIntExtra(FOLDER_INDEX, -1);
        mImageIndex = intent.getIntExtra(IMAGE_INDEX, -1);
        mFilePath = intent.getStringExtra(FILE_PATH);
        mFileTyp = intent.getIntExtra(FILE_TYPE, 1);
        // If the caller gives no limit, up to nine items can be selected. Videos are unsupported,
        // editing is required and compression is off unless stated otherwise.
        mMaxSelectionCount = intent.getIntExtra("PhotoPickerUI_Max_Selection_Count", 9);
        mIsSupportVideo = intent.getBooleanExtra("support_video", false);
        mIsVideoNeedEdit = intent.getBooleanExtra("video_need_edit", true);
        mIsCompressVideo = intent.getBooleanExtra("is_compress_video", false);
        mIsSupportMultiSelectVideoPicture = getIntent().getBooleanExtra("support_multi_select_video_picture", false);
        mIsPreviewMode = intent.getBooleanExtra(IS_PREVIEW_MODE, false);
        mBtnName = intent.getStringExtra("top_right_btn_text");
        mVideoMaxSupportDuration = intent.getIntExtra(MULTI_VIDEO_MAXIMUM_SUPPORT_DURATION, Integer.MAX_VALUE);
        mVideoMinSupportDuration = intent.getIntExtra(MULTI_VIDEO_MINIMUM_SUPPORT_DURATION, 0);
        // An empty or missing label falls back to a string resource, so the header never shows a
        // blank button.
        if (TextUtils.isEmpty(mBtnName)) {
            mBtnName = getString(R.string.gallery_selected);
        }
    }

    /**
     * Chooses the source list. Then it builds the selection and pager lists in that order, since
     * the strip adapter needs mSelectedFiles and the pager needs mTempFiles.
     */
    @Override
    protected void onInitData() {
        super.onInitData();
        // Single-select with video and preview mode both use the manager's local items. A folder
        // index selects that folder's files instead.
        if (mMaxSelectionCount == 1 && mIsSupportVideo) {
            mFiles = MusicListManager.getInstance().getLocalItems();
        } else if (mIsPreviewMode) {
            mFiles = MusicListManager.getInstance().getLocalItems();
        } else if (mFolderIndex != -1) {
            mFiles = MusicListManager.getInstance().getItem(mFolderIndex).getFiles();
        }
        // The strip starts highlighted on the starting file's row, or on -1 when that file is not
        // already selected.
        obtainSelectList();
        obtainTempList(mIsSupportVideo);
        mPhotoViewAdapter = new PhotoViewAdapter(mSelectedFiles, getBottomSelectIndex(mFilePath));
        mPhotoViewAdapter.setOnPictureSelectListener(this);
        mViewBottomControlRecyclerviewPicture.setAdapter(mPhotoViewAdapter);

        mAdapter = new PhotoPictureAdapter(this, mTempFiles);
        mAdapter.setOnPageClickListener(this);
        mViewPagerLargePicture.setAdapter(mAdapter);
        // The page is moved after the adapter is set, so updateUI reads the correct current item.
        mViewPagerLargePicture.setCurrentItem(mImageIndex);
        updateUI();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initView();
    }


    /**
     * Returns true when the screen may finish. It returns false when a check fails, or when the
     * video path will set the result and finish later by itself. Passing false only records
     * RESULT_CANCELED.
     */
    private boolean complete(boolean isCompleteAction) {
        if (isCompleteAction && !mTempFiles.isEmpty()) {
            MediaFile file = mTempFiles.get(mViewPagerLargePicture.getCurrentItem());
            // With a limit of one, confirming picks the page in view. The earlier choice is
            // cleared unless the page is type 3.
            if (mMaxSelectionCount == 1 && file.getType() != 3) {
                mSelectedFiles.clear();
            }
            // Nothing selected yet means the current page becomes the choice. Type-2 pages must
            // pass the same pixel and byte checks as in setCheckBox.
            if (mSelectedFiles.size() == 0) {
                if (!file.isSelected()) {
                    if (file.getType() == 2) {
                        // The limit is 450 * 450 = 202500 pixels. A 500x500 image, at 250000
                        // pixels, is refused.
                        if (ImageUtil.getImageFilePixel(file.getPath()) > 450 * 450) {
                            ToastUtil.showToast(getString(R.string.common_gif_oversize));
                            return false;
                        }
                        long size = FileUtils.getFileSize(file.getPath());
                        // The limit is 5 * 1024 * 1024 = 5242880 bytes.
                        if (size > 5 * 1024 * 1024) {
                            ToastUtil.showToast(getString(R.string.common_gif_file_oversize));
                            return false;
                        }
                    }
                    file.setSelected(true);
                    mSelectedFiles.add(file);
                }
            } else if (mSelectedFiles.size() == 1) {
                // Only a single selected type-3 item takes the video path. Several items, or one
                // non-video item, fall through to RESULT_OK.
                MediaFile temp_file = mSelectedFiles.get(0);
                if (temp_file.getType() == 3) {
                    if (temp_file.getDuration() > MOMENT_VIDEO_MAX_DURATION && !mIsSupportMultiSelectVideoPicture && mIsVideoNeedEdit) {
                        ToastUtil.showToast(getString(R.string.moment_edit_video_duration_exceed));
                        return false;
                    } else if (!mIsSupportMultiSelectVideoPicture) {
                        String srcPath = temp_file.getPath();
                        long duration = temp_file.getDuration();
                        // Compression runs off the UI thread under a waiting dialog. Every UI call
                        // from that thread goes through runOnUiThread.
                        if (mIsCompressVideo) {
                            String dstPath = VideoThumbnailUtil.createVideoFilePath();
                            showWaitingDialog(getString(R.string.moment_edit_video_isloading), 0);
                            Dispatcher.runOnCommonThread(() -> {
                                int result = VideoCompressor.compress(srcPath, dstPath);
                                Log2.error("moment video compress result: " + result);
                                // The dialog is dismissed before the result code is examined, so
                                // it closes on success and on failure alike.
                                dissmissVideoDialog();
                                // result codes: 0 ok, 5 compression not supported (copy instead),
                                // 1 format not supported, 2 file missing, 3 too long, 6 busy
                                if (result == 0) {
                                    compressResult(dstPath, duration);
                                } else if (result == 5) {
                                    // Result 5 falls back to copying the source into dstPath, so
                                    // the caller still receives a file at the new path.
                                    if (FileUtils.copyFile(srcPath, dstPath)) {
                                        compressResult(dstPath, duration);
                                    } else {
                                        runOnUiThread(() -> ToastUtil.showToast(getString(R.string.moment_compress_video_error_copy_error)));
                                    }
                                } else if (result == 1) {
                                    runOnUiThread(() -> ToastUtil.showToast(getString(R.string.moment_compress_video_error_format_not_support)));
                                } else if (result == 2) {
                                    runOnUiThread(() -> ToastUtil.showToast(getString(R.string.moment_record_not_exists)));
                                } else if (result == 3) {
                                    runOnUiThread(() -> ToastUtil.showToast(getString(R.string.moment_compress_video_error_duration_too_long)));
                                } else if (result == 6) {
                                    runOnUiThread(() -> ToastUtil.showToast(getString(R.string.moment_compress_video_error_another_compressing)));
                                } else {
                                    runOnUiThread(() -> ToastUtil.showToast(getString(R.string.moment_compress_video_error)));
                                }
                            });
                        } else {
                            compressResult(srcPath, duration);
                        }
                        // The video path always returns false, so the header handler does not
                        // finish. compressResult finishes once the result is ready, and on failure
                        // the screen stays open after the toast.
                        return false;
                    }
                }
            }
            // The Intent carries no extras. The selection itself lives in mSelectedFiles and the
            // selected flags.
            setResult(RESULT_OK, new Intent());
            return true;
        } else {
            setResult(RESULT_CANCELED);
            return true;
        }
    }

    /**
     * Posts the dismissal to the UI thread, so it can be called from the compression thread.
     */
    private void dissmissVideoDialog() {
        runOnUiThread(this::dismissWaitingDialog);
    }

    /**
     * Sets result code 2, distinct from RESULT_OK, together with the final path and duration, then
     * finishes on the UI thread. The 6666 branch of onActivityResult uses the same code.
     */
    private void compressResult(String path, long duration) {
        runOnUiThread(() -> {
            Intent intent = new Intent();
            intent.putExtra("dstPath", path);
            intent.putExtra("duration", duration);
            setResult(2, intent);
            finish();
        });
    }


    /**
     * Adds the edited page to the selection when it is not yet selected and the limit is not
     * reached. When the selection is full it does nothing and shows no toast.
     */
    private void selectEditPicture() {

        if (mEditImageFile.isSelected()) {
            return;
        }

        if (mSelectedFiles.size() < mMaxSelectionCount) {
            mEditImageFile.setSelected(true);
            mSelectedFiles.add(mEditImageFile);
            mViewBottomControlRecyclerviewPicture.setVisibility(View.VISIBLE);
            mEditImageFile.setSelectPosition(mSelectedFiles.size());
            // 底部 select 滑条
            updateBottomViewSelect(mSelectedFiles.size() - 1);
            updateUI();
        }
    }

    /**
     * The page most recently deselected by setCheckBox. The select branch there refuses this exact
     * object.
     */
    private MediaFile preImageFile = null;
    /**
     * Toggles the current page's selection. When editImagePath is non-null it is the new path
     * returned by the picture editor.
     */
    private void setCheckBox(String editImagePath) {
        int position = mViewPagerLargePicture.getCurrentItem();

        MediaFile image = mTempFiles.get(position);
        if (image.isSelected()) {
            preImageFile = image;
            image.setSelected(false);
            removeSelectlist(image);
            // In preview mode the pager is rebuilt after a deselect. Removing the last selection
            // closes the screen instead.
            if(mIsPreviewMode){
                if(mSelectedFiles.size() == 0){
                    finish();
                    return;
                }
                int tempIndex = getTempIndex(image);
                if(editImagePath != null) {
                    image.setEditPath(editImagePath);
                }
                mAdapter = new PhotoPictureAdapter(this, mTempFiles);
                mAdapter.setOnPageClickListener(this);
                mViewPagerLargePicture.setAdapter(mAdapter);
                // If the stored index now points past the end, the pager steps back one. For
                // example, index 3 with three items shows item 2.
                if(tempIndex < mTempFiles.size()){
                    mViewPagerLargePicture.setCurrentItem(tempIndex);
                }else{
                    mViewPagerLargePicture.setCurrentItem(tempIndex - 1);
                }
                if(mTempFiles.size() == 1 && mPhotoViewAdapter != null){
                    mPhotoViewAdapter.setSelectedPosition(0);
                }
                if(mPhotoViewAdapter != null) {
                    mPhotoViewAdapter.notifyDataSetChanged();
                }
            }else{
                // Outside preview mode the strip highlight is cleared, because the removed row may
                // have been the highlighted one.
                if (mPhotoViewAdapter != null)
                    mPhotoViewAdapter.setSelectedPosition(-1);
            }
            // Renumbering runs after either branch, so the remaining select positions close the
            // gap.
            subSelectionPosition();
            updateUI();
        } else {
            // A page deselected through this method cannot be selected again here, because
            // preImageFile is never reset in this class.
            if(preImageFile != null && preImageFile == image){
                return;
            }
            // Every check below returns before anything is changed, so a refused file stays
            // unselected.
            if (mSelectedFiles.size() < mMaxSelectionCount) {
                if (image.getType() == 2) {
                    if (ImageUtil.getImageFilePixel(image.getPath()) > 450 * 450) {
                        ToastUtil.showToast(getString(R.string.common_gif_oversize));
                        return;
                    }
                    long size = FileUtils.getFileSize(image.getPath());
                    if (size > 5 * 1024 * 1024) {
                        ToastUtil.showToast(getString(R.string.common_gif_file_oversize));
                        return;
                    }
                } else if (image.getType() == 3) {
                    // The bound is turned into a label by integer division by 1000. For example,
                    // 15500 gives 15 for TimeFormatter.
                    if (image.getDuration() > mVideoMaxSupportDuration) {
                        int maxSecond = mVideoMaxSupportDuration / 1000;
                        String durationText = TimeFormatter.formatDurationText(maxSecond);
                        String tips = getString(R.string.movie_gallery_select_over_duration_tips, durationText);
                        showToast(tips);
                        return;
                    } else if (image.getDuration() < mVideoMinSupportDuration) {
                        int minSecond = mVideoMinSupportDuration / 1000;
                        String durationText = TimeFormatter.formatDurationText(minSecond);
                        String tips = getString(R.string.movie_gallery_select_below_duration_tips, durationText);
                        showToast(tips);
                        return;
                    }

                    // Only files for which requiresTranscode returns true are accepted. The same
                    // test guards video editing in editMediaFile.
                    if (!VideoCompressor.requiresTranscode(image.getPath())) {
                        showToast(getString(R.string.moment_edit_video_not_support));
                        return;
                    }
                }
                image.setSelected(true);
                mSelectedFiles.add(image);
                mViewBottomControlRecyclerviewPicture.setVisibility(View.VISIBLE);
                image.setSelectPosition(mSelectedFiles.size());
                // 底部 select 滑条
                updateBottomViewSelect(mSelectedFiles.size() - 1);
                updateUI();
            } else {
                showToast(getString(R.string.gallery_select_tips, mMaxSelectionCount));
            }
        }
    }

    /**
     * Matches by object identity, not by path. A file not found gives 0.
     */
    private int getTempIndex(MediaFile file) {
        for(int i = 0; i < mTempFiles.size(); i++){
            if(file == mTempFiles.get(i)){
                return i;
            }
        }
        return 0;
    }

    /**
     * Rewrites select positions as 1-based list order. For example, after removing the middle of
     * three items, the rest become 1 and 2.
     */
    private void subSelectionPosition() {
        int size = mSelectedFiles.size();
        for (int i = 0; i < size; i++) {
            MediaFile file = mSelectedFiles.get(i);
            file.setSelectPosition(i + 1);
        }
    }


    /**
     * Opens the editor that fits the current page. Pages of any type other than 1 or 3 are
     * ignored.
     */
    private void editMediaFile() {
        List<MediaFile> localList = mTempFiles;
        if (localList == null || localList.isEmpty()) {
            return;
        }

        int currentIndex = mViewPagerLargePicture.getCurrentItem();
        if (currentIndex >= 0 && currentIndex < localList.size()) {
            mEditImageFile = localList.get(currentIndex);
        } else {
            mEditImageFile = null;
        }

        if (mEditImageFile == null || TextUtils.isEmpty(mEditImageFile.getPath())) {
            return;
        }
        if (mEditImageFile.getType() == 1) {
            // 图片编辑逻辑
            Intent intent = new Intent(this, PictureEditUI.class);
            // Request 8888 returns through onActivityResult. There the edited path is attached to
            // mEditImageFile.
            intent.putExtra("srcPath", mEditImageFile.getPath());
            intent.putExtra("edit_index", mViewPagerLargePicture.getCurrentItem());
            startActivityForResult(intent, 8888);
        } else if (mEditImageFile.getType() == 3) {
            // 视频编辑逻辑
            if (!VideoCompressor.requiresTranscode(mEditImageFile.getPath())) {
                // The video editor opens only for files that pass the requiresTranscode test.
                showToast(R.string.moment_edit_video_not_support);
                return;
            }
            Intent intent = new Intent(this, VideoEditUI.class);
            intent.putExtra("srcPath", mEditImageFile.getPath());
            intent.putExtra("duration", mEditImageFile.getDuration());
            startActivityForResult(intent, 6666);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 8888:
                if (resultCode == RESULT_OK) {
                    // A picture edit counts only when RESULT_OK arrives with a non-empty "dstPath"
                    // and a page was recorded in mEditImageFile.
                    String dstPath = data.getStringExtra("dstPath");
                    if (!TextUtils.isEmpty(dstPath)) {
                        if (mEditImageFile != null) {
                            mEditImageFile.setEditPath(data.getStringExtra("dstPath"));
                            // With a limit of one, the edited image is confirmed at once.
                            // Otherwise setCheckBox toggles the current page, and both adapters
                            // redraw to show the edited path.
                            if (mMaxSelectionCount == 1) {
                                if (complete(true)) {
                                    finish();
                                }
                            } else {
                                setCheckBox(dstPath);
                                if(mPhotoViewAdapter != null)
                                    mPhotoViewAdapter.notifyDataSetChanged();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case 6666:
                if (resultCode == RESULT_OK && data != null) {
                    // The video editor's data is passed back unchanged under result code 2, the
                    // same code compressResult uses.
                    setResult(2, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared player is released here too, covering exits that skip finishRelease.
        MomentPlayerHolder.getInstance().release();
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        // Records a cancel and then leaves, releasing the player.
        complete(false);
        finishRelease();
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        // The player is released and the screen finished only when complete() allows it. The video
        // path finishes by itself later.
        if (complete(true)) {
            MomentPlayerHolder.getInstance().release();
            finish();
        }
    }

    /**
     * Tapping a page toggles the bottom bar and the header together. For a type-3 page with
     * editing off, it only forces the bar hidden and leaves the header as it is.
     */
    @Override
    public void onPageClick() {
        MediaFile mediaFile = mTempFiles.get(mViewPagerLargePicture.getCurrentItem());
        if (mediaFile.getType() == 3 && !mIsVideoNeedEdit) {
            mViewBottomControlPicture.setVisibility(View.GONE);
            return;
        }
        if (mViewBottomControlPicture.isShown()) {
            mViewBottomControlPicture.setVisibility(View.GONE);
            getHeader().getHeaderLayout().setVisibility(View.GONE);
        } else {
            mViewBottomControlPicture.setVisibility(View.VISIBLE);
            getHeader().getHeaderLayout().setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves without calling complete(false), so this path sets no explicit result.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finishRelease();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback pauses when the screen is no longer visible. It is fully released only on
        // destroy or exit.
        MomentPlayerHolder.getInstance().pause();
    }

    /**
     * Releases the player before finishing, so no playback outlives the screen.
     */
    private void finishRelease() {
        MomentPlayerHolder.getInstance().release();
        finish();
    }

    /**
     * Both edit buttons share one handler, which picks the editor by the page's type. The badge
     * toggles selection.
     */
    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.picture_view_bottom_control_edit_btn || viewID == R.id.picture_view_bottom_control_video_edit_btn) {
            editMediaFile();
        } else if (viewID == R.id.picture_view_bottom_control_select_text) {
            toggleCurrentImageSelected();
        }

    }

    /**
     * 点击选择条目
     */
    @Override
    public void OnPictureSelect(MediaFile image) {
        // A tap on a strip row moves the pager to that file's position in mTempFiles, or to page 0
        // if the file is not found.
        int allfilesSelectIndex = getAllfilesSelectIndex(image.getPath());
        if (mViewPagerLargePicture != null) {
            mViewPagerLargePicture.setCurrentItem(allfilesSelectIndex);
        }
    }

    /**
     * Toggles selection from the badge. Unlike setCheckBox, it runs no type or duration checks.
     */
    private void toggleCurrentImageSelected() {
        int position = mViewPagerLargePicture.getCurrentItem();
        MediaFile currentImage = mTempFiles.get(position);
        if (currentImage == null) {
            return;
        }

        boolean isSelected = currentImage.isSelected();
        // Selecting is refused once the selection size equals the limit. Deselecting is always
        // allowed.
        isSelected = !isSelected;

        // 限制选择数量
        if (isSelected && mSelectedFiles.size() == mMaxSelectionCount) {
            showToast(getString(R.string.gallery_select_tips, mMaxSelectionCount));
            return;
        }

        currentImage.setSelected(isSelected);

        if (isSelected) {
            mSelectedFiles.add(currentImage);
            // A newly selected item is appended, so it becomes the last strip row and gets the
            // highest badge number.
            position = mSelectedFiles.size() - 1;
            mPhotoViewAdapter.setSelectedPosition(mSelectedFiles.size() - 1);
        } else {
            // The row index is read before removal, so notifyItemRemoved gets the position the
            // item held.
            position = mSelectedFiles.indexOf(currentImage);
            mSelectedFiles.remove(currentImage);
            mPhotoViewAdapter.notifyItemRemoved(position);
        }
        // For example, with two items already selected, selecting a third gives position 2 and
        // badge "3". On deselect the badge is cleared.
        updateSelectBoxStatu(currentImage.isSelected(), position + 1);
    }

    /**
     * Highlights the row and scrolls the strip to it. A -1 from getBottomSelectIndex is passed
     * through unchanged.
     */
    private void updateBottomViewSelect(int position) {
        if (mPhotoViewAdapter != null) {
            mPhotoViewAdapter.setSelectedPosition(position);
        }
        if (mViewBottomControlRecyclerviewPicture != null && mPhotoViewAdapter != null) {
            smoothMoveToPosition(position);
        }
    }

    /**
     * Scrolls only when the target lies outside the laid-out rows. For example, with rows 2 to 5
     * on screen, target 7 scrolls and target 4 does not.
     */
    private void smoothMoveToPosition(int position) {
        int firstItem = mViewBottomControlRecyclerviewPicture.getChildLayoutPosition(mViewBottomControlRecyclerviewPicture.getChildAt(0));
        int lastItem = mViewBottomControlRecyclerviewPicture.getChildLayoutPosition(
                mViewBottomControlRecyclerviewPicture.getChildAt(mViewBottomControlRecyclerviewPicture.getChildCount() - 1));

        // A target of -1 is below any first row, so it is clamped to 0 and the strip scrolls to
        // its start.
        if (position < firstItem) {
            position = Math.max(position, 0);
            mViewBottomControlRecyclerviewPicture.smoothScrollToPosition(position);
        } else if (position > lastItem) {
            mViewBottomControlRecyclerviewPicture.smoothScrollToPosition(position);
        }
    }
}
