/*
 * Hosts one room-list page per loader ID in a state-saving pager, with titles taken from a
 * parallel array at the same index. getItem builds each page as a grid or list room fragment and
 * registers this adapter as its scroll-click listener. Scroll events from any page are forwarded
 * unchanged to the listener given at construction. Pages are tracked weakly by position, and the
 * page most recently set as primary by the pager is kept separately.
 */
package home.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.settings.AppSettings;

import chatroom.roomlist.RoomListBaseUINew;
import chatroom.roomlist.RoomPtrGridUINew;
import chatroom.roomlist.RoomPtrListUINew;

import common.ui.BaseFragment;

import java.lang.ref.WeakReference;

public class HomeUIFragmentAdapter extends FragmentStatePagerAdapter implements RoomListBaseUINew.OnScrollItemClickListener {
    private int[] mLoaderIDs;
    private String[] mTitles;

    /**
     * Keyed by pager position and filled only in getItem; entries are replaced when a position is
     * rebuilt but never removed, so a stale entry can yield null once its fragment is collected.
     */
    private SparseArray<WeakReference<RoomListBaseUINew>> mFragmentsRef;

    private OnCurrentFragmentScrollListener mOnCurrentFragmentScrollListener;

    /**
     * Holds whatever object the pager last passed to setPrimaryItem; stays null until the pager
     * calls it.
     */
    private BaseFragment mCurrentFragment;

    public HomeUIFragmentAdapter(FragmentManager manager, int[] loaderIDs, String[] titles,
                                 OnCurrentFragmentScrollListener listener) {
        super(manager);
        mLoaderIDs = loaderIDs;
        mTitles = titles;
        mOnCurrentFragmentScrollListener = listener;
        mFragmentsRef = new SparseArray<>();
    }

    /**
     * Returns null both for a position whose page was never created and for one whose fragment has
     * been garbage collected, so callers must check the result.
     */
    public BaseFragment getFragmentOfIndex(int index) {
        if (mFragmentsRef == null) {
            return null;
        }
        WeakReference<RoomListBaseUINew> reference = mFragmentsRef.get(index);
        if (reference == null) {
            return null;
        } else {
            return reference.get();
        }
    }

    /**
     * The grid or list choice is read from AppSettings each time a page is created, so pages that
     * already exist keep their layout until the pager rebuilds them. The position indexes
     * mLoaderIDs, which holds because getCount returns that array's length.
     */
    @Override
    public Fragment getItem(int position) {
        RoomListBaseUINew fragment;
        if (AppSettings.isRoomListDisplayGrid()) {
            fragment = RoomPtrGridUINew.newInstance(mLoaderIDs[position]);
        } else {
            fragment = RoomPtrListUINew.newInstance(mLoaderIDs[position]);
        }
        fragment.setOnScrollItemClickListener(this);
        mFragmentsRef.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Casts the pager's page object, so every page handed back by getItem must be a
        // BaseFragment.
        mCurrentFragment = (BaseFragment) object;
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


    /**
     * Passes the position straight through; the listener from the constructor is dereferenced
     * without a check, so it must be non-null.
     */
    @Override
    public void scroll(int position) {
        mOnCurrentFragmentScrollListener.onCurrentFragmentScroll(position);
    }


    public interface OnCurrentFragmentScrollListener {
        void onCurrentFragmentScroll(int position);
    }

}
