/*
 * Builds the share panel for a couple photo, offering forward-to-moment, Line, Facebook and
 * save-to-device items. For every item, shouldShare first fills the shared content with the
 * picture path, then decides how that item proceeds. Saving writes a watermarked copy on a
 * background thread and stops the normal share. Line and Facebook first fetch a daily sign-in URL
 * asynchronously, then resume through performShare on the UI thread. The picture-moment item gets
 * its source type and continues normally, and onItemPrepared logs each prepared share together
 * with the couple id.
 */
package couple;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import app.common.FilePaths;
import app.context.AppContext;
import app.api.CommonWebApi;
import app.sharepanel.BaseSharePresenter;
import app.sharepanel.ShareButtonBuilder;
import app.sharepanel.ShareDialog;
import app.share2.ShareItem;
import app.share2.ShareMessage;
import app.share2.SignInInfo2;
import app.toast.ToastUtil;
import analytics.LogHelper2;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.manager.SignInManager;

import common.ui.BaseActivity;

import java.util.List;

import moment.PictureMomentEditFragment;

import share.DailySignShareDialog;
import share.DefaultShareDialog;
import share.FacebookShareHelper;
import share.LineShare;
import share.PictureMomentShare;
import share.SavePictureShare;

public class CoupleSharePanel extends BaseSharePresenter implements DailySignShareDialog.OnDialogResumeListener {

    /**
     * Read only in onDialogResume, where a set flag triggers one sign-in state refresh and is then
     * cleared, so later resumes do nothing.
     */
    private boolean pendingShare = false;
    /**
     * Blocks overlapping sign-URL requests. It is set before getDailySignUrl and cleared in both
     * onCallback and onTimeout, so extra Line or Facebook taps while a request is in flight are
     * ignored.
     */
    private boolean signUrlRequesting = false;
    private String picturePath;
    private long coupleId;

    public CoupleSharePanel(BaseActivity activity, String picturePath, long coupleId) {
        super(activity);

        this.picturePath = picturePath;
        this.coupleId = coupleId;
    }

    /**
     * If the file cannot be decoded, the bitmap is null and nothing is written, broadcast or
     * toasted. Otherwise the water_mark drawable is drawn at the bottom-left with offsets 5 and 5,
     * and the result is saved as a quality-100 JPEG.
     */
    private void saveWatermarkedPicture(Context context) {
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);

        if (bitmap != null) {
            Bitmap waterMaskBitmap = ImageUtil.createWaterMaskLeftBottom(context,
                    bitmap,
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.water_mark),
                    5,
                    5);

            // The name is the current millisecond count, giving "<photos dir>/<millis>.jpg", so
            // each save creates a new file.
            String fileName = FilePaths.getPhotosDirPath() + "/" + System.currentTimeMillis() + ".jpg";

            ImageUtil.writeBitmapToFile(fileName,
                    waterMaskBitmap,
                    Bitmap.CompressFormat.JPEG,
                    100);

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
            ToastUtil.showToastRes(R.string.vst_string_signin_daily_signin_save_pic_success);
        }
    }

    @Override
    public void onDialogResume(DailySignShareDialog dialog) {
        if (pendingShare) {
            refreshSignInState();
            pendingShare = false;
        }
    }

    @Override
    protected List<ShareItem> createShareItems(ShareButtonBuilder builder) {

        // This path is fixed when the items are built. saveWatermarkedPicture computes its own
        // separate name when it runs.
        String fileName = FilePaths.getPhotosDirPath() + "/" + System.currentTimeMillis() + ".jpg";

        // Each setLastItemOrder or setLastItemLabel call applies to the item added just before it,
        // so the order of the chain matters.
        List<ShareItem> items = builder.addForwardWithCallback()
                .setLastItemOrder(R.drawable.share_to_forward)
                .setLastItemLabel(R.string.vst_string_common_home_moment)
                .addLineItem()
                .setLastItemOrder(R.drawable.share_icon_line)
                .addFacebookItem()
                .setLastItemOrder(R.drawable.share_icon_facebook)
                .addSaveLocalItem(fileName)
                .setTextColor(Color.LTGRAY)
                .setWeight(62.5f)
                .setIconColor(ViewHelper.dp2px(getActivity(), 35.0F))
                .setBgColor(ViewHelper.sp2px(getActivity(), 11.0F))
                .buildItems();

        return items;
    }

    @Override
    protected boolean shouldShare(ShareItem item, ShareMessage message) {
        // With no picture path, every item is refused and the content is left untouched.
        if (TextUtils.isEmpty(picturePath)) {
            return false;
        }

        // The content is filled before the type checks, so every branch, including the
        // asynchronous one, shares with the same image, extend data and message type 2.
        getShareContent().setImagePath(picturePath);
        getShareContent().setExtendData(picturePath);
        getShareContent().setMessageType(2);

        if (item.getShareInfo() instanceof SavePictureShare) {
            if (!TextUtils.isEmpty(picturePath)) {
                // The application context, not the activity, is what the background task uses to
                // decode, broadcast and show the toast.
                Context context = AppContext.getAppContext();
                Dispatcher.runOnCommonThread(() -> saveWatermarkedPicture(context));
            }

            return false;
        } else if (item.getShareInfo() instanceof LineShare || item.getShareInfo() instanceof FacebookShareHelper) {
            if (signUrlRequesting) {
                return false;
            }

            signUrlRequesting = true;

            SignInInfo2 signInInfo = SignInManager.getDailySignInfo();
            // If there is no daily sign-in info, the title becomes an empty string.
            getShareContent().setTitle(signInInfo != null ? signInInfo.getTitle() : "");
            SignInManager.getDailySignUrl(new Callback<String>() {
                @Override
                public void onCallback(int seq, int code, String url) {
                    // The callback's code is not checked. The URL is set, performShare is posted
                    // to the UI thread, and the flag is then released.
                    getShareContent().setTargetUrl(url);

                    Dispatcher.runOnUiThread(() -> sharePrepared(item));

                    signUrlRequesting = false;
                }

                @Override
                public void onTimeout(int seq) {
                    // A timeout only releases the flag. Nothing is shared, and the user can tap
                    // again.
                    signUrlRequesting = false;
                }

                private void sharePrepared(ShareItem shareItem) {
                    performShare(shareItem);
                }
            });

            // Returning false stops the base class here, because the share is restarted from the
            // callback once the URL arrives.
            return false;
        } else if (item.getShareInfo() instanceof PictureMomentShare) {
            ((PictureMomentShare) item.getShareInfo()).setSourceType(PictureMomentEditFragment.FROM_CP_HOUSE_PHOTO);
        }

        // Returning true lets the base presenter carry out the share for the forward and
        // picture-moment items.
        return true;
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Object result) {
        // The base class handles every result first. Codes 17 and 18 then also trigger a sign-in
        // refresh.
        super.handleResult(requestCode, resultCode, result);
        if (requestCode == 17 || requestCode == 18) {
            refreshSignInState();
        }
    }

    @Override
    protected void onItemPrepared(ShareItem item) {
        // Each prepared item is logged twice: to the server with its extra value, and as a timed
        // event keyed by the couple id, both using 5.
        CommonWebApi.insertClientShareLog(item.getExtra(), 5);
        LogHelper2.logTimedEvent(coupleId, 5);
    }

    private void refreshSignInState() {
    }

    @Override
    protected List<ShareItem> createCustomItems(ShareButtonBuilder builder) {
        return null;
    }

    @Override
    protected ShareDialog createShareDialog() {
        return new DefaultShareDialog();
    }
}
