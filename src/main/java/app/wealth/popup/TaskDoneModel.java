/*
 * Shows a floating pop for a finished task in one tab, found by tab type and index. bindViewData
 * looks the task up in TaskManager2, fills in the coin reward and the name, wires the claim button
 * and lists the tab's visible tasks. If the task is missing or its name is blank, bindViewData
 * returns false and showPop drops the pop. Claiming sends a reward request under a per-task
 * transaction; when it completes, the shared confirm message is posted and the pop closes. A
 * separate refreshTaskData transaction rebuilds the task list when it completes.
 */
package app.wealth.popup;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import request.GuideRookieRequest;

import java.util.List;

import task.TaskPopActivity;
import task.TaskUI;

import app.context.AppContext;

import app.config.model.TaskDetail;

import app.task.TaskManager2;

public class TaskDoneModel extends TaskPopBaseModel {
    private int tabType;
    private int tabIndex;

    public TaskDoneModel(int type, int index) {
        tabType = type;
        tabIndex = index;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.pop_task_done;
    }

    @Override
    protected int getPriority() {
        return 4;
    }

    @Override
    protected boolean bindViewData(ViewGroup contentView) {
        TaskContentInfo contentInfo = TaskManager2.findTask(tabType, tabIndex);
        // Completion is posted through Dispatcher so the list views are rebuilt on the UI thread.
        TransactionManager.newTransaction("refreshTaskData",null, 5000, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionCompleted(Object key, Object data) {
                super.onTransactionCompleted(key, data);
                Dispatcher.runOnUiThread(()-> refreshList(contentView));
            }
            private void refreshList(ViewGroup contentView) {
                refreshTaskList(contentView);
            }
        });
        // A null task, a null detail or a name that is blank after trimming returns false. showPop
        // then removes this pop from the queue and either closes it or clears the scheduled flag.
        if (contentInfo == null || contentInfo.getTaskDetail() == null ||
                contentInfo.getTaskDetail().getName().trim().isEmpty()) {
            return false;
        }
        bindTaskItem(contentView, contentInfo);
        TaskManager2.refreshSpecialTasks();
        return true;
    }

    @Override
    public String toString() {
        try {
            // findTask can return null, so any exception while building the name falls back to the
            // default toString.
            return "TaskDoneModel: " + TaskManager2.findTask(tabType, tabIndex).getTaskDetail().getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    private void refreshTaskList(ViewGroup contentView) {
        LinearLayout listLayout = (LinearLayout) contentView.findViewById(R.id.pop_task_list);
        // Clearing first means each refresh replaces the rows instead of adding duplicates.
        listLayout.removeAllViews();
        // Tapping anywhere on the list opens the full task screen and closes this pop.
        listLayout.setOnClickListener(this::onListClicked);
        List<TaskContentInfo> infoList = TaskManager2.getVisibleTasks(tabType, tabIndex);
        // An empty tab still shows one row: passing a null info makes addTaskItemView show the
        // empty placeholder.
        if (infoList.size() == 0) {
            addTaskItemView(listLayout, null);
        } else {
            for (TaskContentInfo info : infoList) {
                addTaskItemView(listLayout, info);
            }
        }
    }

    private void bindTaskItem(ViewGroup contentView, TaskContentInfo info) {
        TextView coinCountTV = contentView.findViewById(R.id.pop_coin_count);
        // The amount gets a leading plus sign; for example, a coin amount of 20 reads "+20".
        coinCountTV.setText("+" + info.getTaskDetail().getCoinAmount());

        TextView describeTV = contentView.findViewById(R.id.pop_task_describe);
        describeTV.setText(info.getTaskDetail().getName());

        View gainButton = contentView.findViewById(R.id.pop_task_gain);
        // The lambda captures this task, so the claim is for the task shown even if the list is
        // refreshed later.
        gainButton.setOnClickListener(v -> onClaimClicked(info, v));

        refreshTaskList(contentView);
    }

    private void onClaimClicked(TaskContentInfo info, View v) {
        claimReward(info);
    }

    private void onListClicked(View view) {
        TaskUI.startActivity(TaskPopActivity.getCurrent());
        closePop();
    }

    private void addTaskItemView(LinearLayout listLayout, TaskContentInfo info) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(listLayout.getContext())
                .inflate(R.layout.task_done_item, listLayout, false);
        TextView nameTV = (TextView) layout.findViewById(R.id.task_name);
        if (info != null) {
            // When progress counts exist, the name gets a suffix only if the total is more than 1.
            // For example, current 2 of total 5 reads "Name(2/5)" with the 2 highlighted. A
            // current count of 0 is not coloured, and a total of 1 shows the bare name.
            if (info.getTaskSpecialInfo() != null) {
                SpannableStringBuilder name = new SpannableStringBuilder();
                SpannableString currentPro = new SpannableString("" + info.getTaskSpecialInfo().getCurrentNum());
                if (info.getTaskSpecialInfo().getCurrentNum() > 0) {
                    currentPro.setSpan(new ForegroundColorSpan(0xfff23a4b), 0, currentPro.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                name.append(info.getTaskDetail().getName());
                if (info.getTaskSpecialInfo().getTotalNum() > 1) {
                    name.append("(");
                    name.append(currentPro);
                    name.append("/" + info.getTaskSpecialInfo().getTotalNum() + ")");
                }
                nameTV.setText(name);
            } else {
                SpannableStringBuilder name = new SpannableStringBuilder(info.getTaskDetail().getName());
                nameTV.setText(name);
            }
        } else {
            // This is the placeholder row: the name and state views are hidden and the empty-state
            // view is shown.
            nameTV.setVisibility(View.GONE);
            layout.findViewById(R.id.task_state).setVisibility(View.GONE);
            layout.findViewById(R.id.task_null).setVisibility(View.VISIBLE);
        }
        listLayout.addView(layout);
    }

    public void claimReward(TaskContentInfo info) {
        if (info != null) {
            TaskDetail taskDetail = info.getTaskDetail();
            // Without a network connection the method returns silently and the pop stays open.
            if (!NetworkHelper.isAvailable(AppContext.getAppContext())) return;
            // The transaction key includes the task id. A second tap while the same claim is
            // pending is reported as repeated, and no new request is sent.
            if (!TransactionManager.newTransaction("getTaskReward" + taskDetail.getId(), taskDetail.getId(), 5000, new ClientTransaction.TransactionListener() {
                @Override
                public void onTransactionCreated(Object key, boolean repeated) {
                }

                @Override
                public void onTransactionCompleted(Object key, Object data) {
                    Dispatcher.runOnUiThread(()-> onClaimFinished());
                }

                private void onClaimFinished() {
                    sendConfirmMessage();
                    closePop();
                }

                @Override
                public void onTransactionTimeout(Object key) {
                    // On timeout the pop closes without posting the confirm message.
                    closePop();
                }
            }).isRepeated()) {
                GuideRookieRequest.getTaskReward(taskDetail.getType(), taskDetail.getId());
                GuideRookieRequest.queryUserTaskList();
            }
        }
    }

    @Override
    protected boolean isFloating() {
        return true;
    }

    private void sendConfirmMessage(){
        MessageProxy.sendEmptyMessage(40140043);
    }
}
