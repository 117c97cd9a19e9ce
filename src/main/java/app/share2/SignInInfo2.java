package app.share2;

/**
 * The daily sign-in picture: its image address, the sign id passed to the share link, and the
 * description used as the share title.
 */
public class SignInInfo2 {
    private final String imageUrl;
    private final String shareParam;
    private final String title;

    public SignInInfo2(String imageUrl, String shareParam, String title) {
        this.imageUrl = imageUrl;
        this.shareParam = shareParam;
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareParam() {
        return shareParam;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The daily share reads the title under this name.
     */
    public String getShareTitle() {
        return title;
    }
}
