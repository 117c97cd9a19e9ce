/*
 * Collects media helpers for moment posts: path builders for saved and cached video files,
 * aspect-ratio and first-frame extraction through MediaMetadataRetriever, and the GIF and video
 * auto-play decisions for feed lists. The two auto-play checks read a setting and, for its
 * conditional value, the last network type. The four autoPlay methods consult those checks, then
 * scan the visible rows and start only the first GIF grid or video player that is fully on screen.
 * List and recycler variants differ only in the container type.
 */
package app.session;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.widget.AbsListView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MomentApi;
import app.common.FilePaths;
import app.context.FileUtils;
import app.log.Log2;
import app.moment.AttachInfo;
import app.settings.SettingsStore;
import app.network.NetworkStatus;

import cn.velmeria.pengpeng.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import imageloader.GifPlayManager;

import moment.video.YwVideoPlayer;
import moment.widget.MomentContentLayout;
import moment.widget.MomentNineGridWraperGif;

public class VideoThumbnailUtil {

    public static String getMomentVideoUrl(AttachInfo attachInfo) {
        return MomentApi.getVideoUrl(attachInfo);
    }

    /**
     * Copies into the location that getVideoSavePath reports and returns copyFile's result.
     */
    public static boolean copyVideoFile(AttachInfo attachInfo, String videoPath) {
        return FileUtils.copyFile(videoPath, getVideoSavePath(attachInfo));
    }

    public static String getVideoFilePath(String fileName) {
        return FilePaths.getMomentVideoPath() + "/" + fileName;
    }

    /**
     * Names come from the current millisecond, so two calls within the same millisecond return the
     * same path; createVideoFilePath behaves the same way.
     */
    public static String createVideoImageFilePath() {
        return FilePaths.getCacheRootPath() + "/moment_video_image_" + System.currentTimeMillis() + ".jpg";
    }

    public static String createVideoFilePath() {
        return FilePaths.getCacheRootPath() + "/moment_video_" + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Width over height from the stored metadata: 1920 by 1080 gives 1920 / 1080 ≈ 1.78. Any
     * failure, such as an unreadable source or a null value reaching the parsers, leaves the
     * default of 1. A zero height gives Infinity, since float division does not throw.
     */
    public static float getVideoAspectRatio(String videoPath) {
        // 获取视频原始的宽和高
        float rawWidth = 0;
        int rawHeight = 0;
        float aspectRatio = 1;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            rawWidth = Float.parseFloat(width);
            rawHeight = Integer.parseInt(height);
            aspectRatio = rawWidth / rawHeight;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release has its own try so that a failure there does not escape the method.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return aspectRatio;
    }

    public static String getVideoSavePath(AttachInfo attachInfo) {
        return FilePaths.getMomentVideoPath() + "/" + attachInfo.getAttachName();
    }

    @Nullable
    public static Bitmap extractVideoFrame(String sourcePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(sourcePath);

            // OPTION_CLOSEST_SYNC picks the nearest key frame, which is cheaper to decode than an
            // exact frame. getFrameAtTime may return null, which scaleBitmapHalf passes through.
            Bitmap sourceBitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            return scaleBitmapHalf(sourceBitmap);
        } catch (Exception | OutOfMemoryError e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log2.logException(e, "VideoManager", true);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    public static Bitmap scaleBitmapHalf(Bitmap originalBitmap) {
        if (originalBitmap == null) {
            return null;
        }

        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);

        Bitmap compressedBitmap = Bitmap.createBitmap(
                originalBitmap,
                0,
                0,
                originalWidth,
                originalHeight,
                matrix,
                true
        );

        originalBitmap.recycle();
        return compressedBitmap;
    }

    /**
     * Setting -1 always yields false and 1 always yields true. Setting 0 refreshes the network
     * status and yields true only when the last network type equals 1. Any other value yields
     * false.
     */
    public static boolean isGifAutoPlayEnabled() {
        int setting = SettingsStore.getMomentGifAutoPlay();
        if (setting == -1) { //从不
            return false;
        } else if (setting == 1) { //总是
            return true;
        } else if (setting == 0) {
            NetworkStatus.checkNetworkConnection();
            if (NetworkStatus.getLastNetworkType() == 1) {
                return true;
            }
            int networkType = NetworkStatus.getLastNetworkType();
            return false;
        }
        return false;
    }

    /**
     * Same decision as isGifAutoPlayEnabled, but read from the video auto-play setting.
     */
    public static boolean isVideoAutoPlayEnabled() {
        int setting = SettingsStore.getMomentVideoAutoPlay();
        if (setting == -1) { //从不
            return false;
        } else if (setting == 1) { //总是
            return true;
        } else if (setting == 0) {
            NetworkStatus.checkNetworkConnection();
            if (NetworkStatus.getLastNetworkType() == 1) {
                return true;
            }
            int networkType = NetworkStatus.getLastNetworkType();
            return false;
        }
        return false;
    }

    /**
     * Checks children 0 up to mainActivityListRenderCount minus 1. getChildAt returns null past
     * the attached children, so an oversized count just skips those indexes. The first row whose
     * GIF grid has a GIF, a positive height and a fully visible rect is registered with
     * GifPlayManager. The loop stops there, so at most one grid starts per call.
     */
    public static void autoPlayGifInList(AbsListView adapterView, int mainActivityListRenderCount) {
        if (!isGifAutoPlayEnabled()) {
            return;
        }
        for (int i = 0; i < mainActivityListRenderCount; i++) {
            // A null list view ends the scan; with a count of zero the loop never runs, so this
            // check never happens.
            if (adapterView == null) {
                return;
            }
            if (adapterView.getChildAt(i) == null) {
                continue;
            }

            MomentContentLayout momentContentLayout = adapterView.getChildAt(i).findViewById(R.id.content_container);
            if (momentContentLayout == null) {
                continue;
            }
            if (momentContentLayout.getCurrentLayout() == null) {
                continue;
            }
            MomentNineGridWraperGif momentNineGridWrapGif = momentContentLayout.getCurrentLayout().findViewById(R.id.images_container);
            if (momentNineGridWrapGif == null || !momentNineGridWrapGif.hasGif() || momentNineGridWrapGif.getHeight() <= 0) {
                continue;
            }
            Rect rect = new Rect();
            momentNineGridWrapGif.getLocalVisibleRect(rect);
            int imageGifHeight = momentNineGridWrapGif.getHeight();
            int top = rect.top;
            int bottom = rect.bottom;
            // getLocalVisibleRect gives the visible part in the view's own coordinates, so top 0
            // and a bottom equal to the height mean nothing is clipped. A 300-pixel grid with its
            // top 40 pixels scrolled off reports top 40 and is skipped.
            if (top == 0 && bottom == imageGifHeight) {
                GifPlayManager.getInstance().register(momentNineGridWrapGif);
                break;
            }
        }
    }

    /**
     * Same scan as autoPlayGifInList, but it starts the first fully visible YwVideoPlayer, with no
     * content or height check before the visibility test.
     */
    public static void autoPlayVideoInList(AbsListView adapterView, int mainActivityListRenderCount) {
        if (!isVideoAutoPlayEnabled()) {
            return;
        }
        for (int i = 0; i < mainActivityListRenderCount; i++) {
            if (adapterView == null) {
                return;
            }
            if (adapterView.getChildAt(i) == null) {
                continue;
            }

            MomentContentLayout momentContentLayout = adapterView.getChildAt(i).findViewById(R.id.content_container);
            if (momentContentLayout == null) {
                continue;
            }
            if (momentContentLayout.getCurrentLayout() == null) {
                continue;
            }
            YwVideoPlayer ywVideoPlayer = momentContentLayout.getCurrentLayout().findViewById(R.id.video_view);
            if (ywVideoPlayer != null) {
                Rect rect = new Rect();
                ywVideoPlayer.getLocalVisibleRect(rect);
                int imageGifHeight = ywVideoPlayer.getHeight();
                int top = rect.top;
                int bottom = rect.bottom;
                if (top == 0 && bottom == imageGifHeight) {
                    ywVideoPlayer.start();
                    break;
                }
            }
        }

    }


    /**
     * RecyclerView counterpart of autoPlayGifInList; getChildAt indexes the currently attached
     * views, not adapter positions.
     */
    public static void autoPlayGifInRecycler(RecyclerView adapterView, int mainActivityListRenderCount) {
        if (!isGifAutoPlayEnabled()) {
            return;
        }
        for (int i = 0; i < mainActivityListRenderCount; i++) {
            if (adapterView == null) {
                return;
            }
            if (adapterView.getChildAt(i) == null) {
                continue;
            }

            MomentContentLayout momentContentLayout = adapterView.getChildAt(i).findViewById(R.id.content_container);
            if (momentContentLayout == null) {
                continue;
            }
            if (momentContentLayout.getCurrentLayout() == null) {
                continue;
            }
            MomentNineGridWraperGif momentNineGridWrapGif = momentContentLayout.getCurrentLayout().findViewById(R.id.images_container);
            if (momentNineGridWrapGif == null || !momentNineGridWrapGif.hasGif() || momentNineGridWrapGif.getHeight() <= 0) {
                continue;
            }
            Rect rect = new Rect();
            momentNineGridWrapGif.getLocalVisibleRect(rect);
            int imageGifHeight = momentNineGridWrapGif.getHeight();
            int top = rect.top;
            int bottom = rect.bottom;
            if (top == 0 && bottom == imageGifHeight) {
                GifPlayManager.getInstance().register(momentNineGridWrapGif);
                break;
            }
        }
    }

    /**
     * RecyclerView counterpart of autoPlayVideoInList, with the same first-fully-visible rule.
     */
    public static void autoPlayVideoInRecycler(RecyclerView adapterView, int mainActivityListRenderCount) {
        if (!isVideoAutoPlayEnabled()) {
            return;
        }
        for (int i = 0; i < mainActivityListRenderCount; i++) {
            if (adapterView == null) {
                return;
            }
            if (adapterView.getChildAt(i) == null) {
                continue;
            }

            MomentContentLayout momentContentLayout = adapterView.getChildAt(i).findViewById(R.id.content_container);
            if (momentContentLayout == null) {
                continue;
            }
            if (momentContentLayout.getCurrentLayout() == null) {
                continue;
            }
            YwVideoPlayer ywVideoPlayer = momentContentLayout.getCurrentLayout().findViewById(R.id.video_view);
            if (ywVideoPlayer != null) {
                Rect rect = new Rect();
                ywVideoPlayer.getLocalVisibleRect(rect);
                int imageGifHeight = ywVideoPlayer.getHeight();
                int top = rect.top;
                int bottom = rect.bottom;
                if (top == 0 && bottom == imageGifHeight) {
                    ywVideoPlayer.start();
                    break;
                }
            }
        }

    }
}
