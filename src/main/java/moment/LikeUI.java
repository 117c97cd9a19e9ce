/*
 * Screen that lists the users who liked a moment. The moment arrives as a serializable intent
 * extra, and its like list feeds a CommendAdapter. Pull-to-refresh is switched off, so the
 * load-more callback is the only thing that triggers a fetch of more likers. The mIsloading flag
 * stops requests from overlapping, and results are handled on the UI thread.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import app.api.MomentApi;
import app.moment.MomentInfo;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import moment.adapter2.CommendAdapter;

/**
 * 点赞ui
 */
public class LikeUI extends BaseActivity implements OnRefreshListener {

    /**
     * Intent extra key under which startActivity stores the MomentInfo.
     */
    public static final String MOMENT_INFO = "moment_info";

    private PtrWithListView mPtrListView;
    private CommendAdapter mAdapter;
    private MomentInfo mMomentInfo;
    private boolean mIsloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_commend);
    }

    @Override
    protected void onPreInitView() {
        mMomentInfo = (MomentInfo) getIntent().getSerializableExtra(MOMENT_INFO);
        // With no moment there is nothing to show, so the screen closes itself.
        if (mMomentInfo == null) {
            finish();
        }
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_moment_commend_title);

        mPtrListView = (PtrWithListView) findViewById(R.id.list);
        // 设置下拉刷新监听器
        mPtrListView.setOnRefreshListener(this);


        // The refresh listener is still set above because it also receives load-more events; only
        // the pull gesture is turned off.
        mPtrListView.setPullToRefreshEnabled(false);
    }

    @Override
    protected void onInitData() {
        // The adapter shows the moment's own like list. Later loads only notify this adapter and
        // do not build a new one.
        mAdapter = new CommendAdapter(this, mMomentInfo.getLikeInfo().getLikeList());
        mPtrListView.getListView().setAdapter(mAdapter);
        mPtrListView.getListView().setOnItemClickListener(mAdapter);
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    /**
     * Launches the screen with the moment packed under MOMENT_INFO, which onPreInitView reads
     * back.
     */
    public static void startActivity(Context context, MomentInfo momentInfo) {
        Intent intent = new Intent(context, LikeUI.class);
        intent.putExtra(MOMENT_INFO, momentInfo);
        context.startActivity(intent);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        loadMoreLikeDatas();
    }

    /**
     * 加载点赞的用户列表
     */
    private void loadMoreLikeDatas() {
        // Ignores a new load while one is in flight, because the flag is cleared only in the
        // response callback.
        if (mIsloading) {
            return;
        }
        mIsloading = true;
        // The response is moved onto the UI thread because it touches views and the loading flag.
        MomentApi.getLikerList(mMomentInfo, result -> runOnUiThread(() -> {
            mIsloading = false;
            // Completion is reported whether or not the request succeeded, so the loading
            // indicator always stops; the list is refreshed only on success.
            mPtrListView.onRefreshComplete(mAdapter.isEmpty(), result.isEnd());
            if (result.isSuccess()) {
                mAdapter.notifyDataSetChanged();
            }
        }));
    }
}
