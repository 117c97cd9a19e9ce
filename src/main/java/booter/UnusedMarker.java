/*
 * An empty final class with no members, holding no state or behavior.
 */
package booter;

public final class UnusedMarker {
}
