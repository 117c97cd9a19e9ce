/*
 * Parcelable pair of an item id and an attachment, with a selection flag that starts false. All
 * three values are written to a parcel and restored from it.
 */
package app.ornament;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectableItem implements Parcelable {

    private int itemId;
    private Attachment attachment;
    private boolean selected;

    public SelectableItem(int itemId, Attachment attachment) {
        this.itemId = itemId;
        this.attachment = attachment;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemId);
        dest.writeParcelable(this.attachment, flags);
        // The flag is stored as one byte, 1 for true. The write order (int, parcelable, byte) must
        // match the read order in the parcel constructor, or the fields come back shifted.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected SelectableItem(Parcel in) {
        this.itemId = in.readInt();
        // Passes Attachment's class loader so the nested parcelable can be recreated.
        this.attachment = in.readParcelable(Attachment.class.getClassLoader());
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SelectableItem> CREATOR = new Parcelable.Creator<SelectableItem>() {
        @Override
        public SelectableItem createFromParcel(Parcel source) {
            return new SelectableItem(source);
        }

        @Override
        public SelectableItem[] newArray(int size) {
            return new SelectableItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public int getItemId() {
        return itemId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
