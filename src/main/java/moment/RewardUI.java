/*
 * Lists the users who rewarded a moment. onPreInitView reads the moment from a serializable intent
 * extra and finishes the activity if it is missing. onInitView binds the list with pull-to-refresh
 * turned off, and onInitData fills the adapter from the moment's reward list. Further pages are
 * requested through onLoadMore, and mIsLoading stops a new request from starting while one is
 * pending.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.api.MomentApi;
import app.moment.MomentInfo;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import moment.adapter2.CommendUserAdapter;

import java.util.ArrayList;

public class RewardUI extends BaseActivity implements OnRefreshListener {

    public static final String MOMENT_INFO = "moment_info";
    private MomentInfo mMomentInfo;
    private CommendUserAdapter mAdapter;

    private PtrWithListView mPtrListView;
    private boolean mIsLoading;

    /**
     * The moment travels as a serializable intent extra, which onPreInitView reads back.
     */
    public static void startActivity(Context context, MomentInfo momentInfo) {
        Intent intent = new Intent(context, RewardUI.class);
        intent.putExtra(RewardUI.MOMENT_INFO, momentInfo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_commend);
    }

    @Override
    protected void onInitData() {
        // An empty list keeps the adapter and list usable when no moment was supplied.
        if (mMomentInfo != null){
            mAdapter = new CommendUserAdapter(this,mMomentInfo.getRewardInfo().getRewardList());
        }else{
            mAdapter = new CommendUserAdapter(this,new ArrayList<>());
        }

        mPtrListView.getListView().setAdapter(mAdapter);
        mPtrListView.getListView().setOnItemClickListener(mAdapter);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.moment_reward_title);
        mPtrListView = findViewById(R.id.list);
        mPtrListView.setOnRefreshListener(this);
        mPtrListView.setPullToRefreshEnabled(false);
    }

    @Override
    protected void onPreInitView() {
        mMomentInfo = (MomentInfo) getIntent().getSerializableExtra(MOMENT_INFO);
        if (mMomentInfo == null) {
            finish();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {

    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        loadMoreRewardDatas();
    }

    private void loadMoreRewardDatas() {
        if (!mIsLoading && mMomentInfo != null) {
            mIsLoading = true;
            // The callback switches to the UI thread before touching the list. The adapter is only
            // notified, not given new items, so new rows can only come from the list it was built
            // with.
            MomentApi.getRewardList(mMomentInfo, result -> {
                ((BaseActivity)RewardUI.this).runOnUiThread(()->{
                    // Loading state is cleared and the list is told about emptiness and the end of
                    // data whether or not the request succeeded.
                    mIsLoading = false;
                    mPtrListView.onRefreshComplete(mAdapter.isEmpty(), result.isEnd());
                    if (result.isSuccess()) {
                        mAdapter.notifyDataSetChanged();
                    }
                });
            });
        }
    }
}
