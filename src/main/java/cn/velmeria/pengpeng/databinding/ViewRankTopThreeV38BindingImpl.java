/*
 * Data-binding implementation for a layout whose RelativeLayout root holds thirty-one views with
 * IDs. A static table maps each ID to a slot in an array, and the library's mapBindings walks the
 * inflated tree to fill that array. The constructor casts each slot to its view type and hands it
 * to the superclass. There are no variables or observed fields. The dirty-flag cycle, set by
 * invalidateAll and cleared by executeBindings, therefore only records whether a rebind is pending
 * and writes nothing to the views.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

@SuppressWarnings("unchecked")
public class ViewRankTopThreeV38BindingImpl extends ViewRankTopThreeV38Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 31 here; slot 0 is left for the root view, which makes the 32 passed
        // to mapBindings below.
        sViewsWithIds = new SparseIntArray();
        // Each put pairs a view ID with its array slot, for example frameLayout_red_bg goes into
        // bindings[1], which the constructor then casts to FrameLayout.
        sViewsWithIds.put(R.id.frameLayout_red_bg, 1);
        sViewsWithIds.put(R.id.llRankFirst, 2);
        sViewsWithIds.put(R.id.rlRankFirst, 3);
        sViewsWithIds.put(R.id.headRankFirst, 4);
        sViewsWithIds.put(R.id.headRoundRankFirst, 5);
        sViewsWithIds.put(R.id.rlRankFirstCount, 6);
        sViewsWithIds.put(R.id.ivFirstNum, 7);
        sViewsWithIds.put(R.id.tvRankFistCoinNum, 8);
        sViewsWithIds.put(R.id.tvRankFistName, 9);
        sViewsWithIds.put(R.id.llRankFistGenderBg, 10);
        sViewsWithIds.put(R.id.ivRanKFirstGender, 11);
        sViewsWithIds.put(R.id.tvRankFirstAge, 12);
        sViewsWithIds.put(R.id.tvRankFirstPlace, 13);
        sViewsWithIds.put(R.id.llRankThird, 14);
        sViewsWithIds.put(R.id.headRankThird, 15);
        sViewsWithIds.put(R.id.headRoundRankThird, 16);
        sViewsWithIds.put(R.id.ivThirdNum, 17);
        sViewsWithIds.put(R.id.tvRankThirdCoinNum, 18);
        sViewsWithIds.put(R.id.tvRankThirdName, 19);
        sViewsWithIds.put(R.id.llRankThirdGenderBg, 20);
        sViewsWithIds.put(R.id.ivRankThirdGender, 21);
        sViewsWithIds.put(R.id.tvRankThirdAge, 22);
        sViewsWithIds.put(R.id.llRankSecond, 23);
        sViewsWithIds.put(R.id.headRankSecond, 24);
        sViewsWithIds.put(R.id.headRoundRankSecond, 25);
        sViewsWithIds.put(R.id.ivSecondNum, 26);
        sViewsWithIds.put(R.id.tvRankSecondCoinNum, 27);
        sViewsWithIds.put(R.id.tvRankSecondName, 28);
        sViewsWithIds.put(R.id.llRankSecondGenderBg, 29);
        sViewsWithIds.put(R.id.ivRankSecondGender, 30);
        sViewsWithIds.put(R.id.tvRankSecondAge, 31);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewRankTopThreeV38BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object array of 32 entries filled from the tree under root, which
        // the private constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ViewRankTopThreeV38BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. The casts use slot indices, not the order
        // of the sViewsWithIds table: the second argument is bindings[4], the headRankFirst view,
        // though it is table entry four.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (image.view.CircleWebImageProxyView) bindings[4]
            , (image.view.CircleWebImageProxyView) bindings[24]
            , (image.view.CircleWebImageProxyView) bindings[15]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            );
        // Slot 0 holds the layout root; its tag, used during mapping, is cleared once the view is
        // captured.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding instance, so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0 marks a rebind as pending; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read shares this lock with the writes in invalidateAll and executeBindings, so
            // it sees their latest value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable is neither stored nor checked against variableId, and true is returned for
        // any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        // Always false, since this binding observes no fields and so no change can mark it dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does here: with no expressions, no view is
            // updated.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings would report true, but the constructor's
     * invalidateAll replaces it with 0x1 before the first rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
