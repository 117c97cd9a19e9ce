/*
 * Lets the user pick videos from device media, either by checking tiles within count and duration
 * limits or by tapping one tile to open it in the video editor. onCreate checks storage, then
 * builds views, reads the launch extras and wires listeners. Media loads asynchronously into the
 * aggregate folder and mFolders, and message 40200029 then copies those lists into the grid
 * adapter and the folder popup. mSelectedFiles is shared by the adapter, the preview screen and
 * complete(), which packs paths and whole-second durations into the result Intent; back and exit
 * return the caller's incoming paths instead.
 */
package chatroom.movie.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.permission.PermissionDialogUtil;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.gallery.PhotoViewerUI;
import common.gallery.VideoEditUI;
import common.gallery.GalleryMediaLoader;
import common.ui.BaseActivity;

import app.log.Log2;

import java.util.ArrayList;
import java.util.List;

import ui.gallery.GalleryMediaAdapter;
import ui.gallery.GalleryPopupWindow;

import app.config3.ConfigKey;

import app.toast.ToastUtil;

import media.compress.VideoCompressor;

import app.music.MusicListManager;

import app.callback.Android14Compat;
import app.callback.PermissionManager;
import app.callback.StateCallback;

import media.MediaFile;
import media.MediaFolder;

import app.compat2.StatusBarUtils;

import app.context.AppContext;
import app.context.FileUtils;

import app.room.TimeFormatter;

/*选视频UI*/
public class MoviePickerUI extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Name and id of the aggregate folder that the loader fills and that is inserted at index 0 of
     * mFolders once loading succeeds.
     */
    public static final String CAMERA_FOLDER_NAME = "视频";

    public static final String CAMERA_FOLDER_ID = "ALL";
    public static final int MAX_SELECTION_COUNT_DEFAULT = 9;
    private static final String TAG = "MoviePickerUI";
    /**
     * A RESULT_OK from that screen is forwarded unchanged as this activity's result.
     */
    private static final int VIDEO_EDIT = 1042;//点击video后video预览、跳转video剪切界面

    /**
     * Static, so it is shared by every instance; holds the time of the last click that
     * isFastDoubleClick accepted.
     */
    private static long lastClickTime;
    private TextView mPhotoPickerName;
    private TextView mPhotoPickerStatusName;
    private ImageView mPhotoPickerStatusView;

    private ImageView mBackButton;
    private TextView mCompleteButton;
    private TextView mPhotoPickerPreview;
    private RelativeLayout mPhotoPickerPreviewLayout;
    private Button mPhotoPickerManageBt;
    private View mPartChoiceLayout; // 部分权限显示布局
    private int mFolderIndex;
    private ConstraintLayout mHeaderLayout;
    private boolean mIsShowNumberCount;
    private GridView mGridView;
    private Context mContext;
    private boolean mCropAsSquare;
    private List<MediaFolder> mFolders;
    private List<MediaFile> mFiles;
    private List<MediaFile> mSelectedFiles;
    /**
     * Paths supplied by the caller; returned as they are on back or exit, and they enable the
     * complete button while nothing is checked.
     */
    private List<String> mSelectedMoviePath;
    private boolean mIsSupportGif;
    private boolean mIsSupportVideo;
    private int mMaxSelectionCount;
    private GalleryMediaAdapter mFolderAdapter;
    private GalleryPopupWindow mGalleryPopupWindow;
    private MediaFolder mCameraFolder;
    /**
     * Registered in initData; handleMessage acts only on the second id.
     */
    private int[] mMsg = new int[]{40200005, 40200029};
    private boolean mIsCrop = false;

    /**
     * Both bounds are in seconds; initAdapter replaces the maximum from config and falls back to
     * 300 when the value is zero or negative.
     */
    private int mMaxDuration = 300;
    private int mMinDuration = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gallery_folder_new);
        // Returns before initViews, so on this path no views or lists are set up.
        if (!FileUtils.isSdcardAvailable()) {
            ToastUtil.showToastRes(cn.velmeria.lmkit.R.string.no_sdcard);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        initViews();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes tiles and the complete button so selection changes made on other screens show
        // on return.
        if (mFolderAdapter != null) {
            mFolderAdapter.notifyDataSetChanged();
        }
        updateUI();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Load finished: the grid gets every file of the aggregate folder and the popup gets
            // the full folder list, whichever folder was shown before.
            case 40200029:
                mFolderAdapter.getItems().clear();
                mFolderAdapter.getItems().addAll(mCameraFolder.getFiles());
                mFolderAdapter.notifyDataSetChanged();

                mGalleryPopupWindow.getAdapter().getItems().clear();
                mGalleryPopupWindow.getAdapter().getItems().addAll(mFolders);
                mGalleryPopupWindow.getAdapter().notifyDataSetChanged();

                updateUI();
                break;

                default:
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps within 500 ms of the last accepted one are ignored.
        if (isFastDoubleClick()){
            return;
        }
        MediaFile file = mFolderAdapter.getItems().get(position);
        // A tap makes the tapped file the only selection, clearing any files checked through the
        // checkboxes.
        for (MediaFile selected : mSelectedFiles) {
            selected.setSelected(false);
        }
        mSelectedFiles.clear();
        mSelectedFiles.add(file);
        updateUI();
        mFolderAdapter.notifyDataSetChanged();
        onFileItemClick(view, file);
    }

    // 超过60秒提示，否则跳转至剪辑界面
    private void onFileItemClick(final View view, final MediaFile file) {
        // Durations are in milliseconds, so 60000 ms is allowed and opens the editor while 60001
        // ms only shows a toast; this limit is separate from mMaxDuration.
        if(file.getDuration()>60000) {
            ToastUtil.showToast(getString(R.string.vst_string_video_feed_video_length_limit_an));
        } else {
            startVideoEditUi(file.getPath(), file.getDuration());
        }
    }

    /**
     * Called on start and after each folder pick; each call builds a new adapter over a copy of
     * mFiles but shares mSelectedFiles, so checks survive folder changes.
     */
    private void initAdapter() {
        mMaxDuration = ConfigKey.getIntValue(ConfigKey.MOVIE_PICKER_MAX_DURATION, 300);
        if(mMaxDuration<=0) {
            mMaxDuration = 300;
        }
        mFolderAdapter = new GalleryMediaAdapter(this, new ArrayList<>(mFiles), mSelectedFiles, mMaxSelectionCount, mIsShowNumberCount, mIsCrop, false, false);
        mFolderAdapter.setSelectListener((checkBox, file) -> {
            Log2.verbose("Gallery", MusicListManager.getMusicDirectory(file) + "......"+file.getPath());
            if (!file.isSelected()) {
                // Files for which requiresTranscode returns false are refused with a not-supported
                // toast before any limit is checked.
                if (!VideoCompressor.requiresTranscode(file.getPath())) {
                    showToast(getString(R.string.moment_edit_video_not_support));
                    return;
                }
                // The upper bound allows up to 999 ms past the limit: with 300 s, a 300999 ms clip
                // is accepted and 301000 ms is refused; the lower bound is 3000 ms for the default
                // 3 s.
                if(file.getDuration() > mMaxDuration*1000 + 999) {
                    showToast(getString(R.string.movie_gallery_select_over_duration_tips, TimeFormatter.formatDurationText(mMaxDuration)));
                } else if(file.getDuration() < mMinDuration*1000) {
                    showToast(getString(R.string.movie_gallery_select_below_duration_tips, TimeFormatter.formatDurationText(mMinDuration)));
                } else if (mSelectedFiles.size() < mMaxSelectionCount) {
                    file.setSelected(true);
                    mSelectedFiles.add(file);
                    // Positions are 1-based and follow the order of checking.
                    file.setSelectPosition(mSelectedFiles.size());
                    updateUI();
                } else {
                    showToast(getString(R.string.vst_string_movie_gallery_select_tips, mMaxSelectionCount));
                }
            } else {
                file.setSelected(false);
                mSelectedFiles.remove(file);
                // Closes the gap left by the removed file so the numbers stay 1..n.
                subSelectionPosition();
                updateUI();
            }
            mFolderAdapter.notifyDataSetChanged();
        });
        mGridView.setAdapter(mFolderAdapter);
    }

    private void initData() {
        mContext = this;
        // The launching Intent must carry extras, since getExtras() is read here without a check.
        mMaxSelectionCount = getIntent().getExtras().getInt("PhotoPickerUI_Max_Selection_Count", MAX_SELECTION_COUNT_DEFAULT);
        mSelectedMoviePath = getIntent().getExtras().getStringArrayList("MoviePickerUI_Path_List");
        if (mSelectedMoviePath == null) {
            mSelectedMoviePath = new ArrayList<>(1);
        }
        mIsShowNumberCount = getIntent().getExtras().getBoolean("PhotoPickerUI_Is_Show_Selection_Count");
        mIsCrop = getIntent().getExtras().getBoolean("PhotoPickerUI_Is_Show_Selection_Crop", false);
        mIsSupportGif = getIntent().getExtras().getBoolean("support_gif", false);
        mIsSupportVideo = getIntent().getExtras().getBoolean("support_video", false);

        mFiles = new ArrayList<>();
        mSelectedFiles = new ArrayList<>();
        mFolders = new ArrayList<>();
        mCameraFolder = new MediaFolder(CAMERA_FOLDER_ID, CAMERA_FOLDER_NAME);

        // mFiles is still empty at this point, so the grid starts empty until the load message
        // arrives.
        initAdapter();

        initGalleryPopupWindow();

        registerMessages(mMsg);

        // The loader fills mFolders and mCameraFolder in place, so the callback below can read
        // them directly.
        GalleryMediaLoader loader = new GalleryMediaLoader(AppContext.getAppContext(), getSupportLoaderManager(),
                3, false, 0, 0, mFolders, mCameraFolder);

        showWaitingDialog("");
        // A waiting dialog covers the load; if it fails the dialog is dismissed and the grid stays
        // empty.
        loader.loadAllMedia(0, result -> {
            dismissWaitingDialog();
            if (result.isSuccess()) {
                // The aggregate folder goes first so the popup lists it on top, and mFiles now
                // points at its file list.
                mFolders.add(0, mCameraFolder);
                mFiles = mCameraFolder.getFiles();
                MusicListManager.getInstance().setItems(mFolders);
                // The refresh is done in handleMessage, not in this callback.
                MessageProxy.sendEmptyMessage(40200029);
            }
        });

        // The partial-access banner, with its manage button, shows only on Android 14 or later
        // when access is limited to chosen media.
        if (Android14Compat.isAndroid14OrLater() && Android14Compat.isPartialMediaOnly()) {
            mPartChoiceLayout.setVisibility(View.VISIBLE);
        } else {
            mPartChoiceLayout.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        mGridView.setOnItemClickListener(this);
        mBackButton.setOnClickListener(this);
        mCompleteButton.setOnClickListener(this);
        mPhotoPickerName.setOnClickListener(this);
    }

    private void initGalleryPopupWindow() {
        // Gets a copy of mFolders, which is still empty here; the load message fills the popup's
        // own list later.
        mGalleryPopupWindow = new GalleryPopupWindow(this, new ArrayList<>(mFolders));
        mGalleryPopupWindow.setOnDismissListener(() ->
                mPhotoPickerStatusView.setRotation(0));
        // Picking a folder swaps the grid to that folder's files and renames the title after it;
        // the popup closes itself.
        mGalleryPopupWindow.setOnFolderSelectListener((folder, index) -> {
            mFolderIndex = index;
            mFiles = folder.getFiles();
            mPhotoPickerName.setText(folder.getName());

            initAdapter();
            mGalleryPopupWindow.dismiss();
        });
    }

    private void initViews() {
        StatusBarUtils.addTopPadding(findViewById(R.id.v5_common_header));
        mHeaderLayout = findViewById(R.id.photo_picker_header);
        mBackButton = findViewById(R.id.photo_picker_exit_btn);
        mCompleteButton = findViewById(R.id.photo_picker_complete);
        mPhotoPickerName = findViewById(R.id.photo_picker_name);
        mPhotoPickerStatusName = findViewById(R.id.photo_picker_status_name);
        mPhotoPickerStatusView = findViewById(R.id.photo_picker_status_view);
        mPhotoPickerPreview = findViewById(R.id.gallery_preview);
        mPhotoPickerPreviewLayout = findViewById(R.id.gallery_preview_layout);
        mGridView = findViewById(R.id.gallery_folder_container);
        mPartChoiceLayout = findViewById(R.id.select_card_layout);
        mPhotoPickerManageBt = findViewById(R.id.manage_button);
        mPhotoPickerPreview.setOnClickListener(this);
        mPhotoPickerManageBt.setOnClickListener(this);
        mPhotoPickerName.setText(R.string.vst_string_pick_movie_title);
        mPhotoPickerStatusName.setVisibility(View.GONE);
        mPhotoPickerStatusView.setVisibility(View.GONE);
    }

    private void updateUI() {
        int size = mSelectedFiles.size();
        // Single pick with crop, or without a count, hides the complete button and preview;
        // otherwise the button shows the count.
        if (mMaxSelectionCount == 1 && (mIsCrop || !mIsShowNumberCount)) {
            mCompleteButton.setVisibility(View.INVISIBLE);
            mPhotoPickerPreviewLayout.setVisibility(View.GONE);
        } else {
            mPhotoPickerPreviewLayout.setVisibility(View.VISIBLE);
            if (size == 0) {
                // With nothing checked the button is enabled only when the caller passed in paths,
                // which complete(false) would return.
                mCompleteButton.setEnabled(mSelectedMoviePath.size() != 0);
                mCompleteButton.setText(getString(R.string.gallery_selected));
                mPhotoPickerPreview.setTextColor(ContextCompat.getColor(this, R.color.moment_like_text_color));
            } else {
                mCompleteButton.setEnabled(true);
                // For example, two checked files give the label followed by "(2)".
                mCompleteButton.setText(getString(R.string.gallery_selected) + "(" + size + ")");
                mPhotoPickerPreview.setTextColor(ContextCompat.getColor(this, R.color.common_text_color));
            }
        }
    }

    /**
     * Sets the result but does not finish; every caller finishes itself. fromFiles true takes the
     * checked files, with milliseconds cut to whole seconds, so 4999 ms becomes 4; false returns
     * the caller's paths with an empty duration list.
     */
    private void complete(boolean fromFiles) {
        ArrayList<String> paths = new ArrayList<>(MAX_SELECTION_COUNT_DEFAULT);
        ArrayList<Integer> durations = new ArrayList<>(MAX_SELECTION_COUNT_DEFAULT);
        Bundle data = new Bundle();
        Intent data2 = new Intent();
        if (fromFiles) {
            if (mSelectedFiles.size() > 0) {
                for (MediaFile file : mSelectedFiles) {
                    paths.add(file.getPath());
                    durations.add((int)(file.getDuration()/1000));
                }
            }
        } else {
            if(mSelectedMoviePath!=null) {
                paths.addAll(mSelectedMoviePath);
            }
        }
        // No paths at all reports RESULT_CANCELED with an empty Intent.
        if (paths.size() == 0) {
            setResult(RESULT_CANCELED, data2);
        } else {
            data.putStringArrayList("MoviePickerUI_Path_List", paths);
            data.putIntegerArrayList("MoviePickerUI_Duration_List", durations);
            data2.putExtras(data);
            setResult(RESULT_OK, data2);
        }
    }

    /**
     * Renumbers from 1 in list order; removing the second of three files moves the third to
     * position 2.
     */
    private void subSelectionPosition() {
        int size = mSelectedFiles.size();
        for (int i = 0; i < size; i++) {
            MediaFile file = mSelectedFiles.get(i);
            file.setSelectPosition(i + 1);
        }
    }

    /**
     * Duration is passed in milliseconds as a long; the result comes back under VIDEO_EDIT.
     */
    private void startVideoEditUi(String srcPath, long duration) {
        Intent intent = new Intent(this, VideoEditUI.class);
        intent.putExtra("srcPath", srcPath);
        intent.putExtra("duration", duration);
        intent.putExtra("from_show_off", true);
        startActivityForResult(intent, VIDEO_EDIT);
    }

    @Override
    public void onClick(View v) {
        // Exit gives back the caller's original paths, not the current checks.
        if (R.id.photo_picker_exit_btn == v.getId()) {
            complete(false);
            finish();
        } else if (R.id.photo_picker_status_name == v.getId()
                || R.id.photo_picker_name == v.getId()) {
            // The folder popup opens only once the aggregate folder has files.
            if (mCameraFolder.getFileCount() == 0) {
                return;
            }

            if (!mGalleryPopupWindow.isShowing()) {
                mGalleryPopupWindow.showAsDropDown(mHeaderLayout, 0, 0);
                // The arrow turns back to 0 through the popup's dismiss listener.
                mPhotoPickerStatusView.setRotation(180);
            } else {
                mGalleryPopupWindow.dismiss();
            }
        } else if (R.id.photo_picker_complete == v.getId()) {
            complete(true);
            finish();
        } else if (R.id.gallery_preview == v.getId()) {
            if (mSelectedFiles != null && mSelectedFiles.size() > 0) {
                // The checked files are handed to the MusicListManager singleton, and the bounds
                // sent along use the same millisecond values as the checkbox checks.
                MusicListManager.getInstance().setLocalItems(mSelectedFiles);
                Intent intent = new Intent(MoviePickerUI.this, PhotoViewerUI.class);
                intent.putExtra("PhotoPickerUI_Max_Selection_Count", mMaxSelectionCount);
                intent.putExtra("ImageIndex", 0);
                intent.putExtra("IsShowNumberCount", mIsShowNumberCount);
                intent.putExtra("FilePath", mSelectedFiles.get(0).getPath());
                intent.putExtra("support_video", mIsSupportVideo);
                intent.putExtra("support_multi_select_video_picture",true);
                intent.putExtra("top_right_btn_text","完成");
                intent.putExtra("IsPreviewMode", true);
                intent.putExtra("multi_video_Maximum_support_duration", mMaxDuration * 1000 + 999);
                intent.putExtra("multi_video_Minimum_support_duration", mMinDuration * 1000);

                intent.putExtra("IsPreviewMode", true);
                // The outcome is handled under 21001 in onActivityResult.
                startActivityForResult(intent, 21001);
            }
        }else if (R.id.manage_button == v.getId()) {
            requestVideoStoragePermissions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 21001) {
            // Any result other than cancel completes with the current checked files and finishes;
            // a cancel only refreshes the grid and button.
            if (resultCode != RESULT_CANCELED) {
                complete(true);
                updateUI();
                mFolderAdapter.notifyDataSetChanged();
                finish();
            }else{
                updateUI();
                mFolderAdapter.notifyDataSetChanged();
            }
        } else if(requestCode == VIDEO_EDIT){
            // Other result codes from the editor leave the picker open.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK,data);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the caller's paths like the exit button and finishes instead of passing the
        // key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            complete(false);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * While under 500 ms it returns true without updating the time, so a stream of rapid taps
     * stays blocked until 500 ms after the last accepted one.
     */
    public static boolean isFastDoubleClick(){
        long time = System.currentTimeMillis();
        long timeD = time-lastClickTime;
        if(timeD<500){
            return true;
        }
        lastClickTime = time;
        return false;

    }

    /**
     * Its onResume callback re-runs initData, which reloads media and rebuilds the adapter and
     * popup; the rationale dialog offers a retry or a finish, and the denial tip finishes the
     * activity.
     */
    private void requestVideoStoragePermissions() {
    PermissionManager.requestVideoPermission(MoviePickerUI.this,new StateCallback() {
            @Override
            public void onResume() {
                initData();
            }

            @Override
            public void onPause() {
                    PermissionDialogUtil.getInstance().showPermissionRationaleDialog(MoviePickerUI.this, this::retryPermissionRequest, this::finishOnRationaleDenied);
            }

            @Override
            public void onStop() {
                PermissionDialogUtil.getInstance().showPermissionTip(MoviePickerUI.this, R.string.vst_string_permission_storage_denial, this::finishOnTip);
            }

            @Override
            public void onStart() {

            }

                    // Retrying starts the whole request again through the outer method.
                    private void retryPermissionRequest(View view, boolean isChecked) {
                        requestVideoStoragePermissions();
                    }

                    private void finishOnRationaleDenied(View view, boolean isChecked) {
                        finish();
                    }

                    private void finishOnTip(View view, boolean isChecked) {
                        finish();
                    }
                });
    }


}
