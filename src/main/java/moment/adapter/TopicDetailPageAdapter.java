/*
 * A FragmentStatePagerAdapter that builds one DynamicMomentFragment page for each loader id, with
 * titles taken from a parallel array. For each loader id it keeps a browse map of string keys to
 * flags. It hands that map and a single shared slide list to every fragment it instantiates. When
 * a different page becomes primary, every entry in that page's map is set to true.
 * getMomentSizeByLoadId then counts and clears a map once all of its entries are true. The current
 * primary fragment is remembered so that visibility changes can be forwarded to it.
 */
package moment.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moment.DynamicMomentFragment;

public class TopicDetailPageAdapter extends FragmentStatePagerAdapter implements DynamicMomentFragment.ScrollItemListener {

    /**
     * The same list object is given to every page.
     */
    private List<Integer> mSlideList;
    private ScrollListener mOnCurrentFragmentScrollListener;
    private BaseFragment mCurrentFragment;
    private int[] mLoaderIDs;
    private String[] mTitles;
    /**
     * Keyed by loader id. The inner map object is handed to the fragment itself, so entries it
     * adds show up here.
     */
    private Map<Integer, Map<String, Boolean>> mBrowseIDs;
    /**
     * Set to -1 so that the first setPrimaryItem call always runs, because real positions start at
     * 0.
     */
    private int oldPosition = -1;

    public TopicDetailPageAdapter(FragmentManager fm, int[] loaderIDs, String[] titles, ScrollListener listener) {
        super(fm);
        mSlideList = new ArrayList<>();
        mBrowseIDs = new HashMap<>();
        mLoaderIDs = loaderIDs;
        mTitles = titles;
        // titles must have at least as many entries as loaderIDs, since getCount follows
        // loaderIDs. Duplicate ids end up sharing the last map that is created.
        int length = loaderIDs.length;
        for (int i = 0; i < length; i++) {
            mBrowseIDs.put(loaderIDs[i], new HashMap<>());
        }
    }

    @Override
    public int getCount() {
        return mLoaderIDs.length;
    }

    @Override
    public Fragment getItem(int position) {
        DynamicMomentFragment dynamicMomentFragment = DynamicMomentFragment.newInstance(mLoaderIDs[position]);
        dynamicMomentFragment.setOnScrollItemClickListener(this);
        return dynamicMomentFragment;
    }

    // Returns the number of browsed moments only when all of them are marked, then resets the map
    public int getMomentSizeByLoadId(int loadId) {
        // For example, {a:true, b:true} returns 2 and empties the map, while {a:true, b:false}
        // returns 0 and keeps the map. An unknown id or an empty map gives 0.
        Map<String, Boolean> map = mBrowseIDs.get(loadId);
        if (map == null) {
            return 0;
        }
        for (String s : map.keySet()) {
            Boolean aBoolean = map.get(s);
            if (aBoolean != null && aBoolean) {

            } else {
                return 0;
            }
        }
        int size = map.size();
        map.clear();
        return size;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Fragments restored from saved state skip getItem, so the maps are wired here, where
        // every page passes through.
        DynamicMomentFragment fragment = (DynamicMomentFragment) super.instantiateItem(container, position);
        // The lookup uses the fragment's own loader id, not the position.
        fragment.setBrowseMap(mBrowseIDs.get(fragment.getLoaderID()));
        fragment.setSlideMap(mSlideList);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated on every call, including repeats, before the early return.
        mCurrentFragment = (BaseFragment) object;
        // setPrimaryItem is called repeatedly for the same page, so browse entries are marked only
        // when the position changes.
        if (oldPosition == position) return;
        oldPosition = position;
        Map<String, Boolean> map = mBrowseIDs.get(mLoaderIDs[position]);
        if (map == null || map.size() == 0) {
            return;
        }
        // Marks every entry as browsed, the ones added since the last visit included.
        for (String s : map.keySet()) {
            Boolean aBoolean = map.get(s);
            if (aBoolean != null && aBoolean) {
                continue;
            }
            map.put(s, true);
        }
    }

    @Override
    public void scroll(int position) {
        throw null;
    }

    public void setViewPagerVisible(boolean isVisible) {
        // Does nothing until the first setPrimaryItem call has set the current fragment.
        if (this.mCurrentFragment != null) {
            mCurrentFragment.setUserVisibleHint(isVisible);
            mCurrentFragment.setMenuVisibility(isVisible);
        }
    }

    public BaseFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public interface ScrollListener {
    }
}
