/*
 * Base for share channels. shareContent marks the helper started on first use and keeps any
 * non-null callback. It then runs prepare, which stores channel-specific content through
 * setContent, and passes the result through dispatch to doShare. Subclasses supply setContent and
 * doShare. The nested system helper builds a plain-text send intent and opens the system chooser.
 */
package share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.share2.ShareMessage;

import cn.velmeria.pengpeng.R;

public abstract class ShareHelper {
    protected FragmentActivity activity;
    /**
     * Starts at -1 and is only stored and returned here.
     */
    private int requestCode = -1;
    protected ShareListener callback;
    protected boolean started = false;

    public ShareHelper() {
    }

    public ShareHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public ShareHelper(FragmentActivity activity, ShareListener callback) {
        this(activity);
        this.callback = callback;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public ShareListener getCallback() {
        return callback;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Wraps the strings in a message and shares it with the callback already held.
     */
    public void share(String title, String content, String thumbImage, String targetUrl) {
        ShareMessage m = new ShareMessage();
        m.setContent(content);
        m.setTargetUrl(targetUrl);
        m.setThumbImage(thumbImage);
        m.setTitle(title);
        shareContent(m, callback);
    }

    public void shareContent(ShareMessage m, ShareListener callback) {
        if (!started) {
            markStarted(activity);
        }


        // A null argument keeps the earlier callback instead of clearing it.
        if (callback != null) {
            this.callback = callback;
        }

        // prepare must run before doShare because subclasses read the content it stores. Both
        // shown subclasses return null from prepare, so doShare receives null.
        dispatch(prepare(m));
    }

    public void markStarted(Context context) {
        // The context is not used; only the flag is set.
        started = true;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Passes the thumbnail as the path argument; a subclass can override this to pass another
     * field.
     */
    public Object prepare(ShareMessage m) {
        setContent(m.getTitle(), m.getContent(), m.getThumbImage(), m.getTargetUrl());
        return null;
    }

    protected void dispatch(Object data) {
        doShare(data);
    }

    protected abstract void doShare(Object data);

    public void setCallback(ShareListener callback) {
        this.callback = callback;
    }

    public abstract void setContent(String title, String content, String thumbImage, String targetUrl);

    public static class SystemShareHelper extends ShareHelper {
        private Intent intent;

        public SystemShareHelper(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void setContent(String title, String content, String thumbImage, String targetUrl) {
            // A new intent is built on each call, so text from an earlier call does not carry
            // over.
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            StringBuilder builder = new StringBuilder();
            if(!TextUtils.isEmpty(title)){
                // Builds "#title#" + content + " " + url: title "A", content "B" and
                // url "c" give "#A#B c". A null or empty content or url is left out.
                builder.append("#").append(title).append("#");
            }
            if (!TextUtils.isEmpty(content)) {
                builder.append(content);
            }
            if (!TextUtils.isEmpty(targetUrl)) {
                // The space is added only after non-empty content: title "A" with URL "c" and no
                // content gives "#A#c".
                if (!TextUtils.isEmpty(content)) {
                    builder.append(" ");
                }
                builder.append(targetUrl);
            }
            intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
        }

        @Override
        public void doShare(Object data) {
            // Needs setContent to have built the intent first; data is ignored.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_selector)));
        }
    }
}
