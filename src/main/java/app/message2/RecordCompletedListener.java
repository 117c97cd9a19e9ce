/*
 * Callback for a finished recording, giving WAV and AMR paths and the duration.
 */
package app.message2;

public interface RecordCompletedListener {
    void onRecordCompleted(String wavPath, String amrPath, int duration);
}
