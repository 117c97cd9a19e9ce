/*
 * Creates the send-gift tab pages: position 1 is flowers, 2 is noble gifts, 3 is a
 * GiftLockerFragment, and every other position is the gift shop. createFragment copies the current
 * userId and giveModule into each page's arguments, so both setters must be called before pages
 * are created. Each page is remembered by position through a weak reference, so getSelectedGiftAt
 * can read its selection without keeping it alive.
 */
package gift;

import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import common.ui.BaseFragment;

import app.gift.GiftSource;
import app.gift.ProductDetail;

import app.log.Log2;

import app.base.ui.TabItemsBase;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SendGiftFragmentFactory extends TabItemsBase {

    private int userId;
    private GiftSource giveModule;

    /**
     * Weak references let collected pages disappear; creating a position again replaces its entry.
     */
    private final SparseArray<WeakReference<BaseFragment>> fragments = new SparseArray<>(3);

    public SendGiftFragmentFactory(List<String> data) {
        super(data);
    }

    @NotNull
    @Override
    public Fragment createFragment(int position) {
        BaseFragment fragment;

        switch (position) {
            case 1:
                fragment = SendGiftFragment.newInstance(userId, SendGiftFragment.SEND_FLOWER_SHOP_ID, giveModule);
                break;
            case 2:
                fragment = SendGiftFragment.newInstance(userId, SendGiftFragment.SEND_NOBLE_GIFT_SHOP_ID, giveModule);
                break;
            case 3:
                fragment = GiftLockerFragment.newInstance(userId, SendGiftFragment.SEND_GIFT_LOCKER_SHOP_ID, giveModule);
                break;
            default:
                fragment = SendGiftFragment.newInstance(userId, SendGiftFragment.SEND_GIFT_SHOP_ID, giveModule);
                // Position 0 also lands here, so the default page logs this error too.
                Log2.error("SendGiftFragmentFactory createFragment use default, position=" + position);
                break;
        }

        fragments.put(position, new WeakReference<>(fragment));

        return fragment;
    }

    /**
     * Null when the position was never created, its page was collected, or the page is of another
     * type.
     */
    @Nullable
    public ProductDetail getSelectedGiftAt(int position) {
        WeakReference<BaseFragment> fragmentRef = fragments.get(position);
        if (fragmentRef != null) {
            BaseFragment fragment = fragmentRef.get();
            if (fragment instanceof SendGiftFragment) {
                return ((SendGiftFragment) fragment).getSelectedGift();
            } else if (fragment instanceof GiftLockerFragment) {
                return ((GiftLockerFragment) fragment).getSelectedGift();
            }
        }
        return null;
    }

    public void setGiveModule(GiftSource giveModule) {
        this.giveModule = giveModule;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
