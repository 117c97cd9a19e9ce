/*
 * Loads images for a big-image viewer through the Fresco pipeline, serving a file from the main
 * disk cache when one is there and fetching the encoded image otherwise. A cache hit reports
 * onCacheHit then onSuccess on the local-storage executor. A miss reports onStart and progress,
 * then fetches and subscribes on the background executor. Each in-flight fetch and each downloaded
 * file is kept under its request id, so cancel and cancelAll can close the fetch and delete the
 * file.
 */
package app.image2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import cn.velmeria.imagepreview.component.bigimageview.loader.ImageLoader;
import cn.velmeria.imagepreview.component.bigimageview.metadata.ImageInfoExtractor;
import cn.velmeria.imagepreview.component.frescoimageloader.ImageDownloadSubscriber;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CachedImageLoader implements ImageLoader {
    private final Context context;
    private final DefaultExecutorSupplier executor;
    /**
     * Fetches still in flight, keyed by request id; each access goes through a synchronized method
     * so callbacks on pipeline threads and callers share one lock.
     */
    private final Map<Integer, DataSource> subscribers = new HashMap<>(3);
    /**
     * Files written by finished downloads, keyed by request id; cancelling that id deletes the
     * file from disk.
     */
    private final Map<Integer, File> cachedFiles = new HashMap<>(3);

    private CachedImageLoader(Context context) {
        this.context = context;
        // One pool per available processor, used for cache-hit callbacks and for download
        // subscriber callbacks.
        this.executor = new DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors());
    }

    private File resolveCacheFile(ImageRequest request) {
        FileCache cacheChecker = ImagePipelineFactory.getInstance().getMainFileCache();
        // Builds the same encoded cache key the pipeline uses for this request, with Boolean.FALSE
        // as caller context, so a disk entry written by an earlier fetch or prefetch is found.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, Boolean.FALSE);
        File sourceFile = request.getSourceFile();
        // On a hit the cached resource is cast to FileBinaryResource to reach its backing file;
        // otherwise it falls back to the request's source file, and loadImage then checks whether
        // that file exists.
        return (cacheChecker.hasKey(cacheKey) && cacheChecker.getResource(cacheKey) != null)
                ? ((FileBinaryResource) cacheChecker.getResource(cacheKey)).getFile()
                : sourceFile;
    }

    private void closeSubscriber(DataSource subscriber) {
        if (subscriber != null) {
            subscriber.close();
        }
    }

    private void deleteFile(File file) {
        if (file != null) {
            file.delete();
        }
    }

    private synchronized void putSubscriber(int requestId, DataSource subscriber) {
        subscribers.put(requestId, subscriber);
    }

    private synchronized void putFile(int requestId, File file) {
        cachedFiles.put(requestId, file);
    }

    @Override
    public synchronized void cancel(int requestId) {
        closeSubscriber(subscribers.remove(requestId));
        deleteFile(cachedFiles.remove(requestId));
    }

    @Override
    public synchronized void cancelAll() {
        // Copies the values before clearing so the map is emptied first and the close and delete
        // loops run over a snapshot.
        List<DataSource> subscribers = new ArrayList<>(this.subscribers.values());
        this.subscribers.clear();
        for (DataSource subscriber : subscribers) {
            closeSubscriber(subscriber);
        }

        List<File> files = new ArrayList<>(cachedFiles.values());
        cachedFiles.clear();
        for (File file : files) {
            deleteFile(file);
        }
    }

    @Override
    @SuppressLint("WrongThread")
    public void loadImage(int requestId, Uri uri, ImageLoader.Callback callback) {
        ImageRequest request = ImageRequest.fromUri(uri);
        File cacheFile = resolveCacheFile(request);
        // A hit is not stored in either map, so a later cancel neither closes anything nor deletes
        // the cached file for this id.
        if (cacheFile.exists()) {
            executor.forLocalStorageRead().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheHit(ImageInfoExtractor.getImageType(cacheFile), cacheFile);
                    callback.onSuccess(cacheFile);
                }
            });
        } else {
            callback.onStart();
            callback.onProgress(0);
            // Closes any earlier subscriber and deletes any file stored under this id before this
            // fetch starts, so a fetch that finishes at once keeps its file.
            cancel(requestId);
            DataSource<CloseableReference<PooledByteBuffer>> fetchResult = Fresco.getImagePipeline()
                    .fetchEncodedImage(request, Boolean.TRUE);
            fetchResult.subscribe(
                    new ImageDownloadSubscriber(context) {
                        @Override
                        protected void onFail(Throwable throwable) {
                            throwable.printStackTrace();
                            // The throwable is cast to Exception to match the callback's parameter
                            // type.
                            callback.onFail((Exception) throwable);
                        }

                        @Override
                        protected void onSuccess(File file) {
                            // Recording the file here is what lets a later cancel(requestId)
                            // delete it; the callbacks then run in the order finish, cache miss,
                            // success.
                            putFile(requestId, file);
                            callback.onFinish();
                            callback.onCacheMiss(ImageInfoExtractor.getImageType(file), file);
                            callback.onSuccess(file);
                        }

                        @Override
                        protected void onProgress(int progress) {
                            callback.onProgress(progress);
                        }
                    },
                    executor.forBackgroundTasks()
            );
            // Stored only after subscribe, so cancel(requestId) from now on closes this fetch.
            putSubscriber(requestId, fetchResult);
        }
    }

    @Override
    public void prefetch(Uri uri) {
        ImageRequest request = ImageRequest.fromUri(uri);
        // Warms only the disk cache and reports nothing back; no request id is involved, so cancel
        // cannot stop it.
        Fresco.getImagePipeline().prefetchToDiskCache(request, Boolean.FALSE);
    }

    /**
     * Each call builds a new loader with its own executor and empty maps.
     */
    public static CachedImageLoader getInstance(Context context) {
        return createInstance(context, null, null);
    }

    public static CachedImageLoader createInstance(Context context,
                                                   ImagePipelineConfig imageOptions,
                                                   DraweeConfig builder) {
        return new CachedImageLoader(context);
    }
}
