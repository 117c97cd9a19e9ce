package app.audio2;

/**
 * Marks what watches the voice recorder's state; the recorder keeps it only weakly.
 */
public interface RecordStateListener {
}
