/*
 * Describes one share option by its label, a kind code and a ShareHelper, with an optional int
 * extra.
 */
package app.share2;

import common.widget.RoundImageButton;

import share.ShareHelper;

/**
 * 分享项目
 */
public class ShareItem {
    private String label;
    private int kind;
    private ShareHelper shareInfo;
    private int extra;
    private boolean selected = false;

    /**
     * Leaves label and shareInfo null and kind and extra at 0; only kind and label have setters
     * afterwards.
     */
    public ShareItem() {

    }

    public ShareItem(String label, int kind, ShareHelper shareInfo) {
        this.label = label;
        this.kind = kind;
        this.shareInfo = shareInfo;
    }

    /**
     * The extra is also pushed into the ShareHelper as its request code, so shareInfo must be
     * non-null here or the constructor throws NullPointerException.
     */
    public ShareItem(String label, int kind, ShareHelper shareInfo, int extra) {
        this.label = label;
        this.kind = kind;
        this.shareInfo = shareInfo;
        this.shareInfo.setRequestCode(extra);
        this.extra = extra;
    }

    public RoundImageButton.Options getImageButtonStyle() {
        return null;
    }

    public int getKind() {
        return kind;
    }

    public String getLabel() {
        return label;
    }


    public ShareHelper getShareInfo() {
        return shareInfo;
    }

    public int getExtra() {
        return extra;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
