/*
 * Callback receiving keywords, a layout code and an image index for sending.
 */
package app.message2;

public interface KeywordsImageCallback {
    void onSendKeywordsImage(String keywords, int layoutCode, int imageIndex);
}
