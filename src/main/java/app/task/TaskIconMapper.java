/*
 * Maps tasks from the task region config table to drawable resource ids for their corner badges.
 * loadBadges reads every current task of every group from TaskRegionParser and builds one
 * TaskBadge per task, with an icon chosen by task type and id. It stores the badges in a static
 * list, and getBadgeIcon looks icons up in that list by id and type. loadBadges has to run before
 * any lookup: until then the list is empty and every lookup returns 0.
 */
package app.task;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

import app.wealth.popup.TaskBadge;

import app.config.base.ConfigTableManager;

import app.config.model.TaskDetail;
import app.config.model.TaskGroup;

import app.config5.TaskRegionParser;

public class TaskIconMapper {

	/**
	 * Shared cache rebuilt by loadBadges and read by getBadgeIcon. It holds one entry per non-null
	 * task detail, in config order.
	 */
	private static List<TaskBadge> badges = new ArrayList<>();

	/**
	 * 获取角标图标
	 *
	 * @param taskId 任务id
	 * @param type   任务类型 1.成长 2.限时 3，初次邀请好友
	 * @return 图标id
	 */
	public static int getBadgeIcon(int taskId, int type) {
		// Returns 0 when nothing matches, which includes every call made before loadBadges has
		// filled the list. When an id and type pair appears more than once, the earliest entry
		// wins.
		int icon = 0;
		if (badges.size() > 0) {
			for (TaskBadge badge : badges) {
				if (badge.getId() == taskId && badge.getType() == type) {
					icon = badge.getIcon();
					break;
				}
			}
		}
		return icon;
	}

	/**
	 * 加载任务角标图标资源
	 */
	public static void loadBadges() {
		TaskRegionParser regionParser = ConfigTableManager.INSTANCE.getTable(TaskRegionParser.class);
		if (regionParser == null) {
			return;
		}
		List<TaskGroup> groups = regionParser.getGroups();
		// Old badges are cleared only when the table yields at least one group. A missing parser
		// or an empty group list leaves the previous badges in place.
		if (groups != null && groups.size() > 0) {
			badges.clear();
			for (TaskGroup group : groups) {
				if (group != null) {
					List<TaskDetail> currentTasks = group.getCurrentTasks();
					if (currentTasks != null && currentTasks.size() > 0) {
						for (TaskDetail task : currentTasks) {
							if (task == null) {
								continue;
							}
							int type = task.getType();
							TaskBadge badge = new TaskBadge(task.getId(), task.getType());
							if (type == 1) {
								applyGrowthIcon(task.getId(), badge);
							} else if (type == 2) {
								applyLimitIcon(task.getId(), badge);
							} else if (type == 3) {
								applyInviteIcon(task.getId(), badge);
							} else {
								// For types other than 1, 2 and 3, only task ids 1 and 2 get an
								// icon here. Any other id keeps whatever icon TaskBadge has from
								// its constructor.
								if (task.getId() == 1) {
									badge.setIcon(R.drawable.ic_invite_task);
								} else if (task.getId() == 2) {
									badge.setIcon(R.drawable.ic_invite_friend_grow);
								}
							}
							badges.add(badge);
						}
					}
				}
			}
		}
	}

	/**
	 * Ids 4 and 6 share one drawable. An id with no case, such as 3, sets icon 0, which
	 * getBadgeIcon returns just as it would for a missing entry.
	 */
	private static void applyLimitIcon(int taskId, TaskBadge badge) {
		int icon = 0;
		switch (taskId) {
			case 1:
				icon = R.drawable.task_limit_time_task_title_icon;
				break;
			case 5:
				icon = R.drawable.ic_growth_single_match;
				break;
			case 21:
				// 带徒
				icon = R.drawable.icon_apprentice_task;
				break;
			case 10:
				// 分享动态
				icon = R.drawable.icon_share_task_web;
				break;
			case 4:
			case 6:
				// 语音房点赞
				icon = R.drawable.ic_limit_like_room;
				break;
			case 8:
				// 点赞动态
				icon = R.drawable.ic_limit_like_moment;
				break;
			case 9:
				// 挑战赛获胜
				icon = R.drawable.ic_limit_win_challenge;
				break;
			case 7:
				// 送语音礼物数量
				icon = R.drawable.ic_limit_send_gift;
				break;
			case 11:
				// 个人详情页点赞
				icon = R.drawable.ic_limit_profile_praise;
				break;
		}
		badge.setIcon(icon);
	}

	private static void applyGrowthIcon(int taskId, TaskBadge badge) {
		int icon = 0;
		switch (taskId) {
			case 1:
				icon = R.drawable.ic_growth_signature;
				break;
			case 2:
				icon = R.drawable.ic_growth_vedio_intro;
				break;
			case 3:
				icon = R.drawable.ic_growth_album_task;
				break;
			case 4:
				icon = R.drawable.ic_growth_bindphone_task;
				break;
			case 7:
				icon = R.drawable.ic_limit_like_room;
				break;
			case 9:
				icon = R.drawable.ic_growth_upload_avatar_task;
				break;
			case 8:
				icon = R.drawable.ic_growth_room_speak_task;
				break;
		}
		badge.setIcon(icon);
	}

	private static void applyInviteIcon(int taskId, TaskBadge badge) {
		int icon = 0;
		switch (taskId) {
			case 1:
				icon = R.drawable.icon_wechat_zone;// 微信朋友圈
				break;
			case 6:
				icon = R.drawable.icon_wechat_friend_tip;// 微信好友
				break;
			case 4:
				icon = R.drawable.icon_qq_zone;//QQ空间
				break;
			case 5:
				icon = R.drawable.icon_tencent_qq_friend;//QQ好友
				break;
			case 2:
				icon = R.drawable.icon_sina_weibo;// 微博动态
				break;
		}
		badge.setIcon(icon);
	}
}
