/*
 * Supplies the pages of a tab pager: position 1 gets a sticker fragment, and every other position
 * gets an ornament fragment built from the stored arguments bundle.
 */
package app.ornament.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.base.ui.TabItemsBase;

import java.util.List;

import ornament.MyOrnamentFragment;
import ornament.MyOrnamentStickerFragment;

public class OrnamentPagerAdapter extends TabItemsBase {
    private Bundle arguments;

    /**
     * Only pages other than position 1 receive this bundle, and it is read when each fragment is
     * created, so set it before the pager builds those pages.
     */
    public void setArguments(Bundle arguments){
        this.arguments = arguments;
    }

    public OrnamentPagerAdapter(List<String> tabItems) {
        super(tabItems);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 1) {
            return MyOrnamentStickerFragment.getInstance();
        } else {
            return MyOrnamentFragment.getInstance(arguments);
        }

    }
}
