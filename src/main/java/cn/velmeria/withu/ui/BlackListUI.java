/*
 * Shows the current user's block list in a pull-to-refresh list and pages through it. Each request
 * goes through WithuRequest.getAccompanyBlackList after BlackListManager's load-more flag is set.
 * The results come back as handler messages that onInitView registers. handleMessage rebuilds the
 * visible list from BlackListManager's stored entries and keeps the paging cursor. A second
 * message drops one entry after the server confirms its removal. onInitData uses mListView, which
 * onInitView assigns.
 */
package cn.velmeria.withu.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.manager.BlackListManager;
import cn.velmeria.withu.manager.WithuRequest;
import cn.velmeria.withu.model.BlackListInfo;
import cn.velmeria.withu.model.WithuInfo;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import java.util.ArrayList;
import java.util.List;

public class BlackListUI extends BaseActivity implements OnRefreshListener {
    private final String TAG = BlackListUI.class.getSimpleName();

    private PtrWithListView mListView;
    private BlackListAdapter mAdapter;

    /**
     * Backing list handed to the adapter in onInitData. handleMessage clears and refills it in
     * place, then sets it on the adapter again.
     */
    private List<WithuInfo> mBlackList;
    /**
     * Paging cursor. Zero asks for the list from the start. Any other value is the one from the
     * last response, which onLoadMore sends to fetch the following page.
     */
    private int mLatestUserId;

    /**
     * Message ids this screen subscribes to in onInitView. Only the ids with a case in
     * handleMessage change anything.
     */
    private int[] messages;

    public BlackListUI() {
        this.mBlackList = new ArrayList<>();
        this.mLatestUserId = 0;
        messages = new int[]{40030031
                , 40030029
        };


    }

    /**
     * 设置BlackList
     */
    public static class BlackType {
        public static final int TYPE_DELETE = 0;
        public static final int TYPE_ADD = 1;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030031:
                dismissWaitingDialog();
                // An arg1 of 0 marks success. Any other value only stops the refresh indicator and
                // leaves the list untouched.
                if (msg.arg1 == 0) {
                    BlackListInfo blackListInfo = (BlackListInfo) msg.obj;
                    // For example, a response cursor of 57 ends the refresh with more to load, and
                    // the next onLoadMore sends 57. A cursor of 0 ends it with nothing more to
                    // load.
                    if (blackListInfo.getLatedtUserId() != 0) {
                        // 还有待加载项
                        mListView.onRefreshComplete(false, false);
                        mLatestUserId = blackListInfo.getLatedtUserId();
                    } else {
                        mListView.onRefreshComplete(false, true);
                        mLatestUserId = 0;
                    }
                    mLatestUserId = blackListInfo.getLatedtUserId();
                    // 清除列表
                    mBlackList.clear();
                    mBlackList.addAll(BlackListManager.getWithuBlackList());
                    mAdapter.setItems(mBlackList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mListView.onRefreshComplete(false, false);
                }
                break;

            case 40030029:
                // On success arg2 carries the id of the affected user. That id is passed to the
                // manager and used to find the row.
                if (msg.arg1 == 0) {

                    BlackListManager.addToBlackList(msg.arg2);
                    // The row is found through WithuInfo.equals against a WithuInfo built from
                    // that id alone.
                    mAdapter.getItems().remove(new WithuInfo(msg.arg2));
                    mAdapter.notifyDataSetChanged();
                    // The toast is shown only while the screen is visible, so a late reply stays
                    // silent.
                    if (isVisible())
                        showToast(R.string.common_remove_success);
                } else {
                    if (isVisible())
                        showToast(R.string.common_remove_failed);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_withu_blacklist);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        mAdapter = new BlackListAdapter(this, mBlackList);
        mListView.getListView().setAdapter(mAdapter);
        mListView.getListView().setOnItemClickListener(mAdapter);
        mListView.getListView().setOnItemLongClickListener(mAdapter);
        // When offline, neither a request nor the waiting dialog is issued, and the list stays
        // empty.
        if (NetworkHelper.isConnected(getContext())) {
            showWaitingDialog(R.string.common_loading_data);
            // Clearing the load-more flag before asking from cursor 0 makes this first load behave
            // like a pull-to-refresh.
            BlackListManager.setIsLoadMore(false);
            WithuRequest.getAccompanyBlackList(0);
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_profile_accompany_title_black_list_title);

        mListView = (PtrWithListView) findViewById(R.id.blackList_listview);
        new ColorDrawable(0x88DFD0D0);
        mListView.getListView().setDivider(null);
        mListView.setOnRefreshListener(this);

        // Inflated without a parent and handed to the list, which shows it whenever there are no
        // rows.
        View view = getLayoutInflater().inflate(R.layout.view_friend_select_empty, null);
        mListView.setEmptyView(view, true);

        registerMessages(messages);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        if (NetworkHelper.isConnected(getContext())) {
            // Sets the flag to true, then resumes from the cursor stored by the last successful
            // response.
            BlackListManager.setIsLoadMore(true);
            WithuRequest.getAccompanyBlackList(mLatestUserId);
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        if (NetworkHelper.isConnected(getContext())) {
            // A pull restarts from cursor 0 with the load-more flag cleared.
            BlackListManager.setIsLoadMore(false);
            WithuRequest.getAccompanyBlackList(0);
        }

    }
}
