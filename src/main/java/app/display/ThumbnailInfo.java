/*
 * Mutable holder for one thumbnail: its source URL, title, description, decoded Bitmap, list
 * index, rotation, size and selection flag, read through getters.
 */
package app.display;

import android.graphics.Bitmap;

public final class ThumbnailInfo {
    private String url;
    private String title;
    private String description;
    private Bitmap bitmap;

    /**
     * Index, width and height stay 0 until their setters run. Width and height are stored exactly
     * as given, with no check against the bitmap's real size.
     */
    private int index;
    private int rotation;
    private int width;
    private int height;
    private boolean selected;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIndex() {
        return index;
    }

    public int getRotation() {
        return rotation;
    }

    public int getHeight() {
        return height;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
