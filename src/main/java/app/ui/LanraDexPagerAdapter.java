/*
 * Creates one LanraDexItemUI page per tab, passing the tab type stored at the same index.
 */
package app.ui;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import couple.LanraDexItemUI;

import app.base.ui.TabItemsBase;

import java.util.List;

public class LanraDexPagerAdapter extends TabItemsBase {

    private final int[] tabTypes = {0, 1, 2, 3};

    public LanraDexPagerAdapter(List<String> titles) {
        super(titles);
    }

    @Nullable
    @Override
    public Fragment createFragment(int position) {
        // Position maps straight into tabTypes, so position 0 gets type 0; a position of 4 or more
        // throws ArrayIndexOutOfBoundsException.
        return LanraDexItemUI.newInstance(tabTypes[position]);
    }

}
