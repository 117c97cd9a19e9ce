/*
 * A circle header item that inflates its layout through view binding and shows a red-dot count on
 * the bound count view.
 */
package home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.databinding.ItemCircleHeaderBinding;

import common.widget.RedDotCountView;

public class CircleHeaderItemView extends RelativeLayout {

    private RedDotCountView redDotCountView;

    public CircleHeaderItemView(Context context) {
        super(context);
        // Inflated with attach set to true, so the layout's views become children of this item;
        // only the count view is kept.
        redDotCountView = ItemCircleHeaderBinding.inflate(LayoutInflater.from(context), this, true).circleHeaderItemRedCountView;
    }

    public void setClickHeaderListener(ClickHeaderListener l) {

    }

    /**
     * The number is passed straight to the count view.
     */
    public void setRedDotCount(int num) {
        redDotCountView.setCount(num);
    }

    public interface ClickHeaderListener {
    }
}
