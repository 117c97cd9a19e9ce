/*
 * Sends every kind of picture the app shows through one ImageLoader2 object, built eagerly: its
 * instance fields hold one loader per image kind, and each public method picks a loader from its
 * argument types and forwards the call, often after a null-view check and after replacing null
 * options with a preset. The static fields, the static getters and the Hub, Bubbles, Pets and
 * Emoji holders all lead back to that one INSTANCE or to one of its loader fields, so every path
 * shares the same loaders and the same preset DisplayOptions. Many overloads differ only in name,
 * so the parameter types and their order decide which loader runs, not the method name. The static
 * fields depend on textual order: INSTANCE must be assigned before any field that reads it.
 */
package app.image2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

import app.api.AvatarUrls;
import app.api.ImageMode;
import app.ornament.ShopItem;
import app.common.FilePaths;
import app.common.UserCardManager;
import app.context.FileUtils;
import app.emoji.image.AttachImageHelper;
import app.emoji.image.AvatarDisplayer;
import app.emoji.image.AvatarImageLoader;
import app.emoji.image.AvatarImageLoader2;
import app.emoji.image.BubbleAvatarLoader;
import app.emoji.image.ChatImageLoader;
import app.emoji.image.EmojiImageLoader;
import app.emoji.image.GiftImageManager;
import app.emoji.image.LocalImageLoader;
import app.emoji.image.OrnamentPicManager;
import app.emoji.image.PictureDisplayer;
import app.emoji.image.RoomBackgroundImageLoader;
import app.emoji.image.WebImageDisplayer;
import app.emoji.image.WebImageLoader;
import app.gift.ProductDetail;
import app.model.RoomInfo;
import app.moment.AttachInfo;
import app.ornament.EnterRoomOrnament;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayListener;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.common.torvedor.webimage.fresco.view.FrescoImageView;
import cn.velmeria.lmkit.graphics.CacheStat;
import cn.velmeria.pengpeng.R;

import common.svga.SvgaAnimManager;
import common.widget.FallingAnimationView;
import image.view.WebImageProxyView;
import ornament.widget.OrnamentFlyView;

/**
 * The app's image loading front: one object whose methods show avatars, gifts, ornaments,
 * attachments, room backgrounds, urls and resources, each through the loader made for that kind
 * of image. The many accessors hand out this same front (or the dedicated loader their callers
 * use), so every caller shares one set of loaders, caches and options.
 */
public class ImageLoader2 {

    /**
     * Log tag used by log() and by the failure listener that getImageCallback builds.
     */
    private static final String TAG = "ImageLoader2";

    /**
     * Built during class initialisation, before every static field below it. chatImageLoader and
     * the Hub's fields read it at that time, so it has to stay above them or they would capture
     * null.
     */
    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    // ---- the loaders behind the front, created once ----

    private final AvatarDisplayer avatars = new AvatarDisplayer();
    /**
     * Loads entrance-effect pictures, both by ornament id with an ImageMode size and from an
     * EnterRoomOrnament. avatarImageLoader() hands out this object directly.
     */
    private final AvatarImageLoader enterRoomLoader = new AvatarImageLoader();
    /**
     * Pet avatars; the Pets holder and refreshAvatar both call its displayAvatar.
     */
    private final AvatarImageLoader2 petLoader = new AvatarImageLoader2();
    /**
     * Serves bubble ornaments by id for the Bubbles holder, and the bubble bitmaps for
     * loadBubbleImage.
     */
    private final BubbleAvatarLoader bubbleLoader = new BubbleAvatarLoader();
    /**
     * Chat pictures, message images, the moment and round-corner presets, and the cache statistics
     * that getCacheStat reports.
     */
    private final ChatImageLoader chatLoader = new ChatImageLoader();
    /**
     * Shop emoji and stickers, plus the scaled displays and the listener-driven displays called by
     * ornament id or sticker id.
     */
    private final EmojiImageLoader emojiLoader = new EmojiImageLoader();
    /**
     * Gifts by product id, gift urls with grey-out, falling-gift animations and per-product
     * placeholder options.
     */
    private final GiftImageManager giftManager = new GiftImageManager();
    /**
     * Local files drawn at a given size or once the view is measured; the Hub hands this object
     * out as it is.
     */
    private final LocalImageLoader localLoader = new LocalImageLoader();
    /**
     * Headwear ornaments by id, flying ornaments and the mini user card.
     */
    private final OrnamentPicManager ornamentManager = new OrnamentPicManager();
    /**
     * Builds local and room picture uris and owns the cache that clear() empties first.
     */
    private final PictureDisplayer pictureDisplayer = new PictureDisplayer();
    /**
     * Room backgrounds by id or url, room svga animations, room images and thumbnails, and the
     * cached room picture path.
     */
    private final RoomBackgroundImageLoader roomLoader = new RoomBackgroundImageLoader();
    /**
     * Plain urls, scaled files, and drawables set as placeholders.
     */
    private final WebImageDisplayer webDisplayer = new WebImageDisplayer();
    /**
     * Gifts described by a ProductInfo, and badges versioned by time stamp. Gifts that come with a
     * ProductDetail go through giftManager instead.
     */
    private final WebImageLoader giftLoader = new WebImageLoader();
    /**
     * Attachment cache paths, thumbnails, attachment display, long images and the attachment
     * round-corner presets.
     */
    private final AttachImageHelper attachHelper = new AttachImageHelper();
    /**
     * The three holders are created here so that each exists once and is tied to this INSTANCE.
     * Their private constructors mean only the outer class can create them.
     */
    private final Bubbles bubbles = new Bubbles();
    private final Pets pets = new Pets();
    private final Emoji emoji = new Emoji();

    /**
     * The four presets are shared objects. Their getters return these same instances, so a change
     * a caller makes to one reaches every later load that uses it.
     */
    private final DisplayOptions giftOptions = new DisplayOptions();
    private final DisplayOptions giftCircleOptions = new DisplayOptions();
    private final DisplayOptions blurOptions = new DisplayOptions();
    private final DisplayOptions backgroundOptions = new DisplayOptions();

    /**
     * Runs once, while INSTANCE is being created and after the field initialisers above have built
     * the loaders. It fills in the presets that the gift, blur and background paths use.
     */
    private ImageLoader2() {
        // The placeholder and the failure image are both the default gift icon, so the same icon
        // shows while loading and after a failed load.
        giftOptions.setPlaceholderImageResID(R.drawable.profile_default_gift_icon);
        giftOptions.setFailureImageResID(R.drawable.profile_default_gift_icon);
        giftOptions.setFadeDuration(75);
        // Matches giftOptions except for CENTER_INSIDE, which keeps the whole gift inside the view
        // instead of cropping it.
        giftCircleOptions.setPlaceholderImageResID(R.drawable.profile_default_gift_icon);
        giftCircleOptions.setFailureImageResID(R.drawable.profile_default_gift_icon);
        giftCircleOptions.setScaleType(DisplayScaleType.CENTER_INSIDE);
        giftCircleOptions.setFadeDuration(75);
        // The blur preset is used by loadBlurAvatar and loadRoomCover(int). Its placeholder and
        // failure image are the failed-avatar drawable, not the gift icon.
        blurOptions.setBlurRadius(6);
        blurOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        blurOptions.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        blurOptions.setFailureImageResID(R.drawable.default_avatar_failed);
        // Blurs with radius 30, against 6 for the avatar preset, and sets no placeholder;
        // getBackgroundOptions returns it.
        backgroundOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        backgroundOptions.setBlurRadius(30);
    }

    // ---- accessors: the shared front ----

    public static final ImageLoader2 loader = INSTANCE;
    /**
     * All these aliases name the one INSTANCE; assigning them works only because INSTANCE was set
     * above.
     */
    public static final ImageLoader2 avatarContext = INSTANCE;
    public static final ImageLoader2 context = INSTANCE;
    public static final ImageLoader2 imageLoader = INSTANCE;
    public static final ImageLoader2 displayer = INSTANCE;
    public static final ImageLoader2 imageDisplayer = INSTANCE;
    public static final ImageLoader2 avatarDisplayer = INSTANCE;
    /**
     * Hands out the chat loader itself rather than the front, so its callers use ChatImageLoader's
     * own methods.
     */
    public static final ChatImageLoader chatImageLoader = INSTANCE.chatLoader;

    // Holders reached as fields; their methods hand out the same loaders.
    public static final Hub instance = new Hub();
    /**
     * Aliases of the single Hub created just above; all five fields hold the same object.
     */
    public static final Hub provider = instance;
    public static final Hub accessor = instance;
    public static final Hub ins = instance;
    public static final Hub chatResourceHub = instance;

    /**
     * Every no-argument static getter from here down returns INSTANCE unless its return type says
     * otherwise. None of them builds anything, so callers may keep the result or call again.
     */
    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public static ImageLoader2 instance() {
        return INSTANCE;
    }

    public static ImageLoader2 get() {
        return INSTANCE;
    }

    public static ImageLoader2 provider() {
        return INSTANCE;
    }

    public static ImageLoader2 loader() {
        return INSTANCE;
    }

    public static ImageLoader2 getLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getDefault() {
        return INSTANCE;
    }

    public static ImageLoader2 getDefaultLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getAccessor() {
        return INSTANCE;
    }

    public static ImageLoader2 getLogger() {
        return INSTANCE;
    }

    public static ImageLoader2 avatarLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getAvatarLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getUserAvatarLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 userAvatarLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getSizedLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getHonorLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getUserLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 forAvatar() {
        return INSTANCE;
    }

    public static ImageLoader2 getAvatarImageLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getWebImageLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 webImageLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getWebLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getUrlLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getUrlImageLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getImageLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getDisplayLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 displayer() {
        return INSTANCE;
    }

    public static ImageLoader2 getDisplayer() {
        return INSTANCE;
    }

    public static ImageLoader2 imageDisplayer() {
        return INSTANCE;
    }

    public static ImageLoader2 webImageDisplayer() {
        return INSTANCE;
    }

    public static ImageLoader2 getWebImageDisplayer() {
        return INSTANCE;
    }

    public static ImageLoader2 resourceLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getResourceLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 resourceImageDisplayer() {
        return INSTANCE;
    }

    public static ImageLoader2 getCommonLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 commonImageLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getPropLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getAnimLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 forBackground() {
        return INSTANCE;
    }

    public static ImageLoader2 getDisplayConfig() {
        return INSTANCE;
    }

    public static ImageLoader2 getDisplayOptionsFactory() {
        return INSTANCE;
    }

    public static ImageLoader2 getMusicSeatRes() {
        return INSTANCE;
    }

    public static ImageLoader2 getAlbumLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getGroupLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getUserCardLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getLocalImageLoader() {
        return INSTANCE;
    }

    // gifts and items
    public static ImageLoader2 giftLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getGiftLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 giftImageLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getGiftImageLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getGiftPicLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getGiftIconLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 productLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getProductLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 itemLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getItemLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 decorationLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getBadgeLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getFlyLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getFlyImageLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getFlyHelper() {
        return INSTANCE;
    }

    // ornaments
    public static ImageLoader2 ornamentLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getOrnamentLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getOrnamentImageLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 frameLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getFrameLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 previewLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 specialOrnamentLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getSpecialLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getStickerLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getTextureLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getSvgaLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getVehicleLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getEffectLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getEnterEffectLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getEnterRoomImageLoader() {
        return INSTANCE;
    }

    /**
     * Unlike avatarLoader(), which returns the front, this returns the entrance-effect
     * AvatarImageLoader field, so its callers use that loader's own methods.
     */
    public static AvatarImageLoader avatarImageLoader() {
        return INSTANCE.enterRoomLoader;
    }

    /**
     * These three return the Bubbles holder; getBubbleAvatarLoader below returns instead the
     * BubbleAvatarLoader that the holder calls into.
     */
    public static Bubbles bubbleLoader() {
        return INSTANCE.bubbles;
    }

    public static Bubbles getBubbleLoader() {
        return INSTANCE.bubbles;
    }

    public static Bubbles getBubbleImageLoader() {
        return INSTANCE.bubbles;
    }

    public static BubbleAvatarLoader getBubbleAvatarLoader() {
        return INSTANCE.bubbleLoader;
    }

    // pets
    public static Pets getPetLoader() {
        // All four pet getters, getCircleLoader included, return the same Pets holder.
        return INSTANCE.pets;
    }

    public static Pets getPetAvatarLoader() {
        return INSTANCE.pets;
    }

    public static Pets petAvatarLoader() {
        return INSTANCE.pets;
    }

    public static Pets getCircleLoader() {
        return INSTANCE.pets;
    }

    // emoji and chat messages
    public static Emoji emojiLoader() {
        // Both emoji getters return the Emoji holder, whose methods take a ShopItem. The front's
        // own display(ShopItem, view, options) sends a ShopItem to displayStickerWithOptions
        // instead.
        return INSTANCE.emoji;
    }

    public static Emoji getEmojiLoader() {
        return INSTANCE.emoji;
    }

    /**
     * Chat-message pictures are reached through the front, whose PictureAttachmentData and
     * TextData2 overloads forward to the chat loader.
     */
    public static ImageLoader2 messageImageLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 parcelableImageLoader() {
        return INSTANCE;
    }

    // attachments and moments
    public static ImageLoader2 attachLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getAttachmentLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getMomentLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 momentImageLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getPictureLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getRoundLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getRoundPictureLoader() {
        return INSTANCE;
    }

    // rooms
    public static ImageLoader2 roomLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getRoomLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getRoomBgLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getBackgroundLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getBackgroundImageLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getRoomCoverLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getRoomImageLoader() {
        return INSTANCE;
    }

    public static ImageLoader2 getRoomAvatarLoader() {
        return INSTANCE;
    }

    // the dedicated loaders, for callers that use their own methods
    public static ImageLoader2 avatarDisplayer() {
        // avatarDisplayer() returns the front, not the AvatarDisplayer field; no getter in this
        // class hands that field out.
        return INSTANCE;
    }

    public static ImageLoader2 getAvatarDisplayer() {
        return INSTANCE;
    }

    /**
     * Returns the GiftImageManager field itself; the Hub's giftImageManager() returns the same
     * field.
     */
    public static GiftImageManager giftImageManager() {
        return INSTANCE.giftManager;
    }

    public static ImageLoader2 getAvatarLoaders() {
        return INSTANCE;
    }

    /**
     * Looks the image up in the disk cache, fetching it first when it isn't there.
     */
    public static void prefetchImageToDiskCache(Uri uri, cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener<Bitmap> listener) {
        // Calls ImageLoaderHolder's web image loader directly and uses none of this object's
        // loader fields.
        ImageLoaderHolder.WebImageLoader.prefetchImageToDiskCache(uri, listener);
    }

    // ---- user avatars ----

    private void avatar(int userId, WebImageProxyView view, String size, DisplayOptions options) {
        // A null view ends the call before any loader work, so every overload built on this helper
        // may be given null.
        if (view == null) {
            return;
        }
        // Null options fall back to the displayer's default avatar options, so only non-null
        // options from the caller change the look. The fourth and fifth arguments are fixed here
        // for every user avatar.
        avatars.displayUserAvatar(userId, view, size, null, 2,
                options != null ? options : avatars.createDefaultOptions());
    }

    /**
     * Overloads that take an int and a view with no size use "xs". display(int, String, view),
     * with the size second, is the gift path, so the argument order picks the loader.
     */
    public void display(int userId, WebImageProxyView view) {
        avatar(userId, view, "xs", null);
    }

    /**
     * The caller sets both size and options here; null options still become the default avatar
     * options.
     */
    public void display(int userId, WebImageProxyView view, String size, DisplayOptions options) {
        avatar(userId, view, size, options);
    }

    public void display(int userId, WebImageProxyView view, DisplayOptions options) {
        avatar(userId, view, "xs", options);
    }

    public void displayAvatar(int userId, WebImageProxyView view) {
        avatar(userId, view, "xs", null);
    }

    public void displayAvatar(int userId, WebImageProxyView view, String size) {
        avatar(userId, view, size, null);
    }

    public void displayAvatar(int userId, WebImageProxyView view, DisplayOptions options) {
        avatar(userId, view, "xs", options);
    }

    public void displayUserAvatar(int userId, WebImageProxyView view) {
        avatar(userId, view, "xs", null);
    }

    public void displayUserAvatar(int userId, WebImageProxyView view, String size) {
        avatar(userId, view, size, null);
    }

    /**
     * Shows the avatar file named by key when it is newer than the user's current one.
     */
    public void displayUserAvatar(int userId, String key, WebImageProxyView view, String size) {
        // Skips the avatar helper, so the size is passed as given and no default options are
        // filled in; only the null view is checked here.
        if (view != null) {
            avatars.displayByKeyWithSize(userId, key, view, size);
        }
    }

    /**
     * The same key check, with the caller's options.
     */
    public void displayUserAvatar(int userId, String key, WebImageProxyView view, DisplayOptions options) {
        // The options go to displayByKeyWithOptions unchanged, null included, unlike the helper
        // path, which replaces null with the defaults.
        if (view != null) {
            avatars.displayByKeyWithOptions(userId, key, view, options);
        }
    }

    public void displayUserAvatarByKey(int userId, WebImageProxyView view, String size) {
        avatar(userId, view, size, null);
    }

    public void displayDefaultSize(int userId, WebImageProxyView view) {
        avatar(userId, view, "xs", null);
    }

    public void displayDefault(int userId, WebImageProxyView view) {
        avatar(userId, view, "xs", null);
    }

    public void displayWithSize(int userId, WebImageProxyView view, String size) {
        avatar(userId, view, size, null);
    }

    public void displayWithSpec(int userId, WebImageProxyView view, String size) {
        avatar(userId, view, size, null);
    }

    public void displayAvatarWithSize(int userId, WebImageProxyView view, String size) {
        avatar(userId, view, size, null);
    }

    public void displayAvatarById(int userId, WebImageProxyView view, String size) {
        avatar(userId, view, size, null);
    }

    /**
     * Only the caller's options decide the blur here: null gives the plain default avatar options,
     * not blurOptions. loadBlurAvatar is the call that applies the blur preset.
     */
    public void displayBlurAvatar(int userId, WebImageProxyView view, String size, DisplayOptions options) {
        avatar(userId, view, size, options);
    }

    /**
     * Uses size "s" with the shared blur preset, the same pair that loadRoomCover(int) uses.
     */
    public void loadBlurAvatar(int userId, WebImageProxyView view) {
        avatar(userId, view, "s", blurOptions);
    }

    public void loadAvatar(int userId, WebImageProxyView view) {
        avatar(userId, view, "xs", null);
    }

    public void loadAvatar(int userId, WebImageProxyView view, String size) {
        avatar(userId, view, size, null);
    }

    public void loadAvatarWithSize(int userId, WebImageProxyView view, String size) {
        avatar(userId, view, size, null);
    }

    public void loadSizedAvatar(int userId, WebImageProxyView view, String size) {
        avatar(userId, view, size, null);
    }

    public void loadUserAvatar(int userId, WebImageProxyView view, String size) {
        avatar(userId, view, size, null);
    }

    /**
     * The name is for the view's description only; the avatar comes from the user id.
     */
    public void loadUserAvatar(int userId, String userName, WebImageProxyView view) {
        // The description is set only when the view exists; a null view then also stops the load
        // inside avatar.
        if (view != null) {
            view.setContentDescription(userName);
        }
        avatar(userId, view, "xs", null);
    }

    public void showAvatar(int userId, WebImageProxyView view) {
        avatar(userId, view, "xs", null);
    }

    /**
     * loadImage is resolved by argument types. (int, view, String) is this avatar load, (int,
     * String, view) a gift, (int, view) a headwear ornament, and (int, ImageSize, view) an
     * entrance effect. For example, loadImage(7, view, "s") shows user 7's avatar, while
     * loadImage(7, "s", view) shows product 7.
     */
    public void loadImage(int userId, WebImageProxyView view, String size) {
        avatar(userId, view, size, null);
    }

    /**
     * load(int, view, String) is the avatar. load(int, String, view), with the size second, is the
     * gift path, and load(int, view) treats the id as a room.
     */
    public void load(int userId, WebImageProxyView view, String size) {
        avatar(userId, view, size, null);
    }

    /**
     * With a known card the avatar is drawn from it; mode 1 doesn't query the user when the card
     * is a placeholder.
     */
    public void load(int userId, WebImageProxyView view, String size, UserCard card, int mode) {
        // The card and mode go to displayWithCard unchanged; no default options are chosen here.
        if (view != null) {
            avatars.displayWithCard(userId, view, size, card, mode);
        }
    }

    /**
     * Rooms are keyed by their owner, so a room shows its owner's avatar.
     */
    public void load(int roomId, WebImageProxyView view) {
        // Room avatars use size "s" rather than the "xs" of most user overloads.
        avatar(roomId, view, "s", null);
    }

    public void loadRoomAvatar(int roomId, WebImageProxyView view) {
        avatar(roomId, view, "s", null);
    }

    public void displayRoomIcon(int roomId, WebImageProxyView view, String size) {
        avatar(roomId, view, size, null);
    }

    public Uri getAvatarUrl(int userId, String size) {
        // getAvatarUrl, buildAvatarUri, avatarUri and getCachedUri all call buildAvatarUri with
        // the same arguments.
        return avatars.buildAvatarUri(userId, size);
    }

    public Uri buildAvatarUri(int userId, String size) {
        return avatars.buildAvatarUri(userId, size);
    }

    public Uri avatarUri(int userId, String size) {
        return avatars.buildAvatarUri(userId, size);
    }

    public DisplayOptions avatarOptions() {
        return avatars.createDefaultOptions();
    }

    @Nullable
    public Bitmap getCachedBitmap(int userId, String size) {
        // May return null; in that case the avatar has to be shown through one of the display
        // methods first.
        return avatars.getCachedBitmap(userId, size);
    }

    public Uri getCachedUri(int userId, String size) {
        return avatars.buildAvatarUri(userId, size);
    }

    /**
     * The user's avatar from the image cache, or null when it hasn't been loaded yet.
     */
    @Nullable
    public Bitmap getAvatarBitmap(int userId) {
        // Reads only the "xs" entry; the two-argument getCachedBitmap reads other sizes.
        return avatars.getCachedBitmap(userId, "xs");
    }

    @Nullable
    public Bitmap loadAvatarBitmap(int userId) {
        return avatars.getCachedBitmap(userId, "xs");
    }

    public DisplayOptions getAvatarOptions() {
        return avatars.createDefaultOptions();
    }

    public DisplayOptions createAvatarOptions() {
        return avatars.createDefaultOptions();
    }

    /**
     * Returns the shared blur preset itself, so a change to it reaches loadBlurAvatar and
     * loadRoomCover(int).
     */
    public DisplayOptions getBlurOptions() {
        return blurOptions;
    }

    public DisplayOptions getBlurDisplayOptions() {
        return blurOptions;
    }

    /**
     * Headwear sits over the avatar without cropping.
     */
    public DisplayOptions getHeadWearOptions() {
        // A new object on each call, so a caller may change it freely without touching the shared
        // presets.
        DisplayOptions options = new DisplayOptions();
        options.setScaleType(DisplayScaleType.CENTER_INSIDE);
        return options;
    }

    /**
     * A music seat shows its user in colour while online and greyed out while offline.
     */
    /**
     * Avatar options of the room owner's seat and of the other seats.
     */
    public DisplayOptions getOwnerAvatarLoader() {
        // The owner seat and the normal seats both call createDefaultOptions, as getOnlineOptions
        // does.
        return avatars.createDefaultOptions();
    }

    public DisplayOptions getNormalSeatLoader() {
        return avatars.createDefaultOptions();
    }

    /**
     * getOnlineOptions returns the default avatar options as they are; getOfflineOptions adds the
     * overlay to them.
     */
    public DisplayOptions getOnlineOptions() {
        return avatars.createDefaultOptions();
    }

    public DisplayOptions getOfflineOptions() {
        // Starts from the default options and copies only the overlay image from the overlay
        // options, so the grey layer sits over an otherwise ordinary avatar.
        DisplayOptions options = avatars.createDefaultOptions();
        options.setOverlayImage(avatars.createOverlayOptions().getOverlayImage());
        return options;
    }

    // ---- gifts and items ----

    private void gift(int productId, String size, @Nullable ProductDetail detail, WebImageProxyView view, DisplayOptions options) {
        // The gift path returns early on a null view, just as the avatar path does.
        if (view == null) {
            return;
        }
        // Null options give giftOptions, the gift-icon preset. The detail goes to
        // displayProductInternal unchanged, and is null when the overload has none.
        giftManager.displayProductInternal(productId, size, detail, view, options != null ? options : giftOptions);
    }

    /**
     * The (int, String, view) overloads with no detail and no options all reduce to
     * gift(productId, size, null, view, null).
     */
    public void displayGift(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void displayGift(int productId, String size, ProductDetail detail, WebImageProxyView view) {
        gift(productId, size, detail, view, null);
    }

    public void displayGiftWithInfo(int productId, String size, ProductDetail detail, WebImageProxyView view) {
        gift(productId, size, detail, view, null);
    }

    public void displayGiftImageWithInfo(int productId, String size, ProductDetail detail, WebImageProxyView view) {
        gift(productId, size, detail, view, null);
    }

    public void displayGiftWithGroup(int productId, String size, ProductDetail detail, WebImageProxyView view) {
        gift(productId, size, detail, view, null);
    }

    public void displayGroupGift(int productId, String size, ProductDetail detail, WebImageProxyView view) {
        gift(productId, size, detail, view, null);
    }

    public void displayGroupIcon(int productId, String size, ProductDetail detail, WebImageProxyView view) {
        gift(productId, size, detail, view, null);
    }

    public void loadGroupGift(int productId, String size, ProductDetail detail, WebImageProxyView view) {
        gift(productId, size, detail, view, null);
    }

    public void loadGroup(int productId, String size, ProductDetail detail, WebImageProxyView view) {
        gift(productId, size, detail, view, null);
    }

    public void loadImageWithUrl(int productId, String size, ProductDetail detail, WebImageProxyView view) {
        gift(productId, size, detail, view, null);
    }

    public void loadGiftImage(int productId, String size, ProductDetail detail, WebImageProxyView view) {
        gift(productId, size, detail, view, null);
    }

    public void loadGiftWithDetail(int productId, String size, ProductDetail detail, WebImageProxyView view) {
        gift(productId, size, detail, view, null);
    }

    public void loadProduct(int productId, String size, ProductDetail detail, WebImageProxyView view) {
        gift(productId, size, detail, view, null);
    }

    /**
     * This and the other gift overloads that take a DisplayOptions are the only gift calls whose
     * options the caller sets; null still falls back to giftOptions.
     */
    public void displayProduct(int productId, String size, ProductDetail detail, WebImageProxyView view, DisplayOptions options) {
        gift(productId, size, detail, view, options);
    }

    public void displayProductDetail(int productId, String size, ProductDetail detail, WebImageProxyView view, DisplayOptions options) {
        gift(productId, size, detail, view, options);
    }

    public void displayProduct(int productId, String size, WebImageProxyView view, DisplayOptions options) {
        gift(productId, size, null, view, options);
    }

    public void displayProduct(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    /**
     * A gift described by its list info (prices per size) rather than its detail.
     */
    public void displayGiftImageWithInfo(int productId, String size, app.gift.ProductInfo info, WebImageProxyView view) {
        // Goes to the WebImageLoader rather than giftManager, with no null-view check and no
        // giftOptions preset here, so the look is whatever that loader applies.
        giftLoader.displayAvatarForUser(productId, size, info, view);
    }

    public void displayGiftWithInfo(int productId, String size, app.gift.ProductInfo info, WebImageProxyView view) {
        giftLoader.displayAvatarForUser(productId, size, info, view);
    }

    public void loadGiftImage(int productId, String size, app.gift.ProductInfo info, WebImageProxyView view) {
        giftLoader.displayAvatarForUser(productId, size, info, view);
    }

    public void loadProduct(int productId, String size, app.gift.ProductInfo info, WebImageProxyView view) {
        giftLoader.displayAvatarForUser(productId, size, info, view);
    }

    public void displayGiftWithOptions(int productId, String size, WebImageProxyView view, DisplayOptions options) {
        gift(productId, size, null, view, options);
    }

    public void displayGiftWithPlaceholder(int productId, String size, WebImageProxyView view, DisplayOptions options) {
        gift(productId, size, null, view, options);
    }

    public void displayGiftImage(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void displayGiftIcon(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void displayProductImage(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void loadGift(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void loadGiftImage(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void loadGiftIcon(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    /**
     * The overloads without a size use "m": loadGiftIcon(int, view), displayItem(int, view) and
     * displayDecoration.
     */
    public void loadGiftIcon(int productId, WebImageProxyView view) {
        gift(productId, "m", null, view, null);
    }

    public void loadGiftDefault(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void loadProductIcon(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void loadProductImage(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void loadDefaultImage(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    /**
     * display(int, String, view) is a gift, while display(int, view) is a user avatar and
     * display(String, FrescoImageView) a url.
     */
    public void display(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void displayImage(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void displayImage(int productId, String size, ProductDetail detail, WebImageProxyView view) {
        gift(productId, size, detail, view, null);
    }

    public void displayItem(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void displayItem(int productId, WebImageProxyView view) {
        gift(productId, "m", null, view, null);
    }

    public void displayDecoration(int productId, WebImageProxyView view) {
        gift(productId, "m", null, view, null);
    }

    /**
     * Although it takes an int, this is the gift path. The url overloads are displayUrl(String,
     * FrescoImageView) and displayUrl(String, WebImageProxyView, boolean).
     */
    public void displayUrl(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void load(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void loadById(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    public void loadImage(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    /**
     * Gift images keyed by a string id go through the same gift url.
     */
    public void showResourceByKey(int productId, String size, WebImageProxyView view) {
        gift(productId, size, null, view, null);
    }

    /**
     * A gift shown from its image url rather than its id.
     */
    public void loadGift(String url, String size, WebImageProxyView view) {
        // With two arguments, displayUrl resolves to the FrescoImageView overload, so the url goes
        // through toUri and the presenter with no options.
        displayUrl(url, view);
    }

    public void loadImage(String url, String size, WebImageProxyView view) {
        displayUrl(url, view);
    }

    public void loadGiftImage(String url, String size, WebImageProxyView view) {
        displayUrl(url, view);
    }

    /**
     * The gift's avatar-style icon (a gift shown where a user's avatar would be).
     */
    public void displayAvatar(int productId, String size, WebImageProxyView view) {
        // displayAvatar with the size second is a gift; displayAvatar(int, view, String) is the
        // user avatar.
        gift(productId, size, null, view, null);
    }

    public DisplayOptions placeholderOf(int productId) {
        // Per-product options come from the manager, unlike defaultOptions(), which always returns
        // the shared giftOptions.
        return giftManager.getProductOptions(productId);
    }

    /**
     * The shared circle preset; a change to it is seen by everything that holds it.
     */
    public DisplayOptions circleOptions() {
        return giftCircleOptions;
    }

    /**
     * The shared preset that gift() falls back to, so a change here alters every gift shown
     * without options.
     */
    public DisplayOptions defaultOptions() {
        return giftOptions;
    }

    /**
     * Returns the attachment default from AttachImageHelper's companion, not giftOptions;
     * defaultOptions() above is the gift preset.
     */
    public DisplayOptions getDefaultOptions() {
        return AttachImageHelper.Companion.getDefaultOptions();
    }

    /**
     * Badge images are versioned by a time stamp in their file name.
     */
    public void displayByTimestamp(int badgeId, String size, String timestamp, WebImageProxyView view, DisplayOptions options) {
        // Drops null views here; the time stamp goes to the loader unchanged.
        if (view != null) {
            giftLoader.displayByTimestamp(badgeId, size, timestamp, view, options);
        }
    }

    public void displayBadge(int badgeId, String size, String timestamp, WebImageProxyView view, DisplayOptions options) {
        // Same call as displayByTimestamp, including its null-view check.
        displayByTimestamp(badgeId, size, timestamp, view, options);
    }

    /**
     * Lets the gift fall across the view as particles.
     */
    public void startFalling(int productId, int count, FallingAnimationView view, FallingAnimationView.AnimationCallback callback) {
        // The count goes to the gift manager unchanged; the callback is the view's own
        // AnimationCallback type.
        giftManager.displayFlyDrawable(productId, count, view, callback);
    }

    public void playFalling(int productId, int count, FallingAnimationView view, FallingAnimationView.AnimationCallback callback) {
        giftManager.displayFlyDrawable(productId, count, view, callback);
    }

    // ---- ornaments ----

    private void ornament(int ornamentId, WebImageProxyView view) {
        // The ornament path has no null-view check; the view goes to loadHeadWear as given.
        ornamentManager.loadHeadWear(ornamentId, view);
    }

    /**
     * Every (int, view) method from here to displayImage(int, view) loads headwear through this
     * helper.
     */
    public void loadImage(int ornamentId, WebImageProxyView view) {
        ornament(ornamentId, view);
    }

    public void loadOrnament(int ornamentId, WebImageProxyView view) {
        ornament(ornamentId, view);
    }

    public void loadOrnamentIcon(int ornamentId, WebImageProxyView view) {
        ornament(ornamentId, view);
    }

    public void displayOrnament(int ornamentId, WebImageProxyView view) {
        ornament(ornamentId, view);
    }

    public void loadSpecialOrnament(int ornamentId, WebImageProxyView view) {
        ornament(ornamentId, view);
    }

    public void loadImageAlt(int ornamentId, WebImageProxyView view) {
        ornament(ornamentId, view);
    }

    public void show(int ornamentId, WebImageProxyView view) {
        ornament(ornamentId, view);
    }

    public void showImage(int ornamentId, WebImageProxyView view) {
        ornament(ornamentId, view);
    }

    public void displayImage(int ornamentId, WebImageProxyView view) {
        ornament(ornamentId, view);
    }

    public void loadImage(int ornamentId, ImageMode.ImageSize size, WebImageProxyView view) {
        // The ImageSize overloads go to the entrance-effect loader by id rather than to the
        // headwear manager.
        enterRoomLoader.loadAvatarById(ornamentId, size, view);
    }

    public void loadWithSize(int ornamentId, ImageMode.ImageSize size, WebImageProxyView view) {
        enterRoomLoader.loadAvatarById(ornamentId, size, view);
    }

    public void show(int ornamentId, ImageMode.ImageSize size, WebImageProxyView view) {
        enterRoomLoader.loadAvatarById(ornamentId, size, view);
    }

    public void displayEnterEffect(int ornamentId, ImageMode.ImageSize size, WebImageProxyView view) {
        enterRoomLoader.loadAvatarById(ornamentId, size, view);
    }

    public void displayTexture(int ornamentId, WebImageProxyView view, DisplayScaleType scaleType) {
        // Texture and scaled loads use the emoji loader by id, with the caller's scale type.
        emojiLoader.displayEmojiScaled(ornamentId, view, scaleType);
    }

    public void loadScaled(int ornamentId, WebImageProxyView view, DisplayScaleType scaleType) {
        emojiLoader.displayEmojiScaled(ornamentId, view, scaleType);
    }

    public void displayGif(int stickerId, WebImageProxyView view, DisplayListener listener) {
        emojiLoader.displayEmojiWithListener(stickerId, view, listener);
    }

    /**
     * Loads the entrance effect picture and hands it over as a drawable.
     */
    public void loadEffect(EnterRoomOrnament ornament, ImageMode.ImageSize size, boolean weak, AvatarImageLoader.DrawableCallback callback) {
        // weak and the callback go to the loader unchanged; the drawable arrives through the
        // callback, not as a return value.
        enterRoomLoader.loadImage(ornament, size, weak, callback);
    }

    public void loadEnterRoomDrawable(EnterRoomOrnament ornament, ImageMode.ImageSize size, boolean weak, AvatarImageLoader.DrawableCallback callback) {
        enterRoomLoader.loadImage(ornament, size, weak, callback);
    }

    /**
     * Warms the cache with the entrance effect picture.
     */
    public void loadImage(EnterRoomOrnament ornament, ImageMode.ImageSize size) {
        // Differs from loadEffect only in lacking the weak flag and the callback, yet it calls
        // preloadBean instead of loadImage.
        enterRoomLoader.preloadBean(ornament, size);
    }

    public void displayFlyDrawable(int ornamentId, OrnamentFlyView view) {
        // All four fly methods hand the OrnamentFlyView to the same manager call.
        ornamentManager.displayFlyDrawable(ornamentId, view);
    }

    public void displayFly(int ornamentId, OrnamentFlyView view) {
        ornamentManager.displayFlyDrawable(ornamentId, view);
    }

    public void loadFlyOrnament(int ornamentId, OrnamentFlyView view) {
        ornamentManager.displayFlyDrawable(ornamentId, view);
    }

    public void playOrnamentFly(int ornamentId, OrnamentFlyView view) {
        ornamentManager.displayFlyDrawable(ornamentId, view);
    }

    /**
     * Shows the current user's mini card in the container.
     */
    public void showUserCard(FragmentActivity activity, int containerId) {
        // The manager puts the card in the given container of the activity; showTypeUserCard does
        // the same for a chosen user.
        ornamentManager.showMiniUserInfo(activity, containerId);
    }

    public void showTypeUserCard(FragmentActivity activity, int userId, int containerId) {
        ornamentManager.showMiniUserInfoInContainer(activity, userId, containerId);
    }

    // ---- emoji, stickers and chat messages ----

    public void display(ShopItem item, WebImageProxyView view, DisplayOptions options) {
        // With options this goes to displayStickerWithOptions; Emoji.display, which takes no
        // options, goes to displaySticker.
        emojiLoader.displayStickerWithOptions(item, view, options);
    }

    public void displayWithListener(ShopItem item, WebImageProxyView view, DisplayListener listener) {
        emojiLoader.displayStickerWithListener(item, view, listener);
    }

    public void loadTextImage(app.message.data.TextData2 data, WebImageProxyView view, DisplayOptions options) {
        // A TextData2 message picture; displayVideoCover makes the same call.
        chatLoader.displayMessageAvatar(data, view, options);
    }

    public void loadImage(app.message.data.PictureAttachmentData picture, WebImageProxyView view, DisplayOptions options) {
        // The single-uri path for the picture; loadGif and loadParcelableGif use the multi-uri
        // call instead.
        chatLoader.displayPicture(picture, view, options);
    }

    public void loadGif(app.message.data.PictureAttachmentData picture, WebImageProxyView view, DisplayOptions options) {
        chatLoader.displayPictureMultiUri(picture, view, options);
    }

    public void loadParcelableImage(app.message.data.PictureAttachmentData picture, WebImageProxyView view, DisplayOptions options) {
        chatLoader.displayPicture(picture, view, options);
    }

    public void loadParcelableGif(app.message.data.PictureAttachmentData picture, WebImageProxyView view, DisplayOptions options) {
        chatLoader.displayPictureMultiUri(picture, view, options);
    }

    public void displayImage(app.message.data.PictureAttachmentData picture, WebImageProxyView view, DisplayOptions options) {
        chatLoader.displayPicture(picture, view, options);
    }

    public void loadBubbleImage(app.chat.bubble.ShopItem bubble, int direction, Callback<Bitmap> callback) {
        // The result comes back through the Callback; the direction is passed on unchanged.
        bubbleLoader.loadBubbleBitmap(bubble, direction, callback);
    }

    public CacheStat getCacheStat() {
        // Statistics of the chat loader only, not of the other loaders.
        return chatLoader.getCacheStat();
    }

    // ---- urls, files and resources ----

    private static Uri toUri(String url) {
        // Null and empty input both give Uri.EMPTY instead of reaching parse.
        if (TextUtils.isEmpty(url)) {
            return Uri.EMPTY;
        }
        return url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
    }

    /**
     * getUri and getImageUri(String) are toUri made public.
     */
    public Uri getUri(String url) {
        return toUri(url);
    }

    public Uri getImageUri(String url) {
        return toUri(url);
    }

    public void display(String url, FrescoImageView view) {
        display(url, view, null);
    }

    public void display(String url, FrescoImageView view, DisplayOptions options) {
        if (view != null) {
            // Only the view is checked; a null url still reaches the presenter, as Uri.EMPTY.
            ImageLoaderHolder.getPresenter().display(toUri(url), view, options);
        }
    }

    public void displayUrl(String url, FrescoImageView view) {
        display(url, view, null);
    }

    public void displayUrlFresco(String url, FrescoImageView view, DisplayOptions options) {
        display(url, view, options);
    }

    public void displayImage(String url, FrescoImageView view) {
        display(url, view, null);
    }

    public void displayImage(String url, FrescoImageView view, DisplayOptions options) {
        display(url, view, options);
    }

    public void displayImage(String url, FrescoImageView view, DisplayOptions options, RoundParams roundParams) {
        if (view != null) {
            // The round params go on the view before the load starts, so the picture is drawn with
            // them; a null view skips both steps.
            view.setRoundParams(roundParams);
        }
        display(url, view, options);
    }

    /**
     * Shows a local file with the display options and hands each result to the callback.
     */
    public void displayImage(String path, FrescoImageView view, DisplayOptions options, DisplayListener listener) {
        // A new options object is created when none is given, so the listener always has an object
        // to be set on.
        if (options == null) {
            options = new DisplayOptions();
        }
        // The listener is set on the caller's own options object. Passing a shared preset such as
        // getBlurOptions() therefore leaves this listener on it for later loads.
        options.setListener(listener);
        display(path, view, options);
    }

    public void loadImage(String url, FrescoImageView view) {
        display(url, view, null);
    }

    public void loadImageWithOptions(String url, FrescoImageView view, DisplayOptions options) {
        display(url, view, options);
    }

    public void showUrl(String url, WebImageProxyView view) {
        // showUrl and showUrlWithOptions both go to the web displayer; the two-argument form of
        // showUrlWithOptions passes null options.
        webDisplayer.showUrl(url, view);
    }

    public void showUrlWithOptions(String url, WebImageProxyView view) {
        webDisplayer.showUrlWithOptions(url, view, null);
    }

    public void showUrlWithOptions(String url, WebImageProxyView view, DisplayOptions options) {
        webDisplayer.showUrlWithOptions(url, view, options);
    }

    /**
     * A gift or prop picture by url, greyed out when gray is set.
     */
    public void displayUrl(String url, WebImageProxyView view, boolean gray) {
        // gray goes to the gift manager, not the web displayer, so this url overload gets the gift
        // handling.
        giftManager.displayUrl(url, view, gray);
    }

    /**
     * A picture at its own size (a local path or a url), as the report screens show evidence.
     */
    public void displayOriginImage(String url, FrescoImageView view) {
        // Same as display(url, view): a leading slash makes a file uri, and anything else is
        // parsed.
        display(url, view, null);
    }

    public void displayFileScaled(String path, FrescoImageView view, DisplayOptions options) {
        webDisplayer.displayFileScaled(path, view, options);
    }

    public void displayResized(String fileName, FrescoImageView view, int width, int height) {
        // The width and height go to the local loader; a null listener is passed.
        localLoader.displayResized(fileName, view, width, height, null);
    }

    public void displayWhenMeasured(String fileName, FrescoImageView view) {
        // The local loader waits for the view's measured size; displayDefaults makes the same
        // call.
        localLoader.displayWhenMeasured(fileName, view, null);
    }

    public void displayDefaults(String fileName, FrescoImageView view) {
        localLoader.displayWhenMeasured(fileName, view, null);
    }

    public void displayResource(@DrawableRes int resId, FrescoImageView view) {
        displayResource(resId, view, null);
    }

    public void displayResource(@DrawableRes int resId, FrescoImageView view, DisplayOptions options) {
        if (view != null) {
            // Resource ids skip toUri and go to the presenter's displayResource; only the view is
            // checked.
            ImageLoaderHolder.getPresenter().displayResource(resId, view, options);
        }
    }

    public void displayResource2(@DrawableRes int resId, FrescoImageView view) {
        // All the int-resource methods below end here, with null options when none are given.
        displayResource(resId, view, null);
    }

    public void displayResource2(@DrawableRes int resId, FrescoImageView view, DisplayOptions options) {
        displayResource(resId, view, options);
    }

    public void displayResourceFresco(@DrawableRes int resId, FrescoImageView view, DisplayOptions options) {
        displayResource(resId, view, options);
    }

    public void displayResourceDefaults(@DrawableRes int resId, FrescoImageView view, DisplayOptions options) {
        displayResource(resId, view, options);
    }

    public void showResource(@DrawableRes int resId, FrescoImageView view) {
        displayResource(resId, view, null);
    }

    public void showResourceWithOptions(@DrawableRes int resId, FrescoImageView view, DisplayOptions options) {
        displayResource(resId, view, options);
    }

    public void loadResource(@DrawableRes int resId, FrescoImageView view, DisplayOptions options) {
        displayResource(resId, view, options);
    }

    public void displaySized(@DrawableRes int resId, FrescoImageView view) {
        displayResource(resId, view, null);
    }

    public void displayPlaceholder(@DrawableRes int resId, FrescoImageView view, DisplayOptions options) {
        displayResource(resId, view, options);
    }

    public void displayDrawable(@DrawableRes int resId, FrescoImageView view, DisplayOptions options) {
        displayResource(resId, view, options);
    }

    public void loadDrawable(@DrawableRes int resId, FrescoImageView view) {
        displayResource(resId, view, null);
    }

    /**
     * A drawable made in code (a colour shape, a tile) shown as the view's placeholder.
     */
    public void displayDrawable(Drawable drawable, FrescoImageView view, DisplayOptions options) {
        // A drawable object rather than a resource id; it goes to the web displayer as a
        // placeholder, with the caller's options.
        webDisplayer.displayPlaceholder(drawable, view, options);
    }

    public void loadDrawable(Drawable drawable, FrescoImageView view, DisplayOptions options) {
        webDisplayer.displayPlaceholder(drawable, view, options);
    }

    // ---- attachments and moments ----

    public String getImagePath(AttachInfo attachInfo, String size) {
        // getImagePath, getCachePath and getLocalPath call getCachePath; getFilePath and
        // getAttachImagePath call resolveImagePath instead.
        return attachHelper.getCachePath(attachInfo, size);
    }

    public String getCachePath(AttachInfo attachInfo, String size) {
        return attachHelper.getCachePath(attachInfo, size);
    }

    public String getFilePath(AttachInfo attachInfo, String size) {
        return attachHelper.resolveImagePath(attachInfo, size);
    }

    public String getAttachImagePath(AttachInfo attachInfo, String size) {
        return attachHelper.resolveImagePath(attachInfo, size);
    }

    public String getLocalPath(AttachInfo attachInfo, String size) {
        return attachHelper.getCachePath(attachInfo, size);
    }

    /**
     * The cache path of an attachment file by name and size.
     */
    public String getThumbnailPath(String fileName, String size) {
        // Works from a bare file name, without an AttachInfo.
        return attachHelper.buildCachePath(fileName, size);
    }

    /**
     * The cached file of that size, or null when it isn't on the device.
     */
    @Nullable
    public String findLocalImage(AttachInfo attachInfo, String size) {
        // The path comes from the same getCachePath that getImagePath uses, so a non-null result
        // is a path that existed at the time of the check.
        String path = attachHelper.getCachePath(attachInfo, size);
        return FileUtils.exists(path) ? path : null;
    }

    public void deleteImages(AttachInfo attachInfo) {
        attachHelper.deleteCachedImages(attachInfo, null);
    }

    /**
     * Writes the picture at path into the attachment's cache in every size.
     */
    public boolean createThumbnails(AttachInfo attachInfo, String path, int quality) {
        // The quality goes to compressImageToDefault; importImage makes the same call with 100.
        return attachHelper.compressImageToDefault(attachInfo, path, quality);
    }

    public boolean copyImage(AttachInfo attachInfo, String path) {
        // Copies the file as it is into the "l" cache path, with no compression, unlike
        // importImage.
        return FileUtils.copyFile(path, attachHelper.getCachePath(attachInfo, "l"));
    }

    public boolean importImage(AttachInfo attachInfo, String path) {
        return attachHelper.compressImageToDefault(attachInfo, path, 100);
    }

    public void displayAttach(AttachInfo attachInfo, WebImageProxyView view, DisplayOptions options) {
        // The three-argument display methods pass no size; the four-argument ones pass the
        // caller's size to displayAttachmentAt.
        attachHelper.displayAttachment(attachInfo, view, options);
    }

    public void loadAttach(AttachInfo attachInfo, WebImageProxyView view, DisplayOptions options) {
        attachHelper.displayAttachment(attachInfo, view, options);
    }

    public void showAttachment(AttachInfo attachInfo, WebImageProxyView view, DisplayOptions options) {
        attachHelper.displayAttachment(attachInfo, view, options);
    }

    public void displayImage(AttachInfo attachInfo, WebImageProxyView view, DisplayOptions options) {
        attachHelper.displayAttachment(attachInfo, view, options);
    }

    public void displayAttachmentAt(AttachInfo attachInfo, WebImageProxyView view, DisplayOptions options, String size) {
        attachHelper.displayAttachmentAt(attachInfo, view, options, size);
    }

    /**
     * Shows the attachment at the given size; the local cached file is used when isLocal answers
     * true.
     */
    public void displayImage(AttachInfo attachInfo, WebImageProxyView view, DisplayOptions options, String size,
                             kotlin.jvm.functions.Function0<Boolean> isLocal) {
        // isLocal is a Kotlin Function0, so Java callers pass a lambda that returns a Boolean; the
        // helper decides when to call it.
        attachHelper.showAttachment(attachInfo, view, options, size, isLocal);
    }

    public Uri getImageUri(AttachInfo attachInfo, String size, AttachImageHelper.ImageScheme scheme) {
        return attachHelper.buildUri(attachInfo, size, scheme);
    }

    public void showAttachmentWithDefaults(AttachInfo attachInfo, WebImageProxyView view, DisplayOptions options) {
        attachHelper.displayAttachment(attachInfo, view, options);
    }

    public void showAttachmentWithDefaults(AttachInfo attachInfo, WebImageProxyView view, DisplayOptions options, String size) {
        attachHelper.displayAttachmentAt(attachInfo, view, options, size);
    }

    public void displayImage(AttachInfo attachInfo, WebImageProxyView view, DisplayOptions options, String size) {
        attachHelper.displayAttachmentAt(attachInfo, view, options, size);
    }

    public void displayVideoFrame(AttachInfo attachInfo, WebImageProxyView view, DisplayOptions options, String size) {
        attachHelper.displayAttachmentAt(attachInfo, view, options, size);
    }

    public void loadAttachment(AttachInfo attachInfo, WebImageProxyView view, DisplayOptions options, String size) {
        attachHelper.displayAttachmentAt(attachInfo, view, options, size);
    }

    public DisplayOptions getDisplayOptions() {
        // These five, and getDefaultOptions above, all return AttachImageHelper's companion
        // default.
        return AttachImageHelper.Companion.getDefaultOptions();
    }

    public DisplayOptions displayOptions() {
        return AttachImageHelper.Companion.getDefaultOptions();
    }

    public DisplayOptions getImageOptions() {
        return AttachImageHelper.Companion.getDefaultOptions();
    }

    public DisplayOptions getPictureOptions() {
        return AttachImageHelper.Companion.getDefaultOptions();
    }

    public DisplayOptions getPlaceholder() {
        return AttachImageHelper.Companion.getDefaultOptions();
    }

    public DisplayOptions getMomentOptions() {
        // The moment options come from the chat loader, not the attachment helper.
        return chatLoader.getMomentOptions();
    }

    public DisplayOptions messageOptions() {
        // messageOptions and parcelableOptions return the same chat attachment-animation options.
        return chatLoader.getAttachAnimOptions();
    }

    public DisplayOptions parcelableOptions() {
        return chatLoader.getAttachAnimOptions();
    }

    public DisplayOptions getBackgroundOptions() {
        // The shared background preset built in the constructor.
        return backgroundOptions;
    }

    public RoundParams getRoundParams() {
        // The round params come from two owners: getRoundParams, getCornerParams and
        // getPicTextRoundParams from the chat loader, and the rest from the attachment helper.
        return chatLoader.getRoundParams();
    }

    public RoundParams getRoundParams4() {
        return attachHelper.getRoundParams4();
    }

    public RoundParams getCornerParams() {
        return chatLoader.getTopRoundParams();
    }

    public RoundParams getSinglePicRoundParams() {
        // Single pictures use the helper's getRoundParams8, while multi-picture grids use
        // getRoundParams4, the same call that getRoundParams4() makes.
        return attachHelper.getRoundParams8();
    }

    public RoundParams getMultiPicRoundParams() {
        return attachHelper.getRoundParams4();
    }

    public RoundParams getPicTextRoundParams() {
        return chatLoader.getSmallRoundParams();
    }

    // ---- rooms ----

    public void loadById(int bgId, boolean large, WebImageProxyView view) {
        // loadById(int, boolean, view) is a room background and loadById(int, String, view) is a
        // gift, so the type of the second argument picks the loader.
        roomLoader.displayRoomBackground(bgId, large, view);
    }

    public void loadRoomBg(int bgId, boolean large, WebImageProxyView view) {
        roomLoader.displayRoomBackground(bgId, large, view);
    }

    public void loadBackground(int bgId, boolean large, WebImageProxyView view) {
        roomLoader.displayRoomBackground(bgId, large, view);
    }

    public void loadImageById(int bgId, boolean large, WebImageProxyView view) {
        roomLoader.displayRoomBackground(bgId, large, view);
    }

    public void loadByPath(String url, boolean large, WebImageProxyView view) {
        // loadByPath, loadUrl and loadImage(String, boolean, view) show a background from a url;
        // large is passed on as given.
        roomLoader.displayBackgroundUrl(url, large, view);
    }

    public void loadUrl(String url, boolean large, WebImageProxyView view) {
        roomLoader.displayBackgroundUrl(url, large, view);
    }

    public void loadImage(String url, boolean large, WebImageProxyView view) {
        roomLoader.displayBackgroundUrl(url, large, view);
    }

    public void loadSvga(int bgId, SvgaAnimManager.LoadCallback callback) {
        // Loads the background's svga through the room loader and answers through the
        // SvgaAnimManager callback.
        roomLoader.loadRoomSvga(bgId, callback);
    }

    public void displayRoomImage(RoomInfo room, WebImageProxyView view) {
        // displayRoomImage asks for the room image; displayRoomAvatar and loadRoomCover(RoomInfo)
        // ask for the thumbnail.
        roomLoader.displayRoomImage(room, view);
    }

    public void displayRoomAvatar(RoomInfo room, WebImageProxyView view) {
        roomLoader.displayRoomThumbnail(room, view);
    }

    public void loadRoomCover(RoomInfo room, WebImageProxyView view) {
        roomLoader.displayRoomThumbnail(room, view);
    }

    /**
     * A room known by id only shows its owner's avatar as its cover.
     */
    public void loadRoomCover(int roomId, WebImageProxyView view) {
        // Uses the blur preset at size "s", so the owner's avatar appears blurred as a cover,
        // unlike load(int, view), which uses the default options.
        avatar(roomId, view, "s", blurOptions);
    }

    /**
     * The backgrounds of the room list's sort tabs are numbered from 1.
     */
    public void loadSortBackground(int sortIndex, WebImageProxyView view) {
        // large is always true here, as in loadCover.
        roomLoader.displayRoomBackground(sortIndex, true, view);
    }

    public void loadCover(int sortIndex, WebImageProxyView view) {
        roomLoader.displayRoomBackground(sortIndex, true, view);
    }

    @Nullable
    public String getRoomImagePath(int roomId) {
        // Both room path getters return the room loader's cached path, which may be null.
        return roomLoader.getRoomCachedPath(roomId);
    }

    @Nullable
    public String getRoomBgPath(int roomId) {
        return roomLoader.getRoomCachedPath(roomId);
    }

    public Uri getLocalOriginUri(String path) {
        // Local uris come in two forms, full and low resolution; the remote ones take the room id
        // and the file name.
        return pictureDisplayer.buildLocalUri(path);
    }

    public Uri getLocalThumbUri(String path) {
        return pictureDisplayer.buildLocalLowResUri(path);
    }

    public Uri getRoomThumbUri(long roomId, String fileName) {
        return pictureDisplayer.buildRemoteThumbUri(roomId, fileName);
    }

    public Uri getRoomOriginUri(long roomId, String fileName) {
        return pictureDisplayer.buildRemoteUri(roomId, fileName);
    }

    public void refreshAvatar(int petId, WebImageProxyView view) {
        // Same call as Pets.displayAvatar, reached from the front.
        petLoader.displayAvatar(petId, view);
    }

    public void displayLargeImage(AttachInfo attachInfo, com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView view,
                                  cn.velmeria.lmkit.graphics.ImageOptions options) {
        // Long pictures use SubsamplingScaleImageView with lmkit ImageOptions, not DisplayOptions.
        attachHelper.displayLongImage(attachInfo, view, options);
    }

    public void displayPicture(app.message.data.PictureAttachmentData picture, WebImageProxyView view, DisplayOptions options) {
        // Same call as loadImage(PictureAttachmentData, view, options).
        chatLoader.displayPicture(picture, view, options);
    }

    /**
     * Special pictures (type 8) go through the multi-uri path: local copy first, then the web one.
     */
    public void displaySpecialPicture(app.message.data.PictureAttachmentData picture, WebImageProxyView view, DisplayOptions options) {
        chatLoader.displayPictureMultiUri(picture, view, options);
    }

    /**
     * The picture of a keyword sticker message.
     */
    public void displayVideoCover(app.message.data.TextData2 data, WebImageProxyView view, DisplayOptions options) {
        chatLoader.displayMessageAvatar(data, view, options);
    }

    /**
     * Logs pictures that fail to show; a shown picture needs nothing more.
     */
    public DisplayListener getImageCallback() {
        // A new listener on each call, so callers never share one.
        return new cn.velmeria.common.torvedor.webimage.framework.presenter.SimpleDisplayListener() {
            @Override
            public void onFailure(Throwable throwable) {
                // Logs the throwable at warning level under TAG.
                Log.w(TAG, "image failed", throwable);
            }
        };
    }

    // ---- housekeeping ----

    public void log(String msg) {
        // Debug level, under the shared TAG.
        Log.d(TAG, msg);
    }

    /**
     * Drops the memory caches of the room pictures and of the image engine.
     */
    public void clear() {
        // Clears the room pictures first, then the engine's memory cache; the engine's disk cache
        // is left as it is.
        pictureDisplayer.clearCache();
        ImageLoaderHolder.WebImageLoader.getCache().getMemoryCache().clear();
    }

    /**
     * The loaders under the names the field holders use.
     */
    public static class Hub {

        /**
         * Read when the Hub is built, which the static field instance does after INSTANCE is set,
         * so these are never null.
         */
        public final ImageLoader2 displayer = INSTANCE;
        public final ImageLoader2 avatarDisplayer = INSTANCE;

        /**
         * Private, so the static field instance holds the only Hub.
         */
        private Hub() {
        }

        public ImageLoader2 avatarLoader() {
            return INSTANCE;
        }

        public ImageLoader2 getAvatarLoader() {
            return INSTANCE;
        }

        public ImageLoader2 displayer() {
            return INSTANCE;
        }

        public ImageLoader2 resourceLoader() {
            return INSTANCE;
        }

        /**
         * emojiLoader() gives the Emoji holder, giftImageManager() and the two LocalImageLoader
         * methods give loader fields, and the rest give the front.
         */
        public Emoji emojiLoader() {
            return INSTANCE.emoji;
        }

        public ImageLoader2 momentLoader() {
            return INSTANCE;
        }

        public ImageLoader2 chatImageLoader() {
            return INSTANCE;
        }

        public ImageLoader2 avatarDisplayer() {
            return INSTANCE;
        }

        public ImageLoader2 getAvatarDisplayer() {
            return INSTANCE;
        }

        public GiftImageManager giftImageManager() {
            return INSTANCE.giftManager;
        }

        public LocalImageLoader getLocalImageLoader() {
            // Both LocalImageLoader methods return the same field, the only way this class hands
            // out the local loader.
            return INSTANCE.localLoader;
        }

        public LocalImageLoader provideLoader() {
            return INSTANCE.localLoader;
        }
    }

    /**
     * The provider's loaders, reached through this class as well.
     */
    public static class ImageLoaderProvider extends app.image2.ImageLoaderProvider {
    }

    /**
     * Bubble images: the chat bubble of a bubble ornament, by its id.
     */
    public static class Bubbles {

        /**
         * Private; the outer class builds the one Bubbles in its field initialiser.
         */
        private Bubbles() {
        }

        public void loadImage(int bubbleId, WebImageProxyView view) {
            // Each bubble method reaches INSTANCE at call time, so it works however the Bubbles
            // object was obtained; no view is checked.
            INSTANCE.bubbleLoader.displayAvatar(bubbleId, view);
        }

        public void loadBubble(int bubbleId, WebImageProxyView view) {
            INSTANCE.bubbleLoader.displayAvatar(bubbleId, view);
        }

        public void displayBubble(int bubbleId, WebImageProxyView view) {
            INSTANCE.bubbleLoader.displayAvatar(bubbleId, view);
        }
    }

    /**
     * Emoji and stickers of the shop, by their shop item.
     */
    public static class Emoji {

        /**
         * Private; only the outer field initialiser creates one.
         */
        private Emoji() {
        }

        public void display(ShopItem item, WebImageProxyView view) {
            // display shows a sticker, while displayEmoji and loadEmoji call displayEmoji, so here
            // the method name decides which loader call runs.
            INSTANCE.emojiLoader.displaySticker(item, view);
        }

        public void displayEmoji(ShopItem item, WebImageProxyView view) {
            INSTANCE.emojiLoader.displayEmoji(item, view);
        }

        public void loadEmoji(ShopItem item, WebImageProxyView view) {
            INSTANCE.emojiLoader.displayEmoji(item, view);
        }
    }

    /**
     * Pet avatars, by the pet's id.
     */
    public static class Pets {

        /**
         * Private; the one Pets lives in INSTANCE.
         */
        private Pets() {
        }

        public void loadAvatar(int petId, WebImageProxyView view) {
            // Every int overload goes to the pet loader's displayAvatar; only the String overload
            // differs.
            INSTANCE.petLoader.displayAvatar(petId, view);
        }

        public void displayAvatar(int petId, WebImageProxyView view) {
            INSTANCE.petLoader.displayAvatar(petId, view);
        }

        public void loadPetAvatar(int petId, WebImageProxyView view) {
            INSTANCE.petLoader.displayAvatar(petId, view);
        }

        public void displayPetAvatar(int petId, WebImageProxyView view) {
            INSTANCE.petLoader.displayAvatar(petId, view);
        }

        public void displayPet(int petId, WebImageProxyView view) {
            INSTANCE.petLoader.displayAvatar(petId, view);
        }

        /**
         * A pet picture by its download url (a pet item's type key).
         */
        public void displayPet(String url, WebImageProxyView view) {
            // Uses the front's showUrl, so the url goes to the web displayer, not the pet loader.
            INSTANCE.showUrl(url, view);
        }

        public void displayPetImage(int petId, WebImageProxyView view) {
            INSTANCE.petLoader.displayAvatar(petId, view);
        }

        public void display(int petId, WebImageProxyView view) {
            INSTANCE.petLoader.displayAvatar(petId, view);
        }
    }
}
