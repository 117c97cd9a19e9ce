/*
 * Header row combining a GroupChildrenIndicator and an order-by text. It inflates its layout into
 * itself and forwards selection, click listeners, text and selected state to those two children.
 * Only a Context constructor exists, so it is created in code rather than from XML attributes.
 */
package home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.widget.groupviewpager.GroupChildrenIndicator;

import groupchildren.ChildrenClickListener;

public class OrderPagerIndicator extends RelativeLayout {

    private GroupChildrenIndicator childrenIndicator;

    private TextView orderTextView;

    public OrderPagerIndicator(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_pager_indicator, this);
        childrenIndicator = view.findViewById(R.id.order_pager_children_indicator);
        orderTextView = view.findViewById(R.id.order_pager_indicator_orderby);
    }

    public TextView getOrderTextView() {
        return orderTextView;
    }

    /**
     * Returns this layout itself, whose inflated children are the indicator and text.
     */
    public View getView() {
        return this;
    }

    public void setOnClickChildrenListener(ChildrenClickListener listener) {
        childrenIndicator.setOnClickChildrenListener(listener);
    }

    public void setOnClickOrderListener(View.OnClickListener onClickListener) {
        orderTextView.setOnClickListener(onClickListener);
    }

    public void setOrderText(CharSequence text) {
        orderTextView.setText(text);
    }

    /**
     * Sets the text view's selected state, which drives any selector on it.
     */
    public void setOrderSelected(boolean selected) {
        orderTextView.setSelected(selected);
    }

    public void setSelection(int position) {
        childrenIndicator.setSelection(position);
    }
}
