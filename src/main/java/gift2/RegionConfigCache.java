package gift2;

/**
 * Whether the configuration cached for the user's region is still current; a change of region
 * marks it stale.
 */
public final class RegionConfigCache {

    private static volatile boolean sValid = true;

    private RegionConfigCache() {
    }

    public static void setValid(boolean valid) {
        sValid = valid;
    }

    public static boolean isValid() {
        return sValid;
    }
}
