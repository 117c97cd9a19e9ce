/*
 * A singleton front end over SVGAParser that decodes SVGA animations from a local file, an asset
 * or a URL. It either plays the result on an SVGAImageView or hands an SVGADrawable to a
 * LoadCallback. fetchAndLoad and fetchAndLoadWithTransform download the file through Downloader
 * when the local path does not exist yet, then go through loadAnimation. The LoadCallback-based
 * loaders hold the callback only through a WeakReference, so a callback nothing else references
 * may receive no result. Each call builds a new SVGAParser on the application context, and the
 * manager keeps no state of its own.
 */
package common.svga;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;

import svga.info.SvgaCallbackInfo;
import svga.info.SvgaLoadRequestInfo;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

import download.DownloadListenerAdapter;
import download.DownloadTask;
import download.Downloader;

import app.context.AppContext;

import app.log.Log2;

public class SvgaAnimManager {

    /**
     * Holder idiom: JVM class initialisation creates INSTANCE once, on the first getInstance call.
     */
    private static class InstanceHolder {
        public static final SvgaAnimManager INSTANCE = new SvgaAnimManager();
    }

    private SvgaAnimManager() {
    }

    public static SvgaAnimManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Receives either the decoded drawable wrapped in SvgaCallbackInfo or onError.
     */
    public interface LoadCallback {
        void onComplete(@NonNull SvgaCallbackInfo callback);
        void onError();
    }

    /**
     * Decodes a local file. When a view is given, it plays the drawable on that view, built with
     * the dynamic entity when one is supplied. The parser-style callback receives the raw video
     * entity and is held strongly, unlike in the LoadCallback methods.
     */
    public void loadFileIntoView(@Nullable SVGAImageView imageView, String filePath, SVGADynamicEntity avatarDynamicEntity, @Nullable SVGAParser.ParseCompletion callback) {
        Log2.error("PlaySVGAManager loadAnim: filePath: " + filePath);
        try {
            // A missing file throws here, and the catch below reports onError synchronously before
            // the method returns.
            FileInputStream fis = new FileInputStream(new File(filePath));
            SVGAParser svgaParser = new SVGAParser(AppContext.getAppContext());
            // filePath serves as the parser's cache key, and true asks the parser to close the
            // stream once decoding ends.
            svgaParser.decodeFromInputStream(fis, filePath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    Log2.error("loadSVGAanim onComplete");
                    SVGADrawable svga;
                    // A null entity gives a plain drawable without dynamic content.
                    if (avatarDynamicEntity != null) {
                        svga = new SVGADrawable(videoItem, avatarDynamicEntity);
                    } else {
                        svga = new SVGADrawable(videoItem);
                    }
                    if (imageView != null) {
                        imageView.setImageDrawable(svga);
                        imageView.startAnimation();
                    }

                    if (callback != null) {
                        callback.onComplete(videoItem);
                    }
                }

                @Override
                public void onError() {
                    // On a decode failure the view stops whatever it was playing.
                    if (imageView != null) {
                        imageView.stopAnimation();
                    }
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }, true);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError();
            }
            e.printStackTrace();
            Log2.error("loadSVGAanim Exception: " + e.toString());
        }
    }

    /**
     * Decodes the file named in the request. The drawable is always built with the request's
     * dynamic entity and returned with the request key, so the receiver can match the result to
     * its request.
     */
    public void loadAnimation(@NonNull SvgaLoadRequestInfo requestInfo, LoadCallback callback) {
        String requestKey = requestInfo.getRequestKey();
        String filePath = requestInfo.getFilePath();
        SVGADynamicEntity svgaDynamicEntity = requestInfo.getSvgaDynamicEntity();

        Log2.error("PlaySVGAManager loadAnim: filePath: " + filePath);
        try {
            FileInputStream fis = new FileInputStream(new File(filePath));
            SVGAParser svgaParser = new SVGAParser(AppContext.getAppContext());
            // Results are delivered only while the caller's callback is still strongly reachable
            // elsewhere.
            WeakReference<LoadCallback> callbackRef = new WeakReference<>(callback);
            svgaParser.decodeFromInputStream(fis, filePath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    Log2.error("loadSVGAanim onComplete");

                    LoadCallback callback = callbackRef.get();
                    if (callback != null) {
                        SVGADrawable svga = new SVGADrawable(videoItem, svgaDynamicEntity);
                        callback.onComplete(new SvgaCallbackInfo(svga, requestKey));
                    }
                }

                @Override
                public void onError() {
                    Log2.error("loadSVGAanim onError");

                    LoadCallback callback = callbackRef.get();
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }, true);
        } catch (Exception e) {
            callback.onError();
            Log2.error("loadSVGAanim Exception: " + e.toString());
        }
    }

    /**
     * Same flow as loadAnimation, but with no dynamic entity and no request key in the result.
     */
    public void loadFromFile(String filePath, LoadCallback callback) {
        Log2.error("PlaySVGAManager loadAnim: filePath: " + filePath);
        try {
            FileInputStream fis = new FileInputStream(new File(filePath));
            SVGAParser svgaParser = new SVGAParser(AppContext.getAppContext());
            WeakReference<LoadCallback> weakReference = new WeakReference<>(callback);
            svgaParser.decodeFromInputStream(fis, filePath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    Log2.error("loadSVGAanim onComplete");
                    LoadCallback callback = weakReference.get();
                    if (callback != null) {
                        SVGADrawable svga = new SVGADrawable(videoItem);
                        callback.onComplete(new SvgaCallbackInfo(svga));
                    }
                }

                @Override
                public void onError() {
                    Log2.error("loadSVGAanim onError");
                    LoadCallback callback = weakReference.get();
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }, true);
        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
            Log2.error("loadSVGAanim Exception: " + e.toString());
        }
    }

    /**
     * 给View加载网络Svga url 以及 解析后的效果
     *
     * @param imageView          想要播放的View
     * @param url                网络url
     */
    public void loadUrlIntoView(@Nullable SVGAImageView imageView, String url) {
        // Delegates with no dynamic entity and no callback.
        loadUrlIntoViewWithTransform(imageView, url, null);
    }

    public void loadUrlIntoViewWithTransform(@Nullable SVGAImageView imageView, String url, @Nullable SVGADynamicEntity animTextImage) {
        loadUrlIntoViewFull(imageView, url, animTextImage, null);
    }

    public void loadUrlIntoViewFull(@Nullable SVGAImageView imageView, String url, @Nullable SVGADynamicEntity animTextImage, @Nullable SVGAParser.ParseCompletion callback) {
        // A null view or empty url returns at once, without calling the callback.
        if (imageView == null || TextUtils.isEmpty(url)) return;
        SVGAParser svgaParser = new SVGAParser(AppContext.getAppContext());
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                SVGADrawable svga;
                if (animTextImage != null) {
                    svga = new SVGADrawable(videoItem, animTextImage);
                } else {
                    svga = new SVGADrawable(videoItem);
                }
                imageView.setImageDrawable(svga);
                imageView.startAnimation();

                if (callback != null) {
                    callback.onComplete(videoItem);
                }
            }

            @Override
            public void onError() {
                imageView.stopAnimation();
                if (callback != null) {
                    callback.onError();
                }
            }
        };
        // Bundled animations are named by their asset path, downloaded ones by their address.
        if (!url.contains("://")) {
            // Names without a scheme, such as "anim/x.svga", are decoded from assets.
            svgaParser.decodeFromAssets(url, completion);
            return;
        }
        try {
            // A malformed address takes the same onError path, which stops the view and notifies
            // the callback.
            svgaParser.decodeFromURL(new URL(url), completion);
        } catch (MalformedURLException e) {
            Log2.error("loadUrlIntoViewFull Exception: " + e.toString());
            completion.onError();
        }
    }

    /**
     * Parses an asset and plays it on the given view.
     */
    public void playAsset(@NonNull SVGAImageView imageView, String fileName) {
        // Failures are only logged, because there is no callback to inform.
        Log2.error("PlaySVGAManager playAsset: fileName: " + fileName);
        try {
            SVGAParser svgaParser = new SVGAParser(AppContext.getAppContext());
            svgaParser.decodeFromAssets(fileName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    imageView.setImageDrawable(new SVGADrawable(videoItem));
                    imageView.startAnimation();
                }

                @Override
                public void onError() {
                    imageView.stopAnimation();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("PlaySVGAManager playAsset Exception: " + e.toString());
        }
    }

    /**
     * 加载assets动画
     *
     * @param fileName 文件名
     * @param callback 回调
     */
    public void loadAssetAnimation(String fileName, LoadCallback callback) {
        // Asset counterpart of loadFromFile: the result is a plain drawable, and the callback is
        // held weakly.
        Log2.error("PlaySVGAManager loadAsstAnim: filePath: " + fileName);
        try {
            SVGAParser svgaParser = new SVGAParser(AppContext.getAppContext());
            WeakReference<LoadCallback> weakReference = new WeakReference<>(callback);
            svgaParser.decodeFromAssets(fileName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    Log2.error("PlaySVGAManager loadAsstAnim onComplete");

                    LoadCallback callback = weakReference.get();
                    if (callback != null) {
                        SVGADrawable svga = new SVGADrawable(videoItem);
                        callback.onComplete(new SvgaCallbackInfo(svga));
                    }
                }

                @Override
                public void onError() {
                    LoadCallback callback = weakReference.get();
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
            Log2.error("PlaySVGAManager loadAsstAnim Exception: " + e.toString());
        }
    }

    /**
     * svgaUrl is used as the local file path. If the file exists, it is decoded at once. Otherwise
     * videoUrl is downloaded to that path and decoded afterwards, so a second call with the same
     * path skips the download.
     */
    public void fetchAndLoad(String videoUrl, String svgaUrl, LoadCallback callback) {
        Log2.error("PlaySVGAManager startSVGAAnimation: " + videoUrl + " filePath: " + svgaUrl);
        File videoFile = new File(svgaUrl);
        if (videoFile.exists()) {
            loadAnimation(new SvgaLoadRequestInfo(svgaUrl, videoUrl), callback);
        } else {
            WeakReference<LoadCallback> weakReference = new WeakReference<>(callback);
            Downloader.getInstance().downloadAsync(videoUrl, svgaUrl, new DownloadListenerAdapter() {
                @Override
                public void onSuccess(DownloadTask downloadTask) {
                    LoadCallback callbackRef = weakReference.get();
                    // Logs whether the downloaded file now exists and whether the callback is
                    // still alive.
                    Log2.error("PlaySVGAManager svga download: " + videoUrl + " filePath: " + svgaUrl + " result: " + videoFile.exists() + " ref: " + (callbackRef != null));
                    if (callbackRef != null) {
                        // Decoding after a download happens only if the callback survived the
                        // wait.
                        loadAnimation(new SvgaLoadRequestInfo(svgaUrl, videoUrl), callbackRef);
                    }
                }

                @Override
                public void onFailure(DownloadTask task) {
                    // A download failure is reported only while the callback is still reachable.
                    Log2.fatal("download svga onError");
                    LoadCallback callbackRef = weakReference.get();
                    if (callbackRef != null) {
                        callbackRef.onError();
                    }
                }
            });
        }
    }

    /**
     * Same flow as fetchAndLoad, but textImage is carried into both request infos so the drawable
     * gets the dynamic entity.
     */
    public void fetchAndLoadWithTransform(String videoUrl, String svgaUrl, SVGADynamicEntity textImage, LoadCallback callback) {
        Log2.error("PlaySVGAManager startSVGAAnimation: " + videoUrl + " filePath: " + svgaUrl);
        File videoFile = new File(svgaUrl);
        if (videoFile.exists()) {
            loadAnimation(new SvgaLoadRequestInfo(svgaUrl, videoUrl, textImage), callback);
        } else {
            WeakReference<LoadCallback> weakReference = new WeakReference<>(callback);
            Downloader.getInstance().downloadAsync(videoUrl, svgaUrl, new DownloadListenerAdapter() {
                @Override
                public void onSuccess(DownloadTask downloadTask) {
                    LoadCallback callbackRef = weakReference.get();
                    Log2.error("PlaySVGAManager svga download: " + videoUrl + " filePath: " + svgaUrl + " result: " + videoFile.exists() + " ref: " + (callbackRef != null));
                    if (callbackRef != null) {
                        loadAnimation(new SvgaLoadRequestInfo(svgaUrl, videoUrl, textImage), callbackRef);
                    }
                }

                @Override
                public void onFailure(DownloadTask task) {
                    Log2.fatal("download svga onError");
                    LoadCallback callbackRef = weakReference.get();
                    if (callbackRef != null) {
                        callbackRef.onError();
                    }
                }
            });
        }
    }
}
