/*
 * Renders countries with their calling codes under sticky section headers in a RecyclerView, over
 * ContactTreeNode items. View type 2 rows show a section title from getMessage, and type 1 rows
 * show a country name and calling code. Tapping a row hands its ContactItem to an
 * AreaCodeChooseListener, which is held weakly, so clicks do nothing once it has been collected.
 */
package login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AreaCodeChooseListener;
import app.config4.ContactItem;
import app.config4.ContactTreeNode;

import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import java.lang.ref.WeakReference;

import ui.sticky.StickRecyclerViewAdapter;

public class AreaCodeAdapter extends StickRecyclerViewAdapter<ContactItem, ContactTreeNode> {
    /**
     * Weak, so the adapter does not keep the chooser alive.
     */
    private final WeakReference<AreaCodeChooseListener> listenerRef;

    public AreaCodeAdapter(Context context, AreaCodeChooseListener listenerRef) {
        super(context);
        this.listenerRef = new WeakReference<>(listenerRef);
    }

    // View type 2 is a sticky section header, 1 an area code row.
    @NonNull
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                return new StickHeaderViewHolder(parent);
            default:
                return new AreaCodeViewHolder(parent);
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int viewType, int position, ContactTreeNode item) {
        // View types other than 1 and 2 receive no binding.
        switch (viewType) {
            case 2:
                bindStickHeader((StickHeaderViewHolder) holder, viewType, position, item);
                break;
            case 1:
                bindAreaCodeItem((AreaCodeViewHolder) holder, viewType, position, item);
                break;
        }
    }

    private void bindAreaCodeItem(AreaCodeViewHolder holder, int viewType, int position, ContactTreeNode item) {
        ContactItem areaCodeItem = item.getValue();
        holder.tvCountryName.setText(areaCodeItem.getContact().getCountryName());
        if (RtlUtils.isRTL()) {
            // U+202A, the left-to-right embedding mark, keeps a code such as +44 in left-to-right
            // order inside right-to-left layouts.
            holder.tvAreaCode.setText("\u202a" + areaCodeItem.getContact().getCallingCode());
        } else {
            holder.tvAreaCode.setText(areaCodeItem.getContact().getCallingCode());
        }
        updateDividerVisibility(item, holder);
        // The listener is looked up when the row is clicked, not when it is bound.
        holder.itemView.setOnClickListener((v) -> {
            notifyAreaCodeChoose(item, v);
        });
    }

    private void notifyAreaCodeChoose(ContactTreeNode item, View v) {
        AreaCodeChooseListener listener = listenerRef.get();
        if (listener != null) {
            listener.onAreaCodeChoose(item.getValue());
        }
    }

    private void bindStickHeader(StickHeaderViewHolder holder, int viewType, int position, ContactTreeNode item) {
        holder.tvStickTitle.setText(item.getMessage());
    }


    // Hide the divider when the next row is a section header.
    private void updateDividerVisibility(ContactTreeNode item, AreaCodeViewHolder holder) {
        // Position comes from an equals-based linear search of the items. The last row has no next
        // row and keeps its divider. Headers are recognised by getCode() 2, the same value as the
        // header view type. INVISIBLE keeps the divider's space, so row heights stay equal.
        int index = getItems().indexOf(item);
        ContactTreeNode next = null;
        if (index + 1 < getItems().size()) {
            next = getItems().get(getItems().indexOf(item) + 1);
        }
        if (next != null && next.getCode() == 2) {
            holder.dividingLine.setVisibility(View.INVISIBLE);
        } else {
            holder.dividingLine.setVisibility(View.VISIBLE);
        }
    }

    private static class StickHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvStickTitle;

        public StickHeaderViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_friend_recycle_view_item_stick, parent, false));
            tvStickTitle = itemView.findViewById(R.id.stick_view_tv);
        }
    }

    private static class AreaCodeViewHolder extends RecyclerView.ViewHolder {
        TextView tvCountryName;
        TextView tvAreaCode;
        View dividingLine;

        public AreaCodeViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_code, parent, false));
            tvCountryName = itemView.findViewById(R.id.tv_area_code_country);
            tvAreaCode = itemView.findViewById(R.id.tv_area_code);
            dividingLine = itemView.findViewById(R.id.dividing_line);
        }
    }
}
