package common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wave gauge of the chat couple heart; it behaves as WaveProgressView's.
 */
public class CpWaveProgressView extends WaveProgressView {

    public CpWaveProgressView(Context context) {
        super(context);
    }

    public CpWaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CpWaveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
