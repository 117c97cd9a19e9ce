/*
 * Supplies the two tab pages, stickers at position 0 and beauty at position 1, each built with the
 * origin code given to setExtraFrom. createFragment reads the field when a page is built, so the
 * code must be set before that.
 */
package chatroom.stickers;

import androidx.fragment.app.Fragment;

import app.base.ui.TabItemsBase;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StickersPagerAdapter extends TabItemsBase {

    private int extraFrom;

    public StickersPagerAdapter(List<String> data) {
        super(data);
    }

    @NotNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return StickersFragment.newInstance(extraFrom);
            case 1:
                return BeautyFragment.newInstance(extraFrom);
            default:
                return null;
        }
    }

    public void setExtraFrom(int extraFrom) {
        this.extraFrom = extraFrom;
    }
}
