/*
 * Shows a swipe-refreshable list of TaskRewardInfo entries loaded by TaskWebApi.getNewUserList,
 * and lets the user pick one entry to send a GuideRookieRequest for. The same mList instance is
 * shared with ApprenticeAdapter, so each reload clears and refills it on the UI thread and then
 * notifies the adapter. The request's outcome comes back as message 40140046, registered in
 * onPreInitView, and handleMessage reacts by its arg1 code. On success (arg1 0) it marks matching
 * entries, opens ChatUI for the id carried in msg.obj, and closes this screen. Failure codes show
 * a toast, and some of them also reload the list.
 */
package task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import apprentice.MasterHelper;

import app.api.TaskWebApi;
import app.common.UserCardManager;
import app.common.VersionUtils;
import app.toast.ToastUtil;
import app.wealth.popup.TaskRewardInfo;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import request.GuideRookieRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import message.ChatUI;

import task.adapter.ApprenticeAdapter;

public class ApprenticeUI extends BaseActivity
        implements ApprenticeAdapter.PrenticeClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ApprenticeAdapter mApprenticeAdapter;
    /**
     * Passed by reference to ApprenticeAdapter in onInitView, so it is refilled in place rather
     * than replaced; a new list would not reach the adapter.
     */
    private List<TaskRewardInfo> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTextView;

    /**
     * Sets received on every entry whose getRewardCount equals the given id, so duplicate matches
     * are all marked.
     */
    private void resetAprenticeInfos(int userId) {
        for (TaskRewardInfo taskRewardInfo : mList) {
            if (taskRewardInfo.getRewardCount() == userId) {
                taskRewardInfo.setReceived(true);
            }
        }
    }

    public static void startActivity(@NonNull Context context) {
        Intent intent = new Intent(context, ApprenticeUI.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 40140046) {
            // arg1 0 is the success code; msg.obj must hold an Integer id, and a null obj or
            // failed cast leaves the screen open with nothing shown.
            if (msg.arg1 == 0) {
                if (null != msg.obj) {
                    try {
                        int userId = (int) msg.obj;
                        resetAprenticeInfos(userId);
                        ChatUI.startActivity(this, (int) msg.obj, false);
                        finish();
                    } catch (Exception e) {
                    }
                }
            } else if (msg.arg1 == 1020034) {
                ToastUtil.showToast(getString(R.string.invitation_fail_already_done));
            } else if (msg.arg1 == 1020050) {
                ToastUtil.showToast(getString(R.string.invitation_fail_have_apprentice));
                // Unlike the codes 1020034 and 1100021, this code and the fallback branch reload
                // the list so it reflects the new state.
                this.onInitData();
            } else if (msg.arg1 == 1100021) {        //徒弟数量已达上限
                ToastUtil.showToastRes(R.string.vst_string_rookie_limit_tip);
            } else {
                ToastUtil.showToast(getString(R.string.invitation_fail));
                this.onInitData();
            }
        }

        // Returns false on every branch, including the handled message id.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskWebApi.reportOldBeltEntry();
        setContentView(R.layout.apprentice_layout);
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        super.onHeaderRightButtonClick(v);
        MasterHelper.openStrategyPage(getContext());
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Shows the loading text but does not change mTextView's visibility, so it is only seen if
        // a previous empty or error state left it visible. This method needs mTextView and
        // mApprenticeAdapter, which onInitView sets.
        mTextView.setText(getString(cn.velmeria.lmkit.R.string.ptr_loading));
        // The callback's thread is not fixed here, so the success path posts its list changes to
        // the UI thread, and showLoadError posts its own work.
        TaskWebApi.getNewUserList(result -> {
            if (result.isSuccess()) {
                if (result.getObject() != null) {
                    Dispatcher.runOnUiThread(() -> {
                        mList.clear();
                        // The result object is cast unchecked to a collection of TaskRewardInfo.
                        mList.addAll((Collection<TaskRewardInfo>) result.getObject());
                        // The spinner stops before the empty view is decided, and
                        // notifyDataSetChanged runs last so the adapter redraws from the
                        // already-refilled mList.
                        stopRefreshIfNeeded();
                        showOrHideEmptyView();
                        mApprenticeAdapter.notifyDataSetChanged();
                    });
                } else {
                    // A successful response with a null object is treated the same as a failed
                    // one.
                    showLoadError();
                }
            } else {
                showLoadError();
            }
        });
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.ICON);
        getHeader().getTitleView().setText(this.getString(R.string.task_apprentice));
        getHeader().getRightIconButton().setImageResource(R.drawable.icon_coin_ui_help);

        mRecyclerView = findViewById(R.id.apprentice_recyclerview);
        mSwipeRefreshLayout = findViewById(R.id.apprentice_swiperereshlayout);
        mTextView = findViewById(R.id.apprentice_text);
        // The adapter receives mList itself, which is what the in-place updates rely on.
        mApprenticeAdapter = new ApprenticeAdapter(this, mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mApprenticeAdapter);
        mApprenticeAdapter.setPrenticeClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        // Registered before the views are built so replies to requests made from this screen reach
        // handleMessage.
        registerMessages(40140046);
    }

    @Override
    public void onPrenticeClick(int userId) {
        UserCard masterCard = UserCardManager.getMasterCard();
        UserCard rookieCard = UserCardManager.getOrCreateCard(userId);
        GuideRookieRequest.setRookie(userId, rookieCard.getGenderType(), masterCard.getGenderType(),
                VersionUtils.getServerVersion());
    }

    /**
     * Leaves mList untouched, so rows from an earlier load stay on screen under the empty text.
     */
    private void showLoadError() {
        Dispatcher.runOnUiThread(() -> {
            stopRefreshIfNeeded();
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(getString(R.string.invitation_empty));
        });
    }

    /**
     * An empty list shows the invitation_empty text; a non-empty one hides the text view entirely
     * with GONE.
     */
    private void showOrHideEmptyView() {
        if (mList.size() == 0) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(getString(R.string.invitation_empty));
        } else {
            mTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the swipe spinner off only when it is running, so a load not started by a pull leaves
     * the layout as it is.
     */
    private void stopRefreshIfNeeded() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // A pull simply reruns the full load; stopRefreshIfNeeded ends the spinner on both the
        // success and error paths.
        this.onInitData();
    }

}
