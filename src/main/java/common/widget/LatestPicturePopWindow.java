/*
 * Finds the newest JPEG or PNG in the media store and offers it in a small popup, so the user can
 * pick it with one tap. loadLatestPicture stores the path and sets pathUnchanged.
 * isRecentlyModified reads both of these plus the file's modification time. show displays the
 * thumbnail and marks the path as already offered. The calls are meant to run in that order (load,
 * check, show), and a tap reports the stored path through PictureSelectListener and closes the
 * window.
 */
package common.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.context.FileUtils;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LatestPicturePopWindow {
    private final String TAG = "LatestPicturePopWindow";

    private Context context;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private View contentView;
    private String latestPicturePath;
    /**
     * True when the last load found the same path as before, or when the popup has already been
     * shown for it; isRecentlyModified then returns false so the same picture is not offered
     * twice.
     */
    private boolean pathUnchanged = false;

    public LatestPicturePopWindow(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.view_latest_pictures, null);
        // The content view is inflated once and reused by every show call; the last argument makes
        // the popup focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * The flag is reset first, so a load that finds nothing leaves pathUnchanged false and the
     * path set to "".
     */
    public void loadLatestPicture(Context context) {
        // 每次加载，默认 路径未更新
        setPathUnchanged(false);

        // 各自的路径
        List<String> sdcardPictureList = new ArrayList<>();
        List<String> flashPictureList = new ArrayList<>();

        // 图片路径所在的列
        String imgPathKey = MediaStore.Images.Media.DATA;

        // 创建内容解析者
        ContentResolver contentResolver = context.getContentResolver();

        Cursor sdcardCursor = null;
        Cursor flashCursor = null;

        // Only one volume is queried: the external one when storage is mounted, otherwise the
        // internal one.
        if (FileUtils.isExternalStorageMounted()) {
            // Sorting by _ID descending puts the most recently inserted row first, so only the
            // first row is read below.
            sdcardCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID, imgPathKey, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED}, "mime_type=? OR mime_type=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media._ID + " DESC");
        } else {
            flashCursor = contentResolver.query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID, imgPathKey, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED}, "mime_type=? OR mime_type=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media._ID + " DESC");
        }

        // 取 SD 卡最新的图片路径
        if (sdcardCursor != null && sdcardCursor.moveToFirst()) {
            String path = sdcardCursor.getString(sdcardCursor.getColumnIndex(imgPathKey));

            // take care of these info if you need it
            long dateAdded = sdcardCursor.getLong(sdcardCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
            long dateModified = sdcardCursor.getLong(sdcardCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));

            sdcardPictureList.add(path);
        }

        // 取 内部存储最新的图片路径
        if (flashCursor != null && flashCursor.moveToFirst()) {
            String path = flashCursor.getString(flashCursor.getColumnIndex(imgPathKey));

            // take care of these info if you need them
            long dateAdded = flashCursor.getLong(flashCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
            long dateModified = flashCursor.getLong(flashCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));

            flashPictureList.add(path);
        }

        // Both cursors are closed once the paths have been copied out, before any file checks run.
        if (sdcardCursor != null) {
            sdcardCursor.close();
        }
        if (flashCursor != null) {
            flashCursor.close();
        }

        // 都有路径的情况
        if (flashPictureList.size() > 0 && sdcardPictureList.size() > 0) {
            // 如果包含 flash 路径
            String flashPath = flashPictureList.get(0);
            String sdcardPath = sdcardPictureList.get(0);

            File flashFile = new File(flashPath);
            File sdcardFile = new File(sdcardPath);

            if (flashFile.lastModified() > sdcardFile.lastModified()) {
                if (!flashPath.equals(getLatestPicturePath())) {
                    setLatestPicturePath(flashPath);
                    setPathUnchanged(false);
                } else {
                    setPathUnchanged(true);
                }
            } else {
                if (!sdcardFile.equals(getLatestPicturePath())) {
                    setLatestPicturePath(sdcardPath);
                    setPathUnchanged(false);
                } else {
                    setPathUnchanged(true);
                }
            }

        }
        // 只有 sdcard
        else if (sdcardPictureList.size() > 0) {
            // The stored path starts as null, so the first load that finds a picture always stores
            // it and leaves the flag false; an equal path on a later load sets the flag.
            if (!sdcardPictureList.get(0).equals(getLatestPicturePath())) {
                setLatestPicturePath(sdcardPictureList.get(0));
                setPathUnchanged(false);
            } else {
                setPathUnchanged(true);
            }
        }
        // 只有 flash
        else if (flashPictureList.size() > 0) {
            if (!flashPictureList.get(0).equals(getLatestPicturePath())) {
                setLatestPicturePath(flashPictureList.get(0));
                setPathUnchanged(false);
            } else {
                setPathUnchanged(true);
            }
        } else {
            // No picture was found; isRecentlyModified tests for this empty string.
            setLatestPicturePath("");
        }
    }

    /**
     * @return true: 一分钟之内
     */
    public boolean isRecentlyModified() {
        // 如果未更新，则不弹
        if (isPathUnchanged()) {
            return false;
        }

        String path = getLatestPicturePath();
        // An empty path comes from a load that found nothing, so there is no file to check.
        if ("".equals(path)) {
            return false;
        }

        File file = new File(path);
        long lastModified = file.lastModified();

        // The limit is 60 × 1000 = 60000 ms, so a file modified 30 s ago gives 30000 < 60000 and
        // returns true. File.lastModified returns 0 for a missing file, which makes the difference
        // huge and the result false.
        return System.currentTimeMillis() - lastModified < 60  * 1000;
    }

    public void show(View anchor, String picPath, PictureSelectListener listener) {
        // Marks the current path as offered, so isRecentlyModified returns false until a load
        // finds a different path.
        setPathUnchanged(true);

        popupWindow.setTouchable(true);

        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(drawable);

        // With BOTTOM|RIGHT gravity the offsets count from the bottom-right corner: 5 dp in from
        // the right edge, and raised by the anchor's height plus 5 dp.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, ViewHelper.dp2px(context, 5), anchor.getHeight() + ViewHelper.dp2px(context, 5));

        SimpleDraweeView latestImg = contentView.findViewById(R.id.pop_latest_img);
        // The thumbnail comes from picPath, while a tap reports getLatestPicturePath(); the two
        // show the same picture only when the caller passes the stored path.
        latestImg.setImageURI("file://" + picPath);

        LinearLayout layout = contentView.findViewById(R.id.pop_latest_picture_layout);
        // The click listener is replaced on every show, so only the listener from the latest call
        // is notified.
        layout.setOnClickListener(v -> notifyPictureChosen(listener, v));
    }

    private void notifyPictureChosen(PictureSelectListener listener, View v) {
        // With a null listener a tap does nothing and the popup stays open.
        if (null != listener) {
            listener.onPictureSelected(getLatestPicturePath());
            popupWindow.dismiss();
        }
    }

    public String getLatestPicturePath() {
        return latestPicturePath;
    }

    public boolean isPathUnchanged() {
        return pathUnchanged;
    }

    public void setLatestPicturePath(String latestPicturePath) {
        this.latestPicturePath = latestPicturePath;
    }

    public void setPathUnchanged(boolean pathUnchanged) {
        this.pathUnchanged = pathUnchanged;
    }

    /**
     * Receives the stored path when the user taps the popup.
     */
    public interface PictureSelectListener {
        void onPictureSelected(String path);
    }
}
