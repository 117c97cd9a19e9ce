/*
 * Extends the factory-driven state pager adapter by keeping a weak reference to the fragment last
 * passed as the primary item. setViewPagerVisible then pushes one visibility flag to that page's
 * user-visible hint and menu visibility. Before any page becomes primary, or once that fragment
 * has been collected, the call does nothing.
 */
package cn.velmeria.tortavia.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.velmeria.tortavia.adapter.factory.PageFragmentFactory;

import java.lang.ref.WeakReference;

public class BaseFragmentPageAdapter extends YWFragmentPagerAdapter {
    private WeakReference<Fragment> mCurrentFragmentRef;

    public BaseFragmentPageAdapter(@NonNull FragmentManager fm, PageFragmentFactory pageFragmentFactory) {
        super(fm, pageFragmentFactory);
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Object fragment = instantiateItem(container, position);
        super.setPrimaryItem(container, position, fragment);
        // The reference is weak, so the adapter alone does not keep a replaced page alive.
        mCurrentFragmentRef = new WeakReference<>((Fragment) object);
    }

    public void setViewPagerVisible(boolean isVisible) {
        if (null == mCurrentFragmentRef || null == mCurrentFragmentRef.get()) {
            return;
        }

        mCurrentFragmentRef.get().setUserVisibleHint(isVisible);
        mCurrentFragmentRef.get().setMenuVisibility(isVisible);
    }

}
