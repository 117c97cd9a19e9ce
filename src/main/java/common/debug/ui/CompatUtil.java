/*
 * Offers a static applyApiCompat hook, annotated for API level 9, whose body performs no work.
 */
package common.debug.ui;

import android.annotation.TargetApi;

public class CompatUtil {

    @TargetApi(9)
    public static void applyApiCompat() {

    }

}
