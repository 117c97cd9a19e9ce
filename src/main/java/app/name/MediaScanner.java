/*
 * Builds song entries from local audio. queryMediaStore walks the MediaStore audio table and keeps
 * rows that have an audio extension and are not known to be shorter than 30 seconds. Each kept row
 * becomes a NamedItem whose id is the file path, whose name is the tag-stripped file name and
 * whose subtitle is the artist. toSongs does the same for a plain list of files, then reads
 * missing artist data from each file through AudioHelper and adds pinyin through MusicSorter.
 * isAudioFile is the extension filter both paths share.
 */
package app.name;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import chatroom.music.MusicSorter;

import common.audio.AudioHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.context.FileUtils;

import app.model.entry.NamedItem;

public class MediaScanner {
    public static final String[] musicDirectories = new String[]{
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Baidu_music/download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiami",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/ttpod/song",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/DUOMI/down",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/qqmusic/song",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/kgmusic/download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/KuwoMusic/music",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/music",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/netease/cloudmusic/Music"
    };

    /**
     * Each file becomes an entry keyed by its path with no subtitle yet, so fillMissingTags reads
     * the artist from the file itself before pinyin is filled in.
     */
    public static List<NamedItem> toSongs(List<File> files) {
        List<NamedItem> songs = new ArrayList<>();
        for (File next : files) {
            NamedItem entry = new NamedItem();
            entry.setId(next.getPath());
            entry.setName(MusicSorter.stripMusicTag(FileUtils.getFileName(next.getPath())));
            songs.add(entry);
        }
        fillMissingTags(songs);
        MusicSorter.fillPinyin(songs);
        return songs;
    }

    public static void fillMissingTags(List<NamedItem> items) {
        if (items == null) return;
        final int[] keys = new int[]{2, 7};
        for (int i = 0; i < items.size(); i++) {
            NamedItem item = items.get(i);
            // Items that already have both a name and a subtitle are skipped, so only incomplete
            // entries cost a metadata read.
            if (!TextUtils.isEmpty(item.getName()) && !TextUtils.isEmpty(item.getSubtitle())) continue;
            Map<Integer, String> tags = AudioHelper.extractMetadataMap(item.getId(), keys);
            if (tags == null) continue;
            String artist = tags.get(2);
            // A missing artist, or the literal text "null" in any letter case, is stored as an
            // empty subtitle.
            if (TextUtils.isEmpty(artist) || artist.equalsIgnoreCase("null")) {
                artist = "";
            }
            item.setName(MusicSorter.stripMusicTag(FileUtils.getFileName(item.getId())));
            item.setSubtitle(artist);
        }

    }

    /**
     * Returns a new list filled from MediaStore alone; the list is empty when context is null or
     * the query fails before any row is read.
     */
    public static List<NamedItem> queryAllSongs(Context context) {
        List<NamedItem> entries = new ArrayList<>();
        Set<String> paths = new HashSet<>();
        queryMediaStore(context, entries, paths);
        return entries;
    }

    public static boolean isAudioFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        // Lowercasing first makes the match case-insensitive, so "Song.MP3" passes as well as
        // "song.mp3".
        path = path.toLowerCase();
        String[] extensions = new String[]{".mp3", ".flac", ".wma", ".aac", ".m4a"};
        for (int i = 0; i < extensions.length; i++) {
            if (path.endsWith(extensions[i])) return true;
        }
        return false;
    }

    @SuppressLint("Range")
    public static void queryMediaStore(Context context, List<NamedItem> entries, Set<String> paths) {
        if (context == null) return;
        // Reads only the shared external audio collection, sorted by TITLE_KEY; of the five
        // requested columns, the loop uses path, duration and artist.
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION
        };

        // Any exception from the query or from reading a row is printed and ends the scan, and
        // entries added before it stay in the list.
        try {
            Cursor cursor =
                    context.getContentResolver().query(uri, projection, null, null, MediaStore.Audio.Media.TITLE_KEY);
            if (cursor == null) return;
            try (cursor) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    if (TextUtils.isEmpty(path)) continue;
                    if (!isAudioFile(path)) continue;

                    String text = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    int duration = 0;
                    try {
                        // Duration stays 0 when the column is empty or is not an integer, and a
                        // duration of 0 is not filtered out below.
                        if (!TextUtils.isEmpty(text)) duration = Integer.valueOf(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 跳过 30 秒以内的短音频
                    if (duration > 0 && duration < 1000 * 30) continue;

                    NamedItem entry = new NamedItem();
                    String fileName = FileUtils.getFileName(path);
                    fileName = MusicSorter.stripMusicTag(fileName);
                    entry.setName(fileName);
                    String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    entry.setSubtitle(artist);
                    entry.setId(path);
                    entries.add(entry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
