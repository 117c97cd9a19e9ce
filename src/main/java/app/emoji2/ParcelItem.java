/*
 * A Parcelable value carrying a label with a start position and a length. The Parcel constructor
 * and writeToParcel use the same field order, and CREATOR rebuilds items through that constructor.
 * Equality and hashing look only at the label.
 */
package app.emoji2;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelItem implements Parcelable {
    /**
     * Reads the string and the two ints in exactly the order writeToParcel writes them; changing
     * one order without the other would shift every field.
     */
    protected ParcelItem(Parcel in) {
        label = in.readString();
        start = in.readInt();
        length = in.readInt();
    }

    public ParcelItem(String label, int start, int length) {
        this.label = label;
        this.start = start;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    private String label;

    public String getLabel() {
        return label;
    }

    public int getStart() {
        return start;
    }

    private int start;
    private int length;

    public static final Creator<ParcelItem> CREATOR = new Creator<ParcelItem>() {
        @Override
        public ParcelItem createFromParcel(Parcel in) {
            return new ParcelItem(in);
        }

        @Override
        public ParcelItem[] newArray(int size) {
            return new ParcelItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ParcelItem) {
            ParcelItem parcelItem = (ParcelItem) obj;
            // Two items with the same label count as equal even if their start and length differ,
            // which matches hashCode using only the label.
            if (label.equals(parcelItem.getLabel())) {
                return true;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null label hashes to 0.
        return label != null ? label.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeInt(start);
        dest.writeInt(length);
    }
}
