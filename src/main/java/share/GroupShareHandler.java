/*
 * Builds a text message from the share content and opens the group selector with it, expecting a
 * result under request code 3.
 */
package share;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.share2.ShareMessage;

import group.chat.GroupSelectorUI;

public class GroupShareHandler extends ShareHelper {
    private String shareText;
    private String shareLink;

    @Override
    public void setContent(String title, String summary, String imagePath, String link) {
        StringBuilder shareTextBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            // A non-empty title is wrapped in hashes and placed first, e.g. title "News", summary
            // "Read " and link "u" give "#News#Read u".
            shareTextBuilder.append("#").append(title).append("#");
        }

        shareText = shareTextBuilder.append(summary).append(link).toString();
        shareLink = imagePath;
    }


    public GroupShareHandler(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void doShare(Object data) {
        GroupSelectorUI.startActivityForResult(getActivity(), 3, shareText);
    }

    @Override
    public Object prepare(ShareMessage shareContent) {
        // Passes the message's content, not its summary, as the summary argument. doShare ignores
        // its data, so null is returned.
        setContent(shareContent.getTitle(), shareContent.getContent(), shareContent.getImagePath(), shareContent.getTargetUrl());
        return null;
    }
}
