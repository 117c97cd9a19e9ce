/*
 * Draws an unread-count badge as centred, single-line white text on a red background. Every change
 * goes through updateBadge, which sets the padding, picks the text and background by count range
 * and toggles visibility. setCount calls it with the stored size and pad and no rim color. setPad,
 * setSize and setStrokeEnabled only store values that the next setCount picks up.
 */
package common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class RedDotCountView extends androidx.appcompat.widget.AppCompatTextView {

    private int count;

    private int size = 12;
    /**
     * The value -1 selects the default padding and minimum width in updateBadge. Any other value
     * is applied as uniform padding in dp.
     */
    private int pad = -1;
    private boolean strokeEnabled;
    /**
     * 如果为false，则不显示文字，只显示红点
     */
    private boolean textEnabled;

    public RedDotCountView(Context context) {
        super(context);
        init();
    }

    public RedDotCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setAlpha(1f);
        setSingleLine(true);
        setIncludeFontPadding(false);
        setTextColor(Color.WHITE);
        // Text must be enabled before setCount(0); otherwise updateBadge would return early and
        // the badge would not be hidden. reset repeats this, but keeps size, pad and stroke.
        setTextEnabled(true);
        setCount(0);
    }

    public void reset() {
        init();
    }

    public int getCount() {
        return count;
    }


    public void setCount(int count) {
        updateBadge(count, size, pad, 0);
    }

    public void updateBadge(int count, int textSize, int pad, int rimColor) {
        // With a custom pad, any minimum width set by an earlier default-pad call stays, because
        // only this branch sets it.
        if (pad == -1) {
            setMinWidth(ViewHelper.dp2px(getContext(), 19.0f));
            setPadding(ViewHelper.dp2px(getContext(), 4.0f), ViewHelper.dp2px(getContext(), 2.0f), ViewHelper.dp2px(getContext(), 4.0f), ViewHelper.dp2px(getContext(), 2.0f));
        } else {
            float padDp = pad;
            setPadding(ViewHelper.dp2px(getContext(), padDp), ViewHelper.dp2px(getContext(), padDp), ViewHelper.dp2px(getContext(), padDp), ViewHelper.dp2px(getContext(), padDp));
        }
        GradientDrawable drawable = null;
        // A non-zero rimColor replaces the resource background with a 14dp rounded shape of that
        // color. With 0, the stroke flag picks the resource instead.
        if (rimColor != 0) {
            drawable = new GradientDrawable();
            drawable.setColor(rimColor);
            drawable.setCornerRadius(ViewHelper.dp2px(getContext(), 14.0f));
        }
        // The count is stored before the textEnabled check, so getCount stays current even while
        // the badge text is off.
        this.count = count;
        if (!textEnabled) {
            return;
        }
        // There are three ranges. A count of 0 or less hides the badge, 1 to 99 shows the number
        // (5 shows "5"), and above 99 shows empty text on the overflow drawable without changing
        // the text size.
        if (count <= 0) {
            setText("0");
            setVisibility(GONE);
            setTextSize(textSize);
            if (drawable != null) {
                setBackground(drawable);
            } else {
                setBackgroundResource(!strokeEnabled ? R.drawable.common_red_dot_count : R.drawable.common_red_dot_count_with_stroke);
            }
        } else if (count > 99) {
            setText("");
            setVisibility(VISIBLE);
            setBackgroundResource(strokeEnabled ? R.drawable.red_dot_more : R.drawable.red_dot_more);
        } else {
            setText(String.valueOf(count));
            setTextSize(textSize);
            setVisibility(VISIBLE);
            if (drawable != null) {
                setBackground(drawable);
            } else {
                setBackgroundResource(!strokeEnabled ? R.drawable.common_red_dot_count : R.drawable.common_red_dot_count_with_stroke);
            }
            requestLayout();
        }
    }

    public void setPad(int pad) {
        this.pad = pad;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStrokeEnabled(boolean strokeEnabled) {
        this.strokeEnabled = strokeEnabled;
    }

    /**
     * 如果为false，则不显示文字，只显示红点
     */
    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
        if (!textEnabled) {
            setText("");
        }
    }
}
