/*
 * Lists invited users and their coin rewards as held by TaskManager. Pull-to-refresh and load-more
 * here only set TaskManager's paging source. List and reward results come in as registered
 * messages, and handleMessage reloads the adapter from TaskManager and refreshes the total-claimed
 * line. If there are no tasks at start, the screen opens InviteTaskUI instead and finishes.
 */
package task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import app.log.Log2;
import app.invite.InviteUserAdapter;
import app.task.TaskManager;
import app.wealth.popup.UserCoinInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InviteUserListUI extends BaseActivity implements OnRefreshListener {

    /**
     * Throttle flag for notifyRefresh: true means no delayed refresh is pending.
     */
    private boolean mNeedRefreshList = true;
    private Set<Integer> mGetUserCardIds;
    private InviteUserAdapter mAdapter;
    private PtrWithListView mListView;
    private TextView mTotalFetchCount;
    /**
     * Message ids registered in onInitData and dispatched in handleMessage.
     */
    private int[] messages = {
            40140026,
            40140027,
            40060004,
            40060008
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, InviteUserListUI.class);
        context.startActivity(intent);
    }

    private void initHeaderView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.task_invite_friend_grow);
    }

    private synchronized void notifyRefresh() {
        // Coalesces bursts: the first call schedules one redraw 500 ms later, and calls made
        // before it runs are dropped until refreshList resets the flag; both methods are
        // synchronized on the activity.
        if (!mNeedRefreshList) {
            return;
        }
        mNeedRefreshList = false;
        getHandler().postDelayed(() -> {
            refreshList();
        }, 500);
    }

    private synchronized void refreshList() {
        Log2.debug(" refreshList  ");
        mAdapter.notifyDataSetChanged();
        mNeedRefreshList = true;
    }

    private void updateInfo() {
        setTotalCoin();

        // Clears and refills the adapter's own item list in place with TaskManager's tasks, then
        // redraws, so the adapter keeps the same list object.
        List<UserCoinInfo> list = mAdapter.getItems();
        list.clear();
        list.addAll(TaskManager.getInstance().getTasks());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40140026:
                if (msg.arg1 == 0) {
                    updateInfo();
                    // On success, arg2 of 0 means more pages can load; on failure, load-more is
                    // turned off. In both cases the empty state follows the adapter's current
                    // contents.
                    boolean canLoadMore = msg.arg2 == 0;
                    mListView.onRefreshComplete(mAdapter.isEmpty(), canLoadMore);
                } else {
                    mListView.onRefreshComplete(mAdapter.isEmpty(), false);
                }
                break;
            case 40140027:
                if (msg.arg1 == 0) {
                    updateInfo();
                    // arg2 is formatted into the success toast as the reward amount.
                    showToast(getString(R.string.task_growth_get_reward_success, msg.arg2));
                } else {
                    showToast(R.string.vst_string_task_invite_task_get_reward_fail);
                }
                break;
            case 40060004:
            case 40060008:
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        // Returns false for every id, so handled messages are not reported as consumed.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_invite_user_list);
    }

    @Override
    protected void onInitData() {
        mGetUserCardIds = new HashSet<>();
        // Copies the tasks into a new list owned by the adapter. It uses mListView, so onInitView
        // must already have run or this throws.
        List<UserCoinInfo> infos = new ArrayList<>();
        infos.addAll(TaskManager.getInstance().getTasks());
        mAdapter = new InviteUserAdapter(this, infos);
        mListView.getListView().setAdapter(mAdapter);
        // With no tasks the invite screen opens instead, and the messages are never registered for
        // this instance.
        if (infos.isEmpty()) {
            InviteTaskUI.startActivity(this);
            finish();
            return;
        }
        // Source 0 is the same value pull-to-refresh uses. Load-more passes the last item's
        // user id instead.
        TaskManager.getInstance().setSource(0);

        registerMessages(messages);
        setTotalCoin();
    }

    @Override
    protected void onInitView() {
        initHeaderView();
        mListView = findViewById(R.id.invite_list);
        mTotalFetchCount = findViewById(R.id.total_fetched_coin);
        mListView.setOnRefreshListener(this);
        mListView.setEmptyViewEnabled(false);
        mListView.setLoadingViewEnabled(false);

        findViewById(R.id.task_continue_invite).setOnClickListener(v -> InviteTaskUI.startActivity(getContext()));
    }

    /**
     * set total coin.
     */
    void setTotalCoin() {
        // Worked case: a claimed total of 120 gives "120", coloured from index 0 to 3 and placed
        // between the label and unit strings.
        SpannableString coinText = new SpannableString(String.valueOf(TaskManager.getInstance().getClaimedTotal()));
        coinText.setSpan(new ForegroundColorSpan(getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color)), 0,
                coinText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTotalFetchCount.setText(TextUtils.concat(getString(R.string.task_invite_total_fetched_coin), coinText,
                getString(R.string.vst_string_my_wallet_coin_gold_num)));
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Load-more pages from the last shown item's user id; like pull-to-refresh, it only sets
        // the source on TaskManager.
        TaskManager.getInstance().setSource(mAdapter.getLastItem().getUserId());
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout view) {
        TaskManager.getInstance().setSource(0);
    }


}
