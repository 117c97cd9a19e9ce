package functional;

/**
 * Declares no methods; the type parameters only tag implementing types.
 */
public interface PairMarker<T1, T2> {

    // Marker interface
}
