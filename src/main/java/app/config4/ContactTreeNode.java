/*
 * Wraps a nullable ContactItem with a tag and debug text so that diffing compares nodes by their
 * items: when both sides are ContactTreeNodes holding items, the identity and content checks go to
 * the item; otherwise they fall back to the inherited TaggedValue comparison.
 */
package app.config4;

import androidx.annotation.Nullable;

import app.data.DiffItem;

import result.TaggedValue;

public class ContactTreeNode extends TaggedValue<ContactItem> {

    @Override
    public boolean isSameItem(DiffItem sortedItem) {
        if (sortedItem instanceof ContactTreeNode
                && ((ContactTreeNode)sortedItem).getValue() != null
                && getValue() != null) {
            return getValue().isSameItem(((ContactTreeNode)sortedItem).getValue());
        }
        // Reached when either item is null or the other node is of a different type.
        return super.isSameItem(sortedItem);
    }

    @Override
    public boolean hasSameContent(DiffItem sortedItem) {
        if (sortedItem instanceof ContactTreeNode
                && ((ContactTreeNode)sortedItem).getValue() != null
                && getValue() != null) {
            return getValue().hasSameContent(sortedItem);
        }
        return super.hasSameContent(sortedItem);
    }

    public ContactTreeNode(@Nullable ContactItem value, int tag, String debugInfo) {
        super(value, tag, debugInfo);

    }

}
