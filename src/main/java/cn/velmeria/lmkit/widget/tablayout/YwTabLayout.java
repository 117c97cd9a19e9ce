package cn.velmeria.lmkit.widget.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

/**
 * The app's tab strip. Its tabs can show a hint dot, and a display count spreads that many tabs
 * over the strip's width.
 */
public class YwTabLayout extends TabLayout {

    private int mTabDisplayNum;

    public YwTabLayout(@NonNull Context context) {
        super(context);
    }

    public YwTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YwTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Text colours for a tab title: selectedColor while selected, defaultColor otherwise.
     */
    public static ColorStateList createColorStateList(int defaultColor, int selectedColor) {
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[0]};
        int[] colors = new int[]{selectedColor, defaultColor};
        return new ColorStateList(states, colors);
    }

    /**
     * Each tab is at least the strip's width divided by num; 0 or less leaves tabs at their own
     * width.
     */
    public void setxTabDisplayNum(int num) {
        mTabDisplayNum = num;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mTabDisplayNum > 0 && width > 0) {
            int minWidth = width / mTabDisplayNum;
            for (int i = 0; i < getTabCount(); i++) {
                Tab tab = getTabAt(i);
                if (tab != null && tab.view != null) {
                    tab.view.setMinimumWidth(minWidth);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @NonNull
    @Override
    protected TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    @Nullable
    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    public static class Tab extends TabLayout.Tab {

        public View getTabView() {
            return view;
        }

        /**
         * A dot without a number at the tab's corner.
         */
        public void showHintPoint(boolean show) {
            if (show) {
                BadgeDrawable badge = getOrCreateBadge();
                badge.clearNumber();
                badge.setVisible(true);
            } else {
                BadgeDrawable badge = getBadge();
                if (badge != null) {
                    badge.setVisible(false);
                }
            }
        }
    }

    public interface OnTabSelectedListener extends TabLayout.BaseOnTabSelectedListener<Tab> {
    }
}
