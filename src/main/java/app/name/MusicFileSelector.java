/*
 * Tracks the directories a user picks for a local music library in three shared static lists:
 * pending directories (chosen but not yet scanned), scanned directories, and the audio files found
 * so far. addPendingDir skips any directory already covered by a scanned one. scanPendingDirs
 * walks each pending tree recursively, collects audio files, then moves every pending entry into
 * the scanned list. Children are listed as audio files plus subdirectories, with directories first
 * and then pinyin order.
 */
package app.name;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.HanziToPinyinEx;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 本地音乐文件选择器
 */
public class MusicFileSelector {

    private static List<File> pendingDirs = new ArrayList<>();
    private static List<File> scannedDirs = new ArrayList<>();
    private static List<File> musicFiles = new ArrayList<>();

    /**
     * 添加已选择的目录
     */
    public static void addPendingDir(File dir) {
        // A directory equal to or beneath a scanned one is skipped, because its files were already
        // collected.
        if (isInScanned(dir)) return;
        pendingDirs.add(dir);
        MessageProxy.sendEmptyMessage(40121032);
    }

    /**
     * 清空已选择和已加入的文件
     */
    public static void clearAll() {
        pendingDirs.clear();
        scannedDirs.clear();
        musicFiles.clear();
    }

    /**
     * 判断当前文件夹是否父文件夹已加入歌曲列表
     */
    public static boolean isInScanned(File dir) {
        for (int i = 0; i < scannedDirs.size(); i++) {
            if (dir.getPath().equals(scannedDirs.get(i).getPath())) return true;
            // Adding the separator keeps a sibling such as /music2 from matching /music, while
            // /music/rock still matches.
            if (dir.getPath().startsWith(scannedDirs.get(i).getPath() + File.separator)) return true;
        }
        return false;
    }

    /**
     * 判断当前文件夹是否已选择
     */
    public static boolean isInPending(File dir) {
        for (int i = 0; i < pendingDirs.size(); i++) {
            if (dir.getPath().equals(pendingDirs.get(i).getPath())) return true;
            if (dir.getPath().startsWith(pendingDirs.get(i).getPath() + File.separator)) return true;
        }
        return false;
    }

    private static boolean isMusicOrDir(File it) {
        // Anything that is not a file passes the filter, so directories stay listed and can be
        // descended into.
        if (it.isFile()) return MediaScanner.isAudioFile(it.getName());
        return true;
    }

    // 目录排在文件前，同类按拼音排序
    private static int compareEntries(HanziToPinyinEx pinyin, File a, File b) {
        if (a.isFile() && !b.isFile()) return 1;
        if (!a.isFile() && b.isFile()) return -1;
        if (pinyin == null) return 1;
        return pinyin.getPinyin(a.getName()).compareToIgnoreCase(pinyin.getPinyin(b.getName()));
    }

    /**
     * 列出目录下的音乐文件和子目录，子目录在前，按拼音排序
     */
    public static List<File> listSortedChildren(File dir) {
        File[] files = dir.listFiles(it -> isMusicOrDir(it));
        // Both a failed listing and an empty result give null, so callers must check for null
        // rather than an empty list.
        if (files == null || files.length <= 0) return null;
        List<File> list = Arrays.asList(files);
        HanziToPinyinEx pinyin = HanziToPinyinEx.getInstance();
        Collections.sort(list, (o1, o2) -> compareEntries(pinyin, o1, o2));
        return list;
    }

    /**
     * 移除已选路径以下的文件夹
     */
    public static void removePendingDir(File dir) {
        List<File> array = new ArrayList<>();
        for (int i = 0; i < pendingDirs.size(); i++) {
            // Removing /music drops both /music and any pending directory under it, such as
            // /music/rock.
            if (pendingDirs.get(i).getPath().equals(dir.getPath())
                    || pendingDirs.get(i).getPath().startsWith(dir.getPath() + File.separator)) {
                array.add(pendingDirs.get(i));
            }
        }
        // Matches are gathered first and removed afterwards, so the index loop never runs over a
        // list that is shrinking.
        pendingDirs.removeAll(array);
        MessageProxy.sendEmptyMessage(40121032);
    }

    /**
     * 递归收集目录下的音乐文件
     */
    private static void collectMusicFiles(List<File> dirs, File dir) {
        if (dir.isDirectory()) {
            // Recursing over the sorted listing adds files in the order directories first, then
            // pinyin.
            List<File> files = listSortedChildren(dir);
            if (files == null) return;
            for (int i = 0; i < files.size(); i++) {
                collectMusicFiles(dirs, files.get(i));
            }
        } else if (dir.isFile() && MediaScanner.isAudioFile(dir.getName())) {
            // dirs counts only this scan's files, while musicFiles keeps growing across scans
            // until clearAll.
            dirs.add(dir);
            musicFiles.add(dir);
        }
    }

    /**
     * 扫描已选择的文件
     */
    public static int scanPendingDirs() {
        List<File> dirs = new ArrayList<>();
        for (int i = 0; i < pendingDirs.size(); i++) {
            collectMusicFiles(dirs, pendingDirs.get(i));
        }
        // Once scanned, these directories and their subdirectories are refused by addPendingDir.
        scannedDirs.addAll(pendingDirs);
        pendingDirs.clear();
        // For example, two pending directories holding 3 and 4 audio files give 7.
        return dirs.size();
    }

    public static List<File> getMusicFiles() {
        // The live list is returned, so callers see later scans and clearAll.
        return musicFiles;
    }

    /**
     * 是否还有选择文件
     */
    public static boolean hasPendingDirs() {
        return !pendingDirs.isEmpty();
    }
}
