/*
 * The Builder collects the texts and the listener, and create inflates a list layout bound to a
 * ChooseAdapter that reads the Builder's own list. Rows show as selected according to the
 * adapter's selected position. A tap only marks the tapped view and calls the listener, so to keep
 * the mark across rebinds the caller sets the position through getListAdapter.
 */
package setting.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogVideoChooseModesBinding;
import cn.velmeria.pengpeng.databinding.ItemDialogVideoChooseBinding;

/**
 * A list of choices, one per row with a radio mark; tapping a row reports its position.
 */
public class VideoChooseDialog extends Dialog {

    private VideoChooseDialog(Context context) {
        super(context, R.style.DialogNoBorder);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Read live by ChooseAdapter, so the list shows changes made by setData after create only
         * once the adapter is notified, as setSelectedPosition does.
         */
        private final List<String> mData = new ArrayList<>();
        private OnItemClickListener mOnItemClickListener;
        /**
         * One adapter per Builder, so every dialog created from the same Builder shares it and its
         * selected position.
         */
        private final ChooseAdapter mListAdapter = new ChooseAdapter();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setData(List<String> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
            return this;
        }

        public VideoChooseDialog create() {
            VideoChooseDialog dialog = new VideoChooseDialog(mContext);
            DialogVideoChooseModesBinding binding = DialogVideoChooseModesBinding.inflate(LayoutInflater.from(mContext));
            binding.dialogVideoChooseModesListview.setAdapter(mListAdapter);
            binding.dialogVideoChooseModesListview.setOnItemClickListener((parent, view, position, id) -> {
                // Marks only the tapped view and leaves mSelectedPosition unchanged, so the next
                // getView for that row can clear the mark.
                view.setSelected(true);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            });
            dialog.setContentView(binding.getRoot());
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * Lets the caller set the selected row, for example with the position passed to
         * onItemClick.
         */
        public ChooseAdapter getListAdapter() {
            return mListAdapter;
        }

        public class ChooseAdapter extends BaseAdapter {
            /** Row shown as selected; -1 for none. */
            private int mSelectedPosition = -1;

            /**
             * Notifying rebinds every row, so the previous row loses its mark; -1 or any position
             * past the end selects none.
             */
            public void setSelectedPosition(int position) {
                mSelectedPosition = position;
                notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public String getItem(int position) {
                return mData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ItemDialogVideoChooseBinding binding;
                // Recycled rows keep their binding in the view tag, so only new rows are inflated.
                if (convertView == null) {
                    binding = ItemDialogVideoChooseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    convertView = binding.getRoot();
                    convertView.setTag(binding);
                } else {
                    binding = (ItemDialogVideoChooseBinding) convertView.getTag();
                }
                binding.itemDialogChooseTxt.setText(getItem(position));
                // Set on every bind because a recycled view keeps the selected state of the row it
                // last showed.
                convertView.setSelected(position == mSelectedPosition);
                return convertView;
            }
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }
}
