package profile;

public final class ProfileUtil {
}
