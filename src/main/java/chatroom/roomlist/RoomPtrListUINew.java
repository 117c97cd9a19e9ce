/*
 * Shows the room list as a single column. newInstance passes the loader id through the arguments,
 * and initRecycleView sets a linear manager with zero side margins. initAdapter returns a list
 * adapter that, unlike the grid one, is not given the loader id.
 */
package chatroom.roomlist;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chatroom.roomlist.adapter.OnlineListRoomAdapterV2;
import chatroom.roomlist.adapter.OnlineRoomAdapterNew;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import home.adpic.WrapContentLinearLayoutManager;

/**
 * 列表形排列房间列表
 */
public class RoomPtrListUINew extends RoomListBaseUINew {

    public RoomPtrListUINew() { }

    public static RoomPtrListUINew newInstance(int roomLoaderId) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_loader_id", roomLoaderId);
        RoomPtrListUINew listUI = new RoomPtrListUINew();
        listUI.setArguments(bundle);
        return listUI;
    }


    @Override
    protected void initRecycleView(RecyclerView recycleView) {
        //实例化类型为网格/列表
        recycleView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        // Margins are reset to 0 explicitly, and the cast only works if the parent is a
        // SmartRefreshLayout.
        ViewGroup.MarginLayoutParams params = (SmartRefreshLayout.LayoutParams) recycleView.getLayoutParams();
        params.setMarginStart(0);
        params.setMarginEnd(0);
        recycleView.setLayoutParams(params);
    }


    @Override
    protected OnlineRoomAdapterNew initAdapter() {
        return new OnlineListRoomAdapterV2(getActivity());
    }


}
