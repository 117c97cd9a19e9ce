/*
 * Creates one TalriLixFragment per tab for a single room, pairing the room id with the rank type
 * at the tab's position.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import chatroom.talrilix.TalriLixFragment;

import app.base.ui.TabItemsBase;

import java.util.List;

public class TalriLixPagerAdapter extends TabItemsBase {

    private int[] rankTypes;

    private int roomId;

    /**
     * Call this before pages are created; until then rankTypes is null and roomId is 0.
     */
    public void setTalriLixArgs(int roomId, int[] rankTypes) {
        this.roomId = roomId;
        this.rankTypes = rankTypes;
    }

    public TalriLixPagerAdapter(List<String> titles) {
        super(titles);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // rankTypes needs an entry for each tab position.
        return TalriLixFragment.newInstance(roomId, rankTypes[position]);
    }

}
