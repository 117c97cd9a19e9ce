/*
 * Implements PcmRecorderListener with empty callbacks, so prepare and event notifications are
 * ignored.
 */
package app.audio2;

import app.record.PcmRecorderListener;

public class RecorderListener implements PcmRecorderListener {

    @Override
    public void onPrepare() {
    }

    @Override
    public void onEvent(int error) {
    }
}
