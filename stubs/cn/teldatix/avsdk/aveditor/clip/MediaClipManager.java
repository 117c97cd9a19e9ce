// Stand-in for the AV SDK's clipper (cn.teldatix.avsdk.aveditor.clip.MediaClipManager; a and b
// are its obfuscated clip and needs-transcode calls). There is no codec here: a clip logs the
// asked span and copies the whole input to the output (0 on success, 1 otherwise); b reports that
// no file needs transcoding first.
package cn.teldatix.avsdk.aveditor.clip;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaClipManager {

    private static final String TAG = "MediaClipStandIn";

    public MediaClipManager(Context context) {
    }

    public int a(String path, String dstPath, long startUs, long durationUs) {
        Log.i(TAG, "clip " + path + " from " + startUs + "us for " + durationUs + "us -> " + dstPath);
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(dstPath)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return 0;
        } catch (IOException e) {
            Log.w(TAG, "clip failed: " + e);
            return 1;
        }
    }

    public static boolean b(String path) {
        return false;
    }
}
