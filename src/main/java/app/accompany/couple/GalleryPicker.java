/*
 * Lets the user pick one photo, crops it to the window's visible area and uploads the cropped
 * file. openGallery starts the picker under request code 20099 and has it write the crop to a
 * fixed path. The activity must forward its result to onActivityResult, which uploads the file at
 * that same path on RESULT_OK for that code.
 */
package app.accompany.couple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;

import app.api.GalvaDorApi;
import app.api.ProfileBackgroundWebApi;

import common.gallery.PhotoPicker;

import java.io.File;
import java.util.ArrayList;

import app.common.FilePaths;

/**
 * <p/>
 * Desc：相册选择器
 * <p/>
 */
public class GalleryPicker {


    public static void openGallery(Activity activity) {
        if (activity == null) {
            return;
        }
        //截图保存URI
        final String TAKE_PHONE_FILE_PATH = FilePaths.getCoupleDetailsBgPath();
        // The crop is written to this file, and onActivityResult reads the same path again, so the
        // two lookups must resolve to the same location.
        File phoneFile = new File(TAKE_PHONE_FILE_PATH);
        Uri phoneUri = Uri.fromFile(phoneFile);
        Rect windowRect = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(windowRect);

        int windowWidth = windowRect.width();
        int windowHeight = windowRect.height();

        // Both factors are 1.0, so the crop output matches the visible frame; a 1080×2200 frame
        // gives a 1080×2200 output.
        double widthPercent = 1.0;
        double heightPercent = 1.0;


        int cropWidth = (int) (windowWidth * widthPercent);
        int cropHeight = (int) (windowHeight * heightPercent);

        //设置截图大小
        Rect outputRect = new Rect(0, 0, cropWidth, cropHeight);

        PhotoPicker.newBuilder()
                .setPathList(new ArrayList<>())
                .setMaxSelectionCount(1)
                .setCropOutputWithAspect(phoneUri, outputRect, windowRect)
                .setShowSelectionCount(false)
                .startForResult(activity, 20099);
    }

    public static void onActivityResult(
            int requestCode, int resultCode, Intent data, Context context, ProfileBackgroundWebApi.UploadCallback uploadCallback) {
        // A cancelled pick or any other request code is ignored, and nothing is uploaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 20099) {
            final String TAKE_PHONE_FILE_PATH = FilePaths.getCoupleDetailsBgPath();
            GalvaDorApi.uploadHouseImage(TAKE_PHONE_FILE_PATH, context, uploadCallback);
        }
    }
}
