/*
 * Static accessors under twelve caller-facing names, for avatars, gifts, displayers and plain
 * loaders alike. Each one forwards to ImageLoader2.getInstance() and adds nothing, so every name
 * returns whatever that single call returns.
 */
package app.image2;

/**
 * The image loaders by the names of the provider callers; each is the shared ImageLoader2 front.
 */
public class ImageLoaderProvider {

    /**
     * The class keeps no field and no instance of its own, so all state stays behind
     * ImageLoader2.getInstance().
     */
    public static ImageLoader2 getInstance() {
        return ImageLoader2.getInstance();
    }

    public static ImageLoader2 provide() {
        return ImageLoader2.getInstance();
    }

    public static ImageLoader2 loader() {
        return ImageLoader2.getInstance();
    }

    public static ImageLoader2 getLoader() {
        return ImageLoader2.getInstance();
    }

    public static ImageLoader2 getImageLoader() {
        return ImageLoader2.getInstance();
    }

    public static ImageLoader2 getDisplayer() {
        return ImageLoader2.getInstance();
    }

    public static ImageLoader2 webImageDisplayer() {
        return ImageLoader2.getInstance();
    }

    /**
     * The avatar and gift names get the same object as the plain loader names, with no separate
     * avatar or gift behaviour.
     */
    public static ImageLoader2 avatarLoader() {
        return ImageLoader2.getInstance();
    }

    public static ImageLoader2 avatarDisplayer() {
        return ImageLoader2.getInstance();
    }

    public static ImageLoader2 getAvatarDisplayer() {
        return ImageLoader2.getInstance();
    }

    public static ImageLoader2 giftLoader() {
        return ImageLoader2.getInstance();
    }

    public static ImageLoader2 getGiftLoader() {
        return ImageLoader2.getInstance();
    }
}
