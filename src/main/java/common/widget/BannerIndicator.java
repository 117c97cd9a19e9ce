/*
 * Shows a row of indicator images in which only the child at the current position uses the
 * selected drawable.
 */
package common.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

public class BannerIndicator extends LinearLayout {

    public BannerIndicator(Context context) {
        super(context);
    }

    /**
     * Every child must be an ImageView. All are reset first; an out-of-range position gets null
     * and leaves none selected.
     */
    public void setCurrentItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(R.drawable.banner_indicator_unselected);
        }
        ImageView view = (ImageView) getChildAt(position);
        if (view != null) {
            view.setImageResource(R.drawable.banner_indicator_selected);
        }
    }

}
