/*
 * Shows a room's users as selectable avatars in a send-to-all gift dialog and tracks which of them
 * are picked. Selection is kept in two places: each wrapper's enabled flag, and selectedItems
 * keyed by user id. Binding a row brings the map back in line with the flag. selectMode 1 picks
 * one user at a time, and any other value lets several be toggled. setAllSelected and
 * setSelectMode rewrite the flags of all rows and then redraw. getSelectedItems reads the flags,
 * not the map.
 */
package gift.adapter;

import app.chatroom.ChatRoomManager;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;
import app.gift.GiftPayloadWrapper;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全麦送礼弹窗座上adapter
 */
public class SendAllUserGiftAdapter extends RecyclerView.Adapter<SendAllUserGiftAdapter.UserViewHolder> {

    /**
     * Set by toggleMultiSelect after a deselect. The next setAllSelected(false) clears it and
     * returns without changing any selection.
     */
    public boolean suppressToggle = false;

    static class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarLayout;
        WebImageProxyView avatarView;
        TextView seatNumView;
        ImageView selectedView;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatarLayout = itemView.findViewById(R.id.avatar_layout);
            avatarView = itemView.findViewById(R.id.item_avatar);
            seatNumView = itemView.findViewById(R.id.item_seat_num);
            selectedView = itemView.findViewById(R.id.item_selected_img);
        }
    }

    /**
     * The caller's own list; the methods below replace its contents in place but never the
     * reference.
     */
    private List<GiftPayloadWrapper> items;
    /**
     * Selected wrappers keyed by user id; putting the same id again overwrites, so each user
     * appears at most once.
     */
    private SparseArray<GiftPayloadWrapper> selectedItems;
    private Context context;
    private boolean allSelected;
    /**
     * Value 1 means single selection; the default 0 and any other value mean multi-selection.
     */
    private int selectMode;
    private int seatLimit;
    /**
     * When false, binding clears each row's click listener so taps do nothing.
     */
    private boolean clickable = true;

    public SendAllUserGiftAdapter(Context context, List<GiftPayloadWrapper> users) {
        this.context = context;
        this.items = users;
        selectedItems = new SparseArray<>();
    }

    /**
     * true enables every row and adds it to the map. false keeps only room owners enabled and
     * drops everyone else, unless suppressToggle is set. Both branches refill items with the same
     * elements in the same order before redrawing.
     */
    public void setAllSelected(boolean b) {
        allSelected = b;
        if (allSelected) {
            List<GiftPayloadWrapper> elts = new ArrayList<>();
            elts.addAll(items);
            for (GiftPayloadWrapper elt : elts) {
                elt.setEnabled(true);
                selectedItems.put(elt.getPayload().getUserId(), elt);
            }
            items.clear();
            items.addAll(elts);
            notifyDataSetChanged();
        } else {
            if (suppressToggle) {//多选模式下取消选中时已在toggleMultiSelect中处理过，这里跳过一次
                suppressToggle = false;
                return;
            }
            List<GiftPayloadWrapper> elts = new ArrayList<>();
            elts.addAll(items);
            for (GiftPayloadWrapper elt : elts) {
                // Owners stay selected when all others are deselected, so if the list contains an
                // owner at least that row remains picked.
                if (ChatRoomManager.isRoomOwner(elt.getPayload().getUserId())) {
                    elt.setEnabled(true);  // 允许 Owner 单独画圈
                    selectedItems.put(elt.getPayload().getUserId(), elt);
                } else {
                    elt.setEnabled(false);
                    selectedItems.remove(elt.getPayload().getUserId());
                }
            }
            items.clear();
            items.addAll(elts);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_send_all_user_gift, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        GiftPayloadWrapper item = items.get(position);
        // Avatar is loaded by user id at the "xxs" size.
        ImageLoader2.getAvatarLoader().displayAvatar(item.getPayload().getUserId(), holder.avatarView, "xxs");

        bindSelection(item, holder);

        if (clickable) {
            // The position is captured at bind time and is later passed to notifyItemChanged when
            // the row is tapped.
            holder.itemView.setOnClickListener(v -> onItemClick(position, item, v));
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Runs on every bind, so any flag change made elsewhere reaches selectedItems the next time
     * the row is drawn.
     */
    private void bindSelection(GiftPayloadWrapper item, UserViewHolder holder) {
        int channel = item.getSourceType();
        boolean selected = item.isEnabled();

        updateSelectedMap(item, selected);
        updateCountBadge(holder, channel, selected);
        updateSelectedState(holder, selected);
    }

    private void updateSelectedState(UserViewHolder holder, boolean selected) {
        holder.avatarLayout.setSelected(selected);
    }

    /**
     * The channel comes from getSourceType. A value of 0 or less hides the badge. A value of 1
     * shows an empty badge with the owner backgrounds. Larger values show the channel minus one,
     * for example 4 shows "3".
     */
    private void updateCountBadge(UserViewHolder holder, int channel, boolean selected) {
        if (channel <= 0) {
            holder.seatNumView.setVisibility(View.GONE);
        } else {
            holder.seatNumView.setVisibility(View.VISIBLE);
            if (channel == 1) {
                holder.seatNumView.setText("");
            } else {
                holder.seatNumView.setText(String.valueOf(channel - 1));
            }
            if (selected) {
                if (channel == 1) {
                    // Owner 选中态
                    holder.seatNumView.setBackgroundResource(R.drawable.gift_owner_selected);
                } else {
                    // 普通麦位选中态
                    holder.seatNumView.setTextColor(AppContext.getAppContext().getResources().getColor(cn.velmeria.lmkit.R.color.common_text_black));
                    holder.seatNumView.setBackgroundResource(R.drawable.bg_send_all_user_gift_selected);
                }
            } else {
                if (channel == 1) {
                    // Owner 未选中态
                    holder.seatNumView.setBackgroundResource(R.drawable.gift_owner_unselected);
                } else {
                    // 普通麦位未选中态
                    holder.seatNumView.setTextColor(Color.parseColor("#323232"));
                    holder.seatNumView.setBackgroundResource(R.drawable.bg_send_all_user_gift_txt_unselected);
                }
            }
        }
    }

    private void updateSelectedMap(GiftPayloadWrapper item, boolean selected) {
        if (selected) {
            selectedItems.put(item.getPayload().getUserId(), item);
        } else {
            selectedItems.remove(item.getPayload().getUserId());
        }
    }

    private void onItemClick(int position, GiftPayloadWrapper item, View v) {
        if (selectMode == 1) {
            selectSingle(v, position, item);
        } else {
            toggleMultiSelect(v, position, item);
        }
    }

    /**
     * An unselected row becomes selected. A selected row is cleared only while more than one user
     * is selected, so the last selection can never be removed. Example: with 2 selected, tapping
     * one leaves 1; tapping that last one shows the tip toast instead.
     */
    private void toggleMultiSelect(View v, int position, GiftPayloadWrapper item) {
        int userId = item.getPayload().getUserId();
        if (!item.isEnabled()) {
            item.setEnabled(true);
            selectedItems.put(userId, item);
            notifyItemChanged(position);
        } else {
            if (selectedItems.size() > 1) {
                GiftPayloadWrapper selectedItem = selectedItems.get(userId);
                if (selectedItem != null) {
                    selectedItem.setEnabled(false);
                    selectedItems.remove(userId);
                    notifyItemChanged(position);
                    MessageProxy.sendEmptyMessage(40150030);
                    // Set after the deselect so the next setAllSelected(false) does not redo the
                    // deselection.
                    suppressToggle = true;
                }
            } else {
                ToastUtil.showToastRes(R.string.vst_string_chat_room_gift_send_all_user_tips_a);
            }
        }
        // Posted after every multi-select tap, including the case that only shows the toast.
        MessageProxy.sendEmptyMessage(40150028);
    }

    /**
     * Tapping the already selected row does nothing. Otherwise every previous flag and map entry
     * is cleared before this row is selected. The whole list is redrawn because the old selection
     * can sit at any position.
     */
    private void selectSingle(View v, int position, GiftPayloadWrapper item) {
        int userId = item.getPayload().getUserId();
        if (!item.isEnabled()) {
            if (selectedItems.size() > 0) {
                for (int i = 0, size = selectedItems.size(); i < size; i++) {
                    GiftPayloadWrapper payload = selectedItems.valueAt(i);
                    payload.setEnabled(false);
                }
                selectedItems.clear();
            }
            item.setEnabled(true);
            selectedItems.put(userId, item);
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the mode is unchanged. Switching to 1 while more than one row is selected
     * keeps only room owners selected; with 0 or 1 selected, the flags stay as they are. Example:
     * 3 selected including the owner leaves the owner alone. If no owner is in the list, no row
     * stays selected.
     */
    public void setSelectMode(int mode) {
        if (selectMode != mode) {
            selectMode = mode;
            if (selectMode == 1) {
                List<GiftPayloadWrapper> selected = new ArrayList<>();
                List<GiftPayloadWrapper> elts = new ArrayList<>();
                elts.addAll(items);
                for (GiftPayloadWrapper elt : elts) {
                    if (elt.isEnabled()) {
                        selected.add(elt);
                    }
                }
                if (selected.size() > 1) {
                    for (GiftPayloadWrapper elt : elts) {
                        if (ChatRoomManager.isRoomOwner(elt.getPayload().getUserId())) {
                            elt.setEnabled(true);  // 允许 Owner 单独画圈
                            selectedItems.put(elt.getPayload().getUserId(), elt);
                        } else {
                            elt.setEnabled(false);
                            selectedItems.remove(elt.getPayload().getUserId());
                        }
                    }
                }
                items.clear();
                items.addAll(elts);
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Built from the enabled flags in list order, so the result does not depend on the state of
     * selectedItems.
     */
    public List<GiftPayloadWrapper> getSelectedItems() {
        List<GiftPayloadWrapper> selected = new ArrayList<>();
        for (GiftPayloadWrapper item : items) {
            if (item.isEnabled()) {
                selected.add(item);
            }
        }
        return selected;
    }

    public List<GiftPayloadWrapper> getItems() {
        return items;
    }

    public void setSeatLimit(int limit) {
        seatLimit = limit;
    }
}
