/*
 * Unchecked exception with a fixed message listing the Activity lifecycle callbacks that a map
 * view needs forwarded to it.
 */
package maps;

public class MapLifecycleException extends RuntimeException {

    public MapLifecycleException() {
        super("MapView requires calling the correct Activity lifecycle methods:" +
                " onCreate, onStart, onStop and onDestroy.");
    }

}
