/*
 * Prepares music names: fillPinyin fills missing sort names with pinyin, and stripMusicTag removes
 * a fixed tag from a name.
 */
package chatroom.music;

import android.text.TextUtils;

import app.model.entry.NamedItem;

import cn.velmeria.lmkit.text.HanziToPinyinEx;

import java.util.List;

public class MusicSorter {
    /**
     * One lock serializes every fillPinyin call across threads.
     */
    private static final Object lock = new Object();

    public static void fillPinyin(List<NamedItem> musicItems) {
        synchronized (lock) {
            HanziToPinyinEx converter = HanziToPinyinEx.getInstance();
            for (NamedItem musicItem : musicItems) {
                // Existing sort names are kept; only empty or null ones are converted from the
                // item's name.
                if (TextUtils.isEmpty(musicItem.getSortName())) {
                    musicItem.setSortName(converter.getPinyinEx(musicItem.getName()));
                }
            }
        }
    }

    public static String stripMusicTag(String musicName) {
        // Null or empty names are returned unchanged, and so are names without the tag.
        if (!TextUtils.isEmpty(musicName) && musicName.contains("[mqms2]")) {
            return musicName.replace("[mqms2]", "");
        }
        return musicName;
    }
}
