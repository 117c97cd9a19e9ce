/*
 * Lets the user pick local images and other media from a paged grid, switch folders from a popup,
 * and return the chosen file paths to the calling activity. On start it reads its options from the
 * launch extras and builds the grid adapter and folder popup. It then runs a chained load: the
 * folders, the first page of all media and, when video is supported, a folder from loadAllVideo.
 * Results reach the views through posted message ids that handleMessage handles, and scrolling
 * near the end appends more pages to both mFiles and the adapter's list. Tapping a cell opens
 * PhotoViewerUI, the camera or the crop screen, and their results return through onActivityResult.
 * mSelectedFiles is shared by the adapter, the MusicListManager hand-off and the complete methods,
 * which combine it with any paths passed in under PATH_LIST to build the activity result.
 */
package common.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.callback.Android14Compat;
import app.callback.PermissionManager;
import app.callback.StateCallback;
import app.context.AppContext;
import app.context.FileUtils;
import app.log.Log2;
import app.music.MusicListManager;
import app.permission.PermissionDialogUtil;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASActionUtils;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.utils.ImageUtil;
import com.soundcloud.android.crop.Crop;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.CameraUI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import media.compress.VideoCompressor;

import media.MediaFile;
import media.MediaFolder;
import model.MediaLoadResult;

import app.common.FilePaths;

import ui.gallery.GalleryMediaAdapter;
import ui.gallery.GalleryPopupWindow;

/**
 * Callers start it for a result and get back RESULT_OK with a PATH_LIST extra, RESULT_CANCELED,
 * result code 2 with extra_output_path, or a Uri under MediaStore.EXTRA_OUTPUT after request 6709;
 * options arrive as the extras read in initData.
 */
public class PhotoPickerUI extends BaseActivity implements View.OnClickListener {

    /**
     * The same key carries paths chosen earlier into this screen and the final path list out of
     * it.
     */
    public static final String PATH_LIST = "PhotoPickerUI_Path_List";

    public static final int REQUEST_CODE = 20088;
    /**
     * Used when the launch extras carry no selection limit.
     */
    public static final int MAX_SELECTION_COUNT_DEFAULT = 9;

    /**
     * The select listener refuses GIFs larger than 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    public static final long GIF_MAX_LENGTH = 5 * 1024 * 1024;
    /**
     * Pixel-count cap for GIFs, 450 * 450 = 202,500, compared with ImageUtil.getImageFilePixel.
     */
    public static final int GIF_MAX_PIXEL = 450 * 450;

    /**
     * Starting id of mCameraFolder; getAllMedia overwrites it with the id of the first folder the
     * folder query returned.
     */
    public static final String CAMERA_FOLDER_ID = "ALL";
    public static final String CAMERA_FOLDER_NAME = "相机胶卷";

    /**
     * getPathForCamera sets it before the camera starts, and it is read back when request 32765
     * returns; it is static because getPathForCamera is static.
     */
    private static String sCameraPath;

    private Context mContext;

    /**
     * When false, a file of media type 3 can only be picked alone, and complete(true) then returns
     * it through result code 2.
     */
    private boolean mIsSupportMultiSelectVideoPicture;

    private TextView mPhotoPickerPreview;

    private RelativeLayout mPhotoPickerPreviewLayout;

    /**
     * Paths chosen before this screen opened; they lower the remaining limit, turn video support
     * off when non-empty, and come first in the returned list.
     */
    private List<String> mMomentSelectedImgPath;

    private View mPartChoiceLayout;
    private Button mPhotoPickerManageBt;

    private static long lastClickTime;
    /**
     * Returns true for a click within 500 ms of the last accepted one; only accepted clicks move
     * lastClickTime. With clicks at 1000, 1300 and 1600 ms the second is rejected and the third,
     * 600 ms after the first, is accepted. The static time is shared by every instance.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private String mBtnName;

    private ViewGroup mHeaderLayout;

    private ImageView mBackButton;

    private TextView mCompleteButton;

    private TextView mPhotoPickerName;

    private TextView mPhotoPickerStatusName;

    private ImageView mPhotoPickerStatusView;

    /**
     * Remaining number of files that may be picked here; initData lowers it by the count of
     * earlier paths.
     */
    private int mMaxSelectionCount;

    private GridView mGridView;

    private GalleryMediaAdapter mFolderAdapter;

    private List<MediaFolder> mFolders;

    /**
     * Files of the folder shown, in load order. initAdapter copies this list for the adapter, so
     * loadMore has to append each page to both lists.
     */
    private List<MediaFile> mFiles;
    /**
     * Selection in tap order; each item's selection index is its 1-based position in this list.
     */
    private List<MediaFile> mSelectedFiles;

    /**
     * Index into mFolders of the folder shown. Index 0 is mCameraFolder, which is paged through
     * loadAllMedia instead of loadMediaInFolder.
     */
    private int mFolderIndex;

    private GalleryMediaLoader mLocalMediaLoader;

    private boolean mIsShowNumberCount;
    /**
     * Hides only the preview button; the bar around it still follows updateUI's rules.
     */
    private boolean mIsPreviewEnabled;

    private boolean mIsCrop = false;//是否需要裁剪
    private boolean mIsShowCamera = true;//是否显示拍照入口
    private Uri mCropOutputUri;//裁剪结束后输出的文件路径
    private Rect mCropMaxSize;//裁剪结果大小
    private boolean mCropAsSquare;//裁剪结果为正方形
    private Rect mCropAspectSize;//裁剪宽高比

    private boolean mIsSupportGif;

    /**
     * When set, the camera cell shows a toast instead of opening the camera, in crop mode and
     * otherwise.
     */
    private boolean mIsShareingVideo;
    private boolean mIsSupportVideo;
    private boolean mIsVideoNeedEdit;
    private boolean mIsCompressVideo;
    /**
     * A media type 3 file whose getDuration exceeds this is refused before preview.
     */
    public static final int MOMENT_VIDEO_MAX_EDIT_DURATION = 300999;

    /**
     * getAllMedia puts this folder at index 0 of mFolders. Its files fill the grid on the initial
     * refresh, and while it has no items the folder popup will not open.
     */
    private MediaFolder mCameraFolder;

    /**
     * True while a page load is running; loadMore returns at once while it is set.
     */
    boolean mLoading;

    private GalleryPopupWindow mGalleryPopupWindow;

    /**
     * Index of the last page requested; loadMore pre-increments it, and -1 marks that the last
     * page has arrived, which stops scroll loading.
     */
    private int mPageIndex;

    /**
     * Message ids registered in initData so handleMessage receives them; 40200029 refreshes the
     * grid and 40200058 rebuilds the adapter.
     */
    private int[] mMsg = new int[]{
            40200005,
            40200029,
            40200058,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gallery_folder_new);

        // Without mounted external storage the picker cancels at once and skips all setup, leaving
        // mFolderAdapter and the loader null.
        if (!FileUtils.isSdcardMounted()) {
            ToastUtil.showToastRes(cn.velmeria.lmkit.R.string.no_sdcard);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // initData's initAdapter sets the adapter on mGridView, so the views must be bound first;
        // initEvent then attaches the remaining listeners.
        initViews();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when onCreate returned early because no storage was mounted.
        if (mLocalMediaLoader != null) {
            mLocalMediaLoader.cancelLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 21001 is the PhotoViewerUI screen, started from the preview button and from grid
        // taps.
        if (requestCode == 21001) {
            if (resultCode == RESULT_OK) {
                complete(true);
                finish();
            } else if (resultCode == 2) {
                if (data != null) {
                    setResult(2, data);
                    finish();
                }
            } else {
                // Any other result means the viewer was left. A single-pick selection, or a lone
                // type 3 pick when mixing is off, is dropped so the next tap starts fresh.
                if (mMaxSelectionCount == 1) {
                    mSelectedFiles.clear();
                } else if (mIsSupportVideo && !mIsSupportMultiSelectVideoPicture && mSelectedFiles.size() > 0 && mSelectedFiles.get(0).getMediaType() == 3) {//当视频不支持混合选择时，清理掉已选择的列表
                    mSelectedFiles.clear();
                }
                updateUI();
                mFolderAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 6709) {
            // Only RESULT_OK is handled here. The output Uri comes from the returned extras and
            // falls back to mCropOutputUri; when both are null the result carries no Uri.
            if (resultCode == RESULT_OK) {
                Uri result;
                if (data != null) {
                    result = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                } else {
                    result = null;
                }
                if (result == null) {
                    result = mCropOutputUri;
                }
                if (result != null) {
                    Bundle bundle = new Bundle();
                    Intent i = new Intent();
                    bundle.putParcelable(MediaStore.EXTRA_OUTPUT, result);
                    i.putExtras(bundle);
                    setResult(RESULT_OK, i);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
        } else if (requestCode == 32765) {
            // Request 32765 is the camera; any result other than RESULT_CANCELED is taken as a new
            // photo.
            if (resultCode != RESULT_CANCELED) {
                // In crop mode the camera wrote to the upload avatar path, which now goes to
                // toCrop. Otherwise the photo path is added after the selection, and
                // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new file.
                if (mIsCrop) {
                    toCrop(FilePaths.getUploadAvatarPath());
                } else {
                    complete(PhotoPickerUI.sCameraPath);
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + sCameraPath)));
                    PhotoPickerUI.this.finish();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40200029: {
                // An arg1 of 0 means the initial load, so the grid list and the popup's folder
                // list are both replaced. Any other arg1 comes from loadMore, which has already
                // appended the page to the adapter's list, so only a redraw is needed.
                if (msg.arg1 == 0) {
                    mFolderAdapter.getItems().clear();
                    mFolderAdapter.getItems().addAll(mCameraFolder.getFiles());

                    mGalleryPopupWindow.getAdapter().getItems().clear();
                    mGalleryPopupWindow.getAdapter().getItems().addAll(mFolders);
                    mGalleryPopupWindow.getAdapter().notifyDataSetChanged();
                }
                mFolderAdapter.notifyDataSetChanged();
                updateUI();
                break;
            }
            case 40200058: {
                // Posted after a folder switch once mFiles holds the new folder's first page; the
                // new adapter is built from that list.
                initAdapter();
                break;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back discards the choice: complete(false) builds no paths and sets RESULT_CANCELED, even
        // when earlier paths were passed in.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            complete(false);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter may be null if onCreate stopped early; the redraw refreshes selection marks
        // and counts whenever the screen resumes.
        if (mFolderAdapter != null) {
            mFolderAdapter.notifyDataSetChanged();
        }
        updateUI();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_picker_exit_btn) {
            complete(false);
            PhotoPickerUI.this.finish();
        } else if (id == R.id.photo_picker_status_name || id == R.id.photo_picker_name) {
            // The folder popup opens only once mCameraFolder has items. The arrow turns 180
            // degrees while the popup shows, and the dismiss listener sets it back to 0.
            if (mCameraFolder.getItemCount() == 0) {
                return;
            }
            if (!mGalleryPopupWindow.isShowing()) {
                mGalleryPopupWindow.showAsDropDown(mHeaderLayout, 0, 0);
                mPhotoPickerStatusView.setRotation(180);
            } else {
                mGalleryPopupWindow.dismiss();
            }
        } else if (id == R.id.photo_picker_complete) {
            complete(true);
            PhotoPickerUI.this.finish();
        } else if (id == R.id.manage_button) {
            // The manage button is visible only under partial media access (see initData) and asks
            // for the media permission again.
            requestStoragePermissions();
        } else if (id == R.id.gallery_preview) {//预览
            // Preview needs a selection. It hands the selected list to MusicListManager and opens
            // the viewer in preview mode at index 0, the first pick.
            if (mSelectedFiles == null || mSelectedFiles.size() <= 0) {
                return;
            }

            MusicListManager.getInstance().setLocalItems(mSelectedFiles);

            Intent intent = new Intent(this, PhotoViewerUI.class);
            intent.putExtra("PhotoPickerUI_Max_Selection_Count", mMaxSelectionCount);
            intent.putExtra("ImageIndex", 0);
            intent.putExtra("IsShowNumberCount", mIsShowNumberCount);
            intent.putExtra("FilePath", mSelectedFiles.get(0).getPath());
            intent.putExtra("support_video", mIsSupportVideo);
            intent.putExtra("video_need_edit", mIsVideoNeedEdit);
            intent.putExtra("is_compress_video", mIsCompressVideo);
            intent.putExtra("support_multi_select_video_picture", mIsSupportMultiSelectVideoPicture);
            //是否支持混合选择
            intent.putExtra("top_right_btn_text", mBtnName);
            intent.putExtra("IsPreviewMode", true);
            startActivityForResult(intent, 21001);
        }
    }

    /**
     * Binds the header, preview bar, grid and partial-access views; only the preview and manage
     * buttons get their listeners here, the others in initEvent.
     */
    private void initViews() {
        mHeaderLayout = (ViewGroup) findViewById(R.id.photo_picker_header);
        mBackButton = (ImageView) findViewById(R.id.photo_picker_exit_btn);
        mCompleteButton = (TextView) findViewById(R.id.photo_picker_complete);
        mPhotoPickerName = (TextView) findViewById(R.id.photo_picker_name);
        mPhotoPickerStatusName = (TextView) findViewById(R.id.photo_picker_status_name);
        mPhotoPickerStatusView = (ImageView) findViewById(R.id.photo_picker_status_view);
        mPhotoPickerPreview = (TextView) findViewById(R.id.gallery_preview);
        mPhotoPickerPreviewLayout = (RelativeLayout) findViewById(R.id.gallery_preview_layout);
        mPartChoiceLayout = findViewById(R.id.select_card_layout);
        mPhotoPickerManageBt = (Button) findViewById(R.id.manage_button);

        mPhotoPickerName.setText(AppContext.getString(R.string.vst_string_camera_film));
        mPhotoPickerStatusName.setText(AppContext.getString(R.string.vst_string_tap_here_to_change));

        mGridView = (GridView) findViewById(R.id.gallery_folder_container);
        mPhotoPickerPreview.setOnClickListener(this);
        mPhotoPickerManageBt.setOnClickListener(this);
    }

    /**
     * Reads every option from the launch extras, so getExtras() must be non-null, then creates the
     * lists, adapter, popup and loader and starts loading. requestStoragePermissions runs it again
     * from its callback's onResume, which recreates all of these.
     */
    private void initData() {
        mContext = this;
        mMaxSelectionCount = getIntent().getExtras().getInt("PhotoPickerUI_Max_Selection_Count", MAX_SELECTION_COUNT_DEFAULT);
        mMomentSelectedImgPath = getIntent().getExtras().getStringArrayList(PATH_LIST);
        mIsShowNumberCount = getIntent().getExtras().getBoolean("PhotoPickerUI_Is_Show_Selection_Count");
        mIsPreviewEnabled = getIntent().getExtras().getBoolean("PhotoPickerUI_Is_Preview_Enabled", true);
        //是否需要裁剪
        mIsCrop = getIntent().getExtras().getBoolean("PhotoPickerUI_Is_Show_Selection_Crop", false);
        mIsShowCamera = getIntent().getExtras().getBoolean("PhotoPickerUI_Is_Show_Camera", true);

        mIsShareingVideo = getIntent().getExtras().getBoolean("is_sharing_video", false);
        mIsSupportGif = getIntent().getExtras().getBoolean("support_gif", false);
        mIsSupportVideo = getIntent().getExtras().getBoolean("support_video", false);
        mIsVideoNeedEdit = getIntent().getExtras().getBoolean("video_need_edit", false);
        mIsCompressVideo = getIntent().getExtras().getBoolean("is_compress_video", false);

        mIsSupportMultiSelectVideoPicture = getIntent().getExtras().getBoolean("support_multi_select_video_picture", false);
        //是否支持混合选择
        mBtnName = getIntent().getExtras().getString("top_right_btn_text", getString(R.string.gallery_selected));

        // Crop settings are read only in crop mode; a square crop ignores any aspect size, so none
        // is read for it.
        if (mIsCrop) {
            mCropOutputUri = getIntent().getExtras().getParcelable("PhotoPickerUI_crop_output_path");
            mCropMaxSize = getIntent().getExtras().getParcelable("PhotoPickerUI_crop_with_max_size");
            mCropAsSquare = getIntent().getExtras().getBoolean("PhotoPickerUI_crop_as_square");
            if (!mCropAsSquare) {
                mCropAspectSize = getIntent().getExtras().getParcelable("PhotoPickerUI_crop_with_aspect_size");
            }
        }
        // Earlier paths shrink a multi-pick limit, so 9 with 3 earlier paths leaves 6, while a
        // limit of 1 stays 1. A non-empty list also turns video off, and both the loader mode
        // chosen below and loadData's chain depend on that.
        if (mMomentSelectedImgPath != null) {
            if (mMaxSelectionCount > 1) {
                mMaxSelectionCount = mMaxSelectionCount - mMomentSelectedImgPath.size();
            }
            if (!mMomentSelectedImgPath.isEmpty() && mIsSupportVideo) {
                mIsSupportVideo = false;
            }
        }

        // Fresh lists. The adapter keeps a reference to mSelectedFiles but copies mFiles.
        mFiles = new ArrayList<>();
        mSelectedFiles = new ArrayList<>();
        mFolders = new ArrayList<>();

        mCameraFolder = new MediaFolder(CAMERA_FOLDER_ID, CAMERA_FOLDER_NAME);

        // The adapter is built while mFiles is still empty; the grid fills when the first load
        // posts 40200029.
        initAdapter();

        // The popup also starts from a copy of the empty mFolders; handleMessage refills its
        // adapter later.
        initGalleryPopupWindow();

        // Messages have to be registered before loadData posts them.
        registerMessages(mMsg);
        // 混合加载媒体
        mLocalMediaLoader = new GalleryMediaLoader(AppContext.getAppContext(), getSupportLoaderManager(), mIsSupportVideo ? 0 : 1,
                true, mFolders, mCameraFolder);

        // mLoading stays true until the first media page arrives, so scrolling cannot start
        // loadMore during the initial load.
        mPageIndex = 0;
        mLoading = true;
        loadData();
        // The manage layout shows only on Android 14 or later when Android14Compat reports partial
        // media access.
        if (Android14Compat.isAndroid14OrLater() && Android14Compat.isPartialMediaOnly()) {
            mPartChoiceLayout.setVisibility(View.VISIBLE);
        } else {
            mPartChoiceLayout.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        // A grid tap opens the camera cell, crops directly in single-pick crop mode, or opens the
        // PhotoViewerUI preview.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {//拍照
            // With the camera shown, position 0 is the camera cell, so grid positions are one
            // ahead of adapter item indexes.
            if (mIsShowCamera && position == 0) {
                // In crop mode the photo is written to the upload avatar path, which the 32765
                // result crops; the selection limit is not checked on this path.
                if (mIsCrop) {
                    if (mIsShareingVideo) {
                        ToastUtil.showToast(getContext().getString(R.string.common_camera_not_available));
                        return;
                    }
                    CameraUI.startActivityForResult(this, FilePaths.getUploadAvatarPath(), 32765);
                } else {
                    //拍照，限个数
                    if (mSelectedFiles.size() >= mMaxSelectionCount) {
                        showToast(getString(R.string.gallery_select_tips, mMaxSelectionCount));
                    } else {
                        if (mIsShareingVideo) {
                            ToastUtil.showToast(getContext().getString(R.string.common_camera_not_available));
                            return;
                        }
                        // getPathForCamera keeps the new file path in sCameraPath for the 32765
                        // result.
                        CameraUI.startActivityForResult(this, getPathForCamera(), 32765);
                    }
                }
            } else {//预览
                // dealCount is the limit passed to the viewer; it drops to 1 when a lone type 3
                // file is picked.
                int dealCount = mMaxSelectionCount;
                // Taps within 500 ms of the last accepted one are ignored, so a double tap cannot
                // open two viewers.
                if (isFastDoubleClick()) {
                    return;
                }
                List<MediaFile> filesCopy = mFolderAdapter.getItems();
                // The camera cell shifts positions by one: with it shown, grid position 5 is item
                // 4.
                int itemIndex = mIsShowCamera ? position - 1 : position;
                MediaFile file = filesCopy.get(itemIndex);
                // Single-pick crop mode skips the viewer and crops the tapped file; a GIF is first
                // re-encoded by toCropGif.
                if (mMaxSelectionCount == 1 && mIsCrop) {
                    if (ImageUtil.isGif(mFiles.get(itemIndex).getPath())) {
                        toCropGif(mFiles.get(itemIndex).getPath());
                    } else {
                        toCrop(mFiles.get(itemIndex).getPath());
                    }
                } else {
                    // When mixing is off, a type 3 file can only start a new selection. Taps are
                    // ignored once anything is picked, and files over the duration limit or for
                    // which VideoCompressor.requiresTranscode is false are refused with a toast.
                    if (file.getMediaType() == 3 && !mIsSupportMultiSelectVideoPicture) {
                        if (mSelectedFiles.size() > 0) {
                            return;
                        }
                        String videoPath = file.getPath();
                        if (file.getDuration() > MOMENT_VIDEO_MAX_EDIT_DURATION) {
                            showToast(R.string.moment_edit_video_not_support_exceed_five_minute);
                            return;
                        }
                        if (!VideoCompressor.requiresTranscode(videoPath)) {
                            showToast(R.string.moment_edit_video_not_support);
                            return;
                        }
                        // The file is picked before the viewer opens; onActivityResult drops it
                        // again if the viewer is left without a result.
                        mSelectedFiles.add(file);
                        dealCount = 1;
                    } else {
                        // Single-pick without crop replaces any earlier pick with the tapped file.
                        if (mMaxSelectionCount == 1 && !mIsCrop) {
                            mSelectedFiles.clear();
                            mSelectedFiles.add(file);
                        }
                    }
                    // The selection goes to MusicListManager; the intent carries only the index,
                    // path, type and options.
                    MusicListManager.getInstance().setLocalItems(mSelectedFiles);

                    Intent intent = new Intent(this, PhotoViewerUI.class);
                    intent.putExtra("PhotoPickerUI_Max_Selection_Count", dealCount);
                    intent.putExtra("FolderIndex", mFolderIndex);
                    // ImageIndex is the adapter index, already corrected for the camera cell.
                    intent.putExtra("ImageIndex", itemIndex);
                    intent.putExtra("FilePath", file.getPath());
                    intent.putExtra("FileType", file.getMediaType());
                    intent.putExtra("IsShowNumberCount", mIsShowNumberCount);
                    intent.putExtra("support_video", mIsSupportVideo);
                    intent.putExtra("video_need_edit", mIsVideoNeedEdit);
                    intent.putExtra("is_compress_video", mIsCompressVideo);
                    intent.putExtra("support_multi_select_video_picture", mIsSupportMultiSelectVideoPicture);
                    //是否支持混合选择
                    intent.putExtra("top_right_btn_text", mBtnName);
                    startActivityForResult(intent, 21001);
                }
            }
        });
        mBackButton.setOnClickListener(this);
        mCompleteButton.setOnClickListener(this);
        mPhotoPickerName.setOnClickListener(this);
        mPhotoPickerStatusName.setOnClickListener(this);
    }

    private void initAdapter() {
        // Builds a new adapter over a copy of mFiles that shares mSelectedFiles; rebuilding it
        // resets the grid to the current folder's list.
        mFolderAdapter = new GalleryMediaAdapter(this, new ArrayList<>(mFiles), mSelectedFiles, mMaxSelectionCount,
                mIsShowNumberCount, mIsCrop, mIsShowCamera, mIsSupportMultiSelectVideoPicture);
        //是否支持混合选择
        mFolderAdapter.setSelectListener((checkBox, item) -> {
            Log2.verbose("Gallery", MusicListManager.getMusicDirectory(item) + "......" + item.getPath());
            // Picking checks the remaining limit first, then, for a GIF, the pixel cap and the
            // file size. A failed GIF check shows a toast and returns with the item still
            // unpicked.
            if (!item.isSelected()) {
                if (mSelectedFiles.size() < mMaxSelectionCount) {
                    if (ImageUtil.isGif(item.getPath()))//gif长度校验
                    {
                        int px = ImageUtil.getImageFilePixel(item.getPath());
                        if (px > GIF_MAX_PIXEL) {
                            ToastUtil.showToast(getString(R.string.common_gif_oversize));
                            return;
                        }
                        long length = FileUtils.getFileSize(item.getPath());
                        if (length > GIF_MAX_LENGTH) {
                            ToastUtil.showToast(getString(R.string.common_gif_file_oversize));
                            return;
                        }
                    }

                    item.setSelected(true);
                    mSelectedFiles.add(item);
                    // The selection index is 1-based, so the third pick gets 3.
                    item.setSelectionIndex(mSelectedFiles.size());
                    updateUI();
                } else {
                    showToast(getString(R.string.gallery_select_tips, mMaxSelectionCount));
                }
            } else {
                item.setSelected(false);
                mSelectedFiles.remove(item);
                // Unpicking renumbers the rest: removing B from A1, B2, C3 leaves A1, C2.
                subSelectionPosition();
                updateUI();
            }
            // Redraws after a pick, an unpick or the limit toast; the GIF checks return before
            // reaching this line.
            mFolderAdapter.notifyDataSetChanged();
        });
        mGridView.setAdapter(mFolderAdapter);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log2.info("PhotoPicker", "firstVisibleItem = " + firstVisibleItem + ", visibleItemCount = " + visibleItemCount + ", totalItemCount = " + totalItemCount);
                // -1 means the last page has arrived, so no more loads start.
                if (mPageIndex < 0) {
                    return;
                }
                // Loads the next page when more than 20 items exist and fewer than 10 lie below
                // the visible window. With 60 items, first 45 and 12 visible, the sum is 67, which
                // exceeds 60, so loadMore runs; with first 30 the sum is 52 and it does not.
                if (totalItemCount > 20 && totalItemCount < (firstVisibleItem + visibleItemCount + 10)) {
                    loadMore();
                }
            }
        });
    }

    private void initGalleryPopupWindow() {
        mGalleryPopupWindow = new GalleryPopupWindow(this, new ArrayList<>(mFolders));
        mGalleryPopupWindow.setOnDismissListener(() -> mPhotoPickerStatusView.setRotation(0));
        // Picking the folder already shown only closes the popup. Otherwise the title changes,
        // paging restarts at 0 and the first page is requested, through loadAllMedia for index 0
        // and loadMediaInFolder for the others.
        mGalleryPopupWindow.setOnFolderSelectListener((folder, index) -> {
            if (mFolderIndex == index) {
                mGalleryPopupWindow.dismiss();
                return;
            }
            mFolderIndex = index;
            mPhotoPickerName.setText(folder.getName());

            mPageIndex = 0;
            // On success the page replaces mFiles and 40200058 rebuilds the adapter through
            // handleMessage; a failed load leaves the old grid in place.
            GalleryMediaLoader.ResultCallback callback = result -> {
                if (result.isLastPage()) {
                    mPageIndex = -1;
                }
                if (result.isSuccess()) {
                    mFiles.clear();
                    mFiles.addAll(result.getFolder().getFiles());
                    MessageProxy.sendEmptyMessage(40200058);
                }
            };
            if (mFolderIndex > 0) {
                mLocalMediaLoader.loadMediaInFolder(folder, mPageIndex, callback);
            } else {
                mLocalMediaLoader.loadAllMedia(mPageIndex, callback);
            }

            mGalleryPopupWindow.dismiss();
        });
    }


    /**
     * Chains the folder query, page 0 of all media and, with video support, the video folder. Each
     * step hands its success to the chain on the UI thread through Dispatcher.
     */
    public void loadData() {

        ASCallback<MediaLoadResult> callback = new ASCallback<MediaLoadResult>() {
            @Override
            public void onComplete(MediaLoadResult result) {
                // When the chain completes, the folder list goes to MusicListManager and 40200029
                // with 0 asks handleMessage for the full grid and popup refill.
                MusicListManager.getInstance().setItems(mFolders);
                MessageProxy.sendMessage(40200029, 0);
                mLoading = false;
            }

            @Override
            public void onError(Object obj) {
                // mLoading is cleared on error as well, so a later scroll can still call loadMore.
                mLoading = false;
            }
        };
        if (mIsSupportVideo){
            ASActionUtils.asSeq(getAllMediaFolders()).then(getAllMedia(0)).then(getAllVideo(0)).start(callback);
        }else {
            ASActionUtils.asSeq(getAllMediaFolders()).then(getAllMedia(0)).start(callback);
        }
    }

    /**
     * Result for a new camera photo: the earlier paths, then the current selection, then the photo
     * path, always with RESULT_OK.
     */
    private void complete(String path) {
        ArrayList<String> paths = new ArrayList<>();
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        if (mMomentSelectedImgPath != null) {
            paths.addAll(mMomentSelectedImgPath);
        }
        if (mSelectedFiles.size() > 0) {
            for (MediaFile file : mSelectedFiles) {
                paths.add(file.getPath());
            }
        }
        paths.add(path);
        bundle.putStringArrayList(PhotoPickerUI.PATH_LIST, paths);
        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);
    }

    /**
     * With save false the result is RESULT_CANCELED with an empty intent. With save true, a lone
     * type 3 pick under video support without mixing returns result code 2 with extra_output_path
     * and finishes here. Otherwise the earlier paths and the selection go out under PATH_LIST, or
     * RESULT_CANCELED when both are empty.
     */
    private void complete(boolean save) {
        ArrayList<String> paths = new ArrayList<>();
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        if (save) {
            if (mMomentSelectedImgPath != null) {
                paths.addAll(mMomentSelectedImgPath);
            }
            if (mSelectedFiles.size() > 0) {
                if (mIsSupportVideo && !mIsSupportMultiSelectVideoPicture && mSelectedFiles.size() == 1 && mSelectedFiles.get(0).getMediaType() == 3 && !TextUtils.isEmpty(mSelectedFiles.get(0).getPath())) {//单选视频
                    intent.putExtra("extra_output_path", mSelectedFiles.get(0).getPath());
                    setResult(2, intent);
                    finish();
                    return;
                }
                for (MediaFile file : mSelectedFiles) {
                    paths.add(file.getPath());
                }
            }
        }
        if (paths.size() == 0) {
            setResult(RESULT_CANCELED, intent);
        } else {
            bundle.putStringArrayList(PhotoPickerUI.PATH_LIST, paths);
            intent.putExtras(bundle);

            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Single-pick in crop mode or without counts shows no complete button and no preview bar.
     * Otherwise the complete button is disabled at zero picks and shows the count after one, so
     * mBtnName "Send" with 2 picks reads "Send(2)"; the preview text colour changes with it.
     */
    private void updateUI() {
        int count = mSelectedFiles.size();
        if (1 == mMaxSelectionCount && (mIsCrop || !mIsShowNumberCount)) {
            // INVISIBLE keeps the button's space in the header, whereas GONE would give it up.
            mCompleteButton.setVisibility(View.INVISIBLE);
            mPhotoPickerPreviewLayout.setVisibility(View.GONE);
        } else {
            mPhotoPickerPreviewLayout.setVisibility(View.VISIBLE);
            // The preview button shows unless the caller turned preview off.
            mPhotoPickerPreview.setVisibility(mIsPreviewEnabled ? View.VISIBLE : View.GONE);
            if (count == 0) {
                mCompleteButton.setEnabled(false);
                mCompleteButton.setText(mBtnName);
                mPhotoPickerPreview.setTextColor(ContextCompat.getColor(this, R.color.moment_like_text_color));
            } else {
                mCompleteButton.setEnabled(true);
                mCompleteButton.setText(mBtnName + "(" + count + ")");
                mPhotoPickerPreview.setTextColor(ContextCompat.getColor(this, R.color.common_text_color));
            }
        }
    }

    /**
     * Only one page load runs at a time. The page index is pre-incremented, so after page 0 the
     * first call asks for page 1. A folder index of 0 or below pages through loadAllMedia and any
     * other index pages that folder. Each page is appended to mFiles and to the adapter's own
     * list, then 40200029 with 1 redraws the grid.
     */
    private void loadMore() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        GalleryMediaLoader.ResultCallback callback = new GalleryMediaLoader.ResultCallback() {
            @Override
            public void onResult(MediaLoadResult result) {
                if (result.isLastPage()) {
                    mPageIndex = -1;
                }
                mLoading = false;
                if (result.isSuccess()) {
                    mFiles.addAll(result.getFolder().getFiles());
                    mFolderAdapter.getItems().addAll(result.getFolder().getFiles());
                    MessageProxy.sendMessage(40200029, 1);
                }
            }
        };

        if (mFolderIndex <= 0) {
            mLocalMediaLoader.loadAllMedia(++mPageIndex, callback);
        } else if (mFolderIndex < mFolders.size()) {
            MediaFolder folder = mFolders.get(mFolderIndex);
            mLocalMediaLoader.loadMediaInFolder(folder, ++mPageIndex, callback);
        }
    }

    /**
     * First step of the chain: asks the loader for all folders, hands a success to the chain on
     * the UI thread and reports a failure through onError with null.
     */
    private ASAction<Integer, MediaLoadResult> getAllMediaFolders() {
        return new ASAction<Integer, MediaLoadResult>() {
            @Override
            public void run(ASCallback<MediaLoadResult> callback, Integer id) {
                mLocalMediaLoader.loadAllMediaFolders(result -> handleResult(callback, result));
            }

            private void handleResult(ASCallback<MediaLoadResult> callback, MediaLoadResult result) {
                if (result.isSuccess()) {
                    Dispatcher.runOnUiThread(() -> notifyComplete(callback, result));
                } else {
                    callback.onError(null);
                }
            }

            private void notifyComplete(ASCallback<MediaLoadResult> callback, MediaLoadResult result) {
                callback.onComplete(result);
            }
        };
    }

    /**
     * Loads page pageIndex of all media. A success puts mCameraFolder at index 0 of mFolders and
     * appends the files to mFiles before completing on the UI thread. mPageIndex becomes -1 on the
     * last page, and mLoading is cleared here, before any video step runs.
     */
    private ASAction<MediaLoadResult, MediaLoadResult> getAllMedia(int pageIndex) {
        return new ASAction<MediaLoadResult, MediaLoadResult>() {
            @Override
            public void run(ASCallback<MediaLoadResult> callback, MediaLoadResult id) {
                mLocalMediaLoader.loadAllMedia(pageIndex, result -> handleResult(callback, result));
            }

            private void handleResult(ASCallback<MediaLoadResult> callback, MediaLoadResult result) {
                if (result.isLastPage()) {
                    mPageIndex = -1;
                }
                mLoading = false;
                if (result.isSuccess()) {
                    // Replaces the first folder from the folder query with mCameraFolder, keeping
                    // that folder's id. When mFolders is empty, mCameraFolder is simply added.
                    MediaFolder folder = mFolders.isEmpty() ? null : mFolders.remove(0);
                    if (folder != null) {
                        mCameraFolder.setId(folder.getId());
                    }
                    mFolders.add(0, mCameraFolder);
                    mFiles.addAll(result.getFolder().getFiles());
                    Dispatcher.runOnUiThread(() -> notifyComplete(callback, result));
                } else {
                    callback.onError(null);
                }
            }

            private void notifyComplete(ASCallback<MediaLoadResult> callback, MediaLoadResult result) {
                callback.onComplete(result);
            }
        };
    }

    /**
     * Last step when video is supported: a non-empty result folder is inserted at index 1, right
     * after mCameraFolder, or appended when mFolders is empty. Unlike the other steps, a failure
     * passes the result itself to onError.
     */
    private ASAction<MediaLoadResult, MediaLoadResult> getAllVideo(int pageIndex) {
        return new ASAction<MediaLoadResult, MediaLoadResult>() {
            @Override
            public void run(ASCallback<MediaLoadResult> callback, MediaLoadResult id) {
                mLocalMediaLoader.loadAllVideo(pageIndex, result -> handleResult(callback, result));
            }

            private void handleResult(ASCallback<MediaLoadResult> callback, MediaLoadResult result) {
                if (result.isSuccess()) {
                    MediaFolder videoFolder = result.getFolder();
                    if (videoFolder != null && videoFolder.getFiles() != null && videoFolder.getFiles().size() > 0) {
                        if (mFolders.size() > 0) {
                            mFolders.add(1, videoFolder);
                        } else {
                            mFolders.add(videoFolder);
                        }
                    }
                    Dispatcher.runOnUiThread(() -> notifyComplete(callback, result));
                } else {
                    callback.onError(result);
                }
            }

            private void notifyComplete(ASCallback<MediaLoadResult> callback, MediaLoadResult result) {
                callback.onComplete(result);
            }
        };
    }
    /**
     * Keeps selection indexes contiguous from 1 in list order after a removal.
     */
    private void subSelectionPosition() {
        for (int i = 0, size = mSelectedFiles.size(); i < size; i++) {
            MediaFile media = mSelectedFiles.get(i);
            media.setSelectionIndex(i + 1);
        }
    }

    /**
     * Names the photo after the current time in milliseconds, places it under the photos directory
     * and stores the path in sCameraPath; two calls in the same millisecond get the same name.
     */
    public static String getPathForCamera() {
        String name = System.currentTimeMillis() + ".jpg";
        sCameraPath = FilePaths.getPhotosDirPath() + "/" + name;
        return sCameraPath;
    }

    /**
     * Starts the crop screen, which writes to mCropOutputUri. Without an output Uri or a max size
     * it returns without cropping and leaves the picker open. A square crop takes precedence over
     * an aspect size.
     */
    private void toCrop(String path) {

        Uri inputUri = Uri.fromFile(new File(path));

        if (mCropOutputUri == null || inputUri == null || mCropMaxSize == null) {
            return;
        }

        Crop crop = new Crop(inputUri);
        crop.output(mCropOutputUri);
        crop.withMaxSize(mCropMaxSize.width(), mCropMaxSize.height());
        if (mCropAsSquare) {
            crop.asSquare();
        } else if (mCropAspectSize != null) {
            crop.withAspect(mCropAspectSize.width(), mCropAspectSize.height());
        }
        crop.start(this);
    }

    /**
     * Runs on a single background thread. It decodes the GIF into an ARGB_8888 bitmap, writes it
     * as JPEG at quality 90 next to the source with "_t" appended, and crops that file. An
     * existing "_t" file is reused without decoding, and a failed decode or write ends without
     * cropping.
     */
    private void toCropGif(String path) {
        Dispatcher.runOnSingleThread(() -> {
            String outputPath = path + "_t";//临时的裁剪文件
            File outputFile = new File(outputPath);

            if (outputFile.exists()) {
                toCrop(outputPath);
                return;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            if (bitmap == null) {
                return;
            }

            try {
                FileOutputStream out = new FileOutputStream(outputFile);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                toCrop(outputPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Asks for media access. onStop shows the denial tip and finishes when it is acted on. onPause
     * shows a rationale whose two actions either run this method again or finish. onResume runs
     * initData again to rebuild and reload everything.
     */
    private void requestStoragePermissions() {
        PermissionManager.requestMediaPermission(this, new StateCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                PermissionDialogUtil.getInstance().showPermissionTip(PhotoPickerUI.this,
                        R.string.vst_string_permission_storage_denial, (view, checked) -> finishOnDenied(view, checked));
            }

            @Override
            public void onPause() {
                PermissionDialogUtil.getInstance().showPermissionRationaleDialog(PhotoPickerUI.this, (view, checked) -> requestAgain(view, checked), (view, checked) -> finishOnCancel(view, checked));
            }

            @Override
            public void onResume() {
                initData();
            }

            private void finishOnDenied(View view, boolean checked) {
                PhotoPickerUI.this.finish();
            }

            private void finishOnCancel(View view, boolean checked) {
                PhotoPickerUI.this.finish();
            }

            private void requestAgain(View view, boolean checked) {
                requestStoragePermissions();
            }
        }, true);
    }
}
