/*
 * Compile-time constants giving the performance SDK's name, version and default enabled flag.
 */
package veldevel;

public final class PerfBuildInfo {
    public static final Boolean DEFAULT_ENABLED = Boolean.FALSE;
    public static final String SDK_NAME = "FIREPERF";
    public static final String VERSION_NAME = "20.3.1";
}
