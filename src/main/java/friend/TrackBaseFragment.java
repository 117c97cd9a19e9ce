/*
 * Shared list logic for one track type. Subclasses supply the adapter and set mTrackType inside
 * getAdapter; onCreate relies on this because it calls getAdapter before the first
 * MessageTasks.loadMessages(0, mTrackType). Results arrive as message 40060017 and are applied
 * only when arg2 matches this fragment's type, so several track fragments can share that message.
 * Messages 40060020 and 40060022 only mark the data stale, and the reload waits for onResume.
 * Load-more pages by the last row's time, and a long press offers a delete that removes the row
 * locally and marks it read.
 */
package friend;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.focus.MessageTasks;

import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.ui.BaseListAdapter;

import app.relation.TrackInfo;

import app.log.Log2;

import java.util.List;

public abstract class TrackBaseFragment extends BaseFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,OnRefreshListener {
    protected PtrWithListView     mListView;
    /**
     * Set once in onCreate from getAdapter; initData attaches it to the list only after the view
     * exists.
     */
    BaseListAdapter<TrackInfo> mAdapter;
    protected int                 mTrackType;
    private   boolean             mNeedReLoadDate;
    private int[] mMessages = {
            40060017,
            40060020,
            40060022,
            40120037
    };
    protected abstract BaseListAdapter getAdapter();

    private void notifyAdapter(Message msg) {
        // Messages for another track type are ignored; for example, a type 1 fragment drops a
        // result whose arg2 is 0.
        if (msg.arg2 != mTrackType){
            return;
        }
        List<TrackInfo> trackInfos  = null;
        if (msg.obj != null) {
            trackInfos = (List<TrackInfo>)msg.obj;
        }
        int infoLength = 0;
        if (trackInfos != null){
            infoLength = trackInfos.size();
            // An arg1 of 0 replaces the list, and any other value appends the page to the rows
            // already shown.
            if (msg.arg1 == 0) {
                mAdapter.getItems().clear();
                Log2.error("TrackBaseFragment","mTrackType = "+mTrackType+" trackInfo = "+trackInfos.toString());
            }
            mAdapter.getItems().addAll(trackInfos);
        } else {
            Log2.error("TrackBaseFragment","mTrackType = "+mTrackType+" trackInfo = "+"null");
        }
        mAdapter.notifyDataSetChanged();
        if (mListView != null) {
            if(showNetworkUnavailableIfNeed()){
                // The second argument is true when fewer than 25 items arrived: a page of 25 gives
                // false, while a page of 10 or a null list gives true.
                mListView.onRefreshCompleteError(mAdapter.isEmpty(), infoLength < 25);
            }
            else
                mListView.onRefreshComplete(mAdapter.isEmpty(), infoLength < 25);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = getAdapter();
        registerMessages(mMessages);
        MessageTasks.loadMessages(0,mTrackType);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mListView = (PtrWithListView) inflater.inflate(R.layout.custom_ptr_list_view_wrapper,null);
        mListView.setEmptyText(R.string.vst_string_circle_my_track_empty_tip);
        mListView.setPullToRefreshEnabled(false);
        mListView.bindEmptyViewToList();
        mListView.setOnRefreshListener(this);
        mListView.getListView().setOnItemClickListener(this);
        mListView.getListView().setOnItemLongClickListener(this);
        return mListView;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 40060017:
                notifyAdapter(msg);
                break;
            case 40060020:
            case 40060022:
                mNeedReLoadDate = true;
                break;
            case 40120037:
                mAdapter.notifyDataSetChanged();
                break;
        }
        return false;
    }

    protected void initData(){
        mListView.getListView().setAdapter(mAdapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackInfo trackInfo = (TrackInfo) parent.getAdapter().getItem(position);
        if (trackInfo == null)
            return;
        onClickTrack(trackInfo);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final TrackInfo trackInfo = (TrackInfo) parent.getItemAtPosition(position);
        String[] items = new String[]{getString(R.string.vst_string_default_delete)};
        final AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getActivity());
        builder.setTitle(R.string.common_please_select);
        // The row is removed and marked read only if the user picks the delete item; a null row
        // does nothing.
        builder.setItems(items, (dialog, which) -> {
            if (trackInfo == null) {
                return;
            }
            mAdapter.getItems().remove(trackInfo);
            mAdapter.notifyDataSetChanged();
            MessageTasks.markRead(trackInfo.getSrcId(), trackInfo.getType());
        });
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    protected void onClickTrack(TrackInfo track){}

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        MessageTasks.loadMessages(0,mTrackType);
    }


    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
     onLoadTrack();
    }

    void onLoadTrack(){
        // The last row's time is the cursor for the next page; when getLastItem returns null, no
        // request is made.
        TrackInfo trackInfo = mAdapter.getLastItem();
        if (trackInfo != null) {
            MessageTasks.loadMessages(trackInfo.getTime(),mTrackType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNeedReLoadDate){
            MessageTasks.loadMessages(0,mTrackType);
            // Cleared after the request, so one stale mark triggers only one reload.
            mNeedReLoadDate = false;
        }
    }

    public BaseListAdapter<TrackInfo> getTrackAdapter() {
        return mAdapter;
    }
}
