/*
 * Shows MomentDetail text rows in a RecyclerView inside a dialog pinned to the bottom of the
 * screen. setData or setHaveCancelData, and setListener, must be called before the view is
 * created, because onCreateView hands both to a new BottomAdapter only once. The adapter counts
 * the non-cancel rows to pick grouped background shapes by position. onStart makes the window
 * background transparent, dims the screen behind it by half and anchors it to the bottom.
 */
package moment.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;
import detail.MomentDetail;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.dialog.YWDialogFragment;

import couple.widget.BottomNormalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部显示文本选项
 * variableParameter:
 * 数据源 文本
 * 是否展示 取消按钮
 * <p>
 * 点击取消项或普通项后 dismiss 窗体，普通项回调其位置
 */

public class MomentBottomDialog extends YWDialogFragment {

    private BottomNormalDialog.OnItemClickListener2 listener;

    private List<MomentDetail> mDetails;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);   //隐去标题
        View v = inflater.inflate(R.layout.dialog_normal_bottom_base, container);

        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.ll_bg);
        // The outer container is made transparent so only the row backgrounds are drawn.
        linearLayout.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.transparent));

        RecyclerView recycleView = v.findViewById(R.id.recycle_view);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycleView.getLayoutParams();
        // Leaves a 20 dp gap below the list.
        layoutParams.bottomMargin = ViewHelper.dp2px(getActivity(), 20);
        recycleView.setLayoutParams(layoutParams);
        BottomAdapter adapter = new BottomAdapter(this);
        // setItems copies the entries into the adapter's own list, so changes to mDetails after
        // this point are not shown.
        adapter.setItems(mDetails);
        recycleView.setAdapter(adapter);
        // Only read here, so a listener set after the view exists never reaches the adapter.
        adapter.setClickListener(listener);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Half-strength dimming of the content behind the dialog.
            params.dimAmount = 0.5f;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.CoupleCalenderDialog);
        }
    }

    public void setData(List<MomentDetail> details) {
        if (details == null) {
            // A null list becomes an empty mutable list, so setHaveCancelData can append to it.
            this.mDetails = new ArrayList<>();
        } else {
            this.mDetails = details;
        }
    }

    public void setHaveCancelData(List<MomentDetail> details) {
        if (details == null) {
            this.mDetails = new ArrayList<>();
        } else {
            this.mDetails = details;
        }
        // Type 1 marks the cancel row. It is appended to the caller's own list when one was given,
        // and it goes last, which the adapter's top and bottom shape choice relies on.
        mDetails.add(new MomentDetail(AppContext.getAppContext().getResources().getString(R.string.common_cancel), 1));
    }

    public void setListener(BottomNormalDialog.OnItemClickListener2 listener) {
        this.listener = listener;
    }


    /**
     * recycle view Adapter
     */
    public static class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.ItemViewHolder> {

        private List<MomentDetail> items;
        private MomentBottomDialog dialog;
        private BottomNormalDialog.OnItemClickListener2 clickListener;
        private int normalCount;

        private BottomAdapter(MomentBottomDialog dialog) {
            this.dialog = dialog;
            // The adapter owns this list; setItems refills it rather than keeping the caller's
            // list.
            items = new ArrayList<>();
        }

        @Override
        @NonNull
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(dialog.getActivity()).inflate(R.layout.item_dialog_moment_bottom, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            MomentDetail base = items.get(position);
            holder.title.setText(base.getText());
            // Cancel row: a top divider and a fully rounded shape set it apart from the group
            // above.
            if (base.getType() == 1) {//取消按钮布局修改
                holder.title.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), R.color.dynamic_dialog_cancel));
                holder.topDivider.setVisibility(View.VISIBLE);
                holder.bottomDivider.setVisibility(View.GONE);
                holder.title.setBackgroundResource(R.drawable.shape_dialog_moment_bottom_all);
            } else {//一般按钮布局修改
                holder.title.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), R.color.dynamic_dialog_normal));
                holder.topDivider.setVisibility(View.GONE);
                holder.bottomDivider.setVisibility(View.VISIBLE);
                int strId = R.drawable.shape_dialog_moment_bottom_all;
                // Example: with 3 normal rows, position 0 gets the top shape, 1 the flat middle
                // shape and 2 the bottom shape. A single normal row keeps the fully rounded shape.
                if (normalCount > 1) {
                    if (position == 0) {
                        strId = R.drawable.shape_dialog_moment_bottom_top;
                    } else if (position == normalCount - 1) {
                        strId = R.drawable.shape_dialog_moment_bottom_bottom;
                    } else {
                        strId = R.drawable.shape_dialog_moment_bottom_none;
                    }
                }
                holder.title.setBackgroundResource(strId);
            }
            // The listener captures the position and item at bind time.
            holder.title.setOnClickListener(v -> onItemClick(base,position,v));
        }


        private void onItemClick(MomentDetail base, int position, View v) {
            if (base.getType() == 1) {
                dialog.dismiss();
            } else {
                // Without a listener a normal row does nothing and the dialog stays open.
                if (clickListener != null) {
                    // Dismissed before the callback, so the listener runs after the dismiss call.
                    dialog.dismiss();
                    clickListener.onItemClick(position);
                }
            }
        }


        private void setItems(List<MomentDetail> items) {
            this.items.clear();
            if (items == null) {
                return;
            }
            // Copies the entries, so the caller's list is not kept.
            if (items.size() > 0) {
                this.items.addAll(items);
            }
            // Example: three options plus a cancel row give a size of 4 and a normalCount of 3;
            // one is subtracted if any cancel row is present.
            boolean hasCancel = false;
            for (MomentDetail item : this.items) {
                if (item.getType() == 1) {
                    hasCancel = true;
                }
            }
            int size = this.items.size();
            if (hasCancel) {
                size -= 1;
            }
            normalCount = size;
            // Refreshes every row, because each background shape depends on normalCount and on its
            // position.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void setClickListener(BottomNormalDialog.OnItemClickListener2 listener) {
            this.clickListener = listener;
        }


        static class ItemViewHolder extends RecyclerView.ViewHolder {

            private TextView title;
            private View topDivider;
            private View bottomDivider;

            public ItemViewHolder(View view) {
                super(view);
                // Caches the title and both dividers that onBindViewHolder styles for each row.
                title = (TextView) view.findViewById(R.id.tv_details);
                topDivider = view.findViewById(R.id.divider1);
                bottomDivider = view.findViewById(R.id.divider2);
            }
        }


    }


}
