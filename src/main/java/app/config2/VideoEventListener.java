package app.config2;

import videoinfo.JoinVideoResult;
import videoinfo.MemberEntry;
import videoinfo.VideoCaptureInfo;

import java.util.List;

/**
 * Callbacks with positional int and list arguments; implementations depend on the sender's
 * argument order. The parameters are named after the fields the sender (ChatRoomResponse) reads
 * them from.
 */
public interface VideoEventListener {

	void onSizeChanged(int result, int roomId, int userId, int peerId);

	void onLayoutChanged(int result, int roomId, int userId, int peerId);

	void onUserStateChanged(int result, VideoCaptureInfo videoCaptureInfo);

	void onUserStatusChanged(int result, VideoCaptureInfo videoCaptureInfo);

	void onUserVideoBound(int result, JoinVideoResult joinVideoResult);

	void onUserIdsChanged(int result, int roomId, int userId, List<Integer> memberIds);

	void onUserListUpdated(int roomId, List<MemberEntry> memberEntries, boolean isReconnect);

	void onMultiUserUpdate(int roomId, int managerId, List<MemberEntry> memberEntries, boolean isReconnect);

	void onVideoFrameChanged(int roomId, int peerId, int opType, int managerId, int cancelManagerId);

	void onVideoRectChanged(int result, int roomId, int userId, int peerId, int opType);

	void onViewPositionChanged(int roomId, int peerId, int opType, int managerId, int reason);

	void onVideoRegionChanged(int result, int roomId, int userId, int peerId, int opType);
}
