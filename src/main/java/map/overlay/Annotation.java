/*
 * Deprecated base for map annotations that identifies each instance by a long id, -1 until setId
 * is called, and holds map and map view references that callers set for subclasses. Equality,
 * hashing and ordering all depend on the id alone.
 */
package map.overlay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

@Deprecated
public abstract class Annotation implements Comparable<Annotation> {

    // Core

    // MapView and Mapbox references for subclasses
    protected MapboxMap mapboxMap;
    protected MapView mapView;

    // Identification
    private long id = -1;

    // Constructor
    protected Annotation() {
    }

    // Object overrides

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        // Two annotations that both still have the default id -1 count as equal.
        return object != null && object instanceof Annotation && id == (((Annotation) object).getId());
    }

    @Override
    public int compareTo(@NonNull Annotation another) {
        // Ordering is by descending id: id 5 against id 3 returns -1, so higher ids sort first.
        if (id < another.getId()) {
            return 1;
        }
        if (id > another.getId()) {
            return -1;
        }
        return 0;
    }

    // Getters

    public long getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves; for the default id -1
        // the result is 0.
        return (int) (getId() ^ (getId() >>> 32));
    }

    protected MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    // Setters

    public void setId(long id) {
        this.id = id;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapboxMap(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }
}
