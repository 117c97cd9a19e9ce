package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shows its state: while disabled it is drawn at half opacity, and while pressed
 * slightly dimmed.
 */
public class StateButton extends AppCompatButton {

    private static final float DISABLED_ALPHA = 0.5f;
    private static final float PRESSED_ALPHA = 0.8f;

    public StateButton(Context context) {
        super(context);
        updateAlpha();
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateAlpha();
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateAlpha();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateAlpha();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        updateAlpha();
    }

    private void updateAlpha() {
        if (!isEnabled()) {
            setAlpha(DISABLED_ALPHA);
        } else {
            setAlpha(isPressed() ? PRESSED_ALPHA : 1f);
        }
    }
}
