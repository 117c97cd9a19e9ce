/*
 * Callback contract for video layout and membership events. Positional parameters report size,
 * layout, frame, rect, position and region changes as integer tuples, and user-state, binding and
 * member-list updates as capture info, join results or MemberEntry lists. All twelve methods are
 * abstract, so an implementer must define each of them.
 */
package app.config2;

import videoinfo.JoinVideoResult;
import videoinfo.MemberEntry;
import videoinfo.VideoCaptureInfo;

import java.util.List;

public interface VideoEventListener {

	void onSizeChanged(int arg1, int arg2, int arg3, int arg4);

	void onLayoutChanged(int arg1, int arg2, int arg3, int arg4);

	void onUserStateChanged(int arg1, VideoCaptureInfo arg2);

	void onUserStatusChanged(int arg1, VideoCaptureInfo arg2);

	void onUserVideoBound(int arg1, JoinVideoResult arg2);

	void onUserIdsChanged(int arg1, int arg2, int arg3, List<Integer> arg4);

	void onUserListUpdated(int arg1, List<MemberEntry> arg2, boolean arg3);

	void onMultiUserUpdate(int arg1, int arg2, List<MemberEntry> arg3, boolean arg4);

	void onVideoFrameChanged(int arg1, int arg2, int arg3, int arg4, int arg5);

	void onVideoRectChanged(int arg1, int arg2, int arg3, int arg4, int arg5);

	void onViewPositionChanged(int arg1, int arg2, int arg3, int arg4, int arg5);

	void onVideoRegionChanged(int arg1, int arg2, int arg3, int arg4, int arg5);
}
