/*
 * Receives each stage of a streamed voice recording and its upload, every call keyed by a string
 * tag.
 */
package app.message2;

public interface VoiceUploadListener {
    void onStart(String tag);

    void onRecording(String tag);

    void onUploadComplete(String tag, int duration, String path);

    void onUploadFailed(String tag, int errorCode);

    void onStop(String tag, int errorCode, boolean cancelled);
}
