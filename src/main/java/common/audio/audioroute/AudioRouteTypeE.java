/*
 * An empty final class that declares no fields, methods or constructors.
 */
package common.audio.audioroute;

public final class AudioRouteTypeE {
}
