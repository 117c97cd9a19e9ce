/*
 * Supplies tab fragments for a pager titled by the given list: position 1 yields
 * MusicShareFragment, and every other position, including 0, yields MusicPlayFragment.
 */
package chatroom.music;

import androidx.fragment.app.Fragment;

import app.base.ui.TabItemsBase;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MusicPagerAdapter extends TabItemsBase {

    public MusicPagerAdapter(List<String> titles) {
        super(titles);
    }

    @Override
    @NotNull
    public Fragment createFragment(int position) {
        switch (position) {
            case 1:
                return MusicShareFragment.newInstance();
            default:
                return MusicPlayFragment.newInstance();
        }
    }
}
