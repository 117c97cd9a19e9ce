/*
 * Builds list rows for bean recharge and spending records from OrderSummary items. Each row shows
 * the time text, a reason looked up in the TradeReasonParser config table by the record's type,
 * and a signed amount. Recycled rows reuse their views through a holder stored in the view tag.
 * The row background depends on the row's position and the total count.
 */
package app.wallet.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.coin.OrderSummary;

import app.config.base.ConfigTableManager;

import app.config5.TradeReasonParser;

import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.List;

/**
 * 豆豆充值/消耗记录Adapter
 */
public class BeanHistoryAdapter extends BaseListAdapter<OrderSummary> {

    /**
     * Caches the three TextViews of a row so recycled rows skip findViewById.
     */
    private static class BeanHistoryHolder {
        TextView reasonView;
        TextView dateView;
        TextView countView;
    }

    public BeanHistoryAdapter(Context context, List<OrderSummary> data) {
        super(context, data);
    }

    @Override
    public View getView(OrderSummary object, final int position, View convertView, ViewGroup parent) {
        if (object == null) return null;
        BeanHistoryHolder holder;
        if (convertView == null) {
            // Inflating without a parent means the layout params in the item layout's root are not
            // applied.
            convertView = getLayoutInflater().inflate(R.layout.item_bean_history, null);
            holder = new BeanHistoryHolder();
            holder.reasonView = (TextView) convertView.findViewById(R.id.bean_reason);
            holder.dateView = (TextView) convertView.findViewById(R.id.bean_date);
            holder.countView = (TextView) convertView.findViewById(R.id.bean_count);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder set when it was first inflated.
            holder = (BeanHistoryHolder) convertView.getTag();
        }
        holder.dateView.setText(object.getTimeText());
        String reasonStr = ConfigTableManager.INSTANCE.getTable(TradeReasonParser.class).getReasonText(object.getType());
        holder.reasonView.setText(reasonStr);
        String unicodePrefix = "";
        // In right-to-left layouts, prefixing U+202A (left-to-right embedding) keeps the sign in
        // front of the digits.
        if (RtlUtils.isRTL()) {
            unicodePrefix = "\u202A";
        }
        // A negative amount shows the minus symbol with its absolute value, and zero or a positive
        // amount shows the plus symbol. For example, -15 is shown as the minus string followed by
        // 15. Both cases use the same colour.
        if (object.getAmount() < 0) {
            holder.countView.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.common_text_black));
            holder.countView.setText(unicodePrefix + getContext().getString(R.string.shop_symbol_minus) + (int) Math.abs(object.getAmount()));
        } else {
            holder.countView.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.common_text_black));
            holder.countView.setText(unicodePrefix + getContext().getString(R.string.shop_symbol_add) + (int) Math.abs(object.getAmount()));

        }
        // The background is set on every bind because a recycled view keeps the background of its
        // earlier position.
        updateItemBackground(convertView, position);
        return convertView;
    }

    private void updateItemBackground(View convertView, int position) {
        // A single row gets the single-item background. With more rows, all three branches set the
        // same bottom drawable, so the row's position does not change the result.
        if (getCount() == 1 && position == 0) {
            convertView.setBackgroundResource(R.drawable.common_option_single_bg_normal);
        } else if (getCount() > 1) {
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.common_icon_option_bottom_bg_normal);
            } else if (position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.common_icon_option_bottom_bg_normal);
            } else {
                convertView.setBackgroundResource(R.drawable.common_icon_option_bottom_bg_normal);
            }
        }
    }
}
