/*
 * Creates a RoomListRankFragment for each tab, with all tabs sharing one type list.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import chatroom.talrilix.RoomListRankFragment;

import app.base.ui.TabItemsBase;

import java.util.List;

public class RoomListRankPagerAdapter extends TabItemsBase {

    // 房间内排行榜列表
    private final int[] rankTypes = {1, 2, 3, 4};

    public RoomListRankPagerAdapter(List<String> titles) {
        super(titles);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment tabItemFragment;
        // Only position 1 passes 1; position 0 and every other position pass 2.
        if (position == 1) {
            tabItemFragment = RoomListRankFragment.newInstance(1, rankTypes);
        } else {
            tabItemFragment = RoomListRankFragment.newInstance(2, rankTypes);
        }
        return tabItemFragment;
    }

}
