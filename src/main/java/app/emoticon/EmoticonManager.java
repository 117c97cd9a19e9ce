/*
 * Downloads and unpacks emoticon zip archives, fetches the list of emoticon orders, and keeps a
 * set of used emoticon ids in the settings store. A download registers its listener by emoticon
 * id, unzips under a shared lock and, on success, records the id as used before telling the
 * listener on the UI thread. The used set is stored as a colon-separated id string that
 * getUsedEmoticons parses and the add and remove methods rewrite in full.
 */
package app.emoticon;

import app.config.ServerConfig;

import app.api.CompletionCallback;
import app.api.HttpBuilder;
import app.api.HttpResult;

import app.common.FilePaths;

import app.context.FileUtils;

import app.log.Log2;

import app.message.data.PairKey;

import app.settings.SettingsStore;

import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.LruCache;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.cache.MemLruCache;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.FileCallback;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class EmoticonManager {
    /**
     * Holds at most five GIFs, through soft references so their memory can still be reclaimed.
     */
    private static LruCache<String, SoftReference<GifDrawable>> gifCache = new LruCache<>(5);
    private static MemLruCache<String> bitmapCache=new MemLruCache<>();
    /**
     * Keyed by emoticon id and written from request callbacks, hence a concurrent map; a second
     * download of the same id replaces the earlier listener.
     */
    private static Map<Integer, DownloadListener2> downloadListeners = new ConcurrentHashMap<>();

    private static Object lock = new Object();

    /**
     * 1024 * 1024 * 2 = 2,097,152, the size passed to the bitmap cache in the static block below.
     */
    private static int cacheSize = 1024 * 1024 * 2;

    static {
        bitmapCache.init(cacheSize);
    }

    public static void clearCaches() {
        gifCache.evictAll();
        downloadListeners.clear();
        bitmapCache.clear();
    }

    /**
     * Always returns true; the outcome arrives only through the listener. onStart fires on the
     * calling thread, and onProgress fires from the request callback.
     */
    public static boolean downloadEmoticonZip(
            final Emoticon emoticon,
            final DownloadListener2 listener
    ) {
        downloadListeners.put(emoticon.getId(), listener);
        // The resource server base is followed directly by 7027, then "/" and the master id, then
        // "/" and the emoticon id.
        final String url = String.format("%s%s/%s/%s", ServerConfig.getResourceServerUrl(), 7027, String.valueOf(MasterManager.getMasterId()), String.valueOf(emoticon.getId()));
        // For emoticon id 12 this gives the cache root followed by "/12.zip".
        final String filePath = String.format("%s%s%d%s", FilePaths.getCacheRootPath(), "/", emoticon.getId(), ".zip");
        //获取表情压缩包
        Log2.debug(" downDynamicEmojiZip   url " + url);

        listener.onStart();
        Http.getAsync(url, new FileCallback(filePath) {
            @Override
            public void onResponse(File file, Headers headers) {
                boolean success;
                // The shared lock keeps two finished downloads from extracting into the emoji
                // directory at the same time.
                synchronized (getLock()) {
                    Log2.debug(" 开始解压 下载的文件    " + Thread.currentThread());
                    success = FileUtils.unzip(filePath, FilePaths.getEmojiDirPath() + "/");
                }
                if (success) {
                    Dispatcher.runOnUiThread(() -> finishDownload(emoticon, listener));
                } else {
                    Dispatcher.runOnUiThread(listener::onFailure2);
                }
                // The zip is deleted whether or not extraction succeeded.
                FileUtils.deleteFile(filePath);
                downloadListeners.remove(emoticon.getId());
            }

            @Override
            public void onFailure(Exception e) {
                // On request failure the registration is dropped and the listener told on the UI thread.
                downloadListeners.remove(emoticon.getId());
                Dispatcher.runOnUiThread(listener::onFailure2);
            }

            @Override
            public void onProgressChanged(long progress, long total) {
                // For example, 512 of 2048 bytes gives 0.25 * 100, reported as 25.
                listener.onProgress((int) ((float) progress / (float) total * 100));

            }
        });
        return true;
    }

    /**
     * The id is stored as used before onCompleted, so a listener that reads getUsedEmoticons
     * already sees it.
     */
    private static void finishDownload(Emoticon emoticon, DownloadListener2 listener) {
        addUsedEmoticon(emoticon.getId());
        listener.onCompleted();
    }

    /**
     * Returns "" at once; the callback later gets the same result object, which stays unsuccessful
     * if the request fails.
     */
    public static String requestOrders(CompletionCallback<List<Emoticon>> callback) {
        final HttpResult<List<Emoticon>> result = new HttpResult<>(false);
        final String url = ServerConfig.getApiServerUrl();
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1113);

        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    int code = json.getInt("code");
                    result.setExtraData(json.get("order_id"));
                    result.setSuccess(code == 0);
                    // The list counts as ended only when finish equals the integer 0.
                    result.setEnd(json.get("finish").equals(0));
                    if (json.has("list")) {
                        List<Emoticon> orders = new ArrayList<>();
                        JSONArray list = json.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            // Entries without emoticon_id come back null and are skipped.
                            Emoticon order = Emoticon.fromJson(list.getJSONObject(i));
                            if (order != null) {
                                orders.add(order);
                            }
                        }
                        result.setObject(orders);
                    }
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }

            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
        return "";
    }

    /**
     * Builds the resource server base, then 7028, then master id, level, pair id and pair name,
     * each separated by "/".
     */
    public static String buildPackUrl(PairKey pairKey, int level) {
        return String.format("%s%s/%s/%s/%s/%s", ServerConfig.getResourceServerUrl(), 7028, String.valueOf(MasterManager.getMasterId()), String.valueOf(level), String.valueOf(pairKey.getId()), pairKey.getName());
    }

    /**
     * Each stored id becomes both key and value. An empty setting falls back to the ids 1 and 2,
     * while "no" means the set was emptied on purpose. For example, "3:7" parses to {3→3, 7→7}.
     */
    public static SparseIntArray getUsedEmoticons() {

        SparseIntArray resultMap = new SparseIntArray();
        String value = SettingsStore.getEmojiUsedInfo();
        Log2.debug(" usedInfo  " + value);

        if (TextUtils.isEmpty(value)) {
            value = "1:2";
        }
        if (value.equals("no")) {
            return resultMap;
        }
        String[] split = value.split(":");
        for (int i = 0; i < split.length; i++) {
            int itemValue = Integer.parseInt(split[i]);
            // When the ids are not ascending, append behaves like put, so the array stays sorted
            // and duplicate ids collapse.
            resultMap.append(itemValue, itemValue);
        }
        return resultMap;
    }


    /**
     * The set is never empty after put, so valueAt(0) is always present. The string is written
     * back in ascending id order; with nothing stored, adding 5 saves "1:2:5".
     */
    public static void addUsedEmoticon(int id) {
        SparseIntArray oldInfo = getUsedEmoticons();
        oldInfo.put(id, id);
        StringBuilder builder = new StringBuilder();
        builder.append(oldInfo.valueAt(0));
        for (int i = 1; i < oldInfo.size(); i++) {
            builder.append(":");
            builder.append(oldInfo.valueAt(i));
        }
        SettingsStore.setEmojiUsedInfo(builder.toString());

    }

    public static void removeUsedEmoticon(int id) {
        SparseIntArray oldInfo = getUsedEmoticons();
        // get returns 0 for an absent key, so the method only proceeds when the id is stored under
        // itself.
        if (oldInfo.get(id) != id) {
            return;
        }
        oldInfo.removeAt(oldInfo.indexOfKey(id));
        StringBuilder builder = new StringBuilder();
        if (oldInfo.size() > 0) {
            builder.append(oldInfo.valueAt(0));
            for (int i = 1; i < oldInfo.size(); i++) {
                builder.append(":");
                builder.append(oldInfo.valueAt(i));
            }
        } else {
            // Writing "no" instead of "" keeps the next read from falling back to the default ids
            // 1 and 2.
            builder.append("no");
        }
        SettingsStore.setEmojiUsedInfo(builder.toString());
    }

    static Object getLock() {
        return lock;
    }

    /**
     * Returns the live map itself, so changes made through it affect the download bookkeeping.
     */
    public static Map<Integer, DownloadListener2> getDownloadListeners() {
        return downloadListeners;
    }

    /**
     * For each download, onStart comes first, then progress updates, then exactly one of
     * onCompleted or onFailure2 on the UI thread.
     */
    public  interface DownloadListener2 {
        void onFailure2();

        void onCompleted();

        void onProgress(int progress);

        void onStart();
    }
}
