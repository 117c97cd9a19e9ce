/*
 * Pager adapter that remembers the current primary page in a weak reference so its visibility and
 * menu can be switched later.
 */
package common.ui;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import common.adapters.YWFragmentPagerAdapter;

import app.base.ui.TabItemsBase;

import java.lang.ref.WeakReference;

/**
 * 说明：fragment PageAdapter基类
 */
public class BaseFragmentPageAdapter extends YWFragmentPagerAdapter {
    private WeakReference<BaseFragment> mCurrentFragmentRef;

    public BaseFragmentPageAdapter(FragmentManager fm, TabItemsBase tabItemsBase) {
        super(fm, tabItemsBase);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The fragment from instantiateItem, not the given object, is what super receives.
        Object fragment = instantiateItem(container, position);
        super.setPrimaryItem(container, position, fragment);
        // The cast throws ClassCastException if a page is not a BaseFragment.
        mCurrentFragmentRef = new WeakReference<>((BaseFragment) object);
    }

    /**
     * 说明：设置 ViewPager 选中 Fragment 可见状态
     */
    public void setViewPagerVisible(boolean isVisible) {
        // Does nothing if no page has become primary yet or the fragment has been
        // garbage-collected.
        if (mCurrentFragmentRef != null && mCurrentFragmentRef.get() != null) {
            mCurrentFragmentRef.get().setUserVisibleHint(isVisible);
            mCurrentFragmentRef.get().setMenuVisibility(isVisible);
        }
    }
}
