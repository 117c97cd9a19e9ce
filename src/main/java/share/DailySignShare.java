/*
 * Share panel for a daily sign-in image, built on BaseSharePresenter. It offers forward, line,
 * Facebook and save-to-device buttons. shouldShare resolves the image from the Fresco disk cache,
 * then either handles the item itself and returns false, or fills the share message and returns
 * true. Save-to-device writes a watermarked copy on a background thread, while line and Facebook
 * first fetch a sign-in URL and call performShare later on the UI thread. onItemPrepared logs each
 * chosen item, and the dialog created here reports its resume through onDialogResume.
 */
package share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import analytics.LogHelper2;
import app.api.CommonWebApi;
import app.common.FilePaths;
import app.context.AppContext;
import app.share2.ShareItem;
import app.share2.ShareMessage;
import app.share2.SignInInfo2;
import app.sharepanel.BaseSharePresenter;
import app.sharepanel.ShareButtonBuilder;
import app.sharepanel.ShareDialog;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.manager.SignInManager;

import common.ui.BaseActivity;

import java.util.List;

import moment.PictureMomentEditFragment;

public class DailySignShare extends BaseSharePresenter implements DailySignShareDialog.OnDialogResumeListener {
    /**
     * Set while a sign-in URL request is in flight, so repeated taps on line or Facebook start
     * only one request; it is cleared on callback or timeout.
     */
    private boolean signInRequesting = false;
    private String imagePath;
    /**
     * When set, the next dialog resume runs onShareDone once and clears the flag.
     */
    private boolean pendingShareReset = false;

    public DailySignShare(BaseActivity context, String imagePath) {
        super(context);
        this.imagePath = imagePath;
    }

    @Override
    protected List<ShareItem> createCustomItems(ShareButtonBuilder builder) {
        return null;
    }

    @Override
    protected List<ShareItem> createShareItems(ShareButtonBuilder builder) {
        // Timestamped target file for the save-local item, e.g. the photos dir plus "/1234.jpg".
        String photoPath = FilePaths.getPhotosDirPath() + "/" + System.currentTimeMillis() + ".jpg";
        return builder.addForwardWithCallback()
                .setLastItemOrder(R.drawable.share_to_forward).setLastItemLabel(R.string.vst_string_common_home_moment)
                .addLineItem().setLastItemOrder(R.drawable.share_icon_line)
                .addFacebookItem().setLastItemOrder(R.drawable.share_icon_facebook)
                .addSaveLocalItem(photoPath)
                .setTextColor(Color.LTGRAY).setWeight(62.5f).setIconColor(ViewHelper.dp2px(getActivity(), 35)).setBgColor(ViewHelper.sp2px(getActivity(), 11))
                .buildItems();
    }

    @Override
    protected boolean shouldShare(final ShareItem item, ShareMessage shareContent) {
        // Without an image path, shouldShare returns false for every item.
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        } else {
            // The share uses the locally cached file from Fresco's disk cache rather than the
            // remote URI, and the same path goes into both the image path and the extend data.
            String path = FrescoHelper.getDiskCacheFilePath(Uri.parse(imagePath));
            getShareContent().setImagePath(path);
            getShareContent().setExtendData(path);
            getShareContent().setMessageType(2);
            if (item.getShareInfo() instanceof SavePictureShare) {
                if (!TextUtils.isEmpty(path)) {
                    final Context context = AppContext.getAppContext();
                    // Decoding, watermarking and writing happen off the UI thread. If the bitmap
                    // is not in the disk cache, nothing is saved and no toast appears.
                    Dispatcher.runOnCommonThread(()-> {
                        Bitmap logoBmp = FrescoHelper.getBitmapFormDiskCache(Uri.parse(imagePath));
                        if (logoBmp != null) {
                            Bitmap waterMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.water_mark);
                            // Places the watermark at the bottom-left of the image, offset by 5
                            // and 5.
                            Bitmap combined = ImageUtil.createWaterMaskLeftBottom(context, logoBmp, waterMark, 5, 5);
                            int quality = 100;
                            String photoPath = FilePaths.getPhotosDirPath() + "/" + System.currentTimeMillis() + ".jpg";
                            ImageUtil.writeBitmapToFile(photoPath, combined, Bitmap.CompressFormat.JPEG, quality);
                            // Requests a media scan of the new file so that it appears in the
                            // device gallery.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + photoPath));
                            context.sendBroadcast(intent);
                            ToastUtil.showToastRes(R.string.vst_string_signin_daily_signin_save_pic_success);
                        }
                    });
                }
                // The save is handled entirely here, so this item reports false whether or not the
                // background work succeeds.
                return false;
            } else if (item.getShareInfo() instanceof LineShare || item.getShareInfo() instanceof FacebookShareHelper) {
                // A URL request is already pending, so a second tap is ignored.
                if (signInRequesting) {
                    return false;
                }

                signInRequesting = true;

                SignInInfo2 signInInfo2 = SignInManager.getDailySignInfo();
                // The title comes from the current daily sign-in info, or is empty when none is
                // available.
                getShareContent().setTitle((signInInfo2 != null) ? signInInfo2.getShareTitle() : "");
                SignInManager.getDailySignUrl(new Callback<String>() {
                    @Override
                    public void onTimeout(int id) {
                        signInRequesting = false;
                    }

                    @Override
                    public void onCallback(int id, int time, String url) {
                        getShareContent().setTargetUrl(url);
                        Dispatcher.runOnUiThread(()->sharePendingItem(item));
                        signInRequesting = false;
                    }

                    private void sharePendingItem(ShareItem item1) {
                        performShare(item1);
                    }
                });
                // Returns false now; the share happens later through performShare once the URL
                // arrives.
                return false;
            } else {
                // Other items share directly, and the picture-moment item is first tagged with the
                // daily sign source type.
                if (item.getShareInfo() instanceof PictureMomentShare) {
                    ((PictureMomentShare) item.getShareInfo()).setSourceType(PictureMomentEditFragment.FROM_DAILY_SIGN);
                }

                return true;
            }
        }
    }

    @Override
    public void handleResult(int requestCode, int result, Object data) {
        super.handleResult(requestCode, result, data);
        // Request codes 17 and 18 trigger onShareDone, which has an empty body.
        if (requestCode == 17 || requestCode == 18) {
            onShareDone();
        }
    }

    private void onShareDone() {
        // do nothing
    }

    @Override
    protected void onItemPrepared(ShareItem item) {
        // Records the share on the server with the item's extra value, then logs an analytics code
        // derived from the same value.
        CommonWebApi.insertSignShareLog(item.getExtra());
        int shareType = item.getExtra();
        // Maps extras to log codes as 11→4, 12→5, 17→1, 18→2, and anything else →3; e.g. extra 17
        // logs code 1.
        switch(shareType) {
            case 11:
                LogHelper2.logSignShareWithCode(4);
                break;
            case 12:
                LogHelper2.logSignShareWithCode(5);
                break;
            case 17:
                LogHelper2.logSignShareWithCode(1);
                break;
            case 18:
                LogHelper2.logSignShareWithCode(2);
                break;
            default:
                LogHelper2.logSignShareWithCode(3);
        }

    }

    @Override
    public void onDialogResume(DailySignShareDialog dialog) {
        if (pendingShareReset) {
            onShareDone();
            pendingShareReset = false;
        }
    }

    @Override
    protected ShareDialog createShareDialog() {
        // The dialog gets the image to preview and this presenter as its resume listener, which is
        // what drives onDialogResume.
        DailySignShareDialog dialog = new DailySignShareDialog();
        dialog.setImagePath(imagePath);
        dialog.setOnResume(this);
        return dialog;
    }
}
