/*
 * Shows a fixed red-dot image; both constructors set the same drawable, so the view looks the same
 * whether created in XML or in code.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.velmeria.pengpeng.R;

public class RedDotView extends androidx.appcompat.widget.AppCompatImageView {

    public RedDotView(Context context) {
        super(context);
        initImage();
    }

    public RedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImage();
    }

    private void initImage() {
        setImageResource(R.drawable.common_red_dot);
    }
}
