/*
 * Serializable holder for a long and a short place name; both can be set, only the long name has a
 * getter, and toString shows both.
 */
package location;

import java.io.Serializable;

public class LocationModel implements Serializable {
    private String longName;
    private String shortName;

    public String getLongName() {
        return this.longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override // java.lang.Object
    public String toString() {
        // Prints the fields under the labels mLongName and mShortName, and a field that was never
        // set appears as the text null.
        return "LocationModel{mLongName='" + this.longName + "', mShortName='" + this.shortName + "'}";
    }
}
