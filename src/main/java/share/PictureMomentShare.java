/*
 * Opens the moment editor with a single picture and a caption. prepare copies the message's title
 * and image path through setContent, and doShare reports type 11 to the listener.
 */
package share;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.share2.ShareMessage;

import java.util.ArrayList;

import moment.MomentEditUI;
import moment.PictureMomentEditFragment;

public class PictureMomentShare extends ShareHelper {

    private String text;

    private String imagePath;

    /**
     * Passed to the editor as the source. It stays 0 unless setSourceType is called, as
     * DailySignShare does for its picture item.
     */
    private int sourceType = 0;

    public PictureMomentShare(FragmentActivity activity, ShareListener listener) {
        super(activity, listener);
    }

    @Override
    protected void doShare(Object data) {
        // An empty image path reports error code -2 without opening the editor; otherwise the
        // editor opens and code 0 is reported.
        if (!TextUtils.isEmpty(imagePath)) {
            ArrayList<String> photos = new ArrayList<>();
            photos.add(imagePath);
            MomentEditUI.startActivity(activity, photos, 0, PictureMomentEditFragment.IS_FORBID_EDIT_PIC, 1, text, sourceType);
            callback.onComplete(11, 0, "");
        } else {
            callback.onComplete(11, -2, "");
        }
    }

    @Override
    public void setContent(String title, String summary, String imagePath, String link) {
        this.text = title;
        this.imagePath = imagePath;
    }

    @Override
    public Object prepare(ShareMessage shareContent) {
        setContent(shareContent.getTitle(),
                shareContent.getContent(),
                shareContent.getImagePath(),
                shareContent.getTargetUrl());
        return null;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
