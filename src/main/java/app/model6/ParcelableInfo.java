/*
 * Parcelable record holding an id, title, subtitle and count with selected and enabled flags.
 * CREATOR rebuilds an instance through the protected Parcel constructor, which reads the fields in
 * the same order writeToParcel writes them.
 */
package app.model6;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ParcelableInfo implements Parcelable {
    /**
     * Android looks up this field by the name CREATOR when unparcelling, so it must stay public
     * static and keep that name.
     */
    public static final Parcelable.Creator<ParcelableInfo> CREATOR = new Parcelable.Creator<ParcelableInfo>() {
        @Override // android.os.Parcelable.Creator
        public ParcelableInfo createFromParcel(Parcel parcel) {
            return new ParcelableInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ParcelableInfo[] newArray(int i) {
            return new ParcelableInfo[i];
        }
    };
    private int count;
    private boolean enabled;
    private int id;
    private boolean selected;
    private String subtitle;
    /**
     * Defaults to empty, but the constructors taking a title or a Parcel can store null here.
     */
    private String title = "";

    public ParcelableInfo() {
    }

    public ParcelableInfo(int id, String title) {
        this.id = id;
        this.title = title;
        this.selected = false;
    }

    /**
     * The read order of id, title, selected, enabled, subtitle and count must match writeToParcel
     * exactly, so any field change has to be made in both places.
     */
    protected ParcelableInfo(Parcel parcel) {
        this.id = parcel.readInt();
        this.title = parcel.readString();
        // Each boolean travels as one byte, where any nonzero value reads back as true.
        this.selected = parcel.readByte() != 0;
        this.enabled = parcel.readByte() != 0;
        this.subtitle = parcel.readString();
        this.count = parcel.readInt();
    }

    public ParcelableInfo(String title) {
        this.title = title;
    }

    public int getCount() {
        return this.count;
    }

    public String getSubtitle() {
        // A null or empty subtitle comes back as an empty string, so callers never get null from
        // this getter.
        return TextUtils.isEmpty(this.subtitle) ? "" : this.subtitle;
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Unlike the other constructors, this one marks the item selected and leaves the title at its
     * empty default.
     */
    public ParcelableInfo(int id, String subtitle, int count) {
        this.selected = true;
        this.id = id;
        this.subtitle = subtitle;
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.title);
        parcel.writeByte(this.selected ?  (byte) 1 : (byte) 0);
        parcel.writeByte(this.enabled ?  (byte) 1 : (byte) 0);
        parcel.writeString(this.subtitle);
        parcel.writeInt(this.count);
    }
}
