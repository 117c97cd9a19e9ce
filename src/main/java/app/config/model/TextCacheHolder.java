/*
 * Same id-to-text store, but getTexts hands out the live SparseArray; putText locks on that array,
 * so readers that also lock on it do not interleave with writes.
 */
package app.config.model;

import android.text.TextUtils;
import android.util.SparseArray;

/**
 * Map<id,string>
 */
public class TextCacheHolder {
    private final SparseArray<String> texts = new SparseArray<>();
    private int id;
    private String name;

    public TextCacheHolder(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Null or empty text is ignored, so an existing entry for the id stays as it was.
     */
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

    public SparseArray<String> getTexts() {
        return texts;
    }

}
