/*
 * Supplies the two friend pages: position 1 yields a new MyFollowersFragment and every other
 * position a new MyFocusFragment, and the titles pass through to TabItemsBase.
 */
package friend;

import androidx.fragment.app.Fragment;

import app.base.ui.TabItemsBase;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FriendPagerAdapter extends TabItemsBase {
    public FriendPagerAdapter(List<String> names) {
        super(names);
    }


    @NotNull @Override public Fragment createFragment(int position)
    {
        if (position == 1) {
            return new MyFollowersFragment();
        } else {
            return new MyFocusFragment();
        }

    }
}
