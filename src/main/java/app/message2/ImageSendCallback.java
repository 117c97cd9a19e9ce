/*
 * Callback that receives a file URI and an integer media kind to send.
 */
package app.message2;

public interface ImageSendCallback {
    void sendImage(String fileUri, int mediaKind);
}
