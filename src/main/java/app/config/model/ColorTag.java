/*
 * Holds a keyed, labelled colour; equality and hashing use only the key, so tags sharing a key but
 * differing in label or colour count as equal.
 */
package app.config.model;

import android.graphics.Color;

public class ColorTag {
    private String key;
    private String label;
    private int color;

    public ColorTag(String key, String label, String color) {
        this.key = key;
        this.label = label;
        // The string is parsed once here into a packed int, and an unrecognised colour string
        // makes the constructor throw.
        this.color = Color.parseColor(color);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ColorTag) {
            ColorTag dest = (ColorTag) obj;
            return this.key.equals(dest.getKey());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    public String getKey() {
        return key;
    }
}
