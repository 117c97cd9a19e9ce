/*
 * State-saving pager adapter that hands page count, page creation and page titles to the
 * PageFragmentFactory given in its constructor. The count is the size of the factory's title list,
 * so titles and pages line up by position.
 */
package cn.velmeria.tortavia.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.velmeria.tortavia.adapter.factory.PageFragmentFactory;

public class YWFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private PageFragmentFactory mFragmentFactory;

    @Override
    public int getCount() {
        return mFragmentFactory.pageSize();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentFactory.createFragment(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
       // getTitles never returns null, but a position past the end of the list throws
       // IndexOutOfBoundsException.
       return mFragmentFactory.getTitles().get(position);
    }

    public YWFragmentPagerAdapter(@NonNull FragmentManager fm, PageFragmentFactory pageFragmentFactory) {
        super(fm);
        this.mFragmentFactory = pageFragmentFactory;
    }
}
