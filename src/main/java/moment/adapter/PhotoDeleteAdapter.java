/*
 * Shows one swipeable page per local image path in a ViewPager, loading each file into a gesture
 * view at up to half the screen size. Each page is a freshly inflated view that is added to the
 * container and also returned as the page key. The adapter holds the list it was given and exposes
 * it through getPaths. Because every page reports POSITION_NONE, calling notifyDataSetChanged
 * after that list changes makes the pager rebuild all pages from the current paths.
 */
package moment.adapter;

import app.build.ScreenUtil;
import app.image2.ImageLoaderHolder;

import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayListener;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayResizeOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.utils.UriUtils;
import cn.velmeria.pengpeng.R;

import image.view.GestureWebImageProxyView;

import java.util.List;

public class PhotoDeleteAdapter extends PagerAdapter {

    private final List<String> paths;

    public PhotoDeleteAdapter(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on each data change, so a
        // removed path does not leave its old page on screen.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.item_large_photo_picture, container,
                false);
        GestureWebImageProxyView view = inflate.findViewById(R.id.item_large_picture);
        container.addView(inflate);
        DisplayOptions options = new DisplayOptions();
        options.setAutoPlayAnimation(true);
        options.setScaleType(DisplayScaleType.FIT_CENTER);
        // Decoding is capped at half the screen in each dimension, e.g. 540 by 1170 on a 1080 by
        // 2340 screen, which bounds the memory used per page.
        options.setResizeOptions(new DisplayResizeOptions(ScreenUtil.getScreenWidth()/2, ScreenUtil.getScreenHeight()/2));
        options.setListener(new DisplayListener() {
            @Override
            public void onCompleted(int width, int height, Animatable animatable) {
                // The view receives the decoded image size on success and 0 by 0 on failure.
                view.update(width, height);
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.update(0,0);
            }
        });
        ImageLoaderHolder.INSTANCE.getPresenter().display(UriUtils.fromFilePath(paths.get(position)), view, options);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    public List<String> getPaths() {
        return paths;
    }
}
