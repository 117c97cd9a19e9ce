package common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Banner dots of the newer banner layout; they behave as BannerIndicatorView's.
 */
public class BannerIndicatorViewNew extends BannerIndicatorView {

    public BannerIndicatorViewNew(Context context) {
        super(context);
    }

    public BannerIndicatorViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerIndicatorViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
