/*
 * Measures the signed-in user's directory, deletes its oldest files when it grows too large, and
 * separately wipes a fixed set of media caches. clearUserCache calls measureAndTrimCache. That
 * method resets the two static fields, then walks the tree in calculateDirSize, recording each
 * file's path, size and modification time and summing the bytes. trimCache then deletes files by
 * age using that list. The list and total are shared across calls, so each pass starts by clearing
 * them. clearAllCaches clears Fresco's caches, deletes a list of directories and user
 * subdirectories, and returns true in every case.
 */
package app.common;

import gift.image.GiftImageChecker;
import app.log.Log2;
import app.context.FileUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class CacheManager {

    /**
     * Files found by the latest walk, one entry per regular file; calculateDirSize fills it and
     * trimCache sorts and consumes it.
     */
    private static ArrayList<CacheEntity> sClearCacheEntities = new ArrayList<>();
    /**
     * Byte total for the current pass: summed during the walk, then lowered as trimCache deletes
     * files.
     */
    private static long totalSize;

    /**
     * 清理用户目录的缓存
     */
    public static void clearUserCache() {
        // Any exception from the walk or the deletions, such as a directory listing that fails, is
        // caught here and only printed, so callers see no error.
        try {
            measureAndTrimCache(FilePaths.getUserDirPath(MasterManager.getMasterId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 应用设置清楚缓存
     */
    public static boolean clearAllCaches() {
        GiftImageChecker.INSTANCE.log("appSetting清除缓存");

        FrescoHelper.clearCaches();
        FileUtils.delete(FilePaths.getMatchGameResPath());
        FileUtils.delete(FilePaths.getOrnamentFlyPath());
        FileUtils.delete(FilePaths.getMagicDirPath());
        FileUtils.delete(FilePaths.getBubblePicsPath());
        FileUtils.delete(FilePaths.getEnterRoomSePicsPath());
        FileUtils.delete(FilePaths.getUserSubDirPath("/chat/pics"));
        FileUtils.delete(FilePaths.getUserSubDirPath("/chat/background"));
        FileUtils.delete(FilePaths.getUserSubDirPath("/snapshot/chatroom"));
        FileUtils.delete(FilePaths.getUserSubDirPath("/group/pics"));
        FileUtils.delete(FilePaths.getUserSubDirPath("/chatroom/daodao/pics"));
        FileUtils.delete(FilePaths.getUserSubDirPath("/chatroom/daodao/text"));
        FileUtils.delete(FilePaths.getChatRoomMountSvgaDirPath());
        FileUtils.delete(FilePaths.getGiftSvgaDirPath());
        FileUtils.delete(FilePaths.getGiftSoundDirPath());
        FileUtils.delete(FilePaths.getBubblePicsPath());
        FileUtils.delete(FilePaths.getStickersPath());
        return true;
    }

    /**
     * Recurses into subdirectories; nested calls add to the static fields directly, so their
     * return value is unused and the outer call returns the whole tree's total.
     */
    private static long calculateDirSize(String path) {
        File file = new File(path);
        for (File f : file.listFiles()) {
            if (f.isDirectory()) {
                calculateDirSize(f.getAbsolutePath());
            } else {
                CacheEntity clearCacheEntity = new CacheEntity();
                // Avatar entries keep no path, so they are never deleted
                if (!f.getAbsolutePath().startsWith(FilePaths.getUserDirPath(MasterManager.getMasterId()) + "/avatar/chatroom/")
                        && !f.getAbsolutePath().startsWith(FilePaths.getUserDirPath(MasterManager.getMasterId()) + "/avatar/user/")) {
                    clearCacheEntity.setFilePath(f.getAbsolutePath());
                }
                clearCacheEntity.setFileTime(f.lastModified());
                clearCacheEntity.setFileSize(f.length());
                sClearCacheEntities.add(clearCacheEntity);
                Log2.debug("mClearCacheEntity================" + clearCacheEntity);
                // Avatar files still count toward the total, even though trimCache cannot delete
                // them.
                totalSize += clearCacheEntity.getFileSize();
            }
        }

        return totalSize;
    }

    // Above 100 MB, deletes the oldest files until under 60 MB
    private static void trimCache(ArrayList<CacheEntity> sClearCacheEntities) {
        // 104857600 is 100 × 1024 × 1024 bytes; at or below this, nothing is deleted.
        if (totalSize > 104857600L) {
            // Ascending lastModified order puts the oldest files first.
            Collections.sort(sClearCacheEntities, (o1, o2) -> compareByTime(o1, o2));
            for (CacheEntity clearCacheEntity : sClearCacheEntities) {
                FileUtils.delete(clearCacheEntity.getFilePath());
                // Only entries with a path lower the total. For example, at 110 MB, deleting a 30
                // MB file and then a 25 MB file brings it to 55 MB, under the 60 MB (62914560)
                // floor, and the loop stops.
                if (clearCacheEntity.getFilePath() != null) {
                    totalSize -= clearCacheEntity.getFileSize();
                }
                if (totalSize < 62914560L) {
                    break;
                }
            }
        }
    }

    private static long measureAndTrimCache(String path) {
        // Resets shared state so totals from an earlier pass don't carry over.
        totalSize = 0;
        sClearCacheEntities.clear();
        calculateDirSize(path);
        trimCache(sClearCacheEntities);
        Log2.debug("size=============:" + totalSize);
        return totalSize;
    }

    public static void clearFrescoCache() {
        FrescoHelper.clearCaches();
    }


    /**
     * Sorting key for trimCache; Long.compare on the unboxed times avoids the overflow that
     * subtraction could cause.
     */
    private static int compareByTime(CacheEntity c1, CacheEntity c2) {
        return Long.compare(c1.getFileTime(), c2.getFileTime());
    }

    /**
     * Per-file record from the walk; the path stays null for avatar files.
     */
    private static class CacheEntity {
        private String mFilePath;
        private Long mFileSize;
        private Long mFileTime;

        public String getFilePath() {
            return mFilePath;
        }

        public Long getFileSize() {
            return mFileSize;
        }

        public Long getFileTime() {
            return mFileTime;
        }

        public void setFilePath(String filePath) {
            mFilePath = filePath;
        }

        public void setFileSize(Long fileSize) {
            mFileSize = fileSize;
        }

        public void setFileTime(Long fileTime) {
            mFileTime = fileTime;
        }

        @Override
        public String toString() {
            return "CacheEntity{" + "mFilePath='" + mFilePath + '\'' + ", mFileSize=" + mFileSize + ", mFileTime=" + mFileTime + '}';
        }
    }
}
