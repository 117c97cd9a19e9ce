/*
 * Builds cache file names for URLs from the MD5 of the full URL, plus the URL's short extension
 * when it has one.
 */
package cache.file;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class UrlFileNameGenerator implements FileNameGenerator {

    public UrlFileNameGenerator() {
    }

    private String extractExtension(String url) {
        int start = url.lastIndexOf('.');
        int end = url.lastIndexOf('/');
        // An extension counts only if the last dot follows the last slash and at most four
        // characters come after it: "/a/clip.mp4" gives "mp4", while "/a.b/clip" gives "".
        String extension = start != -1 && start > end && start + 2 + 4 > url.length()
                ? url.substring(start + 1, url.length())
                : "";
        return extension;
    }

    @Override
    public String generate(String url) {
        String extension = extractExtension(url);
        String nameWithoutExtension = ProxyCacheUtils.computeMD5(url);
        return !TextUtils.isEmpty(extension) ? nameWithoutExtension + "." + extension : nameWithoutExtension;
    }
}
