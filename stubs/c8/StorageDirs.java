// Stand-in for the beauty SDK's storage paths (c8.StorageDirs): the folder under which the beauty
// resources are copied from the app's assets.
package c8;

import android.content.Context;

import java.io.File;

public class StorageDirs {

    public static File getBaseDir(Context context) {
        File dir = context.getExternalFilesDir("assets");
        return dir != null ? dir : new File(context.getFilesDir(), "assets");
    }
}
