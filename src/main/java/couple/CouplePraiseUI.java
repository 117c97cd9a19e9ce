/*
 * Lists the records of users who liked a couple, fetched with GalvaDorApi.getPraiseList for the
 * couple ID passed in the intent. requestData runs once from onInitData and again on every
 * pull-to-refresh. Its callback moves to the UI thread and hands the result to setData, which
 * replaces the whole list. Load-more is turned off, so each response is treated as the complete
 * list.
 */
package couple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.api.CompletionCallback;
import app.api.GalvaDorApi;
import app.api.HttpResult;
import app.galvador.CpRecord;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDefaultFooterView;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import couple.adapter.CouplePraiseAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouplePraiseUI extends BaseActivity implements OnRefreshListener {
    private PtrWithListView mListView;
    private CouplePraiseAdapter mAdapter;
    /**
     * Intent extra key that carries the couple ID from start to onInitData.
     */
    private static final String JUMP_CP_ID = "jump_cp_id";
    private long mCpID;

    /**
     * A null context is ignored without starting anything.
     */
    public static void start(Context context, long cpID) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CouplePraiseUI.class);
        intent.putExtra(JUMP_CP_ID, cpID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_couple_praise);
    }

    @Override
    protected void onInitData() {
        // If the extra is missing, mCpID is 0 and the request is still sent with that value.
        mCpID = getIntent().getLongExtra(JUMP_CP_ID, 0L);
        requestData();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_cp_who_like_me);
        // Sets up the empty state and shows the loading view, which stays until the first setData
        // call ends the refresh.
        mListView = (PtrWithListView) findViewById(R.id.ptr_listView);
        mListView.setBackgroundColor(getResources().getColor(R.color.background_2));
        mListView.setEmptyText(getString(R.string.cp_praise_none));
        mListView.setEmptyTextTopMargin(ViewHelper.dp2px(getContext(), 10.0F));
        mListView.setEmptyIcon(R.drawable.ic_family_empty);
        mAdapter = new CouplePraiseAdapter(this, new ArrayList<CpRecord>());
        mListView.getListView().setAdapter(mAdapter);
        mListView.setLoadMoreEnabled(false);
        mListView.setPullToRefreshEnabled(true);
        // The footer text is set only when a load-more footer exists, and that footer is cast to
        // LoadMoreDefaultFooterView.
        if (mListView.getLoadMore() != null && mListView.getLoadMore().getFooterView() != null) {
            ((LoadMoreDefaultFooterView) mListView.getLoadMore().getFooterView()).setLoadFinishText(getString(R.string.cp_list_end));
        }
        mListView.setOnRefreshListener(this);
        mListView.showLoadingView();
    }

    /**
     * On success the items are replaced and the empty flag follows the new list. On failure the
     * previous items stay on screen, and the error state is shown only when
     * showNetworkUnavailableIfNeed returns true; otherwise the refresh just ends normally.
     */
    public void setData(boolean isSuccess, List<CpRecord> cpRecords) {
        if (isSuccess) {
            mAdapter.getItems().clear();
            mAdapter.setItems(cpRecords);
            mAdapter.notifyDataSetChanged();
            mListView.onRefreshComplete(mAdapter.getItems().isEmpty(), true);
            return;
        }
        if (showNetworkUnavailableIfNeed()) {
            mListView.onRefreshCompleteError(mAdapter.getItems().isEmpty(), true);
        } else {
            mListView.onRefreshComplete(mAdapter.getItems().isEmpty(), true);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Left empty because load-more is disabled in onInitView.
     */
    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {

    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        requestData();
    }

    public void requestData() {
        // The completion callback is not assumed to run on the UI thread, so setData is posted
        // through Dispatcher before any view is touched.
        GalvaDorApi.getPraiseList(mCpID, new CompletionCallback<List<CpRecord>>() {
            @Override
            public void onCompleted(HttpResult<List<CpRecord>> result) {
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData(result.isSuccess(), result.getObject());
                    }
                });
            }
        });
    }
}
