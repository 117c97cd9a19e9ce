/*
 * Keeps the list of rooms, the optional header, footer and loading views, and the click listener
 * for a RecyclerView, while subclasses supply the view types and binding. headerCount counts both
 * an added header and an added footer, and subclasses subtract it from a position to get an index
 * into items. getItemCount adds headerCount and footerCount to the list size, and each add or
 * remove calls notifyDataSetChanged.
 */
package chatroom.roomlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class OnlineRoomAdapterNew extends RecyclerView.Adapter {

    protected OnItemClickListener2 listener;
    private Context context;
    protected List<RoomInfo> items;
    protected int headerCount;
    protected int footerCount;
    protected View headerView;
    protected View footerView;
    protected View loadingView;

    protected OnlineRoomAdapterNew(Context context) {
        this.context = context;
        items = new ArrayList<>();
        headerCount = 0;
        footerCount = 0;
    }

    public void removeFooter() {
        if (footerView != null) {
            footerView = null;
            // The count goes down here because addFooter counted the footer in headerCount.
            headerCount--;
            notifyDataSetChanged();
        }
    }


    public void addFooter(View footerView) {
        if (footerView == null) {
            return;
        }
        // Replacing an existing footer removes it first, so the count goes up by one overall.
        if (this.footerView != null) {
            removeFooter();
        }
        this.footerView = footerView;
        headerCount++;
        notifyDataSetChanged();
    }


    public void addHeader(View headerView) {
        if (headerView == null) {
            return;
        }
        this.headerView = headerView;
        // Each non-null call adds one to headerCount, even when a header was already set.
        headerCount++;
        notifyDataSetChanged();
    }
    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // When items is null only headerCount is reported.
        return items == null ? headerCount : items.size() + headerCount + footerCount;
    }

    public List<RoomInfo> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener2 {
        void onItemClick(int position, RoomInfo roomInfo);
    }
}
