/*
 * A serializable gallery entry whose identity is its original path. equals and hashCode read the
 * path field, not getPath, so an entry stays equal to itself and findable in sets after
 * setEditPath redirects getPath. Selection state is mutable and lives on the entry itself, next to
 * its fixed metadata.
 */
package media;

import java.io.Serializable;

/**
 * One picture, gif or video found by the gallery loader. mediaType: 1 picture, 2 gif, 3 video.
 */
public class MediaFile implements Serializable {

    private final String id;
    private final String name;
    private final String path;
    private final int dateAdded;
    private final long duration;
    private final int mediaType;
    // Set once the user edits the picture; from then on it stands for the file.
    private String editPath;
    private boolean selected;
    private int selectIndex;

    public MediaFile(String id, String name, String path, int dateAdded, long duration, int mediaType) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.dateAdded = dateAdded;
        this.duration = duration;
        this.mediaType = mediaType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        // Returns the edited file once setEditPath has been given a non-null value. Setting it
        // back to null returns the original path again.
        return editPath != null ? editPath : path;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    public int getDateAdded() {
        return dateAdded;
    }

    public long getDuration() {
        return duration;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * Returns the same value as getMediaType.
     */
    public int getType() {
        return mediaType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectionIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * Writes the same field as setSelectionIndex, so either setter changes the index that
     * getSelectIndex returns.
     */
    public void setSelectPosition(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaFile)) {
            return false;
        }
        // Compares raw paths. Two different entries whose path is null are never equal, even
        // though both hash to 0.
        return path != null && path.equals(((MediaFile) o).path);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
