/*
 * Keeps two static lists of background-music items: three built-in presets whose files are copied
 * out of app assets, and user-added records mirrored in MomentMusicTable. Add, remove and reload
 * each run on the common dispatcher thread, update the in-memory list and post an empty message.
 * Add and remove also write the change to the table. Items are keyed by their id, which holds the
 * file path, and the user list is sorted after each add and reload.
 */
package app.session;

import android.content.res.AssetManager;

import app.common.FilePaths;
import app.context.AppContext;
import app.context.FileUtils;
import app.database.MainDatabase;
import app.db2.MomentMusicTable;
import app.model.entry.NamedItem;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.HanziToPinyinEx;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RecordManager {

    private static List<NamedItem> records = new ArrayList<>();
    private static List<NamedItem> presetRecords = new ArrayList<>();

    /**
     * Copies each asset only when its target file is missing, so existing files are kept. Each
     * call appends three more entries, so it belongs in one-time setup.
     */
    public static void initPresetRecords() {
        AssetManager assetManager = AppContext.getAppContext().getAssets();

        NamedItem namedItem1 = new NamedItem();
        namedItem1.setName("悲伤");
        namedItem1.setSubtitle(AppContext.getAppContext().getString(R.string.vst_string_moment_record_default));
        namedItem1.setId(FilePaths.getMomentMusicPath() + "/悲伤.mp3");
        if (!FileUtils.exists(namedItem1.getId())) {
            FileUtils.copyAssetFile(assetManager, "moment_record_bg_1.mp3", namedItem1.getId());
        }

        NamedItem namedItem2 = new NamedItem();
        namedItem2.setName("抒情");
        namedItem2.setSubtitle(AppContext.getAppContext().getString(R.string.vst_string_moment_record_default));
        namedItem2.setId(FilePaths.getMomentMusicPath() + "/抒情.mp3");
        if (!FileUtils.exists(namedItem2.getId())) {
            FileUtils.copyAssetFile(assetManager, "moment_record_bg_2.mp3", namedItem2.getId());
        }

        NamedItem namedItem3 = new NamedItem();
        namedItem3.setName("恐怖");
        namedItem3.setSubtitle(AppContext.getAppContext().getString(R.string.vst_string_moment_record_default));
        namedItem3.setId(FilePaths.getMomentMusicPath() + "/恐怖.mp3");
        if (!FileUtils.exists(namedItem3.getId())) {
            FileUtils.copyAssetFile(assetManager, "moment_record_bg_3.mp3", namedItem3.getId());
        }

        presetRecords.add(namedItem1);
        presetRecords.add(namedItem2);
        presetRecords.add(namedItem3);
    }

    /**
     * The parameter shadows the static field, hence the class-qualified RecordManager.records.
     * Earlier records are unselected and new ones selected, so after the merge only the latest
     * batch is selected. Duplicates are not filtered, and only the new batch is sent to
     * replaceAll.
     */
    private static void addRecordsInternal(List<NamedItem> records) {
        for (NamedItem item : RecordManager.records) {
            item.setSelected(false);
        }

        for (NamedItem record : records) {
            record.setSelected(true);
            record.setSortName(HanziToPinyinEx.getInstance().getPinyinEx(record.getName()));
        }

        RecordManager.records.addAll(records);
        Collections.sort(RecordManager.records);
        MessageProxy.sendEmptyMessage(40200011);
        DatabaseManager.getDataTable(MainDatabase.class, MomentMusicTable.class).replaceAll(records);
    }

    private static void removeRecordsInternal(Set<String> paths) {
        // Iterator.remove avoids the ConcurrentModificationException that removing inside a
        // for-each loop would throw.
        Iterator<NamedItem> iterator = records.iterator();
        while (iterator.hasNext()) {
            NamedItem item = iterator.next();
            if (paths.contains(item.getId())) {
                iterator.remove();
            }
        }
        MessageProxy.sendEmptyMessage(40200011);
        DatabaseManager.getDataTable(MainDatabase.class, MomentMusicTable.class).deleteByPaths(paths);
    }

    /**
     * Replaces the list with the table's contents rather than merging into it.
     */
    private static void loadRecords() {
        List<NamedItem> extraMusics = DatabaseManager.getDataTable(MainDatabase.class, MomentMusicTable.class).loadAll();
        for (NamedItem item : extraMusics) {
            item.setSortName(HanziToPinyinEx.getInstance().getPinyinEx(item.getName()));
        }

        records.clear();
        records.addAll(extraMusics);
        Collections.sort(records);
        MessageProxy.sendEmptyMessage(40200011);
    }

    public static void addRecords(List<NamedItem> records) {
        Dispatcher.runOnCommonThread(() -> addRecordsInternal(records));
    }

    /**
     * Wraps one path in a set so that single and bulk deletion share one code path.
     */
    public static void deleteRecord(String path) {
        Set<String> paths = new HashSet<>();
        paths.add(path);
        removeRecords(paths);
    }

    public static void removeRecords(Set<String> paths) {
        Dispatcher.runOnCommonThread(() -> removeRecordsInternal(paths));
    }

    /**
     * Returns the live list itself, which the background tasks above clear, append to and sort.
     */
    public static List<NamedItem> getRecords() {
        return records;
    }

    public static List<NamedItem> getPresetRecords() {
        return presetRecords;
    }

    public static void reloadRecords() {
        Dispatcher.runOnCommonThread(RecordManager::loadRecords);

    }
}
