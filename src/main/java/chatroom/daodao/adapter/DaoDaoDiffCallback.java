/*
 * Tells DiffUtil how two lists of ParcelableItem differ so a RecyclerView can apply minimal
 * updates. Items match by sequence id, and their contents always count as equal.
 */
package chatroom.daodao.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.message.data.ParcelableItem;

import java.util.List;

public class DaoDaoDiffCallback extends DiffUtil.Callback {

    private List<ParcelableItem> oldList;
    private List<ParcelableItem> newList;

    /**
     * Leaves both lists null, so both sizes report zero.
     */
    public DaoDaoDiffCallback() {
    }

    public DaoDaoDiffCallback(List<ParcelableItem> oldList, List<ParcelableItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ParcelableItem oldPositionMsg = oldList.get(oldItemPosition);
        ParcelableItem newPositionMsg = newList.get(newItemPosition);
        return oldPositionMsg.getSeqId() == newPositionMsg.getSeqId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Because this is always true, an item that keeps its sequence id is never rebound, even
        // if other fields change.
        return true;
    }

    @Override
    public int getNewListSize() {
        // A null list counts as empty, so DiffUtil makes no position calls into a list that is not
        // there.
        if (null != newList) {
            return newList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getOldListSize() {
        if (null != oldList) {
            return oldList.size();
        } else {
            return 0;
        }
    }
}
