/*
 * Supplies one DynamicMomentFragment per loader ID as ViewPager pages. Per loader ID it keeps a
 * map from moment ID to a browsed flag, and it keeps one slide-action list shared by all pages.
 * instantiateItem passes each fragment its map and the shared list, setPrimaryItem sets every flag
 * of a newly selected tab to true, and getMomentSizeByLoadId and getSlideType read that state and
 * then clear it. Scroll offsets reported by a page go straight to the listener given at
 * construction. The page shown last is kept for setViewPagerVisible and getCurrentFragment.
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
import java.util.Set;

import moment.DynamicMomentFragment;

public class MomentPageAdapter extends FragmentStatePagerAdapter implements DynamicMomentFragment.ScrollItemListener {
    private int[] mLoaderIDs;
    private String[] mTitles;
    private List<Integer> mSlideList = new ArrayList<>();
    /**
     * The constructor creates one inner map per loader ID. A duplicate ID in the array replaces
     * the earlier map, so every position with that ID shares the map put last.
     */
    private Map<Integer, Map<String, Boolean>> mBrowseIDs = new HashMap<>();
    private OnCurrentFragmentScrollListener mOnCurrentFragmentScrollListener;
    /**
     * Starts at -1 so the first setPrimaryItem call counts as a tab change at any position.
     */
    private int oldPosition = -1;
    private BaseFragment mCurrentFragment;

    public MomentPageAdapter(FragmentManager fm, int[] types, String[] titles,
                             OnCurrentFragmentScrollListener l) {
        super(fm);
        this.mLoaderIDs = types;
        this.mTitles = titles;
        // types and titles are parallel arrays. getPageTitle indexes titles by the same position,
        // so titles needs at least as many entries as types.
        int length = mLoaderIDs.length;
        for (int i = 0; i < length; i++) {
            mBrowseIDs.put(mLoaderIDs[i], new HashMap<>());
        }
        mOnCurrentFragmentScrollListener = l;
    }

    @Override
    public Fragment getItem(int position) {
        DynamicMomentFragment dynamicMomentFragment = DynamicMomentFragment.newInstance(mLoaderIDs[position]);
        // Registers this adapter as the fragment's scroll listener, so the fragment's offsets
        // reach scroll(dy).
        dynamicMomentFragment.setOnScrollItemClickListener(this);
        return dynamicMomentFragment;
    }

    @Override
    public int getCount() {
        return mLoaderIDs.length;
    }

    public int getMomentSizeByLoadId(int loadId) {
        // A count is reported only when every entry is browsed. A single false or null flag
        // returns 0 and keeps the map, and an unknown loader ID also returns 0. On success the map
        // is emptied, so a second call returns 0 until new entries arrive.
        Map<String, Boolean> browseMap = mBrowseIDs.get(loadId);
        if (browseMap == null) return 0;
        Set<String> stringSet = browseMap.keySet();
        for (String momentId : stringSet) {
            Boolean browse = browseMap.get(momentId);
            if (browse == null || !browse) {
                return 0;
            }
        }
        int size = browseMap.size();
        browseMap.clear();
        return size;
    }

    public String getSlideType() {
        if (mSlideList.isEmpty()) {
            return "";
        }
        // Each recorded action becomes a code followed by a comma, and values other than 5, 7, 1
        // and 8 are skipped. For [5, 1, 9] the builder holds "1,3,", and cutting the trailing
        // comma gives "1,3".
        StringBuilder slideType = new StringBuilder();
        for (int slideAction : mSlideList) {
            switch (slideAction) {
                case 5:
                    slideType.append("1,");
                    break;
                case 7:
                    slideType.append("2,");
                    break;
                case 1:
                    slideType.append("3,");
                    break;
                case 8:
                    slideType.append("4,");
                    break;
            }
        }
        // Trimming is skipped when no action matched and the builder is still empty.
        if (slideType.length() > 1) {
            slideType = new StringBuilder(slideType.substring(0, slideType.length() - 1));
        }
        // The list is cleared after reading, so each action is reported only once.
        mSlideList.clear();
        return slideType.toString();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The super call can return a fragment restored by the FragmentManager instead of one
        // built by getItem, so the map and list are handed over here on every instantiation. The
        // cast relies on getItem producing only DynamicMomentFragment pages.
        DynamicMomentFragment dynamicMomentFragment = (DynamicMomentFragment) super.instantiateItem(container, position);
        dynamicMomentFragment.setBrowseMap(mBrowseIDs.get(dynamicMomentFragment.getLoaderID()));
        dynamicMomentFragment.setSlideMap(mSlideList);
        return dynamicMomentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated on every call, not only on tab changes, so getCurrentFragment and
        // setViewPagerVisible act on the page shown last.
        mCurrentFragment = (BaseFragment) object;
        // Only on a tab change: marks every entry as browsed, the ones added since the last visit
        // included.
        if (oldPosition != position) {
            oldPosition = position;
            Map<String, Boolean> browseMap = mBrowseIDs.get(mLoaderIDs[position]);
            if (browseMap == null || browseMap.size() == 0) return;
            Set<String> stringSet = browseMap.keySet();
            for (String momentId : stringSet) {
                Boolean browse = browseMap.get(momentId);
                if (browse == null || !browse) {
                    browseMap.put(momentId, true);
                }
            }
        }
    }


    public void setViewPagerVisible(boolean visible) {
        // Does nothing until setPrimaryItem has run at least once.
        if (mCurrentFragment != null) {
            mCurrentFragment.setUserVisibleHint(visible);
            mCurrentFragment.setMenuVisibility(visible);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    public BaseFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public void scroll(int dy) {
        // The constructor's listener is called without a null check, so it must be non-null
        // whenever a page scrolls.
        mOnCurrentFragmentScrollListener.onCurrentFragmentScroll(dy);
    }

    public interface OnCurrentFragmentScrollListener {
        void onCurrentFragmentScroll(int dy);
    }
}
