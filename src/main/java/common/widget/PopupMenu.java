/*
 * A popup list menu built on BasePopupWindow: a RecyclerView in the custom_popup_menu layout is
 * driven by ItemAdapter. The adapter binds each label with an optional start icon and a red-dot
 * marker taken from parallel arrays. The public constructors chain to the private one, which sets
 * up the content view and the recycler, and then they store the arrays and load the items. A row
 * tap passes its position through onItemSelected to the listener and then closes the popup.
 * showAnchoredTo shifts the popup horizontally by part of the anchor's width, mirrored for
 * right-to-left layouts, before showing it.
 */
package common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupMenu extends BasePopupWindow {

    private ItemAdapter adapter;

    private Context context;

    /**
     * Parallel to the items by position; either array may be null or shorter, and missing entries
     * read as unchecked with no icon.
     */
    private boolean[] checkedStates;
    private int[] iconResIds;

    /**
     * The horizontal shift added on the last showAnchoredTo call, kept so that the next call can
     * remove it first.
     */
    private int anchorShiftX;

    private OnItemClickListener2 itemClickListener;

    private PopupMenu(@NonNull Context context) {
        super(context);
        // The content view must be set before initRecycler, which looks up the RecyclerView inside
        // it.
        setContentView(onCreateContentView());
        this.context = context;
        initRecycler();
    }

    private void initRecycler() {

        // Starts with an empty item array so the adapter is usable before the public constructor
        // calls updateItems.
        adapter = new ItemAdapter(new CharSequence[0], new int[0], this::onItemSelected);
        RecyclerView recyclerView = getContentView().findViewById(R.id.popup_menu_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContentView().getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        setPopupGravity(32);
        setBackgroundColor(0);
    }

    /**
     * Returns Void only to satisfy Function<Integer, Void>. The listener receives the tapped
     * position and runs before dismiss().
     */
    private Void onItemSelected(Integer index) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, index);
        }
        dismiss();
        return null;
    }

    public void updateItems(@NonNull CharSequence[] items) {
        adapter.setItems(items);
        // Re-applies the arrays given to the constructor without resizing them to the new items;
        // onBindViewHolder handles any length mismatch.
        adapter.setChecked(checkedStates);
        adapter.setIcons(iconResIds);
        adapter.notifyDataSetChanged();
    }

    public void showAnchoredTo(View anchorView) {
        // Undoing the previous shift keeps repeated calls from stacking. Example: offset 0 and a
        // 100 px anchor give 80 on the first call; the second call starts from 80 - 80 = 0 and
        // sets 80 again.
        int baseOffsetX = getOffsetX() - anchorShiftX;
        if (RtlUtils.isRTL()){
            // The shift is 80% of the anchor's width, truncated. A 101 px anchor gives 80 px,
            // subtracted from the base offset under RTL and added otherwise.
            anchorShiftX = -(int) (anchorView.getWidth() * 0.8);
        }else {
            anchorShiftX = (int) (anchorView.getWidth() * 0.8);
        }
        setOffsetX(baseOffsetX + anchorShiftX);
        super.showPopupWindow(anchorView);
    }

    public PopupMenu(@NonNull Context context, @NonNull CharSequence[] items) {
        this(context, items, null, null);
    }

    public PopupMenu(@NonNull Context context, @NonNull CharSequence[] items, boolean[] checkedStates) {
        this(context, items, checkedStates, null);
    }

    /**
     * items must not be null, since getItemCount reads its length.
     */
    public PopupMenu(@NonNull Context context, @NonNull CharSequence[] items, boolean[] checkedStates, int[] iconResIds) {
        this(context);
        this.checkedStates = checkedStates;
        this.iconResIds = iconResIds;
        updateItems(items);
    }

    public CharSequence[] getItems() {
        return adapter.getItems();
    }

    public void setBackgroundRes(int backgroundRes) {
        getContentView().setBackgroundResource(backgroundRes);
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.custom_popup_menu);
    }

    public interface OnItemClickListener2 {
        void onItemClick(PopupMenu menu, int index);
    }

    /**
     * The value is passed straight to TextView.setTextColor, so it is a color value rather than a
     * resource id; rows pick it up on their next bind.
     */
    public void setItemTextColor(int textColorId) {
        adapter.setTextColor(textColorId);
    }

    private static class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private CharSequence[] items;
        private boolean[] checked;
        private int[] icons;
        /**
         * The default color is read once per adapter from the popup_menu_text_color resource.
         */
        private int textColor = AppContext.getColor(R.color.popup_menu_text_color);
        private Function<Integer, Void> clickListener;

        ItemAdapter(@NonNull CharSequence[] items, int[] resIds, Function<Integer, Void> clickListener) {
            this.items = items;
            this.clickListener = clickListener;
            this.icons = resIds;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            CharSequence text = items != null ? items[position] : null;
            // Guarded per row: with three items and a one-element array, rows 1 and 2 bind as
            // unchecked.
            boolean checked = this.checked != null && position < this.checked.length && this.checked[position];
            // An icon id of 0 makes the relative compound drawable call set no start icon.
            int iconId = icons == null || position >= icons.length ? 0 : icons[position];
            holder.bind(text, textColor, iconId, checked, position, clickListener);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popupmenu_v5, parent, false);
            return new ItemViewHolder(view);
        }

        public CharSequence[] getItems() {
            return items;
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        void setChecked(boolean[] checked) {
            this.checked = checked;
        }

        public void setItems(CharSequence[] items) {
            this.items = items;
        }

        void setIcons(int[] icons) {
            this.icons = icons;
        }

        public void setTextColor(int textColorId) {
            this.textColor = textColorId;
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RedDotView redDot;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_popupmenu_text);
            redDot = itemView.findViewById(R.id.item_red_dot);
        }

        public void bind(CharSequence text, @ColorInt int textColor, @DrawableRes int iconId, boolean checked, int index, Function<Integer, Void> clickListener) {
            titleView.setText(text);
            titleView.setTextColor(textColor);
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0);

            redDot.setVisibility(checked ? View.VISIBLE : View.GONE);
            // Captures the position at bind time; notifyDataSetChanged rebinds the rows, so the
            // index follows the current items.
            itemView.setOnClickListener(view -> invokeCallback(clickListener, index, view));
        }

        private static void invokeCallback(Function clickListener, int index, View view) {
            clickListener.apply(index);
        }
    }
}
