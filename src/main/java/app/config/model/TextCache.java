/*
 * Collects texts by integer id for one id and name pair. Null or empty texts are dropped, writes
 * lock the SparseArray itself, and the class gives no read access to the texts.
 */
package app.config.model;

import android.text.TextUtils;
import android.util.SparseArray;

/**
 * Map<id,string>
 */
public class TextCache {
    private int id;
    private String name;
    private final SparseArray<String> texts = new SparseArray<>();

    public TextCache(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public void putText(int id, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        synchronized (texts) {
            texts.put(id, text);
        }
    }

    public int getId() {
        return id;
    }


}
