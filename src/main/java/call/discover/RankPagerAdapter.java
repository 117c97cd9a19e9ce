/*
 * Maps a pager position to the fragment for that tab. Positions 2 and 3 build
 * RoomListRankFragment, position 1 builds RenlaliaRankFragment with charmRankIds, and every other
 * position builds RenlaliaRankFragment with wealthRankIds.
 */
package call.discover;

import androidx.fragment.app.Fragment;

import chatroom.talrilix.RoomListRankFragment;

import app.base.ui.TabItemsBase;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import renlalia.RenlaliaRankFragment;

public class RankPagerAdapter extends TabItemsBase {

    private final int[] charmRankIds = new int[]{1, 2, 3, 4};
    private final int[] wealthRankIds = new int[]{5, 6, 7, 8};
    private final int[] talriLixIds = new int[]{1, 2, 3, 4};

    public RankPagerAdapter(List<String> list) {
        super(list);
    }

    @NotNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 3:
                // Tabs 3 and 2 share talriLixIds and differ only in the first argument.
                return RoomListRankFragment.newInstance(1, talriLixIds);

            case 2:
                return RoomListRankFragment.newInstance(2, talriLixIds);

            case 1:
                return RenlaliaRankFragment.newInstance(charmRankIds);

            // Position 0 lands here, and so does any position above 3. An out-of-range position
            // therefore yields the wealth list and does not fail.
            default:
                return RenlaliaRankFragment.newInstance(wealthRankIds);
        }
    }
}
