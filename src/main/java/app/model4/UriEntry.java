/*
 * Parcelable pair of a Uri and a label. writeToParcel writes the uri first and the label second,
 * and the Parcel constructor that CREATOR uses reads them back in that same order, so the two must
 * stay matched.
 */
package app.model4;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class UriEntry implements Parcelable {

    public Uri uri;
    public String label;

    public UriEntry(Uri uri, String label) {
        this.uri = uri;
        this.label = label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.label);
    }

    public UriEntry() {
    }

    protected UriEntry(Parcel in) {
        // The Uri class loader lets readParcelable rebuild the Uri. A null uri or label that was
        // written comes back as null.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.label = in.readString();
    }

    public static final Creator<UriEntry> CREATOR = new Creator<UriEntry>() {
        @Override
        public UriEntry createFromParcel(Parcel source) {
            return new UriEntry(source);
        }

        @Override
        public UriEntry[] newArray(int size) {
            return new UriEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
