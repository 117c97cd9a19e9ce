/*
 * An SVGA image view that loads animations through SvgaAnimManager and is itself the LoadCallback
 * for the one-shot path. On success it shows and starts the drawable. On error it shows a
 * download-failed toast and ends its AnimationCallback. The looping and asset methods instead
 * store a wrapper callback in loadCallback, so the field holds it strongly while the manager holds
 * it only weakly. The loop count is set before each load: 1 by default and for playSvgaOnce, -1
 * for the looping variants.
 */
package common.svga;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAParser;

import com.opensource.svgaplayer.SVGADynamicEntity;
import animation3.AnimationCallback;
import com.opensource.svgaplayer.SVGADrawable;

import svga.info.SvgaCallbackInfo;

import app.toast.ToastUtil;

public class YWSVGAView extends BaseSVGAImageView implements SvgaAnimManager.LoadCallback {

    /**
     * Holds the latest wrapper callback. Each looping or asset call replaces it, so an earlier
     * wrapper can be collected and its pending result dropped.
     */
    private SvgaAnimManager.LoadCallback loadCallback = null;

    public YWSVGAView(Context context) {
        this(context, null);
    }

    public YWSVGAView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YWSVGAView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every instance starts with a loop count of 1 until a play method changes it.
        applyDefaultLoops();
    }

    private void applyDefaultLoops() {
        setLoops(1);
    }

    /**
     * The view itself is passed as the LoadCallback, so its own onComplete and onError below
     * handle the result.
     */
    private void playSvga(String videoUrl, String svgaUrl, SVGADynamicEntity textImage) {
        if (textImage == null) {
            SvgaAnimManager.getInstance().fetchAndLoad(videoUrl, svgaUrl, this);
        } else {
            SvgaAnimManager.getInstance().fetchAndLoadWithTransform(videoUrl, svgaUrl, textImage, this);
        }
    }

    /**
     * 循环播放SVGA
     *
     * @param videoUrl 下载url
     * @param svgaUrl  本地文件路径
     * @param callback 回调
     */
    public void playSvgaLooping(String videoUrl, String svgaUrl, SVGAParser.ParseCompletion callback) {
        setLoops(-1);
        // Clears any AnimationCallback left from playSvgaOnce, so none is attached to the looping
        // playback.
        setCallback(null);
        loadCallback = new SvgaAnimManager.LoadCallback() {
            @Override
            public void onComplete(@NonNull SvgaCallbackInfo info) {
                YWSVGAView.this.setImageDrawable(info.getSvgaDrawable());
                YWSVGAView.this.startAnimation();
                if (callback != null) {
                    // The parser-style callback gets the video entity taken back out of the
                    // drawable.
                    callback.onComplete(info.getSvgaDrawable().getVideoItem());
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                }
            }
        };
        // The looping path never applies a dynamic entity.
        SvgaAnimManager.getInstance().fetchAndLoad(videoUrl, svgaUrl, loadCallback);
    }

    /**
     * 播单次svga
     *
     * @param videoUrl 下载url
     * @param svgaUrl  本地文件路径
     * @param textImage 文字图片
     * @param callback callback
     */
    public void playSvgaOnce(String videoUrl, String svgaUrl, SVGADynamicEntity textImage, AnimationCallback callback) {
        setLoops(1);
        // The load result comes back to this view's onComplete and onError; on error, the given
        // callback receives onFinished.
        setCallback(callback);
        playSvga(videoUrl, svgaUrl, textImage);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // Exceptions thrown while drawing are printed and swallowed, so a bad frame does not
            // propagate out of draw.
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(@NonNull SvgaCallbackInfo info) {
        // Shows the loaded drawable, then starts it.
        setImageDrawable(info.getSvgaDrawable());
        startAnimation();
    }

    @Override
    public void onError() {
        // Reached for decode failures as well as download failures, because the manager reports
        // both through onError.
        ToastUtil.showToastRes(R.string.vst_string_common_toast_dowload_failed);
        if (getCallback() != null) {
            getCallback().onFinished();
        }
    }

    /**
     *  播放assets中的svga
     * @param filename 文件名
     * @param loops 播放次数
     * @param loadCallback 回调
     */
    public void playAsset(String filename, int loops, SvgaAnimManager.LoadCallback loadCallback) {
        // The loop count is used as given; playAssetLooping passes -1.
        setLoops(loops);
        this.loadCallback = new SvgaAnimManager.LoadCallback() {
            @Override
            public void onComplete(@NonNull SvgaCallbackInfo info) {
                SVGADrawable drawable = info.getSvgaDrawable();
                YWSVGAView.this.setImageDrawable(drawable);
                YWSVGAView.this.startAnimation();
                if (loadCallback != null) {
                    loadCallback.onComplete(info);
                }
            }

            @Override
            public void onError() {
                // Does the same as this view's onError, then forwards the error to the caller's
                // callback.
                ToastUtil.showToastRes(R.string.vst_string_common_toast_dowload_failed);
                if (YWSVGAView.this.getCallback() != null) {
                    YWSVGAView.this.getCallback().onFinished();
                }

                if (loadCallback != null) {
                    loadCallback.onError();
                }
            }
        };
        // The field keeps the wrapper alive while the manager holds it weakly.
        SvgaAnimManager.getInstance().loadAssetAnimation(filename, this.loadCallback);
    }

    /**
     *  循环播放assets中的svga
     * @param filename 文件名
     * @param loadCallback 回调
     */
    public void playAssetLooping(String filename, SvgaAnimManager.LoadCallback loadCallback) {
        playAsset(filename, -1, loadCallback);
    }

}
