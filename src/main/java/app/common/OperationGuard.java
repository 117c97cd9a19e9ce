/*
 * Decides whether a user operation must be refused because a call, chat-room speaking or a system
 * call is active, showing a toast when it is. It also keeps a lock-guarded map of integer values
 * keyed by code, filled from PowerUpdate entries.
 */
package app.common;

import android.util.SparseIntArray;

import app.context.AppContext;
import app.call.CallManager;
import app.chatroom.ChatRoomManager;
import app.toast.ToastUtil;

import app.model7.PowerUpdate;

import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.pengpeng.R;

public class OperationGuard {
	
	/**
	 * Every read and write locks on this map, since SparseIntArray has no synchronization of its
	 * own.
	 */
	private static SparseIntArray codeMap = new SparseIntArray();
	private static boolean blocked = false;
	
	public static void putResult(PowerUpdate entry) {
		if (entry != null) {
			synchronized (OperationGuard.codeMap) {
				// A repeated code overwrites the earlier value.
				OperationGuard.codeMap.put(entry.getCode(), entry.getValue());
			}
		}
	}
	
	public static int getResult(int code) {
		synchronized (OperationGuard.codeMap) {
			// SparseIntArray returns 0 for a code never stored, so callers cannot tell an absent
			// code from a stored 0.
			return OperationGuard.codeMap.get(code);
		}
	}

	/**
	 * 判断当前是否有未结束的通话
	 */
	public static boolean checkCallingBlocked() {
		if (CallManager.isCallActive2()) {
			ToastUtil.showToastRes(R.string.vst_common_toast_calling_not_operate);
			return true;
		}
		return false;
	}

    public static boolean checkChatRoomBlocked() {
        if (ChatRoomManager.canSpeak()) {
            ToastUtil.showToastRes(R.string.vst_string_common_toast_in_chat_room_not_operate);
            return true;
        }
        return false;
    }

    public static boolean checkSystemCallBlocked() {
        if (PhoneHelper.isSystemCalling(AppContext.getAppContext())) {
            ToastUtil.showToastRes(R.string.common_toast_system_calling_not_operate);
            return true;
        }
        return false;
    }

    public static void setBlocked(boolean enabled) {
		blocked = enabled;
	}

	public static boolean checkAnyBlocked() {
		// The || operator stops at the first true check, so at most one toast appears and the
		// later checks do not run.
		return checkCallingBlocked() || checkChatRoomBlocked() || checkSystemCallBlocked();
	}
}
