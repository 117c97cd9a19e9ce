/*
 * Shows a list of LabelItem rows in a borderless dialog pinned to the bottom of the screen at full
 * width, and reports which row was tapped. Callers set the data, the cancel-row color, the
 * check-icon mode, the selected position and the listener before the dialog is shown.
 * onActivityCreated copies those values into a new BottomAdapter once, so setter calls made after
 * that never reach the adapter. The adapter always treats the last row as a cancel row. A tap on
 * an enabled row dismisses the dialog and then passes the position to the caller's listener.
 */
package couple.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;

import cn.velmeria.pengpeng.R;

import common.widget.dialog.YWDialogFragment;

import java.util.List;

public class BottomNormalDialog extends YWDialogFragment {

    /**
     * The adapter gets this same list reference. Its last element is styled as the cancel row,
     * whether or not setHaveCancelData added it.
     */
    private List<LabelItem> mDetails;
    /**
     * -1 is the sentinel for "use the default dialog text color" on the last row.
     */
    private int cancelColor = -1;
    private OnItemClickListener2 listener;
    private boolean isShowCheckIcon = false;
    /**
     * Read only when isShowCheckIcon is true. It is matched against adapter positions, so a value
     * past the end marks no row.
     */
    private int currentSelectPosition = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // Without a root view there is no RecyclerView to fill, so setup is skipped.
        if (view == null){
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cancel color is passed by value here, and the list by reference.
        BottomAdapter adapter = new BottomAdapter(this, mDetails, cancelColor);
        adapter.setShowCheckIcon(isShowCheckIcon);
        if (isShowCheckIcon) {
            adapter.setSelectedPosition(currentSelectPosition);
        }
        recyclerView.setAdapter(adapter);
        // The adapter reads its listener when a click happens, so attaching it after setAdapter
        // still works. The dialog is dismissed before the caller's callback runs.
        adapter.setListener(position -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the framework creates the Dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is attached, so this runs ahead of
        // inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_normal_bottom_base, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent window background lets the inflated layout supply its own background
            // and shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // These attributes are re-applied on every start: full width, height wrapped to the
            // list, anchored to the bottom, with half-strength dimming behind.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.5f;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    /**
     * Appends the localized cancel label to the caller's own list rather than a copy, so that list
     * must be mutable. Calling this twice on one list adds two cancel rows.
     */
    public void setHaveCancelData(List<LabelItem> litDetails){
        litDetails.add(new LabelItem(AppContext.getAppContext().getString(R.string.vst_string_dialog_cancel)));
        mDetails = litDetails;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setCancelColor(int cancelColor){
        this.cancelColor = cancelColor;
    }

    public void setCurrentSelectPosition(int currentSelectPosition) {
        this.currentSelectPosition = currentSelectPosition;
    }

    public void setData(List<LabelItem> detailList){
        mDetails = detailList;
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public void setShowCheckIcon(boolean showCheckIcon) {
        isShowCheckIcon = showCheckIcon;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    /**
     * Binds each LabelItem to a row. The final index always gets cancel styling and never shows a
     * check icon.
     */
    public static class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.ItemViewHolder> {
        private List<LabelItem> details;
        private int cancelColor;
        private OnItemClickListener2 listener;
        private boolean showCheckIcon = false;
        private int selectedPosition = 0;

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            LabelItem item = details.get(position);
            holder.nameText.setText(item.getLabel());
            // The lambda captures the position at bind time and forwards taps through
            // onItemClicked.
            holder.nameText.setOnClickListener(v -> onItemClicked(item, position, v));

            // For example, with three items, index 2 is styled as cancel and indices 0 and 1 use
            // the normal styling below.
            if (position == details.size() - 1) {
                // 最后一项为取消
                if (cancelColor == -1){
                    holder.nameText.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), R.color.common_dialog_text));
                }else {
                    holder.nameText.setTextColor(cancelColor);
                }
                holder.checkIcon.setVisibility(View.GONE);
            } else {
                // getColor2() of -1 means no per-item color, so the shared default color is used.
                if (item.getColor2() != -1){
                    holder.nameText.setTextColor(item.getColor2());
                }else {
                    holder.nameText.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), R.color.chat_room_join_limit_text_color));
                }

                // 显示选中图标逻辑
                if (showCheckIcon && selectedPosition == position) {
                    // Both branches set visibility because recycled holders keep whatever state
                    // their previous bind left.
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setVisibility(View.GONE);
                }
            }

            // 隐藏分割线
            holder.dividerView.setVisibility(View.GONE);
        }

        /**
         * Taps on disabled items are swallowed: no callback fires, so the dialog stays open.
         */
        private void onItemClicked(LabelItem item, int pos, View v) {
            if (!item.isEnabled()) {
                return;
            }
            // Handle item click
            if (listener != null) listener.onItemClick(pos);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_bottom_normal, parent, false);
            return new ItemViewHolder(view);
        }

        private BottomAdapter(BottomNormalDialog dialog, List<LabelItem> details, int cancelColor) {
            this.details = details;
            this.cancelColor = cancelColor;
        }

        @Override
        public int getItemCount() {
            // A null list is shown as empty instead of failing.
            return details == null ? 0 : details.size();
        }

        void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public void setListener(OnItemClickListener2 listener) {
            this.listener = listener;
        }

        void setShowCheckIcon(boolean showCheckIcon) {
            this.showCheckIcon = showCheckIcon;
        }

        /**
         * Looks up the three child views once per inflated row so binding can reuse them.
         */
        static class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView nameText;
            private ImageView checkIcon;
            private View dividerView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_details);
                dividerView = itemView.findViewById(R.id.view_divider);
                checkIcon = itemView.findViewById(R.id.iv_check_icon);
            }
        }

    }
}
