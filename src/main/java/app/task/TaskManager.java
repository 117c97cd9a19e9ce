/*
 * Holds the invite-reward task list and coin totals in one shared instance. setSource requests a
 * page of tasks, and updateTasks stores the result: it replaces the list when source is 0 and
 * appends otherwise. claimReward marks a task's coins as claimed. Each update and claim posts a
 * message carrying the result code.
 */
package app.task;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import request.GuideRookieRequest;

import java.util.ArrayList;
import java.util.List;

import app.wealth.popup.UserCoinInfo;

import app.common.RedDotRefresher;

import app.settings.SettingsStore;

public class TaskManager {
	private static TaskManager instance;
	private static boolean hasTasks;

	private TaskManager() {

	}

	public static TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	private List<UserCoinInfo> tasks = new ArrayList<>();
	private int source;
	private int pendingTotal;// 未领取金币总数
	private int claimedTotal;// 已领取金币总数
	private static boolean firstLoad = true;

	public synchronized int getPendingTotal() {
		return pendingTotal;
	}

	public void setSource(int source) {
		GuideRookieRequest.getInviteList(source);
		this.source = source;
	}

	public synchronized List<UserCoinInfo> getTasks() {
		return tasks;
	}

	public synchronized int getClaimedTotal() {
		return claimedTotal;
	}

	/**
	 * On success, code becomes the claimed total and each task's unclaimed coins are added to
	 * pendingTotal; size stays 0 on failure, so the message reports no new tasks.
	 */
	public synchronized void updateTasks(int result, int code, List<UserCoinInfo> taskInfos) {
		int size = 0;
		if (result == 0 && taskInfos != null) {
			claimedTotal = code;
			if (source == 0) {
				pendingTotal = 0;
				tasks.clear();
			}
			for (UserCoinInfo taskInfo : taskInfos) {
				pendingTotal += taskInfo.getUnFetchCoin();
			}
			size = taskInfos.size();
			tasks.addAll(taskInfos);
		}
		if (firstLoad) {
			// The comparison binds before ^, so hasTasks is true when exactly one of "coins
			// pending" and the stored flag holds; e.g. 5 pending with the flag set gives false.
			hasTasks = pendingTotal > 0 ^ SettingsStore.isDidNotInviteTasks();
			firstLoad = false;
			RedDotRefresher.setFlagAndRefresh(TaskManager2.hasActiveSpecialTask());
		}
		SettingsStore.setDidNotInviteTasksValue(firstLoad);
		MessageProxy.sendMessage(40140026, result, size);
	}

	public synchronized void claimReward(int result, int code, int userId) {
		if (result == 0) {
			for (UserCoinInfo task : tasks) {
				// Here code selects the task by its user id and userId is the coin amount; every
				// matching task moves that amount from pending to claimed.
				if (task.getUserId() == code) {
					task.setUnFetchCoin(0);
					task.setFetchedCoin(task.getFetchedCoin() + userId);
					claimedTotal += userId;
					pendingTotal -= userId;
				}
			}
		}
		MessageProxy.sendMessage(40140027, result, userId);
	}

	public synchronized void reset() {
		source = 0;
		claimedTotal = 0;
		tasks.clear();
	}

	public static void setTaskMode(int mode) {
		GuideRookieRequest.getInviteReward(mode);
	}

	public static boolean hasTasks() {
		return hasTasks;
	}
}
