/*
 * Shows the users who viewed a moment in a pull-to-refresh list with load-more paging. The
 * MomentInfo arrives as an intent extra. onInitData fills the adapter with the viewers already
 * held in it and then calls refresh. Both refresh and loadMore call MomentApi.getViewerList with
 * the cursor in mOrderId, and every reply comes back to onCompleted. A cursor of "0" marks a
 * first-page request: onCompleted clears the list for it, then stores the cursor returned in the
 * result's extra data for the next load-more. Tapping a row opens that viewer's home screen.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import friend.FriendHomeUI;

import moment.adapter2.TrackUserAdapter;

import java.util.List;

import app.api.MomentApi;
import app.api.CompletionCallback;
import app.api.HttpResult;

import app.moment.ViewerInfo;
import app.moment.MomentInfo;

public class MomentViewerListUI extends BaseActivity implements OnRefreshListener, CompletionCallback<List<ViewerInfo>>, AdapterView.OnItemClickListener{
    public static final String MOMENT_INFO="moment_info";
    private MomentInfo mMomentInfo;
    private PtrWithListView mListView;
    private TrackUserAdapter mAdapter;
    /**
     * Paging cursor sent to getViewerList; "0" asks for the first page and makes onCompleted
     * replace the items rather than append to them.
     */
    private String mOrderId="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_viewer_list);
    }

    @Override
    protected void onInitData() {
        mMomentInfo= (MomentInfo) getIntent().getSerializableExtra(MOMENT_INFO);
        // Without the extra there is nothing to query, so the screen closes before the adapter or
        // listeners are set up.
        if(mMomentInfo==null){
            finish();
            return;
        }

        // Shows the viewers already embedded in the moment until the first reply replaces them.
        mAdapter=new TrackUserAdapter(this,mMomentInfo.getViewerInfo().getViewers());
        mListView.getListView().setAdapter(mAdapter);

        mListView.getListView().setHeaderDividersEnabled(false);
        mListView.getListView().setFooterDividersEnabled(false);
        mListView.getListView().setOnItemClickListener(this);

        mListView.setEmptyViewEnabled(false);
        mListView.setLoadingViewEnabled(false);

        mListView.setOnRefreshListener(this);

        mOrderId="0";
        refresh();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON,HeaderButtonType.TEXT,HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_moment_viewer);
        mListView= (PtrWithListView) findViewById(R.id.list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewerInfo viewerInfo=(ViewerInfo)parent.getAdapter().getItem(position);
        if(viewerInfo!=null){
            FriendHomeUI.startActivity(getContext(),viewerInfo.getUserId(),0,12,MomentViewerListUI.class.getSimpleName());
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // When showNetworkUnavailableIfNeed returns true, no request is made and the list is left
        // as it is.
        if(!showNetworkUnavailableIfNeed()){
            loadMore();
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrLayout) {
        if(!showNetworkUnavailableIfNeed()){
            refresh();
        }
    }

    private void loadMore(){
        MomentApi.getViewerList(mMomentInfo,mOrderId,this);
    }

    private void refresh(){
        mOrderId="0";
        MomentApi.getViewerList(mMomentInfo,mOrderId,this);
    }

    @Override
    public void onCompleted(HttpResult<List<ViewerInfo>> result) {
        if(result.isSuccess()){
            List<ViewerInfo> data=result.getObject();
            // For example, after refresh sets the cursor to "0" the old rows are dropped, while a
            // later load-more with a cursor such as "25" appends to them.
            if("0".equals(mOrderId)){
                mAdapter.getItems().clear();
            }
            mAdapter.getItems().addAll(data);
            mAdapter.notifyDataSetChanged();

            // Passes whether the list ended up empty and the result's end flag to the list view.
            mListView.onRefreshComplete(mAdapter.getItems().size()==0,result.isEnd());
            // Stored only after a successful page, so the next loadMore continues from the cursor
            // this reply returned.
            mOrderId= (String) result.getExtraData();
        }else{
            // On failure the shown items and the cursor stay unchanged; only the empty state is
            // reported.
            mListView.onRefreshComplete(mAdapter.getItems().size()==0);
        }
    }

    public static void startActivity(Context context,MomentInfo momentInfo){
        Intent intent=new Intent(context, MomentViewerListUI.class);
        intent.putExtra(MOMENT_INFO,momentInfo);
        context.startActivity(intent);
    }
}
