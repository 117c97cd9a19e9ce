/*
 * Hooks for screen sharing: message registration, countdown view, background switching and showing
 * a user's video.
 */
package app.screenshare;

public interface ScreenShareCallbacks {
    void registerShareScreenMessages(int... messages);

    void showCountdownView(String message);

    void dismissCountdownView();

    void changeScreenBgToSharing();

    void recoverScreenBg();

    void showVideoByUserId(int userId);
}
