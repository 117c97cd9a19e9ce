/*
 * Shows the room list as a two-column grid. newInstance stores the loader id in the arguments.
 * initRecycleView installs a two-span grid manager with 8dp side margins, and initAdapter builds
 * the grid adapter and tells the manager which view types take a whole row. initAdapter reads
 * mLayoutManager, so initRecycleView must run first.
 */
package chatroom.roomlist;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chatroom.roomlist.adapter.OnlineGridRoomAdapterNew;
import chatroom.roomlist.adapter.OnlineRoomAdapterNew;

import cn.velmeria.lmkit.ui.ViewHelper;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import home.adpic.WrapContentGridLayoutManager;

/**
 * 网格形排列房间列表
 */
public class RoomPtrGridUINew extends RoomListBaseUINew {
    /**
     * Assigned in initRecycleView and read by the span lookup; it is null until then.
     */
    private GridLayoutManager mLayoutManager;

    public RoomPtrGridUINew() { }

    public static RoomPtrGridUINew newInstance(int roomLoaderId) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_loader_id", roomLoaderId);
        RoomPtrGridUINew gridUI = new RoomPtrGridUINew();
        gridUI.setArguments(bundle);
        return gridUI;
    }


    @Override
    protected OnlineRoomAdapterNew initAdapter() {
        final OnlineGridRoomAdapterNew adapter = new OnlineGridRoomAdapterNew(getActivity(), getRoomLoaderId());
        //类型0、1、3的item占满整行
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 0:
                    case 1:
                    case 3:
                        return mLayoutManager.getSpanCount();
                    default:
                        return 1;
                }
            }
        });
        return adapter;
    }

    @Override
    protected void initRecycleView(RecyclerView recycleView) {
        //实例化类型为网格/列表
        recycleView.setLayoutManager(mLayoutManager = new WrapContentGridLayoutManager(getActivity(), 2));
        int dp8 = ViewHelper.dp2px(8);
        // The cast only works if the RecyclerView's parent is a SmartRefreshLayout, and
        // setLayoutParams is what applies the edited margins.
        ViewGroup.MarginLayoutParams params = (SmartRefreshLayout.LayoutParams) recycleView.getLayoutParams();
        params.setMarginStart(dp8);
        params.setMarginEnd(dp8);
        recycleView.setLayoutParams(params);
    }
}
