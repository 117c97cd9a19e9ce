package fileprovider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import cn.velmeria.pengpeng.BuildConfig;

/**
 * Hands out content:// uris for the app's own files, so other apps (camera, cropper, gallery)
 * can read or write them.
 */
public class FileProviderUtil {

    /** The authority the manifest's FileProvider is declared under. */
    public static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".fileprovider";

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
