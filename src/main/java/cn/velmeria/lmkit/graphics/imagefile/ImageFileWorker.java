/*
 * Sets up an ImageWorker whose caches are an in-memory LRU cache plus the file-path disk cache
 * above, with a bounded thread pool and the application's resources. The constructor runs the
 * inherited init(), and the init overrides supply those three pieces.
 */
package cn.velmeria.lmkit.graphics.imagefile;

import android.content.res.Resources;
import android.graphics.Bitmap;

import cn.velmeria.lmkit.graphics.ImageWorker;
import cn.velmeria.lmkit.graphics.cache.ImageCache;
import cn.velmeria.lmkit.graphics.cache.MemLruCache;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.context.AppContext;

public class ImageFileWorker extends ImageWorker {

	public static final int DEFAULT_MEM_CACHE_SIZE = 2048;

	/**
	 * Names each pool thread with a counter starting at 1. The counter is atomic because the pool
	 * may create threads from several submitting threads at once.
	 */
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			return new Thread(r, "ImageWorker (CachedThreadPool) Thread #"
					+ mCount.getAndIncrement());
		}
	};

	public ImageFileWorker() {
		init();
	}

	@Override
	protected ImageCache initCache() {
		ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams();
		params.diskCacheEnabled = true;
		params.memCacheEnabled = true;
		params.memCacheSize = DEFAULT_MEM_CACHE_SIZE;
		return new ImageCache(params, new MemLruCache(), new ImageFileDiskCache());
	}

	@Override
	protected Executor initExecutor() {
		// The pool has 5 core threads, at most 20 threads, a 30-second idle timeout and a queue of
		// 15. With all tasks long-running, tasks 1–5 start core threads, tasks 6–20 wait in the
		// queue, and tasks 21–35 start extra threads. Task 36 makes the pool drop the oldest
		// queued task to admit the new one.
		return new ThreadPoolExecutor(5, 20, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(15), sThreadFactory,
				new ThreadPoolExecutor.DiscardOldestPolicy());
	}

	@Override
	protected Resources initResources() {
		return AppContext.getAppContext().getResources();
	}

	@Override
	protected Bitmap loadBitmap(Object key) {
		return null;
	}

}
