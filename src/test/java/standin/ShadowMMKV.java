// Stand-in for MMKV's native library (libmmkv.so), which can't be loaded under Robolectric: MMKV's
// own Java code runs, and its native calls keep each store's values in memory, one map per store.
// Registered for every test and the start in robolectric.properties.
package standin;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Answers MMKV's native calls from in-memory maps, one per store. A store is opened by key and
 * addressed by the handle returned. Values encoded through a handle are read back through the same
 * handle.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    /**
     * Maps a store key to its handle. A handle is the store's 1-based position in stores, so 0 is
     * never issued.
     */
    private static final Map<String, Long> handles = new HashMap<>();
    /**
     * Grows by one map per new key and never shrinks, so handles stay valid for the whole run.
     */
    private static final List<Map<String, Object>> stores = new ArrayList<>();

    @Implementation
    protected static String initialize(Context context, String rootDir, MMKV.LibLoader loader,
            MMKVLogLevel logLevel, MMKVHandler handler) {
        // Only sets MMKV's static rootDir by reflection and returns the same path; the loader, log
        // level and handler are ignored.
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    /**
     * Reopening a key returns its earlier handle and values, e.g. "a" gets 1, "b" gets 2 and "a"
     * again gets 1.
     */
    private static synchronized long open(String id) {
        Long handle = handles.get(id);
        if (handle == null) {
            stores.add(new HashMap<>());
            handle = (long) stores.size();
            handles.put(id, handle);
        }
        return handle;
    }

    private static synchronized Map<String, Object> store(long handle) {
        // Converts the 1-based handle back to the list index.
        return stores.get((int) handle - 1);
    }

    @Implementation
    protected static long getMMKVWithID(String id, int mode, String cryptKey, String rootPath, long capacity) {
        // With a root path the key is root/id, so the same id under two roots gives two stores.
        // Mode, key and capacity are ignored.
        return open(rootPath == null ? id : rootPath + "/" + id);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return open("mmkv.default");
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected static void setLogLevel(int level) {
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        Object value = store(handle).get(key);
        // Only Long values count; a missing key or any other stored type yields the default.
        return value instanceof Long ? (Long) value : defaultValue;
    }

    @Implementation
    protected long count(long handle, boolean filterExpire) {
        // The number of keys in the store; filterExpire is ignored.
        return store(handle).size();
    }
}
