/*
 * Contract for a location source: start, refresh, read the latest LocationInfo and its fields, add
 * listeners.
 */
package app.location;

import android.content.Context;

public interface LocationProvider {

    void start(Context context);

    void refresh();

    LocationInfo getLocation2();

    void addListener(LocationListener2 listener);

    String getCityCode();

    String getAreaCode();

    String getCityName();

    String getDistrict();

}
