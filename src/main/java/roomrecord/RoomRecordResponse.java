/*
 * Handles recording callbacks. Each one is logged, then updates the RoomRecordManager singleton or
 * the room voice and exclusive mode, and posts a MessageProxy message, some of which carry the
 * callback's argument.
 */
package roomrecord;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomVoiceSoundManager;

import cn.velmeria.common.torvedor.utils.MessageProxy;

public class RoomRecordResponse implements RoomRecordListener {
    @Override
    public void onAudioRecordEnd(int stopType, int result) {
        ChatRoomManager.logChatRoom("----------RoomRecordResponse.onAudioRecordEnd(), type:"
                + stopType
                + ", time:"
                + result
        );

        // reset must come first because it sets state 0. Calling markFinished after it leaves stop
        // type 0 in state 4 and any other stop type idle.
        RoomRecordManager.getInstance().reset();
        if (stopType == 0) {
            RoomRecordManager.getInstance().markFinished();
        }
        MessageProxy.sendMessage(40120105, stopType);
    }

    @Override
    public void onSelfRequireAudioRecord(int result) {
        ChatRoomManager.logChatRoom("----------RoomRecordResponse.onSelfRequireAudioRecord(), result:"
                + result
        );
        // A nonzero result changes nothing beyond the log.
        if (result == 0) {
            RoomRecordManager.getInstance().reset();
            RoomRecordManager.getInstance().setDeducted(Boolean.TRUE);
            MessageProxy.sendMessage(40120106, result);
        }
    }

    @Override
    public void onPayAudioRecord(boolean isDeducted) {
        ChatRoomManager.logChatRoom("----------RoomRecordResponse.onPayAudioRecord(), isDeduct:"
                + isDeducted
        );
        RoomRecordManager.getInstance().setDeducted(isDeducted);
    }

    @Override
    public void onPlayAudioEnd() {
        ChatRoomManager.logChatRoom("----------RoomRecordResponse.onPlayAudioEnd()");
        RoomVoiceSoundManager.setEnabled(false);
        // These are the same steps as the countdown's last tick; beginRecording has no effect
        // unless the manager is in state 1.
        RoomRecordManager.getInstance().beginRecording(0, 2);
        MessageProxy.sendEmptyMessage(40120102);
        MessageProxy.sendEmptyMessage(40120311);
    }

    @Override
    public void onRoomRecordState(int state) {
        ChatRoomManager.logChatRoom("----------RoomRecordResponse.onRoomRecordState(), state:"
                + state
        );
        // Exclusive mode is on only for state 1.
        ChatRoomManager.setExclusiveMode(state == 1);
        MessageProxy.sendEmptyMessage(40120101);
    }
}
