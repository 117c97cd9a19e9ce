package app.avatar2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.api.OrnamentApi;
import app.common.UserCardManager;
import app.context.AppContext;
import app.emoji.image.OrnamentPicManager;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.model8.StickerInfoCache;
import app.ornament.TextStyle;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.graphics.CacheStat;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;

import common.widget.OrnamentAvatarView;
import image.view.WebImageProxyView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Avatars with the headwear the user wears over them. A user's headwear is the ornament id kept in
 * the user card's avatar state (0: none); the headwear layer is drawn at the style's width and
 * height scale of the avatar.
 */
public class OrnamentAvatarManager {

    private static final OrnamentPicManager ornaments = new OrnamentPicManager();

    // ---- plain avatars ----

    public static void displayAvatar(int userId, WebImageProxyView view) {
        ImageLoader2.getInstance().displayAvatar(userId, view);
    }

    public static void displayAvatarSimple(int userId, WebImageProxyView view) {
        ImageLoader2.getInstance().displayAvatar(userId, view);
    }

    public static void displayAvatarWithCardDefaults(int userId, WebImageProxyView view) {
        ImageLoader2.getInstance().displayAvatar(userId, view);
    }

    public static void displayAvatarSized(int userId, WebImageProxyView view, DisplayOptions options, String size) {
        ImageLoader2.getInstance().display(userId, view, size, options);
    }

    public static void loadAvatar(int userId, WebImageProxyView view, DisplayOptions options, String size) {
        ImageLoader2.getInstance().display(userId, view, size, options);
    }

    public static Uri getSmallAvatarUri(int userId) {
        return ImageLoader2.getInstance().buildAvatarUri(userId, "s");
    }

    public static Uri getLargeAvatarUri(int userId) {
        return ImageLoader2.getInstance().buildAvatarUri(userId, "l");
    }

    /**
     * The current user's large avatar file in the image cache (null while it hasn't been
     * fetched).
     */
    @Nullable
    public static String getDiskCachePath() {
        return FrescoHelper.getDiskCacheFilePath(getLargeAvatarUri(MasterManager.getMasterId()));
    }

    @Nullable
    public static BitmapDrawable getCachedAvatarDrawable(int userId) {
        Bitmap bitmap = ImageLoader2.getInstance().getCachedBitmap(userId, "xs");
        return bitmap != null ? new BitmapDrawable(AppContext.getAppContext().getResources(), bitmap) : null;
    }

    public static CacheStat getCacheStat() {
        return ImageLoader2.getAlbumLoader().getCacheStat();
    }

    /**
     * Fetches the avatar in every size the app shows, so it appears at once later.
     */
    public static void preloadAvatarSizes(int userId, String key) {
        for (String size : new String[]{"xxs", "xs", "s", "l"}) {
            ImageLoaderHolder.WebImageLoader.prefetchImageToDiskCache(
                    ImageLoader2.getInstance().buildAvatarUri(userId, size));
        }
    }

    // ---- headwear ----

    /**
     * Asks for the ornament's info ahead of showing it.
     */
    public static void preloadOrnament(int ornamentId) {
        if (ornamentId > 0) {
            StickerInfoCache.requestInfo(ornamentId, (success, itemId, info) -> {
            });
        }
    }

    /**
     * The user now wears the ornament: remembered in the card and announced to the views.
     */
    public static void notifyOrnamentDownloaded(int userId, int ornamentId) {
        UserCard card = UserCardManager.getUserCard(userId);
        card.setAvatarState(ornamentId);
        MessageProxy.sendMessage(40300002, ornamentId, userId);
    }

    public static Uri getHeadWearSvgaUriWithDefaults(int ornamentId, String timestamp) {
        return Uri.parse(OrnamentApi.getSvgaUrl(ornamentId, timestamp, "s"));
    }

    /**
     * The avatar in the view's avatar layer and the user's headwear over it; without headwear the
     * fallback draws the avatar alone.
     */
    public static void showHeadWear(int userId, OrnamentAvatarView view, DisplayOptions options, TextStyle style,
                                    Function0<Unit> fallback) {
        if (view == null) {
            return;
        }
        view.setUserId(userId);
        int ornamentId = UserCardManager.getUserCard(userId).getAvatarState();
        if (ornamentId <= 0) {
            view.setOrnamentId(0);
            view.releaseOrnament();
            fallback.invoke();
            return;
        }
        showOrnament(userId, ornamentId, view, options, style, "xs");
    }

    public static void showHeadWearSimple(int userId, OrnamentAvatarView view, DisplayOptions options, TextStyle style) {
        showHeadWear(userId, view, options, style, () -> {
            if (view != null) {
                ImageLoader2.getInstance().displayAvatar(userId, view.getAvatarView(), options);
            }
            return Unit.INSTANCE;
        });
    }

    public static void showHeadWearSizeSimple(int userId, OrnamentAvatarView view, TextStyle style) {
        showHeadWearSimple(userId, view, ImageLoader2.getInstance().getAvatarOptions(), style);
    }

    /**
     * A chosen ornament over the user's avatar (the preview of an ornament not worn yet).
     */
    public static void showOrnamentSimple(int userId, int ornamentId, OrnamentAvatarView view, DisplayOptions options) {
        showOrnament(userId, ornamentId, view, options, null, "xs");
    }

    public static void showOrnamentWithSize(int userId, int ornamentId, OrnamentAvatarView view, String size) {
        showOrnament(userId, ornamentId, view, ImageLoader2.getInstance().getAvatarOptions(), null, size);
    }

    /**
     * A pendant's picture alone, in its own view.
     */
    public static void showPendant(int pendantId, WebImageProxyView view, int kind) {
        if (view != null && pendantId > 0) {
            ornaments.loadHeadWear(pendantId, view);
        }
    }

    private static void showOrnament(int userId, int ornamentId, OrnamentAvatarView view, DisplayOptions options,
                                     @Nullable TextStyle style, String size) {
        if (view == null) {
            return;
        }
        view.setUserId(userId);
        view.setOrnamentId(ornamentId);
        ImageLoader2.getInstance().display(userId, view.getAvatarView(), size,
                options != null ? options : ImageLoader2.getInstance().getAvatarOptions());
        WebImageProxyView ornamentView = view.getOrnamentView();
        if (style != null && style.getTextSize() > 0 && style.getLineSpacing() > 0) {
            ornamentView.setScaleX(style.getTextSize());
            ornamentView.setScaleY(style.getLineSpacing());
        }
        if (ornamentId > 0) {
            ornaments.loadHeadWear(ornamentId, ornamentView);
        } else {
            view.releaseOrnament();
        }
    }
}
