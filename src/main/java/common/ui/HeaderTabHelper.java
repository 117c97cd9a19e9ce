/*
 * Static helpers that set up a shared header and fill its tab strip. applyHeaderStyle shows or
 * hides the left, center and right slots of a CommonHeaderHolder, each from its own
 * HeaderButtonType. addTabLayout inflates a SmartTabLayout bound to a ViewPager. buildTabs and
 * buildTabsWithIndicator create TabView children whose ids are their indices, so a tab click tells
 * the HeaderClickListener which position was chosen. Each builder clears the container first, so
 * calling it again replaces the tabs instead of adding more.
 */
package common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import common.widget.TabView;

public class HeaderTabHelper
{
    /**
     * Shows the text button for TEXT and the image button for ICON; any other type, TAB included,
     * hides both.
     */
    private static void setTextOrIconVisibility(Button textButton, ImageButton imageButton, HeaderButtonType type)
    {
        textButton.setVisibility(type == HeaderButtonType.TEXT ? View.VISIBLE : View.GONE);
        imageButton.setVisibility(type == HeaderButtonType.ICON ? View.VISIBLE : View.GONE);
    }

    public static void applyHeaderStyle(CommonHeaderHolder header, HeaderButtonType firstType, HeaderButtonType centerType, HeaderButtonType lastType)
    {
        // The left pair follows firstType and the right pair follows lastType; centerType drives
        // only the middle views.
        setTextOrIconVisibility(header.getLeftTextButton(), header.getLeftIconButton(), firstType);
        setTextOrIconVisibility(header.getRightTextButton(), header.getRightIconButton(), lastType);

        // In the center, TAB shows the tab container, TEXT shows title and subtitle together, and
        // ICON shows the title icon; any other value hides all four center views.
        header.getTabContainer().setVisibility(centerType == HeaderButtonType.TAB ? View.VISIBLE : View.GONE);
        header.getTitleView().setVisibility(centerType == HeaderButtonType.TEXT ? View.VISIBLE : View.GONE);
        header.getSubtitleView().setVisibility(centerType == HeaderButtonType.TEXT ? View.VISIBLE : View.GONE);
        header.getTitleIconView().setVisibility(centerType == HeaderButtonType.ICON ? View.VISIBLE : View.GONE);
    }

    public static void addTabLayout(Context context, ViewGroup container, ViewPager pager)
    {
        // Clearing first keeps repeated calls from stacking several tab layouts in one container.
        container.removeAllViews();
        // Inflated with attachToRoot false so the parent's layout params are used, then added
        // explicitly on the next line.
        View tabView = LayoutInflater.from(context).inflate(R.layout.common_header_tab_layout, container, false);
        container.addView(tabView);
        SmartTabLayout tabLayout = (SmartTabLayout) tabView.findViewById(R.id.tab_layout);
        tabLayout.setViewPager(pager);
    }

    /**
     * Builds one TabView per name, in array order, after clearing the container. viewPaddings goes
     * to each tab's setTextPadding as is; buildTabs passes null here.
     */
    public static void buildTabsWithIndicator(Context context, HeaderClickListener listener, ViewGroup container, String[] names, ColorStateList colorStateList, int indicatorResId, int[] viewPaddings)
    {
        container.removeAllViews();
        for (int i = 0; i < names.length; i++)
        {
            TabView tab = new TabView(context);
            tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tab.setText(names[i]);
            tab.setTextColor(colorStateList);
            tab.setIndicatorBackgroundResource(indicatorResId);
            // The id is the index into names, so a click on the third tab reports 2 to
            // onHeaderTabClick.
            tab.setId(i);
            tab.setOnClickListener(v -> onTabClick(listener, v));
            tab.setTextPadding(viewPaddings);
            // The direction is forced to LTR on each tab, so a tab's own layout does not flip in
            // right-to-left locales.
            tab.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            container.addView(tab);
        }
    }

    public static void setTabPadding(ViewGroup viewGroup, int[] viewPaddings)
    {
        // Padding changes only for a non-null view and a four-element left, top, right, bottom
        // array; null or any other length leaves it as it was.
        if(viewGroup != null && viewPaddings != null && viewPaddings.length == 4)
        {
            viewGroup.setPadding(viewPaddings[0], viewPaddings[1], viewPaddings[2], viewPaddings[3]);
        }
    }

    public static void buildTabs(Context context, HeaderClickListener listener, ViewGroup container, String[] names, ColorStateList colorStateList, int indicatorResId)
    {
        // Same as buildTabsWithIndicator with a null text padding.
        buildTabsWithIndicator(context, listener, container, names, colorStateList, indicatorResId, null);
    }

    private static void onTabClick(HeaderClickListener listener, View v)
    {
        // The view id is the tab index set in buildTabsWithIndicator, so the listener gets a
        // position and not a resource id.
        listener.onHeaderTabClick(v.getId());
    }
}
