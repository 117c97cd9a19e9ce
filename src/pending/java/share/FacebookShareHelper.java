package share;

import android.net.Uri;
import android.text.TextUtils;

import app.sharepanel.ShareDialog;

import common.ui.BaseActivity;

import tb.f_2;

public class FacebookShareHelper extends ShareHelper {
    private f_2 shareLink;

    public FacebookShareHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void doShare(Object data) {
        // shareLink is built by setContent, which the base share flow calls before doShare; the
        // data argument is not used.
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.show(shareLink, ShareDialog.Mode.AUTOMATIC);
    }

    @Override
    public void setContent(String title, String content, String thumbImage, String targetUrl) {
        f_2.a_2 builder = new f_2.a_2().h(Uri.parse(targetUrl));
        // The title is set only when non-empty.
        if(!TextUtils.isEmpty(title)){
            builder.p(title);
        }
        shareLink = builder.n();
    }

}
