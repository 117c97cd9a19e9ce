/*
 * A mutable gallery bucket. addItem appends to a list that getFiles and getItems both return
 * directly, so changes made by callers show up in the folder. itemCount and selectedCount are only
 * set from outside and are never derived from the list. For example, a folder reported with 120
 * items that has loaded 40 returns 120 from getItemCount and 40 from getFileCount.
 */
package media;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery bucket: its files, the count the media store reported and how many are selected.
 */
public class MediaFolder {

    /**
     * Not final, because setId can replace the id after construction.
     */
    private String id;
    private final String name;
    private final List<MediaFile> files = new ArrayList<>();
    private int itemCount;
    private int selectedCount;

    public MediaFolder(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public MediaFolder(String id, String name, int itemCount) {
        this(id, name);
        this.itemCount = itemCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void addItem(MediaFile file) {
        files.add(file);
    }

    public List<MediaFile> getFiles() {
        return files;
    }

    public List<MediaFile> getItems() {
        return files;
    }

    public int getFileCount() {
        return files.size();
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}
