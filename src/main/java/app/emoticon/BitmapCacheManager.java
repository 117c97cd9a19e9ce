/*
 * Keeps two lazily created image cache workers and a map of TypedItem entries keyed by pair id,
 * backed by the chat background table. addBitmap writes through the memory worker to both its
 * memory store and its disk store, which adds the "_s" suffix. addDiskBitmap writes only to the
 * disk worker's store, which uses no suffix. putEmoticon updates the map at once and persists the
 * entry on the common thread. loadEmoticons replaces the whole map from the database, so entries
 * put before it runs are dropped.
 */
package app.emoticon;

import android.graphics.Bitmap;
import android.util.SparseArray;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.database.MainDatabase;

import app.db2.ChatBackgroundTable;

import app.message.data.TypedItem;

public class BitmapCacheManager {

    /**
     * Created on first use; it is the only worker with a memory store, and its disk store names
     * files with the "_s" suffix.
     */
    private static ImageCacheWorker memCacheWorker;
    private static ImageCacheWorker diskCacheWorker;

    private static SparseArray<TypedItem> emoticons=new SparseArray<>();

    public static void addBitmap(String bitmapName, Bitmap bitmap) {
        getMemWorker().getCache().getDiskCache().add(bitmapName, bitmap);
        getMemWorker().getCache().getMemCache().add(bitmapName, bitmap);
    }

    private static ImageCacheWorker getDiskWorker() {
        if (diskCacheWorker == null) {
            diskCacheWorker = new ImageCacheWorker(false);
        }
        return diskCacheWorker;
    }

    private static ImageCacheWorker getMemWorker() {
        if (memCacheWorker == null) {
            memCacheWorker = new ImageCacheWorker(true);
        }
        return memCacheWorker;
    }

    public static void putEmoticon(int pairId,TypedItem item){
        emoticons.put(pairId,item);
        Dispatcher.runOnCommonThread(()->saveEmoticon(pairId,item));
    }


    public static void addDiskBitmap(String bitmapName, Bitmap bitmap) {
        getDiskWorker().getCache().getDiskCache().add(bitmapName, bitmap);
    }

    public static void clearMemCache() {
        getMemWorker().getCache().getMemCache().clear();
    }

    public static TypedItem getEmoticon(int pairId){
        return emoticons.get(pairId);
    }

    /**
     * Runs on the common thread, so the database write can lag behind the map update in
     * putEmoticon.
     */
    private static void saveEmoticon(int pairId,TypedItem item){
        DatabaseManager.getDataTable(MainDatabase.class, ChatBackgroundTable.class).saveBackgroundFor(pairId,item);
    }

    public static void loadEmoticons(){
        emoticons=DatabaseManager.getDataTable(MainDatabase.class, ChatBackgroundTable.class).getAllBackgrounds();
    }

}
