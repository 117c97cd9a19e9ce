/*
 * Shares a link through the Facebook ShareDialog: setContent builds link content from targetUrl,
 * adding the title as a quote when it is not empty, and doShare shows it in automatic mode. The
 * content text, thumbnail and the data argument are not used, and setContent has to run first, as
 * ShareHelper.prepare does.
 */
package share;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import common.ui.BaseActivity;

public class FacebookShareHelper extends ShareHelper {
    private ShareLinkContent shareLink;

    public FacebookShareHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void doShare(Object data) {
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.show(shareLink, ShareDialog.Mode.AUTOMATIC);
    }

    @Override
    public void setContent(String title, String content, String thumbImage, String targetUrl) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder().setContentUrl(Uri.parse(targetUrl));
        if(!TextUtils.isEmpty(title)){
            builder.setQuote(title);
        }
        shareLink = builder.build();
    }

}
