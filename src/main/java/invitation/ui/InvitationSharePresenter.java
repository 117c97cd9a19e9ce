/*
 * Builds the share panel for an invitation image and decides, for each tapped item, whether to
 * share that image or save it locally. getShareItems runs the pre-share hook, calls the base
 * class's prepareShareState, and then returns the base class's shareModels list. createShareItems
 * reads itemWidth, so setItemWidth only has an effect if it is called before the items are built.
 * setImagePath must be called before an item is tapped, because shouldShare stops when the path is
 * empty.
 */
package invitation.ui;

import android.text.TextUtils;

import app.context.AppContext;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import app.image3.ImageSaver;

import java.util.ArrayList;
import java.util.List;

import share.SavePictureShare;

import app.share2.ShareItem;
import app.share2.ShareMessage;

import app.sharepanel.BaseSharePresenter;
import app.sharepanel.ShareButtonBuilder;

import app.toast.ToastUtil;

public class InvitationSharePresenter extends BaseSharePresenter {

    private String imagePath;
    private int itemWidth;

    public InvitationSharePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取分享的item
     *
     * @return 所有item
     */
    public List<ShareItem> getShareItems() {
        onBeforeShare();
        prepareShareState();
        return shareModels;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    protected List<ShareItem> createShareItems(ShareButtonBuilder buttonBuilder) {
        // The builder chain adds four divider entries and the save-local item, then calls
        // setVisible(false). When itemWidth is zero or negative, the weight falls back to the
        // invitation_page_share_item_width integer resource; for example, itemWidth 0 uses the
        // resource and 120 uses 120.
        return buttonBuilder
                .addDividerFour()
                .addDividerFive()
                .addDividerOne()
                .addDividerTwo()
                .addSaveLocalItem(null)
                .setVisible(false)
                .setWeight(itemWidth > 0 ? itemWidth : getActivity().getResources().getInteger(R.integer.invitation_page_share_item_width))
                .buildItems();
    }

    @Override
    protected List<ShareItem> createCustomItems(ShareButtonBuilder buttonBuilder) {
        //创建自定义位置item
        return new ArrayList<>();
    }

    @Override
    public void onBeforeShare() {

    }

    @Override
    protected void onItemPrepared(ShareItem item) {

    }

    @Override
    protected boolean shouldShare(ShareItem item, ShareMessage shareMessage) {
        // With no image path, no item shares or saves anything.
        if (TextUtils.isEmpty(imagePath)){
            return false;
        }
        // The path is stored as both the image path and the extend data, with message type 2. This
        // happens before the item type is checked, so the save branch also leaves the content set.
        getShareContent().setImagePath(imagePath);
        getShareContent().setExtendData(imagePath);
        getShareContent().setMessageType(2);
        // The save-picture item writes the image as jpg asynchronously and shows the success toast
        // at once, before the write finishes. It returns false so no share is sent.
        if (item.getShareInfo() instanceof SavePictureShare){
            //保存本地
            if (!TextUtils.isEmpty(imagePath)) {
                ImageSaver.saveImageAsync(AppContext.getAppContext(), imagePath, "jpg");
                ToastUtil.showToastRes(R.string.vst_string_signin_daily_signin_save_pic_success);
            }
            return false;
        }

        return true;
    }
}
