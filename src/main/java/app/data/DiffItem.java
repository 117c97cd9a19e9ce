/*
 * Items compare identity and content with another item for diffing.
 */
package app.data;

public interface DiffItem {
    boolean hasSameContent(DiffItem diffItem);

    boolean isSameItem(DiffItem diffItem);
}
