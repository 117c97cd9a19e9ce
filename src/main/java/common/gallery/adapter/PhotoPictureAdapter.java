/*
 * Pages through a list of MediaFile items at full size, one ViewPager page per item. Pictures get
 * a zoomable image page; type 3 items get a video player whose controller shows a cover image.
 * instantiateItem adds the page view to the container and returns that same view as the page key.
 * That is why isViewFromObject compares by identity and destroyItem can cast the key back to a
 * View. Taps on either kind of page go to one OnPageClickListener, and taps on video pages also
 * toggle play and pause.
 */
package common.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayListener;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayResizeOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.utils.UriUtils;
import cn.velmeria.pengpeng.R;

import common.gallery.PhotoViewController;

import app.image2.ImageLoaderHolder;

import image.view.GestureWebImageProxyView;
import image.view.WebImageProxyView;

import java.util.List;

import media.MediaFile;

import moment.video.YwVideoPlayer;

import app.build.ScreenUtil;

/**
 * 原图预览适配器
 *
 */
public class PhotoPictureAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Read by position in instantiateItem and by size in getCount. The list is held by reference,
     * so edits to it show up after notifyDataSetChanged.
     */
    private final List<MediaFile> items;

    /**
     * Optional; while null, taps still toggle video playback but nobody is notified.
     */
    private OnPageClickListener pageClickListener;

    public PhotoPictureAdapter(Context context, List<MediaFile> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild every live page, so
        // video players on screen are released and created again.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only video pages carry a player; it is released before its view is removed from the
        // container.
        if (object instanceof YwVideoPlayer) {
            YwVideoPlayer player = (YwVideoPlayer) object;
            player.release();
        }
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String path = items.get(position).getPath();

        // Both branches share these options: animated images play on their own, content is fit and
        // centred, and decoding is requested at half the screen in each dimension. For example, a
        // 1080 by 2340 screen requests 540 by 1170.
        DisplayOptions options = new DisplayOptions();
        options.setAutoPlayAnimation(true);
        options.setScaleType(DisplayScaleType.FIT_CENTER);
        options.setResizeOptions(new DisplayResizeOptions(ScreenUtil.getScreenWidth() / 2, ScreenUtil.getScreenHeight() / 2));

        // 类型 3 为视频
        if (items.get(position).getMediaType() != 3) {
            // Inflated without attaching and then added by hand, so this exact view can be
            // returned as the page key.
            View view = LayoutInflater.from(context).inflate(R.layout.item_large_photo_picture, container, false);
            GestureWebImageProxyView imageView = view.findViewById(R.id.item_large_picture);
            container.addView(view);
            // The gesture view gets the real decoded size once loading completes, and 0 by 0 if
            // loading fails.
            options.setListener(new DisplayListener() {

                @Override
                public void onCompleted(int width, int height, @Nullable Animatable animatable) {
                    imageView.update(width, height);
                }

                @Override
                public void onFailure(@Nullable Throwable throwable) {
                    imageView.update(0, 0);
                }
            });
            ImageLoaderHolder.webImageLoader.getPresenter().display(UriUtils.fromFilePath(path), imageView, options);
            imageView.setOnPhotoTapListener(this::onPhotoTap);
            return view;
        } else {
            YwVideoPlayer player = new YwVideoPlayer(context);
            PhotoViewController controller = new PhotoViewController(context);
            // The controller's cover image is loaded from the video's own file path with the
            // shared options, before setUp prepares playback.
            ImageLoaderHolder.webImageLoader.getPresenter().display(UriUtils.fromFilePath(path), (WebImageProxyView) controller.getCoverImage(), options);
            player.setController(controller);
            player.setUp(path, null, true);
            container.addView(player);
            // Clicks land on the controller rather than the player, so both the play toggle and
            // the page callback go through onVideoTap.
            controller.setOnClickListener(view -> onVideoTap(player, view));
            // Returning the player itself as the key lets destroyItem recognise video pages and
            // release them.
            return player;
        }
    }

    /**
     * The tap position is ignored; any tap on a picture counts as one page click.
     */
    private void onPhotoTap(View view, float x, float y) {
        if (pageClickListener != null) {
            pageClickListener.onPageClick();
        }
    }

    /**
     * Toggles playback from the current isPlaying state first, then forwards the tap to the
     * listener like a photo tap.
     */
    private void onVideoTap(YwVideoPlayer player, View view) {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
        if (pageClickListener != null) {
            pageClickListener.onPageClick();
        }
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public interface OnPageClickListener {
        void onPageClick();
    }
}
