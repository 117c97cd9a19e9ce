/*
 * Turns the list of tab titles passed to the base class into pager pages. Each page is a
 * GiftDetailsFragment: position 1 gets argument 3 and every other position gets argument 1.
 */
package gift;

import androidx.fragment.app.Fragment;

import app.base.ui.TabItemsBase;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GiftDetailsPagerAdapter extends TabItemsBase {

    public GiftDetailsPagerAdapter(List<String> data) {
        super(data);
    }

    @NotNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 1) {
            return GiftDetailsFragment.newInstance(3);//礼物列表
        } else {
            return GiftDetailsFragment.newInstance(1);
        }
    }
}
