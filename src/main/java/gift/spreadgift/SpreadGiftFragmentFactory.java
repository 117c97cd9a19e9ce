/*
 * Creates the fragment for each spread-gift tab and keeps a weak reference to it by position, so
 * the host activity can later pass a spread result to the fragment on a given tab. Position 1
 * builds SpreadGiftUI, position 2 builds SpreadGiftCommandUI, and any other position builds
 * SpreadGiftRandomUI. The from value and room id are copied into the fragment arguments when the
 * fragment is created, so setFrom and setRoomId must be called before the pager asks for
 * fragments.
 */
package gift.spreadgift;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import app.base.ui.TabItemsBase;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpreadGiftFragmentFactory extends TabItemsBase {

    /**
     * Weak references don't keep the fragments from being collected; a cleared entry makes
     * dispatchSpreadResult do nothing.
     */
    private SparseArray<WeakReference<Fragment>> mFragments;
    private int mFrom;
    private int mRoomId;

    public SpreadGiftFragmentFactory(List<String> tabs) {
        super(tabs);
        mFragments = new SparseArray<>();
    }

    @NotNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putInt("extra_from", mFrom);
                bundle.putInt("extra_room_id", mRoomId);
                fragment = new SpreadGiftUI();
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new SpreadGiftCommandUI();
                break;
            default:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("extra_from", mFrom);
                bundle2.putInt("extra_room_id", mRoomId);
                fragment = new SpreadGiftRandomUI();
                fragment.setArguments(bundle2);
                break;
        }
        mFragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    /**
     * Does nothing if no fragment was created at that position, if it has been collected, or if it
     * doesn't implement SpreadGiftResultListener.
     */
    public void dispatchSpreadResult(int position, int result) {
        WeakReference<Fragment> reference = mFragments.get(position);
        if (reference != null) {
            Fragment fragment = reference.get();
            if (fragment instanceof SpreadGiftResultListener) {
                ((SpreadGiftResultListener) fragment).onDealSpreadResult(result);
            }
        }
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public void setRoomId(int roomId) {
        mRoomId = roomId;
    }
}
