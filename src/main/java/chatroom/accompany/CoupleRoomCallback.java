/*
 * Callbacks for couple-room events, each carrying a result or reason code followed by its payload.
 * In CoupleRoomEventHandler, most methods act only when the code is 0.
 */
package chatroom.accompany;

import app.model.MemberInfo;
import app.model3.AccompanyApproachModel;

import chatroom.core.model.CouplePrivilegeModel;

import java.util.List;

public interface CoupleRoomCallback {

    void onSeatStateChanged(int result, int seatId, int state);

    void onSeatCountChanged(int result, int seatCount);

    void onPrivilegeChanged(int result, CouplePrivilegeModel response);

    void onQueueLoaded(int result, boolean first, List<MemberInfo> list);

    /**
     * CoupleRoomEventHandler compares accompanyTime with the master's user id and stores roomId as
     * both current and total progress.
     */
    void onRoomCreated(int result, int roomId, int accompanyTime);

    void onAccompanyStateChanged(int reason, AccompanyApproachModel room);

    void onSongSettingChanged(int result, int state, int wordType, int songCount);

    void onRoomDescriptionChanged(int type, int userId, String text);

    void onBackgroundSet(int result, String url, int type, int colorIndex);
}
