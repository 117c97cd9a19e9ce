/*
 * Builds one of three track list fragments for each tab position and keeps a weak reference to
 * each one, so clearTrackItems can later empty the list of a fragment that is still alive without
 * keeping it from being collected.
 */
package friend;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import common.ui.BaseListAdapter;

import app.relation.TrackInfo;

import app.base.ui.TabItemsBase;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TrackPagerAdapter extends TabItemsBase {

    /**
     * Keyed by tab position 0 to 2. An entry may point to a fragment that has already been
     * collected.
     */
    private SparseArray<WeakReference<TrackBaseFragment>> fragments;

    public TrackPagerAdapter(List<String> tabListStrings) {
        super(tabListStrings);
        fragments = new SparseArray<>();
    }

    @NotNull
    @Override
    public Fragment createFragment(int position) {
        TrackBaseFragment fragment;
        switch (position) {
            // Any position other than 1 or 2 gets a room fragment stored under key 0, so position
            // 5 replaces tab 0's entry.
            case 0:
            default:
                fragment = new RoomTrackFrag();
                fragments.put(0, new WeakReference<>(fragment));
                break;
            case 1:
                fragment = new UserTrackFrag();
                fragments.put(1, new WeakReference<>(fragment));
                break;
            case 2:
                fragment = new MomentTrackFrag();
                fragments.put(2, new WeakReference<>(fragment));
                break;
        }
        return fragment;
    }

    public void clearTrackItems(int position) {
        WeakReference<TrackBaseFragment> fragmentRef = fragments.get(position);
        // Does nothing if that tab was never created or its fragment is gone.
        if (fragmentRef != null && fragmentRef.get() != null) {
            BaseListAdapter<TrackInfo> adapter = fragmentRef.get().getTrackAdapter();
            if (adapter != null) {
                adapter.getItems().clear();
                // The list was cleared in place, so the adapter must be told to redraw it as
                // empty.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
