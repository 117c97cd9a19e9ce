/*
 * Stores and clears two sets of share tokens in SettingsStore, turning a lifetime in seconds into
 * an absolute expiry in milliseconds.
 */
package share;

import app.settings.SettingsStore;

public class ShareStateUtil {
    public static void clearAll() {
        clearShareTag();
        clearShareInfo();
    }


    public static void clearShareInfo() {
        saveShareInfo("","",0);
    }

    public static void clearShareTag() {
        saveShareTag("",0);
    }

    public static void saveShareInfo(String accessToken, String qqOpenId, long expiresIn) {
        SettingsStore.setQqAccessToken(accessToken);
        SettingsStore.setQqOpenId(qqOpenId);
        // E.g. expiresIn 3600 stores now plus 3,600,000 ms. Clearing passes 0, so the expiry
        // becomes the current time.
        SettingsStore.setQqAccessExpiresIn(System.currentTimeMillis() + expiresIn * 1000);
    }

    public static void saveShareTag(String token, long expiresIn) {
        SettingsStore.setSinaWeiboAccessToken(token);
        SettingsStore.setSinaWeiboAccessTokenExpiresIn(System.currentTimeMillis() + expiresIn * 1000);
    }
}
