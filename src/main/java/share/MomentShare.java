/*
 * Opens the moment editor for the MomentInfo that prepare returns from the message's extra data,
 * and reports the outcome to the listener with type 11.
 */
package share;

import androidx.fragment.app.FragmentActivity;

import app.moment.MomentInfo;
import app.share2.ShareMessage;

import moment.MomentEditUI;

public class MomentShare extends ShareHelper {


    @Override
    protected void doShare(Object data) {
        MomentInfo momentInfo = null;
        if (data instanceof MomentInfo) {
            momentInfo = (MomentInfo) data;
        }
        // Error code 0 follows opening the editor; -2 means the data was missing or was not a
        // MomentInfo.
        if (momentInfo != null) {
            MomentEditUI.startActivity(activity, momentInfo);
            callback.onComplete(11, 0, "");
        } else {
            callback.onComplete(11, -2, "");
        }
    }

    @Override
    public void setContent(String title, String summary, String imagePath, String link) {

    }

    @Override
    public Object prepare(ShareMessage shareContent) {
        return shareContent.getExtraData();
    }

    public MomentShare(FragmentActivity activity, ShareListener listener) {
        super(activity, listener);
    }
}
