/*
 * Maps the three pager positions of the wallet trade record screen to WalletTradeRecordFragment
 * instances with different load types.
 */
package shop;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.base.ui.TabItemsBase;

import java.util.List;

public class WalletTradeRecordPagerAdapter extends TabItemsBase {
    public WalletTradeRecordPagerAdapter(List<String> titles) {
        super(titles);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position 1 gives type 2 and position 2 gives type 3; position 0 or any other value gives
        // type 1.
        switch (position) {
            case 1:
                return WalletTradeRecordFragment.newInstance(2);
            case 2:
                return WalletTradeRecordFragment.newInstance(3);
            default:
                return WalletTradeRecordFragment.newInstance(1);
        }
    }


}
