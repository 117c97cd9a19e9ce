/*
 * Static helpers that read and change per-member video flags on the seat list of AppServices'
 * session cache, plus two process-wide flags. Each per-user method finds its member through
 * findUser, and an unknown user id makes it return false or do nothing.
 */
package app.config2;

import app.chatroom.AppServices;

import app.model.MemberInfo;

import videoinfo.MemberEntry;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.List;

public class VideoStateHelper {

	private static boolean enabled;

	private static boolean suppressed;

	public static boolean isUserVideoOpen(int userId) {
		MemberInfo member = findUser(userId);
		if (member != null) {
			return member.isVideoShown();
		}
		return false;
	}

	/**
	 * Unlocks every seated member. Only the seat matching the master id is sent message 40122028,
	 * and a single 40122006 follows the loop.
	 */
	public static void closeAllVideos() {
		List<MemberInfo> members = AppServices.getSessionCache().getSeatList();
		for (MemberInfo member : members) {
			member.setVideoLocked(false);
			if (member.getUserId() == MasterManager.getMasterId()) {
				MessageProxy.sendMessage(40122028, member.getUserId(), 0);
			}
		}
		MessageProxy.sendEmptyMessage(40122006);
	}

	public static void setUserVideoState(int userId, int state) {
		MemberInfo member = findUser(userId);
		if (member == null) {
			return;
		}
		// State 1 locks and 2 unlocks. Any other value leaves the lock as it was.
		if (state == 1) {
			member.setVideoLocked(true);
		} else if (state == 2) {
			member.setVideoLocked(false);
		}
	}

	/**
	 * Copies each entry's display flag onto the matching seated member and skips entries whose
	 * user has no seat.
	 */
	public static void applyUserStates(List<MemberEntry> states, boolean open) {
		for (MemberEntry memberEntry : states) {
			MemberInfo member = findUser(memberEntry.getUserId());
			if (member != null) {
				member.setVideoEnabled(memberEntry.isDisplay());
			}
		}
	}

	private static MemberInfo findUser(int userId) {
		return AppServices.getSessionCache().findSeatByUser(userId);
	}

	public static boolean getEnabled() {
		return enabled;
	}

	public static boolean isActive() {
		return enabled && !suppressed;
	}

	public static void setSuppressed(boolean suppressed) {
		VideoStateHelper.suppressed = suppressed;
	}

	public static void setEnabled(boolean enabled) {
		VideoStateHelper.enabled = enabled;
	}

	/**
	 * Only enabled is cleared. Suppressed keeps its value, and isActive stays false until
	 * setEnabled(true) is called.
	 */
	public static void reset() {
		enabled = false;
	}
}
