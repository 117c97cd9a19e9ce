/*
 * Builds a share panel presenter from a string map of share fields, picks which panel buttons
 * appear, and fills the outgoing share content when a button is chosen. The constructor copies id,
 * title, content, image and url from the map and parses "types". It prepares the bundled app icon
 * as the default image and, when an image URL is given, downloads it on a common thread and swaps
 * in the local file. createCustomItems and createShareItems turn the parsed codes into builder
 * calls, shouldShare writes the fields per target, and handleResult logs each result.
 */
package share;

import android.text.TextUtils;

import app.api.CommonWebApi;
import app.log.Log2;
import app.share2.ShareItem;
import app.share2.ShareMessage;
import app.sharepanel.BaseSharePresenter;
import app.sharepanel.ShareButtonBuilder;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParsedShare extends BaseSharePresenter {
    String url;
    String title;
    String content;
    String shareId;
    String imageUrl;
    String imagePath;
    /**
     * Stays null when the map has no non-empty "types" value, and both item builders treat null
     * and an empty list alike by using their defaults.
     */
    List<Integer> typeList;

    public ParsedShare(BaseActivity context, HashMap<String, String> data) {
        super(context);
        // Kept apart from imageUrl so that imageUrl is set only when a non-empty image is
        // supplied.
        String image = "";
        title = content = imagePath = url = imageUrl = "";//避免null错误。
        shareId = "";
        Log2.debug("  data " + data);
        if (data.containsKey("id")) {
            shareId = data.get("id");
        }
        if (data.containsKey("title")) {
            title = data.get("title");
        }
        if (data.containsKey("content")) {
            content = data.get("content");
        }
        if (data.containsKey("image")) {
            image = data.get("image");
        }
        if (data.containsKey("url")) {
            url = data.get("url");
        }
        // "types" is a comma-separated list of integers, e.g. "1,17,13" gives [1, 17, 13]. Items
        // are trimmed, so "1, 17" gives [1, 17]; a non-numeric item is skipped.
        if (data.containsKey("types")) {
            String typeData = data.get("types");
            if (!TextUtils.isEmpty(typeData)) {
                // A list is created for any non-empty value, so "a,b" yields an empty list, which
                // the builders treat like no list.
                typeList = new ArrayList<>();
                String[] anArray = typeData.split(",");
                for (String item : anArray) {
                    try {
                        typeList.add(Integer.parseInt(item.trim()));
                    } catch (NumberFormatException e) {
                        Log2.debug("  skip type " + item);
                    }
                }
            }
        }

        // The icon path is set before any download starts, so a share made before the download
        // finishes uses the icon; prepareIconFile can return null, for example right after
        // deleting a stale cached icon.
        imagePath = ShareImageUtil.prepareIconFile(getActivity(), R.raw.app_icon, null);
        if (!TextUtils.isEmpty(image)) {
            imageUrl = image;
            // image is reassigned above, so it is not effectively final and the lambda cannot
            // capture it; this final copy can be captured.
            final String imageUrlCopy = image;
            Dispatcher.runOnCommonThread(()->downloadImage(imageUrlCopy));
        }
    }

    /**
     * Runs on the common thread; an empty path from downloadFile means failure and leaves the icon
     * path in place.
     */
    private void downloadImage(final String imageUrl) {
        String path = ShareImageUtil.downloadFile(imageUrl);
        if(!TextUtils.isEmpty(path)){
            imagePath = path;
        }
    }

    @Override
    protected List<ShareItem> createCustomItems(ShareButtonBuilder builder) {
        // Codes are applied in list order, so "13,11" puts copy link before forward; codes other
        // than 11, 16 and 13 are ignored here, since the same list also drives createShareItems.
        if (typeList != null && typeList.size() > 0) {
            for (int type : typeList) {
                switch (type) {
                    case 11:
                        builder.addForwardItem();
                        break;
                    case 16:
                        builder.addScreenshotItem();
                        break;
                    case 13:
                        builder.addCopyLinkItem();
                        break;
                }
            }
            return builder.buildItems();
        } else {
            // With no codes, all three extra items are shown in this fixed order.
            return builder.addForwardItem().addCopyLinkItem().addScreenshotItem().buildItems();
        }
    }

    @Override
    protected List<ShareItem> createShareItems(ShareButtonBuilder builder) {
        // For "1,17,13" this method adds the plain and Line items, while 13 is handled by
        // createCustomItems.
        if (typeList != null && typeList.size() > 0) {
            for (int type : typeList) {
                switch (type) {
                    case 1:
                        builder.addTorvedorPlainItem();
                        break;
                    case 2:
                        builder.addGroupPlainItem();
                        break;
                    case 17:
                        builder.addLineItem();
                        break;
                    case 18:
                        builder.addFacebookItem();
                        break;
                }
            }
            return builder.buildItems();
        } else {
            // In this default order Facebook comes before Line, unlike the order of the switch
            // cases.
            return builder.addTorvedorPlainItem().addGroupPlainItem().addFacebookItem().addLineItem().buildItems();
        }
    }

    @Override
    protected boolean shouldShare(ShareItem item, ShareMessage shareContent) {
        // An item whose extra is 16 posts a message through MessageProxy and returns false, so
        // nothing is shared for it.
        if(item.getExtra() == 16) {
            MessageProxy.sendMessage(40600013);
            return false;
        }

        // Main fields are set for every target first, and the branches below then adjust them per
        // share helper type.
        getShareContent().setMainFields(title, content, url, imagePath);

        if (item.getShareInfo() instanceof FriendShareHelper) {
            // Friend shares overwrite the main fields with a null image, so no image file is
            // passed to them.
            getShareContent().setMainFields(title, content, url, null);
        } else if (item.getShareInfo() instanceof ForwardMomentShare) {
            // Forward moment shares get the remote image URL as the summary, which stays "" when
            // the map had no image.
            getShareContent().setSummary(imageUrl);
        } else {
            // Other targets get whichever local file imagePath holds at this moment, the icon or
            // the downloaded image.
            getShareContent().setThumbImage(imagePath);
        }
        return true;
    }

    @Override
    public void handleResult(int requestCode, int result, Object data) {
        super.handleResult(requestCode, result, data);
        // Logs the share with its request code after the base class handles the result; the second
        // argument is 3 for every result.
        CommonWebApi.insertClientShareLog(requestCode, 3);
    }

}
