package app.record;

/**
 * Progress of one recording, keyed by the path it is written to. onRecording hands over each
 * encoded chunk as it is written; onStop gives the duration in ms.
 */
public interface RecordCallback {

    void onStart(String path);

    void onRecording(String path, byte[] buffer, int size);

    void onStop(String path, int duration, int status);

    void onError(String path);
}
