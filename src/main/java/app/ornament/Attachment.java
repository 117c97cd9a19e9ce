/*
 * Carries one sticker pack's data as a plain bean and as an Android Parcelable. The Parcel
 * constructor and writeToParcel must handle the same six fields in the same order, since a Parcel
 * is read back positionally; a new field goes at the same place in both. Several accessors are
 * aliases over one field: id, state, name and leftTime each have two or three names.
 */
package app.ornament;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sticker pack the user holds: pack id, download url, state (1 = downloaded and in use), sort
 * priority, name and the seconds it stays usable. The server sends these as pkg_id, use_state,
 * use_left_dt and pkg_name.
 */
public class Attachment implements Parcelable {

    private int id;
    private String url;
    private int state;
    private int priority;
    private String name;
    private int leftTime;

    public Attachment() {
    }

    /**
     * Sets only id and state; url and name stay null, and priority and leftTime stay 0.
     * writeString and readString carry null, so such an object comes back from a Parcel with url
     * and name still null.
     */
    public Attachment(int id, int state) {
        this.id = id;
        this.state = state;
    }

    /**
     * Reads in the order writeToParcel writes: id, url, state, priority, name, leftTime.
     */
    protected Attachment(Parcel in) {
        this.id = in.readInt();
        this.url = in.readString();
        this.state = in.readInt();
        this.priority = in.readInt();
        this.name = in.readString();
        this.leftTime = in.readInt();
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel source) {
            return new Attachment(source);
        }

        @Override
        public Attachment[] newArray(int size) {
            // Every slot of the returned array starts out null.
            return new Attachment[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.url);
        dest.writeInt(this.state);
        dest.writeInt(this.priority);
        dest.writeString(this.name);
        dest.writeInt(this.leftTime);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStickerId() {
        return id;
    }

    public int getPkgId() {
        return id;
    }

    public void setPkgId(int pkgId) {
        this.id = pkgId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the use state, not a separate type field.
     */
    public int getType() {
        return state;
    }

    public int getUseState() {
        return state;
    }

    public void setUseState(int useState) {
        this.state = useState;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkgName() {
        return name;
    }

    public void setPkgName(String pkgName) {
        this.name = pkgName;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public int getUseLeftDt() {
        return leftTime;
    }

    /**
     * The only setter for leftTime.
     */
    public void setUseLeftDt(int useLeftDt) {
        this.leftTime = useLeftDt;
    }
}
