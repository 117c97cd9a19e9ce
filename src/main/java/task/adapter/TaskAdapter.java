/*
 * Renders rows of a coin-reward task list and routes clicks on them to reward requests or other
 * screens. getView inflates or reuses a row through TaskViewHolder, bindTaskItem fills the group
 * header, icon and title, and updateButton then picks the button text, colours, enabled state and
 * countdown timers from the task type and status code. onItemClick accepts at most one click per
 * second, ignores rows with status 3 and passes the rest to onTaskClick. onTaskClick either claims
 * a reward through requestCoinReward or opens another screen. The position lists from
 * setVisibleIds and setDisabledIds decide which rows show a header and which refuse clicks, and
 * the CoinAnimListener receives a coin animation after a reward transaction completes.
 */
package task.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseListAdapter;
import common.widget.TimerText;

import request.GuideRookieRequest;
import request.ChatsceneRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.task.TaskManager;
import app.task.TaskManager2;
import app.task.TaskIconMapper;

import app.api.TaskWebApi;
import app.api.HttpResult;

import app.wealth.popup.RookieInfo;
import app.wealth.popup.TaskContentInfo;
import app.wealth.popup.TaskSpecialInfo;
import app.wealth.popup.TaskStatusInfo;

import app.toast.ToastUtil;

import app.context.AppContext;

import app.room.list.RoomsListManager;

import share.ShareImageUtil;
import share.ShareUtils;

import task.InviteTaskUI;
import task.InviteUserListUI;
import task.LimitTimeTaskUI;

import app.config.model.TaskDetail;

import login.RequestVerifyCodeUI;

import message.ChatUI;

import moment.MomentEditUI;

import profile.ModifyProfileUI;

/**
 * 任务的adapter
 */

public class TaskAdapter extends BaseListAdapter<TaskContentInfo> implements AdapterView.OnItemClickListener {
	/**
	 * Receives the coin animation after a reward claim; while it is null, startCoinAnim returns
	 * without doing anything.
	 */
	private CoinAnimListener coinAnimListener;
	private Context appContext;
	private TaskContentInfo pendingTask;
	private String taskKey = ShareUtils.getShareTorvedorUrl();
	private boolean shareSent = false;
	/**
	 * Set to the row's action button on every accepted click.
	 */
	private TextView lastButton;
	/**
	 * Both timer fields hold status.getTime() of the row that was bound last, so each bind
	 * overwrites the value from the previous row.
	 */
	private int limitEndTime = 0;
	private int endTime = 0;
	private boolean clickHandled = false;
	/**
	 * Both lists hold adapter positions, not task ids. They are created in the constructor and
	 * never replaced, and the setters only swap their contents.
	 */
	private List<Integer> visibleIds;
	private List<Integer> disabledIds;
	/**
	 * Starts at 0, so the first click always passes the one-second check in onItemClick.
	 */
	private long lastClickTime = 0;

	/**
	 * Caches the row's child views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	static class TaskViewHolder {

		TextView groupName;
		View groupLayout;
		ImageView icon;
		TextView title;
		TextView tip;
		RelativeLayout contentLayout;
		TextView actionButton;
		TimerText durationTimer;
		TimerText resetTimer;
		View divider;
	}

	/**
	 * The context is kept as appContext, and jumpToProfile casts it to Activity or BaseActivity,
	 * so those jumps need an activity context.
	 */
	public TaskAdapter(Context context) {
		super(context);
		appContext = context;
		visibleIds = new ArrayList<>();
		disabledIds = new ArrayList<>();
	}

	@SuppressLint("SetTextI18n")
	private void bindTaskItem(TaskContentInfo item, int position, TaskViewHolder holder) {
		TaskDetail detail = item.getTaskDetail();
		// The header is hidden and the divider shown first because rows are recycled, and a reused
		// row would otherwise keep the header of its previous item.
		holder.groupLayout.setVisibility(View.GONE);
		holder.divider.setVisibility(View.VISIBLE);
		// The group header is shown only on positions listed in visibleIds.
		if (visibleIds != null && visibleIds.size() > 0) {
			for (Integer id : visibleIds) {
				// The null check stops the Integer from being unboxed when it is null; a duplicate
				// position only sets the same text again.
				if (id != null && id == position) {
					holder.groupLayout.setVisibility(View.VISIBLE);
					StringBuilder sb = new StringBuilder();
					if (detail.getGroup() != null) {
						sb.append(detail.getGroup().getName());
					}
					// Groups 2, 111 and 7 get a describing suffix after the group name: group 7
					// gets the single-match text, and groups 2 and 111 get the daily text.
					if (detail.getGroup() != null && (detail.getGroup().getId() == 2 || detail.getGroup().getId() == 111
							|| detail.getGroup().getId() == 7)) {

						if (detail.getGroup().getId() == 7) {
							sb.append(AppContext.getString(R.string.task_group_single_match_describe));
						} else {
							sb.append(AppContext.getString(R.string.vst_string_task_group_daily_describe_an));
						}
					}
					holder.groupName.setText(sb.toString());
				}
			}
		}
		// A nonzero resource from the mapper wins, task id 21 falls back to the apprentice icon,
		// and every other task gets the placeholder.
		if (TaskIconMapper.getBadgeIcon(detail.getId(),
				detail.getType()) != 0) {
			holder.icon.setImageResource(TaskIconMapper.getBadgeIcon(detail.getId(),
					detail.getType()));
		} else if (detail.getId() == 21) {
			holder.icon.setImageResource(R.drawable.icon_apprentice_task);
		} else {
			holder.icon.setImageResource(R.drawable.placeholder_1);
		}

		TaskSpecialInfo s = item.getTaskSpecialInfo();
		// With no special info, or with status 3, the title is the plain name, except that special
		// task 5 shows progress such as "Name(2/5)". Otherwise special tasks 1, 4 and 10 show the
		// plain name and the others show progress.
		if (s == null || item.getTaskStatusInfo().getStatus() == 3) {
			if (s != null && s.getTaskId() == 5) {
				holder.title.setText(detail.getName() + "("
						+ s.getCurrentNum() + "/" + s.getTotalNum() + ")");
			} else {
				holder.title.setText(detail.getName());
			}

		} else {
			if (s.getTaskId() == 1 || s.getTaskId() == 4
					|| s.getTaskId() == 10) {
				holder.title.setText(detail.getName());
			} else {
				holder.title.setText(detail.getName() + "("
						+ s.getCurrentNum() + "/" + s.getTotalNum() + ")");
			}

		}

		holder.tip.setText(detail.getCoinsText());
		// Runs last because it resets the row's enabled state and timers before applying the
		// per-status button style.
		updateButton(item, holder, position);
	}

	/**
	 * Handles type-111 rows. Status 4 opens a chat with the last apprentice in the list only when
	 * the button text is the apprentice string set by updateButton, and an empty list does
	 * nothing. Status 5 with a nonzero user gives up the rookie, and any other status opens the
	 * task page, where getActivity throws if the context is not an Activity.
	 */
	private void onTaskButtonAction(TextView button, TaskStatusInfo status) {
		if (status.getStatus() == 4) {
			String but = button.getText().toString();
			if (but.equals(appContext.getString(R.string.vst_string_invitation_is_do_apprentice_task))) {
				List<RookieInfo> rookieList = TaskManager2.getApprentices();
				if (rookieList.size() > 0) {
					RookieInfo rookie = rookieList.get(rookieList.size() - 1);
					ChatUI.startActivity(appContext, rookie.getUserId(), false);
				}
			}

		} else if (status.getStatus() == 5 && status.getUserId() != 0) {
			ChatsceneRequest.giveUpRookie(status.getUserId());
		} else {
			TaskManager2.openTaskPage(status.getTaskId(), getActivity());
		}
	}

	/**
	 * Maps task detail ids 1, 2, 3, 4, 8 and 9 to their screens; any other id, or a null detail,
	 * does nothing.
	 */
	private void jumpToProfile(TaskContentInfo item) {
		TaskDetail detail = item.getTaskDetail();
		if (detail != null) {
			switch (detail.getId()) {
			case 1:
				ModifyProfileUI.startAcivity(((Activity) appContext), "jump_to_signature");
				break;
			case 2:
				ModifyProfileUI.startAcivity(((Activity) appContext), "jump_to_record");
				break;
			case 4:
				RequestVerifyCodeUI.startActivityForBindPhone(appContext);
				break;
			case 3:
				MomentEditUI.startActivity(getContext());
				break;
			case 9:
				ModifyProfileUI.startAcivity(((Activity) appContext), "jump_to_avatar");
				break;
			case 8:
				RoomsListManager.loadRoomDataWithDialog(((BaseActivity) appContext));
				break;
			}
		}
	}

	private void shareTask(TaskContentInfo item) {
		ShareImageUtil.prepareIconFile(getContext(), R.raw.app_icon, null);
		ShareUtils.getAppTitle();
		item.getTaskDetail();
		// Marks that a share was started, after the app icon file is prepared.
		shareSent = true;
	}

	/**
	 * Sends the task ids to the server only when the network is up; otherwise it just shows a
	 * toast.
	 */
	private void acceptTasks(List<Integer> tasks) {
		if (NetworkHelper.isAvailable(appContext)) {
			GuideRookieRequest.fetchTask(tasks);
		} else {
			ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
		}
	}

	/**
	 * On success the result object is cast unchecked to a list of task ids and accepted; a failed
	 * result or a null object is dropped.
	 */
	private void onRewardsResult(HttpResult result) {
		if (result.isSuccess()) {
			if (null != result.getObject()) {
				acceptTasks((List<Integer>) result.getObject());
			}
		}
	}

	/**
	 * Types 1, 2 and 3 claim the reward when status is 2, which marks it ready; other statuses
	 * open the matching screen or share flow. Type 111 is handled by onTaskButtonAction, and any
	 * other type opens an invite screen.
	 */
	private void onTaskClick(View view, TaskContentInfo item, TextView button) {
		TaskStatusInfo status = item.getTaskStatusInfo();
		clickHandled = false;
		switch (item.getTaskDetail().getType()) {
		case 1:
			if (status.getStatus() == 2) {
				requestCoinReward(item, button);
			} else {
				jumpToProfile(item);
			}
			break;
		case 2:
			if (status.getTaskId() != 1) {
				if (status.getStatus() == 2) {
					requestCoinReward(item, button);
				} else {
					TaskManager2.openTaskPage(status.getTaskId(), getActivity());
				}
			} else {
				// For task 1, status 1 opens the limited-time screen and status 0 fetches
				// recommended rookies, whose ids are then accepted through onRewardsResult. Any
				// other status does nothing.
				if (status.getStatus() == 2) {
					requestCoinReward(item, button);
				} else if (status.getStatus() == 1) {
					LimitTimeTaskUI.startActivity(getContext());
				} else if (status.getStatus() == 0) {
					TaskWebApi.getRookieRecommendList(1, (result) -> onRewardsResult(result));
				}
			}
			break;
		case 3:
			if (status.getStatus() == 2) {
				requestCoinReward(item, button);
			} else {
				this.pendingTask = item;
				shareTask(item);
			}
			break;
		case 111:
			onTaskButtonAction(button, status);
			break;
		default:
			if (item.getTaskDetail().getId() == 1) {
				InviteTaskUI.startActivity(getContext());
			} else {
				InviteUserListUI.startActivity(getContext());
			}
			break;
		}
	}

	/**
	 * Shows the limited-time countdown for maxDuration with the given suffix text. Reaching the
	 * maximum calls onTimerFinished with the timer's tag.
	 */
	private void showLimitTimer(TaskViewHolder holder, String text, int maxDuration) {
		holder.durationTimer.setVisibility(View.VISIBLE);
		holder.durationTimer.setOrder(0);
		holder.durationTimer.setFormat(3);
		holder.durationTimer.setAffixes(getString(R.string.task_time_limit_task_time_then), text);
		holder.durationTimer.setMaxDuration(maxDuration);
		holder.durationTimer.setOnReachMax(tag -> onTimerFinished(tag));
		holder.durationTimer.startTimer();
	}

	/**
	 * Same set-up as the limited-time timer but with no finish callback; it uses restartTimer so a
	 * recycled row starts over.
	 */
	private void showResetTimer(TaskViewHolder holder, int maxDuration) {
		holder.resetTimer.setVisibility(View.VISIBLE);
		holder.resetTimer.setOrder(0);
		holder.resetTimer.setFormat(3);
		holder.resetTimer.setAffixes(getString(R.string.task_master_task_reset_left_time), "");
		holder.resetTimer.setMaxDuration(maxDuration);
		holder.resetTimer.restartTimer();
	}

	/**
	 * Hides, stops and clears both timers so a recycled row does not keep ticking for its previous
	 * item, then applies the enabled flag to the layout and the button.
	 */
	private void resetViews(TaskViewHolder holder, boolean enabled) {
		holder.contentLayout.setEnabled(enabled);
		holder.actionButton.setEnabled(enabled);
		holder.durationTimer.setVisibility(View.GONE);
		holder.durationTimer.stopTimer();
		holder.durationTimer.setText("");

		holder.resetTimer.setVisibility(View.GONE);
		holder.resetTimer.stopTimer();
		holder.resetTimer.setText("");
	}

	private void updateButton(TaskContentInfo item, TaskViewHolder holder, int position) {
		TaskStatusInfo status = item.getTaskStatusInfo();

		// Status 2 (reward ready) gets the solid red button with white text; every other status
		// gets the outlined style with dark text.
		if (status.getStatus() == 2) {
			holder.actionButton.setBackgroundResource(R.drawable.bg_task_red_solid);
			holder.actionButton.setTextColor(0xFFFFFFFF);
		} else {
			holder.actionButton.setBackgroundResource(R.drawable.bg_task_red_but);
			holder.actionButton.setTextColor(0xFF323232);
		}
		// Restores the enabled, timer-free default before the switch, so the branches below only
		// need to disable the row or add timers.
		resetViews(holder, true);
		switch (item.getTaskDetail().getType()) {

		case 1:
			if (status.getStatus() == 4) {
				holder.actionButton.setText(appContext.getString(R.string.task_growth_doing));
			} else {
				if (status.getStatus() == 2) {
					holder.actionButton.setText(appContext.getString(R.string.vst_string_receive_a_task));
				} else {
					holder.actionButton.setText(appContext.getString(R.string.task_to_time_limit_task));
				}
			}
			break;
		case 2:
			if (status.getTaskId() == 1) {
				if (status.getStatus() == 2) {
					holder.actionButton.setText(appContext.getString(R.string.vst_string_receive_a_task));
				} else if (status.getStatus() == 3) {
					holder.actionButton.setText(appContext.getString(R.string.vst_string_task_resetting_task));
					holder.actionButton.setEnabled(false);
					holder.actionButton.setBackgroundResource(R.drawable.bg_task_gray_btn);
					holder.actionButton.setTextColor(0xFFCCCCCC);
				} else {
					holder.actionButton.setText(appContext.getString(R.string.task_to_time_limit_task));
				}
				// The remaining time is getTime() minus the seconds elapsed since getEndTime().
				// For example, a time of 600 with an end time of 1000 and now at 1300 gives 600 -
				// 300 = 300. The result is passed to the timer unchanged.
				endTime = status.getTime();
				if (endTime > 0) {
					int leftTime = endTime
							- ((int) (System.currentTimeMillis() / 1000) - status.getEndTime());
					String text = status.getStatus() == 3
							? getString(R.string.task_time_limit_task_time_start)
							: getString(R.string.task_time_limit_task_time_end);
					showLimitTimer(holder, text, leftTime);
				}
			} else {
				if (status.getStatus() == 2) {
					holder.actionButton.setText(appContext.getString(R.string.vst_string_receive_a_task));
				} else if (status.getStatus() == 4) {
					holder.actionButton.setText(appContext.getString(R.string.task_growth_doing));
				} else if (status.getStatus() == 0
						|| status.getStatus() == 1) {
					holder.actionButton.setText(appContext.getString(R.string.task_to_time_limit_task));
				} else if (status.getTaskId() == 4
						|| status.getTaskId() == 6
						|| status.getTaskId() == 7
						|| status.getTaskId() == 8
						|| status.getTaskId() == 5
						|| status.getTaskId() == 11) {
					holder.actionButton.setText(appContext.getString(R.string.vst_string_task_resetting_task));
					resetViews(holder, false);
					holder.actionButton.setTextColor(AppContext.getColor(R.color.login_hint_line));
					holder.actionButton.setBackgroundResource(R.drawable.bg_task_gray_btn);
					limitEndTime = status.getTime();
					if (limitEndTime > 0) {
						int leftTime = limitEndTime
								- ((int) (System.currentTimeMillis() / 1000) - status.getEndTime());
						showLimitTimer(holder, getString(R.string.task_time_limit_task_time_start), leftTime);
					}
				}
			}
			break;
		case 3:
			if (status.getStatus() == 2) {
				holder.actionButton.setText(appContext.getString(R.string.vst_string_receive_a_task));
			} else {
				holder.actionButton.setText(appContext.getString(R.string.vst_string_task_share));
			}
			break;
		case 111:
			if (status.getStatus() == 2) {
				holder.actionButton.setText(appContext.getString(R.string.vst_string_receive_a_task));
			} else if (status.getStatus() == 4) {
				holder.actionButton.setText(appContext.getString(R.string.vst_string_invitation_is_do_apprentice_task));
				showResetTimer(holder, status.getTime());
			} else if (status.getStatus() == 5) {
				holder.actionButton.setBackgroundResource(R.drawable.bg_task_red_solid);
				holder.actionButton.setTextColor(0xFFFFFFFF);
				holder.actionButton
						.setText(appContext.getString(R.string.vst_string_invitation_give_up_task_high_light_tips));
				showResetTimer(holder, status.getTime());
			} else if (status.getStatus() == 0
					|| status.getStatus() == 1) {
				holder.actionButton.setText(appContext.getString(R.string.vst_string_task_apprentice_limit_task));
			}
			break;
		default:
			if (item.getTaskDetail().getId() == 1) {
				holder.actionButton.setText(appContext.getString(R.string.task_to_time_limit_task));
			} else if (item.getTaskDetail().getId() == 2) {
				// Task 2 switches to the red "receive" style while the task manager reports
				// pending items.
				if (TaskManager.getInstance().getPendingTotal() > 0) {
					holder.actionButton.setText(appContext.getString(R.string.vst_string_receive_a_task));
					holder.actionButton.setBackgroundResource(R.drawable.bg_task_red_solid);
					holder.actionButton.setTextColor(0xFFFFFFFF);
				} else {
					holder.actionButton.setText(appContext.getString(R.string.common_manager));
				}
			}
			break;
		}
	}

	/**
	 * Only a timer tagged 0 releases TaskManager2; other tags are ignored.
	 */
	private static void onTimerFinished(int tag) {
		if (tag == 0)
			TaskManager2.release();
	}

	/**
	 * Throws IllegalArgumentException when the adapter was built with a non-Activity context.
	 */
	public Activity getActivity() {
		if (!(getContext() instanceof Activity)) {
			throw new IllegalArgumentException("context of adapter is not an activity");
		}
		return (Activity) getContext();
	}

	/**
	 * Returns silently for a null item or with no network. Otherwise it opens a 15-second
	 * transaction keyed by type and id; for example, type 2 and id 5 give "getTaskRewardCoin_25".
	 */
	public void requestCoinReward(TaskContentInfo item, TextView button) {
		if (null == item) {
			return;
		}
		TaskDetail detail = item.getTaskDetail();

		if (!NetworkHelper.isAvailable(appContext)) {
			return;
		}
		// Holds the button through a weak reference, so a pending transaction does not keep the
		// row's view alive.
		final CoinAnimHelper helper = new CoinAnimHelper(button);
		if (!TransactionManager.newTransaction(
				"getTaskRewardCoin_" + detail.getType() + detail.getId(), detail.getId(), 15 * 1000,
				new ClientTransaction.TransactionListener() {
					@Override
					public void onTransactionTimeout(Object arg0) {
					}

					@Override
					public void onTransactionCreated(Object arg0, boolean arg1) {
					}

					@Override
					public void onTransactionCompleted(Object arg0, Object arg1) {
						helper.postCoinAnim((Integer) arg1);
					}
				}).isRepeated()) {
			// The reward request is sent only when the transaction is new, so repeated taps during
			// an open transaction do not send a second request.
			GuideRookieRequest.getTaskReward(detail.getType(), detail.getId());
		}

	}

	/**
	 * Inner class so it can reach the adapter's current coinAnimListener when the reward
	 * completes.
	 */
	class CoinAnimHelper {
		private WeakReference<TextView> viewRef;

		public CoinAnimHelper(TextView view) {
			viewRef = new WeakReference<>(view);
		}

		/**
		 * Gives up quietly if the listener is unset or the button has been collected. Otherwise it
		 * passes the button's size and screen location with the coin count.
		 */
		private void startCoinAnim(int count) {
			if (viewRef == null) {
				return;
			}
			if (TaskAdapter.this.coinAnimListener == null) {
				return;
			}

			TextView view = viewRef.get();
			if (view == null) {
				return;
			}
			Point point = ViewHelper.getLocationOnScreen(view);
			int w = view.getWidth();
			int h = view.getHeight();
			TaskAdapter.this.coinAnimListener.playCoinAnim(w, h, point, count);
		}

		/**
		 * Runs the animation start on the UI thread because it reads view geometry and calls the
		 * listener.
		 */
		public void postCoinAnim(final int count) {
			Dispatcher.runOnUiThread(() -> startCoinAnim(count));
		}
	}

	@Override
	public View getView(TaskContentInfo input, int index, View recycle, ViewGroup group) {
		View view = recycle;
		TaskViewHolder holder;
		// Only new rows are inflated, and their holder is attached as the tag so that the line
		// after this block works for both new and recycled views.
		if (view == null) {
			view = getLayoutInflater().inflate(R.layout.item_task_content, group, false);
			holder = new TaskViewHolder();
			holder.groupName = (TextView) view.findViewById(R.id.item_task_group_name);
			holder.groupLayout = view.findViewById(R.id.item_task_group_layout);
			holder.icon = (ImageView) view.findViewById(R.id.item_task_content_icon);
			holder.title = (TextView) view.findViewById(R.id.item_task_content_title);
			holder.tip = (TextView) view.findViewById(R.id.item_task_content_tip);
			holder.actionButton = (TextView) view.findViewById(R.id.item_task_content_but);
			holder.durationTimer = (TimerText) view.findViewById(R.id.duration_time);
			holder.resetTimer = (TimerText) view.findViewById(R.id.duration_time_1);
			holder.contentLayout = view.findViewById(R.id.task_content_layout);
			holder.divider = view.findViewById(R.id.divider_task);
			view.setTag(holder);
		}
		holder = (TaskViewHolder) view.getTag();
		bindTaskItem(input, index, holder);
		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		if (disabledIds != null && disabledIds.size() > 0) {
			for (Integer id : disabledIds) {
				if (position == id) {
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 防止连续多次点击
		long time = Calendar.getInstance().getTimeInMillis();
		// One-second debounce: a click at 5000 ms is accepted, one at 5600 is ignored, and one at
		// 6100 is accepted. Ignored clicks do not move lastClickTime.
		if (time - lastClickTime > 1000) {
			lastClickTime = time;
			TaskContentInfo item = (TaskContentInfo) parent.getItemAtPosition(position);
			if (null == item) {
				return;
			}
			// Status 3 rows (resetting) ignore clicks entirely.
			if (item.getTaskStatusInfo().getStatus() == 3) {
				return;
			}
			lastButton = (TextView) view.findViewById(R.id.item_task_content_but);
			onTaskClick(view, item, (TextView) view.findViewById(R.id.item_task_content_but));
		}

	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes ListView consult isEnabled for each position.
		return false;
	}

	/**
	 * Copies the ids into the existing list; a null argument makes ArrayList.addAll throw.
	 */
	public void setDisabledIds(List<Integer> ids) {
		disabledIds.clear();
		disabledIds.addAll(ids);
	}

	/**
	 * Replaces the header positions; bindTaskItem reads them on the next bind.
	 */
	public void setVisibleIds(List<Integer> ids) {
		visibleIds.clear();
		visibleIds.addAll(ids);
	}

	public interface CoinAnimListener {
		void playCoinAnim(int width, int height, Point point, int coins);
	}

	public void setCoinAnimListener(CoinAnimListener listener) {
		coinAnimListener = listener;
	}
}
