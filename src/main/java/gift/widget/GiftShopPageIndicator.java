/*
 * Builds the gift shop's tab strip on top of PageIndicatorImp. It replaces the tab-building step
 * with an inflated text tab, optionally puts thin white dividers between tabs, and tags each tab
 * with its page index. The tags are how setRedDotVisible finds a tab later, because divider
 * children shift the child positions away from the page indexes.
 */
package gift.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import moment.widget.PageIndicatorImp;

public class GiftShopPageIndicator extends PageIndicatorImp {

    /**
     * Only read while the tabs are being built, so a change takes effect at the next populateTabs.
     */
    private boolean autoDivider = true;

    public GiftShopPageIndicator(Context context) {
        super(context);
    }

    public GiftShopPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDividerEnabled(boolean enabled) {
        this.autoDivider = enabled;
    }

    @Override
    protected View createTabView(String text, Drawable iconDrawable) {
        // Inflated with no parent, so the root's XML layout params are lost and populateTabs sets
        // new ones.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_shop_page_indicator, null);
        TextView titleText = view.findViewById(cn.velmeria.pengpeng.R.id.title);
        titleText.setText(text);
        return view;
    }

    @Override
    protected void populateTabs(int position) {
        getTabLayout().removeAllViews();
        for (int i = 0; i < position; i++) {
            View view = createTabView(getTitle(i), getSelector(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(params);
            view.setOnClickListener(new TabClickListener(i));
            view.setTag(new PageTag(i));
            getTabLayout().addView(view);
            // The i < position - 1 check leaves out the divider after the last tab, so n tabs get
            // n - 1 dividers.
            if (autoDivider && i < position - 1) {
                addDividerView(getTabLayout());
            }
        }
        requestLayout();
    }

    private void addDividerView(ViewGroup tabLayout) {
        // A white bar 1 dp wide that fills the strip's height, minus a 2 dp margin at the top and
        // at the bottom.
        View view = new View(getContext());
        view.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewHelper.dp2px(getContext(), 1.0F),
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = ViewHelper.dp2px(getContext(), 2.0F);
        params.bottomMargin = ViewHelper.dp2px(getContext(), 2.0F);
        view.setLayoutParams(params);
        tabLayout.addView(view);
    }

    public void setRedDotVisible(int position, boolean isVisible) {
        // Does nothing if no tab has that index or the tab layout has no red_dot view.
        View parentView = findTabByPosition(position);
        if (parentView != null) {
            View redDotView = parentView.findViewById(R.id.red_dot);
            if (redDotView != null) {
                redDotView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    private View findTabByPosition(int position) {
        // Looks up tabs by their PageTag rather than by child position, because dividers have no
        // tag and move the tabs' child positions; with dividers, tab 2 is child 4.
        int childCount = getTabLayout().getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getTabLayout().getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof PageTag) {
                PageTag pageTag = (PageTag) tag;
                if (pageTag.index == position) {
                    return view;
                }
            }
        }
        return null;
    }
}
