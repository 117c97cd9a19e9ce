/*
 * List item built on Message2 that can be parcelled and compared by a diffing helper. Parcelling
 * writes the parent's data followed by kind, and the Parcel constructor reads them back in that
 * same order. isSameItem identifies an item by sequence id and media type. hasSameContent then
 * decides whether a matched item's content has changed.
 */
package app.message.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.DiffItem;

public class ParcelableItem extends Message2 {

    public final static Parcelable.Creator<ParcelableItem> CREATOR = new Parcelable.Creator<ParcelableItem>() {
        @Override
        public ParcelableItem createFromParcel(Parcel source) {
            return new ParcelableItem(source);
        }

        @Override
        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }
    };

    protected ParcelableItem(Parcel parcel) {
        super(parcel);
        // kind must be read after super(parcel) because writeToParcel writes it after the parent's
        // data. label, count, mode, flags and rank are not parcelled and come back as their
        // defaults.
        kind = parcel.readInt();
    }

    @Override
    public boolean isSameItem(DiffItem target) {
        if (!(target instanceof ParcelableItem)) {
            return false;
        }

        ParcelableItem target2 = (ParcelableItem) target;
        // Two items with seqId 5 and media type 2 count as the same item even if their content
        // differs.
        return getSeqId() == target2.getSeqId() && getMediaType() == target2.getMediaType();
    }

    @Override
    public boolean hasSameContent(DiffItem target) {
        if (!(target instanceof ParcelableItem)) {
            return false;
        }

        ParcelableItem target2 = (ParcelableItem) target;

        GiftSpreadData spreadData = findData(GiftSpreadData.class);
        GiftSpreadData targetData = target2.findData(GiftSpreadData.class);
        // When both items carry gift-spread data with the same spread id, that data decides the
        // result: the finished flag and the total gift count must both match.
        if (spreadData != null && targetData != null && spreadData.getGiftSpreadId() == targetData.getGiftSpreadId()) {
            return spreadData.isFinished() == targetData.isFinished() && spreadData.getTotalGifts() == targetData.getTotalGifts();
        }

        // Otherwise, including when either item lacks gift-spread data or the ids differ, only the
        // message state is compared.
        return getState() == target2.getState();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order must mirror the Parcel constructor: parent data first, then kind.
        dest.writeInt(kind);
    }

    private int kind;
    private String label;
    private int count;
    private int mode;
    private int flags;
    private int rank;

    public ParcelableItem() {
    }

    public int getRank() {
        return rank;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public int getFlags() {
        return flags;
    }

    public int getKind() {
        return kind;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
