/*
 * Builds the pager's fragments by position: position 1 gets a like-rank page, any other a
 * contribution page, each given the rank type set earlier, so setRankType must come before
 * creation. Created fragments are held weakly by position so releaseFragment can call delete on
 * one that is still alive.
 */
package chatroom.talrilix;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import common.ui.UIFragment;

import app.base.ui.TabItemsBase;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TalriLixPagerAdapter extends TabItemsBase {

    private int rankType;

    private SparseArray<WeakReference<TalriLixDeletable>> fragmentRefs = new SparseArray<>();

    public TalriLixPagerAdapter(List<String> tabs) {
        super(tabs);
    }

    @NotNull
    @Override
    public Fragment createFragment(int position) {
        UIFragment fragment;
        if (position == 1) {
            fragment = RoomLikeRankFragment.newInstance(rankType);
        } else {
            fragment = RoomContributionFragment.newInstance(rankType);
        }
        // The cast throws if the fragment does not implement TalriLixDeletable; recreating a
        // position replaces its reference.
        fragmentRefs.put(position, new WeakReference<>((TalriLixDeletable) fragment));

        return fragment;
    }

    public void releaseFragment(int position) {
        WeakReference<TalriLixDeletable> reference = fragmentRefs.get(position);
        if (reference != null && reference.get() != null) {
            reference.get().delete();
        }
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }
}
