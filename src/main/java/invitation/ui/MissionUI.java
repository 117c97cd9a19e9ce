/*
 * Activity that lists mission reward details for the user id passed in the intent. onCreate sets
 * the layout and registers message 40400006. onInitView wires the list, and onInitData reads the
 * uid, creates the loader and adapter, and starts the first load. onInitData depends on mListView,
 * which onInitView sets. Each load-more request calls load again, and each 40400006 message
 * refills the adapter from the loader and ends the list's refreshing state.
 */
package invitation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import invitation.adapter.MissionDetailAdapter;

import apprentice.MissionListLoader;

/**
 * Filename:       MissionUI.java
 * Description:    任务详情.
 */
public class MissionUI extends BaseActivity implements View.OnClickListener, OnRefreshListener {
    /**
     * Intent extra key that holds the user id read in onInitData.
     */
    public static final String UID = "uid";
    private MissionDetailAdapter mMissionDetaiAdapter;
    private PtrWithListView mListView;
    private MissionListLoader mMissionListManager;
    /**
     * These are the message ids this activity registers; handleMessage acts only on this one.
     */
    private int[] mMsgs = new int[]{40400006};
    private int mUid;

    public static void startActivity(Context context, int uid) {
        Intent intent = new Intent(context, MissionUI.class);
        intent.putExtra(UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40400006:
                // On each message the adapter's items are replaced by getMissions(), not appended
                // to.
                mMissionDetaiAdapter.setItems(mMissionListManager.getMissions());
                mMissionDetaiAdapter.notifyDataSetChanged();
                // The first flag tells the list whether the adapter is empty. The second is true
                // only when arg1 is 0.
                mListView.onRefreshComplete(mMissionDetaiAdapter.isEmpty(), msg.arg1 == 0);
                break;
        }
        // Returns false for every message, including the one it handles.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_header_left_icon_btn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_mission_detail);
        registerMessages(mMsgs);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        mUid = getIntent().getIntExtra(UID, 0);
        // A missing extra defaults to 0. finish() only schedules the close, so the code below
        // still builds a loader with uid 0 and calls load().
        if (mUid == 0) {
            finish();
        }
        mMissionListManager = new MissionListLoader(mUid);
        mMissionDetaiAdapter = new MissionDetailAdapter(getContext());
        // This line needs mListView, which onInitView assigns.
        mListView.getListView().setAdapter(mMissionDetaiAdapter);
        // 加载任务详情列表
        mMissionListManager.load();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        mListView = ((PtrWithListView) findViewById(R.id.list_mission_detail));
        findViewById(R.id.common_header_left_icon_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.common_header_left_icon_btn).setOnClickListener(this);
        findViewById(R.id.common_header_text_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.common_header_text_title)).setText(R.string.vst_string_invitation_reward_detail);
        //设置监听
        mListView.setLoadMoreEnabled(true);
        // Only load-more is active. The same listener receives both onLoadMore and
        // onPullToRefresh.
        mListView.setPullToRefreshEnabled(false);
        mListView.setOnRefreshListener(this);
        mListView.setEmptyText(R.string.vst_string_invite_accompany_no_reward_data);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Each load-more starts another load. Its result arrives later as message 40400006.
        mMissionListManager.load();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // A pull-to-refresh does not reload anything. It only ends the refresh state in a posted
        // runnable.
        getHandler().post(() -> mListView.onRefreshComplete(true));
    }
}
