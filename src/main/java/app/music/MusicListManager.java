/*
 * Process-wide holder for the local music folder list and the flat list of local music files, set
 * from outside and read by position or as a whole.
 */
package app.music;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import media.MediaFile;
import media.MediaFolder;

/**
 * 本地音乐列表管理器
 */
public class MusicListManager {

    /**
     * 单例
     */
    private static MusicListManager instance;

    /**
     * 音乐文件夹列表
     */
    private List<MediaFolder> items;
    private List<MediaFile> localItems;

    private MusicListManager() {
        items = new ArrayList<>();
        localItems = new ArrayList<>();
    }

    /**
     * 获取单例
     */
    public static MusicListManager getInstance() {
        // The instance is created on the first call and then reused; no locking is done around
        // this check.
        if (instance == null) {
            instance = new MusicListManager();
        }
        return instance;
    }

    /**
     * 获取音乐文件夹
     */
    public MediaFolder getItem(int position) {
        // A null list, an empty list or an out-of-range position all fall through to the
        // placeholder folder, so callers never get null or an index exception here.
        if (items != null && items.size() > 0 && position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return new MediaFolder("", "");
        }
    }

    /**
     * 获取音乐的文件夹
     *
     * @param musicPath 音乐文件信息
     */
    public static String getMusicDirectory(MediaFile musicPath) {
        // Everything before the last separator is kept, for example "/sdcard/music/a.mp3" gives
        // "/sdcard/music"; a path with no separator makes lastIndexOf return -1 and substring
        // throw.
        return musicPath.getPath().substring(0, musicPath.getPath().lastIndexOf(File.separatorChar));
    }


    public List<MediaFile> getLocalItems() {
        return localItems;
    }

    /**
     * The list reference is replaced rather than copied, and null is accepted because getItem
     * checks for it.
     */
    public void setItems(List<MediaFolder> items) {
        this.items = items;
    }

    public void setLocalItems(List<MediaFile> localItems) {
        this.localItems = localItems;
    }
}
