// Stand-in for the beauty SDK's resource copy task (b6.ResourceCopyTask): copies an asset folder
// of the app (models, filters, stickers, licence) into c8.StorageDirs' base folder, telling the
// listener when it starts and whether it succeeded. A folder the app's assets don't hold is a
// failed copy.
package b6;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import c8.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceCopyTask extends AsyncTask<String, Void, Boolean> {

    public interface CopyListener {
        void onCopyStart();

        void onCopyFinished(boolean success);

        Context getContext();
    }

    private final CopyListener listener;

    public ResourceCopyTask(CopyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onCopyStart();
    }

    @Override
    protected Boolean doInBackground(String... folders) {
        Context context = listener.getContext();
        if (context == null) {
            return false;
        }
        AssetManager assets = context.getAssets();
        File base = StorageDirs.getBaseDir(context);
        try {
            for (String folder : folders) {
                if (!copy(assets, folder, new File(base, folder))) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        listener.onCopyFinished(success);
    }

    /** Copies the asset path (file or folder) to target; false when the assets don't hold it. */
    private static boolean copy(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("cannot create " + target);
            }
            for (String child : children) {
                copy(assets, path + "/" + child, new File(target, child));
            }
            return true;
        }
        try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            // Neither a folder with entries nor a file.
            return false;
        }
    }
}
