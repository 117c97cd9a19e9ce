/*
 * Queries the external MediaStore files table through LoaderManager loaders and turns the rows
 * into MediaFolder and MediaFile objects. Each public load method destroys and re-creates a
 * loader, builds the selection for that loader id in onCreateLoader, and in onLoadFinished hands
 * the cursor to a new thread. That thread walks the rows, skips files missing on disk, and reports
 * through ResultCallback from the same background task. Item loads also push every file into the
 * folders list and allFolder supplied to the constructor. loadAllMediaFolders instead fills that
 * list with one entry per bucket plus a leading total entry.
 */
package common.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.debug.TimeLineLogger;
import cn.velmeria.pengpeng.R;
import app.log.Log2;
import media.AudioDurationHelper;
import media.MediaFile;
import media.MediaFolder;
import model.MediaLoadResult;
import app.context.AppContext;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GalleryMediaLoader {

    /**
     * The external volume's Files table holds image, video and audio rows together, so one URI
     * serves every query here and the MEDIA_TYPE column tells them apart.
     */
    private static final Uri filesUri = MediaStore.Files.getContentUri("external");

    /**
     * Projection for the grouped folder query below API 29. The COUNT aggregate, exposed as
     * item_count, gives each bucket's size once buildFolderSelection appends GROUP BY. The
     * remaining columns describe one sample row of that bucket.
     */
    private static final String[] folderProjection = {
            "COUNT(" + MediaStore.Files.FileColumns.BUCKET_ID + ") AS item_count", MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DURATION};
    /**
     * Same columns without the aggregate, for API 29 and up, where processFolders counts the rows
     * of each bucket itself.
     */
    private static final String[] mediaProjectionQ = {
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DURATION};
    /**
     * Projection for item queries; every reader looks columns up by name with getColumnIndex, so
     * their order here does not matter.
     */
    private static final String[] mediaProjection = {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DURATION};

    /**
     * Arguments for the two MEDIA_TYPE placeholders in the combined selections, MediaStore's image
     * and video type values in that order. The first binds the branch carrying the GIF filter, the
     * second the branch carrying the duration range.
     */
    private static final String[] mediaTypeArgs = {String.valueOf(1), String.valueOf(3)};

    private Context context;
    private LoaderManager loaderManager;
    private int loaderId;
    private boolean includeGif;
    /**
     * Shared with the caller: addItem and processFolders add to this list in place rather than
     * replacing it, so entries accumulate across loads.
     */
    private List<MediaFolder> folders;
    /**
     * Receives every file that addItem sees, from every item load.
     */
    private MediaFolder allFolder;
    /**
     * Collects only the current load's files; it is replaced by an empty folder at the start of
     * each synchronized load task and returned as that load's result.
     */
    private MediaFolder currentFolder;
    /**
     * Rebuilt on each loadAllVideo delivery and holds only video-type files.
     */
    private MediaFolder videoFolder;
    /**
     * Zero means no upper bound; buildDurationSelection then uses Long.MAX_VALUE.
     */
    private long maxDuration = 0;
    /**
     * Zero makes the lower bound exclusive at 0, so only positive durations pass.
     */
    private long minDuration = 0;


    /**
     * Leaves both duration bounds at 0, so video rows are limited only to positive durations.
     */
    public GalleryMediaLoader(Context context, LoaderManager loaderManager, int loaderId, boolean includeGif, List<MediaFolder> folders, MediaFolder allFolder) {
        this.context = context;
        this.loaderManager = loaderManager;
        this.loaderId = loaderId;
        this.includeGif = includeGif;
        this.folders = folders;
        this.allFolder = allFolder;
    }

    /**
     * The bounds are in the millisecond units of MediaStore's DURATION column and feed every
     * buildDurationSelection call made by this loader.
     */
    public GalleryMediaLoader(Context context, LoaderManager loaderManager, int loaderId, boolean includeGif, long maxDuration, long minDuration, List<MediaFolder> folders, MediaFolder allFolder) {
        this.context = context;
        this.loaderManager = loaderManager;
        this.loaderId = loaderId;
        this.includeGif = includeGif;
        this.maxDuration = maxDuration;
        this.minDuration = minDuration;
        this.allFolder = allFolder;
        this.folders = folders;
    }

    /**
     * Linear search by bucket id. On a miss the new folder is appended and then read back from the
     * end, so callers get the instance that lives in the list. If the list already holds
     * duplicates, the first match wins.
     */
    private static MediaFolder findOrCreateFolder(String folderId, String folderName, List<MediaFolder> folders) {
        for (MediaFolder folder : folders) {
            if (folder.getId().equals(folderId)) {
                return folder;
            }
        }
        MediaFolder folder = new MediaFolder(folderId, folderName);
        folders.add(folder);
        return folders.get(folders.size() - 1);
    }

    /**
     * Creates the synthetic all-video folder; loadMediaInFolder recognises it by this id and the
     * same localized name, so both must stay in step.
     */
    private static MediaFolder createAllVideoFolder(){
        return new MediaFolder("torvedor_video_1000001",AppContext.getAppContext().getString(R.string.all_video));
    }

    /**
     * SQL AND binds tighter than OR, so the GIF exclusion applies only to the first media type and
     * the duration range only to the second, while the size check covers both. With includeGif
     * false: (media_type=? AND mime_type!='image/gif' OR media_type=? AND range) AND _size>0.
     */
    private static String buildImageSelection(String duration, boolean includeGif) {
        return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + (includeGif ? "" : " AND " + MediaStore.Images.Media.MIME_TYPE + "!='image/gif'") + " OR " +
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + duration + ") AND " + MediaStore.MediaColumns.SIZE + ">0";
    }

    /**
     * Single-type selection: the caller binds its one placeholder with toArgs, and the duration
     * range applies to every row.
     */
    private static String prefixMediaSelection(String duration) {
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0 AND " + duration;
    }

    /**
     * Same as buildImageSelection plus an equality on BUCKET_ID, with the id written into the SQL
     * text instead of bound as an argument.
     */
    private static String buildFolderItemSelection(String duration, boolean includeGif, String bucketId) {
        return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + (includeGif ? "" : " AND " + MediaStore.Images.Media.MIME_TYPE + "!='image/gif'") + " OR " +
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + duration + ") AND " + MediaStore.MediaColumns.SIZE + ">0" + " AND " +
                MediaStore.MediaColumns.BUCKET_ID + "=" + bucketId;
    }

    // Below API 29 the selection closes its own parenthesis so that a GROUP BY clause can be appended.
    private static String buildFolderSelection(boolean includeGif) {
        // The content resolver wraps the selection in its own parentheses. Below Q the text
        // therefore ends with an open parenthesis after GROUP BY, and the wrapper's closing one
        // completes it, giving roughly WHERE ((...) AND _size>0) GROUP BY (bucket_id). From Q the
        // plain selection returns one row per file. No duration range is applied in either form.
        return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + (includeGif ? "" : " AND " +
                MediaStore.Images.Media.MIME_TYPE + "!='image/gif'") + " OR " +
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=? " + ")" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? " AND " + MediaStore.MediaColumns.SIZE + ">0" :
                " AND " + MediaStore.MediaColumns.SIZE + ">0) GROUP BY (" + MediaStore.Images.Media.BUCKET_ID);
    }

    private static String[] toArgs(int mediaType) {
        return new String[]{String.valueOf(mediaType)};
    }

    /**
     * The same MediaFile instance goes into three folders: the bucket folder from the shared list,
     * allFolder and currentFolder. currentFolder must already be set, which the synchronized load
     * tasks do before reading rows. The media type is derived from the MIME type and file name by
     * AudioDurationHelper.
     */
    private void addItem(String folderId, String folderName, String itemId, String fileName, String filePath, String mimeType, int dateAdded, long duration,
                         List<MediaFolder> folders, MediaFolder allFolder) {
        MediaFolder folder = findOrCreateFolder(folderId, folderName, folders);

        MediaFile file = new MediaFile(itemId, fileName, filePath, dateAdded, duration, AudioDurationHelper.getMediaType(mimeType, fileName));
        folder.addItem(file);
        allFolder.addItem(file);
        currentFolder.addItem(file);
    }

    /**
     * The upper bound is maxDuration, or Long.MAX_VALUE when that is 0, narrowed by a nonzero
     * selectionMax. The lower bound is the larger of selectionMin and minDuration, strict when it
     * is 0 and inclusive otherwise. With maxDuration 60000 and minDuration 1000, (0, 0) gives
     * "1000 <= duration and duration <= 60000". With both fields 0, (0, 500) gives "500 <=
     * duration and duration <= 9223372036854775807".
     */
    private String buildDurationSelection(long selectionMax, long selectionMin) {
        long actualMax = maxDuration == 0 ? Long.MAX_VALUE : maxDuration;
        if (selectionMax != 0) {
            actualMax = Math.min(actualMax, selectionMax);
        }
        // Locale.ENGLISH keeps the numbers in ASCII digits whatever the device locale, so the SQL
        // text stays parseable.
        return String.format(Locale.ENGLISH, "%d <%s %s and %s <= %d",
                Math.max(selectionMin, minDuration), Math.max(selectionMin, minDuration) == 0 ? "" : "=",
                MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.DURATION, actualMax);
    }

    /**
     * Loads one page of items for loaderId and reports currentFolder with only this page's files;
     * the shared folders list and allFolder grow as a side effect.
     */
    public void loadAllMedia(int pageIndex, final ResultCallback callback) {

        Log2.error("PhotoPicker", "loadAllMedia BEGIN: pageIndex = " + pageIndex + ", type = " + loaderId);
        // initLoader reuses an existing loader with the same id without calling onCreateLoader, so
        // destroying it first forces the query to be rebuilt with the new pageIndex.
        loaderManager.destroyLoader(loaderId);
        loaderManager.initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            Cursor loadedCursor;

            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                Log2.error("PhotoPicker", "loadAllMedia onCreateLoader: " + id + ", Bundle: " + args);
                AsyncTaskLoader<Cursor> cursorLoader = null;
                // The loader id picks the query. Id 0 covers both types with the GIF filter and
                // the configured duration range, and id 1 covers images only. Id 3 takes videos
                // within the configured range, and id 4 takes media type 2 (MediaStore's audio
                // type) with durations of at least 500. Other ids leave the loader null, which is
                // only logged.
                switch (id) {
                    case 0:
                        String imageSelection = buildImageSelection(buildDurationSelection(0, 0), includeGif);
                        // Paged at 100 rows per page starting at offset pageIndex * 100, newest
                        // _ID first; for example, page 2 starts at row 200.
                        cursorLoader = new LimitCursorLoader(context, filesUri, mediaProjection, imageSelection, mediaTypeArgs, MediaStore.Files.FileColumns._ID + " DESC",
                                String.valueOf(100), String.valueOf((pageIndex * 100)));
                        break;
                    case 1:
                        // Raw column names are used here; with includeGif false this adds the same
                        // MIME exclusion as buildImageSelection.
                        String photoSelection = includeGif ? "media_type=? AND _size>0" : "media_type=? AND _size>0 AND mime_type!='image/gif'";
                        String[] args1 = toArgs(1);
                        cursorLoader = new LimitCursorLoader(context, filesUri, mediaProjection, photoSelection, args1, MediaStore.Files.FileColumns._ID + " DESC",
                                String.valueOf(100), String.valueOf((pageIndex * 100)));
                        break;
                    case 3:
                        String videoSelection = prefixMediaSelection(buildDurationSelection(maxDuration, minDuration));
                        String[] arg = toArgs(3);
                        // Ids 3 and 4 use an unpaged CursorLoader, so pageIndex has no effect and
                        // the whole result comes back at once.
                        cursorLoader = new CursorLoader(context, filesUri, mediaProjection, videoSelection, arg, MediaStore.Files.FileColumns._ID + " DESC");
                        break;
                    case 4:
                        String allSelection = prefixMediaSelection(buildDurationSelection(0, 500));
                        String[] args2 = toArgs(2);
                        cursorLoader = new CursorLoader(context, filesUri, mediaProjection, allSelection, args2, MediaStore.Files.FileColumns._ID + " DESC");
                        break;
                }

                if (cursorLoader == null) {
                    Log2.error("PhotoPicker", "loadAllMedia onCreateLoader: cursorLoader == null");
                }

                return cursorLoader;
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, final Cursor cursor) {
                Log2.error("PhotoPicker", "loadAllMedia onLoadFinished: " + loader + ", Cursor: " + cursor);

                // A fresh folder for each load, set inside the background task under a lock that
                // the loads share, so addItem collects only this load's files.
                // Rows are read away from the thread that delivered onLoadFinished, and the
                // callback is called from the same background task. Receivers must switch threads
                // themselves before touching views.
                Dispatcher.runOnNewThread(() -> {
                    synchronized (GalleryMediaLoader.this) {
                    currentFolder = new MediaFolder("", "");
                    try {
                        loadedCursor = cursor;
                        // Raw row count before any filtering; the last result argument compares it
                        // against the page size of 100.
                        int loadedCount = cursor.getCount();
                        // An empty cursor skips the row walk and still reports an empty
                        // currentFolder as a success.
                        if (cursor.moveToFirst()) {
                            Log2.error("PhotoPicker", "loadAllMedia onLoadFinished: cursor.getCount(): " + cursor.getCount());
                            int folderIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                            int folderIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                            int itemIdIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                            int fileNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                            int filePathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            int addDateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                            int durationIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
                            int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

                            int count = 0;
                            // A row is kept only if its file exists on disk and it has a bucket
                            // id, and skipped rows are not counted. The walk stops after 300 kept
                            // rows even if more remain.
                            do {
                                String folderId = cursor.getString(folderIdIndex);
                                String folderName = cursor.getString(folderIndex);
                                String itemId = cursor.getString(itemIdIndex);
                                String filePath = cursor.getString(filePathIndex);
                                String fileName = cursor.getString(fileNameIndex);
                                String mimeType = cursor.getString(mimeTypeIndex);
                                long duration = cursor.getLong(durationIndex);
                                int dateAdded = cursor.getInt(addDateIndex);

                                File f = new File(filePath);
                                if (f.exists() && folderId != null) {
                                    addItem(folderId, folderName, itemId, fileName, filePath, mimeType, dateAdded, duration, folders, allFolder);
                                    count++;
                                }
                            } while (cursor.moveToNext() && count < 300);
                            Log2.error("PhotoPicker", "loadAllMedia end while count = " + count);
                        }
                        cursor.close();
                        Log2.error("PhotoPicker", "loadAllMedia loadComplete pageCount = " + loadedCount);
                        // The third argument is true when fewer than 100 rows came back, so 37
                        // rows gives true and a full 100 gives false. It depends on the rows
                        // returned, not the rows kept.
                        callback.onResult(new MediaLoadResult(currentFolder, true, loadedCount < 100));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log2.error("PhotoPicker", "loadAllMedia onLoadFinished: " + e.toString());
                        callback.onResult(new MediaLoadResult(null, false, true));
                    }
                    }
                });

            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
                Log2.error("PhotoPicker", "loadAllMedia onLoaderReset: " + loader);
            }
        });
    }

    /**
     * Builds the folder list: one MediaFolder per bucket, each with an item count and one sample
     * file, preceded by an ALL entry holding the total. The result object carries no folder, so
     * the caller reads the folders list it passed in.
     */
    public void loadAllMediaFolders(final ResultCallback callback) {
        TimeLineLogger.begin("PhotoPicker");
        loaderManager.destroyLoader(loaderId);
        loaderManager.initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                String selection = buildFolderSelection(includeGif);
                // Defaults to both the image and the video type values; ids 1 and 3 replace that
                // with a single value.
                String[] selectionArgs = mediaTypeArgs;
                switch (id) {
                    case 1:
                        selectionArgs = toArgs(1);
                        break;
                    case 3:
                        selectionArgs = toArgs(3);
                        break;
                }
                String sortOrder = MediaStore.Files.FileColumns._ID + " DESC";
                // The projection follows the API level in the same way as buildFolderSelection:
                // grouped with item_count below Q, one row per file from Q.
                return new CursorLoader(context, filesUri, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? mediaProjectionQ : folderProjection, selection, selectionArgs, sortOrder);
            }

            // Runs on the background thread started by onLoadFinished. It appends to the shared
            // folders list and, when the cursor has rows, inserts the ALL entry at index 0. With
            // an empty cursor no ALL entry is added, but the callback still fires.
            private void processFolders(final Cursor cursor, final ResultCallback callback) {
                if (cursor.moveToFirst()) {
                    Log2.error("PhotoPicker", "loadAllMediaFolders onLoadFinished: cursor.getCount(): " + cursor.getCount());
                    int folderIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                    int folderIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int itemCountIndex = cursor.getColumnIndex("item_count");
                    int itemIdIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    int fileNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                    int filePathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int addDateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                    int durationIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
                    int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                    Map<String, MediaFolder> map = new HashMap<>();
                    int totalCount = 0;
                    do {
                        String folderId = cursor.getString(folderIdIndex);
                        String folderName = cursor.getString(folderIndex);
                        MediaFolder folder;
                        boolean newlyCreated = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // GROUP BY is not available here, so folders are counted row by row.
                            folder = map.get(folderId);
                            // The map keeps one folder per bucket id for this load. Only the first
                            // row seen for a bucket, which is its newest _ID given the sort order,
                            // creates the folder and supplies its sample file. Every row raises
                            // the count, so a bucket with 5 rows yields one folder counted 5
                            // holding one file.
                            if (folder == null) {
                                newlyCreated = true;
                                folder = new MediaFolder(folderId, folderName);
                                map.put(folderId, folder);
                            }
                            folder.setItemCount(folder.getItemCount() + 1);
                        } else {
                            // Below Q each row already stands for a whole bucket, so a new folder
                            // is made from its item_count and the total is summed as rows are
                            // read.
                            int count = cursor.getInt(itemCountIndex);
                            folder = new MediaFolder(folderId, folderName, count);
                            totalCount += count;
                            newlyCreated = true;
                        }
                        String itemId = cursor.getString(itemIdIndex);
                        String filePath = cursor.getString(filePathIndex);
                        String fileName = cursor.getString(fileNameIndex);
                        String mimeType = cursor.getString(mimeTypeIndex);
                        long duration = cursor.getLong(durationIndex);
                        int dateAdded = cursor.getInt(addDateIndex);
                        File f = new File(filePath);
                        // A folder joins the shared list only when the row that created it points
                        // to an existing file with a bucket id; on Q, later rows for that bucket
                        // only raise the count of the folder in the map.
                        if (newlyCreated && f.exists() && folderId != null) {
                            MediaFile file = new MediaFile(itemId, fileName, filePath, dateAdded, duration, AudioDurationHelper.getMediaType(mimeType, fileName));
                            folder.addItem(file);
                            folders.add(folder);
                        }
                        Log2.error("PhotoPicker", "loadAllMediaFolders onLoadFinished: folderId: " + folderId + ", folder: " + folderName + ", itemCount: " + folder.getItemCount());
                    } while (cursor.moveToNext());
                    // On Q the total is summed afterwards over the whole folders list, so folders
                    // that were already in the list before this load add to it too.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        for (MediaFolder folder : folders) {
                            totalCount += folder.getItemCount();
                        }
                    }
                    // A local folder, distinct from the allFolder field; it carries only the
                    // summed count and no files.
                    MediaFolder allFolder = new MediaFolder("ALL", AppContext.getAppContext().getString(R.string.vst_string_camera_film));
                    allFolder.setItemCount(totalCount);
                    folders.add(0, allFolder);
                }
                cursor.close();

                // Reported as a success even when the cursor was empty.
                callback.onResult(new MediaLoadResult(null, true, true));
                TimeLineLogger.end("PhotoPicker");
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
                TimeLineLogger.cut("PhotoPicker", "onLoadFinished begin");
                // The cursor is read away from the loader's delivery thread; unlike the item
                // loads, no lock is taken around it.
                Dispatcher.runOnNewThread(() -> processFolders(cursor, callback));
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {

            }
        });
    }

    /**
     * Loads every video row in the configured duration range into a fresh all-video folder. It
     * always uses loader id 3, whatever loaderId is, and uses pageIndex only for logging.
     */
    public void loadAllVideo(int pageIndex, final ResultCallback callback) {

        Log2.error("PhotoPicker", "loadAllVideo BEGIN: pageIndex = " + pageIndex + ", type = " + loaderId);
        // The fixed id 3 makes onCreateLoader take the only case it handles.
        loaderManager.destroyLoader(3);
        loaderManager.initLoader(3, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            Cursor loadedCursor;

            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                Log2.error("PhotoPicker", "loadAllVideo onCreateLoader: " + id + ", Bundle: " + args);
                CursorLoader cursorLoader = null;
                switch (id) {
                    case 3:
                        String videoSelection = prefixMediaSelection(buildDurationSelection(maxDuration, minDuration));
                        String[] arg = toArgs(3);
                        cursorLoader = new CursorLoader(context, filesUri, mediaProjection, videoSelection, arg, MediaStore.Files.FileColumns._ID + " DESC");
                        break;
                }

                if (cursorLoader == null) {
                    Log2.error("PhotoPicker", "loadAllVideo onCreateLoader: cursorLoader == null");
                }

                return cursorLoader;
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, final Cursor cursor) {
                Log2.error("PhotoPicker", "loadAllVideo onLoadFinished: " + loader + ", Cursor: " + cursor);

                // Created on the delivering thread before the task starts and replaced on every
                // delivery, so the result holds only this load's videos.
                videoFolder = createAllVideoFolder();
                Dispatcher.runOnNewThread(() -> {
                    try {
                        loadedCursor = cursor;
                        int loadedCount = cursor.getCount();
                        if (cursor.moveToFirst()) {
                            Log2.error("PhotoPicker", "loadAllVideo onLoadFinished: cursor.getCount(): " + cursor.getCount());
                            int folderIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                            int folderIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                            int itemIdIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                            int fileNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                            int filePathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            int addDateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                            int durationIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
                            int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

                            int count = 0;
                            do {
                                String folderId = cursor.getString(folderIdIndex);
                                String folderName = cursor.getString(folderIndex);
                                String itemId = cursor.getString(itemIdIndex);
                                String filePath = cursor.getString(filePathIndex);
                                String fileName = cursor.getString(fileNameIndex);
                                String mimeType = cursor.getString(mimeTypeIndex);
                                long duration = cursor.getLong(durationIndex);
                                int dateAdded = cursor.getInt(addDateIndex);

                                File f = new File(filePath);
                                if (f.exists() && folderId != null) {
                                    // Only rows whose derived type is 3 are added, but every
                                    // existing row counts toward the 300-row stop. The folder can
                                    // therefore hold fewer than 300 files even when more videos
                                    // exist.
                                    if (AudioDurationHelper.getMediaType(mimeType, fileName) == 3) {
                                        MediaFile file = new MediaFile(itemId, fileName, filePath, dateAdded, duration, AudioDurationHelper.getMediaType(mimeType, fileName));
                                        videoFolder.addItem(file);
                                    }
                                    count++;
                                }
                            } while (cursor.moveToNext() && count < 300);
                            Log2.error("PhotoPicker", "loadAllVideo end while count = " + count);
                        }
                        cursor.close();
                        Log2.error("PhotoPicker", "loadAllVideo loadComplete pageCount = " + loadedCount);
                        // The item count comes from the files actually added rather than from the
                        // row count.
                        videoFolder.setItemCount(videoFolder.getItems().size());
                        // The query is unpaged, so the raw count covers every matching row, and
                        // the flag is false whenever 100 or more rows match.
                        callback.onResult(new MediaLoadResult(videoFolder, true, loadedCount < 100));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log2.error("PhotoPicker", "loadAllVideo onLoadFinished: " + e.toString());
                        callback.onResult(new MediaLoadResult(null, false, true));
                    }
                });

            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
                Log2.error("PhotoPicker", "loadAllMedia onLoaderReset: " + loader);
            }
        });
    }

    /**
     * Runs the same queries as loadAllMedia restricted to one bucket, filling currentFolder plus
     * the shared folders list and allFolder.
     */
    public void loadMediaInFolder(final MediaFolder folder, int pageIndex, final ResultCallback callback) {
        // The all-video folder is filled completely by loadAllVideo, so it is returned as is.
        if (folder.getId().equals("torvedor_video_1000001") && folder.getName().equals(AppContext.getAppContext().getString(R.string.all_video))) {
            callback.onResult(new MediaLoadResult(folder, true, true));
            return;
        }
        loaderManager.destroyLoader(loaderId);
        loaderManager.initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            Cursor loadedCursor;

            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                Log2.error("PhotoPicker", "loadAllMedia onCreateLoader: " + id + ", Bundle: " + args);
                AsyncTaskLoader<Cursor> cursorLoader = null;
                switch (id) {
                    case 0:
                        // folder.getId() is appended as a bucket_id literal in every case except
                        // id 4, which binds it as the second argument.
                        String imageSelection = buildFolderItemSelection(buildDurationSelection(0, 0), includeGif, folder.getId());
                        cursorLoader = new LimitCursorLoader(context, filesUri, mediaProjection, imageSelection, mediaTypeArgs, MediaStore.Files.FileColumns._ID + " DESC",
                                String.valueOf(100), String.valueOf((pageIndex * 100)));
                        break;
                    case 1:
                        String[] args1 = toArgs(1);
                        String photoSelection = (includeGif ? "media_type=? AND _size>0" : "media_type=? AND _size>0 AND mime_type!='image/gif'") + " AND bucket_id=" + folder.getId();
                        cursorLoader = new LimitCursorLoader(context, filesUri, mediaProjection, photoSelection, args1, MediaStore.Files.FileColumns._ID + " DESC",
                                String.valueOf(100), String.valueOf((pageIndex * 100)));
                        break;
                    case 3:
                        String videoSelection = prefixMediaSelection(buildDurationSelection(maxDuration, minDuration)) + " AND bucket_id=" + folder.getId();
                        String[] arg = toArgs(3);
                        cursorLoader = new CursorLoader(context, filesUri, mediaProjection, videoSelection, arg, MediaStore.Files.FileColumns._ID + " DESC");
                        break;
                    case 4:
                        // Both placeholders are bound here: the media type, then the bucket id.
                        String allSelection = prefixMediaSelection(buildDurationSelection(0, 500)) + " AND bucket_id=?";
                        String[] args2 = {String.valueOf(2), folder.getId()};
                        cursorLoader = new CursorLoader(context, filesUri, mediaProjection, allSelection, args2, MediaStore.Files.FileColumns._ID + " DESC");
                        break;
                }

                if (cursorLoader == null) {
                    Log2.error("PhotoPicker", "loadAllMedia onCreateLoader: cursorLoader == null");
                }

                return cursorLoader;
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, final Cursor cursor) {
                Log2.error("PhotoPicker", "loadAllMedia onLoadFinished: " + loader + ", Cursor: " + cursor);

                Dispatcher.runOnNewThread(() -> {
                    // Both this task and loadAllMedia's lock the same loader instance, so a page
                    // load and a folder load never interleave their writes to currentFolder.
                    synchronized (GalleryMediaLoader.this) {
                    currentFolder = new MediaFolder("", "");
                    try {
                        loadedCursor = cursor;
                        int loadedCount = cursor.getCount();
                        if (cursor.moveToFirst()) {
                            Log2.error("PhotoPicker", "loadAllMedia onLoadFinished: cursor.getCount(): " + cursor.getCount());
                            int folderIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                            int folderIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                            int itemIdIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                            int fileNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                            int filePathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            int addDateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                            int durationIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
                            int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

                            int count = 0;
                            do {
                                String folderId = cursor.getString(folderIdIndex);
                                String folderName = cursor.getString(folderIndex);
                                String itemId = cursor.getString(itemIdIndex);
                                String filePath = cursor.getString(filePathIndex);
                                String fileName = cursor.getString(fileNameIndex);
                                String mimeType = cursor.getString(mimeTypeIndex);
                                long duration = cursor.getLong(durationIndex);
                                int dateAdded = cursor.getInt(addDateIndex);

                                File f = new File(filePath);
                                if (f.exists() && folderId != null) {
                                    // Same keep rules and 300-row stop as loadAllMedia. The passed
                                    // folder receives files only if it is the entry in the shared
                                    // list with this bucket id, which findOrCreateFolder returns.
                                    addItem(folderId, folderName, itemId, fileName, filePath, mimeType, dateAdded, duration, folders, allFolder);
                                    count++;
                                }
                            } while (cursor.moveToNext() && count < 300);
                            Log2.error("PhotoPicker", "loadAllMedia end while count = " + count);
                        }
                        cursor.close();
                        Log2.error("PhotoPicker", "loadAllMedia loadComplete ui_thread? = " + Dispatcher.isOnUiThread());
                        callback.onResult(new MediaLoadResult(currentFolder, true, loadedCount < 100));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log2.error("PhotoPicker", "loadAllMedia onLoadFinished: " + e.toString());
                        callback.onResult(new MediaLoadResult(null, false, true));
                    }
                    }
                });

            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
                Log2.error("PhotoPicker", "loadAllMedia onLoaderReset: " + loader);
            }
        });
    }

    /**
     * Destroys only the loader for loaderId, so the id-3 loader used by loadAllVideo stays unless
     * loaderId is 3. A background task that has already started keeps running.
     */
    public void cancelLoading() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(loaderId);
        }
    }

    /**
     * Invoked from the background task that read the cursor, except for the all-video shortcut in
     * loadMediaInFolder, which answers at once on the caller's thread.
     */
    public interface ResultCallback {
        void onResult(MediaLoadResult mediaLoadResult);
    }
}
