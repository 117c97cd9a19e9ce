/*
 * A fluent builder that collects ShareItemDetail entries, each pairing a label, an icon, a share
 * handler and a numeric code, plus divider entries. Style values set through the setters are
 * applied to every item only in buildItems, so their order relative to the add calls does not
 * matter. BaseSharePresenter creates a fresh builder for each list and passes in its activity and
 * listener. The setLastItem methods change the most recently added entry, so they must follow an
 * add call.
 */
package app.sharepanel;

import app.share2.ShareItem;
import app.share2.ShareItemDetail;

import cn.velmeria.lmkit.utils.DataUtils;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import share.ClipboardShare;
import share.FacebookShareHelper;
import share.FeedShare;
import share.ForwardMomentShare;
import share.FriendShareHandler;
import share.FriendShareHelper;
import share.GroupShareHandler;
import share.GroupShareHandler2;
import share.LineShare;
import share.MomentShare;
import share.PictureMomentShare;
import share.SavePictureShare;
import share.ShareListener;

public class ShareButtonBuilder {
    private BaseActivity activity;
    private ShareListener listener;
    private int bgColor; private int textColor; private int iconColor;
    private boolean visible;
    private float weight;
    private List<ShareItem> items;

    /**
     * Defaults are -1 for the background and icon colors, opaque dark gray 0xFF323232 for text,
     * and -999f for weight.
     */
    public ShareButtonBuilder(BaseActivity activity, ShareListener listener) {
        this.activity = activity;
        this.listener = listener;
        bgColor = -1;
        textColor = 0xFF323232;
        iconColor = -1;
        visible = true;
        weight = -999f;
        items = new ArrayList<>();
    }

    /**
     * Items whose isEnabled returns true are removed from the list. bgColor goes to setSortOrder,
     * textColor to setTier, iconColor to setPriority, visible to setHighlighted and weight to
     * setRatio. The internal list itself is returned, so later add calls change it.
     */
    public List<ShareItem> buildItems() {
        final Iterator<ShareItem> it = items.iterator();
        while (it.hasNext()) {
            // The cast relies on every add method inserting a ShareItemDetail.
            final ShareItemDetail model = (ShareItemDetail) it.next();
            if (model.isEnabled()) {
                it.remove();
            }
            model.setSortOrder(bgColor);
            model.setTier(textColor);
            model.setPriority(iconColor);
            model.setHighlighted(visible);
            model.setRatio(weight);
        }
        return items;
    }


    /**
     * Needs a non-null activity, so every labelled add call does as well.
     */
    private String resolveString(int resId) {
        return activity.getString(resId);
    }

    public ShareButtonBuilder setBgColor(int color) {
        bgColor = color;
        return this;
    }

    public ShareButtonBuilder setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Copy link uses code 13; the screenshot item reuses ClipboardShare under code 16.
     */
    public ShareButtonBuilder addCopyLinkItem() {
        items.add(new ShareItemDetail(resolveString(R.string.vst_string_share_invite_copy_link), R.drawable.share_to_copy_url, new ClipboardShare(activity), 13));
        return this;
    }

    public ShareButtonBuilder addDeleteItem() {
        items.add(new ShareItemDetail(resolveString(R.string.vst_string_default_delete), R.drawable.share_to_delete, new FeedShare(activity, listener), 15));
        return this;
    }

    public ShareButtonBuilder addFacebookItem() {
        items.add(new ShareItemDetail(resolveString(R.string.vst_string_share_invite_facebook), R.drawable.share_icon_facebook, new FacebookShareHelper(activity), 18));
        return this;
    }
    public ShareButtonBuilder addLineItem() {
        items.add(new ShareItemDetail(resolveString(R.string.vst_string_share_invite_line), R.drawable.share_icon_line, new LineShare(activity), 17));
        return this;
    }
    /**
     * The three forward variants share label, icon and code 11. This one uses ForwardMomentShare
     * without the listener; the next two use MomentShare and PictureMomentShare with it.
     */
    public ShareButtonBuilder addForwardItem() {
        items.add(new ShareItemDetail(resolveString(R.string.vst_string_moment_forward), R.drawable.share_to_forward, new ForwardMomentShare(activity), 11));
        return this;
    }

    public ShareButtonBuilder addForwardWithListener() {
        items.add(new ShareItemDetail(resolveString(R.string.vst_string_moment_forward), R.drawable.share_to_forward, new MomentShare(activity, listener), 11));
        return this;
    }

    public ShareButtonBuilder addForwardWithCallback() {
        items.add(new ShareItemDetail(resolveString(R.string.vst_string_moment_forward), R.drawable.share_to_forward, new PictureMomentShare(activity, listener), 11));
        return this;
    }


    /**
     * Wires in the listener. addTorvedorPlainItem adds the same label, icon and 1 with a
     * FriendShareHelper and no listener.
     */
    public ShareButtonBuilder addTorvedorItem() {
        items.add(new ShareItemDetail(resolveString(R.string.vst_string_friend_share_torvedor), R.drawable.share_renlalia_ic_selector, new FriendShareHandler(activity,listener), 1));
        return this;
    }
    /**
     * Uses code 2 with a listener-aware GroupShareHandler2; addGroupPlainItem uses the same label,
     * icon and code with GroupShareHandler and no listener.
     */
    public ShareButtonBuilder addGroupItem() {
        items.add(new ShareItemDetail(resolveString(R.string.vst_string_groups_an), R.drawable.share_group_ic_selector, new GroupShareHandler2(activity,listener), 2));
        return this;
    }

    /**
     * All five divider methods add an identical ShareItemDetail(true).
     */
    public ShareButtonBuilder addDividerOne() {
        items.add(new ShareItemDetail(true));
        return this;
    }

    public ShareButtonBuilder addDividerTwo() {
        items.add(new ShareItemDetail(true));
        return this;
    }

    /**
     * The given uri goes to SavePictureShare, under code 12.
     */
    public ShareButtonBuilder addSaveLocalItem(String uri) {
        items.add(new ShareItemDetail(resolveString(R.string.vst_string_save_common), R.drawable.share_save_local, new SavePictureShare(uri), 12));
        return this;
    }
    public ShareButtonBuilder addScreenshotItem() {
        items.add(new ShareItemDetail(resolveString(R.string.vst_string_share_invite_screen_shot), R.drawable.share_screen_shot, new ClipboardShare(activity), 16));
        return this;
    }

    public ShareButtonBuilder addDividerThree() {
        items.add(new ShareItemDetail(true));
        return this;
    }


    public ShareButtonBuilder addTorvedorPlainItem() {
        items.add(new ShareItemDetail(resolveString(R.string.vst_string_friend_share_torvedor), R.drawable.share_renlalia_ic_selector, new FriendShareHelper(activity), 1));
        return this;
    }

    public ShareButtonBuilder addGroupPlainItem() {
        items.add(new ShareItemDetail(resolveString(R.string.vst_string_groups_an), R.drawable.share_group_ic_selector, new GroupShareHandler(activity), 2));
        return this;
    }

    public ShareButtonBuilder addDividerFour() {
        items.add(new ShareItemDetail(true));
        return this;
    }

    public ShareButtonBuilder addDividerFive() {
        items.add(new ShareItemDetail(true));
        return this;
    }

    public ShareItemDetail lastItem() {
        return (ShareItemDetail) DataUtils.getLastOfList(items);
    }

    public ShareButtonBuilder setIconColor(int color) {
        iconColor = color;
        return this;
    }

    public ShareButtonBuilder setWeight(float weight) {
        this.weight = weight;
        return this;
    }

    /**
     * Writes through setKind on the most recent entry, which may be a divider.
     */
    public ShareButtonBuilder setLastItemOrder(int order) {
        lastItem().setKind(order);
        return this;
    }

    public ShareButtonBuilder setLastItemLabel(int resId) {
        lastItem().setLabel(resolveString(resId));
        return this;
    }

    public ShareButtonBuilder setTextColor(int color) {
        textColor = color;
        return this;
    }
}
