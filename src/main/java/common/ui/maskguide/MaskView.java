package common.ui.maskguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view a mask guide is shown in; MaskGuide is told when it appears on and leaves the screen.
 */
public class MaskView extends View {

    public MaskView(Context context) {
        super(context);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
