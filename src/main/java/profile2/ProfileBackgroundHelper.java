/*
 * Lets the signed-in user pick and upload a profile background. openGallery starts a single-image
 * picker that crops into a file at FilePaths.getUploadBackgroundPath. The activity's result is
 * passed to onSelectResult, which on success uploads that same file. The upload callback reports
 * through notifyBackgroundSet, which updates the user card and sends message 40030033 with 0 on
 * success or -1 on failure.
 */
package profile2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.gallery.PhotoPicker;

import request.UserRequests;

import java.io.File;
import java.util.ArrayList;

import app.api.ProfileBackgroundWebApi;
import app.log.Log2;

import fileprovider.FileProviderUtil;

import app.common.FilePaths;

/**
 * 资料背景设置帮助类
 */
public class ProfileBackgroundHelper {

    private static void notifyBackgroundSet(int masterId,boolean success, String bgUrl) {
        if (success) {
            // A successful upload with no URL still sends the success message but leaves the user
            // card unchanged.
            if (bgUrl != null) {
                UserCard card = new UserCard(masterId);
                card.setBgUrl(bgUrl);
                UserRequests.updateUserCard(card);
            }
            MessageProxy.sendMessage(40030033, 0,masterId);
        } else {
            MessageProxy.sendMessage(40030033, -1,masterId);
        }
    }

    public static void onSelectResult(Activity fa, int requestCode, int resultCode, Intent data) {
        Log2.debug("onSelectCallback, requestCode:" + requestCode + " resultCode:" + resultCode);
        if (fa == null) {
            return;
        }

        switch (resultCode) {
            case Activity.RESULT_OK:
                // Only the picker's request code 20098 triggers the upload. Every other result is
                // ignored.
                if (requestCode == 20098) {
                    uploadBackground();
                }
                break;
            default:
                break;
        }
    }

    public static void openGallery(Activity fa) {
        if (fa == null) {
            return;
        }

        Uri output = FileProviderUtil.getUriForFile(fa, new File(FilePaths.getUploadBackgroundPath()));
        // The 960 by 540 rectangle is passed to the picker as the crop output size.
        Rect aspectRatio = new Rect(0, 0, 960, 540);

        PhotoPicker.newBuilder()
                .setPathList(new ArrayList<String>()) //已选中的文件
                .setMaxSelectionCount(1)
                .setCropOutputWithSize(output, aspectRatio)
                .setShowCamera(false)
                .startForResult(fa, 20098);
    }

    public static void uploadBackground() {
        final int masterId = MasterManager.getMasterId();
        String masterName = "";
        // If reading the name fails, the upload goes ahead with the empty name instead of
        // stopping.
        try {
            masterName = MasterManager.getMasterName();
        } catch (Exception e) {

        }
        ProfileBackgroundWebApi.uploadBackground(masterId, masterName, FilePaths.getUploadBackgroundPath(), 1, (isSuc,path)-> notifyBackgroundSet(masterId,isSuc,path));
    }
}
