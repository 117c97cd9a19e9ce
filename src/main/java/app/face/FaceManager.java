/*
 * Builds the list of EmojiTypeView entries for a face picker: two fixed entries first, then one
 * view for each cached package whose type is 1. A lazily created singleton keeps the package list
 * in a copy-on-write list. refresh reloads that list from the main database's emoji package table.
 * getFaceList reads only what the last refresh stored, so database packages appear only after
 * refresh has run.
 */
package app.face;

import android.content.Context;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.db2.EmojiPackageTable;

import app.context.AppContext;

import app.model8.StickerCache;

import app.database.MainDatabase;

import app.ornament.Attachment;

import emoji.DownloadTask;
import emoji.EmojiTypeView;

public class FaceManager {
    /**
     * Filled only by refresh; the copy-on-write list lets getFaceList iterate it without locking.
     */
    private CopyOnWriteArrayList<DownloadTask> faces = new CopyOnWriteArrayList<>();

    private FaceManager() {
    }

    private static class InstanceHolder {
        /**
         * The holder class delays creating the single instance until getInstance first touches it,
         * and class initialization runs that creation once.
         */
        private static final FaceManager INSTANCE = new FaceManager();
    }

    public static FaceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static int getGridColumns() {
        float densityDpi = AppContext.getAppContext().getResources().getDisplayMetrics().densityDpi;
        // Screens above 336 dpi get 5 columns. For example, 480 dpi gives 5, while 320 dpi and
        // exactly 336 dpi both give 4.
        return densityDpi > 336 ? 5 : 4;
    }

    private List<EmojiTypeView> loadDbFaces(Context context) {
        List<EmojiTypeView> result = new ArrayList<>();
        List<Attachment> stickerPacks = StickerCache.toStickerPacks(faces);

        for (Attachment sticker : stickerPacks) {
            // Packs of any other type are skipped and produce no view.
            if (sticker.getType() == 1) {
                EmojiTypeView emojiTypeView = new EmojiTypeView(context, sticker);
                result.add(emojiTypeView);
            }
        }
        return result;
    }

    private List<EmojiTypeView> buildDefaultFaces(Context context) {
        List<EmojiTypeView> list = new ArrayList<>();

        // The history entry uses id -1 and the default set uses id 0, and getFaceList always puts
        // both ahead of the database packs.
        DownloadTask historyCategory = new DownloadTask(-1, "history");
        EmojiTypeView historyView = new EmojiTypeView(context, R.drawable.ic_face_item_history, historyCategory);
        list.add(historyView);

        DownloadTask defaultCategory = new DownloadTask(0, "");
        EmojiTypeView defaultView = new EmojiTypeView(context, R.drawable.face_b_ciya, defaultCategory);
        list.add(defaultView);

        return list;
    }

    public List<EmojiTypeView> getFaceList(Context context) {
        List<EmojiTypeView> allFaces = new ArrayList<>();
        allFaces.addAll(buildDefaultFaces(context));
        allFaces.addAll(loadDbFaces(context));
        return allFaces;
    }

    public void refresh() {
        // Clear and addAll run under the list's monitor, so two refresh calls cannot interleave
        // their writes.
        synchronized (faces) {
            faces.clear();
            faces.addAll(queryFaces());
        }
    }

    private List<DownloadTask> queryFaces() {
        EmojiPackageTable table = DatabaseManager.getDataTable(MainDatabase.class, EmojiPackageTable.class);
        return table.getPackages();
    }
}
