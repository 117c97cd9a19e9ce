// Stand-in for the beauty SDK's licence provider (config.EffectConfigs), which the effect engine
// asks before it starts. The licence is the file named by c8.ResourceConfig.resourceName among
// the copied beauty resources. The check stays in force: no licence key is held here, so every
// check refuses, with the reason in the log.
package config;

import android.content.Context;
import android.util.Log;

import c8.ResourceConfig;
import c8.StorageDirs;

import java.io.File;

public class EffectConfigs {

    private static final String TAG = "EffectLicence";

    /** The licence file was not found. */
    public static final int LICENSE_MISSING = -1;
    /** The licence file is there but could not be verified. */
    public static final int LICENSE_REFUSED = -2;

    private final File licenseFile;

    private EffectConfigs(File licenseFile) {
        this.licenseFile = licenseFile;
    }

    public static EffectConfigs load(Context context) {
        return new EffectConfigs(new File(new File(StorageDirs.getBaseDir(context), "resource"),
                ResourceConfig.resourceName));
    }

    /**
     * 0 would mean licensed; this stand-in answers only refusals.
     */
    public int checkLicense() {
        if (!licenseFile.isFile()) {
            Log.w(TAG, "licence " + licenseFile + " not found");
            return LICENSE_MISSING;
        }
        Log.w(TAG, "licence " + licenseFile + " not verified");
        return LICENSE_REFUSED;
    }
}
