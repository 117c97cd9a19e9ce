/*
 * Pages topic-moment fragments, one per loader id, and gathers tracking data that the host drains.
 * On instantiation, each fragment receives the browse map for its loader id and the single slide
 * list that all pages share. getMomentSizeByLoadId and getSlideType read those structures and
 * clear them. setPrimaryItem tracks the current fragment and marks browse entries when the page
 * changes. Scroll events from the fragments go to the listener given to the constructor.
 */
package topic.adapter;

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

import topic.DynamicTopicFragment;

/**
 * 话题详情Adapter
 */
public class TopicPageAdapter extends FragmentStatePagerAdapter implements DynamicTopicFragment.OnScrollItemClickListener {
    private String[] mTitles;
    private int[] mLoaderIDs;
    private List<Integer> mSlideList = new ArrayList<>();
    /**
     * One browse map is created per loader id in the constructor, so an id not in the array finds
     * no map.
     */
    private Map<Integer, Map<String, Boolean>> mBrowseIDs = new HashMap<>();
    private BaseFragment mCurrentFragment;
    /**
     * Starting at -1 makes the first setPrimaryItem call count as a page change.
     */
    private int oldPosition = -1;

    public TopicPageAdapter(FragmentManager fm, int[] loaderIDs, String[] titles, OnCurrentFragmentScrollListener OnCurrentFragmentScrollListener) {
        super(fm);
        this.mLoaderIDs = loaderIDs;
        this.mTitles = titles;
        for (int loaderID : mLoaderIDs) {
            mBrowseIDs.put(loaderID, new HashMap<String, Boolean>());
        }

        this.mOnCurrentFragmentScrollListener = OnCurrentFragmentScrollListener;
    }

    @Override
    public Fragment getItem(int position) {

        // Each page is a new fragment for the loader id at that index, with this adapter
        // registered to forward its scroll events.
        DynamicTopicFragment dynamicTopicFragment = DynamicTopicFragment.newInstance(mLoaderIDs[position]);
        dynamicTopicFragment.setOnScrollItemClickListener(this);
        return dynamicTopicFragment;
    }

    /**
     * Returns the map's size and clears it only when every value is true; any null or false value
     * returns 0 and keeps the map. For example, {a:true, b:true} gives 2 and empties the map,
     * while {a:true, b:false} gives 0. An unknown id or an empty map also gives 0.
     */
    public int getMomentSizeByLoadId(int id) {
        Map<String, Boolean> map = mBrowseIDs.get(id);
        if (map == null) {
            return 0;
        }
        Boolean b = null;
        for (String key : map.keySet()) {
            b = map.get(key);
            if (b == null || !b) {
                return 0;
            }
        }
        int size = map.size();
        map.clear();
        return size;
    }

    public String getSlideType() {
        if (mSlideList.isEmpty())
            return "";
        StringBuilder sb = new StringBuilder();
        for (Integer type : mSlideList) {
            // Types 7, 8, 5 and 1 become 2, 4, 1 and 3, and other types add nothing.
            switch (type) {
                case 7:
                    sb.append("2,");
                    break;
                case 8:
                    sb.append("4,");
                    break;
                case 5:
                    sb.append("1,");
                    break;
                case 1:
                    sb.append("3,");
                    break;
            }
        }
        StringBuilder stringBuilder = sb;
        // Drops the trailing comma, so the list [5, 7] gives "1,2". If no type matched, the
        // builder is empty and "" comes back, but the list is still cleared.
        if (sb.length() > 1)
            stringBuilder = new StringBuilder(sb.substring(0, sb.length() - 1));
        mSlideList.clear();
        return stringBuilder.toString();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        DynamicTopicFragment dynamicTopicFragment = (DynamicTopicFragment) super.instantiateItem(container, position);
        // The fragment receives the map for its own loader id and the list shared by all pages.
        dynamicTopicFragment.setBrowseMap(mBrowseIDs.get(dynamicTopicFragment.getLoaderID()));
        dynamicTopicFragment.setSlideMap(mSlideList);
        return dynamicTopicFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The current fragment is updated on every call, even when the position is unchanged.
        mCurrentFragment = (BaseFragment) object;
        if (oldPosition != position) {
            oldPosition = position;
            // Entries are marked only when the position changes, using the map of the newly
            // selected page.
            Map<String, Boolean> map = mBrowseIDs.get(mLoaderIDs[position]);
            if (map == null || map.size() == 0)
                return;
            // Marks every entry true, the ones added since the last visit included.
            for (String key : map.keySet()) {
                if (map.get(key) == null || !map.get(key)) {
                    map.put(key, true);
                }
            }
        }

    }

    /**
     * 设置ViewPage可见与不可见的方法、处理ViewPager嵌套Fragment在可见与不可见时子View的处理
     */
    public void setViewPagerVisible(boolean visible) {
        if (null != mCurrentFragment) {
            mCurrentFragment.setUserVisibleHint(visible);
            mCurrentFragment.setMenuVisibility(visible);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mLoaderIDs.length;
    }

    public BaseFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public void scroll(int type) {
        // Passes the type on unchanged to the listener given at construction.
        mOnCurrentFragmentScrollListener.onCurrentFragmentScroll(type);
    }

    private OnCurrentFragmentScrollListener mOnCurrentFragmentScrollListener;

    public interface OnCurrentFragmentScrollListener {
        void onCurrentFragmentScroll(int page);
    }
}
