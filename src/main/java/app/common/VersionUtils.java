/*
 * Converts between dotted version strings and packed integers, and holds three version numbers as
 * static state set from outside.
 */
package app.common;

public class VersionUtils {
    private static int clientVersion;
    private static int minVersion;
    private static int serverVersion;

    /**
     * Needs at least three numeric parts, and extra parts are ignored; "2.15.3" gives 200000 +
     * 15000 + 30 = 215030.
     */
    public static int parseVersion(String str) {
        String[] split = str.split("\\.");
        return (Integer.valueOf(split[0]).intValue() * 100000) + (Integer.valueOf(split[1]).intValue() * 1000) + (Integer.valueOf(split[2]).intValue() * 10);
    }

    public static String formatVersion(String pack, int version) {
        // Reverses parseVersion: 215030 gives major 2, remainder 15030, minor 15 and patch 3,
        // prefixed by pack; the last digit is dropped.
        int major = version / 100000;
        int minor = version % 100000;
        return pack + major + "." + (minor / 1000) + "." + ((minor % 1000) / 10);
    }

    public static int getServerVersion() {
        return serverVersion;
    }

    public static int getMinVersion() {
        return minVersion;
    }

    public static int getClientVersion() {
        return clientVersion;
    }

    public static void setServerVersion(int version) {
        VersionUtils.serverVersion = version;
    }

    public static void setMinVersion(int version) {
        VersionUtils.minVersion = version;
    }

    public static void setClientVersion(int version) {
        VersionUtils.clientVersion = version;
    }
}
