/*
 * Shares a web link described by a string map. The constructor copies id, title, content, image
 * and url from the map, keeping empty strings for absent keys. shouldShare hands the work to
 * shareLink on a common thread, which picks a thumbnail, fills the ShareMessage and calls
 * performShare itself. Each prepared item is reported to the task API, and each share result
 * triggers a task reward request.
 */
package share;

import android.text.TextUtils;

import app.api.HttpResult;
import app.api.TaskWebApi;

import app.share2.ShareItem;
import app.share2.ShareMessage;

import app.sharepanel.BaseSharePresenter;
import app.sharepanel.ShareButtonBuilder;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import java.util.HashMap;
import java.util.List;

import request.GuideRookieRequest;

public class LinkShareTask extends BaseSharePresenter {

    /**
     * Only keys present in the map replace these empty defaults.
     */
    String linkId = "";
    String title = "";
    String content = "";
    String imageUrl = "";
    String url = "";

    public LinkShareTask(BaseActivity activity, HashMap<String, String> map) {
        super(activity);
        if (map.containsKey("id")) {
            linkId = map.get("id");
        }
        if (map.containsKey("title")) {
            title = map.get("title");
        }
        if (map.containsKey("content")) {
            content = map.get("content");
        }
        if (map.containsKey("image")) {
            imageUrl = map.get("image");
        }
        if (map.containsKey("url")) {
            url = map.get("url");
        }
    }

    @Override
    protected List<ShareItem> createCustomItems(ShareButtonBuilder builder) {
        return null;
    }

    @Override
    protected List<ShareItem> createShareItems(ShareButtonBuilder builder) {
        return builder.addDividerFour()
                .addDividerFive()
                .addDividerOne()
                .addDividerThree()
                .buildItems();
    }

    private void shareLink(ShareMessage shareMessage, ShareItem shareItem) {
        // The app icon is the default thumbnail; a downloaded image replaces it only when the
        // download returns a non-empty path.
        String iconPath = ShareImageUtil.prepareIconFile(getActivity(), R.raw.app_icon, null);
        if (!TextUtils.isEmpty(imageUrl)) {
            // Called from the common-thread task queued by shouldShare, so the download waits
            // there before performShare.
            String downloadImagePath = ShareImageUtil.downloadFile(imageUrl);
            if (!TextUtils.isEmpty(downloadImagePath)) {
                iconPath = downloadImagePath;
            }
        }
        String sUrl = url;
        shareMessage.setMainFields(title, content, ("" + sUrl), iconPath);
        performShare(shareItem);
    }

    @Override
    public void handleResult(int platform, int code, Object throwable) {
        super.handleResult(platform, code, throwable);
        // Requested after every result, whatever its code.
        GuideRookieRequest.getTaskReward(2, 10);
    }

    @Override
    protected boolean shouldShare(ShareItem item, ShareMessage message) {
        Dispatcher.runOnCommonThread(() -> shareLink(message, item));
        // Returns false while the share itself is handed to shareLink, which calls performShare
        // once the thumbnail is set.
        return false;
    }

    @Override
    protected void onItemPrepared(ShareItem item) {
        TaskWebApi.reportTaskShare(url, item.getExtra(), LinkShareTask::onImageResult);
    }

    private static void onImageResult(HttpResult result) {

    }
}
