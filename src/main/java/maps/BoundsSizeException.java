/*
 * Unchecked exception whose message reports how many items were supplied when building bounds
 * failed.
 */
package maps;

public class BoundsSizeException extends RuntimeException {
    public BoundsSizeException(int size) {
        super("Cannot create a LatLngBounds from " + size + " items");
    }
}
