/*
 * Shows one invitation ranking as a pull-to-refresh list: the first three entries go into a
 * separate header view and the rest into the adapter. The rank type comes from the arguments set
 * by newInstance and selects a loader shared through InvitationRankCache. onCreateView registers
 * this fragment as that loader's completion callback, and onDestroyView unregisters it.
 * onCreateView binds whatever items the loader already holds, then starts a forced reload.
 * Pull-to-refresh repeats that reload, and load-more asks the loader again. Each completion is
 * posted to the UI thread and passed to bindDataToView, which splits the data, ends the refresh
 * state and switches the list background.
 */
package invitation.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.context.AppContext;
import app.rank3.RankOrder;
import app.ui.RankHeaderBinder;
import apprentice.InvitationRankCache;
import apprentice.InvitationRankLoader;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import home.FrameworkUI;

import invitation.adapter.InvitationRankAdapter;
import invitation.ui.widget.InvitationRankTopThreeLayout;

import java.util.ArrayList;
import java.util.List;

public class InvitationRankFragment extends BaseFragment implements OnRefreshListener,InvitationRankLoader.OnLoadCompleteListener, FrameworkUI.TabReselectListener{

	/**
	 * Instances must be created through newInstance, because onCreate reads this key from
	 * getArguments() directly.
	 */
	public static final String EXTRA_INVITATION_RANK_TYPE = "extra_invitation_rank_type";

    private PtrWithListView mPtrListView;
    /**
     * Spacer view whose top margin setWhiteView keeps equal to the header height plus the current
     * pull distance.
     */
    private View mViewFilling;
    
    private InvitationRankLoader mLoader;

    private InvitationRankAdapter mAdapter;
    
    private int mRankType;

    private View mHeaderView;
    private InvitationRankTopThreeLayout mTop3Layout;
    
    /**
     * Measured height of the top-three header. It is captured after layout in setWhiteView and
     * reused by the pull-height listener.
     */
    private int headerViewHeight;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRankType = getArguments().getInt(EXTRA_INVITATION_RANK_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rank_room_item, container, false);
        mPtrListView = rootView.findViewById(R.id.ptr_listview);
        mPtrListView.setOnRefreshListener(this);
        mViewFilling = rootView.findViewById(R.id.view_filling);

        // Inflated with a null parent because the ListView itself attaches it through
        // addHeaderView on the next line.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_rank_renlalia, null);
        mPtrListView.getListView().addHeaderView(mHeaderView);
        
        setWhiteView();
        
        // The loader is shared per rank type, so items already loaded for type 1 by InvitationUI
        // are available here immediately.
        mLoader = InvitationRankCache.getLoader(mRankType);
        InvitationRankCache.registerCallback(this, mRankType);
        
        mAdapter = new InvitationRankAdapter(getActivity());
        mPtrListView.getListView().setAdapter(mAdapter);

        mPtrListView.showLoadingView();
        // Non-forced bind of the cached items. If any exist, refreshing ends and they show. If
        // none exist, the loading view stays unless the device is offline.
        bindDataToView(false, mLoader.getItems(), false);

        refresh();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters by rank type, so the shared loader no longer calls back into this fragment
        // once its views are gone.
        InvitationRankCache.unregisterCallback(mRankType);
    }

    private void loadMore(){
        // Called from the list's load-more callback. It passes false for both flags, where refresh
        // passes true.
        mLoader.loadData(false, false);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onLoadComplete(boolean force, boolean hasMore, int loadType, List data) {
        // Every view update below runs in a runnable posted to the UI thread.
        Dispatcher.runOnUiThread(() -> {
            // A forced completion replaces the list with data. A non-forced one binds an empty
            // list with hasMore true and the generic no-data tip, without using data.
            if (force) {
                mPtrListView.setEmptyText(R.string.vst_string_rank_without_data);
                bindDataToView(true, data, hasMore);
            } else {
                mPtrListView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
                bindDataToView(true, new ArrayList<>(), true);
            }
        });
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        loadMore();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        refresh();
    }

    private void refresh(){
	    // Starts a load only when showNetworkUnavailableIfNeed returns false and the loader is
	    // idle.
	    if (!showNetworkUnavailableIfNeed() && !mLoader.isLoading()) {
		    mLoader.loadData(true, true);
		    return;
	    }
	    // 网络不可用或正在加载时，只结束刷新状态
	    getHandler().post(() -> mPtrListView.onRefreshComplete(mLoader.getItems().isEmpty(), mLoader.isLoading()));
	    setHeaderWhite();
    }

    private void bindDataToView(boolean force, List<RankOrder> data, boolean hasMore){
        List<RankOrder> coupleEntry = new ArrayList<>(3);

        // Works on a copy so the caller's list is untouched. Up to three leading entries feed the
        // header and the rest feed the adapter. For example, 5 items give 3 header entries and 2
        // rows, and 2 items give 2 header entries and no rows.
        List<RankOrder> other = new ArrayList<>(data);
        int index = 0;
        while (index < 3 && other.size() > 0) {
            coupleEntry.add(other.get(0));
            other.remove(0);
            index++;
        }

        new RankHeaderBinder().bindLanraDexEntries(mHeaderView, coupleEntry);

        // The adapter's own list is cleared and refilled in place, then the adapter is notified.
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(other);
        mAdapter.notifyDataSetChanged();

        // Empty data ends refreshing only when forced or offline; otherwise the loading view stays
        // until a later load. Non-empty data always ends refreshing and makes the background
        // transparent.
        if (data.isEmpty()) {
            if (force || !NetworkHelper.isConnected(AppContext.getAppContext())) {
                mPtrListView.onRefreshComplete(true, hasMore);
                setHeaderWhite();
            }
        } else {
            mPtrListView.onRefreshComplete(false, hasMore);
            setHeaderRed();
        }
    }

    public void setHeaderWhite(){
        mPtrListView.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.white));
    }


    public void setHeaderRed(){
        mPtrListView.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.transparent));
    }

    public static InvitationRankFragment newInstance(int rankType) {
        Bundle args = new Bundle();
        args.putInt(InvitationRankFragment.EXTRA_INVITATION_RANK_TYPE, rankType);
        InvitationRankFragment fragment = new InvitationRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setWhiteView(){
	    mHeaderView.post(() -> {
            // Read inside a posted runnable because the header only has a measured height after
            // layout.
            headerViewHeight = mHeaderView.getMeasuredHeight();
            RelativeLayout.LayoutParams viewFillingLp = (RelativeLayout.LayoutParams) mViewFilling.getLayoutParams();
            viewFillingLp.setMargins(0, headerViewHeight, 0, 0);
            mViewFilling.setLayoutParams(viewFillingLp);
        });


        PtrClassicHeader ptrHeader = (PtrClassicHeader) mPtrListView.getHeaderView();
        if (ptrHeader != null) {
            // While pulling, the spacer follows the pulled header. For example, a 300 px header
            // plus a 40 px pull gives a 340 px top margin.
            ptrHeader.setHeaderHeightChangeListener(height -> {
                        RelativeLayout.LayoutParams viewFillingLp = (RelativeLayout.LayoutParams) mViewFilling.getLayoutParams();
                        viewFillingLp.setMargins(0, headerViewHeight + height, 0, 0);
                        mViewFilling.setLayoutParams(viewFillingLp);
                    }
            );
        }
    }

    @Override
    public void onClickTabAgain() {
        if (mPtrListView != null){
            // Reselecting the tab scrolls back to the top unless the list adapter reports empty.
            if (mPtrListView.getListView().getAdapter().isEmpty()){
                return;
            }
            mPtrListView.getListView().setSelection(0);
        }
    }
}
