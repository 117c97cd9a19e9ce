package moment.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * A tab strip that follows a ViewPager's scrolling.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
