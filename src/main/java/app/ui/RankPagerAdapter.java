/*
 * Maps top-level tab positions to ranking fragments. Positions 1 to 5 each pick a fixed fragment.
 * Position 0, and any position not listed, falls through to a Renlalia rank page built with
 * extraTypes.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import chatroom.talrilix.RoomListRankFragment;

import couple.LanraDexFragment;

import family.fragments.FamilyRankFragment;

import app.base.ui.TabItemsBase;

import java.util.List;

import renlalia.RenlaliaRankFragment;

public class RankPagerAdapter extends TabItemsBase {

    // 寻友榜单
    private final int[] renlaliaTypes = {1, 2, 3, 4};
    /**
     * Read only by the default branch, e.g. position 0.
     */
    private final int[] extraTypes = {5, 6, 7, 8};
    // 房间内排行榜列表
    private final int[] roomTypes = {1, 2, 3, 4};

    public RankPagerAdapter(List<String> titles) {
        super(titles);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment tabItemFragment;
        switch (position) {
            case 1:
                tabItemFragment = RenlaliaRankFragment.newInstance(renlaliaTypes);
                break;
            case 2:
                // Positions 2 and 3 open the same room list fragment, differing only in the first
                // argument (2, then 1) and sharing roomTypes.
                tabItemFragment = RoomListRankFragment.newInstance(2, roomTypes);
                break;
            case 3:
                tabItemFragment = RoomListRankFragment.newInstance(1, roomTypes);
                break;
            case 4:
                tabItemFragment = FamilyRankFragment.newInstance();
                break;
            case 5:
                tabItemFragment = LanraDexFragment.newInstance();
                break;
            default:
                tabItemFragment = RenlaliaRankFragment.newInstance(extraTypes);
                break;
        }
        return tabItemFragment;
    }

}
