package profile;

/**
 * The user a profile page shows.
 */
public final class ProfileUtil {

    private final int profileId;

    public ProfileUtil(int profileId) {
        this.profileId = profileId;
    }

    public int getProfileId() {
        return profileId;
    }
}
