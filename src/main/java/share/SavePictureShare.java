/*
 * Saves the message's image to the device. prepare keeps the image path, and doShare starts an
 * asynchronous JPEG save through the application context.
 */
package share;

import app.context.AppContext;
import app.share2.ShareMessage;
import app.toast.ToastUtil;

import cn.velmeria.pengpeng.R;

import app.image3.ImageSaver;

public class SavePictureShare extends ShareHelper {

    private String imageUrl;
    private String sourceUrl;

    public SavePictureShare(String sourceUrl) {
        super();
        this.sourceUrl = sourceUrl;
    }

    @Override
    protected void doShare(Object data) {
        ImageSaver.saveImageAsync(AppContext.getAppContext(), imageUrl, "jpg");
        // The toast is shown as soon as the save starts, not when it finishes.
        ToastUtil.showToastRes(R.string.vst_string_signin_daily_signin_save_pic_success);
    }

    @Override
    public void setContent(String title, String summary, String imagePath, String link) {
    }

    @Override
    public Object prepare(ShareMessage shareContent) {
        imageUrl = shareContent.getImagePath();
        return null;
    }
}
