/*
 * Builds a popup holding a single horizontal row of magic-finger items taken from
 * ChatRoomToolMenus. Tapping an item sends a start request with that item's count for the current
 * user and closes the popup. The content view, adapter and PopupWindow are built once in the
 * constructor, and show and dismiss reuse that same window.
 */
package chatroom.accompanyroom.widget;

import app.chatroom.ChatRoomToolMenus;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model3.PageInfo;

import chatroom.accompanyroom.adapter.MagicFigureAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import request.ChatRoomRequest;

public class MagicFingerPopupWindow {
    private View contentView;
    private RecyclerView recyclerView;
    private MagicFigureAdapter adapter;
    private PopupWindow popupWindow;
    private Context context;

    public MagicFingerPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_magic_figure, null);
        recyclerView = contentView.findViewById(R.id.view_mozhi_recycler);
        initAdapter();

        // Full width and content height. The last argument makes the window focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    private void initAdapter() {
        adapter = new MagicFigureAdapter(context, ChatRoomToolMenus.getMagicFingerItems());
        adapter.openLoadAnimation();
        adapter.setOnItemClickListener(this::onItemClick);
        // A horizontal grid with one span gives a single row that scrolls sideways.
        GridLayoutManager manager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each adapter item must be a PageInfo. Only its count is sent, together with the current
        // user's id.
        PageInfo pageInfo = (PageInfo) adapter.getData().get(position);
        ChatRoomRequest.startMagicFinger(pageInfo.getCount(), MasterManager.getMasterId());
        dismiss();
    }

    /**
     * Shows the row at the bottom of the given view's window.
     */
    public void show(View parent) {
        // Placed at the bottom of the window that holds the given view, with no offset.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

}
