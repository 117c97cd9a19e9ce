package app.search.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.base.ui.TabItemsBase;
import app.model6.ParcelableInfo;

import java.util.List;

import search.RoomResultListFragment;

/**
 * Tabs of the room result pager: position 0 lists online rooms (filter 1), position 1 all rooms
 * (filter 0). Every page searches with the params set last.
 */
public class SearchTabTitles extends TabItemsBase {

    private ParcelableInfo params;

    public SearchTabTitles(List<String> titles) {
        super(titles);
    }

    public void setParams(ParcelableInfo params) {
        this.params = params;
    }

    public void setTitles(List<String> titles) {
        setItems(titles);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return RoomResultListFragment.newInstance(params, position == 0 ? 1 : 0);
    }
}
