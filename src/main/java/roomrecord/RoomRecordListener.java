/*
 * Callbacks for room audio recording: payment, self request, recording end, playback end, state.
 */
package roomrecord;

public interface RoomRecordListener {
    void onPayAudioRecord(boolean isDeducted);
    void onSelfRequireAudioRecord(int result);
    void onAudioRecordEnd(int type, int result);
    void onPlayAudioEnd();
    void onRoomRecordState(int state);
}
