/*
 * Concrete binding for the ranking item layout: it maps ten id-tagged views plus the root out of
 * the inflated tree and passes them to ItemLanraDexBinding. No observed fields exist, so
 * mDirtyFlags alone tracks state. invalidateAll sets it to 1 and requests a rebind,
 * executeBindings sets it to 0, and hasPendingBindings reports whether it is nonzero.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemLanraDexBindingImpl extends ItemLanraDexBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed slot from 1 to 10; slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvCount, 1);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.flRankSecond, 2);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.head2, 3);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.headRoundRankFirst2, 4);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.flRankFirst, 5);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.head1, 6);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.headRoundRankFirst, 7);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvName1, 8);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvName2, 9);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvAccompanyValue, 10);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public ItemLanraDexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at index 0 plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemLanraDexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's order, not slot order. flRankFirst reads slot 5,
        // and llItem reads slot 0 because the root LinearLayout itself serves as the llItem field.
        // A change to the mapping must keep both lists in step.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (image.view.CircleWebImageProxyView) bindings[6]
            , (image.view.CircleWebImageProxyView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // llItem is the root here, so its tag is cleared before setRootTag links root to this
        // binding.
        this.llItem.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, after which executeBindings
        // clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the superclass, so there is nothing to react to and no
        // rebind is requested.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
