/*
 * Holds a list entry with an id, display name, subtitle, sort key and several state flags, and can
 * be sent across process or bundle boundaries through a Parcel. Identity depends on id alone:
 * equals and hashCode both use it, so two items with the same id but different names count as
 * equal. Ordering uses one shared Collator, comparing display names when the layout is
 * right-to-left and sort keys otherwise. Only name, subtitle, id, blocked and muted go into the
 * parcel; sortName, selected, enabled and order are not written.
 */
package app.model.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.velmeria.lmkit.utils.RtlUtils;

import java.text.Collator;

public class NamedItem implements Parcelable, Comparable<NamedItem> {

    /**
     * Rebuilds items through the private Parcel constructor, which must read fields in the same
     * order writeToParcel writes them.
     */
    public static final Creator<NamedItem> CREATOR = new Creator<NamedItem>() {
        @Override
        public NamedItem createFromParcel(Parcel in) {
            return new NamedItem(in);
        }

        @Override
        public NamedItem[] newArray(int size) {
            return new NamedItem[size];
        }

    };

    /**
     * Created once for the default locale when the class loads, and shared by every compareTo
     * call.
     */
    private static final Collator collator = Collator.getInstance();
    private String name;
    private String subtitle;
    private String id;
    private String sortName;
    private boolean blocked;
    private boolean selected;
    private boolean muted;
    /**
     * Starts true and has no setter here, so isEnabled returns true for every item.
     */
    private boolean enabled = true;
    private int order;

    /**
     * Empty strings instead of null let isSameId and compareTo work on a fresh item.
     */
    public NamedItem() {
        this.name = "";
        this.subtitle = "";
        this.id = "";
        this.sortName = "";
    }

    /**
     * Unread fields keep their defaults after unparceling: sortName is null, selected is false,
     * enabled is true and order is 0.
     */
    private NamedItem(Parcel in) {
        this.name = in.readString();
        this.subtitle = in.readString();
        this.id = in.readString();
        this.blocked = in.readByte() != 0;
        this.muted = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getSortName() {
        return sortName;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isSameId(String userId) {
        return this.id.equals(userId);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean Selected) {
        this.selected = Selected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NamedItem) {
            final String s1 = ((NamedItem) o).getId();
            return isSameId(s1);
        }
        // An object that is not a NamedItem falls back to identity comparison.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int compareTo(NamedItem v) {
        // Null or empty keys are compared as "", so such items sort before any item with a
        // non-empty key.
        if (RtlUtils.isRTL()) {
            final String s0 = TextUtils.isEmpty(this.name) ? "" : this.name;
            final String s1 = TextUtils.isEmpty(v.name) ? "" : v.name;
            return collator.compare(s0, s1);
        } else {
            final String s0 = TextUtils.isEmpty(this.sortName) ? "" : this.sortName;
            final String s1 = TextUtils.isEmpty(v.sortName) ? "" : v.sortName;
            return collator.compare(s0, s1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(subtitle);
        dest.writeString(id);
        // Each boolean is stored as a single byte, 1 or 0, and the constructor decodes it with !=
        // 0.
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeByte((byte) (muted ? 1 : 0));
    }

}
