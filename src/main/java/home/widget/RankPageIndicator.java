/*
 * Builds the rank indicator's tabs. Each tab is inflated from a layout with the stored text color
 * applied, then sized either as an equal share of the screen width or by margins. Each tab gets
 * its index as its click handler and tag, and a divider separates it from the next tab.
 */
package home.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import cn.velmeria.pengpeng.R;

import moment.widget.PageIndicatorImp;

public class RankPageIndicator extends PageIndicatorImp{

    /**
     * -1 marks that no color is set; -1 is also the int value of opaque white.
     */
    private int textColor = -1;
    private ColorStateList textColorStates = null;

    public RankPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultMargin = 0;
    }

    @Override
    protected View createTabView(String title, Drawable icon) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.indicator_rank, null);
        TextView tv = v.findViewById(cn.velmeria.pengpeng.R.id.title);
        // When both colors are set, both are applied, and the state list goes second so it takes
        // effect.
        if (textColor != -1) {
            tv.setTextColor(textColor);
        }
        if (textColorStates != null)
            tv.setTextColor(textColorStates);
        tv.setBackgroundResource(R.drawable.selector_indicator_rank);
        tv.setText(title);
        return v;
    }

    @Override
    protected void populateTabs(int count) {
        getTabLayout().removeAllViews();

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        // The screen width is split, not the view's own width, e.g. 1080 px over 3 tabs gives 360
        // px each.
        int tabWidth = width / count;

        for (int i = 0; i < count; i++) {
            View v = createTabView(getTitle(i), getSelector(i));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lp.gravity = Gravity.CENTER;

            if (layoutMode == MODE_EQUAL_WIDTH) {
                lp.width = tabWidth;
            } else {
                // Margins go only between tabs: every tab but the first gets a left margin and
                // every tab but the last gets a right margin. A positive start or end margin
                // overrides defaultMargin, which this class sets to 0.
                if (i > 0) {
                    if (startMargin > 0) {
                        lp.leftMargin = startMargin;
                    } else {
                        lp.leftMargin = defaultMargin;
                    }
                }
                if (i < count - 1) {
                    if (endMargin > 0) {
                        lp.rightMargin = endMargin;
                    } else {
                        lp.rightMargin = defaultMargin;
                    }
                }
            }
            if (layoutMode == MODE_EQUAL_WIDTH) {
                lp.weight = 1;
            }
            v.setLayoutParams(lp);

            v.setOnClickListener(new TabClickListener(i));
            v.setTag(new PageTag(i));

            getTabLayout().addView(v);
            if (i < count - 1)
                addDivider(getTabLayout());
        }

        requestLayout();
    }

    /**
     * Colors are read when tabs are created, so set them before the tabs are populated.
     */
    public void setTextColor(@ColorInt int color) {
        textColor = color;
    }

    public void setTextColor(ColorStateList ColorStates) {
        textColorStates = ColorStates;
    }
}
