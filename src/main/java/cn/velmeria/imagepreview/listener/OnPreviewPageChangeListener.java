package cn.velmeria.imagepreview.listener;

/**
 * Follows the preview pager: the same callbacks as ViewPager.OnPageChangeListener.
 */
public interface OnPreviewPageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
