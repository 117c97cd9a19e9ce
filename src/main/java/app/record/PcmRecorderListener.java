package app.record;

/**
 * Told when the recorder is ready to record and of each error code (-4 the microphone couldn't be
 * opened, -3 encoding failed).
 */
public interface PcmRecorderListener {

    void onPrepare();

    void onEvent(int error);
}
