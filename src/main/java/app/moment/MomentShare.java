package app.moment;

import java.io.Serializable;

/**
 * Share settings for a moment: a type, a link and a title. Only getShareTitle maps null to "".
 * getShareLink can return null, so callers building a share from it must handle that.
 */
public class MomentShare implements Serializable {

    private int shareType;
    private String shareLink;
    private String shareTitle;

    public String getShareTitle() {
        return shareTitle == null ? "" : shareTitle;
    }

    public int getShareType() {
        return shareType;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
