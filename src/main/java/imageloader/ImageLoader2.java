/*
 * Singleton that decodes a GIF attachment on the HTTP thread and hands the drawable back to a
 * GifImageView on the thread that called loadGif. LoadTask decodes the thumbnail file through the
 * disk loader, prefetching the file first when it is absent, and posts the result to ViewHandler.
 * ViewHandler sets the loop count, attaches a listener that reports completion through
 * GifPlaybackCallback, shows the drawable and calls onStarted, or calls onAdvance when nothing
 * decoded. get decodes through the disk loader on every call and copies any result into the LRU
 * memory cache.
 */
package imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.io.File;
import java.util.concurrent.Callable;

import app.api.MomentApi;
import app.moment.AttachInfo;
import app.emoji.image.AttachImageHelper;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ImageLoader2 implements DrawableCache {
    private DrawableCache memoryCache;
    private DrawableCache diskCache;
    private static ImageLoader2 instance = new ImageLoader2(new LruDrawableCache(), new FileGifLoader());

    private ImageLoader2(DrawableCache memoryCache,
                         DrawableCache diskCache) {
        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
    }

    @Override
    public void put(String key, Drawable drawable) {
        memoryCache.put(key, drawable);
    }

    @Override
    public Drawable get(String key) {

        // Only the disk loader is read here, so each call decodes the file again; the memory cache
        // is written but not consulted.
        Drawable drawable = diskCache.get(key);
        if (drawable != null) {
            put(key, drawable);
        }
        return drawable;
    }


    public static ImageLoader2 getInstance() {
        return instance;
    }

    public boolean isOnDisk(AttachInfo
                                    item) {
        // Returns the outcome of prefetchToDisk for the GIF URL, so calling it can fetch the file
        // rather than only test for it.
        return DiskPrefetcher.prefetchToDisk(MomentApi.getGifUrl(item), item.getAttachName());
    }

    public void loadGif(final AttachInfo
                                item, GifImageView gifImageView, final int loopCount, final GifPlaybackCallback callback) {
        if (gifImageView == null) {
            return;
        }
        ViewHolder holder = new ViewHolder(loopCount, gifImageView, callback);
        // A Handler built this way binds to the calling thread's Looper, so loadGif must run on a
        // thread that has one, normally the main thread, where handleMessage then touches the
        // view.
        ViewHandler<ViewHolder> handler = new ViewHandler<>(holder);
        // File decoding and any prefetch run on the HTTP thread, off the caller's thread.
        Dispatcher.runOnHttpThread(new LoadTask(handler, item)::call);
    }

    /**
     * One load request; callback is set to null after onCompleted so a completion is reported
     * once.
     */
    static class ViewHolder {
        public GifImageView view;
        public int loopCount;
        public GifPlaybackCallback callback;

        ViewHolder(int loopCount, GifImageView view, GifPlaybackCallback callback) {
            this.loopCount = loopCount;
            this.view = view;
            this.callback = callback;
        }
    }

    /**
     * Keeps the ViewHolder reachable until the result arrives. A null holder drops the result
     * and sends message 40200045 through MessageProxy instead.
     */
    static class ViewHandler<T> extends Handler {
        private final T target;

        ViewHandler(T t) {
            target = t;
        }

        @Override
        public void handleMessage(Message msg) {
            ViewHolder holder = (ViewHolder) target;
            if (holder != null) {
                final GifDrawable drawable = (GifDrawable) msg.obj;
                if (drawable != null) {
                    // A requested single loop is raised to three for GIFs shorter than 600 ms: a
                    // 400 ms GIF plays three times, about 1.2 s in all, while an 800 ms GIF plays
                    // once. Other counts, such as 0 for endless looping, pass through unchanged.
                    if (holder.loopCount == 1) {
                        int duration = drawable.getDuration();
                        if (duration < 600) {
                            drawable.setLoopCount(3);
                        } else {
                            drawable.setLoopCount(holder.loopCount);
                        }
                    } else {
                        drawable.setLoopCount(holder.loopCount);
                    }
                    AnimationListener animationListener = new AnimationListener() {
                        @Override
                        public void onAnimationCompleted(int i) {
                            // Completion is reported only while the drawable is visible and a
                            // callback remains; every other branch detaches the listener so it
                            // fires no further.
                            if (drawable.isVisible()) {
                                if (holder.callback != null) {
                                    // i counts finished loops from 0, so with three loops the last
                                    // one ends at i == 2; an endless drawable with count 0
                                    // detaches at its first completion without reporting.
                                    if (drawable.getLoopCount() == 1) {
                                        if (holder.loopCount == 1) {
                                            drawable.removeAnimationListener(this);
                                            holder.callback.onCompleted(holder.view);
                                            holder.callback = null;
                                        }
                                    } else if (drawable.getLoopCount() == 3) {
                                        if (i == 2) {
                                            drawable.removeAnimationListener(this);
                                            holder.callback.onCompleted(holder.view);
                                            holder.callback = null;
                                        }
                                    } else {
                                        drawable.removeAnimationListener(this);
                                    }
                                } else {
                                    drawable.removeAnimationListener(this);
                                }
                            } else {
                                drawable.removeAnimationListener(this);
                            }

                        }
                    };
                    // Registered directly so the drawable keeps the listener alive during playback.
                    drawable.addAnimationListener(animationListener);

                    // The drawable is in place before onStarted, so the callback reveals a view
                    // that already shows it.
                    holder.view.setImageDrawable(drawable);
                    holder.callback.onStarted(drawable);
                } else {
                    // A null result, from a file that exists but does not decode or from a failed
                    // prefetch, tells the manager to skip this view.
                    holder.callback.onAdvance();
                }
            } else {
                MessageProxy.sendEmptyMessage(40200045);
            }
        }
    }


    /**
     * Runs on the HTTP thread and has three outcomes. If the file decodes, the drawable is sent.
     * If the file exists but does not decode, null is sent. If there is no file, the GIF is
     * prefetched and decoded if the copy succeeded. Each outcome sends a message unless the
     * handler is null.
     */
    private static class LoadTask implements Callable<AttachInfo> {
        private AttachInfo item;
        private final Handler handler;

        public LoadTask(Handler handler, AttachInfo
                item) {
            this.item = item;
            this.handler = handler;
        }

        @Override
        public AttachInfo call() {
            Message msg = new Message();
            // The thumbnail path comes from the ImageLoader2 in app.image2, a different class from
            // this one, and is built from the attachment name.
            GifDrawable gifDrawable = (GifDrawable) ImageLoader2.getInstance().get(app.image2.ImageLoader2.getInstance().getThumbnailPath(item.getAttachName(), "l"));
            if (gifDrawable != null) {
                msg.obj = gifDrawable;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            } else if (new File(app.image2.ImageLoader2.getInstance().getThumbnailPath(item.getAttachName(), "l")).exists()) {
                msg.obj = null;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            } else {
                boolean isOnDisk = ImageLoader2.getInstance().isOnDisk(item);
                if (isOnDisk) {
                    // msg.obj stays null when the prefetch fails, which ViewHandler treats like a
                    // failed decode.
                    msg.obj = ImageLoader2.getInstance().get(app.image2.ImageLoader2.getInstance().getThumbnailPath(item.getAttachName(), "l"));
                }
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
            return item;
        }
    }
}
