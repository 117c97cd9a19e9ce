package app.config2;

import videoinfo.JoinVideoResult;
import videoinfo.MemberEntry;
import videoinfo.VideoCaptureInfo;

import java.util.List;

/**
 * Callbacks with positional int and list arguments; implementations depend on the sender's
 * argument order. The parameters are named after the fields the sender (ChatRoomResponse) reads
 * them from, and each method has the name of the ChatRoomResponse handler that calls it.
 */
public interface VideoEventListener {

	void onSelfStopVideoCapture(int result, int roomId, int userId, int peerId);

	void onSelfStopScreenVideoCapture(int result, int roomId, int userId, int peerId);

	void onSelfStartScreenVideoCapture(int result, VideoCaptureInfo videoCaptureInfo);

	void onSelfStartVideoCapture(int result, VideoCaptureInfo videoCaptureInfo);

	void onSelfStartVideoDisplay(int result, JoinVideoResult joinVideoResult);

	void onSelfStopVideoDisplay(int result, int roomId, int userId, List<Integer> memberIds);

	void onMemberVideoStateChange(int roomId, List<MemberEntry> memberEntries, boolean isReconnect);

	void onMemberScreenVideoStateChange(int roomId, int managerId, List<MemberEntry> memberEntries, boolean isReconnect);

	void onMemberVideoInvite(int roomId, int peerId, int opType, int managerId, int cancelManagerId);

	void onSelfVideoInvite(int result, int roomId, int userId, int peerId, int opType);

	void onMemberScreenVideoInvite(int roomId, int peerId, int opType, int managerId, int reason);

	void onSelfScreenVideoInvite(int result, int roomId, int userId, int peerId, int opType);
}
