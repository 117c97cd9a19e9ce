// Stands in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache), which Maven doesn't
// serve. No local proxy: the first request for a url downloads it into the cache directory in the
// background and answers the url itself; once the file is complete it answers the file's uri. The
// directory is kept under maxCacheSize by deleting the least recently used files.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final long maxCacheSize;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize) {
        this.cacheRoot = cacheRoot;
        this.maxCacheSize = maxCacheSize;
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        File file = cacheFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            if (allowCachedFileUri) return Uri.fromFile(file).toString();
            // When allowCachedFileUri is false, a cached url is answered with the url itself,
            // unlike AndroidVideoCache, which answers its local proxy's url while the proxy is
            // running.
            return url;
        }
        if (url.startsWith("http") && downloading.add(url)) {
            executor.execute(() -> download(url, file));
        }
        return url;
    }

    private File cacheFile(String url) {
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        String ext = dot > slash && url.length() - dot <= 5 ? url.substring(dot) : "";
        return new File(cacheRoot, ProxyCacheUtils.computeMD5(url) + ext);
    }

    private void download(String url, File file) {
        File part = new File(file.getPath() + ".download");
        try {
            cacheRoot.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            if (part.renameTo(file)) trim();
        } catch (Exception e) {
            part.delete();
        } finally {
            downloading.remove(url);
        }
    }

    /** Deletes the oldest files until the directory fits maxCacheSize. */
    private void trim() {
        File[] files = cacheRoot.listFiles();
        if (files == null) return;
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File f : files) {
            if (total <= maxCacheSize) break;
            total -= f.length();
            f.delete();
        }
    }

    public static final class Builder {
        private File cacheRoot;
        private long maxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, maxCacheSize);
        }
    }
}
