/*
 * Shows a grid of candidate users, lets the user send friend requests to the selected ones, and
 * counts down the time left on a limited-time task. onInitData fills the adapter from
 * TaskManager2.getTopTaskIds() and asks the server for the remaining time of special task (type 2,
 * id 1). The reply reaches handleMessage, which seeds mTaskTimeCount and starts a once-a-second
 * timer. Each tick posts LIMIT_TASK_TIME_MESSAGE back through MessageProxy, and handleMessage
 * redraws the countdown text from it. When the count goes below zero the activity finishes itself.
 * A separate reply refreshes the grid when the server's list of ids arrives.
 */
package task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.focus.FriendManager;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.widget.WrapHeightGridView;

import analytics.LogHelper2;

import request.GuideRookieRequest;

import app.invite.FriendSelectAdapter;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import app.schedule.TaskScheduler;

import app.task.TaskManager2;

import app.config3.ConfigKey;

public class LimitTimeTaskUI extends BaseActivity {
    private static final String EXTRA_LIMIT_TIME = "extra_limit_time";
    private static final int LIMIT_TASK_TIME_MESSAGE = 1;
    private FriendSelectAdapter mAdapter;
    private TaskScheduler mTimer = null;
    private TimerTask mTimerTask = null;
    private WrapHeightGridView mGridView;
    private TextView mTextTime, mTextTaskTip;
    /**
     * Remaining seconds. It is seeded from the reply's "left_time", decremented by the timer task,
     * and read by updateLimitTaskTimeUI.
     */
    private int mTaskTimeCount;
    public static boolean isTaskFriendApply = false;
    public static boolean isTaskFriendApplyResult = false;

    private void getLimitTaskData() {
        // Does nothing when showNetworkUnavailableIfNeed() returns true. Otherwise it fetches the
        // guide list, whose reply refreshes the grid in handleMessage.
        if (showNetworkUnavailableIfNeed()){
            return;
        }
        GuideRookieRequest.getGuideList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_limit_time_task);
        // messages is an instance-field initializer, so it is already filled by the time onCreate
        // runs.
        registerMessages(messages);
    }

    public static void startActivity(Context context) {
        LogHelper2.logTraceTempDefault(1);
        Intent intent = new Intent(context, LimitTimeTaskUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onInitData() {
        // Relies on onInitView having run first, because mGridView is only assigned there.
        List<Integer> topTaskIds = TaskManager2.getTopTaskIds();
        findViewById(R.id.task_apply_all_friend).setVisibility(View.VISIBLE);
        // With no ids yet, the apply button is hidden and the list is requested. It is shown again
        // in handleMessage once the reply brings at least one id.
        if (topTaskIds == null || topTaskIds.size() <= 0) {
            findViewById(R.id.task_apply_all_friend).setVisibility(View.GONE);
            getLimitTaskData();
        }
        // The adapter is built even when topTaskIds is null or empty; updateItems replaces the
        // list later.
        mAdapter = new FriendSelectAdapter(this, topTaskIds);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(mAdapter);
        updateLimitTimeTip();

        if (!showNetworkUnavailableIfNeed()) {
            // Asks for task type 2, id 1. handleMessage ignores replies for any other type or id.
            GuideRookieRequest.querySpecialTaskInfo(2, 1);
        }
        mAdapter.setCheckedCallback(new Callback<Boolean>() {
            @Override
            public void onCallback(int i, int i1, Boolean aBoolean) {
                // Keeps the apply button disabled while nothing is selected, re-evaluated after
                // every check change.
                if (mAdapter.getSelectedIds().size() == 0) {
                    findViewById(R.id.task_apply_all_friend).setEnabled(false);
                } else {
                    findViewById(R.id.task_apply_all_friend).setEnabled(true);
                }
            }

            @Override
            public void onTimeout(int i) {

            }
        });
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(getString(R.string.vst_string_task_time_limit_task_title));
        mTextTime = (TextView) findViewById(R.id.text_limit_task_time);
        mTextTaskTip = (TextView) findViewById(R.id.text_limit_task_time_tip);
        mGridView = (WrapHeightGridView) findViewById(R.id.limit_task_list);
        mTextTime.setVisibility(View.GONE);
        // 一键申请好友
        findViewById(R.id.task_apply_all_friend).setOnClickListener(new OnSingleClickListener(5000) {
            @Override
            public void onSingleClick(View view) {
                // The selection is a Set, so each id gets at most one request per click. Ids that
                // are already friends are skipped.
                Set<Integer> strangers = mAdapter.getSelectedIds();
                if (strangers != null && strangers.size() > 0) {
                    for (Integer obj : strangers) {
                        if (FriendManager.isFriend(obj)) {
                            continue;
                        }
                        FriendManager.sendFriendRequestFromContext(LimitTimeTaskUI.this, obj, 7, false);
                    }
                }
            }
        });
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LIMIT_TASK_TIME_MESSAGE:
                updateLimitTaskTimeUI();
                break;
            case 40140010:
                if (msg.arg1 == 0) {
                    Map data = (Map) msg.obj;
                    // The cast from Object unboxes an Integer stored in the reply map.
                    int taskId = (int) data.get("task_id");
                    int taskType = (int) data.get("task_type");
                    if (taskType == 2 && taskId == 1) {
                        mTaskTimeCount = (int) data.get("left_time");
                        startTimerTask();
                    }
                } else {
                    // Any non-zero result code closes the screen instead of showing a countdown.
                    finish();
                }
                break;
            case 40060008:
                mAdapter.notifyDataSetChanged();
                break;
            case 40140017:
                if (msg.arg1 == 0) {
                    if (TaskManager2.getTopTaskIds().size() > 0) {
                        findViewById(R.id.task_apply_all_friend).setVisibility(View.VISIBLE);
                    }
                    mAdapter.updateItems(TaskManager2.getTopTaskIds());
                }
                break;
        }

        // Returns false for every message.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimerTask();
    }

    private void startTimerTask() {
        // Stops any running timer first, so a second time reply restarts the countdown instead of
        // adding a second timer. After that, both fields are null and are recreated.
        stopTimerTask();
        if (mTimer == null) {
            mTimer = new TaskScheduler();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Example with left_time 3: ticks show 2, 1 and 0, and the fourth tick makes
                    // the count -1 and finishes the activity. Until the first tick, one second in,
                    // the time text stays hidden.
                    mTaskTimeCount--;
                    if (mTaskTimeCount >= 0) {
                        // The tick does not touch views directly. It posts the message so
                        // handleMessage does the redraw.
                        MessageProxy.sendMessage(LIMIT_TASK_TIME_MESSAGE, mTaskTimeCount);
                    } else {
                        finish();
                    }
                }
            };
        }
        if (mTimer != null && mTimerTask != null) {
            mTimer.scheduleAtFixedRate(mTimerTask, 1000, 1000);
        }
    }

    private void stopTimerTask() {
        // Both objects are dropped, not just paused, so startTimerTask always builds fresh ones.
        // onDestroy calls this so no tick outlives the activity.
        if (mTimer != null) {
            mTimer.shutdown();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void updateLimitTaskTimeUI() {
        mTextTime.setVisibility(View.VISIBLE);
        String hour = "00:";
        String minute = "00:";
        String second = "00";
        if (mTaskTimeCount > 0) {
            // Example with 3725 seconds: h = 1, m = 62 - 60 = 2, s = 3725 - 62 * 60 = 5, giving
            // "01:02:05". Hours are not capped, so 100 hours prints "100:". A count of 0 or less
            // keeps "00:00:00".
            int h = mTaskTimeCount / 3600;
            hour = h < 10 ? "0" + h + ":" : h + ":";
            int m = mTaskTimeCount / 60 - h * 60;
            minute = m < 10 ? "0" + m + ":" : m + ":";
            int s = mTaskTimeCount - (h * 60 + m) * 60;
            second = s < 10 ? "0" + s : (s) + "";
        }
        String timeStr = hour + minute + second;
        String lastTime = String.format(getString(R.string.vst_task_time_limit_task_time_an), timeStr);
        mTextTime.setText(lastTime);
    }

    private void updateLimitTimeTip() {
        // A non-empty configured text wins; an empty or missing value falls back to the built-in
        // description string.
        String tip = ConfigKey.getStringValue(ConfigKey.TASK_TIME_LIMIT_TEXT_NEW, "");
        if (!TextUtils.isEmpty(tip)) {
            mTextTaskTip.setText(tip);
        } else {
            mTextTaskTip.setText(R.string.vst_string_time_limits_task_describes);
        }
    }

    /**
     * Includes the local tick id, so the timer's posts reach handleMessage along with the server
     * replies.
     */
    private int[] messages = new int[]{40140017, 40060008, 40140010,
            LIMIT_TASK_TIME_MESSAGE};
}
