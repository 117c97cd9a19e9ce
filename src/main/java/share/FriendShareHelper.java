/*
 * Shares to an in-app friend picker. The message is flattened into one text string plus an image
 * path, and both are passed as extras when the picker activity starts.
 */
package share;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.share2.ShareMessage;

import friend.FriendSelectorUI;

public class FriendShareHelper extends ShareHelper{

    private String content;
    private String path;
    public FriendShareHelper(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Object prepare(ShareMessage m) {
        setContent(m.getTitle(), m.getContent(), m.getImagePath(), m.getTargetUrl());
        return null;
    }

    @Override
    public void setContent(String title, String content, String path, String targetUrl) {
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(title)){
            builder.append("#").append(title).append("#");
        }
        // "#title#" + content + url with no separator, the link text the chat splits at "http"; a
        // null content or url is left out.
        builder.append(content == null ? "" : content).append(targetUrl == null ? "" : targetUrl);
        this.content = builder.toString();
        this.path = path;
    }

    @Override
    protected void doShare(Object data) {
        Intent intent = new Intent(activity, FriendSelectorUI.class);
        intent.putExtra("extra_share_text", this.content);
        intent.putExtra("extra_share_path", this.path);
        activity.startActivity(intent);
    }



}
