/*
 * Holds a registration code and two remaining counts as fixed values that can be passed through an
 * Android Parcel. writeToParcel writes the code and then the two counts, and the Parcel
 * constructor reads them back in that same order. CREATOR is the hook the platform uses to rebuild
 * instances and typed arrays from a parcel.
 */
package invitedata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's own registration code and how many more invitees it may bring today and this month.
 */
public class RegCodeQuota implements Parcelable {

    private final String regCode;
    private final int todayRemaining;
    private final int monthRemaining;

    public RegCodeQuota(String regCode, int todayRemaining, int monthRemaining) {
        this.regCode = regCode;
        this.todayRemaining = todayRemaining;
        this.monthRemaining = monthRemaining;
    }

    /**
     * The reads must match the write order: string, then today's count, then the month's count.
     * Swapping the two ints would quietly exchange the two limits.
     */
    protected RegCodeQuota(Parcel in) {
        regCode = in.readString();
        todayRemaining = in.readInt();
        monthRemaining = in.readInt();
    }

    public String getRegCode() {
        return regCode;
    }

    public int getTodayRemaining() {
        return todayRemaining;
    }

    public int getMonthRemaining() {
        return monthRemaining;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regCode);
        dest.writeInt(todayRemaining);
        dest.writeInt(monthRemaining);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only a string and two ints are written, with no file descriptors.
        return 0;
    }

    public static final Creator<RegCodeQuota> CREATOR = new Creator<RegCodeQuota>() {
        @Override
        public RegCodeQuota createFromParcel(Parcel in) {
            return new RegCodeQuota(in);
        }

        @Override
        public RegCodeQuota[] newArray(int size) {
            return new RegCodeQuota[size];
        }
    };
}
