package ar;

import android.net.Uri;

import app.image2.ImageLoaderHolder;
import app.model7.AdBanner;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;

import image.view.WebImageProxyView;

/**
 * Shows an ad banner's picture, rounded as given, through the shared web image loader.
 */
public final class AdImageBinder {

    private AdImageBinder() {
    }

    public static void display(AdBanner banner, WebImageProxyView view, DisplayOptions options, RoundParams roundParams) {
        view.setRoundParams(roundParams);
        ImageLoaderHolder.loader.getPresenter().display(Uri.parse(banner.getAdvPicture()), view, options);
    }
}
