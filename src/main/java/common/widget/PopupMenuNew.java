/*
 * A popup list menu on BasePopupWindow in which ItemAdapter binds labels, optional start icons and
 * red-dot markers from parallel arrays into a RecyclerView. A tapped row's position goes to
 * onItemSelected, which looks up that row's label and passes both to OnItemClickListener2 before
 * closing the popup. showAnchoredTo offsets the popup horizontally by 80% of the anchor width, to
 * the left under RTL. It remembers the shift it applied, so a later call replaces that shift
 * instead of adding to it. Only the String-array constructor is public.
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

public class PopupMenuNew extends BasePopupWindow {

    private ItemAdapter adapter;

    private Context context;

    /**
     * Parallel to the items by position; null or shorter arrays give unchecked rows and no icon
     * for the missing entries.
     */
    private boolean[] checkedStates;
    private int[] iconResIds;

    private OnItemClickListener2 itemClickListener;

    /**
     * The shift actually applied by the last showAnchoredTo, measured after truncation, so the
     * next call can remove it.
     */
    private int anchorShiftX;

    private PopupMenuNew(@NonNull Context context) {
        super(context);
        // Must come before initRecycler, which finds the RecyclerView inside this content view.
        setContentView(onCreateContentView());
        this.context = context;
        initRecycler();
    }

    private void initRecycler() {

        // Empty until the constructor's updateItems call replaces the array.
        adapter = new ItemAdapter(new CharSequence[0], new int[0], this::onItemSelected);
        RecyclerView recyclerView = getContentView().findViewById(R.id.popup_menu_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContentView().getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        setPopupGravity(32);
        setBackgroundColor(0);
    }

    private Void onItemSelected(Integer index) {
        if (itemClickListener != null) {
            // index comes from the bound row position and is used to read from the adapter's
            // current items array.
            CharSequence title = adapter.items[index];
            // A null label is passed on as null instead of being turned into the text "null".
            itemClickListener.onItemClick(this, index, title != null ? title.toString() : null);
        }
        // The listener runs before dismiss().
        dismiss();
        return null;
    }

    public void updateItems(@NonNull CharSequence[] items) {
        // The stored checked and icon arrays are re-applied unchanged, even when the new item
        // count differs.
        adapter.setItems(items);
        adapter.setChecked(checkedStates);
        adapter.setIcons(iconResIds);
        adapter.notifyDataSetChanged();
    }

    public void showAnchoredTo(View anchorView) {
        // Subtracting the last shift returns to the caller's own offset. Example: a caller offset
        // of 10 with a 50 px anchor gives 50 under LTR, and a second call starts again from 50 -
        // 40 = 10.
        int baseOffsetX = getOffsetX() - anchorShiftX;
        if (RtlUtils.isRTL()){
            // The shift is 80% of the anchor width, truncated. A 50 px anchor gives 40 px,
            // subtracted from the base offset under RTL and added otherwise.
            setOffsetX((int) (baseOffsetX - anchorView.getWidth() * 0.8));
        }else {
            setOffsetX((int) (baseOffsetX + anchorView.getWidth() * 0.8));
        }
        // Derived from the offset actually set: a base of 10 and a result of 50 store a shift of
        // 40.
        anchorShiftX = getOffsetX() - baseOffsetX;
        super.showPopupWindow(anchorView);
    }

    /**
     * The String items are stored as CharSequence; the array must not be null, since getItemCount
     * reads its length.
     */
    public PopupMenuNew(@NonNull Context context, @NonNull String[] items, boolean[] checkedStates, int[] iconResIds) {
        this(context);
        this.checkedStates = checkedStates;
        this.iconResIds = iconResIds;
        updateItems(items);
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
        void onItemClick(PopupMenuNew menu, int index, String selectTitle);
    }

    /**
     * The value goes to TextView.setTextColor as a color value; rows pick it up when they are next
     * bound.
     */
    public void setItemTextColor(int textColorId) {
        adapter.setTextColor(textColorId);
    }

    private static class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private CharSequence[] items;
        private boolean[] checked;
        private int[] icons;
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
            // Example: four items with a two-element checked array bind rows 2 and 3 as unchecked.
            boolean checked = this.checked != null && position < this.checked.length && this.checked[position];
            int iconId = icons == null || position >= icons.length ? 0 : icons[position];
            holder.bind(text, textColor, iconId, checked, position, clickListener);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popupmenu_v5, parent, false);
            return new ItemViewHolder(view);
        }

        void setChecked(boolean[] checked) {
            this.checked = checked;
        }

        @Override
        public int getItemCount() {
            return items.length;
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
            // onItemSelected uses this bound position to index the items array; rebinding after
            // notifyDataSetChanged refreshes it.
            itemView.setOnClickListener(view -> invokeCallback(clickListener, index, view));
        }

        private static void invokeCallback(Function clickListener, int index, View view) {
            clickListener.apply(index);
        }
    }
}
