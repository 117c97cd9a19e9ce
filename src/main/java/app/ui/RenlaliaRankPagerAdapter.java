/*
 * Creates one RenlaliaRankItemFragment per tab, using the rank id stored at that tab's position.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.base.ui.TabItemsBase;

import java.util.List;

import renlalia.RenlaliaRankItemFragment;

public class RenlaliaRankPagerAdapter extends TabItemsBase {

    /**
     * Must be set through setRankIds before any page is created and must hold an id for each tab;
     * while it is null, createFragment throws NullPointerException.
     */
    private int[] rankIds;

    public RenlaliaRankPagerAdapter(List<String> titles) {
        super(titles);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return RenlaliaRankItemFragment.newInstance(rankIds[position]);
    }

    public void setRankIds(int[] ids) {
        this.rankIds = ids;
    }

}
