package app.location;

/**
 * Told each time the location provider has a new location.
 */
public interface LocationListener2 {

    void onLocationChanged(LocationInfo location);
}
