/*
 * Provides one app-wide HttpProxyCacheServer that caches into the moment video directory; it is
 * built on the first getCacheServer call and returned unchanged afterwards.
 */
package app.call3;

import com.danikula.videocache.HttpProxyCacheServer;

import app.common.FilePaths;
import app.context.AppContext;
import app.log.Log2;

import java.io.File;

public class VideoCacheProxy {

    private static final String TAG = "VideoCacheProxy";

    private HttpProxyCacheServer cacheServer;

    private static class InstanceHolder {
        private static final VideoCacheProxy INSTANCE = new VideoCacheProxy();
    }

    private VideoCacheProxy() {
    }

    public static VideoCacheProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public HttpProxyCacheServer getCacheServer() {
        if (null == cacheServer) {
            File cachePath = new File(FilePaths.getMomentVideoPath());
            // The directory is created if absent; a failed mkdirs is only logged, and the server
            // is still built.
            if (!cachePath.exists()) {
                boolean result = cachePath.mkdirs();
                Log2.debug(TAG, "create video cache dir is success " + result);
            }
            HttpProxyCacheServer.Builder proxyBuilder = new HttpProxyCacheServer.Builder(AppContext.getAppContext().getApplicationContext());
            // 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB), which fits in an int.
            proxyBuilder.maxCacheSize(1024 * 1024 * 1024).cacheDirectory(cachePath);

            cacheServer = proxyBuilder.build();
        }

        return cacheServer;
    }
}
