/*
 * Message listener for ParcelableItem that adds required hooks for when recording of an item
 * starts and when it stops.
 */
package app.listener3;

import app.message.data.ParcelableItem;

import org.jetbrains.annotations.NotNull;

public abstract class ListenerBase extends NoOpMessageListener<ParcelableItem> {

    public abstract void onRecordStart(@NotNull ParcelableItem item);

    public abstract void onRecordStop(@NotNull ParcelableItem item);
}
